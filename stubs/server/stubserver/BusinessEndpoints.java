// Stand-in for the business directory's web services: category, sub-category, country, state
// and city lists; business details (by id, or by category, name and range) and the global search;
// reviews (AddBusinessReview); AddNewBusiness, its hours (InsertBusinessHours) and its logo and
// gallery uploads; guest registrations (GuestDeviceRegistrations) and more info (GetMoreInfo).
// Data: the data file, and what the requests store.
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BusinessEndpoints {
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
    private final Document data;
    /** Guest registrations: "business id/device id". */
    private final Set<String> guests = new HashSet<>();
    /** Business ids by customer id (shared with UpdateBusinessSubscription). */
    private Map<String, Set<String>> subscriptions;

    private BusinessEndpoints(Document data) {
        this.data = data;
    }

    static void register(Map<String, WebServiceStub.Endpoint> endpoints, Map<String, WebServiceStub.Image> images,
            Document data, Map<String, Set<String>> subscriptions, java.util.function.Function<String, String> emailOfUser) {
        BusinessEndpoints b = new BusinessEndpoints(data);
        b.subscriptions = subscriptions;
        // Pictures the data file names (logos, gallery, more-info), each a plain colour of its own.
        for (String attr : new String[] {"image", "file", "content"}) {
            for (Element e : b.all(data.getDocumentElement(), "*")) {
                if (e.hasAttribute(attr)) {
                    int rgb = e.getAttribute(attr).hashCode() & 0x7F7F7F;
                    // Each picture named in the data file is served as a generated plain-colour 64
                    // by 48 PNG, with the colour taken from the hash of its name, rather than as a
                    // stored image.
                    images.put(e.getAttribute(attr), q -> WebServiceStub.png(64, 48, (x, y) -> rgb));
                }
            }
        }
        endpoints.put("GetMoreInfo", (q, body) -> {
            StringBuilder reply = new StringBuilder(HEAD).append("<ArrayOfMoreInfo xmlns=\"http://tempuri.org/\">");
            for (Element e : b.all(data.getDocumentElement(), "moreinfo")) {
                if (e.getAttribute("business").equals(q.get("BusinessId"))) {
                    reply.append("<MoreInfo>");
                    tag(reply, "Title", e.getAttribute("title"));
                    tag(reply, "Description", e.getTextContent().trim());
                    tag(reply, "Contenturl", e.getAttribute("content"));
                    tag(reply, "Business_Id", e.getAttribute("business"));
                    // Every more-info item is reported with the file type image, whatever its
                    // content is.
                    tag(reply, "FileType", "image");
                    reply.append("</MoreInfo>");
                }
            }
            return reply.append("</ArrayOfMoreInfo>").toString();
        });
        endpoints.put("GetMastercategores", (q, body) -> b.list("ArrayOfMasterCategory", "MasterCategory",
                b.all(data.getDocumentElement(), "category"), "CategoryId", "CategoryName"));
        endpoints.put("GetSubCategories", (q, body) -> b.list("ArrayOfSubCategory", "SubCategory",
                b.children("category", q.get("CategoryId"), "subcategory"), "Sub_CategoryId", "Sub_CategoryName"));
        endpoints.put("GetCountrys", (q, body) -> b.list("ArrayOfCountry", "Country",
                b.all(data.getDocumentElement(), "country"), "CountryID", "CountryName"));
        endpoints.put("GetStateByCountryId", (q, body) -> b.list("ArrayOfState", "State",
                b.children("country", q.get("countryid"), "state"), "StateID", "StateName"));
        endpoints.put("GetCitiesByStateId", (q, body) -> b.list("ArrayOfCity", "City",
                b.children("state", q.get("stateid"), "city"), "CityID", "CityName"));
        endpoints.put("GetBusinessdetailsByFiltersNew", b::details);
        endpoints.put("GetGlobalSearchBusinessNewForMobile", b::search);
        // A review by a registered user; it counts in the business's rating from then on.
        endpoints.put("AddBusinessReview", (q, body) -> {
            if (b.byId("business", q.getOrDefault("BusinessId", "")) == null) {
                return WebServiceStub.string("Business Not Found !");
            }
            Element review = data.createElement("review");
            review.setAttribute("business", q.get("BusinessId"));
            String email = emailOfUser.apply(q.getOrDefault("CustomerId", ""));
            if (email.isEmpty()) {
                return WebServiceStub.string("User Not Found !");
            }
            review.setAttribute("nick", email.split("@")[0]);
            review.setAttribute("by", email);
            review.setAttribute("rank", String.valueOf(Math.max(0, Math.min(5, Integer.parseInt(q.getOrDefault("Rank", "0"))))));
            review.setAttribute("title", q.getOrDefault("Title", ""));
            review.setAttribute("on", new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date()));
            review.setTextContent(q.getOrDefault("Review", ""));
            data.getDocumentElement().appendChild(review);
            return WebServiceStub.string("Review Added");
        });
        // A new business in the directory: its id and status; hours and pictures follow.
        endpoints.put("AddNewBusiness", (q, body) -> {
            Element category = b.byId("category", q.getOrDefault("category_MasterId", ""));
            if (q.getOrDefault("business_Title", "").trim().isEmpty() || category == null) {
                return HEAD + "<AddBusinessResult><BusinessId>0</BusinessId><Status>Title and category required</Status></AddBusinessResult>";
            }
            Element city = b.byId("city", q.getOrDefault("cityID", ""));
            Element e = data.createElement("business");
            e.setAttribute("id", String.valueOf(1000 + b.all(data.getDocumentElement(), "business").size()));
            e.setAttribute("title", q.get("business_Title").trim());
            e.setAttribute("category", category.getAttribute("name"));
            e.setAttribute("categoryId", category.getAttribute("id"));
            e.setAttribute("subCategoryId", q.getOrDefault("category_Id", ""));
            e.setAttribute("address1", q.getOrDefault("address1", ""));
            e.setAttribute("address2", q.getOrDefault("address2", ""));
            e.setAttribute("city", q.getOrDefault("cityName", ""));
            e.setAttribute("state", city == null ? "" : ((Element) city.getParentNode()).getAttribute("code"));
            e.setAttribute("zip", q.getOrDefault("zIP", ""));
            e.setAttribute("phone", q.getOrDefault("phone", ""));
            e.setAttribute("web", q.getOrDefault("webUrl", ""));
            e.setAttribute("lat", city == null ? "0" : city.getAttribute("lat"));
            e.setAttribute("lng", city == null ? "0" : city.getAttribute("lng"));
            e.setAttribute("rating", "0");
            e.setAttribute("hours", "");
            e.setAttribute("image", "");
            e.setAttribute("payment", q.getOrDefault("business_Payment_Options", ""));
            e.setTextContent(q.getOrDefault("business_Description", ""));
            data.getDocumentElement().appendChild(e);
            return HEAD + "<AddBusinessResult><BusinessId>" + e.getAttribute("id") + "</BusinessId><Status>Success</Status></AddBusinessResult>";
        });
        // "day=Sunday/open24=0/close24=0/openat=9:0/closeat=17:0,..." as the business's hours text.
        endpoints.put("InsertBusinessHours", (q, body) -> {
            Element e = b.byId("business", q.getOrDefault("businessId", ""));
            if (e == null) {
                return WebServiceStub.string("Business Not Found !");
            }
            List<String> days = new ArrayList<>();
            for (String day : q.getOrDefault("Hours", "").split(",")) {
                Map<String, String> f = new java.util.HashMap<>();
                for (String part : day.split("/")) {
                    f.put(part.substring(0, Math.max(0, part.indexOf('='))), part.substring(part.indexOf('=') + 1));
                }
                String d = f.getOrDefault("day", "");
                d = d.length() > 3 ? d.substring(0, 3) : d;
                if ("1".equals(f.get("open24"))) {
                    days.add(d + " 24h");
                } else if ("1".equals(f.get("close24"))) {
                    days.add(d + " closed");
                } else if (!f.getOrDefault("openat", "").isEmpty()) {
                    days.add(d + " " + f.get("openat") + "-" + f.getOrDefault("closeat", ""));
                }
            }
            e.setAttribute("hours", String.join(", ", days));
            return WebServiceStub.string("Hours Saved");
        });
        // Uploads: the logo (named "<business id>.jpg") and gallery pictures, then served by name.
        endpoints.put("AddcsimagesNew.ashx", (q, body) -> b.upload(images, body, false));
        endpoints.put("AddcsimagesGallery.ashx", (q, body) -> b.upload(images, body, true));
        // A guest's device registered for a business's notifications by phone or e-mail; false
        // when that device is registered for that business already.
        endpoints.put("GuestDeviceRegistrations", (q, body) -> {
            if (q.getOrDefault("phone", "").isEmpty() && q.getOrDefault("email", "").isEmpty()) {
                throw new IllegalArgumentException("phone or email required");
            }
            // Guest registrations are kept only in memory, in this endpoint set, so they last only
            // as long as the stub does.
            boolean added = b.guests.add(q.get("BusinessId") + "/" + q.get("DeviceId"));
            return HEAD + "<boolean xmlns=\"http://tempuri.org/\">" + added + "</boolean>";
        });
    }

    /** Stores a multipart upload's file under its file name; the logo or a gallery picture of its business. */
    private String upload(Map<String, WebServiceStub.Image> images, String text, boolean gallery) {
        byte[] raw = text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        int nameAt = text.indexOf("filename=\"") + 10;
        String name = text.substring(nameAt, text.indexOf('"', nameAt));
        int start = text.indexOf("\r\n\r\n", nameAt) + 4;
        int end = text.lastIndexOf("\r\n--");
        byte[] file = java.util.Arrays.copyOfRange(raw, start, end);
        images.put(name, q -> file);
        String id = name.replaceAll("\\.jpg$", "");
        for (Element e : all(data.getDocumentElement(), "business")) {
            if (!gallery && e.getAttribute("id").equals(id)) {
                e.setAttribute("image", name);
            } else if (gallery && name.endsWith(e.getAttribute("id")) && name.length() > e.getAttribute("id").length()) {
                Element g = data.createElement("galleryimage");
                g.setAttribute("business", e.getAttribute("id"));
                g.setAttribute("id", name);
                g.setAttribute("file", name);
                g.setAttribute("description", "");
                data.getDocumentElement().appendChild(g);
                break;
            }
        }
        return WebServiceStub.string("Uploaded " + name);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private double distance(Element business, Map<String, String> q) {
        return WebServiceStub.miles(number(q.getOrDefault("Latitude", "0")), number(q.getOrDefault("Longitude", "0")),
                number(business.getAttribute("lat")), number(business.getAttribute("lng")));
    }

    private List<Element> of(String tag, String businessId) {
        List<Element> found = new ArrayList<>();
        for (Element e : all(data.getDocumentElement(), tag)) {
            if (e.getAttribute("business").equals(businessId)) {
                found.add(e);
            }
        }
        return found;
    }

    /** The businesses asked for (one by id; else by category, name and range), nearest first. */
    private List<Element> matching(Map<String, String> q) {
        String id = q.getOrDefault("BusinessId", "0").trim();
        String category = q.getOrDefault("CategoryId", "0").trim();
        String name = q.getOrDefault("BusinesName", "0").trim().toLowerCase();
        double range = number(q.getOrDefault("Range", "0"));
        List<Element> found = new ArrayList<>();
        for (Element e : all(data.getDocumentElement(), "business")) {
            if (!id.isEmpty() && !id.equals("0")) {
                if (e.getAttribute("id").equals(id)) {
                    found.add(e);
                }
            } else if ((category.equals("0") || e.getAttribute("categoryId").equals(category))
                    && (name.isEmpty() || name.equals("0") || e.getAttribute("title").toLowerCase().contains(name))
                    && (range <= 0 || distance(e, q) <= range)) {
                found.add(e);
            }
        }
        found.sort((x, y) -> Double.compare(distance(x, q), distance(y, q)));
        return found;
    }

    /** GetBusinessdetailsByFiltersNew: the businesses with reviews, gallery, deals and more-info nodes. */
    private String details(Map<String, String> q, String body) {
        Set<String> subscribed = subscriptions.getOrDefault(q.getOrDefault("CustomerId", "0"), Set.of());
        StringBuilder r = new StringBuilder(HEAD).append("<BusinessDetailModel xmlns=\"http://tempuri.org/\"><BusinessDetailsNode>");
        for (Element e : matching(q)) {
            String id = e.getAttribute("id");
            List<Element> reviews = of("review", id);
            int rating = (int) number(e.getAttribute("rating"));
            if (!reviews.isEmpty()) {
                double sum = 0;
                for (Element rv : reviews) {
                    sum += number(rv.getAttribute("rank"));
                }
                rating = (int) Math.round(sum / reviews.size());
            }
            r.append("<BusinessDetail>");
            tag(r, "BusinessId", id);
            tag(r, "BusinessTitle", e.getAttribute("title"));
            tag(r, "ODonationUrl", e.getAttribute("donate"));
            tag(r, "BusinessDescription", e.getTextContent().trim());
            tag(r, "BusinessAddress", e.getAttribute("address1"));
            tag(r, "BusinessHours", e.getAttribute("hours"));
            r.append("<payOptions>");
            for (String opt : e.getAttribute("payment").split(",")) {
                if (!opt.isEmpty()) {
                    tag(r, "PaymentOpt", opt);
                }
            }
            r.append("</payOptions>");
            tag(r, "BusinessImage", e.getAttribute("image"));
            // Every business is reported as active and not featured. Further down, every business
            // also gets an empty deal node, a deal count of zero and empty sub-categories,
            // whatever the data file holds.
            tag(r, "BusinessIsactive", "true");
            tag(r, "BusinessIsfeatured", "false");
            tag(r, "BusinessRating", String.valueOf(rating));
            tag(r, "AddressLine1", e.getAttribute("address1"));
            tag(r, "AddressLine2", e.getAttribute("address2"));
            tag(r, "CityName", e.getAttribute("city"));
            tag(r, "StateCode", e.getAttribute("state"));
            tag(r, "AddressZipcode", e.getAttribute("zip"));
            tag(r, "AddressPhone", e.getAttribute("phone"));
            tag(r, "AddressWeburl", e.getAttribute("web"));
            tag(r, "AddressLat", e.getAttribute("lat"));
            tag(r, "AddressLong", e.getAttribute("lng"));
            tag(r, "MasterCategoryId", e.getAttribute("categoryId"));
            tag(r, "RevierwsCount", String.valueOf(reviews.size()));
            tag(r, "IsNational", "false");
            tag(r, "Distance", String.format(java.util.Locale.US, "%.1f", distance(e, q)));
            r.append("<MoreInfoNode>");
            for (Element m : of("moreinfo", id)) {
                r.append("<MoreInfo>");
                tag(r, "Title", m.getAttribute("title"));
                tag(r, "Description", m.getTextContent().trim());
                tag(r, "Contenturl", m.getAttribute("content"));
                tag(r, "Business_Id", id);
                tag(r, "FileType", "image");
                r.append("</MoreInfo>");
            }
            r.append("</MoreInfoNode><ReviewsinfoNode>");
            for (int i = reviews.size() - 1; i >= 0; i--) {
                Element rv = reviews.get(i);
                r.append("<Reviewsinfo>");
                tag(r, "ReviewContent", rv.getTextContent().trim());
                tag(r, "ReviewRank", rv.getAttribute("rank"));
                tag(r, "ReviewPostedBy", rv.getAttribute("by"));
                tag(r, "ReviewPostedOn", rv.getAttribute("on"));
                tag(r, "ReviewTittle", rv.getAttribute("title"));
                tag(r, "NickName", rv.getAttribute("nick"));
                r.append("</Reviewsinfo>");
            }
            r.append("</ReviewsinfoNode><ImageGalleryinfoNode>");
            for (Element g : of("galleryimage", id)) {
                r.append("<ImageGalleryinfo>");
                tag(r, "ImageId", g.getAttribute("id"));
                tag(r, "ImageFileName", g.getAttribute("file"));
                tag(r, "ImageDescription", g.getAttribute("description"));
                r.append("</ImageGalleryinfo>");
            }
            r.append("</ImageGalleryinfoNode><BusinessDealNode></BusinessDealNode>");
            tag(r, "IsBusinessUserSubscribedNode", String.valueOf(subscribed.contains(id)));
            tag(r, "BusinessDealCountNode", "0");
            tag(r, "Categories", e.getAttribute("category"));
            tag(r, "SubCategories", "");
            r.append("</BusinessDetail>");
        }
        return r.append("</BusinessDetailsNode></BusinessDetailModel>").toString();
    }

    /** Global search: the categories whose name, then the businesses whose title, holds the word. */
    private String search(Map<String, String> q, String body) {
        String word = q.getOrDefault("prefixText", "").trim().toLowerCase();
        Map<String, String> near = new java.util.HashMap<>(q);
        near.put("BusinessId", "0");
        StringBuilder r = new StringBuilder(HEAD).append("<ArrayOfGolobalsearchNew xmlns=\"http://tempuri.org/\">");
        if (!word.isEmpty()) {
            for (Element c : all(data.getDocumentElement(), "category")) {
                if (c.getAttribute("name").toLowerCase().contains(word)) {
                    near.put("CategoryId", c.getAttribute("id"));
                    r.append("<GolobalsearchNew>");
                    tag(r, "BusinessID", "0");
                    tag(r, "BusinessTitle", c.getAttribute("name"));
                    tag(r, "Categoryid", c.getAttribute("id"));
                    tag(r, "CityName", "");
                    tag(r, "StateCode", "");
                    tag(r, "totalBusiness", String.valueOf(matching(near).size()));
                    tag(r, "MasterCategoryId", c.getAttribute("id"));
                    r.append("</GolobalsearchNew>");
                }
            }
            near.put("CategoryId", "0");
            near.put("BusinesName", word);
            for (Element e : matching(near)) {
                r.append("<GolobalsearchNew>");
                tag(r, "BusinessID", e.getAttribute("id"));
                tag(r, "BusinessTitle", e.getAttribute("title"));
                tag(r, "Categoryid", e.getAttribute("categoryId"));
                tag(r, "CityName", e.getAttribute("city"));
                tag(r, "StateCode", e.getAttribute("state"));
                // The country code of every search hit is fixed to US in this stub.
                tag(r, "CountryCode", "US");
                tag(r, "Distance", String.format(java.util.Locale.US, "%.1f mi", distance(e, q)));
                tag(r, "MasterCategoryId", e.getAttribute("categoryId"));
                r.append("</GolobalsearchNew>");
            }
        }
        return r.append("</ArrayOfGolobalsearchNew>").toString();
    }

    /** Child elements of that name, in document order. */
    List<Element> all(Element parent, String tag) {
        List<Element> found = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            found.add((Element) nodes.item(i));
        }
        return found;
    }

    /** The element of that tag and id, or null. */
    Element byId(String tag, String id) {
        for (Element e : all(data.getDocumentElement(), tag)) {
            if (e.getAttribute("id").equals(id)) {
                return e;
            }
        }
        return null;
    }

    private List<Element> children(String tag, String id, String childTag) {
        Element parent = byId(tag, id == null ? "" : id.trim());
        return parent == null ? new ArrayList<>() : all(parent, childTag);
    }

    /**
     * An ASMX list: one item element per entry with its id and name, then each other attribute
     * (code, lat, lng) as an element of the capitalised name, and the code of the parent's
     * parent chain where there is one (a city's StateCode and CountryCode).
     */
    private String list(String root, String item, List<Element> entries, String idTag, String nameTag) {
        StringBuilder reply = new StringBuilder(HEAD).append('<').append(root).append(" xmlns=\"http://tempuri.org/\">");
        for (Element e : entries) {
            reply.append('<').append(item).append('>');
            tag(reply, idTag, e.getAttribute("id"));
            tag(reply, nameTag, e.getAttribute("name"));
            if (e.hasAttribute("code")) {
                tag(reply, item + "Code", e.getAttribute("code"));
            }
            for (Node p = e.getParentNode(); p instanceof Element && ((Element) p).hasAttribute("code"); p = p.getParentNode()) {
                tag(reply, ((Element) p).getTagName().substring(0, 1).toUpperCase() + ((Element) p).getTagName().substring(1) + "Code",
                        ((Element) p).getAttribute("code"));
            }
            if (e.hasAttribute("lat")) {
                tag(reply, "Latitude", e.getAttribute("lat"));
                tag(reply, "Longitude", e.getAttribute("lng"));
            }
            reply.append("</").append(item).append('>');
        }
        return reply.append("</").append(root).append('>').toString();
    }

    static void tag(StringBuilder reply, String name, String value) {
        reply.append(WebServiceStub.element(name, value));
    }
}
