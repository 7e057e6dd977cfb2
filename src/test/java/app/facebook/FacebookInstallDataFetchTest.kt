/*
 * Tests that FacebookInstallDataFetch runs a fetcher's lookup and report once and leaves the
 * status out of progress afterwards. It also checks that a fetch is skipped while another is in
 * progress, and that missing-class errors from either step end the fetch without a report.
 */
package app.facebook

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FacebookInstallDataFetchTest {

    private val reports = mutableListOf<Any?>()

    /** Runs one fetch to its end; returns whether the status is still in progress. */
    private fun fetch(fetcher: FacebookInstallFetcher): Boolean {
        // join waits for the launched job, so the status and reports are checked only after the
        // fetch has ended.
        runBlocking { FacebookInstallDataFetch(fetcher).fetchAndReport(this).join() }
        return fetcher.status.isInProgress()
    }

    @Test
    fun fetchAndReportReportsOnceThenMarksFinished() {
        assertFalse(fetch(FacebookInstallFetcher({ "link" }, { reports += it })))
        assertEquals(listOf<Any?>("link"), reports)
    }

    @Test
    fun fetchAndReportSkipsWhileInProgressAndDropsMissingClasses() {
        val busy = FacebookInstallFetcher({ "link" }, { reports += it })
        // Marking the status started first makes the fetch skip, so the status stays in progress
        // and nothing is reported.
        busy.status.markStarted()
        assertTrue(fetch(busy))
        assertFalse(fetch(FacebookInstallFetcher({ throw ClassNotFoundException() }, { reports += it })))
        assertFalse(fetch(FacebookInstallFetcher({ throw NoClassDefFoundError() }, { reports += it })))
        // A missing class in the report step is swallowed too, and the status still ends out of
        // progress.
        assertFalse(fetch(FacebookInstallFetcher({ "link" }, { throw NoClassDefFoundError() })))
        assertEquals(emptyList<Any?>(), reports)
    }
}
