// Stand-in for the Firebase Cloud Messaging client, which needs Google Play services and Google's servers.
// It registers nothing: it makes this app instance's token at random once per process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            SecureRandom random = new SecureRandom();
            byte[] id = new byte[16];
            byte[] key = new byte[105];
            random.nextBytes(id);
            random.nextBytes(key);
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            token = encoder.encodeToString(id) + ":APA91b" + encoder.encodeToString(key);
        }
        // The task is already complete when returned, unlike the real client, whose token task may
        // still be pending.
        return Tasks.forResult(token);
    }
}
