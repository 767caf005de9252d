// Stand-in for the community-project web services (registered by WebServiceStub): the projects
// near a location (GetCommunityProjectsbyBusinessId: within the range, sorted, paged, with the
// total count), their images, and the donation page (Donate.aspx), from stubs/server/community.xml.
package stubserver;

import static stubserver.WebServiceStub.element;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class CommunityEndpoints {

    /** The masjid's tags, sent before the project (Email..ZipCode are the masjid's there). */
    private static final String[] MASJID_TAGS = {"MasjidId", "MasjidName", "Address1", "CityName", "StateCode",
            "FbUrl", "TwitterUrl", "MasjidLogoUrl"};
    private static final String[] MASJID_CONTACT_TAGS = {"Email", "Phone", "WebsiteUrl", "ZipCode"};
    private static final String[] PROJECT_TAGS = {"BusinessId", "Title", "Goal", "PreRaised", "CoverUrlIOS",
            "YoutubeUrl", "CreatedOn", "Lat", "Lng", "Story", "AddressLine1", "AddressLine2", "City", "State",
            "ZipCode", "IsActive", "IsUrgentAppeal", "UrgentAppealText", "Email", "Phone", "WebsiteUrl",
            "ExpectedCompletionDate"};

    private final List<Element> projects = new ArrayList<>();

    private CommunityEndpoints(Element root) {
        NodeList nodes = root.getElementsByTagName("project");
        for (int i = 0; i < nodes.getLength(); i++) {
            projects.add((Element) nodes.item(i));
        }
    }

    static void register(Map<String, WebServiceStub.Endpoint> endpoints, Map<String, WebServiceStub.Image> images)
            throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("stubs/server/community.xml")).getDocumentElement();
        CommunityEndpoints stub = new CommunityEndpoints(root);
        endpoints.put("GetCommunityProjectsbyBusinessId", (q, b) -> stub.projects(q));
        endpoints.put("Donate.aspx", (q, b) -> stub.donatePage(q.getOrDefault("ProjectId", "")));
        // Every picture the data names (masjid logos, covers, gallery images): a plain colour each.
        NodeList all = root.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            for (String attribute : new String[] {"MasjidLogoUrl", "CoverUrlIOS", "ImageUrl", "ImageUrlIOS"}) {
                String url = e.getAttribute(attribute);
                if (!url.isEmpty()) {
                    int colour = url.hashCode() & 0x7F7F7F;
                    images.put(url.substring(url.lastIndexOf('/') + 1), q -> WebServiceStub.png(80, 60, (x, y) -> colour));
                }
            }
        }
    }

    /** One page of the projects within Range miles (any range when it is no number), sorted by Sort. */
    private String projects(Map<String, String> q) {
        double lat = Double.parseDouble(q.get("Latitude"));
        double lng = Double.parseDouble(q.get("Longitude"));
        double range;
        try {
            range = Double.parseDouble(q.getOrDefault("Range", ""));
        } catch (NumberFormatException e) {
            range = Double.MAX_VALUE;
        }
        List<Element> found = new ArrayList<>();
        for (Element project : projects) {
            if (miles(project, lat, lng) <= range) {
                found.add(project);
            }
        }
        switch (q.getOrDefault("Sort", "0")) {
            case "1": // name
                found.sort(Comparator.comparing(p -> p.getAttribute("Title").toLowerCase(Locale.ROOT)));
                break;
            case "2": // recent: the newest first
                found.sort(Comparator.comparing((Element p) -> p.getAttribute("CreatedOn")).reversed());
                break;
            default: // distance
                found.sort(Comparator.comparingDouble(p -> miles(p, lat, lng)));
        }
        int size = Integer.parseInt(q.get("PageSize"));
        int from = (Integer.parseInt(q.get("PageNumber")) - 1) * size;
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<ArrayOfCommunityProject xmlns=\"http://tempuri.org/\">");
        for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
            Element project = found.get(i);
            Element masjid = (Element) project.getParentNode();
            reply.append("<CommunityProject>");
            for (String tag : MASJID_TAGS) {
                reply.append(element(tag, masjid.getAttribute(tag)));
            }
            reply.append(element("TotalCount", String.valueOf(found.size())));
            for (String tag : MASJID_CONTACT_TAGS) {
                reply.append(element(tag, masjid.getAttribute(tag)));
            }
            reply.append("<CommProject>").append(element("ProjectId", project.getAttribute("ProjectId")));
            for (String tag : PROJECT_TAGS) {
                reply.append(element(tag, project.getAttribute(tag)));
            }
            reply.append(element("Distance", String.format(Locale.US, "%.1f", miles(project, lat, lng)))).append("<Images>");
            NodeList images = project.getElementsByTagName("image");
            for (int j = 0; j < images.getLength(); j++) {
                Element image = (Element) images.item(j);
                reply.append("<CommProjectImages>").append(element("ImageId", image.getAttribute("ImageId")))
                        .append(element("ProjectId", project.getAttribute("ProjectId")))
                        .append(element("ImageUrl", image.getAttribute("ImageUrl")))
                        .append(element("ImageUrlIOS", image.getAttribute("ImageUrlIOS"))).append("</CommProjectImages>");
            }
            reply.append("</Images></CommProject></CommunityProject>");
        }
        return reply.append("</ArrayOfCommunityProject>").toString();
    }

    /** The donation page of a project: its name, goal and what has been raised. */
    private String donatePage(String projectId) {
        for (Element project : projects) {
            if (project.getAttribute("ProjectId").equals(projectId)) {
                return "<!DOCTYPE html>\n<html><body><h1>" + WebServiceStub.xml(project.getAttribute("Title"))
                        + "</h1><p>Goal: $" + WebServiceStub.xml(project.getAttribute("Goal")) + "</p><p>Raised: $"
                        + WebServiceStub.xml(project.getAttribute("PreRaised")) + "</p></body></html>";
            }
        }
        return "<!DOCTYPE html>\n<html><body><h1>Project not found</h1></body></html>";
    }

    /** Great-circle distance in miles from the point to the project. */
    private static double miles(Element project, double lat, double lng) {
        return WebServiceStub.miles(lat, lng, Double.parseDouble(project.getAttribute("Lat")),
                Double.parseDouble(project.getAttribute("Lng")));
    }
}
