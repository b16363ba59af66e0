/*
 * Widget provider that only starts ClockService on each update broadcast and leaves every view
 * change to that service.
 */
package dratadex.blackclock;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class NewClockWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, ClockService.class));
    }
}
