/*
 * Toggles a home-screen clock widget between analog and digital faces each time this service is
 * started. onStartCommand reads a private shared-preference flag, shows one clock view and hides
 * the other, and saves the inverted flag through ChangePREF. It makes a tap on either face start
 * this same service, so each tap repeats the cycle. It then pushes the views to all NewClockWidget
 * instances and stops.
 */
package dratadex.blackclock;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

public class ClockService extends Service {
    private static final String CLOCK_PREF = "jbdigitalclock.CHANGE_CLOCK_SETTING";

    public ClockService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.new_clock_widget);
        SharedPreferences clockPreference = getSharedPreferences(CLOCK_PREF, Context.MODE_PRIVATE);
        // The flag defaults to true, so the first start shows the digital face and stores false;
        // the next start shows the analog face and stores true.
        boolean flip = clockPreference.getBoolean("analog", true);


        if (flip) {
            updateViews.setViewVisibility(R.id.analogClock, View.INVISIBLE);
            updateViews.setViewVisibility(R.id.digitalClock, View.VISIBLE);
        } else {
            updateViews.setViewVisibility(R.id.analogClock, View.VISIBLE);
            updateViews.setViewVisibility(R.id.digitalClock, View.INVISIBLE);
        }

    // Store the opposite mode so the next click toggles back
    ChangePREF(flip);

                //Intent for Analog Clock Click
                Intent AnalogIntent = new Intent(getApplicationContext(), ClockService.class);
                // Both click intents are identical and use request code 0, so they resolve to the
                // same PendingIntent; either face runs the same toggle.
                PendingIntent analogPendingIntent = PendingIntent.getService(getApplicationContext(), 0, AnalogIntent, 0);
                updateViews.setOnClickPendingIntent(R.id.analogClock, analogPendingIntent);

                //Intent for Digital Clock Click
                Intent DigitalIntent = new Intent(getApplicationContext(), ClockService.class);
                PendingIntent digitalPendingIntent = PendingIntent.getService(getApplicationContext(), 0, DigitalIntent, 0);
                updateViews.setOnClickPendingIntent(R.id.digitalClock, digitalPendingIntent);

                ComponentName thisWidget = new ComponentName(getApplicationContext(), NewClockWidget.class);
                AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
                manager.updateAppWidget(thisWidget, updateViews);
        // Passing startId stops the service only if no newer start request has arrived.
        stopSelf(startId);

        // If the process is killed, the service is not recreated; the next tap starts it again.
        return Service.START_NOT_STICKY;
    }
    private void ChangePREF(boolean value) {
        SharedPreferences clockPreference = getSharedPreferences(CLOCK_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = clockPreference.edit();
        // apply() writes asynchronously, but later reads in this process already see the new
        // value.
        editor.putBoolean("analog", !value);
        editor.apply();
       }



}
