// Stand-in for Play services' GoogleCloudMessaging (play-services-gcm is not served): tokens are made here, pushes are the intents GCM would deliver.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

    private static final Map<Context, GoogleCloudMessaging> INSTANCES = new WeakHashMap<>();

    private String token;

    /** One instance, and so one registration token, per application. */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        Context app = context.getApplicationContext();
        GoogleCloudMessaging gcm = INSTANCES.get(app);
        if (gcm == null) {
            gcm = new GoogleCloudMessaging();
            INSTANCES.put(app, gcm);
        }
        return gcm;
    }

    /**
     * Sender IDs are ignored here; Play services rejects an empty list, and this stub doesn't.
     */
    public synchronized String register(String... senderIds) throws IOException {
        if (token == null) {
            token = "gcm-" + UUID.randomUUID();
        }
        return token;
    }

    /** The push intent's "message_type" extra, or MESSAGE_TYPE_MESSAGE when it has none. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }
}
