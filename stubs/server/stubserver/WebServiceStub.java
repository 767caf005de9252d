// Stand-in for the app's web services (service.example and the other hosts in stubs/hosts, which
// the JVM resolves to this machine): HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, answering
// each endpoint the app calls from stubs/server/data.xml and from what earlier requests stored.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public final class WebServiceStub {

    /** One endpoint: computes the reply body from the request's query and body. */
    interface Endpoint {
        String answer(Map<String, String> query, String body) throws Exception;
    }

    private static final String STARTED = "stubserver.started";

    private final Document data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private WebServiceStub(Document data) {
        this.data = data;
        endpoints.put("GetversionNumber", (q, b) ->
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Appversion><VersionNumber>"
                        + xml(text("version")) + "</VersionNumber></Appversion>");
        endpoints.put("/maps/api/geocode/json", this::geocode);
        endpoints.put("timezone", (q, b) -> timeZone(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng"))));
    }

    /** Google geocoding: forward by address or place name, reverse (latlng) to the nearest place. */
    private String geocode(Map<String, String> query, String body) {
        Element found = null;
        if (query.containsKey("latlng")) {
            String[] point = query.get("latlng").split(",");
            double lat = Double.parseDouble(point[0].trim());
            double lng = Double.parseDouble(point[1].trim());
            double best = Double.MAX_VALUE;
            for (Element place : places()) {
                double dLat = Double.parseDouble(place.getAttribute("lat")) - lat;
                double dLng = (Double.parseDouble(place.getAttribute("lng")) - lng) * Math.cos(Math.toRadians(lat));
                if (dLat * dLat + dLng * dLng < best) {
                    best = dLat * dLat + dLng * dLng;
                    found = place;
                }
            }
        } else {
            String address = query.getOrDefault("address", "").trim();
            String name = address.split(",")[0].trim();
            for (Element place : places()) {
                if (place.getAttribute("address").equalsIgnoreCase(address)
                        || place.getAttribute("name").equalsIgnoreCase(name)) {
                    found = place;
                    break;
                }
            }
        }
        if (found == null) {
            return "{\"status\":\"ZERO_RESULTS\",\"results\":[]}";
        }
        return "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"" + found.getAttribute("address") + "\","
                + "\"address_components\":["
                + component(found.getAttribute("name"), found.getAttribute("name"), "locality") + ","
                + component(found.getAttribute("county"), found.getAttribute("county"), "administrative_area_level_2") + ","
                + component(found.getAttribute("state"), found.getAttribute("stateCode"), "administrative_area_level_1") + ","
                + component(found.getAttribute("country"), found.getAttribute("countryCode"), "country") + "],"
                + "\"geometry\":{\"location\":{\"lat\":" + found.getAttribute("lat") + ",\"lng\":" + found.getAttribute("lng") + "}}}]}";
    }

    private static String component(String longName, String shortName, String type) {
        return "{\"long_name\":\"" + longName + "\",\"short_name\":\"" + shortName
                + "\",\"types\":[\"" + type + "\",\"political\"]}";
    }

    /** geonames time zone, its offset worked out from the longitude (no daylight saving). */
    private static String timeZone(double lat, double lng) {
        long offset = Math.round(lng / 15);
        String time = java.time.LocalDateTime.now(java.time.ZoneOffset.ofHours((int) offset))
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<geonames><timezone><lat>" + lat + "</lat><lng>" + lng
                + "</lng><timezoneId>Etc/GMT" + (offset <= 0 ? "+" : "-") + Math.abs(offset) + "</timezoneId>"
                + "<dstOffset>" + (double) offset + "</dstOffset><gmtOffset>" + (double) offset + "</gmtOffset>"
                + "<rawOffset>" + (double) offset + "</rawOffset><time>" + time + "</time></timezone></geonames>";
    }

    /** Starts the server once per JVM (the tests and the start run share it). */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        try {
            Document data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new java.io.File("stubs/server/data.xml"));
            WebServiceStub stub = new WebServiceStub(data);

            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", stub::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();

            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", stub::handle);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
            System.setProperty(STARTED, "true");
        } catch (Exception e) {
            throw new IllegalStateException("web-service stand-in did not start", e);
        }
    }

    /** The key is the keystore the JVM trusts (surefire's javax.net.ssl.trustStore). */
    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("javax.net.ssl.trustStore", "target/stub-server.jks");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (FileInputStream in = new FileInputStream(file)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String reply;
        try {
            Endpoint endpoint = endpoints.getOrDefault(path, endpoints.get(method));
            if (endpoint == null) {
                status = 404;
                reply = "no endpoint " + path;
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (this) {
                    reply = endpoint.answer(query(exchange.getRequestURI().getRawQuery()), body);
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (reply.startsWith("{") ? "application/json" : "text/xml") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private List<Element> places() {
        List<Element> places = new ArrayList<>();
        NodeList nodes = data.getElementsByTagName("place");
        for (int i = 0; i < nodes.getLength(); i++) {
            places.add((Element) nodes.item(i));
        }
        return places;
    }

    /** Text of the first element of that name in the data file. */
    private String text(String tag) {
        Element element = (Element) data.getElementsByTagName(tag).item(0);
        return element == null ? "" : element.getTextContent().trim();
    }

    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
