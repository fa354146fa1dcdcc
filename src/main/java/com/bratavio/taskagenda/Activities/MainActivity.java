/*
 * MainActivity is the home screen: a two-tab pager with week and month views, plus a side drawer
 * whose buttons open the event list, overdue events, colors, settings, cloud backup, share, about
 * and remove-ads screens. onCreate wires the drawer, creates notification channels, schedules
 * alarms, restores the saved tab and may show the rating dialog. onStart loads the backup text and
 * alert markers in the background, rebuilds the pages when dark mode changed and recolors the
 * screen when the theme color changed. onStop saves the current tab and adds one to the open
 * count, which drives the rating prompt.
 */
package com.bratavio.taskagenda.Activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratavio.taskagenda.Activities.Backup.BackupCloudDriveActivity;
import com.bratavio.taskagenda.R;
import com.google.android.material.tabs.TabLayout;

import app.weekview.MonthFragment;
import app.weekview.WeekFragment;

import app.util.AppIntents;
import app.util.AppUtils;
import app.util.ColorPrefs;
import app.util.BackgroundTask;
import app.util.Listener;
import app.util.UiUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import app.ui.AboutDialog;
import app.ui.SettingsFragment;

import navigation.BackCallback;
import navigation.ListCallback;
import tabs.OffsetListener;

import app.events.BillingManager;
import app.events.NotificationSettings;
import app.events.ReviewPrompts;
import app.events.SettingsPrefs;

import app.alarms.BackupAlarm;
import app.alarms.EventAlarm;
import analytics.Analytics;
import analytics.AnalyticsParams;
import app.notification.EventChannel;
import app.notification.TomorrowChannel;
import ui.config.EventTypeSettingsFragment;
import app.query.EventQuery;
import app.eventlist.EventListFragment;
import app.listeners.ClickListener;
import app.permissions.EventMenuHandler;
import app.startup.AppSetup;
import app.widget.WidgetRefresher;
import theme.ThemeUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so every activity that calls getColorHelper shares one instance;
     * RemoverPropagandasActivity reads its background color too.
     */
    private static ColorPrefs colorHelper;
    /**
     * Both keep the values from the last refreshThemeSettings. onStart compares them before and
     * after to decide what to rebuild. They start at false and 0, so the first onStart recolors
     * whenever the loaded color is not 0.
     */
    private boolean useDarkTheme;
    private int themeColor;

    /**
     * Preferences key that onStop writes the tab index under and onCreate reads it back from.
     */
    private final String currentTabKey = "CURRENT_TAB";
    private ViewPager tabPager;
    private PagerAdapter pagerAdapter;
    /**
     * Page fragments in tab order, index 0 week and 1 month. Null until the first onStart calls
     * createPages; both the adapter and the scroll listener index into it.
     */
    private OffsetListener[] pages;
    private final int pageCount =2;
    private final int firstPageIndex = 0;
    private final int secondPageIndex = 1;
    final int defaultPageIndex = secondPageIndex;
    private DrawerLayout drawerLayout;
    private TabLayout tabLayout;

    /**
     * Request code for the remove-ads screen, matched again in onActivityResult.
     */
    final int removeAdsRequestCode = 1000;
    private SharedPreferences preferences;
    /**
     * Loaded in onCreate, then raised and saved in onStop. It is also passed to
     * BillingManager.refreshPeriodically.
     */
    private int appOpenCount; //usado para mostrar o dialogo de avaliação
    /**
     * Read from preferences with a default of 20. The rating dialog callback raises it, which
     * delays the next prompt.
     */
    private int ratingPromptThreshold;

    /**
     * Values computed off the UI path in updateBackupStatus and handed whole to the callback that
     * updates the views.
     */
    private static class HeaderState {
        boolean hasOverdueEvents;
        boolean hasSettingsAlert;
        String lastBackupText;
    }

    /**
     * Must run before any comparison with the previous values in onStart, because it overwrites
     * both fields.
     */
    private void refreshThemeSettings() {
        useDarkTheme = ApplicationImpl.getInstance().getRepository().isDarkModeEnabled(this);
        themeColor = getColorHelper(this).getBackgroundColor();
    }

    /**
     * Builds new fragment instances. Because getItemPosition returns POSITION_NONE,
     * notifyDataSetChanged makes the pager drop the old fragments and call getItem again for the
     * new ones.
     */
    private void createPages() {
        pages = new OffsetListener[]{new WeekFragment(), new MonthFragment()};
        pagerAdapter.notifyDataSetChanged();
    }

    private void setupMenuClicks() {
        findViewById(R.id.btEventos).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                ContainerFragmentsActivity.startFragmentActivity(MainActivity.this, EventListFragment.class.getName(), null);
                Analytics.getInstance().logEvent("BUTTON_EVENTOS", new AnalyticsParams());
            }
        });
        findViewById(R.id.btEventosAtrasados).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                Bundle args = new Bundle();
                // The overdue button reuses the same list screen as the events button, but passes
                // TIPO_EVENTO -1 where the events button passes no arguments.
                args.putInt("TIPO_EVENTO", -1);
                ContainerFragmentsActivity.startFragmentActivity(MainActivity.this, EventListFragment.class.getName(), args);
                Analytics.getInstance().logEvent("BUTTON_EVENTOS_ATRASADOS", new AnalyticsParams());
            }
        });
        findViewById(R.id.btCores).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                ContainerFragmentsActivity.startFragmentActivity(MainActivity.this, EventTypeSettingsFragment.class.getName(), null);
                Analytics.getInstance().logEvent("BUTTON_CORES", new AnalyticsParams());
            }
        });
        findViewById(R.id.btAjustes).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                ContainerFragmentsActivity.startFragmentActivity(MainActivity.this, SettingsFragment.class.getName(), null);
                Analytics.getInstance().logEvent("BUTTON_AJUSTES", new AnalyticsParams());
            }
        });

        findViewById(R.id.btBackupNuvem).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                Intent intent = new Intent(MainActivity.this, BackupCloudDriveActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btRecomendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppIntents.shareAppLink(MainActivity.this);
            }
        });

        findViewById(R.id.btSobre).setOnClickListener(new ClickListener() {
            // The fragment manager is captured when the listener is built, which happens inside
            // onCreate.
            FragmentManager fm = getSupportFragmentManager();
            AboutDialog sobreDialog;

            @Override
            public void handleClick(View v) {
                // Any dialog already under this tag is removed before a new one is shown, so
                // repeated taps do not stack dialogs.
                sobreDialog = (AboutDialog) fm.findFragmentByTag("SobreDialogFragment");
                // Remove o dialog se existir
                if (sobreDialog != null)
                    fm.beginTransaction().remove(sobreDialog).commit();
                sobreDialog = new AboutDialog();
                sobreDialog.show(fm, "SobreDialogFragment");
                Analytics.getInstance().logEvent("BUTTON_SOBRE", new AnalyticsParams());
            }
        });

        // updateRemoveAdsButton sets the visibility and returns the button, so the click handler
        // is attached in the same step.
        updateRemoveAdsButton()
                .setOnClickListener(new ClickListener() {
                    @Override
                    public void handleClick(View view) {
                        final Intent intent = new Intent(MainActivity.this, RemoverPropagandasActivity.class);
                        // Started for a result; onActivityResult re-checks the button's visibility
                        // on RESULT_OK with this code.
                        startActivityForResult(intent, removeAdsRequestCode);
                    }
                });
    }//end setupMenuClicks

    /**
     * Private preferences file that holds the tab index and the rating threshold. The open count
     * is stored through the repository instead.
     */
    public static SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
    }

    /**
     * The background step builds a HeaderState; the callback applies it. The hamburger marker
     * shows when either flag is set, and each menu marker follows only its own flag. Example:
     * overdue true and settings false shows the hamburger and overdue markers and hides the
     * settings marker.
     */
    private void updateBackupStatus() {
        //carrega em segundo plano o texto do último backup e os marcadores de alerta do menu
        BackgroundTask.runInBackground(new BackCallback<HeaderState>() {
            @Override
            public HeaderState call() {
                HeaderState state = new HeaderState();
                state.lastBackupText = formatLastBackup(SettingsPrefs.getLastBackupTime());
                // The overdue flag comes from the size of the current-event list, passed through
                // NotificationSettings.isPositive.
                state.hasOverdueEvents = NotificationSettings.isPositive(EventQuery.getCurrentEvents(MainActivity.this).size());
                state.hasSettingsAlert = NotificationSettings.needsAttention(MainActivity.this);
                return state;
            }
        }, new ListCallback<HeaderState>() {
            @Override
            public void accept(HeaderState result) {
                ((TextView) findViewById(R.id.tvLastBackup)).setText(result.lastBackupText);
                if(result.hasOverdueEvents || result.hasSettingsAlert) {
                    findViewById(R.id.vMarcadorAlertaHamburger).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.vMarcadorAlertaHamburger).setVisibility(View.GONE);
                }
                if(result.hasOverdueEvents) {
                    findViewById(R.id.vMarcadorEventosAtrasadosMenu).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.vMarcadorEventosAtrasadosMenu).setVisibility(View.GONE);
                }

                if(result.hasSettingsAlert) {
                    findViewById(R.id.vMarcadorAjustesMenu).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.vMarcadorAjustesMenu).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Default 0 when nothing has been stored yet.
     */
    public static int getAppOpenCount(Context context){
        return ApplicationImpl.getInstance().getRepository().getValue(context, "QUANTIDADE_VEZES_APP_FOI_ABERTO", 0, Integer.class);
    }//end getAppOpenCount

    /**
     * Returns one of three texts. When the user is logged out, it returns the disconnected text
     * whatever the time. When logged in with a time above 0, it returns the last-backup label, the
     * short date in the configured locale and a zero-padded 24-hour time, e.g. 9:05:03 in the
     * evening becomes 21:05:03. When the time is 0 or less, it returns the label followed by the
     * never text.
     */
    private String formatLastBackup(long lastBackupTime) {
        String text = "";
        if(!SettingsPrefs.isBackupUserLoggedIn())
            text = getResources().getString(R.string.disconnected);
        else if (lastBackupTime > 0) {
            DateFormat dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, getResources().getConfiguration().locale);
            // Calendar.getInstance uses the default time zone, so hour, minute and second are
            // local wall-clock values. Locale.US only fixes the calendar conventions.
            Calendar data = Calendar.getInstance(Locale.US);
            data.setTimeInMillis(lastBackupTime);
            String dataStr = dateFormat.format(new Date(lastBackupTime));
            String horaStr = String.format(Locale.US, "%02d:%02d:%02d",data.get(Calendar.HOUR_OF_DAY),data.get(Calendar.MINUTE),data.get(Calendar.SECOND));
            text = getResources().getString(R.string.last_backup)+" " +dataStr+" "+horaStr;

        } else {
            text = getResources().getString(R.string.last_backup)+" "+getResources().getString(R.string.never);
        }
        return text;
    }

    /**
     * The reported skus are not read. The button's visibility is re-evaluated and this
     * BillingManager's connection is closed.
     */
    private void onCloudStateLoaded(BillingManager bm, Set skus) {
        updateRemoveAdsButton();
        bm.endConnection();
    }

    private View updateRemoveAdsButton() {
        View btRemoverPropagandas = findViewById(R.id.btRemoveAds);
        // Visibility depends only on ReviewPrompts.isReviewDue, evaluated on each call.
        boolean show = ReviewPrompts.isReviewDue(this);
        btRemoverPropagandas.setVisibility(show ? View.VISIBLE : View.GONE);
        return btRemoverPropagandas;
    }

    /**
     * Created on the first call with that caller's context and reused afterwards, across
     * activities.
     */
    public static ColorPrefs getColorHelper(Context context) {
        if(colorHelper == null)
            colorHelper = new ColorPrefs(context);
        return colorHelper;
    }

    /**
     * A new BillingManager is made on every onStart. Its purchases callback refreshes the button
     * and then closes that same manager.
     */
    private void checkCloudBackup(){
        final BillingManager bm = new BillingManager(this);
        bm.setPurchasesCallback(skus -> onCloudStateLoaded(bm, skus));
        bm.refreshPeriodically(appOpenCount);
    }//end checkCloudBackup

    //atualiza a quantidade de vezes que o app foi aberto
    public static void setAppOpenCount(Context context, int openCount){
        ApplicationImpl.getInstance().getRepository().putValue(context, "QUANTIDADE_VEZES_APP_FOI_ABERTO", openCount, Integer.class);
    }//end setAppOpenCount

    /**
     * Does nothing before the first onStart. An exception from one page is caught and ignored, so
     * the remaining pages still refresh.
     */
    public void refreshPages(){
        if(pages != null)
            for(OffsetListener offsetListener : pages){
             try {
                 offsetListener.refresh();
             }catch (Exception e){}
            }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //após pagar para remover as propagandas
        if (resultCode == RESULT_OK){
            if (requestCode == removeAdsRequestCode){
                updateRemoveAdsButton();
            }
        }
    }//end onActivityResult

    @Override
    public void onBackPressed() {// Se o usuário está com o slide a esquerda para fechar ele
        // Back closes an open drawer first and only leaves the activity when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        preferences = getPreferences(this);
            // Read before the rating check at the end of onCreate, which compares it with the
            // threshold.
            appOpenCount = getAppOpenCount(this);
            ratingPromptThreshold = preferences.getInt("QUANTIDADE_VEZES_MOSTRAR_RATING_DIALOG", 20);

            // Notification channels exist only from Android O, so older versions skip this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                EventChannel.createChannel(this);
                TomorrowChannel.createTomorrowChannel(this);
            }

            setupMenuClicks();
            findViewById(R.id.hamburguer).setOnClickListener(new ClickListener() {
                @Override
                public void handleClick(View v) {
                    drawerLayout.openDrawer(findViewById(R.id.left_drawer));
                }
            });

        // Stores the same shared instance that getColorHelper returns.
        colorHelper = getColorHelper(this);
            AppSetup.configure(this);
            tabPager = (ViewPager) findViewById(R.id.tabcontent);
                tabPager.setSaveEnabled(false);//a aba atual é guardada nas preferências em onStop
            pagerAdapter = new PagerAdapter(getSupportFragmentManager());
            tabPager.setAdapter(pagerAdapter);
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            tabLayout.setupWithViewPager(tabPager);
            // With no saved tab it falls back to the first page, the week view.
            int currentTab = preferences.getInt(currentTabKey, firstPageIndex);
            tabPager.setCurrentItem(currentTab);
            tabPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the swipe. At position 0 with offset f, week
            // gets f and month gets 1-f; dragging 30% toward month gives week 0.3 and month 0.7.
            // At position 1 only the month page receives its offset.
            if (position == firstPageIndex) {
                pages[firstPageIndex].onOffset(positionOffset);
                pages[secondPageIndex].onOffset(1-positionOffset);
            } else if (position == secondPageIndex) {
                pages[secondPageIndex].onOffset(positionOffset);
            }

                }//end onPageScrolled

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });//end tabPager addOnPageChangeListener
        // Both alarms are scheduled on every onCreate.
        EventAlarm.schedule(this, true);
        BackupAlarm.schedule(this, true);

            // Example: with the default threshold of 20, the dialog appears on each onCreate once
            // the count reaches 20. If the callback returns 10, the threshold becomes 30.
            if (appOpenCount >= ratingPromptThreshold) {
                AppIntents.showRateDialog(this, new Listener<Integer>() {
                    @Override
                    public void onResult(Integer value) {
                        SharedPreferences.Editor editor = preferences.edit();
                        // The new threshold is the old threshold plus the returned value, not the
                        // current count plus the value.
                        editor.putInt("QUANTIDADE_VEZES_MOSTRAR_RATING_DIALOG", ratingPromptThreshold + value);
                        editor.apply();
                    }
                });
            }
    }//end onCreate

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to a fresh EventMenuHandler, the same way onStart creates one to
        // check permissions.
        new EventMenuHandler(this, 1).handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateBackupStatus();

            // The old values are saved before refreshThemeSettings overwrites them, so the change
            // checks below can compare them.
            boolean previousDarkTheme = useDarkTheme;
            int previousThemeColor = themeColor;
            refreshThemeSettings();
            //Se as páginas (fragments) ainda não foram criadas ou mudou o tema
            if(pages == null || previousDarkTheme != useDarkTheme) {
                createPages();
            }

            // In dark theme the status bar is dark gray, the navigation bar black and the menu
            // icons use the primary text color. Otherwise the status bar uses the dimmed theme
            // color and the icons use the theme color.
            if(previousThemeColor != themeColor) {//se mudou a cor do tema
                    int color;
                    if (ThemeUtils.isDarkTheme(this)) {
                        //altera a cor do status bar
                        color = getResources().getColor(R.color.dark_gray_4dp);
                        UiUtils.setStatusBarColor(this, color);
                        //altera a cor da barra de navegação
                        UiUtils.setNavigationBarColor(this, Color.BLACK);
                        color = getResources().getColor(R.color.material_primary_text);
                    } else {
                        //altera a cor do status bar
                        color = ColorPrefs.dimColor(themeColor);
                        UiUtils.setStatusBarColor(this, color);
                        color = themeColor;
                    }
                //altera a cor
                tabLayout.setTabRippleColor(ColorStateList.valueOf(UiUtils.withAlpha(themeColor, 10)));
                tabLayout.setTabTextColors(ColorStateList.valueOf(themeColor));
                tabLayout.setSelectedTabIndicatorColor(themeColor);
                // The header uses a darkened theme color in dark theme and the plain theme color
                // otherwise.
                findViewById(R.id.containerHeader).setBackgroundColor(ThemeUtils.isDarkTheme(this) ? ColorPrefs.darkenColor(themeColor) : themeColor);
                // The widget is refreshed only when the theme color changes.
                WidgetRefresher.refreshWidget(this);

                UiUtils.setTintColor(findViewById(R.id.vIcTodosEventos).getBackground(), color);
                UiUtils.setTintColor(findViewById(R.id.vIcEventosAtrasados).getBackground(), color);
                UiUtils.setTintColor(findViewById(R.id.vIcCores).getBackground(), color);
                UiUtils.setTintColor(findViewById(R.id.vIcAjustes).getBackground(), color);
                UiUtils.setTintColor(findViewById(R.id.vIcNuvem).getBackground(), color);
                UiUtils.setTintColor(findViewById(R.id.vIcRecomendar).getBackground(), color);
                UiUtils.setTintColor(findViewById(R.id.vIcSobre).getBackground(), color);

                //altera o titulo do app no task bar pras recentes
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Sets the app's entry in the recents screen to the app name and theme color,
                    // on Lollipop and later.
                    setTaskDescription(new ActivityManager.TaskDescription(AppUtils.getAppName(this), null, themeColor));
                }
            }
        // Both run on every onStart, whether or not the theme changed.
        checkCloudBackup();
        new EventMenuHandler(this, 1).checkPermissions();
    }

    @Override
    protected void onStop() {
        //salva o atual index do atual tab
        SharedPreferences.Editor editor = preferences.edit();
        // The tab is saved here because the pager's own state saving is turned off in onCreate.
        editor.putInt(currentTabKey, tabPager.getCurrentItem());
        editor.apply();
        // Pre-increment keeps the field and the stored value equal; after the first stop both are
        // 1.
        setAppOpenCount(this, ++appOpenCount);
        super.onStop();
    }

    /**
     * Serves the fragments held in pages at positions 0 and 1.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every fragment is treated as gone on each data change, which makes createPages' new
            // instances replace the old ones.
            return POSITION_NONE;
        }

        /**
         * Positions other than 0 and 1 get a null title; getCount never exposes them.
         */
        private String getTabTitle(int position) {
            String tabTitle = null;
            switch (position) {
                case firstPageIndex:
                    tabTitle = MainActivity.this.getString(R.string.semana);
                    break;
                case secondPageIndex:
                    tabTitle = MainActivity.this.getString(R.string.calendario);
                    break;
            }
            return tabTitle;

        }// end getTabTitle

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Casts because pages is typed by the listener interface, while every entry created in
            // createPages is a fragment.
            return (Fragment) pages[position];
        }

        @Override
        public int getCount() {
            // Fixed at 2, matching the two entries createPages puts into pages.
            return pageCount;
        }
    }//end class PagerAdapter

}//end class MainActivity
