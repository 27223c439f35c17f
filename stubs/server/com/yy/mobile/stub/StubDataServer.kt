// Stand-in for the homepage data server (the *.example hosts of UrlSettings; not ours, and not to be had here).
// A Dispatcher of okhttp3's MockWebServer that serves the paths the plug-in builds from a data file (stubs/data/homepage.json):
//   /navs/list                                   the categories
//   /mob/{biz}/{subbiz}/idx                      a category's lines, each cut to its first page
//   /mob/{biz}/{subbiz}/{lineId}/more?page=N     page N of one line (MP format: data is that line)
//   /mob/{biz}/{subbiz}/{moduleId}/{page}/more   page N of one line (YY format: data is a list of lines, or an error body)
//   /nav/recomAnchorPopup/idx/info               the recommendation settings, with a room picked at random among the file's rooms
// `client` is an OkHttpClient that routes every request to the server started last, as the host's GSLB client routes the plug-in's.
package com.yy.mobile.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.UnknownHostException
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class StubDataServer(dataFile: File) : Dispatcher() {

    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val pageSize = data["pageSize"].asInt
    private val server = MockWebServer()

    fun start(): StubDataServer {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.dispatcher = this
        server.start()
        current = this
        return this
    }

    fun stop() {
        if (current === this) current = null
        server.shutdown()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val path = url.pathSegments()
        val body = when {
            path == listOf("navs", "list") -> response(data["navs"])
            path == listOf("nav", "recomAnchorPopup", "idx", "info") -> recommend()
            path.size == 4 && path[0] == "mob" && path[3] == "idx" ->
                response(JsonArray().apply { lines(path[1], path[2]).forEach { add(page(it, path[1], path[2], 1)) } })
            path.size == 5 && path[0] == "mob" && path[4] == "more" ->
                line(path[1], path[2], path[3])?.let { response(page(it, path[1], path[2], url.queryParameter("page")?.toInt() ?: 1)) }
            path.size == 6 && path[0] == "mob" && path[5] == "more" ->
                line(path[1], path[2], path[3])?.let { response(JsonArray().apply { add(page(it, path[1], path[2], path[4].toInt())) }) }
            else -> return MockResponse().setResponseCode(404)
        } ?: JsonObject().apply {
            addProperty("code", 1)
            addProperty("message", "no such module")
            add("data", JsonObject())
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
    }

    private fun response(payload: JsonElement) = JsonObject().apply {
        addProperty("code", 0)
        add("data", payload)
    }

    private fun lines(biz: String, subbiz: String): List<JsonObject> =
        data["lines"].asJsonObject["$biz/$subbiz"]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    private fun line(biz: String, subbiz: String, id: String) = lines(biz, subbiz).firstOrNull { it["id"].asString == id }

    // page N (from 1) of a line: live-card lines longer than pageSize are split, other lines come whole
    private fun page(line: JsonObject, biz: String, subbiz: String, page: Int): JsonObject {
        val items = line["data"]?.asJsonArray ?: JsonArray()
        val paged = line["type"].asInt in LIVE_TYPES
        val from = if (paged) (page - 1) * pageSize else 0
        val to = if (paged) minOf(from + pageSize, items.size()) else items.size()
        return line.deepCopy().apply {
            addProperty("biz", biz)
            addProperty("subbiz", subbiz)
            addProperty("page", page)
            addProperty("isLastPage", to >= items.size())
            add("data", JsonArray().apply { for (i in from until to) add(items[i]) })
        }
    }

    private fun recommend(): JsonObject {
        val rooms = data["lines"].asJsonObject.entrySet()
            .flatMap { it.value.asJsonArray }
            .map { it.asJsonObject }
            .filter { it["type"].asInt in LIVE_TYPES }
            .flatMap { it["data"].asJsonArray }
        return response(JsonArray()).apply {
            add("recommendDialogData", data["recommend"].deepCopy().asJsonObject.apply {
                add("randomLive", rooms[(Math.random() * rooms.size).toInt()])
            })
        }
    }

    companion object {
        private val LIVE_TYPES = setOf(1, 2, 4, 8, 10002)

        @Volatile
        private var current: StubDataServer? = null

        val client: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val target = current?.server ?: throw UnknownHostException("${request.url().host()}: no stand-in server running")
                chain.proceed(request.newBuilder()
                    .url(request.url().newBuilder().scheme("http").host(target.hostName).port(target.port).build())
                    .build())
            }
            .build()
    }
}
