// Stand-in for the ad form's own web services: the verification mail, the sales persons, the
// cities of a state by its code and the ad upload (AddAdvLogo.ashx); the other location and
// category lists are the businesses' endpoints.
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdsEndpoints {

    /** A mail the server would have sent. */
    public static final class Mail {
        public final String to;
        public final String body;

        Mail(String to, String body) {
            this.to = to;
            this.body = body;
        }
    }

    /** A posted ad: its text fields and its files (part name to bytes). */
    public static final class Ad {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    private static final List<Mail> OUTBOX = new ArrayList<>();
    private static final List<Ad> ADS = new ArrayList<>();

    private AdsEndpoints() {
    }

    /** The mails sent so far, oldest first. */
    public static synchronized List<Mail> outbox() {
        return new ArrayList<>(OUTBOX);
    }

    /** The ads posted so far, oldest first. */
    public static synchronized List<Ad> ads() {
        return new ArrayList<>(ADS);
    }

    static void register(Map<String, WebServiceStub.Endpoint> endpoints, Document data) {
        endpoints.put("SendEmailVerificationCode", (q, b) -> {
            String to = q.getOrDefault("txtBusinessEmail", "").trim();
            String code = q.getOrDefault("randomcode", "").trim();
            if (!to.contains("@") || code.isEmpty()) {
                throw new IllegalArgumentException("txtBusinessEmail and randomcode are required");
            }
            String body = "Dear " + q.getOrDefault("txtfirst", "") + " " + q.getOrDefault("txtlast", "")
                    + ",\nyour verification code is " + code + ".";
            synchronized (AdsEndpoints.class) {
                OUTBOX.add(new Mail(to, body));
            }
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
                if (ad.fields.getOrDefault(field, "").trim().isEmpty()) {
                    return "{\"result\":\"" + field + " is required\"}";
                }
            }
            int number;
            synchronized (AdsEndpoints.class) {
                ADS.add(ad);
                number = ADS.size();
            }
            return "{\"result\":\"Your advertisement " + number + " for " + ad.fields.get("txtBtitle").replace("\"", "'")
                    + " has been submitted with " + ad.files.size() + " images\"}";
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
                ad.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return ad;
    }
}
