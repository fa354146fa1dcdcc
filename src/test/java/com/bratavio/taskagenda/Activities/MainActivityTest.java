package com.bratavio.taskagenda.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratavio.taskagenda.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import app.data.model.CalendarEvent;
import app.data.model.Event;
import app.data.model.EventDate;
import app.eventlist.AgendaFragment;
import app.eventlist.EventEditFragment;
import app.eventlist.EventListFragment;
import app.eventlist.EventSearchFragment;
import app.events.EventActions;
import app.ui.AlarmNotificationSettingsFragment;
import app.ui.BackupFragment;
import app.ui.RingtonePickerFragment;
import app.ui.SettingsFragment;
import app.weekview.MonthFragment;
import app.weekview.WeekFragment;
import ui.config.EventTypeSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsThroughTheApplicationWithTheWeekAndMonthTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertSame(ApplicationImpl.getInstance(), activity.getApplication());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.semana), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.calendario), tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.tabcontent);
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof WeekFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof MonthFragment);
    }

    private Fragment host(Intent intent) {
        ContainerFragmentsActivity container = Robolectric.buildActivity(ContainerFragmentsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return container.getSupportFragmentManager().findFragmentById(R.id.container_fragments);
    }

    @Test
    public void eachFragmentKeyOpensInTheContainerAsTheDrawerStartsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<Integer, Class<?>> drawer = new LinkedHashMap<>();
        drawer.put(R.id.btEventos, EventListFragment.class);
        drawer.put(R.id.btEventosAtrasados, EventListFragment.class);
        drawer.put(R.id.btCores, EventTypeSettingsFragment.class);
        drawer.put(R.id.btAjustes, SettingsFragment.class);
        for (Map.Entry<Integer, Class<?>> item : drawer.entrySet()) {
            activity.findViewById(item.getKey()).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ContainerFragmentsActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(item.getValue().isInstance(host(started)));
        }

        Event event = new Event();
        CalendarEvent type = new CalendarEvent();
        type.setId("1");
        event.setType(type);
        event.setTitle("Consulta");
        event.setDate(new EventDate("2030-01-15"));
        event.setId(String.valueOf(EventActions.insertEvent(activity, event, false)));
        Bundle editArgs = new Bundle();
        editArgs.putSerializable("Evento", event);
        Map<Class<?>, Bundle> others = new LinkedHashMap<>();
        others.put(EventEditFragment.class, editArgs);
        others.put(AgendaFragment.class, Event.writeToBundle(event, new Bundle()));
        others.put(BackupFragment.class, null);
        others.put(AlarmNotificationSettingsFragment.class, null);
        others.put(RingtonePickerFragment.class, null);
        others.put(EventSearchFragment.class, null);
        for (Map.Entry<Class<?>, Bundle> key : others.entrySet()) {
            Intent intent = ContainerFragmentsActivity.createIntent(RuntimeEnvironment.getApplication(), key.getKey().getName(), key.getValue());
            assertTrue(key.getKey().getName(), key.getKey().isInstance(host(intent)));
        }
    }
}
