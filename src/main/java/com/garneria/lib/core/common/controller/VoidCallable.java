package com.garneria.lib.core.common.controller;

import java.util.concurrent.Callable;

/**
 * Adapts a Task to Callable so it can run through AsyncBuilder. The result is always null.
 */
class VoidCallable implements Callable<Void> {
    final AsyncTasks.Task task;

    VoidCallable(AsyncTasks.Task task) {
        this.task = task;
    }

    @Override
    public Void call() {
        task.call();
        return null;
    }
}
