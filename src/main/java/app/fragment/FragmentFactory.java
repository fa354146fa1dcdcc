/*
 * Builds fragments from a string key, which must be the fully qualified class name of the
 * fragment. On the first request it builds a map from each key to a creator callback and reuses
 * that map afterwards. A lookup miss throws UnknownKeyException, and a hit returns a new fragment
 * instance on every call.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import app.ui.BackupFragment;
import app.ui.RingtonePickerFragment;
import app.ui.SettingsFragment;
import app.ui.AlarmNotificationSettingsFragment;
import ui.config.EventTypeSettingsFragment;
import app.eventlist.AgendaFragment;
import app.eventlist.EventEditFragment;
import app.eventlist.EventListFragment;
import app.eventlist.EventSearchFragment;

import navigation.BackCallback;

import app.exception.UnknownKeyException;

/**
 * Guarda referência a forma de criar cada tipo de fragmento.
 */
public class FragmentFactory {
    /**
     * Stays null until the first createFragment call, then holds the same map for the life of the
     * process.
     */
    private static Map<String, BackCallback<Fragment>> fragmentMap;

    /**
     * Cria um fragmento através da chave passada.
     * @param key Chave ligada a um criador de fragmentos.
     * @return fragmento criado.
     */
    public static Fragment createFragment(String key)
    {
        // Lazy build: the map is created once, on first use, not when the class loads.
        if(fragmentMap == null)
            fragmentMap = createFragmentMap();

        // The key must match Class.getName() exactly, e.g. "app.eventlist.AgendaFragment"; the
        // simple name "AgendaFragment" misses and leads to the exception below.
        BackCallback<Fragment> creator = fragmentMap.get(key);
        if(creator == null)
            throw new UnknownKeyException("No key for " + key);

        // Each call runs the creator again, so two requests for the same key yield two distinct
        // fragments.
        return creator.call();
    }

    /**
     * Mapa que liga a chave de um fragmento a um {@link BackCallback} que pode fazer uma instância daquele fragmento.
     * Aqui toda chave do fragmento é o nome do fragmento que será construído.
     * @return {@link Map} com a relação entre a chave do fragmento e um construtor respectivo.
     */
    private static Map<String, BackCallback<Fragment>> createFragmentMap()
    {
        // A second put with the same key would replace the earlier creator, so each fragment class
        // must appear only once.
        Map<String, BackCallback<Fragment>> resultMap = new HashMap<>();

        // Keys come from getName(), which includes the package; EventTypeSettingsFragment's key
        // therefore starts with "ui.config." while the others start with "app.". A new fragment
        // becomes creatable only after a matching put is added here.
        resultMap.put(EventEditFragment.class.getName(),
                 new BackCallback<Fragment>() {
                     @Override
                     public Fragment call() {
                         return new EventEditFragment();
                     }
                 });

        resultMap.put(AgendaFragment.class.getName(),
                new BackCallback<Fragment>() {
                    @Override
                    public Fragment call() {
                        return new AgendaFragment();
                    }
                });

        resultMap.put(EventListFragment.class.getName(),
                new BackCallback<Fragment>() {
                    @Override
                    public Fragment call() {
                        return new EventListFragment();
                    }
                });

        resultMap.put(SettingsFragment.class.getName(),
                new BackCallback<Fragment>() {
                    @Override
                    public Fragment call() {
                        return new SettingsFragment();
                    }
                });

        resultMap.put(BackupFragment.class.getName(),
                new BackCallback<Fragment>() {
                    @Override
                    public Fragment call() {
                        return new BackupFragment();
                    }
                });

        resultMap.put(EventTypeSettingsFragment.class.getName(),
                new BackCallback<Fragment>() {
                    @Override
                    public Fragment call() {
                        return new EventTypeSettingsFragment();
                    }
                });

        resultMap.put(AlarmNotificationSettingsFragment.class.getName(),
                new BackCallback<Fragment>() {
                    @Override
                    public Fragment call() {
                        return new AlarmNotificationSettingsFragment();
                    }
                });

        resultMap.put(RingtonePickerFragment.class.getName(),
                new BackCallback<Fragment>() {
                    @Override
                    public Fragment call() {
                        return new RingtonePickerFragment();
                    }
                });

        resultMap.put(EventSearchFragment.class.getName(),
                new BackCallback<Fragment>() {
                    @Override
                    public Fragment call() {
                        return new EventSearchFragment();
                    }
                });

        // Holds nine entries, one per fragment class registered above.
        return resultMap;
    }
}
