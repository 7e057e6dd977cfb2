/*
 * Runs a job on the IO dispatcher that fetches app link data through the fetcher and then reports
 * it. Missing classes end the fetch early or are ignored during reporting, and both paths mark
 * status finished.
 */
package app.facebook

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FacebookInstallDataFetch(private val fetcher: FacebookInstallFetcher) {

    fun fetchAndReport(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) {
        // Only reads status; nothing here marks a run as started.
        if (fetcher.status.isInProgress()) return@launch

        val appLinkData = try {
            fetcher.fetchAppLinkData()
        } catch (e: ClassNotFoundException) {
            fetcher.status.markFinished()
            return@launch
        } catch (e: NoClassDefFoundError) {
            fetcher.status.markFinished()
            return@launch
        }

        try {
            fetcher.reportAppLinkData(appLinkData)
        } catch (e: ClassNotFoundException) {
            // ignored when the classes are missing
        } catch (e: NoClassDefFoundError) {
            // ignored when the classes are missing
        }

        fetcher.status.markFinished()
    }
}
