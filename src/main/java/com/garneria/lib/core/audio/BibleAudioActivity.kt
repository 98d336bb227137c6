/*
 * Drives an audio screen for Bible chapters by binding to PlaybackService in onStart and unbinding
 * and sending a close action in onStop. Play, pause, next and previous go to the service as intent
 * actions through startForegroundService, but seeking and chapter picks call the bound service
 * directly. The service reports chapter changes and operation results through callbacks that may
 * arrive off the main thread, so each handler posts its work to the UI thread. While audio plays,
 * a self-reposting Handler task polls the service every 500 ms to move the seek bar and time
 * labels. Tapping a chapter row turns a "book_chapter" code into a key from the chapter map and
 * plays that key.
 */
package com.garneria.lib.core.audio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.garneria.lib.core.DimensionResIds
import com.garneria.lib.core.DrawableIds
import com.garneria.lib.core.LayoutResources
import com.garneria.lib.core.StringResources
import com.garneria.lib.core.ViewIds
import com.garneria.lib.core.audio.service.PlaybackService
import com.garneria.lib.core.bookselect.BookSelectCallback
import com.garneria.lib.core.bookselect.SelectDialogFragment
import com.garneria.lib.core.common.activities.BaseActivity
import com.garneria.lib.core.common.controller.AsyncTasks
import com.garneria.lib.core.dialogs.Analytics
import com.garneria.lib.core.divider.DividerDecoration
import com.garneria.lib.core.model.Book
import com.garneria.lib.core.home.service.BibleService

import java.util.concurrent.Callable

/**
 * Acts as the seek bar listener, the service's operation listener and callback target, and the
 * chapter-pick callback for both the adapter and the book picker.
 */
class BibleAudioActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener,
        PlaybackService.OnOperationStartedListener, PlaybackService.OnOperationFinishedListener,
        BookSelectCallback, PlaybackService.PlaybackServiceCallbacks {

    /**
     * Holds the service only between onServiceConnected and onServiceDisconnected; the click
     * handlers return early while it is null.
     */
    var mPlaybackService: PlaybackService? = null
    /**
     * Set to true on connect and back to false on disconnect or in onStop.
     */
    var mBound: Boolean = false

    /**
     * Created while the activity is being constructed on the main thread, so the posted task can
     * touch views directly.
     */
    private val mSeekbarUpdateHandler = Handler()
    /**
     * Each run reads the service state once. If the service is neither playing nor paused, it
     * resets the controls and does not repost, which ends the polling chain.
     */
    private val mUpdateSeekbar = object : Runnable {
        override fun run() {
            if (mPlaybackService != null) {
                if (!mPlaybackService!!.isPlaying && !mPlaybackService!!.isPaused) {
                    resetControls()
                } else {
                    // The seek bar counts whole seconds, and integer division drops the rest: a
                    // duration of 125,400 ms gives a max of 125.
                    val duration = (mPlaybackService!!.duration / 1000).toFloat()
                    val currentPosition = (mPlaybackService!!.currentPosition / 1000).toFloat()
                    findViewById<SeekBar>(ViewIds.postion_changer).max = duration.toInt()
                    findViewById<SeekBar>(ViewIds.postion_changer).progress = currentPosition.toInt()

                    // The labels use the full millisecond values, so they can show a second that
                    // the truncated bar position has not reached yet.
                    findViewById<TextView>(ViewIds.current_seek).text = milliSecondsToTimer(mPlaybackService!!.currentPosition)
                    findViewById<TextView>(ViewIds.total_seek).text = milliSecondsToTimer(mPlaybackService!!.duration)
                    // Reposting keeps the chain alive. Only the idle branch above or
                    // removeCallbacks in pause, stop or onStop ends it.
                    mSeekbarUpdateHandler.postDelayed(this, 500)
                }
            }
        }
    }

    /**
     * The fromUser check keeps the poll's own progress updates from being sent back to the service
     * as seeks.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Progress is in seconds and is converted back to milliseconds, so dragging to 42
            // seeks to 42000.
            mPlaybackService?.requestSeekToOperation(progress * 1000)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    /** Defines callbacks for service binding, passed to bindService()  */
    private val mConnection = object : ServiceConnection {

        // Registers the activity for callbacks and both operation listeners. The seek listener is
        // attached only here, so drags made before binding never reach the service.
        override fun onServiceConnected(className: ComponentName,
                                        service: IBinder) {
            // Bound to PlaybackService; cast the IBinder and get the service instance
            val binder = service as PlaybackService.LocalBinder
            mPlaybackService = binder.service
            mBound = true
            mPlaybackService!!.onActivityConnected()
            mPlaybackService!!.setPlaybackServiceCallbacks(this@BibleAudioActivity)
            mPlaybackService!!.addOnOperationStartedListener(this@BibleAudioActivity)
            mPlaybackService!!.addOnOperationFinishedListener(this@BibleAudioActivity)
            findViewById<SeekBar>(ViewIds.postion_changer).setOnSeekBarChangeListener(this@BibleAudioActivity)
        }

        // Android calls this only when the connection is lost unexpectedly, not after
        // unbindService.
        override fun onServiceDisconnected(className: ComponentName) {
            mBound = false
            mPlaybackService = null
        }
    }

    /**
     * Holds the current-chapter marker icon and the chapter label for one list row.
     */
    class VH constructor(view: View) : RecyclerView.ViewHolder(view) {
        val currentIcon = view.findViewById<ImageView>(ViewIds.current_play_icon)

        val chapNum = view.findViewById<TextView>(ViewIds.audio_chap_number)
    }

    /**
     * Shows one row per chapter of the book in data. The Int in data is the 1-based chapter now
     * playing.
     */
    class Adapter constructor(val listener: BookSelectCallback) : RecyclerView.Adapter<VH>() {

        var data: Pair<Book, Int>? = null

        override fun onCreateViewHolder(group: ViewGroup?, viewType: Int): VH {
            return VH(LayoutInflater.from(group?.context).inflate(LayoutResources.audio_list_cell, group, false))
        }

        override fun onBindViewHolder(vh: VH?, position: Int) {
            // Row positions start at 0, so row 0 shows the chapter label, a bullet and 1.
            vh?.chapNum?.text = String.format("%s \u2022 %d", vh?.itemView?.context?.getString(StringResources.chapter), (position + 1))
            // INVISIBLE rather than GONE keeps the icon's space, so the labels stay aligned
            // whether or not the row is marked.
            vh?.currentIcon?.visibility = if (data != null && (position + 1) == data!!.second) View.VISIBLE else View.INVISIBLE
            // Builds a "bookNumber_chapter" code for the row: for book 43, row 2 gives "43_3".
            vh?.itemView?.setOnClickListener { listener.onBookChangeSelect("" + data!!.first.bookNumber + "_" + (position + 1)) }
        }

        /**
         * The list stays empty until updateUi supplies chapter info.
         */
        override fun getItemCount() = if (data == null) 0 else data!!.first.chapterCount

    }

    var adapter: Adapter? = null


    // Falls back to the current chapter position when no entry matches
    fun getKeyByValue(map: LinkedHashMap<Int, String>, value: String): Int {
        for (entry in map.entries) {
            val key = entry.key
            if (value == entry.value) {
                return key
            }
        }
        return mPlaybackService!!.currentChapterPosition
    }


    /**
     * For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, which becomes "1:2:05", and
     * 65,000 ms becomes "1:05". Only the seconds are zero-padded.
     */
    fun milliSecondsToTimer(milliSeconds: Long): String {
        var finalTimerString = ""
        var secondsString = ""

        // Convert total duration into time
        val hours = (milliSeconds / (1000 * 60 * 60)).toInt()
        // The remainder is less than one hour in milliseconds, so it fits an Int before it is
        // divided into minutes.
        val minutes = (milliSeconds % (1000 * 60 * 60)).toInt() / (1000 * 60)
        val seconds = (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000).toInt()
        // Add hours if there
        if (hours > 0) {
            finalTimerString = "$hours:"
        }

        secondsString = if (seconds < 10) {
            "0$seconds"
        } else {
            "" + seconds
        }

        return finalTimerString + minutes + ":" + secondsString
    }


    /**
     * Pauses current audio through an intent, loads the chapter map in the background through
     * AsyncTasks, and then plays the key that matches the picked code. A null code is ignored.
     */
    override fun onBookChangeSelect(code: String?) {
        code ?: return

        if (mPlaybackService!!.isPlaying) {
            sendMusicServiceAction(PlaybackService.ACTION_PAUSE)
        }

        // The Callable runs off the main thread; the response and error listeners receive its
        // result or its exception.
        val builder = AsyncTasks.newBuilder(Callable {
            BibleService.getInstance().getChapterMap(this@BibleAudioActivity)
        })
        builder.setResponseListener(object : AsyncTasks.ResponseListener<LinkedHashMap<Int, String>> {
            override fun onResponse(chapters: LinkedHashMap<Int, String>?) {
                // A null or empty map ends the pick without playing anything.
                if (chapters == null || chapters.isEmpty()) {
                    return
                }
                // Only the first two parts are used, so "43_3_1" and "43_3" both look up "43_3".
                val parts = code.split("_".toRegex()).toTypedArray()
                val key = getKeyByValue(chapters, "" + parts[0] + "_" + parts[1])
                if (mPlaybackService != null) {
                    mPlaybackService?.play(key)
                }
            }
        })
        builder.setErrorListener(object : AsyncTasks.ErrorListener {
            override fun onErrorResponse(error: Exception?) {
                // Shows the error view with the exception message and a retry button.
                setLoading(false, error)
            }
        })
        builder.start()
    }

    /**
     * Converts the service's android.util.Pair into a Kotlin Pair for updateUi. A null argument
     * shows the error view instead.
     */
    override fun onChapterChanged(chapterInfo: android.util.Pair<Book, Int>?) {
        this.runOnUiThread(object : Runnable {
            override fun run() {
                val pair = if (chapterInfo != null) chapterInfo!! else {
                    setLoading(false, Exception("Could not load Book Info."))
                    null
                }
                if (pair != null) {
                    updateUi(Pair<Book, Int>(pair!!.first, pair!!.second))
                }

            }
        })

    }

    /**
     * Sets up the chapter list, the seek bar look and the click handlers. The seek listener is
     * attached later, when the service connects.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.audio_layout)
        adapter = Adapter(this)
        findViewById<RecyclerView>(ViewIds.chapter_list).layoutManager = LinearLayoutManager(this)
        // Indents the dividers from the left by the margin_56dp dimension.
        val dividerDecoration = DividerDecoration(this, ContextCompat.getDrawable(this@BibleAudioActivity, DrawableIds.divider))
        dividerDecoration.setLeftInset(resources.getDimensionPixelOffset(DimensionResIds.margin_56dp))

        findViewById<RecyclerView>(ViewIds.chapter_list).addItemDecoration(dividerDecoration)
        findViewById<RecyclerView>(ViewIds.chapter_list).adapter = adapter
        findViewById<SeekBar>(ViewIds.postion_changer).setPadding(0, 0, 0, 0)
        findViewById<SeekBar>(ViewIds.postion_changer).progressDrawable = ContextCompat.getDrawable(this, DrawableIds.seekbar_background)
        findViewById<CardView>(ViewIds.name_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Analytics.logCustomEvent("audio", "book_select")
                // Stays inactive until updateUi has set currentChapterInfo. The picker then opens
                // with a "book_chapter_1" code.
                val chapterInfo = currentChapterInfo ?: return
                SelectDialogFragment.newInstance(chapterInfo!!.first!!.bookNumber.toString() + "_" + chapterInfo!!.second!!.toString() + "_1", false)
                        .show(getSupportFragmentManager(), "select_fragment");
            }

        })
        findViewById<ImageView>(ViewIds.play_previous).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Analytics.logCustomEvent("audio", "play_previous")
                // Taps are ignored until the service is bound, even though the action itself goes
                // out as an intent.
                if (mPlaybackService == null) {
                    return
                }
                sendMusicServiceAction(PlaybackService.ACTION_PREVIOUS)
            }
        })
        findViewById<ImageView>(ViewIds.play_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Analytics.logCustomEvent("audio", "play_next")
                if (mPlaybackService == null) {
                    return
                }
                sendMusicServiceAction(PlaybackService.ACTION_NEXT)
            }
        })
        findViewById<ImageView>(ViewIds.play).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The local copy shadows the field with a non-null value. The event name reflects
                // the state before the toggle is sent.
                val mPlaybackService = mPlaybackService ?: return
                Analytics.logCustomEvent("audio", if (mPlaybackService!!.isPlaying) "pause" else "play")
                sendMusicServiceAction(PlaybackService.ACTION_TOGGLE_PAUSE)
            }
        })
    }

    /**
     * A null action only starts the service, which onStart and the retry button rely on. On newer
     * Android versions, startForegroundService expects the service to call startForeground soon
     * after it starts.
     */
    private fun sendMusicServiceAction(action: String?) {
        val musicService = Intent(this, PlaybackService::class.java)
        if (null != action) {
            musicService.action = action;
        }
        ContextCompat.startForegroundService(this, musicService)
    }

    /**
     * Only a media source change shows the loading spinner; every other started operation is
     * ignored.
     */
    override fun OnOperationStarted(service: PlaybackService?, operation: PlaybackService.Operation?) {
        this.runOnUiThread(object : Runnable {
            override fun run() {
                when (operation) {
                    PlaybackService.Operation.CHANGE_MEDIA_SOURCE -> setLoading(true, null)
                    else -> {}
                }
            }
        })
    }


    /**
     * PLAY hides the spinner, shows the pause icon and restarts polling. PAUSE stops polling but
     * keeps the seek position. STOP also clears the bar and the labels.
     */
    override fun onOperationFinished(service: PlaybackService?, operation: PlaybackService.Operation?, mode: PlaybackService.FailureMode?) {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (operation == null) {
                    return
                }
                when (operation!!) {
                    PlaybackService.Operation.PLAY -> {
                        setLoading(false, null)
                        findViewById<ImageView>(ViewIds.play).setImageResource(DrawableIds.audio_pause)
                        // Removing the task before posting it keeps a single polling chain.
                        // Without this, repeated PLAY results would each add another chain.
                        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
                        mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0)
                    }
                    PlaybackService.Operation.PAUSE -> {
                        setLoading(false, null)
                        findViewById<ImageView>(ViewIds.play).setImageResource(DrawableIds.play_audio)
                        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
                    }
                    PlaybackService.Operation.STOP -> {
                        findViewById<ImageView>(ViewIds.play).setImageResource(DrawableIds.play_audio)
                        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
                        resetControls()
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Starting the service before binding keeps it running on its own, not only while it is bound.
     * BIND_AUTO_CREATE creates it if it is not running yet.
     */
    override fun onStart() {
        super.onStart()
        sendMusicServiceAction(null)
        bindService(Intent(this, PlaybackService::class.java), mConnection,
                Context.BIND_AUTO_CREATE)
    }

    /**
     * Detaches the callbacks, listeners and poll before unbinding, so the service stops calling
     * into the stopped screen. It then sends ACTION_CLOSE.
     */
    override fun onStop() {
        super.onStop()
        mPlaybackService?.setPlaybackServiceCallbacks(null)
        mPlaybackService?.removeOnOperationStartedListener(this)
        mPlaybackService?.removeOnOperationFinishedListener(this)
        findViewById<SeekBar>(ViewIds.postion_changer).setOnSeekBarChangeListener(null)
        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar)
        unbindService(mConnection)
        mBound = false
        sendMusicServiceAction(PlaybackService.ACTION_CLOSE)
    }

    /**
     * A max of 0 empties the bar, and both labels return to zero time.
     */
    fun resetControls() {
        findViewById<SeekBar>(ViewIds.postion_changer).max = 0
        findViewById<SeekBar>(ViewIds.postion_changer).progress = 0

        findViewById<TextView>(ViewIds.current_seek).text = "0:00"
        findViewById<TextView>(ViewIds.total_seek).text = "0:00"
    }

    /**
     * Written only by updateUi and read by the book-name card's click handler.
     */
    var currentChapterInfo: Pair<Book, Int>? = null


    /**
     * Posts to the UI thread so that service and background callbacks can call it. Loading shows
     * the spinner and player and clears any error. Finishing with no error shows the player.
     * Finishing with an error hides the player and shows the message and a retry button.
     */
    override fun setLoading(loading: Boolean, error: Exception?) {

        this@BibleAudioActivity.runOnUiThread(object : Runnable {
            override fun run() {
                if (loading) {
                    findViewById<LinearLayout>(ViewIds.error_view).setVisibility(View.GONE)
                    findViewById<FrameLayout>(ViewIds.loading_bar).setVisibility(View.VISIBLE)
                    findViewById<RelativeLayout>(ViewIds.player_container).setVisibility(View.VISIBLE)
                    findViewById<Button>(ViewIds.retry).setOnClickListener(null)
                    findViewById<TextView>(ViewIds.error_desc).text = ""
                } else {
                    findViewById<LinearLayout>(ViewIds.error_view).setVisibility(if (error == null) View.GONE else View.VISIBLE)
                    findViewById<FrameLayout>(ViewIds.loading_bar).setVisibility(View.GONE)
                    findViewById<RelativeLayout>(ViewIds.player_container).setVisibility(if (error == null) View.VISIBLE else View.GONE)

                    if (error != null) {
                        findViewById<TextView>(ViewIds.error_desc).text = error!!.message
                        // Retry shows the spinner again and restarts the service with no action.
                        findViewById<Button>(ViewIds.retry).setOnClickListener {
                            setLoading(true, null)
                            sendMusicServiceAction(null)
                        }
                    }

                }
            }

        })
    }


    /**
     * Stores the chapter for the picker, sets the title, moves the adapter's marker and scrolls to
     * that row. It then hides the spinner and syncs the polling and the play icon with the
     * service.
     */
    fun updateUi(chapterInfo: Pair<Book, Int>?) {
        Log.d("BibleAudio", Thread.currentThread().getName())
        if (chapterInfo != null) {
            currentChapterInfo = chapterInfo
            findViewById<TextView>(ViewIds.current_playing_name).text = chapterInfo!!.first!!.bookName?.trim()
            adapter?.data = chapterInfo
            adapter?.notifyDataSetChanged()
            // Rows are 0-based and chapters 1-based, so chapter n is row n - 1.
            findViewById<RecyclerView>(ViewIds.chapter_list)?.smoothScrollToPosition(chapterInfo!!.second!! - 1)
            setLoading(false, null)
            if (mPlaybackService!!.isPlaying) {
                mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0)
            }
            // The icon shows the action a tap would take: pause while playing, play otherwise.
            findViewById<ImageView>(ViewIds.play).setImageResource(if (mPlaybackService!!.isPlaying) DrawableIds.audio_pause else DrawableIds.play_audio)
        }
    }
}
