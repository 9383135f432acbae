package vivz.scrabblesolver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vivz.scrabblesolver.Activity.Home;

/**
 * Handles FCM token refreshes by posting each new token to the token API. Notification payloads
 * are shown with a custom layout.
 */
public class FirebaseMessageReceiver extends FirebaseMessagingService {


    final String PROD_URL = "https://www.token-api.example/api/token/new-token";
    final String DEV_URL = "http://10.0.2.2:8080/api/token/new-token";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.e("TOKEN", token);

        try {
            // This call only queues the request. Network failures arrive later in the Volley error
            // listener, not in this catch.
            postDataUsingVolley(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Only messages carrying a notification payload are shown. Data-only messages do nothing
        // here.
        if (message.getNotification() != null) {
            showNotification(message.getNotification().getTitle(), message.getNotification().getBody());
        }
    }


    /**
     * The notification layout must contain views with the ids title, message and icon.
     */
    private RemoteViews getCustomDesign(String title, String message) {
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        remoteViews.setImageViewResource(R.id.icon, R.drawable.gfg);
        return remoteViews;
    }


    public void showNotification(String title, String message) {
        Intent intent = new Intent(this, Home.class);
        String channel_id = "notification_channel";
        // If Home is already in the task, the activities above it are finished and Home is brought
        // to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required when targeting Android 12 and above. Request code 0 with the
        // same intent means every notification shares one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channel_id)
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(getResources().getColor(R.color.red))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContent(getCustomDesign(title, message))
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not reset the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, "web_app", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Using the fixed id 1 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(1, builder.build());
    }

    private void postDataUsingVolley(String token) throws Exception {

        // creating a new variable for our request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // on below line we are calling a string
        // request method to post the data to our API
        // in this we are calling a post method.
        // The system property token_api_url points the app at another token API, such as the stand-in.
        StringRequest request = new StringRequest(Request.Method.POST, System.getProperty("token_api_url", PROD_URL), response -> {
            try {

                JSONObject responseObj = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // method to handle errors.
                System.out.println(error.toString());

            }
        }) {
            // Volley sends this map as a form-encoded POST body.
            @Override
            protected Map<String, String> getParams() {
                // below line we are creating a map for
                // storing our values in key and value pair.
                Map<String, String> params = new HashMap<>();

                // on below line we are passing our key
                // and value pair to our parameters.
                params.put("newToken", token);
                params.put("application", "scrabble-solver");

                // at last we are
                // returning our params.
                return params;
            }
        };

        // adding the request to the queue
        queue.add(request);
    }

}
