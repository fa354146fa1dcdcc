/*
 * Creates and migrates the app's SQLite schema: events, their alarms, recurrence rules, per-date
 * data for recurring occurrences, and a seeded table of event types. onCreate builds the current
 * schema in one pass. onUpgrade instead replays only the steps that a given old version lacks, so
 * both paths must be kept in step whenever a table changes. onOpen turns on foreign key
 * enforcement for writable connections, and the ON DELETE CASCADE clauses depend on it.
 */
package app.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.events.EventTypeSeeder;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Kept so that the event-type seeder can be given a context whenever the type table is
     * rebuilt.
     */
    Context context;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Drops and recreates the type table, then seeds it, so any rows it held are lost; after the
     * drop the IF NOT EXISTS guard never matters. Called from onCreate and from upgrades that
     * start at version 1 or 2.
     */
    private void createTipoEventoTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'TipoEvento';");
        db.execSQL("CREATE TABLE IF NOT EXISTS 'TipoEvento'(" +
                "'_id'            INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "'TevNome'        TEXT NOT NULL," +
                "'TevCor'         INTEGER NOT NULL," +
                "'TevIcone'       TEXT NULL," +
                "'TevPrioridade'  INTEGER NOT NULL," +
                "'TevAtivo'       BOOLEAN NOT NULL" +
                ");");
        EventTypeSeeder.insertDefaultEventTypes(context, db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Evento is created first because Alarme and EventoRecorrente reference its _id.
        db.execSQL("CREATE TABLE 'Evento'(" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "'EveTipo' INTEGER NOT NULL," +
                "'EveData' DATE NOT NULL," +
                "'EveHora' TIME," +
                "'EveHoraFim' TIME," +
                "'EveTitulo' TEXT NOT NULL," +
                "'EveDescricao' TEXT," +
                "'EveEventoConcluido' BOOLEAN," +
                "'EveIdRecorrenciaEvento' INTEGER" +
                ");");
        db.execSQL("CREATE TABLE 'Alarme'(" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'AlaTipo' TEXT," +
                "'AlaAcao' TEXT," +
                "'AlaReferencia' TEXT," +
                "'AlaAlarmeAtivo' BOOLEAN," +
                "'AlaTimeEmMilisseg' INTEGER," +
                "'AlaMinutosAntes' INTEGER," +
                "'AlaModoAlerta' TEXT," +
                "'AlaIdEvento' INTEGER," +
                    "FOREIGN KEY('AlaIdEvento') REFERENCES 'Evento'('_id') ON DELETE CASCADE" +
                ");");
        // RecIdEventoReferencia is UNIQUE, so an event has at most one recurrence rule, and
        // deleting the event deletes its rule.
        db.execSQL("CREATE TABLE 'EventoRecorrente'(" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "'RecTipo' INTEGER NOT NULL," +
                "'RecSequencia' INTEGER NOT NULL," +
                "'RecDiasSemana' TEXT NULL," +
                "'RecDataFim' DATE NULL," +
                "'RecOcorrencias' INTEGER NULL," +
                "'RecIdEventoReferencia' INTEGER NOT NULL UNIQUE," +
                "FOREIGN KEY('RecIdEventoReferencia') REFERENCES 'Evento'('_id') ON DELETE CASCADE" +
                ");");
        // Each row is keyed by a date and a recurrence rule, and that pair is unique: a date has
        // at most one row per rule. Rows are deleted together with their rule.
        db.execSQL("CREATE TABLE 'EventoVirtualDados'(" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "'EvdEventoConcluido' BOOLEAN," +
                "'EvdDataReferencia' DATE NOT NULL," +
                "'EvdIdEventoRecorrente' INTEGER NOT NULL," +
                "UNIQUE(EvdDataReferencia, EvdIdEventoRecorrente)," +
                "FOREIGN KEY('EvdIdEventoRecorrente') REFERENCES 'EventoRecorrente'('_id') ON DELETE CASCADE" +
                ");");

        // The type table is created last, and the seeder runs inside the same creation call.
        createTipoEventoTable(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        if (! db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion is read. The cases do not fall through: each one lists every step its
        // version lacks, then break leads to the shared EveHoraFim step. For example, from version
        // 2 the type table is rebuilt and seeded, AlaModoAlerta is added, then EveHoraFim is
        // added.
        switch (oldVersion) {
            case 1:

                db.execSQL("CREATE TABLE 'EventoRecorrente'(" +
                        "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "'RecTipo' INTEGER NOT NULL," +
                        "'RecSequencia' INTEGER NOT NULL," +
                        "'RecDiasSemana' TEXT NULL," +
                        "'RecDataFim' DATE NULL," +
                        "'RecOcorrencias' INTEGER NULL," +
                        "'RecIdEventoReferencia' INTEGER NOT NULL UNIQUE," +
                        "FOREIGN KEY('RecIdEventoReferencia') REFERENCES 'Evento'('_id') ON DELETE CASCADE" +
                        ");");
                db.execSQL("CREATE TABLE 'EventoVirtualDados'(" +
                        "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        "'EvdEventoConcluido' BOOLEAN," +
                        "'EvdDataReferencia' DATE NOT NULL," +
                        "'EvdIdEventoRecorrente' INTEGER NOT NULL," +
                        "UNIQUE(EvdDataReferencia, EvdIdEventoRecorrente)," +
                        "FOREIGN KEY('EvdIdEventoRecorrente') REFERENCES 'EventoRecorrente'('_id') ON DELETE CASCADE" +
                        ");");

                db.execSQL("UPDATE Alarme SET AlaAcao=NULL");

                createTipoEventoTable(db);

                db.execSQL("ALTER TABLE Alarme ADD COLUMN 'AlaModoAlerta' TEXT");
                break;
            case 2:

                createTipoEventoTable(db);

                db.execSQL("ALTER TABLE Alarme ADD COLUMN 'AlaModoAlerta' TEXT");
                break;
            case 3:

                db.execSQL("ALTER TABLE Alarme ADD COLUMN 'AlaModoAlerta' TEXT");
                break;
            // Version 4 lacks only the end-time column, so nothing runs before the shared step.
            case 4:

                break;
            default:
                // Unknown versions are left untouched
                return;
        }

        // Every handled version ends up with the end-time column
        db.execSQL("ALTER TABLE Evento ADD COLUMN 'EveHoraFim' TIME");
    }
}
