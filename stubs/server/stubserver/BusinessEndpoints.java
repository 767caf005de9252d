// Stand-in for the business directory's web services: category, sub-category, country, state
// and city lists, from the data file.
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BusinessEndpoints {
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
    private final Document data;

    private BusinessEndpoints(Document data) {
        this.data = data;
    }

    static void register(Map<String, WebServiceStub.Endpoint> endpoints, Document data) {
        BusinessEndpoints b = new BusinessEndpoints(data);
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
        reply.append('<').append(name).append('>').append(WebServiceStub.xml(value)).append("</").append(name).append('>');
    }
}
