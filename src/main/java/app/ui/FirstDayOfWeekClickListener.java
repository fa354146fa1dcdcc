/*
 * Opens the first-day-of-week picker from the settings screen and logs the button press. The
 * fields are read back by the item listener when the user picks an entry.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.Arrays;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.listeners.ClickListener;

class FirstDayOfWeekClickListener extends ClickListener {

    final SettingsFragment settingsFragment;
    final String[] items;
    final View view;

    FirstDayOfWeekClickListener(SettingsFragment settingsFragment, String[] items, View view) {
        this.settingsFragment = settingsFragment;
        this.items = items;
        this.view = view;
    }

    @Override
    public void handleClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.context);
        // Only items[0] and items[1] are offered, so the picked index is 0 or 1; if items had
        // fewer than two entries, copyOfRange would pad with null.
        builder.setItems(Arrays.copyOfRange(items, 0, 2), new FirstDayOfWeekItemListener(this));
        builder.show();
        AnalyticsParams params = new AnalyticsParams();
        Analytics.getInstance().logEvent("BUTTON_PRIMEIRO_DIA_SEMANA", params);
    }
}
