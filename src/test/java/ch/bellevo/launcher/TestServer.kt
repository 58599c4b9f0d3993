/*
 * Runs the JDK's built-in HTTP server on loopback for tests. A single handler covers every path:
 * it logs the request, then either answers from the folder's files or stores a POST body. Tests
 * read requests afterwards, or block on posted until a body arrives. close stops the server
 * without delay.
 */
package ch.bellevo.launcher

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue

/**
 * Serves the files of folder on 127.0.0.1 (GET, and HEAD with Content-Length), records each request
 * as "METHOD /path" and keeps the bodies of POST requests.
 */
class TestServer(private val folder: File, port: Int = 0) : AutoCloseable {

    /**
     * These are concurrent collections because the handler adds to them on server threads while
     * the test thread reads them.
     */
    val requests = CopyOnWriteArrayList<String>()
    val posted = LinkedBlockingQueue<String>()

    /**
     * Port 0 lets the system pick a free port, and url reports the port actually bound.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            exchange.use {
                requests.add("${it.requestMethod} ${it.requestURI.path}")
                val file = folder.resolve(it.requestURI.path.removePrefix("/"))
                when {
                    // POST is checked first, so it is accepted for any path, whether or not a file
                    // exists there.
                    it.requestMethod == "POST" -> {
                        posted.add(it.requestBody.readBytes().decodeToString())
                        it.sendResponseHeaders(200, -1)
                    }
                    // The -1 length sends no body.
                    !file.isFile -> it.sendResponseHeaders(404, -1)
                    it.requestMethod == "HEAD" -> {
                        // A HEAD answer with length -1 has no body, so the file size is put into
                        // the header by hand.
                        it.responseHeaders.add("Content-Length", file.length().toString())
                        it.sendResponseHeaders(200, -1)
                    }
                    else -> {
                        it.sendResponseHeaders(200, file.length())
                        file.inputStream().use { input -> input.copyTo(it.responseBody) }
                    }
                }
            }
        }
        start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}
