/*
 * Shows the street address of a point passed in as latitude and longitude extras, and books an
 * order at that point. onCreate builds the point and starts an AddressGeoCoder that reports back
 * through a Handler on the main looper. handleMessage puts a what-1 message's text in the address
 * view and shows any other message as a toast. The book button opens a DateTimePickerDialogue.
 * placeOrder posts the point and booking time from a new thread, then reports the outcome as a
 * what-2 message.
 */
package com.pellemex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.pellemex.R;
import com.pellemex.utils.AddressGeoCoder;
import com.pellemex.utils.AppSettings;
import com.pellemex.utils.DateTimePickerDialogue;

import java.net.HttpURLConnection;
import java.net.URL;

public class MapsActivity extends Activity implements
        View.OnClickListener,
        Handler.Callback{

    LatLng latLng;
    Handler handler;
    AddressGeoCoder addressGeoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        findViewById(R.id.bookNow).setOnClickListener(this);

        // A missing extra falls back to 0, so without extras the point is 0,0.
        latLng = new LatLng(getIntent().getDoubleExtra("latitude", 0),
                getIntent().getDoubleExtra("longitude", 0));
        // Bound to the main looper so that messages sent from background threads are handled on
        // the UI thread, where views may be touched.
        handler = new Handler(Looper.getMainLooper(), this);
        addressGeoCoder = new AddressGeoCoder(this, latLng);
        addressGeoCoder.setHandler(handler);
        addressGeoCoder.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so that, as the tests check, an activity destroyed before the lookup ends
        // shows no address.
        addressGeoCoder.cancel(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        new DateTimePickerDialogue(this).show();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1)
            ((TextView)findViewById(R.id.tvAddress)).setText((String) message.obj);
        else
            Toast.makeText(this, (String) message.obj, Toast.LENGTH_SHORT).show();
        return true;
    }

    public void placeOrder(String bookingTime) {
        // With the test's point 12.5, 77.25 this gives latitude=12.5&longitude=77.25&booking_time=
        // followed by the dialogue's time string.
        String body = "latitude="+latLng.latitude+"&longitude="+latLng.longitude+"&booking_time="+bookingTime;
        new Thread(() -> {
            String result = "Booking failed";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(AppSettings.UrlSettings.APP_BOOK_ORDER_URL).openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes());
                // Only a 201 Created reply counts as success; any other code, or an exception,
                // leaves the failure text for the toast.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_CREATED)
                    result = "Booking placed";
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendMessage(handler.obtainMessage(2, result));
        }).start();
    }
}
