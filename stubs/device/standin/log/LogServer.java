/*
 * Stand-in for the game's log server (the ping of game.scene.LogPingTask, op 4002 at New game and 4003 at
 * game end). A tiny HTTP server on 127.0.0.1 that records each request line it gets and answers
 * "ok". Runs point the program at it through the system property "log.url" (see url()).
 */
package standin.log;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    final HttpServer server;

    public LogServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] ok = "ok".getBytes();
            ex.sendResponseHeaders(200, ok.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(ok);
            }
        });
        server.start();
    }

    /** The address of the log page on this server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/oweb_log.php";
    }

    /** Starts a server and points the program's log ping at it. */
    public static LogServer install() throws IOException {
        LogServer s = new LogServer();
        System.setProperty("log.url", s.url());
        return s;
    }

    public void stop() {
        server.stop(0);
    }
}
