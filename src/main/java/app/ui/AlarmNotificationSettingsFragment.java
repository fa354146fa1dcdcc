/*
 * Shows and edits the reminder alert settings: the default reminder mode, the event notification
 * sound, the alarm sound, the battery-optimization status, alarm vibration and alarm duration.
 * onCreateView inflates the layout, stores the activity as context, sets up the toolbar and
 * attaches click handlers. Those handlers write to AlarmSoundSettings, the repository or
 * SettingsPrefs, or send the user to system notification settings. onResume calls refreshAll,
 * which reads each setting again and rewrites the value text of each row. The two sound pickers
 * report back through onActivityResult, which tells them apart by request code. Every refresh and
 * handler depends on the context and root fields set in onCreateView.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.notification.AlarmChannel;
import app.notification.EventChannel;
import app.util.AlarmSoundSettings;
import app.util.AppIntents;
import app.util.ColorPrefs;
import app.util.FileUtils;
import app.util.Listener;
import app.util.NotificationChannelUtils;
import app.util.UiUtils;

import app.events.SettingsPrefs;

import com.bratavio.taskagenda.Activities.ApplicationImpl;
import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;
import com.google.android.material.appbar.AppBarLayout;

import app.listeners.ClickListener;
import navigation.NavigationHost;
import theme.ThemeUtils;

public class AlarmNotificationSettingsFragment extends Fragment {

    /**
     * The hosting activity is captured in onCreateView, and every refresh method and click handler
     * uses it, so none of them can run before the view is created.
     */
    private Context context;
    /**
     * This request code marks results from the system ringtone picker, which is used for the event
     * notification sound only below Android 8.0.
     */
    private final int notificationSoundRequest = 1;
    /**
     * This request code marks results from RingtonePickerFragment, which
     * pickAlarmSoundWithContainer starts for the alarm sound.
     */
    private final int alarmSoundRequest = 3;
    /**
     * The inflated layout; the refresh methods look up their TextViews and switches in it on every
     * call.
     */
    private View root;

    public AlarmNotificationSettingsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only accepted results are stored; a cancelled picker leaves the saved sounds unchanged,
        // and onResume then redraws the rows from whatever is stored.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == notificationSoundRequest) {
                // The system picker returns its choice in EXTRA_RINGTONE_PICKED_URI, and that Uri
                // is saved unchanged under "KEY_SOM_NOTIFICACAO_EVENTO".
                Uri notificationSoundUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);//Recuperando o som escolhido na Intent
                AlarmSoundSettings.saveRingtoneUri(context, notificationSoundUri,
                        "KEY_SOM_NOTIFICACAO_EVENTO");
            }

            if (requestCode == alarmSoundRequest) {
                // clearRingtones runs before the new choice is examined, so it runs even when the
                // picked sound turns out to be a system ringtone.
                FileUtils.clearRingtones();
                Uri alarmSoundUri = data.getData();
                Uri soundToPlay;
                // The picker sets RINGTONE_FROM_SYSTEM for system ringtones, whose Uri is saved
                // directly. Any other Uri goes through copyUriToRingtone, and the Uri it returns
                // is what gets saved under KEY_ALARM_SOUND.
                boolean fromSystemRingtone = data.getBooleanExtra("RINGTONE_FROM_SYSTEM", false);
                if (fromSystemRingtone) {
                    soundToPlay = alarmSoundUri;
                } else {
                    soundToPlay = FileUtils.copyUriToRingtone(context, alarmSoundUri);
                }
                AlarmSoundSettings.saveRingtoneUri(context, soundToPlay, AlarmSoundSettings.KEY_ALARM_SOUND);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//Ação ao clicar nos botões da barra de ação de cima.
        int id = item.getItemId();
        // Only the Up button is handled here, and back navigation is delegated to the host. The
        // activity must implement NavigationHost, or the cast throws ClassCastException.
        switch (id) {
            case android.R.id.home:
                ((NavigationHost) getActivity()).handleBack();//Voltando ao fragmento anterior.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume picks up values saved in onActivityResult. It also picks up
        // changes the user made in system screens opened from here, such as channel settings or
        // battery optimization.
        refreshAll();

    }

    /**
     * Each refresh reads one setting and rewrites its own row. This is also called after the
     * default reminder mode is chosen, so that row updates at once.
     */
    private void refreshAll() {
        refreshNotificationSound();
        refreshAlarmSound();
        refreshReminderMode();
        refreshWhitelist();
        refreshVibration();
        refreshAlarmDuration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Associa este Fragment ao layout correspondente:
        root = inflater.inflate(R.layout.fragment_config_alarme_e_notificacoes, container, false);

        //Obtém o Contexto:
        context = getActivity();

        //Setando o título e a cor da Toolbar e da barra de Status.
        ColorPrefs colorHelper = MainActivity.getColorHelper(context);
        String titulo = context.getString(R.string.alarmes_e_notificacoes);
        int cor_barra_superior = colorHelper.getBackgroundColor();
        // In dark theme the toolbar uses a darkened copy of the ColorPrefs background color;
        // setupToolbar then dims it further for the status bar.
        if (ThemeUtils.isDarkTheme(context)) cor_barra_superior = ColorPrefs.darkenColor(cor_barra_superior);
        setupToolbar(titulo, cor_barra_superior);

        root.findViewById(R.id.itemTipoPadraoLembrete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of this array defines the mapping below: position 0 stores
                // "MODO_ALERTA_NOTIFICACAO" and position 1 stores "MODO_ALERTA_ALARME".
                String[] items = {
                        context.getString(R.string.notificacao),
                        context.getString(R.string.alarme)
                };
                new AlertDialog.Builder(context)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String mode = null;
                                if (which == 0) mode = "MODO_ALERTA_NOTIFICACAO";
                                else if (which == 1) mode = "MODO_ALERTA_ALARME";
                                // The mode is stored as a String under
                                // "KEY_TIPO_LEMBRETE_PADRAO_MODO_ALERTA"; refreshReminderMode
                                // reads it back with the same key and type.
                                ApplicationImpl.getInstance().getRepository().putValue(context,
                                        "KEY_TIPO_LEMBRETE_PADRAO_MODO_ALERTA",
                                        mode, String.class);
                                refreshAll();
                            }
                        }).show();
            }
        });

        View whiteListView = root.findViewById(R.id.itemListaBranca);
        //Processar click do mostrar informações sobre estar na Lista Branca (apenas para a versão Android M de diante):
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            whiteListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setMessage(R.string.mensagem_lista_branca_bateria)
                            .setPositiveButton(R.string.ok_maiusculo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the system list of battery optimization exceptions;
                                    // the row's status is redrawn by onResume when the user
                                    // returns.
                                    Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                    startActivity(intent);
                                }
                            }).show();
                    // The flag is cleared as soon as the dialog is shown, whether or not the user
                    // then presses OK.
                    SettingsPrefs.setShowNotificationConfigAlert(false);
                }
            });
        } else {
            whiteListView.setVisibility(View.GONE);
        }

        //Preparar botão e ação de ajuda sobre Problemas para receber Notificações e Alarmes:
        View btnAjuda = root.findViewById(R.id.itemAjudaProblemaNotificacoes);
        // The help row's behaviour is left to DeviceProblemHelper. The brand text view below is
        // looked up inside that row, not in root.
        DeviceProblemHelper.bindHelpButton(context, btnAjuda);

        //Tratar caso especial conforme a marca do aparelho:
        TextView tvMarcaDispositivo = btnAjuda.findViewById(R.id.tvProblemaMarcaDispositivo);
        DeviceProblemHelper.showBrandMessage(context, tvMarcaDispositivo);

        //Ouvido do click do Tom do Alarme
        root.findViewById(R.id.itemSomAlarmeEvento).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android O the checks run in order: notifications disabled for the app opens
                // the app settings, and a blocked alarm channel opens that channel's settings.
                // Below O, or when neither applies, the in-app picker opens with the stored alarm
                // Uri and the default Uri.
                if (NotificationChannelUtils.areNotificationsDisabled(context)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //Notificações desabilitadas - Abrir as configurações de notificação
                    NotificationChannelUtils.openNotificationSettings(context);

                } else if (NotificationChannelUtils.isAlarmChannelBlocked(context)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //Canal bloqueado - Abrir as configurações do canal
                    NotificationChannel channel = AlarmChannel.getChannel(context);
                    NotificationChannelUtils.openChannelSettings(context, channel.getId());

                } else {
                    //Tudo certo - Mostrar a tela para escolher o som
                    pickAlarmSoundWithContainer(alarmSoundRequest,
                            AlarmSoundSettings.resolveRingtoneUri(context, AlarmSoundSettings.KEY_ALARM_SOUND),
                            AlarmSoundSettings.getDefaultRingtoneUri(AlarmSoundSettings.KEY_ALARM_SOUND));
                }
            }
        });

        //ouvido do click do Tom da Notificação
        root.findViewById(R.id.itemSomNotificacaoEvento).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // From Android O the sound belongs to the event notification channel, so after the
                // message the user is sent to system settings; nothing is saved here. Older
                // versions use the system picker, whose result arrives under
                // notificationSoundRequest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //Ao ser clicado haverá uma mensagem para o usuário configurar através das configurações do Canal do Android Oreo para diante.
                    new AlertDialog.Builder(context)
                            .setMessage(context.getString(R.string.mensagem_config_som_notificacoes))
                            .setPositiveButton(R.string.ok_maiusculo, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This check runs when OK is pressed rather than when the
                                    // dialog opens. If notifications are disabled for the whole
                                    // app, the channel screen would not help, so the app-level
                                    // settings open instead.
                                    if (NotificationChannelUtils.areNotificationsDisabled(context)) {
                                        NotificationChannelUtils.openNotificationSettings(context);
                                    } else {
                                        NotificationChannel channel = EventChannel.getChannel(context);
                                        NotificationChannelUtils.openChannelSettings(context, channel.getId());
                                    }
                                }
                            }).show();
                } else {
                    //Para versões menores que Android 8.0 abre-se o seletor de sons do sistema.
                    pickNotificationSound(notificationSoundRequest,
                            AlarmSoundSettings.resolveRingtoneUri(context, "KEY_SOM_NOTIFICACAO_EVENTO"),
                            AlarmSoundSettings.getDefaultRingtoneUri("KEY_SOM_NOTIFICACAO_EVENTO"));
                }

            }
        });

        //Label e seu click para vibração do alarme do evento:
        SwitchCompat swVibracao = root.findViewById(R.id.swVibracaoAlarmeEvento);
        // The switch uses the toolbar's base background color, without the dark-theme darkening
        // applied to the toolbar.
        UiUtils.tintSwitch(context, MainActivity.getColorHelper(context).getBackgroundColor(), swVibracao);
        swVibracao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once. refreshVibration's setChecked also fires this
                // listener when the state changes, which writes back the value it just read.
                AlarmSoundSettings.setAlarmVibrationEnabled(context, isChecked);
            }
        });

        //Label e seu click para duração do alarme do evento:
        root.findViewById(R.id.itemDuracaoAlarmeEvento).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDurationPicker(new Listener<Integer>() {
                    @Override
                    public void onResult(Integer seconds) {
                        // Only the duration row is redrawn, since no other row depends on this
                        // value.
                        AlarmSoundSettings.setAlarmDuration(context, seconds);
                        refreshAlarmDuration();
                    }
                });
            }
        });

        return root;
    }

    /**
     * Shows the name of the stored alarm sound. If notifications are disabled or the alarm channel
     * is blocked, it shows the disabled text in red instead, matching the click handler, which
     * then opens system settings.
     */
    private void refreshAlarmSound() {
        Uri alarmSoundUri = AlarmSoundSettings.resolveRingtoneUri(context, AlarmSoundSettings.KEY_ALARM_SOUND);
        Resources res = context.getResources();
        String alarmSoundDescription = describeSound(alarmSoundUri);
        int color = res.getColor(R.color.material_secondary_text);
        if (NotificationChannelUtils.areNotificationsDisabled(context) || NotificationChannelUtils.isAlarmChannelBlocked(context)) {
            alarmSoundDescription = getString(R.string.notificacoes_desabilitadas);
            color = res.getColor(R.color.vermelho_base);
        }
        TextView tvSomDoAlarme = root.findViewById(R.id.tvValorSomAlarmeEvento);
        tvSomDoAlarme.setText(alarmSoundDescription);
        tvSomDoAlarme.setTextColor(color);
    }

    //Atualiza a escrita do valor da Duração do alarme
    private void refreshAlarmDuration() {
        int duration = AlarmSoundSettings.getAlarmDuration(context);
        // For example, a stored duration of 30 shows as "30 " followed by the localized segundos
        // string.
        String durationStr = duration + " " + context.getString(R.string.segundos);
        TextView tv = root.findViewById(R.id.tvValorDuracaoAlarmeEvento);
        tv.setText(durationStr);
    }

    /**
     * When the app is exempt from battery optimization, the row shows the configurado text in
     * green and hides the circle. Otherwise it shows nao_configurado in secondary color and makes
     * the circle visible, tinted red. Nothing changes below Android M.
     */
    private void refreshWhitelist() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)//Somente para Android M de diante.
        {
            boolean estaNaListaBranca = AppIntents.isAppBatteryUnrestricted(context); //true se tiver total liberdade em relação a bateria.
            int textoBranquinha = estaNaListaBranca ? R.string.configurado : R.string.nao_configurado;
            int corTextoListaBranca = estaNaListaBranca ? R.color.verde_base : R.color.material_secondary_text;

            TextView tvListaBranca = (TextView) root.findViewById(R.id.tvValorConfiguracaoListaBranca);
            tvListaBranca.setText(textoBranquinha);
            tvListaBranca.setTextColor(context.getColor(corTextoListaBranca));

            View circulo = root.findViewById(R.id.vCirculo);
            if (!estaNaListaBranca) {
                circulo.setVisibility(View.VISIBLE);
                UiUtils.setTintColor(circulo.getBackground(), context.getColor(R.color.vermelho_base));
            } else {
                circulo.setVisibility(View.GONE);
            }
        }

    }

    private void refreshNotificationSound() {
        Uri notificationSoundUri;
        String notificationSoundDescription = null;
        Resources res = context.getResources();
        int color = res.getColor(R.color.material_secondary_text);

        // From Android O the sound is read from the event channel rather than from preferences,
        // because the channel controls it there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = EventChannel.getChannel(context);
            notificationSoundUri = channel.getSound();
            notificationSoundDescription = describeSound(notificationSoundUri);

            //Caso o usuário tenha desabilitado o recebimento de Notificações (no menu principal das configurações)
            if (NotificationChannelUtils.areNotificationsDisabled(context) || NotificationChannelUtils.isEventChannelBlocked(context)) {
                notificationSoundDescription = context.getString(R.string.notificacoes_desabilitadas);
                color = context.getColor(R.color.vermelho_base);
            } else {
                //Tendo importância baixa exibe-se a expressão
                if (NotificationChannelUtils.isImportanceLow(channel)) {
                    notificationSoundDescription = context.getString(R.string.sem_som);
                }
            }
        } else {
            // Below Android O the sound comes from the preference saved by onActivityResult.
            notificationSoundUri = AlarmSoundSettings.resolveRingtoneUri(context, "KEY_SOM_NOTIFICACAO_EVENTO");
            notificationSoundDescription = describeSound(notificationSoundUri);
        }

        TextView tvSomDaNotificacao = root.findViewById(R.id.tvValorSomNotificacaoEvento);
        tvSomDaNotificacao.setText(notificationSoundDescription);
        tvSomDaNotificacao.setTextColor(color);
    }

    private void refreshReminderMode() {
        // When nothing is stored, the value is "MODO_ALERTA_NOTIFICACAO", so notification mode is
        // shown.
        final String mode = ApplicationImpl.getInstance().getRepository().getValue(
                this.context,
                "KEY_TIPO_LEMBRETE_PADRAO_MODO_ALERTA",
                "MODO_ALERTA_NOTIFICACAO",
                String.class);
        String descricao;

        switch (mode) {
            case "MODO_ALERTA_NOTIFICACAO":
            // The default shares the notification case, so any unrecognized stored value also
            // displays as notification.
            default:
                descricao = context.getString(R.string.notificacao);
                break;
            case "MODO_ALERTA_ALARME":
                descricao = context.getString(R.string.alarme);
        }

        View imgSimbolo = root.findViewById(R.id.imgSimbolo);
        // The extra symbol is shown only in alarm mode.
        imgSimbolo.setVisibility(mode.equals("MODO_ALERTA_ALARME") ? View.VISIBLE : View.GONE);

        ((TextView) root.findViewById(R.id.tvValorItemPadraoLembrete)).setText(descricao);
    }

    private void refreshVibration() {
        boolean vibraAlarme = AlarmSoundSettings.isAlarmVibrationEnabled(context);

        SwitchCompat swVibracao = root.findViewById(R.id.swVibracaoAlarmeEvento);
        // Reflects the stored vibration setting on the switch.
        swVibracao.setChecked(vibraAlarme);
    }

    private void pickAlarmSoundWithContainer(int requestCode, Uri existingValue, Uri defaultUri) {

        // The picker fragment receives the Uris as strings. A missing existing Uri becomes an
        // empty string, while defaultUri must be non-null because toString is called on it.
        Bundle argumentos = new Bundle();
        argumentos.putString(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingValue != null ? existingValue.toString() : "");
        argumentos.putString(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultUri.toString());

        // ContainerFragmentsActivity hosts RingtonePickerFragment, and its result returns to this
        // fragment's onActivityResult with the given request code.
        ContainerFragmentsActivity.startFragmentForResult(this, RingtonePickerFragment.class.getName(), argumentos, requestCode);
    }

    private void pickNotificationSound(int requestCode, Uri existingValue, Uri defaultUri) {
        Intent sounds = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // Used only below Android O. The picker lists notification sounds and offers silent and
        // default entries, preselects the current Uri, and is wrapped in a chooser with its own
        // title.
        sounds.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        sounds.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, context.getString(R.string.escolha_som));
        sounds.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true); //Exibir a opção de nenhum som
        sounds.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true); //Exibir o som padrão.
        sounds.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingValue);
        sounds.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultUri);
        startActivityForResult(Intent.createChooser(sounds, context.getString(R.string.buscar_som)), requestCode);//Grava o som escolhido conforme o Request Code
    }

    private void setupToolbar(String titulo, int cor) {
        // Without this call the Up button would never reach onOptionsItemSelected.
        setHasOptionsMenu(true);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titulo);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        //Altera a cor da Toolbar e da barra de status
        AppBarLayout barraSuperior = root.findViewById(R.id.appBarLayout);
        barraSuperior.setBackgroundColor(cor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar gets a dimmed version of the toolbar color; the window API for this
            // needs Lollipop or later.
            getActivity().getWindow().setStatusBarColor(ColorPrefs.dimColor(cor));//Alterando a cor da barra de status
        }
    }

    private void showDurationPicker(final Listener<Integer> listener) {
        String segundos = context.getString(R.string.segundos);
        // The only durations offered are 15, 30 and 45 seconds. Each label is the number plus the
        // segundos string, for example "45 " followed by that string.
        final int[] valores = new int[]{
                15,
                30,
                45
        };
        String[] elementos = new String[valores.length];
        for (int i = 0; i < valores.length; i++) {
            elementos[i] = valores[i] + " " + segundos;
        }
        new AlertDialog.Builder(context)
                .setItems(elementos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped row's index selects from the same array; for example, the
                        // second row passes 30 to the listener.
                        listener.onResult(valores[which]);
                    }
                }).show();
    }

    /**
     * Turns a sound Uri into row text. A silent Uri gives sem_som and a default Uri gives
     * som_padrao. A custom Uri gives its display name with the last extension removed: "bell.mp3"
     * becomes "bell" and "a.b.ogg" becomes "a.b".
     */
    private String describeSound(Uri soundUri) {
        // "-" stays when the type is none of the three cases, or when a custom sound has no
        // display name.
        String description = "-";
        int type = AlarmSoundSettings.getRingtoneType(context, soundUri);
        switch (type) {
            case AlarmSoundSettings.TYPE_SILENT:
                description = getString(R.string.sem_som);
                break;
            case AlarmSoundSettings.TYPE_DEFAULT:
                description = context.getString(R.string.som_padrao);
                break;
            case AlarmSoundSettings.TYPE_CUSTOM:
                String filename = FileUtils.getDisplayName(context, soundUri);
                if (filename != null) {
                    int pos = filename.lastIndexOf('.');
                    // The pos > 0 check keeps names with a leading dot such as ".ogg" whole, and
                    // names without a dot are kept as they are.
                    if (pos > 0) {
                        description = filename.substring(0, pos);
                    } else {
                        description = filename;
                    }
                }
                break;
        }
        return description;
    }
}
