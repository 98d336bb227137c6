/*
 * Tests that need the local HTTP servers call ensureRunning. It starts the Python script only when
 * some port is closed, then polls allAnswer until all three ports accept a connection. The process
 * lives for the rest of the JVM and is destroyed by a shutdown hook.
 */
package com.garneria.lib.core;

import java.io.File;
import java.net.Socket;

/**
 * Starts stubs/servers/run_servers.py (the stand-in topics, places and audio servers) once for the
 * test run, unless they already answer, and waits until every port answers.
 */
public final class StubServers {

    private static final int[] PORTS = {8701, 8702, 8703};

    private StubServers() {
    }

    /**
     * The method is synchronized so that two tests calling at once cannot each start the script.
     */
    public static synchronized void ensureRunning() throws Exception {
        if (allAnswer()) {
            return;
        }
        // root.dir, which defaults to .., is resolved against the working directory.
        File script = new File(System.getProperty("root.dir", ".."), "stubs/servers/run_servers.py");
        Process process = new ProcessBuilder("python3", script.getPath()).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // This makes up to 100 checks 200 ms apart, about 20 seconds, before giving up.
        for (int i = 0; i < 100 && !allAnswer(); i++) {
            Thread.sleep(200);
        }
        if (!allAnswer()) {
            throw new IllegalStateException("stand-in servers did not start");
        }
    }

    private static boolean allAnswer() {
        for (int port : PORTS) {
            // A connection that opens and closes at once is enough; the first refused port ends
            // the check with false.
            try (Socket ignored = new Socket("localhost", port)) {
                // answered
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }
}
