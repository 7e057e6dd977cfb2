/*
 * Thin wrapper that passes a query's SQL and bind arguments, with an optional cancellation signal,
 * to rawQuery.
 */
package database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import sqlite.SqlQuery

/** Runs [SqlQuery]s on an SQLite database. */
class SqlDatabase(val database: SQLiteDatabase) {

    fun query(query: SqlQuery, cancellationSignal: CancellationSignal?): Cursor =
        database.rawQuery(query.sql, query.bindArgs, cancellationSignal)
}
