/*
 * Wraps two suspend lambdas: fetchAppLinkData marks the shared status started before awaiting
 * fetch, and reportAppLinkData forwards to report.
 */
package app.facebook

/**
 * Fetches the install's app link data with [fetch] and reports it with [report], both given by
 * the caller; [status] is in progress from the start of a fetch until it is marked finished.
 */
class FacebookInstallFetcher(
    private val fetch: suspend () -> Any?,
    private val report: suspend (Any?) -> Unit
) {
    val status = FetchStatus()

    suspend fun fetchAppLinkData(): Any? {
        // Status stays in progress after fetch returns or throws, until some caller calls
        // status.markFinished.
        status.markStarted()
        return fetch()
    }

    suspend fun reportAppLinkData(appLinkData: Any?) = report(appLinkData)
}
