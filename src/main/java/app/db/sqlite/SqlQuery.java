// Stand-in for androidx.sqlite's SupportSQLiteQuery, as the first commit's app/db/sqlite files use
// it: a SQL string and the way its arguments are bound.
package app.db.sqlite;

public interface SqlQuery {

	String getSql();

	void bindTo(SqlBindTarget bindTarget);
}
