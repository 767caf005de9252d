// Stand-in for the ad form's own web services: the verification mail, the sales persons, the
// cities of a state by its code and the ad upload (AddAdvLogo.ashx); the other location and
// category lists are the businesses' endpoints.
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Stream;

public final class AdsEndpoints {

    /** Where the mails and the ads are kept (files, so any class loader of the tests reads them). */
    private static final Path STORE = Paths.get("target", "stub-server");

    /** A posted ad: its text fields and its files (part name to bytes). */
    public static final class Ad {
        public final Properties fields = new Properties();
        public final Map<String, byte[]> files = new TreeMap<>();
    }

    private AdsEndpoints() {
    }

    /** The last mail sent to that address, or null. */
    public static String mailTo(String address) throws IOException {
        Path mail = STORE.resolve("mail").resolve(address + ".txt");
        return Files.exists(mail) ? Files.readString(mail) : null;
    }

    /** The ad posted with that business name, or null. */
    public static Ad ad(String title) throws IOException {
        Path ads = STORE.resolve("ads");
        if (!Files.isDirectory(ads)) {
            return null;
        }
        try (Stream<Path> dirs = Files.list(ads)) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                Ad ad = new Ad();
                try (InputStream in = Files.newInputStream(dir.resolve("fields.properties"))) {
                    ad.fields.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
                if (title.equals(ad.fields.getProperty("txtBtitle"))) {
                    try (Stream<Path> files = Files.list(dir)) {
                        for (Path file : (Iterable<Path>) files::iterator) {
                            if (!file.getFileName().toString().equals("fields.properties")) {
                                ad.files.put(file.getFileName().toString(), Files.readAllBytes(file));
                            }
                        }
                    }
                    return ad;
                }
            }
        }
        return null;
    }

    static void register(Map<String, WebServiceStub.Endpoint> endpoints, Document data) {
        // what an earlier run kept
        try (Stream<Path> old = Files.exists(STORE) ? Files.walk(STORE) : Stream.empty()) {
            old.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        endpoints.put("SendEmailVerificationCode", (q, b) -> {
            String to = q.getOrDefault("txtBusinessEmail", "").trim();
            String code = q.getOrDefault("randomcode", "").trim();
            if (!to.contains("@") || code.isEmpty()) {
                throw new IllegalArgumentException("txtBusinessEmail and randomcode are required");
            }
            String body = "Dear " + q.getOrDefault("txtfirst", "") + " " + q.getOrDefault("txtlast", "")
                    + ",\nyour verification code is " + code + ".";
            Files.createDirectories(STORE.resolve("mail"));
            // In this stub the verification mail is only written to a file under
            // target/stub-server and printed, so a test can read it back with mailTo; no mail is
            // sent anywhere.
            Files.writeString(STORE.resolve("mail").resolve(to + ".txt"), body);
            System.out.println("[stub mail to " + to + "] " + body);
            return WebServiceStub.string("Verification code sent to " + to);
        });
        endpoints.put("GetSalesPersons", (q, b) -> {
            StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfSalesPersons>");
            NodeList persons = data.getElementsByTagName("salesperson");
            for (int i = 0; i < persons.getLength(); i++) {
                reply.append("<SalesPersons><SalesPersonName>").append(WebServiceStub.xml(persons.item(i).getTextContent().trim()))
                        .append("</SalesPersonName></SalesPersons>");
            }
            return reply.append("</ArrayOfSalesPersons>").toString();
        });
        // The ad form asks for a state's cities by the state's code: the businesses' list of that state.
        endpoints.put("GetCitiesByStateCode", (q, b) -> {
            String id = "";
            NodeList states = data.getElementsByTagName("state");
            for (int i = 0; i < states.getLength(); i++) {
                if (((org.w3c.dom.Element) states.item(i)).getAttribute("code").equals(q.getOrDefault("statecode", ""))) {
                    id = ((org.w3c.dom.Element) states.item(i)).getAttribute("id");
                }
            }
            return endpoints.get("GetCitiesByStateId").answer(Map.of("stateid", id), b);
        });
        endpoints.put("AddAdvLogo.ashx", (q, b) -> {
            Ad ad = multipart(b);
            for (String field : new String[] {"txtfirst", "txtBusinessEmail", "txtBtitle", "hdcatlist"}) {
                if (ad.fields.getProperty(field, "").trim().isEmpty()) {
                    return "{\"result\":\"" + field + " is required\"}";
                }
            }
            Files.createDirectories(STORE.resolve("ads"));
            int number;
            try (Stream<Path> dirs = Files.list(STORE.resolve("ads"))) {
                number = (int) dirs.count() + 1;
            }
            Path dir = Files.createDirectories(STORE.resolve("ads").resolve(String.valueOf(number)));
            try (java.io.Writer out = Files.newBufferedWriter(dir.resolve("fields.properties"), StandardCharsets.UTF_8)) {
                ad.fields.store(out, null);
            }
            for (Map.Entry<String, byte[]> file : ad.files.entrySet()) {
                Files.write(dir.resolve(file.getKey()), file.getValue());
            }
            // As the reply says, no payment is taken: the stub only stores the ad's fields and
            // files under target/stub-server, in a folder numbered by how many ads are already
            // there.
            return "{\"result\":\"Your advertisement " + number + " for " + ad.fields.getProperty("txtBtitle").replace("\"", "'")
                    + " was received with " + ad.files.size() + " images; no payment was taken\"}";
        });
    }

    /** Splits a multipart/form-data body (read byte for byte as ISO-8859-1) into fields and files. */
    private static Ad multipart(String body) {
        Ad ad = new Ad();
        String boundary = body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                ad.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                ad.fields.setProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return ad;
    }
}
