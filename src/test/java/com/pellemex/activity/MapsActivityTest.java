/*
 * Runs MapsActivity under Robolectric with the platform Geocoder shadowed to answer any point with
 * the same two-line address. launch builds the activity at 12.5, 77.25. addressShown waits for the
 * lookup before reading the address view, and openBooking returns the dialogue opened by the book
 * button. The tests cover the shown address, a destroy before the lookup, a full booking against a
 * local HTTP server, and refusals for a missing time or a past date.
 */
package com.pellemex.activity;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.TextView;

import com.pellemex.R;
import com.pellemex.utils.DateTimePickerDialogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.util.*;

import booking.BookingServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.DeviceGeocoder.class)
public class MapsActivityTest {

    // The device's geocoding service, which answers with a two-line address.
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Makes Geocoder.isPresent report true under Robolectric.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "12 Market Street");
            address.setAddressLine(1, "Springfield");
            return List.of(address);
        }
    }

    ActivityController<MapsActivity> launch() {
        Intent intent = new Intent().putExtra("latitude", 12.5).putExtra("longitude", 77.25);
        return Robolectric.buildActivity(MapsActivity.class, intent).setup();
    }

    String addressShown(MapsActivity activity) throws Exception {
        // The lookup is joined as a thread and sends its result through the handler, so join waits
        // for it and idleMainLooper then runs the queued handleMessage.
        activity.addressGeoCoder.join();
        ShadowLooper.idleMainLooper();
        return ((TextView) activity.findViewById(R.id.tvAddress)).getText().toString();
    }

    DateTimePickerDialogue openBooking() {
        launch().get().findViewById(R.id.bookNow).performClick();
        return (DateTimePickerDialogue) ShadowDialog.getLatestDialog();
    }

    String error(DateTimePickerDialogue dialogue, int id) {
        return String.valueOf(((TextView) dialogue.findViewById(id)).getError());
    }

    @Test
    public void showsTheAddressOfThePickedPoint() throws Exception {
        // Each address line comes out followed by a space, joined into one string.
        assertEquals("12 Market Street Springfield ", addressShown(launch().get()));
    }

    @Test
    public void destroyedBeforeTheLookupShowsNoAddress() throws Exception {
        assertEquals("", addressShown(launch().destroy().get()));
    }

    @Test
    public void confirmingPlacesTheBooking() throws Exception {
        // Starts an HTTP server on localhost port 8089 that records each posted body in
        // BookingServer.bookings and answers 201.
        BookingServer.main(new String[]{"8089"});
        // With the zone at GMT+5, the 9:05 picked below is 04:05 UTC, the booking_time the server
        // must receive.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+5"));
        DateTimePickerDialogue dialogue = openBooking();
        dialogue.findViewById(R.id.confirmBooking).performClick();
        assertEquals("Please Select booking date", error(dialogue, R.id.tvSelectDate));
        dialogue.findViewById(R.id.Datelayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        // Four years ahead keeps the date in the future whenever the test runs; month 0 is
        // January.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 4;
        dialogue.onDateSet(null, year, 0, 5);
        dialogue.onTimeSet(null, 9, 5);
        dialogue.findViewById(R.id.confirmBooking).performClick();
        assertFalse(dialogue.isShowing());
        // The booking runs on its own thread, so this polls up to 100 times at 50 ms, about five
        // seconds, running the main looper so the toast can appear.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Booking placed", ShadowToast.getTextOfLatestToast());
        assertTrue(BookingServer.bookings.contains("latitude=12.5&longitude=77.25&booking_time=" + year + "-01-05T04:05:00Z"));
    }

    @Test
    public void refusesBookingsTooSoonOrWithoutATime() {
        DateTimePickerDialogue dialogue = openBooking();
        // A 2020 date with no time first fails on the missing time; once a time is set it fails as
        // too soon, showing errorText and keeping the dialogue open.
        dialogue.onDateSet(null, 2020, 0, 5);
        dialogue.findViewById(R.id.confirmBooking).performClick();
        assertEquals("Please Select booking time", error(dialogue, R.id.tvSelectTime));

        dialogue.onTimeSet(null, 9, 5);
        dialogue.findViewById(R.id.confirmBooking).performClick();
        assertEquals(View.VISIBLE, dialogue.findViewById(R.id.errorText).getVisibility());
        assertTrue(dialogue.isShowing());
    }
}
