package sqlite

/** An SQL statement with its `?` arguments, bound as strings. */
class SqlQuery(val sql: String, vararg val bindArgs: String)
