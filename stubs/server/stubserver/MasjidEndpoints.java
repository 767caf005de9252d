// Stand-in for the masjid web services (part of WebServiceStub): masjids near a place or by id,
// prayer times worked out from the sun's position, iqamah times, the Hijri date, announcements,
// announcement groups, favourites (kept per user), masjid banners and donation pages, from stubs/server/masjid.xml.
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class MasjidEndpoints {

    /** Fajr angle, Isha angle (or minutes after Maghrib when ishaMinutes) by calculation method. */
    private static final double[][] METHODS = {{16, 14, 0}, {18, 18, 0}, {15, 15, 0}, {18, 17, 0}, {18.5, 90, 1},
            {19.5, 17.5, 0}};

    private final Document data;
    /** Announcement groups by masjid id, by user id. */
    private final Map<String, Map<String, String>> favourites = new HashMap<>();

    private MasjidEndpoints(Document data) {
        this.data = data;
    }

    static void register(Map<String, WebServiceStub.Endpoint> endpoints, Map<String, WebServiceStub.Image> images)
            throws Exception {
        MasjidEndpoints m = new MasjidEndpoints(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("stubs/server/masjid.xml")));
        WebServiceStub.Endpoint search = endpoints.get("GetGlobalSearchBusinessNewForMobile");
        endpoints.put("GetGlobalSearchBusinessNewForMobile", (q, b) -> m.search(search.answer(q, b), q));
        endpoints.put("GetMosqueByFiltersNew", m::mosques);
        endpoints.put("GetPrayerTimeXml", m::prayerTimes);
        endpoints.put("GetPrayerIqamaTimes", m::iqamaTimes);
        endpoints.put("HijriDate", (q, b) -> WebServiceStub.string(hijri(date(q.get("DATE")))));
        endpoints.put("GetAnnouncementsContent", (q, b) -> m.announcements(q.getOrDefault("Businessid", ""), ""));
        endpoints.put("GetAnnouncementsContentBusiness", (q, b) -> m.announcements(q.getOrDefault("Businessid", ""), "Business"));
        endpoints.put("GetAnnouncmentsTitles", m::groups);
        endpoints.put("MasjidAddFavorite", m::addFavourite);
        endpoints.put("GetLocalMasjidBannerByMasjid_Id", m::banners);
        for (Element masjid : children(m.data.getDocumentElement(), "masjid", false)) {
            WebServiceStub.donationPage(endpoints, masjid.getAttribute("donation"), masjid.getAttribute("title"));
        }
        for (String tag : new String[]{"banner", "image"}) {
            for (Element e : children(m.data.getDocumentElement(), tag, true)) {
                String file = e.getAttribute(tag.equals("banner") ? "image" : "file");
                int rgb = 0x404040 | (file.hashCode() & 0x3F3F3F);
                images.put(file, q -> WebServiceStub.png(320, 120, (x, y) -> rgb));
            }
        }
    }

    /** One masjid by BusinessId, else the masjids within Range miles, nearest first, Startvalue to endvalue. */
    private String mosques(Map<String, String> q, String body) {
        String id = q.getOrDefault("BusinessId", "").trim();
        double lat = number(q.get("latitude")), lng = number(q.get("longitude"));
        double range = number(q.get("Range"));
        List<Element> found = new ArrayList<>();
        for (Element masjid : children(data.getDocumentElement(), "masjid", false)) {
            if (id.isEmpty() || id.equals("0") ? Double.isNaN(range) || miles(lat, lng, masjid) <= range
                    : masjid.getAttribute("id").equals(id)) {
                found.add(masjid);
            }
        }
        found.sort((a, b) -> Double.compare(miles(lat, lng, a), miles(lat, lng, b)));
        int from = Math.max(1, (int) number(q.getOrDefault("Startvalue", "1"))) - 1;
        int to = q.containsKey("endvalue") ? Math.min(found.size(), (int) number(q.get("endvalue"))) : found.size();
        LocalDate day = date(q.get("Date"));
        Map<String, String> favs = favourites.getOrDefault(q.getOrDefault("userId", "0"), Map.of());
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfBusinessDetail>");
        for (Element m : found.subList(Math.min(from, to), to)) {
            double mLat = number(m.getAttribute("lat")), mLng = number(m.getAttribute("lng"));
            String address = m.getAttribute("address1") + ", " + m.getAttribute("city") + ", " + m.getAttribute("state");
            x.append("<BusinessDetail>");
            leaves(x, "BusinessId", m.getAttribute("id"), "BusinessTitle", m.getAttribute("title"),
                    "BusinessDescription", m.getAttribute("description"), "BusinessAddress", address,
                    "AddressLine1", m.getAttribute("address1"), "AddressLine2", m.getAttribute("address2"),
                    "CityName", m.getAttribute("city"), "StateCode", m.getAttribute("state"),
                    "AddressZipcode", m.getAttribute("zip"), "AddressPhone", m.getAttribute("phone"),
                    "AddressEmail", m.getAttribute("email"), "AddressWeburl", m.getAttribute("web"),
                    "AddressFBurl", m.getAttribute("fb"), "AddressTWurl", m.getAttribute("tw"),
                    "AddressLat", m.getAttribute("lat"), "AddressLong", m.getAttribute("lng"),
                    "CategoryId", "146", "MasterCategoryId", "146",
                    "Distance", String.format(Locale.US, "%.2f", miles(lat, lng, m)));
            x.append("<Mosqueinfo><Mosque>");
            leaves(x, "MosqueId", m.getAttribute("id"), "MosqueImam", m.getAttribute("imam"),
                    "MosqueDemographic", m.getAttribute("demographic"), "MosqueDenomination", m.getAttribute("denomination"),
                    "MosqueLanguages", m.getAttribute("languages"), "PrayerType", m.getAttribute("prayerType"),
                    "DonationURL", m.getAttribute("donation"), "ServicesProvided", m.getAttribute("services"));
            x.append("</Mosque></Mosqueinfo><MoreInfoNode>");
            for (Element v : children(m, "video", false)) {
                x.append("<MoreInfo>");
                leaves(x, "Title", v.getAttribute("title"), "Contenturl", v.getAttribute("url"), "FileType", "video");
                x.append("</MoreInfo>");
            }
            x.append("</MoreInfoNode><ImageGalleryinfoNode>");
            int n = 0;
            for (Element i : children(m, "image", false)) {
                x.append("<ImageGalleryinfo>");
                leaves(x, "ImageId", String.valueOf(++n), "ImageFileName", i.getAttribute("file"),
                        "ImageDescription", i.getAttribute("description"));
                x.append("</ImageGalleryinfo>");
            }
            x.append("</ImageGalleryinfoNode><EventNode>");
            for (Element e : children(m, "event", false)) {
                x.append("<Event>");
                leaves(x, "EventId", e.getAttribute("id"), "EventTitle", e.getAttribute("title"),
                        "EventDetails", e.getAttribute("details"), "EventStartsOn", e.getAttribute("starts"),
                        "EventEndsOn", e.getAttribute("ends"), "EventOrganizer", e.getAttribute("organizer"),
                        "VenueName", e.getAttribute("venue"), "VenueCity", m.getAttribute("city"),
                        "Latitude", m.getAttribute("lat"), "Longitude", m.getAttribute("lng"));
                x.append("</Event>");
            }
            x.append("</EventNode><PrayerTimesNewNode>");
            times(x, day, mLat, mLng, m.getAttribute("calc"), m.getAttribute("asr"));
            x.append("</PrayerTimesNewNode><PrayerIqamaTimesNode>");
            iqama(x, m, day);
            x.append("</PrayerIqamaTimesNode>");
            leaves(x, "IsFavMosque", String.valueOf(favs.containsKey(m.getAttribute("id"))));
            x.append("</BusinessDetail>");
        }
        return x.append("</ArrayOfBusinessDetail>").toString();
    }

    /** The business search's reply with the masjids added: their category, and the masjids named by the word. */
    private String search(String reply, Map<String, String> q) {
        String word = q.getOrDefault("prefixText", "").trim().toLowerCase();
        if (word.isEmpty()) {
            return reply;
        }
        double lat = number(q.get("Latitude")), lng = number(q.get("Longitude")), range = number(q.get("Range"));
        StringBuilder x = new StringBuilder();
        int near = 0;
        for (Element m : children(data.getDocumentElement(), "masjid", false)) {
            double miles = miles(lat, lng, m);
            near += Double.isNaN(range) || miles <= range ? 1 : 0;
            if (m.getAttribute("title").toLowerCase().contains(word)) {
                x.append("<GolobalsearchNew>");
                leaves(x, "BusinessID", m.getAttribute("id"), "BusinessTitle", m.getAttribute("title"), "Categoryid", "146",
                        "CityName", m.getAttribute("city"), "StateCode", m.getAttribute("state"), "CountryCode", "US",
                        "Distance", String.format(Locale.US, "%.1f mi", miles), "MasterCategoryId", "146");
                x.append("</GolobalsearchNew>");
            }
        }
        if ("masjids".contains(word)) {
            x.insert(0, "<GolobalsearchNew><BusinessID>0</BusinessID><BusinessTitle>Masjids</BusinessTitle><Categoryid>146</Categoryid>"
                    + "<CityName></CityName><StateCode></StateCode><totalBusiness>" + near
                    + "</totalBusiness><MasterCategoryId>146</MasterCategoryId></GolobalsearchNew>");
        }
        int end = reply.lastIndexOf("</ArrayOfGolobalsearchNew>");
        return reply.substring(0, end) + x + reply.substring(end);
    }

    /** Adhan times of the day (dailyormonthly=0) or of each day of the month. */
    private String prayerTimes(Map<String, String> q, String body) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfPrayerTimesNew>");
        LocalDate today = LocalDate.now();
        for (LocalDate day : "1".equals(q.get("dailyormonthly")) ? month(today) : List.of(today)) {
            times(x, day, number(q.get("Lat")), number(q.get("Lang")), q.get("CalculationMethod"), q.get("JuristicMethod"));
        }
        return x.append("</ArrayOfPrayerTimesNew>").toString();
    }

    /** The masjid's methods and iqamah times of day DayNo of this month, or of every day (-1). */
    private String iqamaTimes(Map<String, String> q, String body) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfPrayerIqamaTimes>");
        Element m = masjid(q.getOrDefault("BussinessID", ""));
        if (m != null) {
            LocalDate today = LocalDate.now();
            int dayNo = (int) number(q.getOrDefault("DayNo", "-1"));
            for (LocalDate day : dayNo < 1 ? month(today) : List.of(today.withDayOfMonth(Math.min(dayNo, today.lengthOfMonth())))) {
                iqama(x, m, day);
            }
        }
        return x.append("</ArrayOfPrayerIqamaTimes>").toString();
    }

    private String announcements(String id, String kind) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfAnnouncementsTypes" + kind + ">");
        for (Element type : announcementTypes(id)) {
            x.append("<AnnouncementsTypes").append(kind).append(">");
            leaves(x, "AnnouncementName", type.getAttribute("name"), "AnnouncementTypeID", type.getAttribute("type"),
                    "GroupID", type.getAttribute("group"), "BusinessID", id);
            x.append("<Announcementscontent>");
            for (Element a : children(type, "announcement", false)) {
                x.append("<Announcements>");
                leaves(x, "AnnouncementID", a.getAttribute("id"), "AnnouncementTitle", a.getAttribute("title"),
                        "AnnouncementDetails", a.getAttribute("details"), "PostedDate", a.getAttribute("posted"),
                        "ExpiredDate", a.getAttribute("expires"));
                x.append("</Announcements>");
            }
            x.append("</Announcementscontent></AnnouncementsTypes").append(kind).append(">");
        }
        return x.append("</ArrayOfAnnouncementsTypes").append(kind).append(">").toString();
    }

    /** The masjid's announcement groups, to choose from when making it a favourite. */
    private String groups(Map<String, String> q, String body) {
        String id = q.getOrDefault("BusinessID", "");
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfAnnTypes>");
        for (Element type : announcementTypes(id)) {
            x.append("<AnnTypes>");
            leaves(x, "BusinessID", id, "GroupID", type.getAttribute("group"), "AnnouncementName", type.getAttribute("name"));
            x.append("</AnnTypes>");
        }
        return x.append("</ArrayOfAnnTypes>").toString();
    }

    /** "1": made a favourite; "2": was one, its groups replaced; "0": no such user or masjid. */
    private String addFavourite(Map<String, String> q, String body) {
        String user = q.getOrDefault("UserID", "0");
        String id = q.getOrDefault("BusinessID", "");
        if (user.equals("0") || user.isEmpty() || masjid(id) == null) {
            return WebServiceStub.string("0");
        }
        String before = favourites.computeIfAbsent(user, k -> new HashMap<>()).put(id, q.getOrDefault("GroupIDs", ""));
        return WebServiceStub.string(before == null ? "1" : "2");
    }

    /** The masjid's banners shown in the section asked for (announcements or prayer schedule). */
    private String banners(Map<String, String> q, String body) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfBanner>");
        Element m = masjid(q.getOrDefault("Masjid_Business_Id", ""));
        boolean announcement = "true".equalsIgnoreCase(q.get("Section_Announcment"));
        boolean prayer = "true".equalsIgnoreCase(q.get("Section_PrayerSchedual"));
        for (Element b : m == null ? List.<Element>of() : children(m, "banner", false)) {
            if (announcement && b.getAttribute("announcement").equals("true") || prayer && b.getAttribute("prayer").equals("true")) {
                x.append("<Banner>");
                leaves(x, "BannerId", b.getAttribute("id"), "BannerTitle", b.getAttribute("title"),
                        "Banner_Image", b.getAttribute("image"), "Business_Id", b.getAttribute("business"),
                        "Masjid_Business_Ids", m.getAttribute("id"), "Masjid_Name", m.getAttribute("title"),
                        "Section_Announcment", b.getAttribute("announcement"), "Section_PrayerSchedual", b.getAttribute("prayer"),
                        "Section_IsDaily", b.getAttribute("daily"), "Section_IsMonthly", b.getAttribute("monthly"),
                        "IsActive", "true", "Business_Title", b.getAttribute("title"), "MasterategoryId", b.getAttribute("category"));
                x.append("</Banner>");
            }
        }
        return x.append("</ArrayOfBanner>").toString();
    }

    private void times(StringBuilder x, LocalDate day, double lat, double lng, String calc, String asr) {
        double[] t = sunTimes(day, lat, lng, (int) number(calc), (int) number(asr));
        x.append("<PrayerTimesNew>");
        leaves(x, "Day", String.valueOf(day.getDayOfMonth()), "Month", String.valueOf(day.getMonthValue()),
                "Year", String.valueOf(day.getYear()), "WeekDay", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US),
                "Fajr", hhmm(t[0], ":"), "Sunrise", hhmm(t[1], ":"), "Dhuhr", hhmm(t[2], ":"), "Asr", hhmm(t[3], ":"),
                "Maghrib", hhmm(t[4], ":"), "Isha", hhmm(t[5], ":"));
        x.append("</PrayerTimesNew>");
    }

    /** A day's iqamah: fixed HHMM times, or "+N" minutes after that day's adhan. */
    private void iqama(StringBuilder x, Element m, LocalDate day) {
        Element iq = children(m, "iqama", false).get(0);
        double[] t = sunTimes(day, number(m.getAttribute("lat")), number(m.getAttribute("lng")),
                (int) number(m.getAttribute("calc")), (int) number(m.getAttribute("asr")));
        String[] names = {"fajr", "dhuhr", "asr", "maghrib", "isha"};
        int[] adhan = {0, 2, 3, 4, 5};
        String[] iqamas = new String[5];
        for (int i = 0; i < 5; i++) {
            String v = iq.getAttribute(names[i]);
            iqamas[i] = v.startsWith("+") ? hhmm(t[adhan[i]] + number(v.substring(1)) / 60, "") : v;
        }
        x.append("<PrayerIqamaTimes>");
        leaves(x, "MosqueID", m.getAttribute("id"), "DayNo", String.valueOf(day.getDayOfMonth()),
                "CalculationMethod", m.getAttribute("calc"), "JuristicMethod", m.getAttribute("asr"),
                "Jummah", iq.getAttribute("jummah"), "Jummah2", iq.getAttribute("jummah2"), "FajrIqama", iqamas[0],
                "DuhrIqama", iqamas[1], "AsrIqama", iqamas[2], "MaghribIqama", iqamas[3], "IshaIqama", iqamas[4]);
        x.append("</PrayerIqamaTimes>");
    }

    /**
     * Fajr, sunrise, Dhuhr, Asr, Maghrib and Isha in hours of local time (the zone worked out from
     * the longitude, as the time-zone endpoint does), from the sun's declination and equation of time.
     */
    static double[] sunTimes(LocalDate day, double lat, double lng, int calc, int asr) {
        double[] method = METHODS[calc >= 0 && calc < METHODS.length ? calc : 1];
        double d = day.toEpochDay() - 10957 + 0.5 - lng / 360;
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        double decl = Math.asin(Math.sin(e) * Math.sin(l));
        double eqt = q / 15 - ra;
        eqt -= 24 * Math.round(eqt / 24);
        double noon = 12 + Math.round(lng / 15) - lng / 15 - eqt;
        double phi = Math.toRadians(lat);
        double sunset = hourAngle(-0.833, phi, decl);
        double asrAltitude = Math.toDegrees(Math.atan(1 / (1 + asr + Math.tan(Math.abs(phi - decl)))));
        double maghrib = noon + sunset;
        return new double[]{noon - hourAngle(-method[0], phi, decl), noon - sunset, noon,
                noon + hourAngle(asrAltitude, phi, decl), maghrib,
                method[2] == 1 ? maghrib + method[1] / 60 : noon + hourAngle(-method[1], phi, decl)};
    }

    /** Hours between noon and the sun standing at that altitude (degrees). */
    private static double hourAngle(double altitude, double phi, double decl) {
        return Math.toDegrees(Math.acos((Math.sin(Math.toRadians(altitude)) - Math.sin(decl) * Math.sin(phi))
                / (Math.cos(decl) * Math.cos(phi)))) / 15;
    }

    /** "d/m/yyyy" of the Hijri date, numeric month. */
    static String hijri(LocalDate day) {
        HijrahDate h = HijrahDate.from(day);
        return h.get(ChronoField.DAY_OF_MONTH) + "/" + h.get(ChronoField.MONTH_OF_YEAR) + "/" + h.get(ChronoField.YEAR);
    }

    private static String hhmm(double hours, String separator) {
        if (Double.isNaN(hours)) {
            return "";
        }
        long minutes = Math.round(hours * 60) % 1440;
        return String.format("%02d%s%02d", minutes / 60, separator, minutes % 60);
    }

    /** "MM dd yyyy" (the apps' form), else today. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("MM dd yyyy"));
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    private static List<LocalDate> month(LocalDate day) {
        List<LocalDate> days = new ArrayList<>();
        for (int i = 1; i <= day.lengthOfMonth(); i++) {
            days.add(day.withDayOfMonth(i));
        }
        return days;
    }

    private static double miles(double lat, double lng, Element m) {
        return WebServiceStub.miles(lat, lng, number(m.getAttribute("lat")), number(m.getAttribute("lng")));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private Element masjid(String id) {
        for (Element m : children(data.getDocumentElement(), "masjid", false)) {
            if (m.getAttribute("id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** The announcement types of a masjid or a business. */
    private List<Element> announcementTypes(String id) {
        for (Element owner : children(data.getDocumentElement(), "*", false)) {
            if (!id.isEmpty() && (id.equals(owner.getAttribute("id")) || id.equals(owner.getAttribute("business")))) {
                return children(owner, "announcements", false);
            }
        }
        return List.of();
    }

    private static List<Element> children(Element parent, String tag, boolean deep) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = deep ? parent.getElementsByTagName(tag) : parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && (deep || tag.equals("*") || n.getNodeName().equals(tag))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static void leaves(StringBuilder x, String... nameValue) {
        for (int i = 0; i < nameValue.length; i += 2) {
            x.append('<').append(nameValue[i]).append('>').append(WebServiceStub.xml(nameValue[i + 1]))
                    .append("</").append(nameValue[i]).append('>');
        }
    }
}
