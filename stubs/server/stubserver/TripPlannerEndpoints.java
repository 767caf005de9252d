// Stand-in for the trip planner's outside services: the Google Maps KML directions ("maps?...output=kml",
// a route computed between the two points) and, on the app's web service, the points of interest near
// that route by category, and one classified or event by id with its photos. Data: stubs/server/tripplanner.xml.
package stubserver;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

final class TripPlannerEndpoints {

    /** Points along a computed route. */
    private static final int STEPS = 20;

    private final List<Element> pois = new ArrayList<>();

    private TripPlannerEndpoints() throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("stubs/server/tripplanner.xml")).getElementsByTagName("poi");
        for (int i = 0; i < nodes.getLength(); i++) {
            pois.add((Element) nodes.item(i));
        }
    }

    static void register(Map<String, WebServiceStub.Endpoint> endpoints, Map<String, WebServiceStub.Image> images) {
        TripPlannerEndpoints trip;
        try {
            trip = new TripPlannerEndpoints();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/tripplanner.xml", e);
        }
        endpoints.put("/maps", (q, b) -> trip.kml(q));
        endpoints.put("GetTripPlannerPOI", (q, b) -> trip.pois(q));
        endpoints.put("GetClassifiedById", (q, b) -> trip.item("classified", q.get("ClassifiedId")));
        endpoints.put("GetEventById", (q, b) -> trip.item("event", q.get("EventId")));
        for (Element poi : trip.pois) {
            NodeList photos = poi.getElementsByTagName("photo");
            for (int i = 0; i < photos.getLength(); i++) {
                int shade = 0x40 * (i + 1);
                images.put(photos.item(i).getTextContent().trim(),
                        q -> WebServiceStub.png(120, 90, (x, y) -> (shade << 16) | ((x + y) % 256)));
            }
        }
    }

    /** "lat,lng" of a saddr/daddr parameter. */
    private static double[] point(String text) {
        String[] parts = text.split(",");
        return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** The route from a to b: STEPS + 1 points on the straight line between them. */
    private static double[][] route(double[] a, double[] b) {
        double[][] line = new double[STEPS + 1][];
        for (int i = 0; i <= STEPS; i++) {
            line[i] = new double[] {a[0] + (b[0] - a[0]) * i / STEPS, a[1] + (b[1] - a[1]) * i / STEPS};
        }
        return line;
    }

    /** Great-circle distance in miles. */
    static double miles(double[] a, double[] b) {
        return WebServiceStub.miles(a[0], a[1], b[0], b[1]);
    }

    private String kml(Map<String, String> q) {
        if (!"kml".equals(q.get("output"))) {
            throw new IllegalArgumentException("output=kml expected");
        }
        double[] a = point(q.get("saddr"));
        double[] b = point(q.get("daddr"));
        double[][] line = route(a, b);
        double length = 0;
        StringBuilder coordinates = new StringBuilder();
        for (int i = 0; i < line.length; i++) {
            length += i == 0 ? 0 : miles(line[i - 1], line[i]);
            coordinates.append(i == 0 ? "" : " ").append(line[i][1]).append(',').append(line[i][0]).append(",0");
        }
        // The drive time is a fixed 1.5 minutes a mile (40 mph), not a road or traffic estimate: a
        // 30.0 mile line reads about 45 mins.
        String distance = String.format(Locale.US, "Distance: %.1f mi (about %d mins)", length, Math.round(length * 1.5));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://earth.google.com/kml/2.0\"><Document>"
                + "<name>" + q.get("saddr") + " to " + q.get("daddr") + "</name>"
                + placemark("Start", q.get("saddr"), a) + placemark("Destination", q.get("daddr"), b)
                + "<Placemark><name>Route</name><description>" + distance + "</description><GeometryCollection>"
                + "<LineString><coordinates>" + coordinates + "</coordinates></LineString></GeometryCollection>"
                + "</Placemark></Document></kml>";
    }

    private static String placemark(String name, String description, double[] at) {
        return "<Placemark><name>" + name + "</name><description>" + description + "</description><Point><coordinates>"
                + at[1] + "," + at[0] + ",0</coordinates></Point></Placemark>";
    }

    /** Points of interest of the asked categories within each category's range (miles) of the route, in route order. */
    private String pois(Map<String, String> q) {
        String[] categories = q.getOrDefault("CategoryIds", "").split(",");
        String[] ranges = q.getOrDefault("Ranges", "").split(",");
        double[] a = point(q.get("saddr"));
        double[] b = point(q.get("daddr"));
        double[][] line = route(a, b);
        TreeMap<Double, String> found = new TreeMap<>();
        for (Element poi : pois) {
            double[] at = {Double.parseDouble(poi.getAttribute("lat")), Double.parseDouble(poi.getAttribute("lng"))};
            double nearest = Double.MAX_VALUE;
            for (double[] p : line) {
                // Distance is taken only to the 21 line points, so a POI midway between two of
                // them comes out a little farther than it is from the line itself.
                nearest = Math.min(nearest, miles(p, at));
            }
            for (int i = 0; i < categories.length && i < ranges.length; i++) {
                if (categories[i].trim().equals(poi.getAttribute("category"))
                        && nearest <= Double.parseDouble(ranges[i].trim())) {
                    // how far along the route it lies: its projection on the line from a to b
                    double along = ((at[0] - a[0]) * (b[0] - a[0]) + (at[1] - a[1]) * (b[1] - a[1]))
                            / ((b[0] - a[0]) * (b[0] - a[0]) + (b[1] - a[1]) * (b[1] - a[1]));
                    found.put(along, "<TripPlannerPOI>" + fields(poi)
                            + String.format(Locale.US, "<Distance>%.1f</Distance>", nearest) + "</TripPlannerPOI>");
                    break;
                }
            }
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfTripPlannerPOI>" + String.join("", found.values())
                + "</ArrayOfTripPlannerPOI>";
    }

    /** One classified or event; an empty element when there is none of that id. */
    private String item(String type, String id) {
        String tag = type.equals("event") ? "Event" : "Classified";
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<" + tag + ">");
        for (Element poi : pois) {
            if (poi.getAttribute("type").equals(type) && poi.getAttribute("id").equals(id)) {
                reply.append(fields(poi));
                for (String name : new String[] {"price", "posted", "phone", "email", "starts", "ends", "organizer", "venue"}) {
                    if (poi.hasAttribute(name)) {
                        reply.append(element(name, poi.getAttribute(name)));
                    }
                }
                NodeList photos = poi.getElementsByTagName("photo");
                for (int i = 0; i < photos.getLength(); i++) {
                    reply.append(element("Image", photos.item(i).getTextContent().trim()));
                }
            }
        }
        return reply.append("</").append(tag).append(">").toString();
    }

    private static String fields(Element poi) {
        return element("Id", poi.getAttribute("id")) + element("ItemType", poi.getAttribute("type"))
                + element("CategoryId", poi.getAttribute("category")) + element("Title", poi.getAttribute("title"))
                + element("Description", poi.getAttribute("description")) + element("Address", poi.getAttribute("address"))
                + element("CityName", poi.getAttribute("city")) + element("Latitude", poi.getAttribute("lat"))
                + element("Longitude", poi.getAttribute("lng"));
    }

    private static String element(String name, String text) {
        return WebServiceStub.element(Character.toUpperCase(name.charAt(0)) + name.substring(1), text);
    }
}
