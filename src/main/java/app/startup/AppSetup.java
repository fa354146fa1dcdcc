package app.startup;

import android.app.Activity;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

import analytics.Analytics;
import analytics.AnalyticsParams;

/**
 * What the main screen sets up when it is created: the application's analytics session, which
 * Analytics.getInstance() hands out from then on, and the report of the app being opened.
 */
public class AppSetup {

    public static void configure(Activity activity) {
        Analytics session = ApplicationImpl.getInstance().getSessionManager();
        session.logEvent("APP_ABERTO", new AnalyticsParams().put("tela", activity.getClass().getSimpleName()));
    }
}
