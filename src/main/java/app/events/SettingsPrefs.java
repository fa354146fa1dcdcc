/*
 * Static getters and setters for app-wide settings, each reading or writing one fixed preference
 * key through the application's repository with the application instance as context. Each getter
 * pairs with a setter on the same key: the notification config alert, auto backup and its last
 * configuration time, the last backup time, the backup login state and the calendar's circle
 * marking style. A getter returns its default until the matching setter stores a value.
 */
package app.events;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

public class SettingsPrefs {

    /**
     * Defaults to true until setShowNotificationConfigAlert(false) is called.
     */
    public static boolean shouldShowNotificationConfigAlert() {
        return ApplicationImpl.getInstance().getRepository().getValue(ApplicationImpl.getInstance(),
                "EXIBIR_ALERTA_CONFIG_NOTIFICACOES",
                true,
                Boolean.class);
    }

    /**
     * Returns 0 until setAutoBackupLastConfigurationTime stores a time.
     */
    public static long getAutoBackupLastConfigurationTime() {
        return ApplicationImpl.getInstance().getRepository().getValue(ApplicationImpl.getInstance(),
                "TIME_AUTO_BACKUP_LAST_CONFIGURATION",
                0l,
                Long.class);
    }

    /**
     * Returns 0 until setLastBackupTime stores a time.
     */
    public static long getLastBackupTime() {
        return ApplicationImpl.getInstance().getRepository().getValue(ApplicationImpl.getInstance(),
                "TIME_LAST_BACKUP",
                0l,
                Long.class);
    }

    /**
     * Defaults to true, so auto backup counts as on before any choice is saved.
     */
    public static boolean isAutoBackupEnabled() {
        return ApplicationImpl.getInstance().getRepository().getValue(ApplicationImpl.getInstance(),
                "AUTO_BACKUP",
                true,
                Boolean.class);
    }

    /**
     * Defaults to false until setBackupUserLoggedIn(true) is called.
     */
    public static boolean isBackupUserLoggedIn() {
        return ApplicationImpl.getInstance().getRepository().getValue(ApplicationImpl.getInstance(),
                "BACKUP_USER_LOGADO",
                false,
                Boolean.class);
    }

    /**
     * Defaults to false until setCircleEventMarkingStyle(true) is called.
     */
    public static boolean isCircleEventMarkingStyle() {
        return ApplicationImpl.getInstance().getRepository()
                .getValue(ApplicationImpl.getInstance(),
                        "CALENDARIO_MARCACAO_EVENTO_ESTILO_CIRCULO",
                        false,
                        Boolean.class);
    }

    public static void setAutoBackupEnabled(boolean enabled) {
        ApplicationImpl.getInstance().getRepository().putValue(ApplicationImpl.getInstance(),
                "AUTO_BACKUP",
                enabled,
                Boolean.class);
    }

    public static void setBackupUserLoggedIn(boolean logado) {
        ApplicationImpl.getInstance().getRepository().putValue(ApplicationImpl.getInstance(),
                "BACKUP_USER_LOGADO",
                logado,
                Boolean.class);
    }

    public static void setCircleEventMarkingStyle(boolean isMarkingStyleCircle) {
        ApplicationImpl.getInstance().getRepository().putValue(ApplicationImpl.getInstance(),
                "CALENDARIO_MARCACAO_EVENTO_ESTILO_CIRCULO",
                isMarkingStyleCircle,
                Boolean.class);
    }

    public static void setShowNotificationConfigAlert(boolean show) {
        ApplicationImpl.getInstance().getRepository().putValue(ApplicationImpl.getInstance(),
                "EXIBIR_ALERTA_CONFIG_NOTIFICACOES",
                show,
                Boolean.class);
    }

    /**
     * Stored as Long under the key its getter reads with Long.class, so the two types must stay
     * the same.
     */
    public static void setAutoBackupLastConfigurationTime(long timeStamp) {
        ApplicationImpl.getInstance().getRepository().putValue(ApplicationImpl.getInstance(),
                "TIME_AUTO_BACKUP_LAST_CONFIGURATION",
                timeStamp,
                Long.class);
    }

    public static void setLastBackupTime(long timeStamp) {
        ApplicationImpl.getInstance().getRepository().putValue(ApplicationImpl.getInstance(),
                "TIME_LAST_BACKUP",
                timeStamp,
                Long.class);
    }
}
