// Stand-in for the app's web services (service.example and the other hosts in stubs/hosts, which
// the JVM resolves to this machine): HTTP on port 80 and HTTPS on 443 of that address, answering
// each endpoint the app calls from stubs/server/data.xml and from what earlier requests stored.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public final class WebServiceStub {

    /** One endpoint: computes the reply body from the request's query and body. */
    interface Endpoint {
        String answer(Map<String, String> query, String body) throws Exception;
    }

    /** One image: computes the PNG from the request's query. */
    interface Image {
        byte[] answer(Map<String, String> query) throws Exception;
    }

    /** A registered user (CreateNewUser). */
    private static final class User {
        String id;
        String password;
    }

    private static final String STARTED = "stubserver.started";

    private final Document data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Image> images = new HashMap<>();
    /** Users by e-mail in lower case. */
    private final Map<String, User> users = new HashMap<>();
    private final Set<String> hajjEntries = new HashSet<>();
    /** Push registration id by user id. */
    private final Map<String, String> registrations = new HashMap<>();
    /** Business ids by customer id, in the order subscribed. */
    private final Map<String, Set<String>> subscriptions = new HashMap<>();

    private WebServiceStub(Document data) {
        this.data = data;
        TripPlannerEndpoints.register(endpoints, images);
        PushEndpoints.register(endpoints, images);
        endpoints.put("GetversionNumber", (q, b) ->
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Appversion><VersionNumber>"
                        + xml(text("version")) + "</VersionNumber></Appversion>");
        endpoints.put("/maps/api/geocode/json", this::geocode);
        endpoints.put("timezone", (q, b) -> timeZone(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng"))));
        endpoints.put("CreateNewUser", (q, b) -> {
            String email = q.getOrDefault("Email", "").trim().toLowerCase();
            if (q.getOrDefault("FirstName", "").trim().isEmpty() || q.getOrDefault("LastName", "").trim().isEmpty()
                    || email.isEmpty() || q.getOrDefault("Password", "").isEmpty()) {
                return string("First Name, Last Name, Email and Password are required");
            }
            if (users.containsKey(email)) {
                return string("This Email is already Registered !");
            }
            User user = new User();
            // Ids are handed out in order from 1001, so the first user gets 1001 and the third
            // 1003, starting again with each run.
            user.id = String.valueOf(1001 + users.size());
            user.password = q.get("Password");
            users.put(email, user);
            return string("Successfully Registered !");
        });
        endpoints.put("LoginUser", (q, b) -> {
            User user = users.get(q.getOrDefault("Email", "").trim().toLowerCase());
            return string(user != null && user.password.equals(q.get("Password")) ? user.id : "0");
        });
        endpoints.put("ForgotPassword", (q, b) -> {
            String email = q.getOrDefault("Email", "").trim();
            return string(users.containsKey(email.toLowerCase())
                    ? "Your password has been sent to " + email : "This Email is not Registered !");
        });
        endpoints.put("ChangePassword", (q, b) -> {
            User user = userById(q.get("UserId"));
            if (user == null) {
                return string("User Not Found !");
            }
            if (!user.password.equals(q.get("OldPassword"))) {
                return string("Old Password is Incorrect !");
            }
            if (q.getOrDefault("NewPassword", "").isEmpty()) {
                return string("New Password is required");
            }
            user.password = q.get("NewPassword");
            return string("Password Changed Successfully !");
        });
        // "0": entered; "1": this user has entered already; "2": no such user.
        endpoints.put("HajjPrizeEntry", (q, b) -> string(userById(q.get("UserId")) == null ? "2"
                : hajjEntries.add(q.get("UserId")) ? "0" : "1"));
        endpoints.put("SendRegistrationId", (q, b) -> {
            if (userById(q.get("UserId")) == null) {
                return string("User Not Found !");
            }
            registrations.put(q.get("UserId"), q.getOrDefault("RegistrationId", ""));
            return string("Registered");
        });
        // The same toggle on every host and path that names it.
        endpoints.put("UpdateBusinessSubscription", (q, b) -> {
            if (business(q.getOrDefault("BusinessId", "")) == null) {
                return string("Business Not Found !");
            }
            Set<String> ids = subscriptions.computeIfAbsent(q.getOrDefault("CustomerId", ""), k -> new LinkedHashSet<>());
            if (ids.remove(q.get("BusinessId"))) {
                return string("Unsubscribed");
            }
            ids.add(q.get("BusinessId"));
            return string("Subscribed");
        });
        endpoints.put("GetListOfSubscribedBusiness", (q, b) -> {
            String customer = q.getOrDefault("CustomerId", "");
            StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfBusinessSubscriptions>");
            for (String id : subscriptions.getOrDefault(customer, Set.of())) {
                Element business = business(id);
                reply.append("<BusinessSubscriptions><Business_Id>").append(xml(id))
                        .append("</Business_Id><Customer_Id>").append(xml(customer))
                        .append("</Customer_Id><Business_Title>").append(xml(business.getAttribute("title")))
                        .append("</Business_Title><Category_Name>").append(xml(business.getAttribute("category")))
                        .append("</Category_Name></BusinessSubscriptions>");
            }
            return reply.append("</ArrayOfBusinessSubscriptions>").toString();
        });
        endpoints.put("TermsConditions.aspx", (q, b) -> "<!DOCTYPE html>\n<html><body><h1>Terms and Conditions</h1><p>"
                + xml(text("terms")) + "</p></body></html>");
        // The advertising portal: its ad categories, each a link to its page of sub-categories, and the terms;
        // absolute addresses, as the portal's web view loads each link itself and shows it in its bar.
        endpoints.put("Advertisment.aspx", (q, b) -> {
            String portal = "https://www.adsportal.example/Advertisment.aspx";
            String id = q.get("CategoryId");
            StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><body>").append(id == null
                    ? "<h1>Advertise with us</h1>" : "<p><a href=\"" + portal + "\">All categories</a></p>");
            NodeList categories = data.getElementsByTagName("category");
            for (int i = 0; i < categories.getLength(); i++) {
                Element category = (Element) categories.item(i);
                String name = xml(category.getAttribute("name"));
                if (id == null) {
                    page.append("<p><a href=\"" + portal + "?CategoryId=" + category.getAttribute("id") + "\">" + name + "</a></p>");
                } else if (id.equals(category.getAttribute("id"))) {
                    page.append("<h1>" + name + "</h1>");
                    NodeList subs = category.getElementsByTagName("subcategory");
                    for (int j = 0; j < subs.getLength(); j++) {
                        page.append("<p>" + xml(((Element) subs.item(j)).getAttribute("name")) + "</p>");
                    }
                }
            }
            return page.append("<p><a href=\"https://app-site.example/TermsConditions.aspx\">Terms and Conditions</a></p>"
                    + "</body></html>").toString();
        });
        NodeList businesses = data.getElementsByTagName("business");
        for (int i = 0; i < businesses.getLength(); i++) {
            Element business = (Element) businesses.item(i);
            donationPage(endpoints, business.getAttribute("donate"), business.getAttribute("title"));
        }
        BusinessEndpoints.register(endpoints, images, data, subscriptions, id -> users.entrySet().stream()
                .filter(u -> u.getValue().id.equals(id)).map(Map.Entry::getKey).findFirst().orElse(""));
        // The prayer schedule: one band a prayer, from the data file's list of prayers.
        images.put("PrayerSchedule.png", q -> {
            int bands = data.getElementsByTagName("prayer").getLength();
            return png(240, 40 * bands, (x, y) -> (y / 40) % 2 == 0 ? 0x1B5E20 : 0xE8F5E9);
        });
        AdsEndpoints.register(endpoints, data);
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
                double miles = miles(lat, lng, Double.parseDouble(place.getAttribute("lat")),
                        Double.parseDouble(place.getAttribute("lng")));
                if (miles < best) {
                    best = miles;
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
        // Only one result comes back. A reverse lookup gives the nearest data-file place however
        // far off it lies, where Google would give the address at that point.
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
        // For longitude -77.0, -77/15 rounds to -5, which gives Etc/GMT+5 (the tz database's
        // reversed sign) and offsets of -5.0. dstOffset equals gmtOffset here, where geonames
        // reports the summer offset.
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
            MasjidEndpoints.register(stub.endpoints, stub.images);
            HasanatEndpoints.register(stub.endpoints, stub.images, data);
            CommunityEndpoints.register(stub.endpoints, stub.images);
            // the loopback address that the hosts file gives the service hosts (127.0.0.1 in stubs/hosts)
            java.net.InetAddress address = java.net.InetAddress.getByName("service.example");

            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            http.createContext("/", stub::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();

            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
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
        byte[] picture = null;
        try {
            // An image whose name matches the last segment wins over any endpoint.
            Endpoint endpoint = endpoints.getOrDefault(path, endpoints.get(method));
            Image image = images.get(method);
            if (image != null) {
                reply = "";
                picture = image.answer(query(exchange.getRequestURI().getRawQuery()));
            } else if (endpoint == null) {
                status = 404;
                reply = "no endpoint " + path;
            } else {
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                // a multipart body byte for byte (its files are binary), any other as UTF-8
                String body = new String(exchange.getRequestBody().readAllBytes(),
                        type.startsWith("multipart/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
                // a form body's fields are read as the query's
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    query.putAll(query(body));
                }
                // Endpoints run one at a time, which the plain HashMaps and HashSet they share
                // rely on; image handlers run outside this lock.
                synchronized (this) {
                    reply = endpoint.answer(query, body);
                }
            }
        } catch (Exception e) {
            // Any failure in a handler, such as a missing or unparsable query value, comes back as
            // status 500 with the exception's text as the body.
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = picture != null ? picture : reply.getBytes(StandardCharsets.UTF_8);
        // The content type is guessed from the reply's first characters: { means JSON, <!DOCTYPE
        // html means HTML, and anything else XML.
        exchange.getResponseHeaders().set("Content-Type", picture != null ? "image/png"
                : (reply.startsWith("{") ? "application/json" : reply.startsWith("<!DOCTYPE html") ? "text/html"
                : "text/xml") + "; charset=utf-8");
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

    private User userById(String id) {
        for (User user : users.values()) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** The data file's business of that id, or null. */
    private Element business(String id) {
        NodeList businesses = data.getElementsByTagName("business");
        for (int i = 0; i < businesses.getLength(); i++) {
            if (((Element) businesses.item(i)).getAttribute("id").equals(id)) {
                return (Element) businesses.item(i);
            }
        }
        return null;
    }

    /** Serves a donation page naming whom it is for at the path of that donation address (none when empty). */
    static void donationPage(Map<String, Endpoint> endpoints, String address, String name) {
        if (!address.isEmpty()) {
            endpoints.put(java.net.URI.create(address.contains("://") ? address : "http://" + address).getPath(),
                    (q, b) -> "<!DOCTYPE html>\n<html><body><h1>Donate to " + xml(name) + "</h1></body></html>");
        }
    }

    /** An ASMX string reply. */
    static String string(String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">" + xml(text) + "</string>";
    }

    /** An RGB PNG of that size, each pixel's colour (0xRRGGBB) from rgb. */
    static byte[] png(int width, int height, IntBinaryOperator rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb.applyAsInt(x, y));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Great-circle distance in miles between two points. */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The element with the text, escaped. */
    static String element(String tag, String text) {
        return "<" + tag + ">" + xml(text) + "</" + tag + ">";
    }

    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
