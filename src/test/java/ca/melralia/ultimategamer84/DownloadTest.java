/*
 * Tests DynShop.downloadPlugin without the network: one local HTTP server answers every path, and
 * a URL handler factory sends each https URL to it with the same path. A path ending in .jar gets
 * a minimal jar whose plugin.yml names the nested Fetched class; any other path gets the JSON in
 * filesList.
 */
package ca.melralia.ultimategamer84;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * DynShop.downloadPlugin against a local server: every https request goes to 127.0.0.1.
 */
class DownloadTest extends ServerTest {

    /**
     * The main class of the fetched jar
     */
    public static class Fetched extends JavaPlugin {
    }

    private static HttpServer http;
    /**
     * Volatile because the HTTP server's own thread reads what each test writes.
     */
    private static volatile String filesList;

    @BeforeAll
    static void serve() throws IOException {
        // Port 0 lets the system pick a free port, read back through getAddress when requests are
        // rewritten.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (JarOutputStream out = new JarOutputStream(jar)) {
            out.putNextEntry(new JarEntry("plugin.yml"));
            out.write(("name: Fetched\nmain: " + Fetched.class.getName() + "\n").getBytes("UTF-8"));
        }
        http.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".jar") ? jar.toByteArray() : filesList.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        // The JVM lets this factory be set only once, hence a static BeforeAll; returning null for
        // other protocols keeps their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL("http", "127.0.0.1", http.getAddress().getPort(), u.getFile()).openConnection();
            }
        });
    }

    @AfterAll
    static void stop() {
        http.stop(0);
    }

    @Test
    void fetchedJarIsSavedLoadedAndEnabled() {
        // Escaped slashes decode to plain ones in JSON; the test requires only that the jar lands
        // in the plugins folder as Fetched.jar and is enabled.
        filesList = "[{\"downloadUrl\":\"https:\\/\\/files.test\\/old\\/Old.jar\",\"fileName\":\"Old.jar\"},"
                + "{\"downloadUrl\":\"https:\\/\\/files.test\\/new\\/Fetched.jar\",\"fileName\":\"Fetched.jar\"}]";
        assertTrue(plugin.downloadPlugin(plugin, "1", "Fetched"));
        assertTrue(new File(server.getPluginsFolder(), "Fetched.jar").exists());
        assertTrue(server.getPluginManager().isPluginEnabled("Fetched"));
    }

    @Test
    void listWithoutDownloadUrlFails() {
        filesList = "[]";
        // An empty list gives false and registers no plugin.
        assertFalse(plugin.downloadPlugin(plugin, "1", "Fetched"));
        assertNull(server.getPluginManager().getPlugin("Fetched"));
    }
}
