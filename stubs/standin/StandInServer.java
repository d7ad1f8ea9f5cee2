/* Stand-in, for tests only: WeChat's sign-in API and the forum's share-points request, on loopback. */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    /** Share points credited so far, by user id. */
    public final Map<String, Integer> points = new ConcurrentHashMap<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public StandInServer() throws IOException {
        server.createContext("/", ex -> {
            Map<String, String> q = new HashMap<>();
            for (String pair : ex.getRequestURI().getQuery().split("&")) {
                q.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            String body = "{\"rs\":1}";
            if (ex.getRequestURI().getPath().equals("/forum/share_points")) {
                points.merge(q.get("userId"), 1, Integer::sum);
            } else if (q.get("code").isEmpty()) {
                body = "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
            } else {
                // Unlike WeChat's real endpoint, which checks the secret and also returns
                // access_token and refresh_token, this stub accepts any secret and sends only an
                // openid.
                body = "{\"openid\":\"" + q.get("appid") + "." + q.get("code") + "\"}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
