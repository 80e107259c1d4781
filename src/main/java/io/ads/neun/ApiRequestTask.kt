/*
 * Builds the request URL on the calling thread, then runs the GET on a cached thread pool shared
 * by all instances and posts the outcome to the main thread through a shared Handler. On success
 * the callback gets the body as a stream, then as a string, then onSuccess. On any failure it gets
 * onError. onComplete comes last on both paths.
 */
package io.ads.neun

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * An HTTP GET of url (with the callback's params as query parameters and the given headers) off
 * the main thread; the callback hears the result on the main thread.
 */
class ApiRequestTask(
    private val context: Context,
    private val requestCode: Int,
    private val url: String,
    private val headers: Map<String, String>?,
    private val callback: RequestCallback
) {

    companion object {
        private val executor = Executors.newCachedThreadPool()
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    fun execute() {
        val builder = Uri.parse(url).buildUpon()
        callback.params?.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        val requestUrl = builder.build().toString()
        executor.execute {
            // Stays -1 when the request fails before a status arrives, such as on a connect
            // timeout. A 404 instead reaches onError with code 404 and the message "HTTP 404 for
            // request n", where n is requestCode.
            var code = -1
            try {
                val connection = URL(requestUrl).openConnection() as HttpURLConnection
                // Each limit is 15000 ms, so a stalled connect or a stalled read fails after 15
                // seconds.
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
                code = connection.responseCode
                if (code !in 200..299) throw java.io.IOException("HTTP $code for request $requestCode")
                // The whole body is read into memory once, so the stream and the string given to
                // the callback come from the same bytes.
                val body = connection.inputStream.use { it.readBytes() }
                connection.disconnect()
                mainHandler.post {
                    callback.onStreamReceived(ByteArrayInputStream(body))
                    callback.onResponse(String(body))
                    callback.onSuccess()
                    callback.onComplete()
                }
            } catch (e: Exception) {
                val errorCode = code
                mainHandler.post {
                    callback.onError(e.message, errorCode)
                    callback.onComplete()
                }
            }
        }
    }
}
