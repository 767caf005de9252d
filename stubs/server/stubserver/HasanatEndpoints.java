// Stand-in for the charities, deals and spotlights web services (registered by WebServiceStub):
// causes, organizations, deals and spotlights near a location (nearest first, with the distance
// in miles) or by id (a deal's or spotlight's business read from data.xml; a listing by id is an
// organization, else a business of data.xml), and the causes' and organizations' donation pages,
// from stubs/server/hasanat.xml.
package stubserver;

import static stubserver.WebServiceStub.element;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class HasanatEndpoints {

    private final Document data;

    private HasanatEndpoints(Document data) {
        this.data = data;
    }

    /** A deal's or spotlight's tags of its business, each with the attribute of data.xml's business they come from. */
    private static final String[][] BUSINESS = {{"BusinessTitle", "title"}, {"AddressLine1", "address1"}, {"CityName", "city"},
            {"StateCode", "state"}, {"AddressZipcode", "zip"}, {"AddressPhone", "phone"}, {"AddressLat", "lat"},
            {"AddressLong", "lng"}};

    static void register(Map<String, WebServiceStub.Endpoint> endpoints, Map<String, WebServiceStub.Image> images,
            Document businesses) throws Exception {
        HasanatEndpoints stub = new HasanatEndpoints(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("stubs/server/hasanat.xml")));
        for (Element business : children(businesses.getDocumentElement(), "business")) {
            for (String kind : new String[] {"deal", "spotlight"}) {
                for (Element e : stub.all(kind)) {
                    if (e.getAttribute("BusinessId").equals(business.getAttribute("id"))) {
                        for (String[] tag : BUSINESS) {
                            e.setAttribute(tag[0], business.getAttribute(tag[1]));
                        }
                    }
                }
            }
        }
        // Each cause's icon: a square of a colour worked out from its name; and its donation page.
        for (Element cause : stub.all("cause")) {
            String icon = cause.getAttribute("Icon");
            int colour = cause.getAttribute("Display").hashCode() & 0x7F7F7F;
            images.put(icon.substring(icon.lastIndexOf('/') + 1), q -> WebServiceStub.png(48, 48, (x, y) -> colour));
            WebServiceStub.donationPage(endpoints, cause.getAttribute("Value"), cause.getAttribute("Display"));
        }
        for (Element organization : stub.all("organization")) {
            for (Element mosque : children(organization, "Mosque")) {
                WebServiceStub.donationPage(endpoints, mosque.getAttribute("DonationURL"), organization.getAttribute("BusinessTitle"));
            }
        }
        endpoints.put("GetSadakaCategories", (q, b) -> {
            StringBuilder reply = new StringBuilder(head("ArrayOfGridShow"));
            for (Element cause : stub.all("cause")) {
                reply.append(record("GridShow", cause, ""));
            }
            return reply.append("</ArrayOfGridShow>").toString();
        });
        // A review of an organization is kept with it (newest first); others go to the businesses.
        WebServiceStub.Endpoint businessReview = endpoints.get("AddBusinessReview");
        endpoints.put("AddBusinessReview", (q, b) -> {
            Element organization = stub.find("organization", "BusinessId", q.getOrDefault("BusinessId", ""));
            if (organization == null) {
                return businessReview.answer(q, b);
            }
            Element review = stub.data.createElement("Reviewsinfo");
            review.setAttribute("ReviewTittle", q.getOrDefault("Title", ""));
            review.setAttribute("ReviewRank", String.valueOf(Math.max(0, Math.min(5, Integer.parseInt(q.getOrDefault("Rank", "0"))))));
            review.setAttribute("ReviewPostedBy", q.getOrDefault("CustomerId", ""));
            review.setAttribute("NickName", q.getOrDefault("NickName", ""));
            review.setAttribute("ReviewPostedOn", new java.text.SimpleDateFormat("M/d/yyyy h:mm:ss a", java.util.Locale.US).format(new java.util.Date()));
            review.setAttribute("ReviewContent", q.getOrDefault("Review", ""));
            organization.insertBefore(review, organization.getFirstChild());
            return WebServiceStub.string("Review Added");
        });
        endpoints.put("GetOrganizationsByLocation", (q, b) -> stub.near("organization", "ArrayOfBusinessDetail", "BusinessDetail", q));
        // Any listing by its id: an organization, else a business of data.xml as its details give it.
        WebServiceStub.Endpoint businessDetails = endpoints.get("GetBusinessdetailsByFiltersNew");
        endpoints.put("GetMosquedetailsBusinessIdNew", (q, b) -> {
            Element organization = stub.find("organization", "BusinessId", q.getOrDefault("BusinessId", ""));
            if (organization == null) {
                Map<String, String> byId = new java.util.HashMap<>(q);
                byId.put("Latitude", q.getOrDefault("latitude", "0"));
                byId.put("Longitude", q.getOrDefault("longitude", "0"));
                return businessDetails.answer(byId, b);
            }
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + stub.organization(organization, q);
        });
        endpoints.put("GetImageGalleryByBusinessId", (q, b) -> {
            Element organization = stub.byId("organization", "BusinessId", q.get("Businessid"));
            StringBuilder reply = new StringBuilder(head("ArrayOfImageGalleryinfo"));
            for (Element image : children(organization, "ImageGalleryinfo")) {
                reply.append(record("ImageGalleryinfo", image, element("BusinessId", q.get("Businessid"))));
            }
            return reply.append("</ArrayOfImageGalleryinfo>").toString();
        });
        endpoints.put("GetEventsByBusinessId", (q, b) -> {
            StringBuilder reply = new StringBuilder(head("ArrayOfEvent"));
            for (Element event : children(stub.byId("organization", "BusinessId", q.get("BusinessId")), "Event")) {
                reply.append(record("Event", event, ""));
            }
            return reply.append("</ArrayOfEvent>").toString();
        });
        endpoints.put("GetDealsByLocation", (q, b) -> stub.near("deal", "ArrayOfDeals", "Deal", q));
        endpoints.put("GetDealById", (q, b) -> head("ArrayOfDeals")
                + record("Deal", stub.byId("deal", "DealId", q.get("DealId")), distance(stub.byId("deal", "DealId", q.get("DealId")), q))
                + "</ArrayOfDeals>");
        endpoints.put("GetSpotlightsByLocation", (q, b) -> stub.near("spotlight", "ArrayOfSpotlights", "Spotlight", q));
        endpoints.put("GetSpotlightById", (q, b) -> head("ArrayOfSpotlights")
                + record("Spotlight", stub.byId("spotlight", "SpotlightId", q.get("SpotlightId")),
                        distance(stub.byId("spotlight", "SpotlightId", q.get("SpotlightId")), q))
                + "</ArrayOfSpotlights>");
    }

    /** The records of that kind, nearest to the request's latitude/longitude first. */
    private String near(String kind, String root, String tag, Map<String, String> q) {
        List<Element> records = all(kind);
        records.sort(Comparator.comparingDouble(e -> miles(e, q)));
        StringBuilder reply = new StringBuilder(head(root));
        for (Element e : records) {
            reply.append(kind.equals("organization") ? organization(e, q) : record(tag, e, distance(e, q)));
        }
        return reply.append("</").append(root).append(">").toString();
    }

    /** One organization with its reviews, gallery and mosque records. */
    private String organization(Element e, Map<String, String> q) {
        List<Element> reviews = children(e, "Reviewsinfo");
        StringBuilder inner = new StringBuilder(distance(e, q));
        inner.append(element("RevierwsCount", String.valueOf(reviews.size())))
                .append(element("ReviewsCount", String.valueOf(reviews.size()))).append("<ReviewsinfoNode>");
        for (Element review : reviews) {
            inner.append(record("Reviewsinfo", review, ""));
        }
        inner.append("</ReviewsinfoNode><ImageGalleryinfoNode>");
        for (Element image : children(e, "ImageGalleryinfo")) {
            inner.append(record("ImageGalleryinfo", image, ""));
        }
        inner.append("</ImageGalleryinfoNode><Mosqueinfo>");
        for (Element mosque : children(e, "Mosque")) {
            inner.append(record("Mosque", mosque, ""));
        }
        return record("BusinessDetail", e, inner.append("</Mosqueinfo>").toString());
    }

    private static String head(String root) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<" + root + ">";
    }

    /** The element's attributes as child elements, then the extra elements. */
    private static String record(String tag, Element e, String extra) {
        StringBuilder out = new StringBuilder("<").append(tag).append(">");
        NamedNodeMap attributes = e.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            out.append(element(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue()));
        }
        return out.append(extra).append("</").append(tag).append(">").toString();
    }

    private static String distance(Element e, Map<String, String> q) {
        return element("Distance", String.format(java.util.Locale.US, "%.1f", miles(e, q)));
    }

    /** Great-circle distance in miles from the request's latitude/longitude. */
    private static double miles(Element e, Map<String, String> q) {
        return WebServiceStub.miles(Double.parseDouble(q.getOrDefault("latitude", "0")),
                Double.parseDouble(q.getOrDefault("longitude", "0")),
                Double.parseDouble(e.getAttribute("AddressLat")), Double.parseDouble(e.getAttribute("AddressLong")));
    }

    private List<Element> all(String kind) {
        return children(data.getDocumentElement(), kind);
    }

    private Element byId(String kind, String attribute, String id) {
        Element found = find(kind, attribute, id);
        if (found == null) {
            throw new IllegalArgumentException("no " + kind + " " + id);
        }
        return found;
    }

    private Element find(String kind, String attribute, String id) {
        for (Element e : all(kind)) {
            if (e.getAttribute(attribute).equals(id)) {
                return e;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> found = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE && nodes.item(i).getNodeName().equals(tag)) {
                found.add((Element) nodes.item(i));
            }
        }
        return found;
    }
}
