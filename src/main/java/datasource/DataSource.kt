package datasource

/** A source of data whose loads AppUtils runs, catches and retries. */
interface DataSource
