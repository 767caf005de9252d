// Stand-in for the prayer/Qiblah/push part of the app's web service and for Google's push service:
// the Qiblah banners and the notification list's sponsor banners near a place, the devices' push
// tokens (CheckTokenForNewDevices) and the notifications sent to a registration id
// (GetNotifications). send(...) sends one: it is stored and handed to the deliverer (the messaging
// service, set by the tests and the start run). Data: stubs/server/push.xml.
package stubserver;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import javax.xml.parsers.DocumentBuilderFactory;

public final class PushEndpoints {

    /** Hands a sent push (registration id, data payload) to the device's messaging service. */
    public static volatile BiConsumer<String, Map<String, String>> deliverer = (token, data) -> { };

    /** Tokens the devices registered. */
    public static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** Notifications sent, by registration id, oldest first. */
    private static final Map<String, List<Map<String, String>>> sent = new ConcurrentHashMap<>();

    private static Element root;

    private PushEndpoints() {
    }

    static void register(Map<String, WebServiceStub.Endpoint> endpoints, Map<String, WebServiceStub.Image> images) {
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File("stubs/server/push.xml")).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/push.xml", e);
        }
        endpoints.put("GetQiblahBanners", (q, b) -> qiblahBanners(Double.parseDouble(q.get("Latitude")), Double.parseDouble(q.get("Longitude"))));
        endpoints.put("GetBannerOnMobile", (q, b) -> mobileBanners(q));
        endpoints.put("CheckTokenForNewDevices", (q, b) -> {
            String token = q.getOrDefault("DeviceToken", "");
            return WebServiceStub.string(token.isEmpty() ? "0" : tokens.add(token) ? "1" : "2");
        });
        endpoints.put("GetNotifications", (q, b) -> notifications(q.getOrDefault("RegistrationId", "")));
        int shade = 0;
        for (String tag : new String[] {"qiblahBanner", "mobileBanner"}) {
            for (Element e : elements(tag)) {
                int rgb = 0x1B5E20 + 0x203040 * shade++;
                images.put(e.getAttribute("image"), q -> WebServiceStub.png(320, 60, (x, y) -> rgb));
            }
        }
    }

    /**
     * Sends a notification to a registration id: it is listed by GetNotifications and handed to
     * the deliverer with the data payload Google's service gives the app (flat keys, commas as
     * "(comma)"). Returns that payload.
     */
    public static Map<String, String> send(String token, String businessId, String businessName, String message,
            String groupId, boolean isBusiness) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("BusinessId", businessId);
        record.put("BusinessName", businessName);
        record.put("NotificationName", message);
        record.put("AddedDate", LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        record.put("GroupID", groupId);
        sent.computeIfAbsent(token, k -> new ArrayList<>()).add(record);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("BusinessId", businessId);
        data.put("BusinessName", businessName.replace(",", "(comma)"));
        data.put("GroupID", groupId);
        data.put("IsBusiness", isBusiness ? "1" : "0");
        data.put("message", message.replace(",", "(comma)"));
        deliverer.accept(token, data);
        return data;
    }

    /** Newest first; a device that registered no token is refused. */
    private static String notifications(String token) {
        if (!tokens.contains(token)) {
            throw new IllegalArgumentException("unknown device " + token);
        }
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfPushNotificationsInfo>");
        List<Map<String, String>> list = new ArrayList<>(sent.getOrDefault(token, List.of()));
        for (int i = list.size() - 1; i >= 0; i--) {
            reply.append("<PushNotificationsInfo>");
            list.get(i).forEach((k, v) -> reply.append('<').append(k).append('>').append(WebServiceStub.xml(v)).append("</").append(k).append('>'));
            reply.append("</PushNotificationsInfo>");
        }
        return reply.append("</ArrayOfPushNotificationsInfo>").toString();
    }

    private static String qiblahBanners(double lat, double lng) {
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfQiblahBanner>");
        for (Element e : elements("qiblahBanner")) {
            boolean local = !e.getAttribute("lat").isEmpty();
            if (local && km(e, lat, lng) > 100) {
                continue;
            }
            reply.append("<QiblahBanner><BannerId>").append(e.getAttribute("id")).append("</BannerId><Banner_Image>")
                    .append(e.getAttribute("image")).append("</Banner_Image><Business_Id>").append(e.getAttribute("businessId"))
                    .append("</Business_Id><Business_Name>").append(WebServiceStub.xml(e.getAttribute("business")))
                    .append("</Business_Name><IsLocal>").append(local).append("</IsLocal><MasterCategoryId>")
                    .append(e.getAttribute("category")).append("</MasterCategoryId></QiblahBanner>");
        }
        return reply.append("</ArrayOfQiblahBanner>").toString();
    }

    /** Banners within the range (miles, 50 when none is given) of the place. */
    private static String mobileBanners(Map<String, String> q) {
        double range;
        try {
            range = Double.parseDouble(q.get("Range"));
        } catch (RuntimeException e) {
            range = 50;
        }
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfMasjidSponsorsCompeleteDetails>");
        for (Element e : elements("mobileBanner")) {
            if (km(e, Double.parseDouble(q.getOrDefault("Latitude", "0")), Double.parseDouble(q.getOrDefault("Longitude", "0"))) > range * 1.609) {
                continue;
            }
            reply.append("<MasjidSponsorsCompeleteDetails><BusinessID>").append(e.getAttribute("businessId"))
                    .append("</BusinessID><ImageUrl>http://service.example/images/MobileBanner/").append(e.getAttribute("image"))
                    .append("</ImageUrl><SponsorUrl>").append(e.getAttribute("sponsorUrl")).append("</SponsorUrl><MasterCategoryId>")
                    .append(e.getAttribute("category")).append("</MasterCategoryId><BusinessTitle>")
                    .append(WebServiceStub.xml(e.getAttribute("business"))).append("</BusinessTitle></MasjidSponsorsCompeleteDetails>");
        }
        return reply.append("</ArrayOfMasjidSponsorsCompeleteDetails>").toString();
    }

    private static double km(Element e, double lat, double lng) {
        return 1.609344 * WebServiceStub.miles(lat, lng, Double.parseDouble(e.getAttribute("lat")),
                Double.parseDouble(e.getAttribute("lng")));
    }

    private static List<Element> elements(String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = root.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }
}
