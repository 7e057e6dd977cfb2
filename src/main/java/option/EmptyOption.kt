package option

/** The value of an option field that is left unset. */
object EmptyOption
