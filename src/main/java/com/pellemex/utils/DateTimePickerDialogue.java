/*
 * Shows a dialog where the user picks a booking date and time through the platform pickers. The
 * picker callbacks fill dateString and timeString. Confirm needs both, parses them into a Date and
 * requires the start to be at least 30 minutes ahead. It then passes the UTC ISO-8601 instant to
 * MapsActivity.placeOrder, so the context given to the constructor must be a MapsActivity.
 */
package com.pellemex.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pellemex.R;
import com.pellemex.activity.MapsActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialogue extends Dialog implements
        DatePickerDialog.OnDateSetListener,
        View.OnClickListener,
        TimePickerDialog.OnTimeSetListener{
    Context context;

    public DateTimePickerDialogue(Context context){
        super(context);
        this.context = context;
    }

    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_time_picker_dialogue);

        findViewById(R.id.Datelayout).setOnClickListener(this);
        findViewById(R.id.timeLayout).setOnClickListener(this);
        findViewById(R.id.confirmBooking).setOnClickListener(this);
        findViewById(R.id.cancelBooking).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        switch (view.getId()){
            case R.id.Datelayout:
                datePickerDialog = new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;

            case R.id.timeLayout:
                // Both pickers open preset to the current date or time; false selects 12-hour
                // display.
                timePickerDialog = new TimePickerDialog(getContext(), this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                timePickerDialog.show();
                break;

            case R.id.cancelBooking:
                this.dismiss();
                break;

            case R.id.confirmBooking:
                confirmBooking();
                break;
        }
    }

    private void confirmBooking() {
        if (dateString == null){
            findViewById(R.id.tvSelectDate).requestFocus();
            ((TextView)findViewById(R.id.tvSelectDate)).setError("Please Select booking date");
            return;
        }
        if (timeString == null){
            findViewById(R.id.tvSelectTime).requestFocus();
            ((TextView)findViewById(R.id.tvSelectTime)).setError("Please Select booking time");
            return;
        }

        // The 'Z' is a literal, so the text is parsed in the device's default time zone. The
        // unpadded month and day from onDateSet still parse because the dashes delimit them.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

        String dateTimeString = dateString + timeString;

        Date startDate = null;
        try {
            startDate = df.parse(dateTimeString);

            Date now = new Date();
            // Integer division truncates to whole minutes, so 29 min 59 s counts as 29 and shows
            // the error. Past times give a negative value and show it too.
            long diff = startDate.getTime() - now.getTime();

            // Booking must start at least 30 minutes from now
            if (diff/(60 * 1000)<30){
                findViewById(R.id.errorText).setVisibility(View.VISIBLE);
            } else {
                dismiss();
                ((MapsActivity)context).placeOrder(startDate.toInstant().toString());
            }

        } catch (ParseException e) {
            // On a parse failure the exception is only printed and the dialog stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        ((TextView)findViewById(R.id.tvSelectDate)).setText(dayOfMonth+"-"+(month+1)+"-"+year);

        // DatePicker months are zero-based, hence the +1. The shown text is day-month-year, while
        // the stored string is year-month-day for parsing.
        dateString = year+"-"+(month+1)+"-"+dayOfMonth;
    }

    String dateString;
    String timeString;
    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // A new time hides any earlier too-soon warning.
        findViewById(R.id.errorText).setVisibility(View.GONE);

        String hourText = hourOfDay>9 ? String.valueOf(hourOfDay) : "0"+hourOfDay;
        String minuteText = minute>9 ? String.valueOf(minute) : "0"+minute;

        // Hour and minute are padded to two digits, so 9:05 becomes "T09:05:00Z". This is appended
        // directly after dateString.
        timeString = "T"+hourText+":"+minuteText+":00Z";
        ((TextView)findViewById(R.id.tvSelectTime)).setText(hourText+":"+minuteText);
    }
}
