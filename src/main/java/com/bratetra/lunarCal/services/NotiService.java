/*
 * Foreground service that shows a persistent notification until a broadcast with action
 * "<package>.STOP_SERVICE" arrives. onStartCommand registers the stop receiver, creates a
 * notification channel whose id is the package name, builds a notification with a custom
 * RemoteViews layout that opens IntroActivity when tapped, and promotes the service with
 * startForeground. onDestroy unregisters the receiver. Binding is not supported, since onBind
 * returns null.
 */
package com.bratetra.lunarCal.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.bratetra.lunarCal.IntroActivity;
import com.bratetra.lunarCal.R;

import androidx.core.app.NotificationCompat;

public class NotiService extends Service {
    /**
     * One id is passed to both notify and startForeground, so they address a single notification
     * that each start replaces.
     */
    public int notificationId = 1000;

    public NotiService() {
    }

    /**
     * Ignores broadcasts with any other action; stopSelf leads on to onDestroy, which unregisters
     * this receiver.
     */
    public BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ( ( getPackageName() + ".STOP_SERVICE" ).equals( intent.getAction() ) ) {
                NotiService.this.stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        try {
            // Setting the field to null after unregistering stops a second onDestroy from
            // unregistering again; an exception from unregistering is caught and printed.
            if ( stopReceiver != null ) {
                unregisterReceiver( stopReceiver );
                stopReceiver = null;
            }

        } catch ( Exception e ) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind( Intent intent ) {
        return null;
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {

        // 종료 브로드 캐스트 리서버 받을 준비
        IntentFilter stopFilter = new IntentFilter();
        stopFilter.addAction( getPackageName() + ".STOP_SERVICE" );
        registerReceiver( stopReceiver, stopFilter );

        String chName = getPackageName();
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService( Context.NOTIFICATION_SERVICE );
        NotificationChannel channel = new NotificationChannel( chName, getString( R.string.app_name ), NotificationManager.IMPORTANCE_DEFAULT );
        // Creating a channel whose id already exists only updates its name, so repeating this on
        // every start adds no channels.
        mNotificationManager.createNotificationChannel( channel );

        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder( this, chName );
        RemoteViews remoteViews = new RemoteViews( getPackageName(), R.layout.noti_custom);


        remoteViews.setTextViewText( R.id.title, getString( R.string.app_name ) );
        remoteViews.setTextViewText( R.id.content, getResources().getString( R.string.m_msg_23 ) );

        Intent intent_m = new Intent( this, IntroActivity.class );
        intent_m.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        // Request code 0 with FLAG_IMMUTABLE means the wrapped intent cannot be filled in or
        // changed when the notification fires it.
        PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, intent_m, PendingIntent.FLAG_IMMUTABLE );

        notiBuilder.setOnlyAlertOnce( true );

        notiBuilder.setSmallIcon( R.drawable.app_icon );
        notiBuilder.setContentText( getResources().getString( R.string.m_msg_23 ) );
        notiBuilder.setColor( getColor( R.color.no_color ) );
        notiBuilder.setContentTitle( getString( R.string.app_name ) );
        notiBuilder.setContentIntent( pendingIntent );
        notiBuilder.setContent( remoteViews );

        mNotificationManager.notify( notificationId, notiBuilder.build() );
        // Started through startForegroundService, this call must be reached within the system's
        // time limit or the system stops the app.
        startForeground( notificationId, notiBuilder.build() );

        // 서비스가 시스템에 의해서 또는 강제적으로 종료되었을 경우 메모리가 허용시 다시 실행
        return START_STICKY;
    }
}
