/*
 * Drives FirebaseMessageReceiver directly. A new token must reach a loopback TokenApi at the URL
 * in the token_api_url property. Incoming messages are checked through the shadow
 * NotificationManager, where only a payload carrying notification fields produces a notification.
 */
package vivz.scrabblesolver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.TokenApi;
import vivz.scrabblesolver.Activity.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirebaseMessageReceiverTest extends AppTest {
    /**
     * JUnit makes a new instance per test, so every test gets its own freshly created service.
     */
    private final FirebaseMessageReceiver receiver = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();

    private NotificationManager notifications() {
        return (NotificationManager) receiver.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNewTokenIsPostedToTheTokenApi() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address.
        HttpServer server = TokenApi.start(0);
        System.setProperty("token_api_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/token/new-token");
        try {
            receiver.onNewToken("token-1");
            // The post may finish off the test thread, so this polls up to 100 times at 50 ms,
            // about five seconds, idling the main looper between tries.
            for (int i = 0; i < 100 && !TokenApi.tokens.containsKey("scrabble-solver"); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("token-1", TokenApi.tokens.get("scrabble-solver"));
        } finally {
            // Cleared so that later tests don't post to a stopped server.
            System.clearProperty("token_api_url");
            server.stop(0);
        }
    }

    @Test
    public void aNotificationPayloadShowsTheCustomNotification() {
        Bundle payload = new Bundle();
        // gcm.n.e set to "1" makes RemoteMessage treat the bundle as a notification message, with
        // gcm.n.title and gcm.n.body as its title and body.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "New words");
        payload.putString("gcm.n.body", "Ten new words to find");
        receiver.onMessageReceived(new RemoteMessage(payload));

        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        // The notification uses custom RemoteViews, so they are inflated here to read the title
        // and message views.
        View view = notification.contentView.apply(receiver, new FrameLayout(receiver));
        assertEquals("New words", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Ten new words to find", ((TextView) view.findViewById(R.id.message)).getText().toString());
        assertEquals(Home.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessageShowsNothing() {
        Bundle payload = new Bundle();
        payload.putString("word", "cat");
        receiver.onMessageReceived(new RemoteMessage(payload));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
