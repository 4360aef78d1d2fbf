/*
 * Starts ApiServerStandIn on start.port (default 8090) with the stubs/server/data directory, runs
 * LaunchScreen through JUnitCore, prints each failure's trace and a one-line summary, and then
 * exits with status 0 or 1.
 */
package com.pelranex.dongbao.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.ApiServerStandIn;

/**
 * The start command's main class (mvn -q test-compile exec:java): starts the API server stand-in on
 * the port of ApiConfig's default address, runs {@link LaunchScreen} under Robolectric, and exits
 * 0 on success, 1 on failure.
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        ApiServerStandIn.start(Integer.getInteger("start.port", 8090), "stubs/server/data");
        Result result = new JUnitCore().run(LaunchScreen.class);
        for (Failure f : result.getFailures()) System.err.println("start failed: " + f.getTrace());
        // Also requires exactly one test to have run, so a run in which nothing executed is not
        // reported as ok.
        boolean ok = result.wasSuccessful() && result.getRunCount() == 1;
        System.out.printf("start: %s in %.1f s%n", ok ? "ok" : "FAILED", result.getRunTime() / 1000.0);
        // Flushed before System.exit so that the summary line reaches the console.
        System.out.flush();
        // Robolectric's main thread is a non-daemon thread that never ends: exit explicitly.
        System.exit(ok ? 0 : 1);
    }
}
