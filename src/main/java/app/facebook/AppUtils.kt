/*
 * Collects stateless helpers: shadow padding for a card view, lookups from a currency code to a
 * flag drawable or a field of Rates, a database query that can copy a partly windowed cursor into
 * memory, byte and number parsing utilities, and coroutine helpers for retrying with growing
 * delays or running a block under a thread context. AppUtils has no fields. updateBackgroundRadius
 * is its one instance method and uses getCardBackground. Every other function sits in the
 * companion with @JvmStatic, so Java callers see it as static. runCatchingWithDefaults and
 * retryWithDelay both build on runCatchingWith, and retryFiveTimes builds on retryWithDelay.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.facebook

import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import calculator.all.`in`.one.calculator.free.simplecalculator.R
import calculator.all.`in`.one.calculator.free.simplecalculator.Util.Retrofit.Model.Rates
import cardview.CardBackground
import cardview.CardDelegate
import cardview.CardGeometry
import cardview.CardViewDelegate
import collections.MapWithDefault
import collections.MapWithDefaultImpl
import database.SqlDatabase
import datasource.DataSource
import encoding.HexChars
import flow.StackFrameContinuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended
import kotlinx.coroutines.delay
import logging.Logger
import sqlite.SqlQuery
import threadcontext.ThreadContextUtil

/**
 * Open, so subclasses can override updateBackgroundRadius; instances carry no state of their own.
 */
open class AppUtils {

    /**
     * Brings the card background in line with a new corner radius and the view's current padding
     * flags, then sets the view's shadow padding from the updated background. It throws
     * ClassCastException through getCardBackground if delegate is not a CardViewDelegate.
     */
    open fun updateBackgroundRadius(delegate: CardDelegate, radius: Float) {
        val background = getCardBackground(delegate)
        val useCompatPadding: Boolean = delegate.cardView.getUseCompatPadding()
        val view = delegate.cardView
        val preventCornerOverlap: Boolean = view.getPreventCornerOverlap()
        // Writes and redraws only when one of the three values changed, so repeated calls with the
        // same radius and flags skip the bounds recalculation and invalidation.
        if (radius != background.cornerRadius || background.useCompatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
            background.cornerRadius = radius
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            // Bounds are recomputed before invalidating, so the next draw uses the new radius and
            // padding flags.
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Without compat padding the shadow padding is reset to zero on every call, even when the
        // background itself was unchanged.
        if (!view.getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0)
        } else {
            val cardBackgroundRadius = background.cornerRadius
            val elevation = background.shadowSize
            // Padding is rounded up to whole pixels, so a computed 3.2 becomes 4 and an exact 3.0
            // stays 3. Left and right share the horizontal value and top and bottom the vertical
            // one, both computed from shadowSize and cornerRadius after the update above.
            val hpadding = Math.ceil(CardGeometry.calculateHorizontalPadding(cardBackgroundRadius, elevation, view.getPreventCornerOverlap()).toDouble()).toInt()
            val vpadding = Math.ceil(CardGeometry.calculateVerticalPadding(cardBackgroundRadius, elevation, view.getPreventCornerOverlap()).toDouble()).toInt()
            delegate.setShadowPadding(hpadding, vpadding, hpadding, vpadding)
        }
    }

    companion object {

        /**
         * Both casts are unchecked: a delegate that is not a CardViewDelegate, or whose
         * cardBackground is not a CardBackground, throws ClassCastException.
         */
        @JvmStatic
        fun getCardBackground(delegate: CardDelegate): CardBackground {
            return (delegate as CardViewDelegate).cardBackground as CardBackground
        }

        /**
         * Maps an exact upper-case currency code to its flag drawable. Matching is case-sensitive,
         * so "usd" and any unlisted code give -1 rather than a drawable id.
         */
        @JvmStatic
        fun getCurrencyFlagResId(currency: String): Int {
            when (currency) {
                "AED" -> return R.drawable.flag_aed
                "ARS" -> return R.drawable.flag_ars
                "AUD" -> return R.drawable.flag_aud
                "BGN" -> return R.drawable.flag_bgn
                "BRL" -> return R.drawable.flag_brl
                "BSD" -> return R.drawable.flag_bsd
                "CAD" -> return R.drawable.flag_cad
                "CHF" -> return R.drawable.flag_chf
                "CLP" -> return R.drawable.flag_clp
                "CNY" -> return R.drawable.flag_cny
                "COP" -> return R.drawable.flag_cop
                "CZK" -> return R.drawable.flag_czk
                "DKK" -> return R.drawable.flag_dkk
                "DOP" -> return R.drawable.flag_dop
                "EGP" -> return R.drawable.flag_egp
                "EUR" -> return R.drawable.flag_eur
                "FJD" -> return R.drawable.flag_fjd
                "GBP" -> return R.drawable.flag_gbp
                "GTQ" -> return R.drawable.flag_gtq
                "HKD" -> return R.drawable.flag_hkd
                "HRK" -> return R.drawable.flag_hrk
                "HUF" -> return R.drawable.flag_huf
                "IDR" -> return R.drawable.flag_idr
                "ILS" -> return R.drawable.flag_ils
                "INR" -> return R.drawable.flag_inr
                "ISK" -> return R.drawable.flag_isk
                "JPY" -> return R.drawable.flag_jpy
                "KRW" -> return R.drawable.flag_krw
                "KZT" -> return R.drawable.flag_kzt
                "MXN" -> return R.drawable.flag_mxn
                "MYR" -> return R.drawable.flag_myr
                "NOK" -> return R.drawable.flag_nok
                "NZD" -> return R.drawable.flag_nzd
                "PAB" -> return R.drawable.flag_pab
                "PEN" -> return R.drawable.flag_pen
                "PHP" -> return R.drawable.flag_php
                "PKR" -> return R.drawable.flag_pkr
                "PLN" -> return R.drawable.flag_pln
                "PYG" -> return R.drawable.flag_pyg
                "RON" -> return R.drawable.flag_ron
                "RUB" -> return R.drawable.flag_rub
                "SAR" -> return R.drawable.flag_sar
                "SEK" -> return R.drawable.flag_sek
                "SGD" -> return R.drawable.flag_sgd
                "THB" -> return R.drawable.flag_thb
                "TRY" -> return R.drawable.flag_try
                "TWD" -> return R.drawable.flag_twd
                "UAH" -> return R.drawable.flag_uah
                "USD" -> return R.drawable.flag_usd
                "UYU" -> return R.drawable.flag_uyu
                "VND" -> return R.drawable.flag_vnd
                "ZAR" -> return R.drawable.flag_zar
                else -> return -1
            }
        }

        /**
         * Reads the Rates getter named by the code, covering the same codes as
         * getCurrencyFlagResId. The result is null only if that getter returns null; an unknown
         * code gives 0.0 instead, so the two cases can be told apart.
         */
        @JvmStatic
        fun getRateForCurrency(rates: Rates, currency: String): Double? {
            when (currency) {
                "AED" -> return rates.getAED()
                "ARS" -> return rates.getARS()
                "AUD" -> return rates.getAUD()
                "BGN" -> return rates.getBGN()
                "BRL" -> return rates.getBRL()
                "BSD" -> return rates.getBSD()
                "CAD" -> return rates.getCAD()
                "CHF" -> return rates.getCHF()
                "CLP" -> return rates.getCLP()
                "CNY" -> return rates.getCNY()
                "COP" -> return rates.getCOP()
                "CZK" -> return rates.getCZK()
                "DKK" -> return rates.getDKK()
                "DOP" -> return rates.getDOP()
                "EGP" -> return rates.getEGP()
                "EUR" -> return rates.getEUR()
                "FJD" -> return rates.getFJD()
                "GBP" -> return rates.getGBP()
                "GTQ" -> return rates.getGTQ()
                "HKD" -> return rates.getHKD()
                "HRK" -> return rates.getHRK()
                "HUF" -> return rates.getHUF()
                "IDR" -> return rates.getIDR()
                "ILS" -> return rates.getILS()
                "INR" -> return rates.getINR()
                "ISK" -> return rates.getISK()
                "JPY" -> return rates.getJPY()
                "KRW" -> return rates.getKRW()
                "KZT" -> return rates.getKZT()
                "MXN" -> return rates.getMXN()
                "MYR" -> return rates.getMYR()
                "NOK" -> return rates.getNOK()
                "NZD" -> return rates.getNZD()
                "PAB" -> return rates.getPAB()
                "PEN" -> return rates.getPEN()
                "PHP" -> return rates.getPHP()
                "PKR" -> return rates.getPKR()
                "PLN" -> return rates.getPLN()
                "PYG" -> return rates.getPYG()
                "RON" -> return rates.getRON()
                "RUB" -> return rates.getRUB()
                "SAR" -> return rates.getSAR()
                "SEK" -> return rates.getSEK()
                "SGD" -> return rates.getSGD()
                "THB" -> return rates.getTHB()
                "TRY" -> return rates.getTRY()
                "TWD" -> return rates.getTWD()
                "UAH" -> return rates.getUAH()
                "USD" -> return rates.getUSD()
                "UYU" -> return rates.getUYU()
                "VND" -> return rates.getVND()
                "ZAR" -> return rates.getZAR()
                else -> return 0.0
            }
        }

        /**
         * Sets the named currency's rate to exactly 1.0, mutating the given Rates in place. An
         * unknown code changes nothing and raises no error.
         */
        @JvmStatic
        fun setRateForCurrency(rates: Rates, currency: String) {
            when (currency) {
                "AED" -> rates.setAED(1.0)
                "ARS" -> rates.setARS(1.0)
                "AUD" -> rates.setAUD(1.0)
                "BGN" -> rates.setBGN(1.0)
                "BRL" -> rates.setBRL(1.0)
                "BSD" -> rates.setBSD(1.0)
                "CAD" -> rates.setCAD(1.0)
                "CHF" -> rates.setCHF(1.0)
                "CLP" -> rates.setCLP(1.0)
                "CNY" -> rates.setCNY(1.0)
                "COP" -> rates.setCOP(1.0)
                "CZK" -> rates.setCZK(1.0)
                "DKK" -> rates.setDKK(1.0)
                "DOP" -> rates.setDOP(1.0)
                "EGP" -> rates.setEGP(1.0)
                "EUR" -> rates.setEUR(1.0)
                "FJD" -> rates.setFJD(1.0)
                "GBP" -> rates.setGBP(1.0)
                "GTQ" -> rates.setGTQ(1.0)
                "HKD" -> rates.setHKD(1.0)
                "HRK" -> rates.setHRK(1.0)
                "HUF" -> rates.setHUF(1.0)
                "IDR" -> rates.setIDR(1.0)
                "ILS" -> rates.setILS(1.0)
                "INR" -> rates.setINR(1.0)
                "ISK" -> rates.setISK(1.0)
                "JPY" -> rates.setJPY(1.0)
                "KRW" -> rates.setKRW(1.0)
                "KZT" -> rates.setKZT(1.0)
                "MXN" -> rates.setMXN(1.0)
                "MYR" -> rates.setMYR(1.0)
                "NOK" -> rates.setNOK(1.0)
                "NZD" -> rates.setNZD(1.0)
                "PAB" -> rates.setPAB(1.0)
                "PEN" -> rates.setPEN(1.0)
                "PHP" -> rates.setPHP(1.0)
                "PKR" -> rates.setPKR(1.0)
                "PLN" -> rates.setPLN(1.0)
                "PYG" -> rates.setPYG(1.0)
                "RON" -> rates.setRON(1.0)
                "RUB" -> rates.setRUB(1.0)
                "SAR" -> rates.setSAR(1.0)
                "SEK" -> rates.setSEK(1.0)
                "SGD" -> rates.setSGD(1.0)
                "THB" -> rates.setTHB(1.0)
                "TRY" -> rates.setTRY(1.0)
                "TWD" -> rates.setTWD(1.0)
                "UAH" -> rates.setUAH(1.0)
                "USD" -> rates.setUSD(1.0)
                "UYU" -> rates.setUYU(1.0)
                "VND" -> rates.setVND(1.0)
                "ZAR" -> rates.setZAR(1.0)
                else -> {}
            }
        }

        /**
         * Runs the query and, when useCopy is set, replaces a windowed cursor whose window holds
         * only part of the result with an in-memory MatrixCursor containing every row, so all rows
         * are read up front.
         */
        @JvmStatic
        fun queryCopyIfWindowed(
            db: SqlDatabase,
            query: SqlQuery,
            useCopy: Boolean
        ): Cursor {
            val result = db.query(query, null)
            // Non-windowed cursors, and every cursor when useCopy is false, are returned exactly
            // as the query produced them.
            if (useCopy && result is AbstractWindowedCursor) {
                val recommendedCapacity: Int = result.getCount()
                // With no window attached, the row count stands in for the window size, which
                // makes the copy condition below false.
                val numRows = if (result.hasWindow()) result.getWindow().getNumRows() else recommendedCapacity
                // Copies only when the window holds fewer rows than the full result, for example
                // 500 of 2,000 rows. A window that already holds all rows means the cursor is
                // returned unchanged.
                if (numRows < recommendedCapacity) {
                    // use closes the original cursor once copying finishes or throws, so callers
                    // own only the returned MatrixCursor; its initial capacity is the source row
                    // count.
                    return result.use { resultCursor ->
                        val cursor = MatrixCursor(resultCursor.getColumnNames(), resultCursor.getCount())
                        while (resultCursor.moveToNext()) {
                            val row = arrayOfNulls<Any>(resultCursor.getColumnCount())
                            val length = resultCursor.getColumnCount()
                            for (i in 0 until length) {
                                // Each value is copied with the getter matching its column type,
                                // so integers come back as Long and floats as Double. A type
                                // outside the five handled ones throws IllegalStateException, and
                                // the source cursor is still closed.
                                when (resultCursor.getType(i)) {
                                    Cursor.FIELD_TYPE_NULL -> row[i] = null
                                    Cursor.FIELD_TYPE_INTEGER -> row[i] = resultCursor.getLong(i)
                                    Cursor.FIELD_TYPE_FLOAT -> row[i] = resultCursor.getDouble(i)
                                    Cursor.FIELD_TYPE_STRING -> row[i] = resultCursor.getString(i)
                                    Cursor.FIELD_TYPE_BLOB -> row[i] = resultCursor.getBlob(i)
                                    else -> throw IllegalStateException()
                                }
                            }
                            cursor.addRow(row)
                        }
                        cursor
                    }
                }
            }
            // Reached when no copy was made; the caller then owns this cursor and is responsible
            // for closing it.
            return result
        }

        /**
         * Formats one byte as two characters from HexChars.digits, high nibble first; for example,
         * 0x3C picks indices 3 and 12.
         */
        @JvmStatic
        fun Byte.byteToHex(): String {
            // toInt sign-extends, so a byte of -1 becomes 0xFFFFFFFF. Masking each nibble with 0xF
            // below keeps both indices within 0 to 15, giving 15 and 15 here.
            val i = toInt()

            return HexChars.digits.let {
                charArrayOf(it[i shr 4 and 0xF], it[i and 0xF]).concatToString()
            }
        }

        /**
         * Compares length bytes starting at each offset. It returns true when length is zero or
         * less and false at the first mismatch. Bounds are left to the array accesses, which throw
         * ArrayIndexOutOfBoundsException when a range runs past either array.
         */
        @JvmStatic
        fun regionMatches(
            thisArray: ByteArray, thisOffset: Int, other: ByteArray, otherOffset: Int, length: Int
        ): Boolean {
            for (index in 0 until length) {
                if (thisArray[index + thisOffset] != other[index + otherOffset]) {
                    return false
                }
            }
            return true
        }

        /**
         * Checks that byteCount bytes starting at offset fit inside size, and otherwise throws
         * ArrayIndexOutOfBoundsException naming all three values.
         */
        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount gives a negative number whenever either one is negative,
            // so a single test covers both. Comparing size - offset with byteCount avoids
            // overflowing offset + byteCount. For example, size 10, offset 8 and byteCount 3 leave
            // only 2 bytes, so the call throws.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException(("size=" + size + " offset=" + offset + " byteCount=" + byteCount))
            }
        }

        /**
         * Parses an unsigned decimal number, allowing one leading '+'. It returns null for an
         * empty string, a lone '+', a '-' sign, any non-digit character, or a value above
         * UInt.MAX_VALUE.
         */
        @JvmStatic
        fun String.toUIntOrNull(): UInt? {
            val length = this.length
            if (length == 0) return null

            // UInt.MAX_VALUE / 36, the first bound checked before multiplying
            val limitForMaxRadix = 119304647u
            var limitBeforeMul = limitForMaxRadix
            val firstChar = this[0]
            var start = 0
            // Any first character below '0' is treated as a sign, and only '+' is accepted. Other
            // first characters, letters included, fall through to the digit check.
            if (firstChar < '0') {
                start = 1
                if (length == 1 || firstChar != '+') return null
            }

            var result = 0u
            for (i in start until length) {
                // Character.digit also accepts Unicode decimal digits outside ASCII '0' to '9'.
                val digit = Character.digit(this[i].code, 10)
                if (digit < 0) return null
                // The bound check works in two stages. While result stays at or under the first
                // bound, no check is needed; once past it, the bound tightens to UInt.MAX_VALUE /
                // 10, and crossing that returns null. For "4294967296", nine digits give
                // 429496729, which passes the tightened bound; multiplying gives 4294967290, and
                // adding 6 wraps to 0, which the overflow check catches.
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) return null
                    limitBeforeMul = UInt.MAX_VALUE / 10u
                    if (result > limitBeforeMul) return null
                }
                result *= 10u
                val beforeAdding = result
                result += digit.toUInt()
                // overflow check
                if (result < beforeAdding) return null
            }
            return result
        }

        /**
         * Follows the same parsing rules and two-stage bound as toUIntOrNull, with ULong limits.
         * The tightened bound is ULong.MAX_VALUE / 10, and any value above ULong.MAX_VALUE gives
         * null.
         */
        @JvmStatic
        fun String.toULongOrNull(): ULong? {
            val length = this.length
            if (length == 0) return null

            // ULong.MAX_VALUE / 36, the first bound checked before multiplying
            val limitForMaxRadix = 512409557603043100uL
            var limitBeforeMul = limitForMaxRadix
            val firstChar = this[0]
            var start = 0
            if (firstChar < '0') {
                start = 1
                if (length == 1 || firstChar != '+') return null
            }

            var result = 0uL
            for (i in start until length) {
                val digit = Character.digit(this[i].code, 10)
                if (digit < 0) return null
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) return null
                    limitBeforeMul = ULong.MAX_VALUE / 10uL
                    if (result > limitBeforeMul) return null
                }
                result *= 10uL
                val beforeAdding = result
                // digit is known to be non-negative here, so converting it through UInt loses
                // nothing.
                result += digit.toUInt().toULong()
                // overflow check
                if (result < beforeAdding) return null
            }
            return result
        }

        /**
         * Runs action on the receiver and calls onSuccess only if action returned normally. An
         * exception thrown by onSuccess itself is also caught and passed to onFailure, and a null
         * onFailure drops the exception. Only Exception is caught, so Errors propagate to the
         * caller.
         */
        @JvmStatic
        fun <T> T.runCatchingWith(
            onSuccess: () -> Unit,
            onFailure: ((Exception) -> Unit)?,
            action: T.() -> Unit
        ) {
            try {
                action(this)
                onSuccess()
            } catch (e: Exception) {
                onFailure?.invoke(e)
            }
        }

        /**
         * Behaves like runCatchingWith with an empty failure handler, so any Exception from action
         * is silently dropped.
         */
        @JvmStatic
        fun DataSource.runCatchingWithDefaults(
            onSuccess: () -> Unit = {},
            action: DataSource.() -> Unit
        ) {
            this.runCatchingWith(onSuccess, {}, action)
        }

        /**
         * Runs block up to retry times, stopping at the first attempt that completes without an
         * Exception; each failure is passed to onFailure. The do-while always makes one attempt,
         * even when retry is zero or negative. After the last failed attempt the function returns
         * normally, so its return does not show whether any attempt succeeded.
         */
        @JvmStatic
        suspend fun DataSource.retryWithDelay(
            retry: Int, delayMillis: Long, onFailure: ((Exception) -> Unit)?,
            block: (DataSource.() -> Unit)
        ) {
            // Set once an attempt succeeds
            var end = false

            // At least one attempt is always made
            var attempt = 0
            do {
                if (attempt > 0) {
                    Logger.log("Applying retry delay")

                    // The wait grows linearly: 2 × delayMillis before the second attempt, 3 ×
                    // before the third, and so on. delay suspends without blocking the thread and
                    // throws CancellationException if the coroutine is cancelled.
                    delay(delayMillis * (attempt + 1))
                }
                attempt++

                this.runCatchingWith(onSuccess = {
                    end = true
                }, onFailure = onFailure, action = block)
            } while (attempt < retry && !end)
        }

        /**
         * Makes up to five attempts with a 100 ms base and ignores failures. The waits are 200,
         * 300, 400 and 500 ms, so a block that always fails returns after about 1.4 s plus its own
         * run time.
         */
        @JvmStatic
        suspend fun DataSource.retryFiveTimes(
            block: (DataSource.() -> Unit)
        ) {
            retryWithDelay(5, 100, onFailure = {}, block = block)
        }

        /**
         * Wraps the map so lookups can fall back to defaultValue. An existing MapWithDefault is
         * first unwrapped, recursively, so the new default replaces the old one instead of
         * stacking wrappers.
         */
        @JvmStatic
        fun <K, V> Map<K, V>.withDefaultValue(defaultValue: (key: K) -> V): Map<K, V> =
            when (this) {
                is MapWithDefault -> this.map.withDefaultValue(defaultValue)
                else -> MapWithDefaultImpl(this, defaultValue)
            }

        /**
         * Runs [block] with [value] under [context]'s thread context, restoring the previous
         * thread context afterwards.
         */
        @JvmStatic
        suspend fun <T, R> withThreadContext(
            context: CoroutineContext, value: T, countOrElement: Any?,
            block: suspend (T) -> R
        ): R = suspendCoroutineUninterceptedOrReturn { continuation ->
            val oldState = ThreadContextUtil.updateThreadContext(context, countOrElement)

            // The block starts immediately on the caller's thread with no dispatch. Its
            // continuation is wrapped in a StackFrameContinuation together with context.
            val result = try {
                val stackFrameContinuation = StackFrameContinuation(continuation, context)
                block.startCoroutineUninterceptedOrReturn(value, stackFrameContinuation)
            } finally {
                // Restoring in finally puts the previous thread context back whether block
                // completes, throws or reaches its first suspension. Nothing here reapplies the
                // context when block later resumes.
                ThreadContextUtil.restoreThreadContext(context, oldState)
            }
            // On suspension, the marker goes back to the caller and the debug probes are told that
            // the outer continuation suspended. Otherwise the block's value is returned directly.
            if (result === COROUTINE_SUSPENDED) {
                probeCoroutineSuspended(continuation)
            }
            result
        }

        /**
         * Reverses the byte order of the Int; for example, 0x12345678 becomes 0x78563412.
         */
        @JvmStatic
        fun Int.reverseInt(): Int {
            // ushr shifts in zeros, so a set sign bit does not spread into the high bytes. Masking
            // with 0xFFFFFF00 and shifting by 24 leaves only the top byte.
            return ((this and 0x000000FF) shl 24) or
                    ((this and 0xFFFFFF00.toInt()) ushr 24) or
                    ((this and 0x00FF0000) ushr 8) or
                    ((this and 0x0000FF00) shl 8)
        }
    }
}
