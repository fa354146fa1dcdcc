/*
 * Declares the database operations the app calls: plain and cancellable queries, statement
 * compilation, SQL execution with or without bound arguments, attached-database listing and
 * explicit transaction control.
 */
package app.db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {
	
	Cursor rawQueryWithSignal(SupportSQLiteQuery sqlQuery, CancellationSignal signal);

	Cursor rawQuery(String sql);

	void beginTransaction();

	void endTransaction();

	boolean inTransaction();

	List<Pair<String, String>> getAttachedDbs();

	void execSql(String sql);

	SupportSQLiteStatement compileStatement(String sql);

	String getPath();

	boolean isOpen();

	void setTransactionSuccessful();

	void execSqlWithArgs(String sql, Object[] bindArgs);

	Cursor query(SupportSQLiteQuery sqlQuery);
}
