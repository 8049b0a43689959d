/*
 * Handles incoming push messages and token refreshes. When a message has no data map, one is built
 * from the bundle's string entries, leaving out keys that start with "google." or "gcm." and the
 * from, message_type and collapse_key entries. It then initialises JjAPI and, when the first
 * display is not reported as on, launches IntroActivity in a new task that is kept out of recents.
 * New non-empty tokens are saved through AppPrefs.
 */
package com.bratetra.lunarCal.services;

import push.PushMessage;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.BaseBundle;
import android.view.Display;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.obnovia.sdk.api.JjAPI;
import com.bratetra.lunarCal.IntroActivity;

import util.DebugLog;

import common.AppPrefs;

import androidx.collection.ArrayMap;
import java.util.Map;

// FCM으로 부터 온 메시지 수신 리스너
public class MyFcmListener extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(PushMessage message) {
        DebugLog.log( "FCM RECEIVE : I am Luna Cal." );

        message.bundle.getString( "from" );

        // Check if message contains a data payload.
        if (message.data == null) {
            // Only String values survive: a bundle of from="x", gcm.n.e="1", title="Hi" and
            // count=3 as an Integer yields just {title=Hi}.
            BaseBundle extra = message.bundle;

            ArrayMap<String, String> result = new ArrayMap<>();

            for (String key : extra.keySet()) {
                Object value = extra.get(key);

                if (value instanceof String) {
                    String strValue = (String) value;

                    if (!key.startsWith("google.") &&
                            !key.startsWith("gcm.") &&
                            !key.equals("from") &&
                            !key.equals("message_type") &&
                            !key.equals("collapse_key")){
                        result.put( key, strValue );
                    }
                }
            }

            // Storing the built map back on the message means the reads below see one map
            // whichever payload form arrived.
            message.data = result;
        }

        // GetValue
        Map<String, String> data_infos = message.data;
        if ( data_infos.getOrDefault( "title", null ) != null ) {
            data_infos.get( "title" );
        }
        if ( data_infos.getOrDefault( "message", null ) != null ) {
            data_infos.get( "message" );
        }
        if ( data_infos.getOrDefault( "image_url", null ) != null ) {
            data_infos.get( "image_url" );
        }
        if ( data_infos.getOrDefault( "push_type", null ) != null ) {
            data_infos.get( "push_type" );
        }
        if ( data_infos.getOrDefault( "target_uid", null ) != null ) {
            data_infos.get( "target_uid" );
        }

        Context context = getApplicationContext();

        try {
            // A failed initialisation is swallowed, so the screen check and the activity launch
            // still run.
            JjAPI.init( getApplicationContext() );
        } catch ( Exception e ) {
        }

        // Stays 0 if the display lookup throws or returns no displays, and in those cases the
        // activity launch below happens.
        int screenOn = 0;

        try {
            DisplayManager dm = (DisplayManager) context.getSystemService( Context.DISPLAY_SERVICE );
            Display[] displays = dm.getDisplays();

            if ( displays.length > 0 ) {
                // Only the first display returned is checked; any state other than STATE_ON counts
                // as screen off.
                Display display = displays[0];

                if ( display.getState() == Display.STATE_ON ) {
                    screenOn = 1;
                } else {
                    display.getState();
                }
            }
        } catch ( Exception ignore ) {
        }

        if ( screenOn == 0 ) {
            // 화면이 켜져 있지 않으면 인트로 액티비티 실행
            try {

                Intent intent_m = new Intent( getApplicationContext(), IntroActivity.class );
                intent_m.putExtra( "aF", true );
                // NEW_TASK is required because the start comes from the application context rather
                // than an activity; CLEAR_TOP closes activities above an existing IntroActivity in
                // that task.
                intent_m.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
                getApplicationContext().startActivity( intent_m );
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when a new token is issued; stores it unless it is empty.
     */
    @Override
    public void onNewToken(String newToken) {
        try {
            // An empty token leaves the stored one as it is; a null token does not match this test
            // and is passed to AppPrefs.setToken.
            if ( "".equals( newToken ) ) {
            } else {
                AppPrefs.setToken( newToken );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
