package com.zalleria.Utilities;

/**
 * The web-service addresses, as String.format templates; each %s is filled URL-encoded by the
 * caller.
 */
public class Urls {

	private static final String SERVICE = "http://service.example/servicenew/NewServiceInfo.asmx/";

	/** The same service over https, for the requests that carry a password (sent by POST, see HttpLoader.post()). */
	private static final String SECURE_SERVICE = "https://service.example/servicenew/NewServiceInfo.asmx/";

	/** First name, second name, e-mail, password, user type. */
	public static final String CreateNewUser = SECURE_SERVICE
			+ "CreateNewUser?FirstName=%s&LastName=%s&Email=%s&Password=%s&UserType=%s";

	/** E-mail, password; the reply is the user's id, "0" when they don't match. */
	public static final String LoginUser = SECURE_SERVICE + "LoginUser?Email=%s&Password=%s";

	/** E-mail. */
	public static final String ForgotPassword = SERVICE + "ForgotPassword?Email=%s";

	/** User id, old password, new password. */
	public static final String ChangePassword = SECURE_SERVICE
			+ "ChangePassword?UserId=%s&OldPassword=%s&NewPassword=%s";

	/** User id. */
	public static final String HajjPrize = SERVICE + "HajjPrizeEntry?UserId=%s";

	/** User id, push registration id. */
	public static final String SendRegistrationId = SERVICE
			+ "SendRegistrationId?UserId=%s&RegistrationId=%s";

	private static final String ADS = "http://ads-service.example/servicenew/ServiceInfo.asmx/";

	/** The ad form's cities of a state: state code. */
	public static final String CITIES_BY_STATE = ADS + "GetCitiesByStateCode?statecode=%s";

	/** The ad form's sub-categories: category id. */
	public static final String SUBCATEGORIES_BY_CATEGORYID = ADS + "GetSubCategories?CategoryId=%s";

	/** The ad form's states of a country: country id. */
	public static final String STATES_URL = ADS + "GetStateByCountryId?countryid=%s";

	/** The ad form's sales persons (no parameters). */
	public static final String SALESPERSON_URL = ADS + "GetSalesPersons";

	/** The prayer-schedule image (no parameters). */
	public static final String PrayerScheduleImage = "http://service.example/images/PrayerSchedule.png";

	/** Latitude, longitude: the Qiblah screen's banners for that place. */
	public static final String QiblahBanners = SERVICE + "GetQiblahBanners?Latitude=%s&Longitude=%s";

	/** Folder of the Qiblah banners' images (the banner's file name follows). */
	public static final String QiblahBannerImage = "http://service.example/images/QiblahBanner/";

	/** Masjid business id, Section_Announcment, Section_PrayerSchedual ("true"/"false"). */
	public static final String MasjidRotatingBanner = "http://www.service.example/servicenew/NewServiceInfo.asmx/"
			+ "GetLocalMasjidBannerByMasjid_Id?Masjid_Business_Id=%s&Section_Announcment=%s&Section_PrayerSchedual=%s";

	/** Folder of the masjid banners' images (the file name is appended). */
	public static final String MasjidRptatingBannerImage = "http://service.example/images/MasjidBanner/";

	/** Masjid business id, two-digit day of the month. */
	public static final String MasjidIqamahURL =
			"http://prayer-service.example/servicenew/ZalleriaNewServiceInfo.asmx/GetPrayerIqamaTimes?BussinessID=%s&DayNo=%s";

	/** Masjid business id; its announcement groups. */
	public static final String MasjidGetAnnouncmentsTitles = SERVICE + "GetAnnouncmentsTitles?BusinessID=%s";

	/** User id, masjid business id, the chosen group ids joined by commas. */
	public static final String MasjidAddFavorite = SERVICE + "MasjidAddFavorite?UserID=%s&BusinessID=%s&GroupIDs=%s";

	/** The causes of "Choose a Cause" (no parameters). */
	public static final String GetSadakaCategories = SERVICE + "GetSadakaCategories";

	/** Business id: the business's more-info page. */
	public static final String GetMoreInfo = "http://api.example/servicenew/NewServiceInfo.asmx/GetMoreInfo?BusinessId=%s";

	/** Where a more-info page's picture (its Contenturl) is served. */
	public static final String GetMoreInfo_Image = "http://api.example/MoreInfoImages/";

	/** Latitude, longitude: the deals, spotlights and organizations near it, nearest first. */
	public static final String GetDealsByLocation = SERVICE + "GetDealsByLocation?latitude=%s&longitude=%s";
	public static final String GetSpotlightsByLocation = SERVICE + "GetSpotlightsByLocation?latitude=%s&longitude=%s";
	public static final String GetOrganizationsByLocation = SERVICE + "GetOrganizationsByLocation?latitude=%s&longitude=%s";

	/** Id, latitude, longitude: one deal or spotlight with its distance. */
	public static final String GetDealById = SERVICE + "GetDealById?DealId=%s&latitude=%s&longitude=%s";
	public static final String GetSpotlightById = SERVICE + "GetSpotlightById?SpotlightId=%s&latitude=%s&longitude=%s";

	/** Public page of a business: business id. */
	public static final String SHARE_BUSINESS_URL = "https://service.example/BusinessDetail.aspx?Businessid=%s";

	/** Public page of a community project: project id, business id, title. */
	public static final String SHARE_COMMUNITY_URL = "https://service.example/CommunityProject.aspx?ProjectId=%s&Businessid=%s&Title=%s";

	/** Push registration id: the notifications sent to this device. */
	public static final String GetNotifications = SERVICE + "GetNotifications?RegistrationId=%s";

	/** City, state code, latitude, longitude, country code, range: the sponsor banners near the place. */
	public static final String GetBannerOnMobile = SERVICE
			+ "GetBannerOnMobile?CityName=%s&StateCode=%s&Latitude=%s&Longitude=%s&CountryCode=%s&Range=%s";

	/** Business id, customer id, title, text, rank (1 to 5): a review of a business. */
	public static final String AddBusinessReview = "http://api.example/servicenew/NewServiceInfo.asmx/AddBusinessReview?BusinessId=%s&CustomerId=%s&Title=%s&Review=%s&Rank=%s";

	/** Category, name, latitude, longitude, range, customer and business ids: businesses, nearest first. */
	public static final String GetBusinessdetailsByFiltersNew = "http://api.example/servicenew/NewServiceInfo.asmx/GetBusinessdetailsByFiltersNew?BusinesName=%s&BusnessOwner=0&CategoryId=%s&SubCategory=0&CityName=0&Latitude=%s&Longitude=%s&Range=%s&startvalue=0&endvalue=0&OrderBy=0&DealsOnly=0&CountryCode=0&CustomerId=%s&BusinessId=0";
}
