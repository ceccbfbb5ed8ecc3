/*
 * Handles Firebase Cloud Messaging pushes and token refreshes for the VPN app. A message with a
 * notification payload is first saved through the notifications repository, then shown with a tap
 * target that opens the splash screen. The data part is then routed by sender topic: app update
 * notices, server list changes, or account events passed on as in-package broadcasts. All
 * notifications share one id and request code, so each new one replaces the previous one. Nearly
 * every step has its own try block, so a failing step is only logged or ignored and later steps
 * still run.
 */
package com.valtavo.newvpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.collection.SimpleArrayMap
import androidx.core.app.NotificationCompat
import androidx.room.r_2
import app.api.ServersHandler
import app.hilt.ComponentMessagingService
import app.hilt.FetchLoginStatusCoroutine
import app.hilt.FetchServerListCoroutine
import app.network.PrefUtils
import app.notifications.Notification2
import app.push.PushStatusReporter
import app.repository.NotificationsRepository
import com.valtavo.newvpn.ui.splash.SplashScreenActivity
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import login.LoginApiHandler

class XcomFirebaseMessagingService : ComponentMessagingService() {

    companion object {
        /**
         * Used as both the PendingIntent request code and the notification id by every show
         * method, so a new notification replaces whatever this service showed before.
         */
        const val i = 0
    }


    /**
     * These three must be assigned before a message or token arrives; reading an unassigned one
     * throws, and the surrounding try blocks catch that.
     */
    lateinit var serversHandler: ServersHandler
    lateinit var loginApiHandler: LoginApiHandler
    lateinit var notificationsRepository: NotificationsRepository

    /**
     * Runs in two phases: first the notification payload, if present, is stored and displayed;
     * then the data payload is dispatched on the "from" topic.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val bundle = message.bundle
        val from = bundle.getString("from")
        message.data.toString()

        var body = ""
        var title = ""
        var action: String? = ""

        try {
            try {
                if (message.notification != null) {
                    // A missing body or title becomes the text "null" rather than an empty string,
                    // because toString is called on the nullable result.
                    body = message.notification?.body.toString()
                    title = message.notification?.title.toString()
                    action = message.notification?.clickAction

                    if (action == null) action = ""

                    // The message id is looked up as "google.message_id", then "message_id", and
                    // falls back to an empty string.
                    var msgId = bundle.getString("google.message_id")

                    if (msgId == null) msgId = bundle.getString("message_id")
                    if (msgId == null) msgId = ""

                    val localNotification = Notification2(viewState = 0, time = System.currentTimeMillis(), notificationsId = msgId, title = title, message = body, action = action)

                    // If the insert throws, the id stays 0 and the notification is still shown.
                    var notId =  0L
                    try {
                        notId = notificationsRepository.notificationDao.insertAndGetId(localNotification)
                    } catch (e: Exception) { }

                    // The stored row id travels in the tap intent as the "id" extra, and the click
                    // action travels as "click_action".
                    showNotification(notId, title, body, action)
                }

            } catch (e: Exception) {
                e.message
                e.printStackTrace()
            }


        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {

            if (message.data != null) {
                // App update notices are handled alone, and the branch returns even on failure, so
                // they are never reported to PushStatusReporter.
                if (bundle.getString("from") == "/topics/aupdate") {

                    try {
                        var appversion: String?
                        var msg: String?
                        var appurl: String? = "market://details?id=com.example.vpn&hl=en"

                        // A missing key gives null, and toString turns it into "null". For
                        // "appversion" that makes parseInt throw, so the catch below ends the
                        // branch without showing anything.
                        appversion = (message.data as SimpleArrayMap<String, String?>).getOrDefault("appversion", null).toString()
                        msg = (message.data as SimpleArrayMap<String, String?>).getOrDefault("msg", null).toString()

                        if ((message.data as SimpleArrayMap<String, String?>).containsKey("url")) {
                            appurl = (message.data as SimpleArrayMap<String, String?>).getOrDefault("url", null).toString()
                        }

                        val appver = Integer.parseInt(appversion)

                        // Only versions above 64 notify: "65" shows the notice, while "64" or
                        // lower is silently dropped.
                        if (appver > 64) {
                            // API 26 and higher need a notification channel, so those devices use
                            // the channel-based builder.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                showOreoUpdateNotification(msg,appurl!!)
                            } else {
                                showUpdateNotification(msg,appurl!!)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    return
                }


                // Every other data message is reported on an IO coroutine that is not awaited, so
                // reporting runs alongside the topic handling below.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val preference = PushStatusReporter(applicationContext)
                        preference.reportPushStatus(message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // A null sender throws here; the outer catch logs it, but the status report above
                // has already been launched.
                if (from!!.startsWith("/topics/server")) {
                    try {
                        // The title is matched by prefix, so "server_list_changed_v2" also
                        // triggers a refresh. A missing title fails the String cast and is caught
                        // below.
                        if (((message.data as SimpleArrayMap<String, String?>).getOrDefault("title", null) as String).startsWith("server_list_changed")) {
                            // The server list fetch and the thread are both started without
                            // waiting, so this method returns before either finishes.
                            GlobalScope.launch(Dispatchers.Main) { FetchServerListCoroutine(this@XcomFirebaseMessagingService).fetch() }
                            val newThread = Thread(r_2(this, 8))
                            newThread.start()
                        }


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if ((message.data as SimpleArrayMap<String, String?>).containsKey("title")) {
                        System.out.println((message.data as SimpleArrayMap<String, String?>).containsKey("title"))
                        System.out.println((message.data as SimpleArrayMap<String, String?>).getOrDefault("title", null))
                        // Titles other than the three below are ignored.
                        when ((message.data as SimpleArrayMap<String, String?>).getOrDefault("title", null) as String?) {
                            "device_removed" -> {
                                System.out.println((message.data as SimpleArrayMap<String, String?>).containsKey("title"))
                                val intent = Intent()
                                intent.putExtra("title","device_removed")
                                // setPackage limits the broadcast to receivers in this app.
                                intent.setAction("com.xcomplus.vpn.MainReceiver")
                                intent.setPackage(packageName)
                                sendBroadcast(intent)
                            }
                            "payment_success" -> {
                                System.out.println((message.data as SimpleArrayMap<String, String?>).containsKey("title"))
                                val intent = Intent()
                                intent.putExtra("title","payment_success")
                                intent.setAction("com.xcomplus.vpn.MainReceiver")
                                intent.setPackage(packageName)
                                sendBroadcast(intent)
                                try {

                                    // After a successful payment, the login status is refetched in
                                    // addition to the broadcast.
                                    GlobalScope.launch(Dispatchers.Main) { FetchLoginStatusCoroutine(this@XcomFirebaseMessagingService).fetch() }


                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                            "payment_expired" -> {
                                System.out.println((message.data as SimpleArrayMap<String, String?>).containsKey("title"))
                                val intent = Intent()
                                intent.putExtra("title","payment_expired")
                                intent.setAction("com.xcomplus.vpn.MainReceiver")
                                intent.setPackage(packageName)
                                sendBroadcast(intent)
                            }
                        }


                    }
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }



    /**
     * The new token is saved before the validity call, so a failure in that call is only logged
     * and the token stays stored.
     */
    override fun onNewToken(token: String) {
        PrefUtils.setPrefString(applicationContext, "token", token)

        try {
            loginApiHandler.getUserValidity()

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Shows a general push notification whose tap opens SplashScreenActivity with the stored id
     * and the click action as extras.
     */
    fun showNotification(newId: Long, title: String, messageBody: String, action: String) {
        val intent = Intent(applicationContext, SplashScreenActivity::class.java)
        intent.putExtra("id", newId)
        intent.putExtra("click_action", action)
        // NEW_TASK is needed to start an activity from a service; CLEAR_TOP with SINGLE_TOP reuses
        // a running splash screen instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_IMMUTABLE exists only from API 23, so older devices get the same flags without it.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(this, i, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(this, i, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val mNotificationManager: NotificationManager = (this.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel: NotificationChannel?
            val name: CharSequence = getString(com.razorpay.R.string.app_name)
            val Description = getString(com.razorpay.R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The channel id is the app_name string, and showOreoUpdateNotification builds its
            // channel the same way, so both kinds of notice share one channel. Re-creating an
            // existing channel only updates its name and description.
            notificationChannel = NotificationChannel(name.toString(), Description, importance)
            notificationChannel.description = Description
            mNotificationManager.createNotificationChannel(notificationChannel)
            notificationChannel.description = Description
            mNotificationManager.createNotificationChannel(notificationChannel)
            val notification = Notification.Builder(applicationContext, name.toString())
            notification.setContentTitle(getString(com.razorpay.R.string.app_name))
            // An empty title keeps the app name as the title.
            if (title != "") notification.setContentTitle(title)
            notification.setContentText(messageBody)
            notification.setTicker(resources.getText(com.razorpay.R.string.app_name))
            notification.setContentIntent(pendingIntent)
            notification.setAutoCancel(true)
            notification.setSmallIcon(com.xcomplus.vpn.R.mipmap.ic_launcher)
            notification.setPriority(Notification.PRIORITY_DEFAULT)
            mNotificationManager.notify(i, notification.build())
        } else {
            // Below API 26 there are no channels, so sound and lights are set on the builder
            // itself.
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val builder = NotificationCompat.Builder(this)
            builder.setSmallIcon(com.xcomplus.vpn.R.mipmap.ic_launcher)
            builder.setContentTitle(resources.getString(com.razorpay.R.string.app_name))
            if (title != "") builder.setContentTitle(title)
            builder.setContentText(messageBody)
            builder.setAutoCancel(true)
            // The last two arguments are the LED on and off times, in milliseconds.
            builder.setLights(Color.BLUE, 1, 1)
            builder.setSound(defaultSoundUri)
            builder.setContentIntent(pendingIntent)
            mNotificationManager.notify(i, builder.build())
        }
    }

    /**
     * Below API 26, shows an update notice whose tap opens appurl with ACTION_VIEW, which is by
     * default a Play Store link.
     */
    fun showUpdateNotification(msg: String, appurl: String) {

        // Removes leading and trailing characters at or below a space, such as spaces and
        // newlines, so a padded URL from the payload still parses.
        val appurlFinal = appurl.trim { it <= ' ' }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(appurlFinal)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(this, i, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        } else {
            PendingIntent.getActivity(this, i, intent, PendingIntent.FLAG_ONE_SHOT)

        }


        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(this)
        builder.setSmallIcon(com.xcomplus.vpn.R.mipmap.ic_launcher)
        builder.setContentTitle(resources.getString(com.razorpay.R.string.app_name))
        builder.setContentText(msg)
        builder.setAutoCancel(true)
        builder.setLights(Color.BLUE, 1, 1)
        builder.setSound(defaultSoundUri)
        builder.setContentIntent(pendingIntent)
        val mNotificationManager: NotificationManager = (this.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        mNotificationManager.notify(i, builder.build())
    }


    /**
     * API 26 and higher version of the update notice. Its whole body is in a try block with an
     * empty catch, so any failure drops the notice without a trace.
     */
    fun showOreoUpdateNotification(msg: String, appurl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(appurl)

            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // FLAG_IMMUTABLE is added unconditionally because this method is only called on API 26
            // and higher.
            val pendingIntent = PendingIntent.getActivity(this, i, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

            val mNotificationManager: NotificationManager = (this.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager

            var mNotifyBuilder: Notification.Builder? = null

            val Name: CharSequence = getString(com.razorpay.R.string.app_name)

            val Description = getString(com.razorpay.R.string.app_name)

            val importance = NotificationManager.IMPORTANCE_DEFAULT

            var Channel: NotificationChannel? = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is only created on API 26 and higher; on older versions the non-null
                // assertion below throws, and the empty catch swallows it.
                Channel = NotificationChannel(Name.toString(), Name, importance)
            }
            Channel!!.description = Description
            mNotificationManager.createNotificationChannel(Channel)
            mNotifyBuilder = Notification.Builder(applicationContext, Name.toString())
            mNotifyBuilder.setContentTitle(getString(com.razorpay.R.string.app_name))
            mNotifyBuilder.setContentText(msg)
            mNotifyBuilder.setTicker(resources.getText(com.razorpay.R.string.app_name))
            mNotifyBuilder.setContentIntent(pendingIntent)
            mNotifyBuilder.setAutoCancel(true)
            mNotifyBuilder.setSmallIcon(com.xcomplus.vpn.R.mipmap.ic_launcher)
            mNotifyBuilder.setPriority(Notification.PRIORITY_DEFAULT)
            mNotificationManager.notify(i, mNotifyBuilder.build())
        } catch (e: Exception) {
        }
    }
}
