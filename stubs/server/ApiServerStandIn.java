/*
 * Stand-in for the app's API server (JDK only; not compiled into the app).
 * Answers each path from a file under the data folder: /api/x from x.json beside it (a JSON body
 * in the envelope {"ret":200,"data":{"code":0,"msg":"...","info":...}}; x.<field>=<value>.json instead
 * when the request has that form field with that value and the file exists), a path with an extension
 * (an image) from that file. A path with no file gets {"ret":404,...}, which the app reports as an
 * error. Prints each request's method, path and form fields (urlencoded and multipart).
 *
 *   java stubs/server/ApiServerStandIn.java [PORT [DATADIR]]     (defaults 8090, stubs/server/data)
 *
 * DATADIR may name several folders joined by the path separator (':'): a path is answered from the
 * first that has its file, so a test's own folder can stand over the shared one.
 * Tests use it in-process: start(port, dir) gives the bound port (0 = any free one), requests()
 * what it was sent, stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServerStandIn {

    /** One request as the server got it. */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> fields;

        Received(String method, String path, Map<String, String> fields) {
            this.method = method;
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final List<Received> received = new CopyOnWriteArrayList<>();
    private static HttpServer server;
    private static List<Path> dataDirs = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, args.length > 1 ? args[1] : "stubs/server/data");
        System.out.println("API server stand-in on http://127.0.0.1:" + port + "/, answering from " + dataDirs);
    }

    public static synchronized int start(int port, String dir) throws IOException {
        stop();
        received.clear();
        dataDirs = new ArrayList<>();
        for (String d : dir.split(java.io.File.pathSeparator)) dataDirs.add(Paths.get(d).toAbsolutePath().normalize());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static List<Received> requests() {
        return new ArrayList<>(received);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, fields);
        }
        Received request = new Received(exchange.getRequestMethod(), path, fields);
        received.add(request);
        System.out.println(request);

        String name = path.replaceAll("^/+|/+$", "");
        Path file = null;
        for (Path dataDir : dataDirs) {
            Path f = dataDir.resolve(name.contains(".") ? name : name + ".json").normalize();
            // a path that answers in several shapes by one form field: x.<field>=<value>.json, if there is one
            for (Map.Entry<String, String> field : fields.entrySet()) {
                Path shaped = dataDir.resolve(name + "." + field.getKey() + "=" + field.getValue() + ".json").normalize();
                if (shaped.startsWith(dataDir) && Files.isRegularFile(shaped)) f = shaped;
            }
            if (f.startsWith(dataDir) && Files.isRegularFile(f)) {
                file = f;
                break;
            }
        }
        byte[] answer;
        int status;
        if (file != null) {
            status = 200;
            answer = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", contentType(file.toString()));
        } else {
            status = 404;
            answer = ("{\"ret\":404,\"data\":{\"code\":404,\"msg\":\"没有这个接口: " + path + "\",\"info\":null}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String contentType(String file) {
        if (file.endsWith(".png")) return "image/png";
        if (file.endsWith(".jpg") || file.endsWith(".jpeg")) return "image/jpeg";
        if (file.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/json; charset=utf-8";
    }

    private static void parseForm(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            put(fields, URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Fields keep their text; a file part shows as "<file name, N bytes>". */
    private static void parseMultipart(byte[] body, String type, Map<String, String> fields) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 keeps one char per byte, so sizes and the UTF-8 text survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) continue;
            Matcher fileName = FILENAME.matcher(headers);
            if (fileName.find()) {
                put(fields, name.group(1), "<" + fileName.group(1) + ", " + content.length() + " bytes>");
            } else {
                put(fields, name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void put(Map<String, String> fields, String key, String value) {
        fields.merge(key, value, (old, added) -> old + "; " + added);
    }
}
