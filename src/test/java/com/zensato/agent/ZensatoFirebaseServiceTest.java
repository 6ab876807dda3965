/*
 * Robolectric tests that first check the manifest routes the messaging action to
 * ZensatoFirebaseService, then deliver push-service intents to it and compare what it logs under
 * ZensatoFCM. A new token must be logged without the token value itself, a notification's body
 * must be logged, and a data-only message must log nothing.
 */
package com.zensato.agent;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ZensatoFirebaseServiceTest {

    /** Starts the service that the manifest registers for the push service's intent, as that would. */
    private static List<String> deliver(Intent intent) {
        // resolveService gives null when no service in the package declares this action, which
        // makes the next line fail.
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.zensato.agent"), 0);
        assertEquals(ZensatoFirebaseService.class.getName(), service.serviceInfo.name);
        // startCommand runs onStartCommand, which turns the intent's action into an onNewToken or
        // onMessageReceived call before the logs are read.
        Robolectric.buildService(ZensatoFirebaseService.class, intent).create().startCommand(0, 1);
        // Returns every ZensatoFCM log since the test began, not just this delivery's.
        return ShadowLog.getLogsForTag("ZensatoFCM").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void logsNewToken() {
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "rotated-token");
        assertEquals(List.of("New FCM Token received"), deliver(intent));
    }

    @Test
    public void logsNotificationBodyButNotDataOnlyMessage() {
        Intent notification = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.body", "Agent online");
        assertEquals(List.of("Notification Received: Agent online"), deliver(notification));
        // Without clearing, the second delivery's list would still hold the first notification's
        // log.
        ShadowLog.clear();
        assertEquals(List.of(), deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("status", "idle")));
    }
}
