package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the servers the app reaches by fixed host names, which can't be had here: the
 * weather service (http://tqapi.mobile.360.cn), the air-quality pages of www.pm25.com (http) and
 * tianqi.so.com (https), and the picture host of the configuration (http://pictures.invalid).
 * A small HTTP/1.1 proxy on 127.0.0.1, one thread per connection: it answers proxy-form requests
 * (GET http://host/path) itself, and CONNECT tianqi.so.com:443 with TLS under a self-signed
 * certificate (stubs/data/standin.p12), then the request inside. Answers are built from
 * readings.json (see Readings). The JVM of the app points at it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT
 * -Djavax.net.ssl.trustStore=stubs/data/standin-trust.p12 -Djavax.net.ssl.trustStorePassword=standin
 */
public final class StandinServer {

    /** Password of stubs/data/standin.p12 (key and store) and of stubs/data/standin-trust.p12. */
    public static final String PASSWORD = "standin";

    private static final Pattern WEATHER = Pattern.compile("/+v4/+(\\w+)\\.json");
    private static final Pattern STATIONS = Pattern.compile("/city/([^/]+)\\.html");
    private static final Pattern AIR = Pattern.compile("/air/(\\w+)");

    private static ServerSocket serverSocket;
    private static Readings readings;
    private static SSLContext sslContext;

    private StandinServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port) and returns its port. Its threads
     * are daemons. While it runs, a second start returns the running port.
     */
    public static synchronized int start(int port) throws IOException {
        if (serverSocket != null) return serverSocket.getLocalPort();
        readings = Readings.load();
        sslContext = loadSslContext();
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        serverSocket = socket;
        Thread acceptor = new Thread(() -> accept(socket), "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return socket.getLocalPort();
    }

    public static synchronized void stop() throws IOException {
        if (serverSocket == null) return;
        serverSocket.close();
        serverSocket = null;
    }

    /** Manual use: java -cp <classes>:stubs/data:<gson jar> standin.StandinServer [port] */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private static SSLContext loadSslContext() throws IOException {
        try (InputStream in = StandinServer.class.getResourceAsStream("/standin.p12")) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void accept(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> serve(client), "standin-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** One connection: requests one after another (keep-alive) until the client closes. */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            // Host of the CONNECT tunnel, for the origin-form requests inside it.
            String tunnelHost = null;
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null) return;
                if (requestLine.isEmpty()) continue;
                String[] parts = requestLine.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }

                if (parts[0].equals("CONNECT")) {
                    String host = parts[1].substring(0, parts[1].lastIndexOf(':'));
                    if (!host.equals("tianqi.so.com")) {
                        write(out, notFound("no such host: " + host));
                        return;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(s, host, s.getPort(), true);
                    tls.setUseClientMode(false);
                    in = tls.getInputStream();
                    out = tls.getOutputStream();
                    tunnelHost = host;
                    continue;
                }

                String target = parts[1];
                String host;
                String path;
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    String rest = target.substring(target.indexOf("//") + 2);
                    int slash = rest.indexOf('/');
                    host = slash < 0 ? rest : rest.substring(0, slash);
                    path = slash < 0 ? "/" : rest.substring(slash);
                } else {
                    host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
                    path = target;
                }
                if (host.contains(":")) host = host.substring(0, host.indexOf(':'));
                if (path.contains("?")) path = path.substring(0, path.indexOf('?'));

                write(out, answer(host.toLowerCase(), path));
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** What the server at host would answer for path. */
    private static Answer answer(String host, String path) throws IOException {
        Matcher m;
        switch (host) {
            case "tqapi.mobile.360.cn":
                m = WEATHER.matcher(path);
                String json = m.matches() ? readings.weatherJson(m.group(1)) : null;
                if (json == null) {
                    return new Answer(404, "application/json;charset=UTF-8", "{\"status\":404,\"message\":\"unknown city code\"}");
                }
                return new Answer(200, "application/json;charset=UTF-8", json);
            case "www.pm25.com":
                if (path.equals("/rank.html")) return html(readings.rankPage());
                m = STATIONS.matcher(path);
                return m.matches() ? html(readings.stationPage(URLDecoder.decode(m.group(1), "UTF-8"))) : notFound(path);
            case "tianqi.so.com":
                m = AIR.matcher(path);
                return m.matches() ? html(readings.airPage(m.group(1))) : notFound(path);
            case "pictures.invalid":
                return path.endsWith(".png") ? new Answer(200, "image/png", picture(path)) : notFound(path);
            default:
                return notFound("no such host: " + host);
        }
    }

    private static Answer html(String page) {
        return page == null ? notFound("no such page") : new Answer(200, "text/html;charset=UTF-8", page);
    }

    private static Answer notFound(String what) {
        return new Answer(404, "text/plain;charset=UTF-8", "404 not found: " + what + "\n");
    }

    /**
     * A placeholder picture: one solid colour taken from the path's hash; 690x200 for the more-app
     * banner (/moreapp/...), 270x480 (a phone screen's shape) for everything else.
     */
    private static byte[] picture(String path) throws IOException {
        boolean banner = path.startsWith("/moreapp/");
        BufferedImage image = new BufferedImage(banner ? 690 : 270, banner ? 200 : 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** One CRLF-ended line as UTF-8, without the line end; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') line.write(b);
        }
        if (b == -1 && line.size() == 0) return null;
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void write(OutputStream out, Answer answer) throws IOException {
        String head = "HTTP/1.1 " + answer.status + (answer.status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + answer.type + "\r\n"
                + "Content-Length: " + answer.body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(answer.body);
        out.flush();
    }

    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Answer(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
