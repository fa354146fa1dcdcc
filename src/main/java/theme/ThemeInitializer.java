package theme;

import android.app.Application;

import com.bratavio.taskagenda.R;

/** Gives the application its theme, which every screen without one of its own takes. */
public class ThemeInitializer {

    public static void install(Application application) {
        application.setTheme(R.style.AppTheme);
    }
}
