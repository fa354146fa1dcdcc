// Stand-in for androidx.sqlite's SupportSQLiteStatement, as the first commit's SqlDatabase returns
// it from compileStatement: a compiled statement, bound as a SqlBindTarget. No member of its own is called.
package app.db.sqlite;

public interface SqlStatement extends SqlBindTarget {
}
