/*
 * Two Robolectric tests of the app's database. The first checks the tables and seeded event types
 * of a freshly created database. The second writes a version 4 layout by hand and checks that
 * opening it through EventDao keeps its rows and the links between them.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.data.dao.EventDao;
import app.data.dao.TipoEventoDao;
import app.data.model.CalendarEvent;
import app.data.model.Event;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshDatabaseHasTheTablesAndTheSeededTypes() {
        // Opening the database through the application's own helper is what creates it; that
        // creation is what this test inspects.
        SQLiteDatabase db = ApplicationImpl.getInstance().getDatabase().getReadableDatabase();
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        // containsAll is used, so extra tables such as sqlite_sequence, which AUTOINCREMENT
        // creates, do not fail the check.
        assertTrue(tables.containsAll(List.of("Alarme", "Evento", "EventoRecorrente", "EventoVirtualDados", "TipoEvento")));

        List<CalendarEvent> types = new TipoEventoDao(context).listActive();
        // A fresh database must have exactly three active types. In the order listActive returns,
        // the first is named "Importante" and the third has the icon "00300.png".
        assertEquals(3, types.size());
        assertEquals("Importante", types.get(0).getName());
        assertEquals("00300.png", types.get(2).getIcon());
    }

    @Test
    public void versionFourDatabaseUpgradesAndKeepsItsEvents() {
        // The file taskagenda.db is created in the app's database folder before the app's helper
        // first opens it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("taskagenda.db"), null);
        // The old layout has three tables and none of the Alarme or EventoVirtualDados tables that
        // the first test expects.
        old.execSQL("CREATE TABLE 'Evento'('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'EveTipo' INTEGER NOT NULL,"
                + "'EveData' DATE NOT NULL,'EveHora' TIME,'EveTitulo' TEXT NOT NULL,'EveDescricao' TEXT,"
                + "'EveEventoConcluido' BOOLEAN,'EveIdRecorrenciaEvento' INTEGER)");
        old.execSQL("CREATE TABLE 'TipoEvento'('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'TevNome' TEXT NOT NULL,"
                + "'TevCor' INTEGER NOT NULL,'TevIcone' TEXT NULL,'TevPrioridade' INTEGER NOT NULL,'TevAtivo' BOOLEAN NOT NULL)");
        old.execSQL("CREATE TABLE 'EventoRecorrente'('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'RecTipo' INTEGER NOT NULL,"
                + "'RecSequencia' INTEGER NOT NULL,'RecDiasSemana' TEXT NULL,'RecDataFim' DATE NULL,'RecOcorrencias' INTEGER NULL,"
                + "'RecIdEventoReferencia' INTEGER NOT NULL UNIQUE)");
        // The type row with id 7 and the event row with id 42, which refers to it, check that the
        // upgrade keeps both ids and the link between them.
        old.execSQL("INSERT INTO TipoEvento VALUES(7,'Aulas',255,'00100.png',0,1)");
        old.execSQL("INSERT INTO Evento(_id,EveTipo,EveData,EveHora,EveTitulo) VALUES(42,7,'2030-01-01','09:30','Dentista')");
        // The file is marked as version 4, so the helper sees an older version when it opens the
        // file.
        old.setVersion(4);
        old.close();

        // This is the first time the app's code opens the file.
        Event event = new EventDao(context).findById("42");

        assertEquals("Dentista", event.getTitle());
        assertEquals("09:30", event.getStartTime().toDbString());
        assertEquals("Aulas", event.getType().getName());
        // The old row had no end time, and after opening it still reads as null.
        assertEquals(null, event.getEndTime());
    }
}
