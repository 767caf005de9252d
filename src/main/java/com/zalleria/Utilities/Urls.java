package com.zalleria.Utilities;

/**
 * The web-service addresses, as String.format templates; each %s is filled URL-encoded by the
 * caller.
 */
public class Urls {

	private static final String SERVICE = "http://service.example/servicenew/NewServiceInfo.asmx/";

	/** First name, second name, e-mail, password, user type. */
	public static final String CreateNewUser = SERVICE
			+ "CreateNewUser?FirstName=%s&LastName=%s&Email=%s&Password=%s&UserType=%s";

	/** E-mail, password; the reply is the user's id, "0" when they don't match. */
	public static final String LoginUser = SERVICE + "LoginUser?Email=%s&Password=%s";

	/** E-mail. */
	public static final String ForgotPassword = SERVICE + "ForgotPassword?Email=%s";

	/** User id, old password, new password. */
	public static final String ChangePassword = SERVICE
			+ "ChangePassword?UserId=%s&OldPassword=%s&NewPassword=%s";

	/** User id. */
	public static final String HajjPrize = SERVICE + "HajjPrizeEntry?UserId=%s";

	/** User id, push registration id. */
	public static final String SendRegistrationId = SERVICE
			+ "SendRegistrationId?UserId=%s&RegistrationId=%s";

	/** User id. */
	public static final String SubscribedBusinesses =
			"http://api.example/servicenew/ZalleriaNewServiceInfo.asmx/GetListOfSubscribedBusiness?CustomerId=%s";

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

	/** The causes of "Choose a Cause" (no parameters). */
	public static final String GetSadakaCategories = SERVICE + "GetSadakaCategories";
}
