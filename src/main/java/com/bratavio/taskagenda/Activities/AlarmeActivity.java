/*
 * Full-screen alarm screen for one Event, started with the intent from createIntent, which stores
 * the event serialized to bytes under EXTRA_EVENTO_BYTES. A static reference tracks the newest
 * screen, and each new onCreate finishes the previous one through closeInstance before taking its
 * place. The screen closes through the stop button, or through onStop once the first second has
 * passed. onDestroy then tells AlarmeFService to pop the alarm, unless the service itself closed
 * the screen.
 */
package com.bratavio.taskagenda.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.notification.NotificationHelper;

import app.util.SerializationUtils;

import com.bratavio.taskagenda.R;
import com.bratavio.taskagenda.Sistema.Services.AlarmeFService;

import app.data.model.Event;

public class AlarmeActivity extends AppCompatActivity {
    /**
     * The most recent screen. onDestroy clears it only while it still points at the dying screen,
     * so a newer screen stays registered.
     */
    private static AlarmeActivity instance;
    long startTime;
    /** Set when the alarm service closes this screen; it has already popped the alarm then. */
    private boolean closedByService;
    /**
     * Milliseconds after onCreate during which onStop leaves the screen open.
     */
    private final int stopGraceMillis = 1000;

    /**
     * When no screen is open, instance is null and the NullPointerException is caught, so the call
     * does nothing.
     */
    public static void closeInstance() {
        try {
            instance.closedByService = true;
            instance.finish();
        } catch (Exception unused) {
        }
    }

    private void stopAlarmService() {
        AlarmeFService.sendPop(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Full screen, shown over the lock screen, dismissing the keyguard, turning and keeping the
        // screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing any earlier screen marks it closedByService, so its onDestroy sends no second
        // pop. Because instance has changed by then, that onDestroy also leaves this screen
        // registered.
        closeInstance();
        instance = this;
        setContentView(R.layout.activity_alarme);
        this.startTime = System.currentTimeMillis();
        findViewById(R.id.content_alarm_activity).setBackgroundColor(MainActivity.getColorHelper(this).getBackgroundColor());
        // Reads back the Event that createIntent serialized into the extras.
        Event event = (Event) SerializationUtils.deserialize((byte[]) getIntent().getExtras().getSerializable("EXTRA_EVENTO_BYTES"));
        ((TextView) findViewById(R.id.tvTitulo)).setText(event.getTitle());
        ((TextView) findViewById(R.id.tvSubtitulo)).setText(NotificationHelper.formatDueText(this, event));
        ((ImageView) findViewById(R.id.imvRelogio)).startAnimation(AnimationUtils.loadAnimation(this, R.anim.alarm_relogio_animation));
        findViewById(R.id.btParar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmeActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every route that ends this screen, including the stop button and onStop, stops the alarm
        // service; a close by the service itself does not, as the service has already stopped it.
        if (!closedByService)
            stopAlarmService();
        if (instance == this)
            instance = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With the 1000 ms grace, an onStop 800 ms after onCreate keeps the screen, while one at
        // 1500 ms finishes it, and onDestroy then stops the alarm.
        if (System.currentTimeMillis() - this.startTime > this.stopGraceMillis) {
            finish();
        }
    }

    public static Intent createIntent(Context context, Event event) {
        Intent intent = new Intent(context, AlarmeActivity.class);
        intent.putExtra("EXTRA_EVENTO_BYTES", SerializationUtils.serialize(event));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }
}
