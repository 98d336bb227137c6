/*
 * Resolves a chapter's audio to a local MP3 path, downloading it first when it is not already
 * stored. getStreamUrl builds the local path and checks it with isFileExists. Only when the file
 * is missing does it fetch the chapter URL over HTTPS into a partial file, which is renamed once
 * the download completes. Any failure is logged and then rethrown to the caller.
 */
package com.garneria.lib.core.audio

import android.content.Context
import android.os.Environment
import com.garneria.lib.core.R
import com.garneria.lib.core.dialogs.TlsSocketFactory
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.HttpsURLConnection

class DownloadManager {
    companion object {

        @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
        fun getStreamUrl(context: Context, bookNum: String, chapNum: String): String {

            // Example: bookNum "1" and chapNum "3" give <external
            // storage>/<default_location>/aud/<audio_bible_id>/1/3.mp3. The same path is returned
            // whether the file was already stored or has just been downloaded.
            val outputPath = Environment.getExternalStorageDirectory().absolutePath + "/" +
                    context.getString(R.string.default_location) + "/aud/" + context.getString(R.string.audio_bible_id) + "/" + bookNum + "/"
            val file = chapNum + ".mp3"

            if (!isFileExists(context, outputPath + file)) {
                try {
                    // The format string receives the audio bible id, the book number and the
                    // chapter number, in that order.
                    val audioBibleUrl = String.format(context.getString(R.string.audio_bible_url), context.getString(R.string.audio_bible_id), "" + bookNum, "" + chapNum)
                    val url = URL(audioBibleUrl)
                    // This sets the process-wide default factory, so it applies to every later
                    // HttpsURLConnection, not only to this one.
                    HttpsURLConnection.setDefaultSSLSocketFactory(TlsSocketFactory())
                    val connection = url.openConnection() as HttpsURLConnection
                    connection.connect()
                    val folder = File(outputPath)
                    // The chapter is written under a temporary name and takes its own name only
                    // once complete, so an interrupted download leaves no file that looks whole.
                    // Both streams and the connection are released whether or not it completes.
                    val partFile = File(folder, "$file.part")
                    try {
                        // download the file
                        BufferedInputStream(url.openStream()).use { input ->
                            folder.mkdirs()

                            FileOutputStream(partFile).use { output ->
                                val data = ByteArray(1024)
                                var count: Int = input.read(data)

                                // read returns -1 at the end of the stream, and each pass writes
                                // only the count of bytes actually read.
                                while (count != -1) {
                                    output.write(data, 0, count)
                                    count = input.read(data)
                                }

                                output.flush()
                            }
                        }
                    } finally {
                        connection.disconnect()
                    }
                    if (!partFile.renameTo(File(folder, file))) {
                        throw IOException("Cannot save $file")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                }

            }
            return outputPath + file
        }

        fun isFileExists(context: Context, path: String): Boolean {
            try {
                val file = File(path)
                return file.exists()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }
    }
}
