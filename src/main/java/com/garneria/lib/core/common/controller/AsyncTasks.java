package com.garneria.lib.core.common.controller;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Async helper class. Simplifies execution of long running tasks, and result callback in the UI thread.
 */
public class AsyncTasks {

    /**
     * A cached pool starts threads on demand, so concurrent tasks never wait for each other.
     */
    static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * If set to true tasks - will run synchronously, and blocks
     * the current thread. This is useful for tests, and CLI usage.
     */
    public static boolean synchronous = false;
    /**
     * If set to true will log to LogCat execution time stats.
     */
    public static boolean loggingEnabled = false;

    /**
     * Creates a new self sufficient future object, completed with a null result.
     *
     * @return a new completed future
     */
    public static <DATA> CancellableFuture<DATA> createFuture() {
        // This future is done at once: get returns null without blocking.
        AsyncFuture<DATA> result = new AsyncFuture();
        result.setResult(null);
        return result;
    }

    /**
     * Executes an async task.
     *
     * @param callable The callable to execute
     * @param <DATA>   The result type of the task.
     * @return A self sufficient Future object, that can be canceled, or waited for task completion.
     */
    public static <DATA> CancellableFuture<DATA> submit(Callable<DATA> callable) {
        return AsyncTasks.newBuilder(callable).start();
    }

    public static CancellableFuture<Void> submitTask(Task task) {
        return newTaskBuilder(task).start();
    }

    public static <DATA> AsyncBuilder<DATA> newBuilder(Callable<DATA> callable) {
        return new AsyncBuilder<>(callable);
    }

    public static AsyncBuilder<Void> newTaskBuilder(Task task) {
        return new AsyncBuilder(new VoidCallable(task));
    }

    static Exception unwrapException(Exception e1) {
        // The cause is unwrapped only when it is an Exception. A wrapped Error stays inside its
        // ExecutionException.
        return e1 instanceof ExecutionException && e1.getCause() instanceof Exception ? (Exception) e1.getCause() : e1;
    }

    public interface Task {
        void call();
    }

    /**
     * The async builder. Can be used to customize all details of an async task.
     *
     * @param <DATA> The result type
     */
    public static class AsyncBuilder<DATA> {
        /**
         * Shared across builders so every task gets a distinct name: task_1, task_2, and so on.
         */
        static AtomicLong idCounter = new AtomicLong(0);
        final Callable<DATA> callable;
        ResponseListener<DATA> responseListener;
        ErrorListener errorListener;
        long startTime = 0;
        private Executor executor;
        private Handler handler;
        private boolean started = false;
        private String name;
        AsyncFuture<DATA> future;

        private AsyncBuilder(Callable<DATA> callable) {
            this.callable = callable;
            this.executor = AsyncTasks.executor;
            // Bound to the main looper, so response and error listeners always run on the UI
            // thread.
            this.handler = new Handler(Looper.getMainLooper());
            this.future = new AsyncFuture();
            this.name = "task_" + idCounter.addAndGet(1);
        }

        final void post(Runnable runnable) {
            // In synchronous mode, listeners run inline on the calling thread.
            if (synchronous) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }

        public AsyncBuilder<DATA> setResponseListener(ResponseListener<DATA> responseListener) {
            this.responseListener = responseListener;
            return this;
        }


        public AsyncBuilder<DATA> setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Starts the new task.
         *
         * @return the new cancellable future.
         */
        public synchronized CancellableFuture<DATA> start() {
            // A builder runs at most once. A second start throws instead of running the callable
            // again against the same future.
            if (started) {
                throw new IllegalStateException("Already started");
            } else {
                started = true;
            }
            execute(new TaskRunnable(this));
            return future;
        }

        final void log(String type, String result) {
            long currentTime = System.currentTimeMillis();
            String message = "";
            if (result != null) {
                message = " -> " + result;
            }
            // The name is right-aligned to 14 chars and the elapsed time to 5, e.g. "[
            // task_3]  +12ms result -> 42".
            Log.d("Async", String.format("[%1$14s] %2$5sms %3$s%4$s", name, "+" + String.valueOf(currentTime - startTime), type, message));
            // Resetting startTime makes each log line show the time since the previous one, not
            // since the start.
            startTime = System.currentTimeMillis();
        }

        private void execute(Runnable runnable) {
            // Synchronous mode runs the task on the caller's thread, so start returns an already
            // completed future.
            if (synchronous) {
                runnable.run();
            } else {
                AsyncTasks.executor.execute(runnable);
            }
        }
    }

    /**
     * Used to signal task completion.
     *
     * @param <DATA> The result type
     */
    public interface ResponseListener<DATA> {
        void onResponse(DATA response);
    }

    /**
     * Used to signal on error.
     */
    public interface ErrorListener {

        /**
         * Callback method that an error has occurred.
         */
        void onErrorResponse(Exception error);
    }

    public interface Cancellable {

        boolean cancel();

        boolean isCancelled();

        boolean isDone();
    }

    /**
     * Just like {@link java.util.concurrent.Future} - but also supports cancellation.
     *
     * @param <DATA> the result type
     */
    public interface CancellableFuture<DATA> extends Future<DATA>, Cancellable {

        @Override
        boolean cancel();

    }

    /**
     * Async Future implementation. Doesn't do much, just used to track async task completion.
     *
     * @param <DATA> The result type
     */
    static class AsyncFuture<DATA> implements CancellableFuture<DATA> {


        private DATA result;
        private Throwable error;
        private boolean cancelled = false;
        /**
         * A latch of one count marks completion: result, error and cancel each release it once.
         */
        private final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public synchronized boolean cancel(boolean mayInterruptIfRunning) {
            // A future that is already done cannot be cancelled and keeps its outcome. The check and
            // the flag are made under the same lock as setResult and setError.
            if (latch.getCount() == 0) {
                return false;
            } else {
                cancelled = true;
                while (latch.getCount() > 0) {
                    latch.countDown();
                }
                return true;
            }
        }

        @Override
        public DATA get() throws InterruptedException, ExecutionException {
            latch.await();
            if (cancelled) {
                // Cancellation is reported as InterruptedException, not CancellationException.
                throw new InterruptedException();
            }
            if (error != null) {
                throw new ExecutionException(error);
            }
            return result;
        }

        @Override
        public final boolean isCancelled() {
            return cancelled;
        }

        @Override
        public final boolean isDone() {
            return latch.getCount() == 0;
        }

        synchronized void setResult(DATA result) {
            this.result = result;
            latch.countDown();
        }

        synchronized void setError(Throwable error) {
            this.error = error;
            latch.countDown();
        }

        @Override
        public boolean cancel() {
            return cancel(true);
        }

        @Override
        public DATA get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            // The timeout applies only to waiting. After that, cancel and error are checked as in
            // get().
            if (!latch.await(timeout, unit)) {
                throw new TimeoutException();
            }
            if (cancelled) {
                throw new InterruptedException();
            }
            if (error != null) {
                throw new ExecutionException(error);
            }
            return result;
        }
    }

}
