/*
 * Shows the topic list, taken from a cached topics.json or, when that is missing or empty,
 * downloaded from the topic_book_link URL and then cached. loadData runs loadDataBackground
 * through an AsyncTasks builder, and its listener either parses the JSON with Gson into the base
 * list or shows a message. onStart loads only while the list is empty, and onStop cancels an
 * unfinished load. The instance-state bundle keeps the list across recreation.
 */
package com.garneria.lib.core.topics

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.garneria.lib.core.LayoutResources
import com.garneria.lib.core.StringResources
import com.garneria.lib.core.ViewIds
import com.garneria.lib.core.common.activities.RecyclerViewActivity
import com.garneria.lib.core.common.controller.AsyncTasks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.URL
import java.util.concurrent.Callable

class TopicsActivity : RecyclerViewActivity<Topic>() {
    /**
     * Shared by hasCachedFile, readCachedFile and writeCachedFile. The name resolves inside the
     * app's private files directory.
     */
    private val fileName = "topics.json"
    /**
     * A non-null task that is not done marks a load in progress. loadData replaces it with each
     * new load.
     */
    private var task: AsyncTasks.CancellableFuture<String?>? = AsyncTasks.createFuture()

    override fun getActivityTitle(): String {
        return getString(StringResources.topic)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Topic> {
        val view = LayoutInflater.from(this).inflate(LayoutResources.topic_cell, parent, false)
        return TopicHolder(view)
    }

    fun hasCachedFile(): Boolean {
        val file = getFileStreamPath(fileName)
        return file != null && file.exists()
    }

    fun loadData() {
        // Returns early so repeated onStart calls never start a second load while one is running.
        if (task != null && !task!!.isDone()) {
            return
        }

        showError("Loading...")

        val builder = AsyncTasks.newBuilder(Callable{ loadDataBackground()})
        builder.setResponseListener(AsyncTasks.ResponseListener {
            // Null comes only from a failed download, which is reached when the cache was missing,
            // empty or unreadable.
            if(it == null)
                showError("No Topics Found")
            else{
                // The TypeToken keeps the element type, so Gson builds Topic objects rather than
                // generic maps.
                val listType = object : TypeToken<ArrayList<Topic>>() {}.type
                val array = Gson().fromJson<ArrayList<Topic>>(it, listType)
                setItems(array)
            }
        })

        builder.setErrorListener(AsyncTasks.ErrorListener { showError("Try Again After Enabling Internet Connection.") })
        task = builder.start()
    }

    // Uses the cached copy when there is one, otherwise downloads the topics
    fun loadDataBackground(): String? {
        var data: String? = null
        if (hasCachedFile()) {
            data = readCachedFile()
        }
        // Example: with no cache file data stays null, and an empty file gives "". isEmpty is true
        // for both, so the download runs.
        return if (TextUtils.isEmpty(data)) fetchTopicsFromNetwork() else data
    }

    fun fetchTopicsFromNetwork(): String? {
        val connection = URL(getString(StringResources.topic_book_link)).openConnection()

        // The stream is opened before the try, so its exceptions leave this method instead of
        // returning null. The text is decoded with the default charset.
        val reader = BufferedReader(InputStreamReader(connection.getInputStream()))
        var ch = 0
        val value = StringBuilder()
        try {
            // The lambda stores each read into ch and yields it, so the loop appends one character
            // at a time until read returns -1.
            while ({ ch = reader.read();ch }() != -1) {
                value.append(ch.toChar())
            }
        } catch (e: Exception) {
            // A failed read returns before anything is cached, so a partial download is never
            // stored.
            return null
        } finally {
            // Closing the reader closes the connection's stream.
            reader.close()
        }

        writeCachedFile(value.toString())
        return value.toString()
    }

    fun readCachedFile(): String? {
        try {
            val inputStream = openFileInput(fileName)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            val data = StringBuilder()
            // use closes the reader and the file stream, also when a read fails.
            bufferedReader.use {
                while (true) {
                    // readLine drops line endings and one "\n" is appended per line, so any
                    // non-empty file comes back ending in a newline.
                    val line: String = bufferedReader.readLine() ?: break
                    data.append(line).append("\n")
                }
            }

            return data.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null)
            if (savedInstanceState.get(bundleKey) != null) {
                val topics = savedInstanceState.getParcelableArrayList<Topic>(bundleKey)
                setItems(topics)
            }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // When adapter is null the key is stored with null, and the check in onCreate then skips
        // the restore.
        outState?.putParcelableArrayList(bundleKey, adapter?.items)
    }

    override fun onStart() {
        super.onStart()
        // Restored or already loaded items make itemCount nonzero, so loading happens only for an
        // empty list.
        if (adapter != null && adapter?.itemCount == 0)
            loadData()
    }

    override fun onStop() {
        super.onStop()
        when{
            task != null && !task!!.isDone() -> task?.cancel()
        }
    }

    fun writeCachedFile(data: String) {
        try {
            // MODE_PRIVATE replaces any earlier topics.json.
            val outputStream = openFileOutput(fileName, MODE_PRIVATE)
            val outputStreamWriter = OutputStreamWriter(outputStream)
            // use closes the writer and the file stream, also when the write fails.
            outputStreamWriter.use { it.write(data) }
        } catch (e: Exception) {
            e.printStackTrace()
            // A partly written cache would be read back as the topics, so it is removed.
            deleteFile(fileName)
        }

    }

    class TopicHolder(private val view: View) : RecyclerViewActivity.ItemViewHolder<Topic>(view) {
        private val title = itemView.findViewById<TextView>(ViewIds.topic_title)
        private val subTitle = itemView.findViewById<TextView>(ViewIds.topic_verse)
        private val id = itemView.findViewById<TextView>(ViewIds.topic_id)


        override fun bind(data: Topic, position: Int) {
            title.text = data.title
            // Example: a topic with 12 verses shows "12 References".
            subTitle.text = data.verses.size.toString() + " References"
            id.text = data.id
            itemView.setOnClickListener { view ->
                val context = view.context
                val intent = Intent(context, TopicVersesActivity::class.java)
                intent.putExtra("title", data.title)
                // These keys match the extras TopicVersesActivity reads for its title and rows.
                intent.putExtra("verses", data.verses)
                itemView.context.startActivity(intent)

            }
        }

    }

    companion object {
        private val bundleKey = "data"
    }
}
