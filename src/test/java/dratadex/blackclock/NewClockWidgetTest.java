/*
 * Robolectric tests that place clock widgets, run the services this causes, and check which clock
 * face each widget shows. Placing a widget queues a ClockService start; runStartedServices drains
 * that queue, and the Launcher shadow fans the service's views out to every placed widget. The
 * tests expect the digital face first, and expect a tap on the shown face to hide it on all
 * widgets.
 */
package dratadex.blackclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewClockWidgetTest.Launcher.class)
public class NewClockWidgetTest {
    /** The launcher's part: delivers ClockService's views to every placed widget. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up every id created for this provider, so one provider-wide update reaches
            // each widget that place() created.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final ShadowAppWidgetManager widgets =
            shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

    private int place() {
        return widgets.createWidget(NewClockWidget.class, R.layout.new_clock_widget);
    }

    private void runStartedServices() {
        // Loops until the started-service queue is empty, so starts queued while a service runs
        // are also handled; every intent must target ClockService.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertEquals(ClockService.class.getName(), intent.getComponent().getClassName());
            Robolectric.buildService(ClockService.class, intent).create().startCommand(0, 1);
        }
    }

    private int visibility(int widget, int clock) {
        return widgets.getViewFor(widget).findViewById(clock).getVisibility();
    }

    @Test
    public void placedWidgetShowsDigitalClock() {
        int widget = place();
        runStartedServices();
        assertEquals(View.VISIBLE, visibility(widget, R.id.digitalClock));
        assertEquals(View.INVISIBLE, visibility(widget, R.id.analogClock));
    }

    @Test
    public void eachTapSwitchesEveryPlacedWidget() {
        int[] placed = {place(), place()};
        runStartedServices();
        for (int tapped : placed) {
            // Finds the face now visible on the tapped widget, since earlier taps may have
            // switched it.
            int shown = visibility(tapped, R.id.digitalClock) == View.VISIBLE ? R.id.digitalClock : R.id.analogClock;
            widgets.getViewFor(tapped).findViewById(shown).performClick();
            runStartedServices();
            // The face that was shown must now be hidden on every placed widget, not only on the
            // one tapped.
            for (int widget : placed) assertEquals(View.INVISIBLE, visibility(widget, shown));
        }
    }
}
