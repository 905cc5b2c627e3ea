/*
 * Runs FileUtils.downloadFile against a JDK HttpServer on a free loopback port. Only the path
 * "/pic/360.png" answers 200 with four fixed bytes, and every other path answers 404 with no body.
 * The tests check that the return value is the HTTP status, that a 200 body lands in the target
 * byte for byte, and that a 404 creates no file.
 */
package com.gh.assistant.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileUtilsTest {
    private static final byte[] PICTURE = {1, 2, 3, 4};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL. A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/pic/360.png");
            // A length of -1 tells HttpServer there is no body, which is what the 404 sends. For
            // 200 the exact four-byte length is declared.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? PICTURE.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(PICTURE);
                }
            }
            // Closing the exchange ends the response even when no body stream was opened.
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Stopping with no delay frees the port before the next test.
        server.stop(0);
    }

    @Test
    public void downloadWritesTheBodyOnOk() throws Exception {
        File target = new File(folder.getRoot(), "360.png");

        assertEquals(HttpURLConnection.HTTP_OK, FileUtils.downloadFile(base + "/pic/360.png", target.getPath()));
        assertArrayEquals(PICTURE, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloadReturnsTheCodeAndWritesNothingOtherwise() throws Exception {
        File target = new File(folder.getRoot(), "mi.png");

        assertEquals(HttpURLConnection.HTTP_NOT_FOUND, FileUtils.downloadFile(base + "/pic/mi.png", target.getPath()));
        // The file must not exist at all, not even empty.
        assertFalse(target.exists());
    }
}
