package ch.bellevo.launcher.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Transforms the elements concurrently; the result keeps their order.
 */
suspend fun <T, R> List<T>.parallelMap(context: CoroutineContext, transform: suspend (T) -> R): List<R> = coroutineScope {
    map { async(context) { transform(it) } }.awaitAll()
}

/**
 * Runs the action for each element concurrently as children of scope, which completes after them.
 */
fun <T> List<T>.parallelForEach(context: CoroutineContext, scope: CoroutineScope, action: suspend (T) -> Unit) {
    forEach { scope.launch(context) { action(it) } }
}

/**
 * The messages of this throwable and its causes, one per line of an HTML label.
 */
fun Throwable.getCauses(): String =
    generateSequence(this) { it.cause }.joinToString("<br>") { it.message ?: it.toString() }
