package com.example.my2000.login

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.example.my2000.R

/**
 * Hosts login_nav_graph through activity_login. The fragments do the work and open MainActivity
 * themselves on success.
 */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }
}
