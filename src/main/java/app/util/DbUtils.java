/*
 * Two database helpers: one reads a table's AUTOINCREMENT counter from SQLITE_SEQUENCE and returns
 * null when there is no row or the query fails, and one joins strings with commas.
 */
package app.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DbUtils {

    public static Long getSequenceValue(SQLiteDatabase db, String tabela) {
        try (Cursor c = db.rawQuery("SELECT seq FROM SQLITE_SEQUENCE WHERE name = ? LIMIT 1;", new String[]{tabela})) {
            c.moveToFirst();
            return c.getLong(c.getColumnIndex("seq"));
        }
        catch (Exception e) {
        }
        return null;
    }

    public static String joinWithComma(List<String> strings) {
        String colunas = "";
        for(String c : strings)
            colunas = colunas + c + ",";
        // Drops the trailing comma, so ["a","b"] gives "a,b"; an empty list makes this substring
        // throw.
        return colunas.substring(0, colunas.length() - 1);
    }
}
