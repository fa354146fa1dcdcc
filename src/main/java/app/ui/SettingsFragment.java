/*
 * Builds the settings screen. onCreateView inflates the layout, stores the activity as context,
 * sets up the toolbar and binds one handler per settings row, and each handler opens a screen, a
 * dialog or an email intent and logs an analytics event. Rows that show a stored value (first day
 * of week, event marker style) are redrawn from preferences after each change. onResume refreshes
 * the notifications attention marker.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratavio.taskagenda.Activities.ApplicationImpl;
import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;
import com.google.android.material.appbar.AppBarLayout;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.events.NotificationSettings;
import app.events.SettingsPrefs;
import app.util.AppIntents;
import app.util.ColorPrefs;
import app.listeners.ClickListener;
import navigation.NavigationHost;
import theme.ThemeUtils;

public class SettingsFragment extends Fragment {

	/**
	 * Set in onCreateView before any setup call; the row handlers and FirstDayOfWeekItemListener
	 * read it.
	 */
	Context context;

	private View contentView;
	/**
	 * Kept so that onResume can reach the notifications row after the view is built.
	 */
	private View notificationsItemView;

	private void updateNotificationMarker() {
		View itemNotifications = notificationsItemView.findViewById(R.id.vMarcadorAlarmesENotificacoes);
		// The marker is shown only while notification settings report that they need attention,
		// and it is checked again on every resume.
		itemNotifications.setVisibility(NotificationSettings.needsAttention(context)?View.VISIBLE:View.GONE);
	}

	/**
	 * Both choices in the dialog write the style preference, redraw the row label and icon, then
	 * close the dialog.
	 */
	private void setupEventMarkerStyle(View view) {

		view.setOnClickListener(new ClickListener() {

			@Override
			public void handleClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				LayoutInflater inflater = LayoutInflater.from(context);
				View view = inflater.inflate(R.layout.dialog_calendario_estilo_marcador_evento, null);

				builder.setView(view);

				final AlertDialog alert = builder.create();

				View itemCircle = view.findViewById(R.id.itemCircle);
				itemCircle.setOnClickListener(clicked -> setCircleStyle(alert, clicked));

				View itemLine = view.findViewById(R.id.itemLine);
				itemLine.setOnClickListener(clicked -> setLineStyle(alert, clicked));

				alert.show();

			}

			private void setLineStyle(AlertDialog alert, View clicked) {
				SettingsPrefs.setCircleEventMarkingStyle(false);
				refreshMarkerStyleLabel();
				alert.dismiss();
			}

			private void setCircleStyle(AlertDialog alert, View clicked) {
				SettingsPrefs.setCircleEventMarkingStyle(true);
				refreshMarkerStyleLabel();
				alert.dismiss();
			}
		});

	}

	private void setupDataOption(View view) {

		view.setOnClickListener(new ClickListener() {

			@Override
			public void handleClick(View v) {
				ContainerFragmentsActivity.startFragmentActivity(getActivity(), BackupFragment.class.getName(), null);

				AnalyticsParams params = new AnalyticsParams();
				Analytics.getInstance().logEvent("BUTTON_DADOS", params);
			}
		});

	}

	private void setupContactOption(View view) {

		view.setOnClickListener(new ClickListener() {

			@Override
			public void handleClick(View v) {
				AppIntents.sendFeedbackEmail(getActivity());

				AnalyticsParams params = new AnalyticsParams();
				Analytics.getInstance().logEvent("BUTTON_FALE_CONOSCO", params);
			}
		});

	}

	private void setupNotificationsOption(View view) {

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContainerFragmentsActivity.startFragmentActivity(getActivity(), AlarmNotificationSettingsFragment.class.getName(), null);

				AnalyticsParams params = new AnalyticsParams();
				Analytics.getInstance().logEvent("BUTTON_NOTIFICACOES", params);
			}
		});

	}

	/**
	 * Package-private so FirstDayOfWeekItemListener can call it again after a pick. It refreshes
	 * the label and replaces the click listener. The week day array is indexed 1 for Monday and 0
	 * otherwise, which matches the indexes the picker offers.
	 */
	final void setupFirstDayOfWeek(final View view) {

		boolean segunda = ApplicationImpl.getInstance().getRepository().isWeekStartingMonday(context);

		TextView primeiroDiaSemanaValor = (TextView) view.findViewById(R.id.primeiroDiaSemanaValor);

		String[] diasSemana = getResources().getStringArray(R.array.diasSemana);
		primeiroDiaSemanaValor.setText(segunda ? diasSemana[1] : diasSemana[0]);

		view.setOnClickListener(new FirstDayOfWeekClickListener(this, diasSemana, view));

	}

	/**
	 * Asks whether the user likes the app. Yes opens the rating dialog; no opens a second dialog
	 * that offers to send feedback by email. The button event is logged when the first dialog
	 * appears, and the no answer is logged as soon as it is clicked.
	 */
	private void setupReviewOption(View view) {

		view.setOnClickListener(new ClickListener() {
			@Override
			public void handleClick(View v) {

				FragmentActivity activity = getActivity();

				GenericDialog dialog = new GenericDialog();
				dialog.setMessage(getString(R.string.gostou_do_app));
				dialog.setShowLeftButton(true);
				dialog.setShowRightButton(true);
				dialog.setLeftButtonText(getString(R.string.sim));
				dialog.setRightButtonText(getString(R.string.nao));
				dialog.setLeftClickListener(new ClickListener() {
					@Override
					public void handleClick(View v) {
						AppIntents.showRateDialog(context, null);
						Analytics.getInstance().logEventValue("GOSTOU_DO_NOSSO_APP", "SIM");
					}
				});
				dialog.setRightClickListener(new ClickListener() {
					@Override
					public void handleClick(View v) {
						FragmentActivity activity = getActivity();
						GenericDialog dialogEnviarComentoriosPorEmail = new GenericDialog();
						dialogEnviarComentoriosPorEmail.setMessage(activity.getString(R.string.frase_enviar_coment_por_email));
						dialogEnviarComentoriosPorEmail.setShowLeftButton(true);
						dialogEnviarComentoriosPorEmail.setShowRightButton(true);
						dialogEnviarComentoriosPorEmail.setLeftButtonText(activity.getString(R.string.sim));
						dialogEnviarComentoriosPorEmail.setRightButtonText(activity.getString(R.string.nao));
						dialogEnviarComentoriosPorEmail.setLeftClickListener(new ClickListener() {
							@Override
							public void handleClick(View v) {
								AppIntents.sendEmailWithDeviceInfo(SettingsFragment.this.getActivity(), "ngda");
							}
						});
						dialogEnviarComentoriosPorEmail.showDialog(activity);
						Analytics.getInstance().logEventValue("GOSTOU_DO_NOSSO_APP", "NAO");
					}
				});
				dialog.showDialog(activity);

				AnalyticsParams params = new AnalyticsParams();
				Analytics.getInstance().logEvent("BUTTON_GOSTOU_DO_NOSSO_APP", params);
			}
		});

	}

	private void setupToolbar(String title, int backgroundColor) {
		// Without this, the fragment would not receive the home-button selection handled in
		// onOptionsItemSelected.
		setHasOptionsMenu(true);
		final Toolbar toolbar = contentView.findViewById(R.id.toolbar);
		final AppCompatActivity activity = (AppCompatActivity) getActivity();
		activity.setSupportActionBar(toolbar);
		final ActionBar ab = activity.getSupportActionBar();
		if (ab != null) {
			ab.setTitle(title);
			ab.setDisplayHomeAsUpEnabled(true);
		}

		AppBarLayout appBarLayout = contentView.findViewById(R.id.appBarLayout);
		appBarLayout.setBackgroundColor(backgroundColor);

		// Window.setStatusBarColor exists only from Lollipop on, so older devices keep their
		// default status bar color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The status bar gets a dimmed version of the app bar color.
			getActivity().getWindow().setStatusBarColor(ColorPrefs.dimColor(backgroundColor));
		}
	}

	private void refreshMarkerStyleLabel() {

		// Called once in onCreateView and again after each style choice, so the text and the icon
		// always follow the same preference.
		TextView tv = contentView.findViewById(R.id.markerStyleValor);
		boolean circleMarker = SettingsPrefs.isCircleEventMarkingStyle();

		tv.setText(context.getString(circleMarker ? R.string.circle : R.string.line));
		ImageView imvItemCalendarioEstiloMarcacaoEvento = contentView.findViewById(R.id.imvItemCalendarioEstiloMarcacaoEvento);
		imvItemCalendarioEstiloMarcacaoEvento.setImageResource(circleMarker ? R.drawable.marcador_evento_circulo : R.drawable.marcador_evento_linha);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			// The host activity must implement NavigationHost, or this cast fails when the user
			// presses the up button.
			case android.R.id.home:
				((NavigationHost) getActivity()).handleBack();
				return true;

			default:
				return super.onOptionsItemSelected(item);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateNotificationMarker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		contentView = inflater.inflate(R.layout.fragment_ajustes, container, false);

		// Assigned before the setup calls below, since they and their handlers read context.
		context = getActivity();

		int colorBackground = MainActivity.getColorHelper(context).getBackgroundColor();
		// In the dark theme, a darkened shade is used for both the toolbar and the status bar.
		if (ThemeUtils.isDarkTheme(context)) {
			colorBackground = ColorPrefs.darkenColor(colorBackground);
		}

		setupToolbar(context.getString(R.string.ajustes), colorBackground);
		setupDataOption(contentView.findViewById(R.id.itemDados));
		setupFirstDayOfWeek(contentView.findViewById(R.id.itemPrimeiroDiaSemana));
		// The label is drawn before the row handler is attached, so it shows the stored style
		// straight away.
		refreshMarkerStyleLabel();
		setupEventMarkerStyle(contentView.findViewById(R.id.itemCalendarioEstiloMarcacaoEvento));
		// The row is kept in a field because onResume, which runs after this method, updates its
		// marker.
		notificationsItemView = contentView.findViewById(R.id.itemNotificacoes);
		setupNotificationsOption(notificationsItemView);
		setupContactOption(contentView.findViewById(R.id.itemFaleConosco));
		setupReviewOption(contentView.findViewById(R.id.itemReview));

		AnalyticsParams params = new AnalyticsParams();
		Analytics.getInstance().logScreen("TELA_AJUSTES", savedInstanceState, params);

		return contentView;

	}

}
