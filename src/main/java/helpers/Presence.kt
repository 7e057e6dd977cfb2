package helpers

/** Null-safe equality of two field values. */
fun valuesEqual(lhs: Any?, rhs: Any?): Boolean = lhs == rhs

/** Equality of two option fields; an unset option ([option.EmptyOption]) equals only another unset one. */
fun optionsEqual(lhs: Any?, rhs: Any?): Boolean = valuesEqual(lhs, rhs)

/** True when a required field holds a value. */
fun <T> T.isPresent(): Boolean = this != null

/** The relaxed check for optional fields: present, or null. */
fun <T> T?.isPresentOrNull(): Boolean = this == null || isPresent()
