/*
 * Saves the picked first day of the week, refreshes the settings row and logs the choice.
 */
package app.ui;

import android.content.DialogInterface;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

import analytics.Analytics;

class FirstDayOfWeekItemListener implements DialogInterface.OnClickListener{

    final FirstDayOfWeekClickListener clickListener;

    FirstDayOfWeekItemListener(FirstDayOfWeekClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The offered list is items[0..1], so index 1 stores Monday as the week start and index 0
        // stores false.
        boolean segunda = (which==1);
        ApplicationImpl.getInstance().getRepository().setWeekStartingMonday(clickListener.settingsFragment.context, segunda);
        // Re-running setup redraws the row's label from the stored value and binds a fresh click
        // listener.
        clickListener.settingsFragment.setupFirstDayOfWeek(clickListener.view);

        Analytics.getInstance().logEventValue("PRIMEIRO_DIA_DA_SEMANA", segunda ? "SEGUNDA_FEIRA" : "DOMINGO");
    }
}
