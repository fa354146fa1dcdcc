/*
 * Holds a SQL string and its positional arguments for the SQLite support layer. bindTo passes the
 * array to bindAll, which numbers the arguments from 1 and binds each one by its runtime type.
 */
package app.db.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class SimpleSqlQuery implements SupportSQLiteQuery {

	private final String sql;
	private final Object[] bindArgs;


	public SimpleSqlQuery(String query) {
		this(query, null);
	}

	public SimpleSqlQuery(String query, Object[] bindArgs) {
		this.sql = query;
		this.bindArgs = bindArgs;
	}

	/**
	 * Each Java type maps to one of five bind calls. Float widens to double; Integer, Short, Byte
	 * and Boolean widen to long, with true as 1 and false as 0. Any other type, such as a
	 * Character, throws IllegalArgumentException.
	 */
	private static void bindArgument(SupportSQLiteProgram bindTarget, int i, Object argument) {
		if (argument == null) {
			bindTarget.bindNull(i);
		} else if (argument instanceof byte[]) {
			bindTarget.bindBlob(i, (byte[]) argument);
		} else if (argument instanceof Float) {
			bindTarget.bindDouble(i, ((Float) argument).floatValue());
		} else if (argument instanceof Double) {
			bindTarget.bindDouble(i, ((Double) argument).doubleValue());
		} else if (argument instanceof Long) {
			bindTarget.bindLong(i, ((Long) argument).longValue());
		} else if (argument instanceof Integer) {
			bindTarget.bindLong(i, ((Integer) argument).intValue());
		} else if (argument instanceof Short) {
			bindTarget.bindLong(i, ((Short) argument).shortValue());
		} else if (argument instanceof Byte) {
			bindTarget.bindLong(i, ((Byte) argument).byteValue());
		} else if (argument instanceof String) {
			bindTarget.bindString(i, (String) argument);
		} else if (argument instanceof Boolean) {
			bindTarget.bindLong(i, (Boolean) argument ? 1L : 0L);
		} else {
			throw new IllegalArgumentException("Cannot bind " + argument + " at index " + i + " Supported types: null, byte[], float, double, long, int, short, byte, string");
		}
	}

	public static void bindAll(SupportSQLiteProgram bindTarget, Object[] bindArgs) {
		// A null array binds nothing, which matches getArgCount returning 0.
		if (bindArgs == null) return;
		var i = 0;
		for (var arg : bindArgs) {
			// The pre-increment gives SQLite's 1-based indexes: for {"a", 5}, "a" binds at 1 as a
			// string and 5 binds at 2 as a long.
			bindArgument(bindTarget, ++i, arg);
		}
	}

	@Override
	public String getSql() {
		return sql;
	}

	@Override
	public int getArgCount() {
		return bindArgs == null ? 0 : bindArgs.length;
	}

	@Override
	public void bindTo(SupportSQLiteProgram bindTarget) {
		bindAll(bindTarget, bindArgs);
	}
}
