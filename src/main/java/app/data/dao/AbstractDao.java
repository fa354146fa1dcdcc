/*
 * Base for the DAO classes: it gives subclasses a db handle from the application's shared database
 * helper.
 */
package app.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

public class AbstractDao {
    protected SQLiteDatabase db;
    private Context context;

    public AbstractDao(Context context) {
        this.context = context;
    }

    /**
     * Must run before any use of db; each call fetches the writable database again from the
     * application-wide helper.
     */
    public void open() {
        DatabaseHelper databaseHelper = ApplicationImpl.getInstance().getDatabase();
        db = databaseHelper.getWritableDatabase();
    }

    public void close() {
        // Nothing to release: the shared database stays open.
    }
}
