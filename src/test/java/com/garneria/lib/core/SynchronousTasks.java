/*
 * A JUnit rule: before sets both static fields ahead of each test, and after restores them once
 * the test ends, whether it passed or failed.
 */
package com.garneria.lib.core;

import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.common.controller.AsyncTasks;

import org.junit.rules.ExternalResource;

/**
 * Runs AsyncTasks' work on the calling thread for the test, and drops the shared BookmarkDatabase,
 * which would keep an earlier test's database file.
 */
public class SynchronousTasks extends ExternalResource {

    @Override
    protected void before() {
        AsyncTasks.synchronous = true;
        // Clearing the instance on both sides means the next getInstance builds a new database,
        // even in a later test that does not use this rule.
        BookmarkDatabase.instance = null;
    }

    @Override
    protected void after() {
        AsyncTasks.synchronous = false;
        BookmarkDatabase.instance = null;
    }
}
