package app.db.sqlite;

import java.io.Closeable;

/**
 * Receives positional bind values, indexes starting at 1.
 */
public interface SqlBindTarget extends Closeable {

	void bindBlob(int i, byte[] blobBytes);

	void bindString(int i, String argString);

	void bindNull(int i);

	void bindDouble(int i, double floatRes);

	void bindLong(int i, long longRes);
}
