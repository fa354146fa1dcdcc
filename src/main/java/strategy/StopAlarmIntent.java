package strategy;

import android.content.Context;
import android.content.Intent;

import com.bratavio.taskagenda.Sistema.ActionReceiver.ActionReceiver;
import com.bratavio.taskagenda.Sistema.Services.AlarmeFService;

/** The "stop" of a ringing alarm, sent by the alarm notification: silences it and goes on to the next queued alarm. */
public class StopAlarmIntent implements ActionStrategy {

    /**
     * The broadcast the notification's stop action and its dismissal send to ActionReceiver.
     */
    public static Intent create(Context context) {
        return ActionReceiver.createIntent(context, "com.example.taskagenda_STRATEGY_PARAR_ALARME");
    }

    @Override
    public void execute(Context context, Intent intent) {
        AlarmeFService.sendPop(context);
    }
}
