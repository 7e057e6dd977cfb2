/*
 * One volatile flag, false at first, set by markStarted and cleared by markFinished.
 */
package app.facebook

/** Whether a fetch is running; set from the fetch's thread and read from the next one's. */
class FetchStatus {
    @Volatile
    private var inProgress = false

    fun isInProgress(): Boolean = inProgress

    fun markStarted() {
        inProgress = true
    }

    fun markFinished() {
        inProgress = false
    }
}
