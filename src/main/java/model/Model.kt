/*
 * Immutable filter and query shapes. Each sealed class has one subclass per case, and each case
 * wraps a data class whose fields are nullable, so an unset field is null. Sampled.seed and
 * Join.kind default to EmptyOption instead, which keeps an unset option apart from an explicit
 * null. Cases nest through shared types such as Limits, Position, Bounds and Value.
 */
package model

import option.EmptyOption

sealed class Filter {
    /**
     * The case classes are plain classes, so two Simple instances are equal only when identical;
     * compare their data instead.
     */
    class Simple(val data: Data) : Filter() {
        data class Data(val value: String?)
    }

    class Group(val data: Data) : Filter() {
        /** A null [orders] list counts as an empty one. */
        data class Data(
            val orders: List<Order>?,
            val minimum: Double?,
            val maximum: Double?,
            val average: Double?,
            val limit: Int?,
            val offset: Int?,
            val timeout: Long?
        )
    }

    class Sampled(val data: Data) : Filter() {
        /**
         * seed is typed Any so it can hold EmptyOption or any value; data class equality compares
         * it with equals.
         */
        data class Data(val size: Int?, val seed: Any = EmptyOption)
    }

    class Join(val data: Data) : Filter() {
        data class Data(val left: Value?, val right: Value?, val bound: Bound?, val kind: Any = EmptyOption)
    }

    class Raw(val data: Data) : Filter() {
        data class Data(val name: String?, val kind: RawPayload?)
    }
}

sealed class Bound {
    /**
     * Shares Limits with Comparison.Limited, so both cases carry the same data class.
     */
    class Limited(val data: Limits) : Bound()

    class Ranged(val data: Data) : Bound() {
        data class Data(val upper: Double?)
    }
}

data class RawPayload(val name: String?, val kind: String?, val arg: String?, val extra: String?)

/**
 * Declared upper before lower, so Bounds(1.0, 0.0) has upper 1.0 and lower 0.0.
 */
data class Bounds(val upper: Double?, val lower: Double?)

sealed class Grouping {
    class Keyed(val data: Data) : Grouping() {
        data class Data(val index: Int?, val kind: GroupKind?, val position: Position?)
    }
}

sealed class GroupKind {
    class Bounded(val data: Data) : GroupKind() {
        /**
         * Declared third, second, first, so a positional call must pass them in that order; named
         * arguments avoid mixing them up.
         */
        data class Data(val id: String?, val position: Position?, val third: Limits?, val second: Limits?, val first: Limits?)
    }

    class Ranged(val data: Data) : GroupKind() {
        data class Data(val id: String?, val position: Position?, val limits: Limits?)
    }
}

data class Request(val key: String?, val sort: String?, val count: Int?, val offset: Int?, val extra: String?, val tail: String?)

sealed class Order {
    /**
     * A singleton, so every use refers to the same instance.
     */
    object Unspecified : Order()

    class Field(val data: Data) : Order() {
        data class Data(val column: String?)
    }
}

data class Limits(val count: Int?, val moment: Long?)

sealed class Key {
    class Range(val data: Data) : Key() {
        data class Data(val from: String?, val to: String?)
    }

    class Literal(val data: Data) : Key() {
        data class Data(val value: String?)
    }
}

sealed class Value {
    class Literal(val data: Data) : Value() {
        data class Data(val value: String?)
    }

    class Range(val data: Data) : Value() {
        data class Data(val low: Double?, val high: Double?)
    }
}

sealed class Comparison {
    class Limited(val data: Limits) : Comparison()

    class Single(val data: Data) : Comparison() {
        data class Data(val value: String?)
    }

    class Compare(val data: Data) : Comparison() {
        /**
         * start and end are separate Bounds, each of which may be null on its own.
         */
        data class Data(val flag: Boolean?, val start: Bounds?, val end: Bounds?)
    }
}

data class Position(val index: Int?, val label: String?, val offset: Int?)
