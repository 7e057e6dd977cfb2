/*
 * Tests structural equality and validity over a model of filters, orders, keys, values,
 * comparisons, groupings and small records. Equality needs the same variant and every field equal,
 * with some nulls treated as empty. Validity needs required fields present, option fields left as
 * EmptyOption, and ids either present or null. The private builders fix every field except the one
 * a test varies, so each assertion isolates a single field.
 */
package app.filter.equality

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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FilterEqualityTest {
    private fun field(c: String?) = Order.Field(Order.Field.Data(c))
    /**
     * Only orders and timeout vary; the other numbers are fixed, so two groups differ only where a
     * test says they do.
     */
    private fun group(orders: List<Order>?, timeout: Long? = 5) =
        Filter.Group(Filter.Group.Data(orders, 1.0, 9.0, 4.5, 10, 0, timeout))
    private fun simple(v: String?) = Filter.Simple(Filter.Simple.Data(v))
    /**
     * The seed defaults to EmptyOption, the unset option value; any other value counts as a set
     * option.
     */
    private fun sampled(seed: Any = option.EmptyOption) = Filter.Sampled(Filter.Sampled.Data(3, seed))
    private fun lit(v: String?) = Value.Literal(Value.Literal.Data(v))
    /**
     * kind defaults to EmptyOption and left defaults to literal "a"; the right side is always
     * literal "b".
     */
    private fun join(bound: Bound?, kind: Any = option.EmptyOption, left: Value = lit("a")) =
        Filter.Join(Filter.Join.Data(left, lit("b"), bound, kind))
    private fun limited(count: Int?) = Bound.Limited(Limits(count, 7L))
    private fun ranged(upper: Double?) = Bound.Ranged(Bound.Ranged.Data(upper))
    private fun raw(p: RawPayload?) = Filter.Raw(Filter.Raw.Data("r", p))
    private fun payload(arg: String?) = RawPayload("n", "k", arg, "x")
    private fun pos(label: String?) = Position(1, label, 0)
    /**
     * first defaults to Limits(1, 2L) and position to pos("p"), while the two middle fields are
     * always null.
     */
    private fun bounded(id: String?, first: Limits? = Limits(1, 2L), position: Position? = pos("p")) =
        GroupKind.Bounded(GroupKind.Bounded.Data(id, position, null, null, first))
    private fun rangedKind(limits: Limits?) = GroupKind.Ranged(GroupKind.Ranged.Data("id", pos("p"), limits))
    private fun keyed(kind: GroupKind?, index: Int? = 0, position: Position? = pos("p")) =
        Grouping.Keyed(Grouping.Keyed.Data(index, kind, position))

    @Test
    fun filtersEqualOnlyWhenSameVariantAndEveryFieldMatches() {
        // Equal lists of orders, including an Unspecified entry, make equal groups.
        assertTrue(filtersEqual(group(listOf(field("c"), Order.Unspecified)), group(listOf(field("c"), Order.Unspecified))))
        // Only the timeout differs, 5 against 6, and that alone breaks equality.
        assertFalse(filtersEqual(group(listOf(field("c"))), group(listOf(field("c")), timeout = 6)))
        assertFalse(filtersEqual(group(listOf(field("c"))), group(listOf(field("d")))))
        // List length counts too: one field against two equal fields is unequal.
        assertFalse(filtersEqual(group(listOf(field("c"))), group(listOf(field("c"), field("c")))))
        // Different variants never compare equal, whatever their fields hold.
        assertFalse(filtersEqual(simple("a"), raw(null)))
        // Two null filters are equal, but null against a real filter is not.
        assertTrue(filtersEqual(null, null))
        assertFalse(filtersEqual(simple("a"), null))
        // a null orders list equals an empty one
        assertTrue(filtersEqual(group(null), group(emptyList())))
        // A null list is still unequal to a non-empty one.
        assertFalse(filtersEqual(group(null), group(listOf(Order.Unspecified))))
        // a missing Join bound matches only another missing bound
        assertTrue(filtersEqual(join(null), join(null)))
        // Checked both ways, since a null bound on either side must fail.
        assertFalse(filtersEqual(join(null), join(limited(1))))
        assertFalse(filtersEqual(join(limited(1)), join(null)))
    }

    @Test
    fun isValidRequiresFieldsUnsetOptionsAndIdsPresentOrNull() {
        // A null filter counts as valid.
        assertTrue((null as Filter?).isValid())
        assertTrue(group(listOf(Order.Unspecified)).isValid())
        assertFalse(group(null, timeout = null).isValid())
        // A field order with a null column invalidates its whole group, so validity descends into
        // nested orders.
        assertFalse(group(listOf(field(null))).isValid())
        // a sampling seed and a join kind are valid only when left unset
        assertTrue(sampled().isValid())
        assertFalse(sampled(42L).isValid())
        assertTrue(join(null).isValid())
        assertFalse(join(null, kind = "inner").isValid())
        // ids are checked with isPresentOrNull, the index with isPresent
        assertTrue(keyed(bounded(null)).isValid())
        assertFalse(keyed(bounded("id"), index = null).isValid())
    }

    @Test
    fun filterVariantBranches() {
        assertFalse(filtersEqual(simple("a"), simple("b")))
        // Unset seeds compare equal, and a set seed differs from an unset one.
        assertTrue(filtersEqual(sampled(), sampled()))
        assertFalse(filtersEqual(sampled(), sampled(1L)))
        // Join equality also covers its kind and both sides, not only its bound.
        assertFalse(filtersEqual(join(null), join(null, kind = "inner")))
        assertFalse(filtersEqual(join(null), join(null, left = lit("z"))))
        assertTrue(filtersEqual(join(limited(1)), join(limited(1))))
        assertFalse(filtersEqual(join(limited(1)), join(limited(2))))
        // Limited and Ranged are different bound variants, so they differ even though both carry
        // 1.
        assertFalse(filtersEqual(join(limited(1)), join(ranged(1.0))))
        assertFalse(filtersEqual(join(ranged(1.0)), join(ranged(2.0))))
        // Raw payloads compare field by field, and a null payload equals only another null.
        assertTrue(filtersEqual(raw(null), raw(null)))
        assertTrue(filtersEqual(raw(payload("a")), raw(payload("a"))))
        assertFalse(filtersEqual(raw(payload("a")), raw(payload("b"))))
        assertFalse(filtersEqual(raw(null), raw(payload("a"))))

        assertFalse(simple(null).isValid())
        // Validity descends into the bound: a null count inside Limits fails the join.
        assertFalse(join(limited(null)).isValid())
        assertTrue(join(ranged(1.0)).isValid())
        assertFalse(join(ranged(null)).isValid())
        // A null literal on the left side invalidates the join.
        assertFalse(join(null, left = lit(null)).isValid())
        // A null raw payload is valid, but a payload with a null argument is not.
        assertTrue(raw(null).isValid())
        assertFalse(raw(payload(null)).isValid())
    }

    @Test
    fun groupingBranches() {
        assertTrue(groupingEqual(keyed(bounded("id")), keyed(bounded("id"))))
        // Bounded kinds compare their first Limits: 2L against 3L differs.
        assertFalse(groupingEqual(keyed(bounded("id")), keyed(bounded("id", first = Limits(1, 3L)))))
        assertFalse(groupingEqual(keyed(bounded("id")), keyed(rangedKind(null))))
        // A null kind equals no real kind.
        assertFalse(groupingEqual(keyed(null), keyed(rangedKind(null))))
        assertFalse(groupingEqual(keyed(rangedKind(null)), keyed(rangedKind(Limits(1, 2L)))))
        // The grouping's own position is compared too: label "p" against "q".
        assertFalse(groupingEqual(keyed(null), keyed(null, position = pos("q"))))

        assertTrue(keyed(null).isValid())
        // A null label inside the kind's position fails validation of the whole grouping.
        assertFalse(keyed(bounded("id", position = pos(null))).isValid())
        assertFalse(keyed(rangedKind(Limits(null, 2L))).isValid())
        // The grouping's own position is validated as well.
        assertFalse(keyed(null, position = pos(null)).isValid())
    }

    @Test
    fun orderKeyValueComparisonBranches() {
        assertTrue(orderEqual(Order.Unspecified, Order.Unspecified))
        assertFalse(orderEqual(Order.Unspecified, field("c")))
        assertFalse(orderEqual(field("c"), field("d")))
        val range = Key.Range(Key.Range.Data("a", "b"))
        // Ranges compare both ends: "b" against "c".
        assertFalse(keyEqual(range, Key.Range(Key.Range.Data("a", "c"))))
        assertFalse(keyEqual(range, Key.Literal(Key.Literal.Data("a"))))
        // Value variants differ from each other whatever their contents.
        assertFalse(valueEqual(lit("a"), Value.Range(Value.Range.Data(1.0, 2.0))))
        assertFalse(valueEqual(Value.Range(Value.Range.Data(1.0, 2.0)), Value.Range(Value.Range.Data(1.0, 3.0))))
        val compare = Comparison.Compare(Comparison.Compare.Data(true, Bounds(2.0, 1.0), null))
        // A null Bounds equals Bounds(null, null), as boundsEqual also shows below.
        assertTrue(comparisonEqual(compare, Comparison.Compare(Comparison.Compare.Data(true, Bounds(2.0, 1.0), Bounds(null, null)))))
        assertFalse(comparisonEqual(compare, Comparison.Compare(Comparison.Compare.Data(true, Bounds(3.0, 1.0), null))))
        assertFalse(comparisonEqual(compare, Comparison.Single(Comparison.Single.Data(null))))
        // Limited comparisons compare the second limit too.
        assertFalse(comparisonEqual(Comparison.Limited(Limits(1, 2L)), Comparison.Limited(Limits(1, 3L))))

        assertTrue(Order.Unspecified.isValid())
        assertFalse(field(null).isValid())
        // A key range with both ends null is still valid, while a null key literal is not.
        assertTrue(Key.Range(Key.Range.Data(null, null)).isValid())
        assertFalse(Key.Literal(Key.Literal.Data(null)).isValid())
        assertFalse(lit(null).isValid())
        assertFalse(Value.Range(Value.Range.Data(1.0, null)).isValid())
        // Single with null data, and Compare with every field unset, are valid, so those fields
        // are optional.
        assertTrue(Comparison.Single(Comparison.Single.Data(null)).isValid())
        assertTrue(Comparison.Compare(Comparison.Compare.Data(null, null, Bounds(null, null))).isValid())
        // A null count in Limits fails, here inside a comparison.
        assertFalse(Comparison.Limited(Limits(null, 2L)).isValid())
    }

    @Test
    fun recordTypesCompareFieldsEvenWithOneSideNull() {
        // A null record equals one whose fields are all null, so missing and empty compare the
        // same.
        assertTrue(boundsEqual(null, Bounds(null, null)))
        assertFalse(boundsEqual(Bounds(1.0, 0.0), Bounds(1.0, null)))
        assertTrue(limitsEqual(null, Limits(null, null)))
        // A null Position still differs from one with its fields set.
        assertFalse(positionEqual(null, pos("p")))
        val request = Request("k", "s", 1, 0, null, null)
        assertTrue(requestEqual(request, Request("k", "s", 1, 0, null, null)))
        // Only the last field differs, null against "t", and that breaks equality.
        assertFalse(requestEqual(request, Request("k", "s", 1, 0, null, "t")))

        assertTrue(request.isValid())
        // A null first field makes the request invalid.
        assertFalse(Request(null, "s", 1, 0, null, null).isValid())
        // The second Limits field is required too.
        assertFalse(Limits(1, null).isValid())
        assertFalse(pos(null).isValid())
    }
}
