/*
 * Runs an AsyncBuilder's callable and sends its value or exception to the builder's future and, if
 * one is set, its listener. With a listener, the future is completed in a runnable posted to the
 * main thread just before the callback, so get() unblocks only then. Without a listener, the
 * future completes on the running thread.
 */
package com.garneria.lib.core.common.controller;

class TaskRunnable implements Runnable {
    final AsyncTasks.AsyncBuilder task;

    TaskRunnable(AsyncTasks.AsyncBuilder task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.startTime = System.currentTimeMillis();
        try {
            final Object result = task.callable.call();
            if (AsyncTasks.loggingEnabled) {
                task.log("result", String.valueOf(result));
            }
            if (!task.future.isCancelled()) {
                if (task.responseListener != null) {
                    task.post(() -> {
                        // Checked again because cancel may run between posting and this runnable
                        // running. A cancelled future is left as cancel set it.
                        if (!task.future.isCancelled()) {
                            task.future.setResult(result);
                            task.responseListener.onResponse(result);
                        }
                    });
                } else {
                    task.future.setResult(result);
                }
            }
        } catch (Exception e1) {
            // An ExecutionException that carries an Exception is replaced by that cause before
            // logging and delivery.
            final Exception e = AsyncTasks.unwrapException(e1);
            if (AsyncTasks.loggingEnabled) {
                task.log("error", e.toString());
            }
            if (!task.future.isCancelled()) {
                if (task.errorListener != null) {
                    task.post(() -> {
                        if (!task.future.isCancelled()) {
                            task.future.setError(e);
                            task.errorListener.onErrorResponse(e);
                        }
                    });
                } else {
                    task.future.setError(e);
                }
            }
        }
    }


}
