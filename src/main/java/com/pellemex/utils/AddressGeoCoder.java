/*
 * Runs a reverse geocode for one LatLng on its own thread and posts the result to a Handler as a
 * Message with what set to 1 and the address text as obj. The caller sets the handler and starts
 * the thread. The volatile cancel flag is checked after a 600 ms delay, after the lookup and again
 * before sending, so a cancelled instance sends nothing. Failures and empty results also send
 * nothing.
 */
package com.pellemex.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class AddressGeoCoder extends Thread {

    Context context;
    Handler handler;
    LatLng latLng;
    /**
     * Volatile, so a cancel(true) from another thread is seen by run() without locking.
     */
    volatile boolean cancel=false;

    public AddressGeoCoder(Context context, LatLng latLng) {
        this.context = context;
        this.latLng = latLng;
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void cancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * Must be called before the thread reaches sendMessage, which uses this handler directly.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
        List<Address> addresses = null;
        try {
            // The delay comes before the lookup, so an instance cancelled within 600 ms makes no
            // geocoder query.
            Thread.sleep(600);
            if (isCancelled())
                return;
            addresses = geocoder.getFromLocation(
                    latLng.latitude,
                    latLng.longitude,
                    1);
        } catch (Exception e) {
            // Any exception, including an interrupt during the sleep, is only printed; addresses
            // stays null and no message is sent.
            e.printStackTrace();
        }
        if (!isCancelled()) {
            StringBuilder addressBuilder = new StringBuilder();
            if (Geocoder.isPresent() && addresses != null) {
                Address returnAddress = null;
                if (addresses.size() > 0)
                    returnAddress = addresses.get(0);
                if (returnAddress != null) {
                    // Joins every address line from 0 up to the max index, each followed by a
                    // space, so two lines give "line0 line1 ".
                    for (int i = 0; i <= returnAddress.getMaxAddressLineIndex(); i++)
                        addressBuilder.append(returnAddress.getAddressLine(i) + " ");
                    Message message = new Message();
                    message.what = 1;
                    message.obj = addressBuilder.toString();
                    if (!isCancelled()) {
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }
}
