/*
 * Receives Firebase Cloud Messaging messages and turns their notification payload into a system
 * notification that opens MainActivity. onMessageReceived passes the title, body and data map to
 * sendNotification. sendNotification copies a type and the matching id into the launch intent,
 * makes sure the channel exists, and posts the notification. Whenever a token is issued or
 * refreshed, the device subscribes to the general topic.
 */
package com.example.my2000

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages without a notification payload, such as data-only messages, produce nothing
        // here.
        remoteMessage.notification?.let {
            val title = it.title
            val body = it.body
            val data = remoteMessage.data

            // Send notification
            sendNotification(title, body, data)
        }
    }

    private fun sendNotification(title: String?, messageBody: String?, data: Map<String, String>) {
        // Pass the notification data on to the main activity
        val intent = Intent(this, MainActivity::class.java)
        val type = data["type"]
        intent.putExtra("type", type);

        // Only the id named after the type is copied; for example, type "season" adds season_id.
        // An unknown or missing type leaves just the type extra, which may be null.
        when (type) {
            "program" -> intent.putExtra("program_id", data["program_id"])
            "season" -> intent.putExtra("season_id", data["season_id"])
            "episode" -> intent.putExtra("episode_id", data["episode_id"])
        }

        // Flags to ensure the app opens at the correct activity
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Request code 0 is reused for every notification, so FLAG_UPDATE_CURRENT replaces the
        // extras of any pending intent already made with that code.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val channelId = "play2000_notifications"
        val channel = NotificationChannel(
            channelId,
            "Play2000 Notifications",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Channel for Play2000 app notifications"
        }
        notificationManager.createNotificationChannel(channel)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notifications)
            .setColorized(false)
            .setColor(getColor(R.color.black_bg))
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // Because the id is fixed at 0, each new notification replaces the one still shown.
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FirebaseMessaging.getInstance().subscribeToTopic("general")
    }
}
