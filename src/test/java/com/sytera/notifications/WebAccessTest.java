/*
 * Runs WebAccess.sendRequest against a local HTTP server with a null WebData argument, checking
 * that a served path returns its body and an unserved one returns an empty string.
 */
package com.sytera.notifications;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.sytera.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WebAccessTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.serving("/hello", "hello unity");
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendRequestReturnsTheBodyAndNothingForAnError() {
        assertEquals("hello unity", WebAccess.sendRequest(null, base + "/hello"));
        // An error response gives "" rather than null or an exception.
        assertEquals("", WebAccess.sendRequest(null, base + "/missing"));
    }
}
