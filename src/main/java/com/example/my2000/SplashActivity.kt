/*
 * Shows a splash screen that plays a bundled video and, once the video finishes, starts
 * MainActivity and closes itself so back does not return to the splash.
 */
package com.example.my2000

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth

class SplashActivity : AppCompatActivity() {

    private lateinit var auth: FirebaseAuth
    private val splashDelay = 2000
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val view: VideoView = findViewById(R.id.videoView)
        // The android.resource URI addresses the raw video by this app's package name and resource
        // id.
        val uri: Uri =
            Uri.parse("android.resource://" + packageName + "/" + R.raw.splashvideo)
        view.setVideoURI(uri)
        view.setOnCompletionListener { mp ->
            val i = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(i)
            finish()
        }

        view.start()
    }
}
