/*
 * Plays chapter audio in the background. play resolves a page position to a book, chapter and file
 * path on a load task; then a fresh MediaPlayer prepares that path asynchronously and starts in
 * onPrepared. Screens bind through LocalBinder, register operation listeners and one callbacks
 * object, and send the ACTION_ strings through startService; onStartCommand turns these into
 * pause, resume, skip or shutdown. Every failure goes through fail, which frees the player and
 * stores mError, and a later start with no action retries. When a chapter ends, the next one plays
 * until chapterCount is reached.
 */
package com.garneria.lib.core.audio.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.audio.DownloadManager;
import com.garneria.lib.core.audio.models.Song;
import com.garneria.lib.core.audio.notification.PlayingNotification;
import com.garneria.lib.core.audio.notification.PlayingNotificationImpl;
import com.garneria.lib.core.audio.notification.PlayingNotificationImpl24;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.home.service.BibleService;
import com.garneria.lib.core.model.Book;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one chapter at a time from the mp3 that DownloadManager keeps on external storage.
 * Chapters are addressed by page position, as in BibleService.getChapterMap ("book_chapter").
 */
public class PlaybackService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    // Actions sent by BibleAudioActivity and the playing notification.
    public static final String ACTION_TOGGLE_PAUSE = "1";
    // Sent when the audio screen stops and by the notification's close button: the service
    // goes away unless a chapter is playing.
    public static final String ACTION_CLOSE = "3";
    /**
     * Only pauses: unlike the toggle, it never resumes or starts a chapter.
     */
    public static final String ACTION_PAUSE = "5";
    public static final String ACTION_PREVIOUS = "6";
    /**
     * Previous and next are ignored at the ends. chapterCount stays 0 until the first load
     * answers, so next does nothing before then.
     */
    public static final String ACTION_NEXT = "7";
    // The notification was swiped away, which it allows only when not playing.
    public static final String ACTION_NOTIFICATION_DELETED = "8";

    /**
     * Reported in pairs to the started and finished listeners. fail always reports
     * CHANGE_MEDIA_SOURCE, even when it was PLAY that had started.
     */
    public enum Operation {
        CHANGE_MEDIA_SOURCE, PLAY, PAUSE, STOP, SEEK
    }

    /**
     * NONE means success, DOWNLOAD means the load task failed, and PLAYBACK means setting up or
     * running the MediaPlayer failed.
     */
    public enum FailureMode {
        NONE, DOWNLOAD, PLAYBACK
    }

    public interface OnOperationStartedListener {
        void OnOperationStarted(PlaybackService service, Operation operation);
    }

    public interface OnOperationFinishedListener {
        void onOperationFinished(PlaybackService service, Operation operation, FailureMode mode);
    }

    /**
     * Only one screen is held at a time; setLoading is only ever called with false, from fail.
     */
    public interface PlaybackServiceCallbacks {
        void onChapterChanged(Pair<Book, Integer> chapterInfo);

        void setLoading(boolean loading, Exception error);
    }

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    /** What a finished download hands to the player. */
    private static class ChapterSource {
        /**
         * Size of the whole chapter map, not of one book, so moving to the next chapter runs on
         * across book ends.
         */
        final int chapterCount;
        final Pair<Book, Integer> chapterInfo;
        final String path;

        ChapterSource(int chapterCount, Pair<Book, Integer> chapterInfo, String path) {
            this.chapterCount = chapterCount;
            this.chapterInfo = chapterInfo;
            this.path = path;
        }
    }

    private final IBinder binder = new LocalBinder();
    /**
     * Copy-on-write lists let a listener add or remove itself while notifyStarted or
     * notifyFinished is looping over the list.
     */
    private final List<OnOperationStartedListener> startedListeners = new CopyOnWriteArrayList<>();
    private final List<OnOperationFinishedListener> finishedListeners = new CopyOnWriteArrayList<>();
    private PlaybackServiceCallbacks callbacks;
    private PlayingNotification playingNotification;

    private MediaPlayer player;
    /**
     * True only from onPrepared until releasePlayer. Every getter that touches player checks it
     * first, so player is non-null while it is set.
     */
    private boolean prepared;
    private boolean paused;
    /**
     * Set from the start of play until the load task answers or fails; it stops the toggle from
     * starting a second load.
     */
    private boolean loading;
    private AsyncTasks.CancellableFuture<ChapterSource> loadTask;

    /**
     * Set as soon as play is called, before the download ends, so Retry and the toggle replay the
     * chapter that was asked for.
     */
    private int currentChapterPosition;
    private int chapterCount;
    private Pair<Book, Integer> chapterInfo;
    private Song currentBook = new Song(null, null, null);

    /** The message of the last failed download or playback; null while all is well. */
    public String mError;

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts at the chapter last read on the home screen.
        currentChapterPosition = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("selected_chapter", 0);
        // init must come before any update or stop call, so it runs here, before any command can
        // arrive.
        playingNotification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? new PlayingNotificationImpl24() : new PlayingNotificationImpl();
        playingNotification.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is handled like one without an action.
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            // A start without an action after a failure is the screen's Retry.
            if (mError != null) {
                play(currentChapterPosition);
            }
        } else {
            switch (action) {
                case ACTION_TOGGLE_PAUSE:
                    // The order matters. A playing chapter pauses and a paused one resumes. Only
                    // when neither holds and no load is running does the current chapter start
                    // again, so taps during a download do nothing.
                    if (isPlaying()) {
                        pause();
                    } else if (isPaused()) {
                        resume();
                    } else if (!loading) {
                        play(currentChapterPosition);
                    }
                    break;
                case ACTION_PAUSE:
                    if (isPlaying()) {
                        pause();
                    }
                    break;
                case ACTION_PREVIOUS:
                    if (currentChapterPosition > 0) {
                        play(currentChapterPosition - 1);
                    }
                    break;
                case ACTION_NEXT:
                    if (currentChapterPosition + 1 < chapterCount) {
                        play(currentChapterPosition + 1);
                    }
                    break;
                case ACTION_CLOSE:
                case ACTION_NOTIFICATION_DELETED:
                    // While playing, the request is ignored and the notification is refreshed
                    // below. Otherwise everything is torn down and the service stops itself.
                    if (!isPlaying()) {
                        stop();
                        playingNotification.stop();
                        stopSelf();
                        // Returning here keeps the update below from posting the notification
                        // again after it was cancelled.
                        return START_NOT_STICKY;
                    }
                    break;
            }
        }
        // Runs for every action, unknown ones included, so the notification shows the new state.
        playingNotification.update();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a late download answer from starting a player in a destroyed service.
        if (loadTask != null) {
            loadTask.cancel();
        }
        releasePlayer();
        playingNotification.stop();
        super.onDestroy();
    }

    /** Called by the audio screen once bound: starts the current chapter if nothing is loaded. */
    public void onActivityConnected() {
        if (player == null && !loading) {
            play(currentChapterPosition);
        }
    }

    public void setPlaybackServiceCallbacks(PlaybackServiceCallbacks callbacks) {
        this.callbacks = callbacks;
        // A screen that comes back to a running service is told what is loaded.
        if (callbacks != null && chapterInfo != null) {
            callbacks.onChapterChanged(chapterInfo);
        }
    }

    public void addOnOperationStartedListener(OnOperationStartedListener listener) {
        startedListeners.add(listener);
    }

    public void removeOnOperationStartedListener(OnOperationStartedListener listener) {
        startedListeners.remove(listener);
    }

    public void addOnOperationFinishedListener(OnOperationFinishedListener listener) {
        finishedListeners.add(listener);
    }

    public void removeOnOperationFinishedListener(OnOperationFinishedListener listener) {
        finishedListeners.remove(listener);
    }

    /**
     * Downloads (unless already kept) and plays the chapter at the given page position. A later
     * call cancels a download still running for an earlier one.
     */
    public void play(final int position) {
        // Cancelling first keeps an older download from answering after this newer request. The
        // old player is released too, so only one chapter ever sounds.
        if (loadTask != null) {
            loadTask.cancel();
        }
        releasePlayer();
        currentChapterPosition = position;
        mError = null;
        loading = true;
        notifyStarted(Operation.CHANGE_MEDIA_SOURCE);

        // The map value at position is "book_chapter". For example, "3_12" gives books.get(2),
        // chapter 12, and the stream path for book 3, chapter 12.
        AsyncTasks.AsyncBuilder<ChapterSource> builder = AsyncTasks.newBuilder(() -> {
            LinkedHashMap<Integer, String> chapters = BibleService.getInstance().getChapterMap(this);
            String[] code = chapters.get(position).split("_");
            Book book = BibleService.getInstance().getBooks(this).get(Integer.parseInt(code[0]) - 1);
            String path = DownloadManager.Companion.getStreamUrl(this, code[0], code[1]);
            return new ChapterSource(chapters.size(), new Pair<>(book, Integer.parseInt(code[1])), path);
        });
        builder.setResponseListener(source -> {
            loading = false;
            chapterCount = source.chapterCount;
            chapterInfo = source.chapterInfo;
            // For the book name "Genesis " and chapter 3, this gives the title "Genesis 3", the
            // artist "Genesis" and the app name as album.
            currentBook = new Song(chapterInfo.first.bookName.trim() + " " + chapterInfo.second,
                    chapterInfo.first.bookName.trim(), getString(StringResources.app_name));
            if (callbacks != null) {
                callbacks.onChapterChanged(chapterInfo);
            }
            // Listeners see the source change finish before PLAY starts in startPlayer.
            notifyFinished(Operation.CHANGE_MEDIA_SOURCE, FailureMode.NONE);
            startPlayer(source.path);
        });
        builder.setErrorListener(error -> {
            loading = false;
            fail(error, FailureMode.DOWNLOAD);
        });
        loadTask = builder.start();
    }

    private void startPlayer(String path) {
        notifyStarted(Operation.PLAY);
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            // prepareAsync returns at once and playback begins in onPrepared. A bad path or an I/O
            // error thrown here goes to fail as PLAYBACK.
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            fail(e, FailureMode.PLAYBACK);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The chapter counts as playing from here, so update moves the notification to the
        // foreground.
        prepared = true;
        paused = false;
        mp.start();
        notifyFinished(Operation.PLAY, FailureMode.NONE);
        playingNotification.update();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The chapter has ended: go on with the next one, or stop after the last.
        if (currentChapterPosition + 1 < chapterCount) {
            play(currentChapterPosition + 1);
        } else {
            // After the last chapter, stop frees the player. isPlaying is then false, so update
            // posts a plain notification that can be swiped away.
            stop();
            playingNotification.update();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and skip ahead.
        fail(new Exception("Could not play this chapter (" + what + ", " + extra + ")"), FailureMode.PLAYBACK);
        return true;
    }

    private void fail(Exception error, FailureMode mode) {
        releasePlayer();
        // Uses the exception's message, or its toString when the message is null. A non-null
        // mError is what lets a start without an action retry.
        mError = error.getMessage() != null ? error.getMessage() : error.toString();
        if (callbacks != null) {
            callbacks.setLoading(false, error);
        }
        notifyFinished(Operation.CHANGE_MEDIA_SOURCE, mode);
        playingNotification.update();
    }

    /**
     * Needs a non-null player. Callers reach it only after isPlaying or isPaused, which both
     * require prepared.
     */
    private void pause() {
        notifyStarted(Operation.PAUSE);
        player.pause();
        paused = true;
        notifyFinished(Operation.PAUSE, FailureMode.NONE);
    }

    private void resume() {
        notifyStarted(Operation.PLAY);
        player.start();
        paused = false;
        notifyFinished(Operation.PLAY, FailureMode.NONE);
    }

    /**
     * Leaves currentChapterPosition and chapterInfo as they are, so a later toggle replays the
     * same chapter.
     */
    private void stop() {
        if (loadTask != null) {
            loadTask.cancel();
        }
        loading = false;
        notifyStarted(Operation.STOP);
        releasePlayer();
        notifyFinished(Operation.STOP, FailureMode.NONE);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset even when there is no player, so the getters return 0 and isPlaying and isPaused
        // return false.
        prepared = false;
        paused = false;
    }

    public void requestSeekToOperation(int ms) {
        // Ignored until prepared; ms is a position in milliseconds from the chapter's start.
        if (prepared) {
            notifyStarted(Operation.SEEK);
            player.seekTo(ms);
            notifyFinished(Operation.SEEK, FailureMode.NONE);
        }
    }

    public boolean isPlaying() {
        // False while loading, preparing or paused.
        return prepared && player.isPlaying();
    }

    public boolean isPaused() {
        return prepared && paused;
    }

    public long getDuration() {
        // In milliseconds, or 0 when nothing is prepared.
        return prepared ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getCurrentChapterPosition() {
        return currentChapterPosition;
    }

    public Song getCurrentBook() {
        return currentBook;
    }

    private void notifyStarted(Operation operation) {
        for (OnOperationStartedListener listener : startedListeners) {
            listener.OnOperationStarted(this, operation);
        }
    }

    private void notifyFinished(Operation operation, FailureMode mode) {
        for (OnOperationFinishedListener listener : finishedListeners) {
            listener.onOperationFinished(this, operation, mode);
        }
    }
}
