package ch.bellevo.launcher.ui

const val BASE_URL = "https://launcher.vendor.example"

/**
 * Built from BASE_URL, so changing the base host moves this URL too.
 */
private const val PRODUCTION_JNLP = "${BASE_URL}/run.jnlp"
private const val JNLP_OVERRIDE = "jnlp.override"
