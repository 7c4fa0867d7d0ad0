package app.dispatch

/** Passed to DispatchAdapter's constructors only; nothing of it is read. */
class EventCollector

class MetricsListener {
    @JvmField
    var firstSampleSum: Long = 0

    @JvmField
    var secondSampleSum: Long = 0

    @JvmField
    var loadErrorData: Any? = null
}
