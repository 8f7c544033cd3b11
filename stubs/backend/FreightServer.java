/*
 * Stand-in for the freight platform's server: a stand-in, not the real backend.
 * A small HTTP server on loopback that answers the app's 26 paths (matched by path only, any host)
 * from data held in memory by FreightData. The data is seeded from seed.json, which ships beside
 * this file (it stands in for the platform's database, and gives the text an OCR service would
 * read off each photo type); the write calls change it.
 *
 * Alone:      java -cp <classes>:<gson jar> backend.FreightServer <port> <seed.json>
 * In-process: FreightServer s = FreightServer.start(0, "stubs/backend/seed.json"); s.url(); s.stop();
 *
 * seed.json holds one array per table (users, idcards, drivers, cars, bindings, bankCards, captains,
 * orders, shippings, weighbridge, icredit); a seeded shipping names its order, driver and car and the
 * rest is filled in as for a new one. "ocr" gives, per photo type, the text a recognition service
 * would read off the photo; "{server}" in a value stands for this server's URL.
 * Uploaded files are kept in a temp directory and served back under /files/<name>.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FreightServer {
    private static final String FILES = "/files/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path uploadDir;
    private final FreightData data;
    private final List<String> requests = new ArrayList<String>();
    private final AtomicInteger fileCount = new AtomicInteger();

    private FreightServer(int port, String seedFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        uploadDir = Files.createTempDirectory("freight-uploads");
        // "{server}" in the seed stands for this server's address (seeded photo URLs).
        String seed = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        data = new FreightData(new JsonParser().parse(seed.replace("{server}", url())).getAsJsonObject());
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "freight-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) with the given seed file. */
    public static FreightServer start(int port, String seedFile) throws IOException {
        return new FreightServer(port, seedFile);
    }

    /** "http://127.0.0.1:PORT", the value for the app's freight.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Stops the server and deletes the uploaded files. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] files = uploadDir.toFile().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploadDir.toFile().delete();
    }

    /** Every request received so far, as "METHOD /path {param=value, ...}" (file parts show their stored URL). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /**
     * A copy of one stored table: users, idcards, drivers, cars, bindings, bankCards, captains, orders,
     * shippings, weighbridge, icredit, uploads, locations, appLogs, crashFiles, trafficLogs.
     */
    public JsonArray table(String name) {
        return data.table(name);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String seed = args.length > 1 ? args[1] : "stubs/backend/seed.json";
        final FreightServer server = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Freight stand-in server (not the real backend) at " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(FILES) && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring(FILES.length()));
                return;
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, attr(type, "boundary"), params);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            synchronized (requests) {
                requests.add(ex.getRequestMethod() + " " + path + " " + params);
            }
            String answer;
            int status = 200;
            synchronized (data) { // the answer holds live records: write it out before another request changes them
                JsonObject reply;
                try {
                    reply = data.answer(path, params, ex.getRequestHeaders().getFirst("Authorization"));
                } catch (RuntimeException e) {
                    reply = FreightData.fail("参数错误：" + e);
                }
                if (reply == null) {
                    status = 404;
                    reply = FreightData.fail("未知接口：" + path);
                }
                answer = FreightData.json(reply);
            }
            send(ex, status, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** An uploaded file. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = uploadDir.resolve(name).normalize();
        if (f.startsWith(uploadDir) && Files.isRegularFile(f)) {
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
        } else {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Stores an uploaded file part and answers the URL it is served at. */
    private String store(String fileName, byte[] bytes) throws IOException {
        String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = fileCount.incrementAndGet() + "-" + (safe.isEmpty() ? "file" : safe);
        Files.write(uploadDir.resolve(name), bytes);
        return url() + FILES + name;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    /** multipart/form-data: text parts become params; a file part is stored and its param is the file's URL. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) throws IOException {
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps every byte to one char, so the parts can be cut as text and turned back into bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                params.put(name, store(fileName, bytes));
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** The value of key=value or key="value" in a header (the key whole, so "name" does not match "filename"). */
    private static String attr(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))", Pattern.CASE_INSENSITIVE)
                .matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
