// Stand-in for the radar agency's web host, which can't be reached here. It serves, on a loopback
// port, the JSON manifest at the path of MeteoCatRadarImageService.MANIFEST_URI, listing the image
// files of a folder, and serves those files under the path of its BASE_URI; 404 for anything
// else. The app reaches it through the JVM's proxy setting (http.proxyHost, http.proxyPort).
package radarhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RadarHost {

    static final String MANIFEST_PATH = "/servmet/radar/images/cappicor_catalunya_10dBZ/images.json";
    static final String BASE_PATH = "/servmet/radar/";

    /** Image names are the time they were taken, yyyyMMddHHmm, and an extension. */
    private static final Pattern IMAGE_NAME = Pattern.compile("((\\d{4})(\\d{2})(\\d{2}))(\\d{2})(\\d{2})\\.\\w+");

    private final File folder;
    private final HttpServer server;

    public RadarHost(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        if (MANIFEST_PATH.equals(path)) {
            reply(exchange, 200, "application/json", manifest().getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (String name : imageNames()) {
            if (path.equals(BASE_PATH + source(name))) {
                reply(exchange, 200, "image/" + name.substring(name.lastIndexOf('.') + 1),
                        Files.readAllBytes(new File(folder, name).toPath()));
                return;
            }
        }
        reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** One item per image file, oldest first: its source relative to the base path and its title. */
    private String manifest() {
        final StringBuilder json = new StringBuilder("{\"items\": [");
        final String[] names = imageNames();
        for (int i = 0; i < names.length; i++) {
            final Matcher m = IMAGE_NAME.matcher(names[i]);
            m.matches();
            json.append(i == 0 ? "" : ", ").append("{\"src\": \"").append(source(names[i]))
                    .append("\", \"title\": \"cappicor ").append(m.group(2)).append('-').append(m.group(3))
                    .append('-').append(m.group(4)).append(' ').append(m.group(5)).append(':')
                    .append(m.group(6)).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** The day's folder, then the file's name: 20130214/201302140400.gif */
    private static String source(String name) {
        return name.substring(0, 8) + "/" + name;
    }

    private String[] imageNames() {
        final String[] names = folder.list((dir, name) -> IMAGE_NAME.matcher(name).matches());
        if (names == null) {
            return new String[0];
        }
        Arrays.sort(names);
        return names;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
