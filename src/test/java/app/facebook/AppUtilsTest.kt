/*
 * Robolectric tests for AppUtils helpers, each checked through its visible effects: card
 * background redraws and padding, currency lookups against real resource ids, cursors copied out
 * of SQLite, byte and bounds utilities, unsigned parsing, retry loops, exception catching, maps
 * with defaults and thread-context scoping. Coroutine tests run under the Delays dispatcher, which
 * records each requested delay and resumes at once, so wait lengths are checked without real time
 * passing. The redraws helper counts the invalidations a drawable sends to its callback during one
 * action.
 */
package app.facebook

import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView
import calculator.all.`in`.one.calculator.free.simplecalculator.Util.Retrofit.Model.Rates
import cardview.CardViewDelegate
import collections.MapWithDefault
import database.SqlDatabase
import datasource.DataSource
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import sqlite.SqlQuery

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    /**
     * An empty DataSource object serves as the receiver for the retry and catching extensions,
     * which use none of its members.
     */
    private val source = object : DataSource {}

    @Test
    fun updateBackgroundRadiusRedrawsOnChangeOnlyAndPadsForCompat() {
        val card = CardView(RuntimeEnvironment.getApplication()).apply { maxCardElevation = 4f }
        val delegate = CardViewDelegate(card)
        val background = AppUtils.getCardBackground(delegate)
        val padding = { listOf(card.paddingLeft, card.paddingTop, card.paddingRight, card.paddingBottom) }
        // A new radius invalidates the background once and becomes its corner radius.
        assertEquals(1, redraws(background) { AppUtils().updateBackgroundRadius(delegate, 10f) })
        assertEquals(10f, background.cornerRadius)
        // The same radius with no padding flags changed triggers no redraw, and padding stays
        // zero.
        assertEquals(0, redraws(background) { AppUtils().updateBackgroundRadius(delegate, 10f) })
        assertEquals(listOf(0, 0, 0, 0), padding())
        card.useCompatPadding = true
        // After compat padding is turned on, the same radius redraws once, so the call also reacts
        // to padding flags and not only to the radius.
        assertEquals(1, redraws(background) { AppUtils().updateBackgroundRadius(delegate, 10f) })
        assertTrue(background.useCompatPadding)
        // 4 + 10 (1 - cos 45°) = 6.93 and 4 * 1.5 + 2.93 = 8.93, rounded up
        assertEquals(listOf(7, 9, 7, 9), padding())
        // Without corner-overlap prevention the corner term drops out: horizontal padding is 4 and
        // vertical is 4 * 1.5 = 6.
        card.preventCornerOverlap = false
        assertEquals(1, redraws(background) { AppUtils().updateBackgroundRadius(delegate, 10f) })
        assertEquals(listOf(4, 6, 4, 6), padding())
    }

    @Test
    fun ratesAndFlagsKeepTheSame52Codes() {
        val resources = RuntimeEnvironment.getApplication().resources
        // The codes stay in this order because their flag ids must follow one another from the
        // first id checked below.
        val codes = ("AED ARS AUD BGN BRL BSD CAD CHF CLP CNY COP CZK DKK DOP EGP EUR FJD GBP GTQ HKD HRK HUF " +
            "IDR ILS INR ISK JPY KRW KZT MXN MYR NOK NZD PAB PEN PHP PKR PLN PYG RON RUB SAR SEK SGD THB TRY " +
            "TWD UAH USD UYU VND ZAR").split(" ")
        codes.forEachIndexed { i, code ->
            val rates = Rates()
            // A fresh Rates for each code shows that setting one code gives exactly that code a
            // rate of 1.0.
            AppUtils.setRateForCurrency(rates, code)
            assertEquals(code, 1.0, AppUtils.getRateForCurrency(rates, code))
            assertEquals(0x7f080178 + i, AppUtils.getCurrencyFlagResId(code))
            // The entry name ties each consecutive id to flag_ plus the lowercase code.
            assertEquals("flag_" + code.lowercase(), resources.getResourceEntryName(0x7f080178 + i))
        }
        val rates = Rates()
        // Lowercase "usd" matches none of the uppercase codes: every listed rate stays null, its
        // own lookup gives 0.0 and its flag id is -1.
        AppUtils.setRateForCurrency(rates, "usd")
        assertTrue(codes.all { AppUtils.getRateForCurrency(rates, it) == null })
        assertEquals(0.0, AppUtils.getRateForCurrency(rates, "usd"))
        assertEquals(-1, AppUtils.getCurrencyFlagResId("usd"))
    }

    @Test
    fun queryCopyIfWindowedCopiesWhatTheWindowCannotHold() {
        // create(null) opens an in-memory database that is gone once closed.
        val sqlite = SQLiteDatabase.create(null)
        // Column z has no declared type, so it holds the NULL later checked as FIELD_TYPE_NULL.
        sqlite.execSQL("CREATE TABLE t(n INTEGER, f REAL, s TEXT, b BLOB, z)")
        // 300 rows of 10 kB: more than a 2 MB cursor window holds
        sqlite.execSQL("WITH RECURSIVE c(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM c WHERE i < 300) " +
            "INSERT INTO t SELECT i, i / 2.0, 'r' || i, zeroblob(10000), NULL FROM c")
        val db = SqlDatabase(sqlite)
        val all = SqlQuery("SELECT * FROM t WHERE n > ? ORDER BY n", "0")
        // With the flag false, the cursor comes back as queried, however large the result.
        AppUtils.queryCopyIfWindowed(db, all, false).use { assertTrue(it is SQLiteCursor) }
        // With the flag true, a one-row result that fits its window still stays a SQLiteCursor.
        AppUtils.queryCopyIfWindowed(db, SqlQuery("SELECT * FROM t WHERE n = ?", "1"), true).use {
            assertTrue(it is SQLiteCursor)
        }
        // Only a result too large for the window is copied into a MatrixCursor, and the copy holds
        // all 300 rows.
        AppUtils.queryCopyIfWindowed(db, all, true).use {
            assertTrue(it is MatrixCursor)
            assertEquals(300, it.count)
            assertTrue(it.moveToLast())
            // The copy keeps each column's storage type; the last row has n 300, f 300 / 2.0 =
            // 150.0, s "r300" and a 10000-byte blob.
            assertEquals(listOf(Cursor.FIELD_TYPE_INTEGER, Cursor.FIELD_TYPE_FLOAT, Cursor.FIELD_TYPE_STRING,
                Cursor.FIELD_TYPE_BLOB, Cursor.FIELD_TYPE_NULL), (0..4).map(it::getType))
            assertEquals(listOf(300L, 150.0, "r300", 10000), listOf(it.getLong(0), it.getDouble(1), it.getString(2), it.getBlob(3).size))
        }
        sqlite.close()
    }

    @Test
    fun bytesHexAndBounds() = with(AppUtils) {
        // Each byte is shown as two lowercase hex digits read as unsigned: -1 gives ff and 10
        // gives 0a.
        assertEquals("ff0a", (-1).toByte().byteToHex() + 10.toByte().byteToHex())
        val a = byteArrayOf(1, 2, 3)
        val b = byteArrayOf(9, 2, 3)
        // From offset 1, both arrays hold {2, 3}; from offset 0 their first bytes, 1 and 9,
        // differ.
        assertTrue(regionMatches(a, 1, b, 1, 2))
        assertFalse(regionMatches(a, 0, b, 0, 2))
        // A zero count matches even at offsets past the end, because nothing is read.
        assertTrue(regionMatches(a, 9, b, 9, 0))
        // Offset 2 with count 2 reaches index 3 of a 3-byte array, so the call throws instead of
        // returning false.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { regionMatches(a, 2, b, 2, 2) }
        // Size 10, offset 4 and count 6 end exactly at 10, so no exception is thrown.
        checkOffsetAndCount(10, 4, 6)
        // Each pair leaves the range: 4 + 7 > 10, a negative offset, an offset of 11 past size 10,
        // and a negative count.
        for ((offset, count) in listOf(4L to 7L, -1L to 1L, 11L to 0L, 0L to -1L)) {
            assertThrows(ArrayIndexOutOfBoundsException::class.java) { checkOffsetAndCount(10, offset, count) }
        }
        // reverseInt swaps the byte order; Int.MIN_VALUE is 0x80000000, so it becomes 0x80.
        assertEquals(0x44332211, 0x11223344.reverseInt())
        assertEquals(0x80, Int.MIN_VALUE.reverseInt())
    }

    @Test
    fun unsignedParsersStopAtTheirBounds() = with(AppUtils) {
        // 4294967295 is 2^32 - 1, the largest value accepted.
        assertEquals(UInt.MAX_VALUE, "4294967295".toUIntOrNull())
        assertEquals(12u, "+12".toUIntOrNull())
        // Non-ASCII Unicode digits count as digits too.
        assertEquals(12u, "\u0661\u0662".toUIntOrNull())
        // Rejected in turn: one past the maximum, a larger value of the same length, an extra
        // digit, empty text, a lone sign, a minus sign and a non-digit.
        for (s in listOf("4294967296", "4294967300", "42949672950", "", "+", "-1", "1x")) assertNull(s, s.toUIntOrNull())
        assertEquals(ULong.MAX_VALUE, "18446744073709551615".toULongOrNull())
        // The same bounds hold for ULong, and "-0" fails as well, so any minus sign is refused.
        for (s in listOf("18446744073709551616", "18446744073709551620", "184467440737095516150", "+", "-0")) {
            assertNull(s, s.toULongOrNull())
        }
    }

    @Test
    fun retryWithDelayWaitsLongerEachTimeUntilSuccess() {
        val delays = Delays()
        var calls = 0
        val failures = mutableListOf<Exception>()
        // Running on Delays makes the retries run in place and records each delay instead of
        // waiting for it.
        runBlocking(delays) {
            // Calls 1 and 2 throw and call 3 succeeds, so the failure callback receives two
            // exceptions.
            with(AppUtils) { source.retryWithDelay(4, 100, { failures += it }) { if (++calls < 3) throw IOException() } }
        }
        assertEquals(3, calls)
        assertEquals(2, failures.size)
        // With base 100, the wait after failure 1 is 200 and after failure 2 is 300, growing by
        // the base each time.
        assertEquals(listOf(200L, 300L), delays.waits)
        // Each applied delay is also logged under the tag "Logger".
        assertEquals(2, ShadowLog.getLogsForTag("Logger").count { it.msg == "Applying retry delay" })
    }

    @Test
    fun retryStopsAfterItsAttemptsAndAlwaysTriesOnce() {
        val delays = Delays()
        var calls = 0
        runBlocking(delays) {
            with(AppUtils) {
                // retryFiveTimes makes five calls and then returns without rethrowing; the four
                // waits between the calls run from 200 to 500.
                source.retryFiveTimes { calls++; throw IOException() }
                assertEquals(5, calls)
                assertEquals(listOf(200L, 300L, 400L, 500L), delays.waits)
                // Zero attempts still run the block once and swallow its failure, and a null
                // callback is accepted.
                source.retryWithDelay(0, 100, null) { calls++; throw IOException() }
                assertEquals(6, calls)
            }
        }
    }

    @Test
    fun runCatchingWithCatchesExceptionsOnly() = with(AppUtils) {
        val failures = mutableListOf<Exception>()
        // An exception from the first lambda reaches the failure callback.
        source.runCatchingWith({ throw IllegalStateException() }, { failures += it }) {}
        assertTrue(failures.single() is IllegalStateException)
        // An exception from the trailing block is caught even when the callback is null.
        source.runCatchingWith({}, null) { throw IOException() }
        source.runCatchingWithDefaults { throw IOException() }
        // AssertionError is an Error rather than an Exception, so it passes through uncaught.
        assertThrows(AssertionError::class.java) { source.runCatchingWithDefaults { throw AssertionError() } }
        // Ending with Unit makes the with block return Unit, as a JUnit test method must.
        Unit
    }

    @Test
    fun withDefaultValueReplacesTheDefault() = with(AppUtils) {
        val base = mapOf("a" to 1)
        // Calling withDefaultValue on a map that already has a default replaces that default
        // instead of wrapping it, so the result still holds the original base.
        val map = base.withDefaultValue { 2 }.withDefaultValue { it.length * 10 } as MapWithDefault
        assertSame(base, map.map)
        // "abc" is missing, so it gets 3 * 10 = 30 from the second default.
        assertEquals(listOf(1, 30), listOf(map.getOrImplicitDefault("a"), map.getOrImplicitDefault("abc")))
    }

    @Test
    fun withThreadContextSetsTheValueForTheBlockOnly() {
        val local = ThreadLocal<String>()
        runBlocking {
            // asContextElement sets the ThreadLocal to "set" while code runs in this context.
            val context = coroutineContext + local.asContextElement("set")
            // Inside the block the ThreadLocal reads "set", and the block receives "!" as its
            // argument.
            assertEquals("set!", AppUtils.withThreadContext(context, "!", null) { local.get() + it })
            assertNull(local.get())
            // The previous value is restored even when the block throws.
            assertTrue(runCatching { AppUtils.withThreadContext(context, 0, null) { error("fails") } }.isFailure)
            assertNull(local.get())
        }
    }

    /**
     * Counts the invalidateDrawable calls made during action; setting the callback replaces any
     * earlier one on the drawable.
     */
    private fun redraws(drawable: Drawable, action: () -> Unit): Int {
        var count = 0
        val callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) { count++ }
            override fun scheduleDrawable(who: Drawable, what: java.lang.Runnable, `when`: Long) {}
            override fun unscheduleDrawable(who: Drawable, what: java.lang.Runnable) {}
        }
        drawable.callback = callback
        action()
        return count
    }

    /** Runs coroutines in place and ends each delay at once, noting its length. */
    @OptIn(InternalCoroutinesApi::class)
    private class Delays : CoroutineDispatcher(), Delay {
        val waits = mutableListOf<Long>()

        /**
         * Running each block at once keeps every resumption on the test thread, in order.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()

        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            waits += timeMillis
            // Resuming at once ends the delay without waiting, so the test runs instantly whatever
            // lengths are requested.
            continuation.resume(Unit)
        }
    }
}
