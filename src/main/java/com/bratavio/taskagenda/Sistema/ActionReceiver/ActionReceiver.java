/*
 * Routes broadcasts to an ActionStrategy chosen by the intent's action string. The actions are the
 * app's own strategy keys plus the system boot-completed and time-changed broadcasts. createIntent
 * builds intents that reach this receiver, and strategyFor makes a new strategy for each
 * broadcast. onReceive runs that strategy on a separate thread, while goAsync keeps the broadcast
 * open until it finishes.
 */
package com.bratavio.taskagenda.Sistema.ActionReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import strategy.ActionStrategy;
import strategy.BootCompletedStrategy;
import strategy.DayRolloverStrategy;
import strategy.EventNotificationStrategy;
import strategy.StopAlarmIntent;
import strategy.TomorrowEventsStrategy;

public class ActionReceiver extends BroadcastReceiver {

    /**
     * The strategy key becomes the intent action, which strategyFor later switches on; setClass
     * makes the intent explicit, so it is delivered to this receiver.
     */
    public static Intent createIntent(Context context, String strategy) {
      Intent intent = new Intent(strategy);
      intent.setClass(context, ActionReceiver.class);
      return intent;
    }

    private ActionStrategy strategyFor(String action) {
        switch (action) {
            case "com.example.taskagenda_STRATEGY_PARAR_ALARME":
                return new StopAlarmIntent();
            case "com.example.taskagenda_STRATEGY_NOTIFICACAO_EVENTO":
                return new EventNotificationStrategy();
            // The system time-change broadcast and the app's own day-rollover action both map to
            // DayRolloverStrategy.
            case Intent.ACTION_TIME_CHANGED:
                return new DayRolloverStrategy();
            case "com.example.taskagenda_STRATEGY_CONCLUI_EVENTO_PELA_NOTIFICATION":
                return new ConcluiEventoStrategy();
            case "com.example.taskagenda_STRATEGY_VIRADA_DO_DIA":
                return new DayRolloverStrategy();
            case Intent.ACTION_BOOT_COMPLETED:
                return new BootCompletedStrategy();
            case "com.example.taskagenda_STRATEGY_EVENTOS_AMANHA":
                return new TomorrowEventsStrategy();
            default:
                return null;
        }
    }

  @Override
  public void onReceive(final Context context, final Intent intent) {
      final ActionStrategy strategy = strategyFor(intent.getAction());

      /* Nao roda no Main Thread. */
      final PendingResult pendingResult = goAsync();
      Thread asyncThread = new Thread() {
        @Override
        public void run() {
              strategy.execute(context,intent);
              // finish is called only after execute returns, so the broadcast counts as running
              // for the whole strategy.
              pendingResult.finish();
        }
      };
      asyncThread.start();
  }

}
