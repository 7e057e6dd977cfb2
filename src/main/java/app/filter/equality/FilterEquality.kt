/*
 * Provides structural equality and validity checks for the filter model types: each *Equal
 * function compares two nullable values, and each isValid extension checks one nullable receiver.
 * Equality matches on the left value's subtype and requires the right value to be the same
 * subtype. It then compares fields pairwise through valuesEqual or optionsEqual and hands nested
 * types to the matching function, such as orderEqual, valueEqual, limitsEqual or positionEqual.
 * Validity follows the same shape: leaf fields go through isPresent or isPresentOrNull, and nested
 * parts go through their own isValid. Neither family keeps any state, so the calls can be made in
 * any order.
 */
package app.filter.equality

import helpers.isPresent
import helpers.isPresentOrNull
import helpers.optionsEqual
import helpers.valuesEqual
import model.Bound
import model.Bounds
import model.Comparison
import model.Filter
import model.GroupKind
import model.Grouping
import model.Key
import model.Limits
import model.Order
import model.Position
import model.RawPayload
import model.Request
import model.Value
import option.EmptyOption

/**
 * A subtype mismatch returns false before any field is read, and two nulls count as equal. Each
 * branch compares only the fields of its own subtype.
 */
fun filtersEqual(lhs: Filter?, rhs: Filter?): Boolean =
    when (lhs) {
        null -> rhs == null
        is Filter.Simple -> rhs is Filter.Simple && valuesEqual(lhs.data.value, rhs.data.value)
        is Filter.Group -> rhs is Filter.Group &&
            ((lhs.data.orders ?: emptyList()).size == (rhs.data.orders ?: emptyList()).size) &&
            (lhs.data.orders ?: emptyList()).mapIndexed { index, value -> value to (rhs.data.orders ?: emptyList())[index] }.all {
                // Null order lists are treated as empty, so null and an empty list compare equal.
                // The size check runs before this pairing, which keeps the index into the right
                // list in range: two orders against null stops at 2 != 0 without indexing.
                orderEqual(it.first, it.second)
            } &&
            valuesEqual(lhs.data.minimum, rhs.data.minimum) &&
            valuesEqual(lhs.data.maximum, rhs.data.maximum) &&
            valuesEqual(lhs.data.average, rhs.data.average) &&
            valuesEqual(lhs.data.limit, rhs.data.limit) &&
            valuesEqual(lhs.data.offset, rhs.data.offset) &&
            valuesEqual(lhs.data.timeout, rhs.data.timeout)
        is Filter.Sampled -> rhs is Filter.Sampled &&
            valuesEqual(lhs.data.size, rhs.data.size) &&
            optionsEqual(lhs.data.seed, rhs.data.seed)
        is Filter.Join -> rhs is Filter.Join &&
            valueEqual(lhs.data.left, rhs.data.left) &&
            valueEqual(lhs.data.right, rhs.data.right) &&
            optionsEqual(lhs.data.kind, rhs.data.kind) &&
            when (lhs.data.bound) {
                // In each && chain the right side's is-check comes first, so its cast runs only
                // after the subtype is known. The left cast repeats the branch's own test. Ranged
                // bounds compare only upper.
                null -> rhs.data.bound == null
                is Bound.Limited -> rhs.data.bound is Bound.Limited &&
                    valuesEqual((lhs.data.bound as Bound.Limited).data.moment, (rhs.data.bound as Bound.Limited).data.moment) &&
                    valuesEqual((lhs.data.bound as Bound.Limited).data.count, (rhs.data.bound as Bound.Limited).data.count)
                is Bound.Ranged -> rhs.data.bound is Bound.Ranged && valuesEqual((lhs.data.bound as Bound.Ranged).data.upper, (rhs.data.bound as Bound.Ranged).data.upper)
            }
        is Filter.Raw -> rhs is Filter.Raw && valuesEqual(lhs.data.name, rhs.data.name) && when {
            // The payload is compared only when at least one side has one. If just one side does,
            // the other side's fields reach valuesEqual as null. Two absent payloads count as
            // equal.
            lhs.data.kind != null || rhs.data.kind != null -> valuesEqual(lhs.data.kind?.name, rhs.data.kind?.name) &&
                valuesEqual(lhs.data.kind?.kind, rhs.data.kind?.kind) &&
                valuesEqual(lhs.data.kind?.arg, rhs.data.kind?.arg) &&
                valuesEqual(lhs.data.kind?.extra, rhs.data.kind?.extra)
            else -> true
        }
    }

/**
 * Two nulls are equal. A single null side is not rejected here; it passes null upper and lower to
 * valuesEqual. requestEqual, limitsEqual and positionEqual handle null the same way.
 */
fun boundsEqual(lhs: Bounds?, rhs: Bounds?): Boolean =
    when {
        lhs == null && rhs == null -> true
        else -> valuesEqual(lhs?.upper, rhs?.upper) && valuesEqual(lhs?.lower, rhs?.lower)
    }

fun groupingEqual(lhs: Grouping?, rhs: Grouping?): Boolean =
    when (lhs) {
        null -> rhs == null
        is Grouping.Keyed -> rhs is Grouping.Keyed &&
            valuesEqual(lhs.data.index, rhs.data.index) &&
            when (lhs.data.kind) {
                // A bounded kind compares its id, its position and all three limits. A ranged kind
                // compares its id, its position and one limits. The outer position is compared
                // after either branch, including when kind is null.
                null -> rhs.data.kind == null
                is GroupKind.Bounded -> rhs.data.kind is GroupKind.Bounded &&
                    valuesEqual((lhs.data.kind as GroupKind.Bounded).data.id, (rhs.data.kind as GroupKind.Bounded).data.id) &&
                    positionEqual((lhs.data.kind as GroupKind.Bounded).data.position, (rhs.data.kind as GroupKind.Bounded).data.position) &&
                    limitsEqual((lhs.data.kind as GroupKind.Bounded).data.third, (rhs.data.kind as GroupKind.Bounded).data.third) &&
                    limitsEqual((lhs.data.kind as GroupKind.Bounded).data.second, (rhs.data.kind as GroupKind.Bounded).data.second) &&
                    limitsEqual((lhs.data.kind as GroupKind.Bounded).data.first, (rhs.data.kind as GroupKind.Bounded).data.first)
                is GroupKind.Ranged -> rhs.data.kind is GroupKind.Ranged &&
                    valuesEqual((lhs.data.kind as GroupKind.Ranged).data.id, (rhs.data.kind as GroupKind.Ranged).data.id) &&
                    positionEqual((lhs.data.kind as GroupKind.Ranged).data.position, (rhs.data.kind as GroupKind.Ranged).data.position) &&
                    limitsEqual((lhs.data.kind as GroupKind.Ranged).data.limits, (rhs.data.kind as GroupKind.Ranged).data.limits)
            } && positionEqual(lhs.data.position, rhs.data.position)
    }

fun requestEqual(lhs: Request?, rhs: Request?): Boolean =
    when {
        // Six fields are compared in a fixed order, and && stops at the first mismatch.
        lhs == null && rhs == null -> true
        else -> valuesEqual(lhs?.key, rhs?.key) &&
            valuesEqual(lhs?.sort, rhs?.sort) &&
            valuesEqual(lhs?.count, rhs?.count) &&
            valuesEqual(lhs?.offset, rhs?.offset) &&
            valuesEqual(lhs?.extra, rhs?.extra) &&
            valuesEqual(lhs?.tail, rhs?.tail)
    }

fun orderEqual(lhs: Order?, rhs: Order?): Boolean =
    when (lhs) {
        // Unspecified orders carry no fields, so any two of them are equal.
        null -> rhs == null
        is Order.Unspecified -> rhs is Order.Unspecified
        is Order.Field -> rhs is Order.Field && valuesEqual(lhs.data.column, rhs.data.column)
    }

fun limitsEqual(lhs: Limits?, rhs: Limits?): Boolean =
    when {
        lhs == null && rhs == null -> true
        else -> valuesEqual(lhs?.count, rhs?.count) && valuesEqual(lhs?.moment, rhs?.moment)
    }

fun keyEqual(lhs: Key?, rhs: Key?): Boolean =
    when (lhs) {
        // Range keys compare both ends; literal keys compare their single value.
        null -> rhs == null
        is Key.Range -> rhs is Key.Range && valuesEqual(lhs.data.from, rhs.data.from) && valuesEqual(lhs.data.to, rhs.data.to)
        is Key.Literal -> rhs is Key.Literal && valuesEqual(lhs.data.value, rhs.data.value)
    }

fun valueEqual(lhs: Value?, rhs: Value?): Boolean =
    when (lhs) {
        // Join sides in filtersEqual come through here, so literal and range values never match
        // each other.
        null -> rhs == null
        is Value.Literal -> rhs is Value.Literal && valuesEqual(lhs.data.value, rhs.data.value)
        is Value.Range -> rhs is Value.Range && valuesEqual(lhs.data.low, rhs.data.low) && valuesEqual(lhs.data.high, rhs.data.high)
    }

fun comparisonEqual(lhs: Comparison?, rhs: Comparison?): Boolean =
    when (lhs) {
        // Compare entries reach start and end through safe calls. A missing start or end passes
        // null for both its lower and upper.
        null -> rhs == null
        is Comparison.Limited -> rhs is Comparison.Limited && valuesEqual(lhs.data.count, rhs.data.count) && valuesEqual(lhs.data.moment, rhs.data.moment)
        is Comparison.Single -> rhs is Comparison.Single && valuesEqual(lhs.data.value, rhs.data.value)
        is Comparison.Compare -> rhs is Comparison.Compare &&
            valuesEqual(lhs.data.flag, rhs.data.flag) &&
            valuesEqual(lhs.data.start?.lower, rhs.data.start?.lower) &&
            valuesEqual(lhs.data.start?.upper, rhs.data.start?.upper) &&
            valuesEqual(lhs.data.end?.lower, rhs.data.end?.lower) &&
            valuesEqual(lhs.data.end?.upper, rhs.data.end?.upper)
    }

fun positionEqual(lhs: Position?, rhs: Position?): Boolean =
    when {
        lhs == null && rhs == null -> true
        else -> valuesEqual(lhs?.index, rhs?.index) &&
            valuesEqual(lhs?.label, rhs?.label) &&
            valuesEqual(lhs?.offset, rhs?.offset)
    }

fun Filter?.isValid(): Boolean =
    when (this) {
        // A null filter is valid. A null order list also counts as valid, and each order that is
        // present must pass Order.isValid.
        null -> true
        is Filter.Simple -> data.value.isPresent()
        is Filter.Group -> data.minimum.isPresent() && data.maximum.isPresent() && data.average.isPresent() && (data.orders?.all { it.isValid() } ?: true) && data.limit.isPresent() && data.offset.isPresent() && data.timeout.isPresent()
        // a sampling seed is only accepted when it is left unset
        is Filter.Sampled -> data.size.isPresent() && data.seed is EmptyOption
        // likewise the join kind must be left unset
        is Filter.Join -> data.left.isValid() && data.right.isValid() && data.kind is EmptyOption && when (data.bound) {
            // An unbounded join is valid. A limited bound needs moment and count, and a ranged one
            // needs only upper; these are the same fields filtersEqual compares.
            null -> true
            is Bound.Limited -> (data.bound as Bound.Limited).data.moment.isPresent() && (data.bound as Bound.Limited).data.count.isPresent()
            is Bound.Ranged -> (data.bound as Bound.Ranged).data.upper.isPresent()
        }
        is Filter.Raw -> data.name.isPresent() && when (val kind = data.kind) {
            // Binding kind as a local val lets the compiler smart-cast it, so the explicit casts
            // used in other branches are not needed. An absent payload is valid.
            null -> true
            is RawPayload -> kind.name.isPresent() && kind.kind.isPresent() && kind.arg.isPresent() && kind.extra.isPresent()
        }
    }

fun Grouping?.isValid(): Boolean =
    when (this) {
        null -> true
        is Grouping.Keyed ->
            data.index.isPresent() && when (data.kind) {
                // The kind's id is checked with isPresentOrNull, while index uses isPresent.
                // Nested positions and limits use their own isValid, and the outer position is
                // checked even when kind is null.
                null -> true
                is GroupKind.Bounded ->
                    (data.kind as GroupKind.Bounded).data.id.isPresentOrNull() && (data.kind as GroupKind.Bounded).data.position.isValid() && (data.kind as GroupKind.Bounded).data.third.isValid() && (data.kind as GroupKind.Bounded).data.second.isValid() && (data.kind as GroupKind.Bounded).data.first.isValid()
                is GroupKind.Ranged ->
                    (data.kind as GroupKind.Ranged).data.id.isPresentOrNull() && (data.kind as GroupKind.Ranged).data.position.isValid() && (data.kind as GroupKind.Ranged).data.limits.isValid()
            } && data.position.isValid()
    }

fun Request?.isValid(): Boolean =
    when {
        // Only extra and tail go through isPresentOrNull; key, sort, count and offset must pass
        // isPresent.
        this == null -> true
        else -> key.isPresent() && sort.isPresent() && extra.isPresentOrNull() && count.isPresent() && offset.isPresent() && tail.isPresentOrNull()
    }

fun Order?.isValid(): Boolean =
    when (this) {
        // Unspecified orders are always valid, because they have no column to check.
        null -> true
        is Order.Unspecified -> true
        is Order.Field -> data.column.isPresent()
    }

fun Limits?.isValid(): Boolean =
    when {
        // Both count and moment must pass isPresent.
        this == null -> true
        else -> count.isPresent() && moment.isPresent()
    }

fun Key?.isValid(): Boolean =
    when (this) {
        // Both ends of a range key use isPresentOrNull, while a literal key's value must pass
        // isPresent.
        null -> true
        is Key.Range -> data.from.isPresentOrNull() && data.to.isPresentOrNull()
        is Key.Literal -> data.value.isPresent()
    }

fun Value?.isValid(): Boolean =
    when (this) {
        // Both ends of a range value must pass isPresent, unlike the ends of a range key.
        null -> true
        is Value.Literal -> data.value.isPresent()
        is Value.Range -> data.low.isPresent() && data.high.isPresent()
    }

fun Comparison?.isValid(): Boolean =
    when (this) {
        // Start and end are reached through safe calls, so a missing start or end hands null to
        // isPresentOrNull for both of its bounds.
        null -> true
        is Comparison.Limited -> data.count.isPresent() && data.moment.isPresent()
        is Comparison.Single -> data.value.isPresentOrNull()
        is Comparison.Compare -> data.flag.isPresentOrNull() && data.start?.lower.isPresentOrNull() && data.start?.upper.isPresentOrNull() && data.end?.lower.isPresentOrNull() && data.end?.upper.isPresentOrNull()
    }

fun Position?.isValid(): Boolean =
    when {
        // A position needs index, label and offset to all pass isPresent.
        this == null -> true
        else -> index.isPresent() && label.isPresent() && offset.isPresent()
    }
