/*
 * Robolectric checks of the settings screen, each reaching it through the drawer of the main
 * activity that ScreenTest provides and then acting on its rows. The helpers settings, click, text
 * and pick wrap steps that every test repeats: open a screen, tap a view, read a label, or choose
 * an item in the newest list dialog. After each tap they run queued main-looper work so the
 * assertions see its effect. The tests cover the first weekday, the event marker style, alarm
 * defaults, the ringtone picker's result round trip and the mail link in the about dialog.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Calendar;

import app.eventlist.ScreenTest;
import app.util.AlarmSoundSettings;
import app.util.AssetRingtones;
import app.weekview.WeekFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest extends ScreenTest {

    /**
     * Returns the fragment that open(main) reports after the settings item in the drawer is
     * tapped.
     */
    private Fragment settings() {
        // Past the half second in which the drawer item ignores a second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.btAjustes).performClick();
        return open(main);
    }

    /**
     * Idling the looper after the tap lets posted handlers, dialogs and fragment transactions run
     * before the caller reads the screen.
     */
    private static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    private static void pick(int item) {
        // Chooses the given row of the most recent AlertDialog list, then idles so the choice's
        // handler has run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mondayFirstMovesTheWeekAndMonthHeadersOnReturnToTheMainScreen() {
        Fragment settings = settings();
        // The main activity is stopped before the change and restarted afterwards, so the test
        // checks the headers as rebuilt on return rather than a live update.
        start.pause().stop();
        click(settings, R.id.itemPrimeiroDiaSemana);
        // Row 1 of the weekday list, which the next assertion expects to match entry 1 of
        // diasSemana.
        pick(1);
        assertEquals(main.getResources().getStringArray(R.array.diasSemana)[1], text(settings, R.id.primeiroDiaSemanaValor));

        start.restart().resume();
        ShadowLooper.idleMainLooper();
        Calendar monday = Calendar.getInstance();
        // Steps back to this week's Monday. Calendar numbers Sunday 1 and Monday 2, so (day + 5) %
        // 7 is the count of days since Monday: Wednesday (4) gives 2, Sunday (1) gives 6 and
        // Monday gives 0.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        View firstHeader = ((android.view.ViewGroup) page(WeekFragment.class).getView().findViewById(R.id.containerDias)).getChildAt(0);
        assertEquals(main.getString(R.string.seg), ((TextView) firstHeader.findViewById(R.id.dia_semana)).getText().toString());
        assertEquals(String.valueOf(monday.get(Calendar.DAY_OF_MONTH)), ((TextView) firstHeader.findViewById(R.id.dia_mes)).getText().toString());
        GridView month = main.findViewById(R.id.gvCalendario);
        // Item 0 of the month adapter is a weekday header; case is ignored so the header may
        // differ in case from the short name.
        assertTrue(main.getString(R.string.seg).equalsIgnoreCase(((TextView) month.getAdapter().getItem(0)).getText().toString()));
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells 0 to 6 are the headers, so day one sits at 7 plus its distance from Monday; a
        // month starting on Thursday (5) puts "01" at 7 + 3 = 10.
        assertEquals("01", ((TextView) month.getAdapter().getItem(7 + (first.get(Calendar.DAY_OF_WEEK) + 5) % 7)).getText().toString());
    }

    @Test
    public void theMarkerStyleChoiceIsKeptAndShownWithItsImage() {
        Fragment settings = settings();
        click(settings, R.id.itemCalendarioEstiloMarcacaoEvento);
        // Picks the line style in the style dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.itemLine).performClick();

        // Opening settings again rebuilds the screen, so the image and label show the stored
        // choice and not leftover view state.
        ImageView image = settings().getView().findViewById(R.id.imvItemCalendarioEstiloMarcacaoEvento);
        assertEquals(R.drawable.marcador_evento_linha, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(main.getString(R.string.line), text(screen(), R.id.markerStyleValor));
    }

    @Test
    public void alarmModeDurationAndVibrationAreKeptAndTheSetupAlertClears() {
        Fragment settings = settings();
        // The marker view is read once and checked again after the resume, so this same view
        // object must be the one that hides.
        View marker = settings.getView().findViewById(R.id.vMarcadorAlarmesENotificacoes);
        assertEquals(View.VISIBLE, marker.getVisibility());
        click(settings, R.id.itemNotificacoes);
        // Held in a local so that the later pause, resume and reopen act on the activity hosting
        // settings.
        ActivityController<ContainerFragmentsActivity> settingsHost = host;
        Fragment alarms = open(settingsHost.get());
        click(alarms, R.id.itemTipoPadraoLembrete);
        // The checks below expect reminder type row 1 to read as alarme and duration row 2 to read
        // as 45 seconds.
        pick(1);
        click(alarms, R.id.itemDuracaoAlarmeEvento);
        pick(2);
        // The switch starts on, so one tap turns vibration off, as the final assertion expects.
        click(alarms, R.id.swVibracaoAlarmeEvento);
        click(alarms, R.id.itemListaBranca);

        // The test relies on this pause and resume of the host to refresh the setup marker.
        settingsHost.pause().resume();
        assertEquals(View.GONE, marker.getVisibility());
        click(settings, R.id.itemNotificacoes);
        alarms = open(settingsHost.get());
        assertEquals(main.getString(R.string.alarme), text(alarms, R.id.tvValorItemPadraoLembrete));
        assertEquals("45 " + main.getString(R.string.segundos), text(alarms, R.id.tvValorDuracaoAlarmeEvento));
        assertFalse(((android.widget.CompoundButton) alarms.getView().findViewById(R.id.swVibracaoAlarmeEvento)).isChecked());
    }

    @Test
    public void aSoundPickedInTheRingtonePickerComesBackAndIsSaved() {
        // Every sound plays for a second on this device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The host of the alarm settings screen is kept because the picker's result is delivered
        // back to it.
        click(settings(), R.id.itemNotificacoes);
        Fragment alarms = open(host.get());
        ContainerFragmentsActivity alarmsHost = host.get();
        click(alarms, R.id.itemSomAlarmeEvento);
        // The sound row starts the picker for a result, and the picker activity is then built from
        // that same request intent.
        ShadowActivity.IntentForResult request = shadowOf(alarmsHost).getNextStartedActivityForResult();
        host = Robolectric.buildActivity(ContainerFragmentsActivity.class, request.intent).setup();
        ListView sounds = screen().getView().findViewById(R.id.listView);
        // The expected stored URI is the one AssetRingtones gives as the default for this context.
        Uri beep = AssetRingtones.getDefaultRingtoneUri(main);
        // A tap on the trailing options row, beside its buttons, picks and plays nothing.
        sounds.performItemClick(null, sounds.getCount() - 1, 0);
        // The loop stops before the last row, which is the options row, and taps only the row
        // titled Beep 2x and Repeat.
        for (int i = 0; i < sounds.getCount() - 1; i++) {
            if ("Beep 2x and Repeat".equals(sounds.getItemAtPosition(i))) sounds.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
        // Going back closes the picker with RESULT_OK and the chosen sound in its result intent.
        host.get().onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(host.get()).getResultCode());
        // Hands the picker's result to the alarm settings host, which is then expected to have
        // saved it under KEY_SOM_ALARME_EVENTO.
        shadowOf(alarmsHost).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(host.get()).getResultIntent());
        assertEquals(beep, AlarmSoundSettings.resolveRingtoneUri(main, "KEY_SOM_ALARME_EVENTO"));
    }

    @Test
    public void theAboutLinkStartsAMailToTheContact() {
        main.findViewById(R.id.btSobre).performClick();
        ShadowLooper.idleMainLooper();
        // After the drawer tap and looper idle, the about dialog is found by its fragment tag.
        AboutDialog about = (AboutDialog) main.getSupportFragmentManager().findFragmentByTag("SobreDialogFragment");
        TextView text = about.getView().findViewById(R.id.tvTexto);
        Spanned shown = (Spanned) text.getText();
        // Clicks the first clickable span in the about text.
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(text);
        Intent mail = shadowOf(main).getNextStartedActivity();
        // The link may start a chooser; in that case the wrapped mail intent is taken from
        // EXTRA_INTENT before the SENDTO check.
        if (Intent.ACTION_CHOOSER.equals(mail.getAction())) mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    }
}
