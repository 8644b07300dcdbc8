/*
 * Stands in for the app's backend for the agreement links: a JDK HttpServer on 127.0.0.1:18080.
 * GET /agreements answers the list in agreements.json with `code` put in as its code (200 unless
 * set otherwise); GET /agreement/<name>.html answers a small HTML page for each listed link.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

object AgreementServer {
    // The code the list answers with.
    @Volatile
    var code = 200
    private var server: HttpServer? = null

    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 18080), 0).apply {
            createContext("/agreements") { reply(it, "application/json", list()) }
            createContext("/agreement/") {
                val name = it.requestURI.path.substringAfterLast('/').substringBefore('.')
                val title = if (name == "privacy") "隐私政策" else "用户协议"
                reply(it, "text/html", "<html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
                        "<body><h2>$title</h2><p>${title}正文。</p></body></html>")
            }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun list(): String {
        val text = javaClass.getResourceAsStream("/backend/agreements.json")!!.reader().readText()
        return Gson().fromJson(text, JsonObject::class.java).apply { addProperty("code", code) }.toString()
    }

    private fun reply(exchange: HttpExchange, type: String, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
