package ch.bellevo.launcher

/**
 * The attributes of the JNLP's j2se (or java) element that the launcher reads, by their attribute name.
 */
enum class JreAttribute(val attributeName: String) {
    LAUNCHER_JRE_VERSION("version"),
    COMMAND_LINE_ARGS("java-vm-args")
}
