package ch.bellevo.launcher

/**
 * A blank maxHeap leaves the JVM's default heap size.
 */
class MemorySettings(private val maxHeap: String) {

    fun addCommandLineArgs(args: MutableList<String>) {
        if (maxHeap.isNotBlank()) {
            args.add("-Xmx$maxHeap")
        }
    }
}
