/*
 * Turns an XML list of businesses (mosques) into a list of MasjidModelNew objects and delivers it
 * to the Handler given at construction. handleHttpResponse passes the inherited response text to
 * parseXml, which walks it with one pull parser. For each nested record type (mosque info, more
 * info, review, gallery image, deal, event, daily prayer time, iqama) it keeps a currently open
 * model and a list. Start tags create those models or copy element text into whichever one is
 * open. End tags append a finished model to its list, store the list on the current business, and
 * append the business to the result list. The closing ArrayOfBusinessDetail either posts that list
 * to the Handler or sets the inherited errMsg.
 */
package com.zalleria.Masjid.Parser;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.zalleria.Business.Model.DealModel;
import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Business.Model.MoreInfoModel;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.DashBoardEvents.Model.EventsCalenderModel;
import com.zalleria.Masjid.Model.MasjidIqamahModel;
import com.zalleria.Masjid.Model.MasjidModelNew;
import com.zalleria.Masjid.Model.MasjidPrayerTimeDailyModel;
import com.zalleria.Masjid.Model.MosqueinfoModel;
import com.zalleria.Utilities.HttpLoaderService;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Each instance loads one URL and reports to one Handler. All parse state lives in locals of
 * parseXml, so nothing carries over between calls.
 */
public class MasjidLocationParserNew extends HttpLoaderService {

	/**
	 * Receives the result list. parseXml sends to it only when the closing ArrayOfBusinessDetail
	 * tag arrives after at least one BusinessDetail start.
	 */
	private Handler parentHandler;

	/**
	 * The URL goes to the base loader; the handler is kept so the parse result can be posted back
	 * to the handler's thread.
	 */
	public MasjidLocationParserNew(String loadURL, Handler handler) {
		super(loadURL);
		parentHandler = handler;

	}

	@Override
	public void handleHttpResponse() {
		// Results leave only through parentHandler and failures only through errMsg; nothing is
		// returned.
		parseXml(httpResponseMessage);
	}

	/**
	 * Single pass over strBuffer. Any exception in the loop ends the parse in the catch below with
	 * no message sent: malformed XML, a null buffer, or a field tag arriving while its parent
	 * model variable is null.
	 */
	public void parseXml(StringBuffer strBuffer) {
		XmlPullParser parser = Xml.newPullParser();
		// Used as the loop's stop flag: it is set after the result is sent as well as when no data
		// was found.
		boolean isError = false;
		int event;

		// Created by the ArrayOfBusinessDetail start tag; each BusinessDetail end tag appends the
		// current masjidModel.
		ArrayList<MasjidModelNew> mMasjidArray = null;
		// Created at the PaymentOptionsinfo start, filled by PaymentOpt, and handed to the
		// business at the PaymentOptionsinfo end.
		ArrayList<String> mAllPayOptions = null;

		ArrayList<MasjidPrayerTimeDailyModel> prayTList = null;
		ArrayList<EventsCalenderModel> evetCalList = null;

		ArrayList<MosqueinfoModel> mosInfoList = null;
		MoreInfoModel moreInfo = null;
		ArrayList<MoreInfoModel> moreInfoList = null;
		ReviewModel review = null;
		ArrayList<ReviewModel> reviewsList = null;
		GalleryImageModel imageModel = null;
		ArrayList<GalleryImageModel> imageList = null;
		// The single-model variables here and below are non-null only between their start and end
		// tags. Several branches test them to decide which model a shared tag name belongs to.
		DealModel mDealModel = null;
		ArrayList<DealModel> mAllDeals = null;

		MosqueinfoModel mosque = null;
		EventsCalenderModel evetCal = null;
		MasjidModelNew masjidModel = null;
		MasjidPrayerTimeDailyModel prayT = null;
		MasjidIqamahModel iqama = null;
		ArrayList<MasjidIqamahModel> iqamList = null;
	

		// Set at the first BusinessDetail and never reset, so it only records whether any business
		// was seen at all.
		boolean iBusinessDetail = false;
		try {
			parser.setInput(new StringReader(strBuffer.toString()));
			event = parser.getEventType();
			// Ends at the end of the document or once isError is set.
			while (event != XmlPullParser.END_DOCUMENT && !isError) {
				String name = null;
				switch (event) {
				case XmlPullParser.START_TAG:
											name = parser.getName();

					// Branches are tested in order and the first match wins, so a tag name listed
					// twice in this chain is handled by the earlier branch unless that branch also
					// checks which child element is open.
					if (name.equalsIgnoreCase("ArrayOfBusinessDetail")) {
						mMasjidArray = new ArrayList<MasjidModelNew>();

					} else if (name.equalsIgnoreCase("BusinessDetail")) {
						iBusinessDetail = true;
						// Target of most field tags until its BusinessDetail end tag adds it to
						// the result and clears it.
						masjidModel = new MasjidModelNew();
						mosInfoList = null;

					} else if (mDealModel == null && imageModel == null
							&& name.equalsIgnoreCase("BusinessId")) {
						// BusinessId goes to the business only when no deal and no image is open.
						// Inside ImageGalleryinfo it goes to the image branch further down, and
						// inside BusinessDeal to the unguarded deal branch. If both are open, the
						// image wins because its test comes first.
						masjidModel.setBusinessId(parser.nextText());
					} else if (mDealModel == null && name.equalsIgnoreCase("BusinessTitle")) {
						// While a BusinessDeal is open, the guarded shared names skip the business
						// branches and fall through to the deal setters below. For example,
						// CityName inside a deal reaches mDealModel.setCityName. Unguarded names
						// such as BusinessHours go to the business even inside a deal.
						masjidModel.setBusinessTitle(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("BusinessDescription")) {
						masjidModel.setBusinessDescription(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("BusinessAddress")) {
						masjidModel.setBusinessAddress(parser.nextText());

					} else if (name.equalsIgnoreCase("BusinessHours")) {
						masjidModel.setBusinessHours(parser.nextText());

					} else if (name.equalsIgnoreCase("PaymentOptionsinfo")) {
						mAllPayOptions = new ArrayList<String>();
					} else if (name.equalsIgnoreCase("PaymentOpt")) {

						// Appends to the list created by PaymentOptionsinfo.
						mAllPayOptions.add(parser.nextText().toString());

					} else if (name.equalsIgnoreCase("BusinessImage")) {
						masjidModel.setBusinessImage(parser.nextText());

					} else if (name.equalsIgnoreCase("BusinessIsactive")) {
						masjidModel.setBusinessIsactive(parser.nextText());

					} else if (name.equalsIgnoreCase("BusinessIsfeatured")) {
						masjidModel.setBusinessIsfeatured(parser.nextText());

					} else if (name.equalsIgnoreCase("BusinessRating")) {
						masjidModel.setBusinessRating(parser.nextText());

					} else if (name.equalsIgnoreCase("AddressId")) {
						masjidModel.setAddressId(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("AddressLine1")) {
						masjidModel.setAddressLine1(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("AddressLine2")) {
						masjidModel.setAddressLine2(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("CityName")) {
						masjidModel.setCityName(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("StateCode")) {
						masjidModel.setStateCode(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("AddressZipcode")) {
						masjidModel.setAddressZipcode(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("AddressPhone")) {
						masjidModel.setAddressPhone(parser.nextText());

					} else if (name.equalsIgnoreCase("AddressFax")) {
						masjidModel.setAddressFax(parser.nextText());

					} else if (name.equalsIgnoreCase("AddressTollFree")) {
						masjidModel.setAddressTollFree(parser.nextText());

					} else if (name.equalsIgnoreCase("AddressEmail")) {
						masjidModel.setAddressEmail(parser.nextText());

					} else if (name.equalsIgnoreCase("AddressWeburl")) {
						masjidModel.setAddressWeburl(parser.nextText());

					} else if (name.equalsIgnoreCase("AddressFBurl")) {
						masjidModel.setAddressFBurl(parser.nextText());

					} else if (name.equalsIgnoreCase("AddressTWurl")) {
						masjidModel.setAddressTWurl(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("AddressLat")) {
						masjidModel.setAddressLat(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("AddressLong")) {
						masjidModel.setAddressLong(parser.nextText());

					} else if (name.equalsIgnoreCase("CityID")) {
						masjidModel.setCityID(parser.nextText());

					} else if (name.equalsIgnoreCase("BusinessValidFrom")) {
						masjidModel.setBusinessValidFrom(parser.nextText());

					} else if (name.equalsIgnoreCase("BusinessvalidTo")) {
						masjidModel.setBusinessvalidTo(parser.nextText());

					} else if (name.equalsIgnoreCase("CategoryId")) {
						masjidModel.setCategoryId(parser.nextText());

					} else if (name.equalsIgnoreCase("MasterCategoryId")) {
						masjidModel.setMasterCategoryId(parser.nextText());

					} else if (name.equalsIgnoreCase("RevierwsCount")) {
						masjidModel.setReviewsCount(parser.nextText());

					} else if (name.equalsIgnoreCase("IsNational")) {
						masjidModel.setIsNational(parser.nextText());

					} else if (mDealModel == null && name.equalsIgnoreCase("Distance")) {
						masjidModel.setDistance(parser.nextText());

					} else if (name.equalsIgnoreCase("ItemsCount")) {
						masjidModel.setItemsCount(parser.nextText());

					} else if (name.equalsIgnoreCase("Mosqueinfo")) {

					} else if (name.equalsIgnoreCase("Mosque")) {
						// A Mosque start opens the model the next branch fills. The empty
						// Mosqueinfo branch above only keeps that wrapper tag from reaching later
						// branches; its children are still visited one by one.
						mosque = new MosqueinfoModel();
					} else if (mosque != null) {
						// While a mosque is open, this branch matches every tag name. Unknown tags
						// inside a Mosque are skipped, and the business tags listed after it
						// (IsState, MoreInfo, reviews, images, deals) cannot match until the
						// Mosque end tag clears mosque. The second chain below still runs.
						if (name.equalsIgnoreCase("MosqueId")) {
							// One mosInfoList serves every Mosque of a business. It is created
							// on the first known child tag and is reset at each new
							// BusinessDetail.
							if (mosInfoList == null) {
								mosInfoList = new ArrayList<MosqueinfoModel>();
							}
							mosque.setMosqueId(parser.nextText());
						} else if (name.equalsIgnoreCase("MosqueImam")) {
							if (mosInfoList == null) {
								mosInfoList = new ArrayList<MosqueinfoModel>();
							}
							mosque.setMosqueImam(parser.nextText());
						} else if (name.equalsIgnoreCase("MosqueDemographic")) {
							if (mosInfoList == null) {
								mosInfoList = new ArrayList<MosqueinfoModel>();
							}
							mosque.setMosqueDemographic(parser.nextText());
						} else if (name.equalsIgnoreCase("MosqueDenomination")) {
							if (mosInfoList == null) {
								mosInfoList = new ArrayList<MosqueinfoModel>();
							}
							mosque.setMosqueDenomination(parser.nextText());
						} else if (name.equalsIgnoreCase("MosqueLanguages")) {
							if (mosInfoList == null) {
								mosInfoList = new ArrayList<MosqueinfoModel>();
							}
							mosque.setMosqueLanguages(parser.nextText());
						} else if (name.equalsIgnoreCase("PrayerType")) {
							if (mosInfoList == null) {
								mosInfoList = new ArrayList<MosqueinfoModel>();
							}
							mosque.setPrayerType(parser.nextText());
						} else if (name.equalsIgnoreCase("MerchentId")) {
							if (mosInfoList == null) {
								mosInfoList = new ArrayList<MosqueinfoModel>();
							}
							mosque.setMerchentId(parser.nextText());
						} else if (name.equalsIgnoreCase("DonationURL")) {
							if (mosInfoList == null) {
								mosInfoList = new ArrayList<MosqueinfoModel>();
							}
							mosque.setDonationURL(parser.nextText());
						} else if (name.equalsIgnoreCase("PrayerUrl")) {
							if (mosInfoList == null) {
								mosInfoList = new ArrayList<MosqueinfoModel>();
							}
							mosque.setPrayerUrl(parser.nextText());
						} else if (name.equalsIgnoreCase("ServicesProvided")) {
							if (mosInfoList == null) {
								mosInfoList = new ArrayList<MosqueinfoModel>();
							}
							mosque.setServicesProvided(parser.nextText());
						}

					}

					else if (name.equalsIgnoreCase("IsState")) {
						masjidModel.setIsState(parser.nextText());

					}

					else if (name.equalsIgnoreCase("MoreInfoNode")) {
						// A fresh list per MoreInfoNode. MoreInfo itself is matched
						// case-sensitively, unlike most tags here.
						moreInfoList = new ArrayList<MoreInfoModel>();

					} else if (name.equals("MoreInfo")) {
						moreInfo = new MoreInfoModel();

					} else if (name.equalsIgnoreCase("Title")) {
						// Title, Description, Contenturl, Business_Id and FileType carry no guard.
						// If one of them reaches this point while moreInfo is null, the call
						// throws and the parse ends in the catch.
						moreInfo.setTitle(parser.nextText());

					} else if (name.equalsIgnoreCase("Description")) {
						moreInfo.setDescription(parser.nextText());

					} else if (name.equalsIgnoreCase("Contenturl")) {
						moreInfo.setContenturl(parser.nextText());

					} else if (name.equalsIgnoreCase("Business_Id")) {
						moreInfo.setBusiness_Id(parser.nextText());

					} else if (name.equalsIgnoreCase("FileType")) {
						moreInfo.setFileType(parser.nextText());

					} else if (name.equalsIgnoreCase("ReviewsinfoNode")) {
						reviewsList = new ArrayList<ReviewModel>();

					} else if (name.equalsIgnoreCase("Reviewsinfo")) {
						review = new ReviewModel();

					} else if (name.equalsIgnoreCase("ReviewContent")) {
						// The review fields likewise assume a Reviewsinfo is open.
						review.setReviewContent(parser.nextText());

					} else if (name.equalsIgnoreCase("ReviewRank")) {
						review.setReviewRank(parser.nextText());

					} else if (name.equalsIgnoreCase("ReviewPostedBy")) {
						review.setReviewPostedBy(parser.nextText());

					} else if (name.equalsIgnoreCase("ReviewPostedOn")) {
						review.setReviewPostedOn(parser.nextText());
					} else if (name.equalsIgnoreCase("ReviewTittle")) {
						review.setReviewTittle(parser.nextText());

					} else if (name.equalsIgnoreCase("NickName")) {
						review.setNickName(parser.nextText());

					} else if (name.equalsIgnoreCase("ImageGalleryinfoNode")) {
						imageList = new ArrayList<GalleryImageModel>();

					} else if (name.equalsIgnoreCase("ImageGalleryinfo")) {
						imageModel = new GalleryImageModel();

					} else if (name.equalsIgnoreCase("ImageId")) {
						// The image fields assume an ImageGalleryinfo is open.
						imageModel.setImageId(parser.nextText());

					} else if (name.equalsIgnoreCase("ImageFileName")) {
						imageModel.setImageFileName(parser.nextText());

					} else if (name.equalsIgnoreCase("ImageDescription")) {
						imageModel.setImageDescription(parser.nextText());

					} else if (imageModel != null && name.equalsIgnoreCase("BusinessId")) {
						imageModel.setBusinessId(parser.nextText());

					} else if (name.equalsIgnoreCase("BusinessDealNode")) {
						mAllDeals = new ArrayList<DealModel>();

					} else if (name.equals("BusinessDeal")) {
						// Matched case-sensitively. From here until its end tag, mDealModel is
						// non-null, which diverts the guarded shared names to the deal.
						mDealModel = new DealModel();

					} else if (name.equalsIgnoreCase("BusinessId")) {
						// Reached for BusinessId only with a deal open and no image open, because
						// the two earlier BusinessId branches take the other cases.
						mDealModel.setBusinessId(parser.nextText());

					} else if (name.equalsIgnoreCase("DealId")) {
						mDealModel.setDealId(parser.nextText());

					} else if (name.equalsIgnoreCase("DealTittle")) {
						mDealModel.setDealTittle(parser.nextText());

					} else if (name.equalsIgnoreCase("SubTittle")) {
						mDealModel.setSubTittle(parser.nextText());

					} else if (name.equalsIgnoreCase("Conditions")) {
						mDealModel.setConditions(parser.nextText());

					} else if (name.equalsIgnoreCase("DealInfo")) {
						mDealModel.setDealInfo(parser.nextText());

					} else if (name.equalsIgnoreCase("DealValidFrom")) {
						mDealModel.setDealValidFrom(parser.nextText());

					} else if (name.equalsIgnoreCase("DealValidTo")) {
						mDealModel.setDealValidTo(parser.nextText());

					} else if (name.equalsIgnoreCase("DealPrice")) {
						mDealModel.setDealPrice(parser.nextText());

					} else if (name.equalsIgnoreCase("DealOriginalprice")) {
						mDealModel.setDealOriginalprice(parser.nextText());

					} else if (name.equalsIgnoreCase("DealRating")) {
						mDealModel.setDealRating(parser.nextText());
					}

					else if (name.equalsIgnoreCase("DealIsFeatured")) {
						mDealModel.setDealIsFeatured(parser.nextText());
					}

					else if (name.equalsIgnoreCase("DealType")) {
						mDealModel.setDealType(parser.nextText());
					}

					else if (name.equalsIgnoreCase("DealImage")) {
						mDealModel.setDealImage(parser.nextText());
					}

					else if (name.equalsIgnoreCase("BusinessTitle")) {
						// Reached only while a deal or a mosque is open. Otherwise the guarded
						// BusinessTitle branch near the top takes the tag. The same holds for the
						// address fields and Distance below.
						mDealModel.setBusinessTitle(parser.nextText());
					}

					else if (name.equalsIgnoreCase("BusinessDescription")) {
						mDealModel.setBusinessDescription(parser.nextText());
					}

					else if (name.equalsIgnoreCase("BusinessAddress")) {
						mDealModel.setBusinessAddress(parser.nextText());
					}

					else if (name.equalsIgnoreCase("AddressLine1")) {
						mDealModel.setAddressLine1(parser.nextText());
					}

					else if (name.equalsIgnoreCase("AddressLine2")) {
						mDealModel.setAddressLine2(parser.nextText());
					}

					else if (name.equalsIgnoreCase("CityName")) {
						mDealModel.setCityName(parser.nextText());
					} else if (name.equalsIgnoreCase("StateCode")) {
						mDealModel.setStateCode(parser.nextText());
					} else if (name.equalsIgnoreCase("AddressZipcode")) {
						mDealModel.setAddressZipcode(parser.nextText());
					} else if (name.equalsIgnoreCase("AddressPhone")) {
						mDealModel.setAddressPhone(parser.nextText());
					} else if (name.equalsIgnoreCase("AddressLat")) {
						mDealModel.setAddressLat(parser.nextText());
					} else if (name.equalsIgnoreCase("AddressLong")) {
						mDealModel.setAddressLong(parser.nextText());
					} else if (name.equalsIgnoreCase("MasterCategory")) {
						mDealModel.setMasterCategory(parser.nextText());
					} else if (name.equalsIgnoreCase("Distance")) {
						mDealModel.setDistance(parser.nextText());
					}

					// event and prayer tags are checked separately, after the business tags
					if (name.equalsIgnoreCase("EventNode")) {
						// Runs on every start tag, even when the first chain already matched. A
						// first-chain branch that called nextText leaves the parser on the
						// element's END_TAG; the START_TAG guards on StateCode and Distance below
						// test exactly that.
						evetCalList = new ArrayList<EventsCalenderModel>();

					} else if (name.equalsIgnoreCase("Event")) {
						// The event fields below assume an Event is open.
						evetCal = new EventsCalenderModel();

					} else if (name.equalsIgnoreCase("EventId")) {
						evetCal.setEventId(parser.nextText());

					}

					else if (name.equalsIgnoreCase("EventTitle")) {
						evetCal.setEventTitle(parser.nextText());

					} else if (name.equalsIgnoreCase("EventDetails")) {
						evetCal.setEventDetails(parser.nextText());

					} else if (name.equalsIgnoreCase("EventStartsOn")) {
						evetCal.setEventStartsOn(parser.nextText());

					} else if (name.equalsIgnoreCase("EventEndsOn")) {
						evetCal.setEventEndsOn(parser.nextText());

					} else if (name.equalsIgnoreCase("EventOrganizer")) {
						evetCal.setEventOrganizer(parser.nextText());

					} else if (name.equalsIgnoreCase("EventRating")) {
						evetCal.setEventRating(parser.nextText());

					} else if (name.equalsIgnoreCase("EventIsFeatured")) {
						evetCal.setEventIsFeatured(parser.nextText());

					} else if (name.equalsIgnoreCase("VenueLocation")) {
						evetCal.setVenueLocation(parser.nextText());

					} else if (name.equalsIgnoreCase("VenueCity")) {
						evetCal.setVenueCity(parser.nextText());

					} else if (name.equalsIgnoreCase("Fundrising")) {
						evetCal.setFundrising(parser.nextText());

					} else if (name.equalsIgnoreCase("EventType")) {
						evetCal.setEventType(parser.nextText());

					} else if (name.equalsIgnoreCase("VenueName")) {
						evetCal.setVenueName(parser.nextText());

					} else if (name.equalsIgnoreCase("EventImage")) {
						evetCal.setEventImage(parser.nextText());

					} else if (name.equalsIgnoreCase("Latitude")) {
						evetCal.setLatitude(parser.nextText());

					} else if (name.equalsIgnoreCase("Longitude")) {
						evetCal.setLongitude(parser.nextText());

					}

					else if (name.equalsIgnoreCase("StateCode")
							&& parser.getEventType() == XmlPullParser.START_TAG) {
						// Example: for StateCode inside a business, the first chain reads the text
						// with nextText and the parser moves to END_TAG. The guard then fails and
						// the event is untouched. The tag reaches evetCal only when the first
						// chain left its text unread, for instance while an open Mosque swallowed
						// the tag.
						evetCal.setStateCode(parser.nextText());

					}

					else if (name.equalsIgnoreCase("ZipCode")) {
						evetCal.setZipcode(parser.nextText());

					}

					else if (name.equalsIgnoreCase("Distance")
							&& parser.getEventType() == XmlPullParser.START_TAG) {
						// Same guard as StateCode. Distance is usually consumed by the business or
						// deal branch first.
						evetCal.setDistance(parser.nextText());

					}

					else if (name.equalsIgnoreCase("PrayerTimesNewNode")) {
						// A fresh daily prayer-time list per PrayerTimesNewNode.
						prayTList = new ArrayList<MasjidPrayerTimeDailyModel>();

					} else if (name.equalsIgnoreCase("PrayerTimesNew")) {
						prayT = new MasjidPrayerTimeDailyModel();

					} else if (name.equalsIgnoreCase("Day")) {

					} else if (name.equalsIgnoreCase("Month")) {

					} else if (name.equalsIgnoreCase("Year")) {

					} else if (name.equalsIgnoreCase("WeekDay")) {

					} else if (name.equalsIgnoreCase("Fajr")) {
						// Day, Month, Year and WeekDay above match without reading their text, so
						// those values are dropped. The loop's next() then steps onto the text,
						// which the default case ignores.
						prayT.setFajrPrayer(parser.nextText());

					} else if (name.equalsIgnoreCase("Sunrise")) {
						prayT.setSunrise(parser.nextText());

					} else if (name.equalsIgnoreCase("Dhuhr")) {
						prayT.setDuhrPrayer(parser.nextText());

					} else if (name.equalsIgnoreCase("Asr")) {
						prayT.setAsrPrayer(parser.nextText());

					} else if (name.equalsIgnoreCase("Maghrib")) {
						prayT.setMagribPrayer(parser.nextText());

					} else if (name.equalsIgnoreCase("Isha")) {
						prayT.setIshaPrayer(parser.nextText());

					} else if (name.equalsIgnoreCase("PrayerIqamaTimesNode")) {
						// A fresh iqama list per PrayerIqamaTimesNode.
						iqamList = new ArrayList<MasjidIqamahModel>();
					} else if (name.equalsIgnoreCase("PrayerIqamaTimes")) {
						iqama = new MasjidIqamahModel();
					} else if (name.equalsIgnoreCase("MosqueID")) {
					} else if (name.equalsIgnoreCase("BusinessID")) {
					}

					else if (name.equalsIgnoreCase("DayNo")) {
					}

					else if (name.equalsIgnoreCase("CalculationMethod")) {
						// MosqueID, BusinessID and DayNo above match and are ignored. Because
						// matching ignores case, the first chain may already have read MosqueID or
						// BusinessID as MosqueId or BusinessId.
						iqama.setCalMethod(parser.nextText());

					} else if (name.equalsIgnoreCase("JuristicMethod")) {
						iqama.setJuresticMethod(parser.nextText());

					} else if (name.equalsIgnoreCase("Jummah")) {
						iqama.setJumaa(parser.nextText());

					} else if (name.equalsIgnoreCase("Jummah2")) {

						iqama.setiJumaa2(parser.nextText());

					} else if (name.equalsIgnoreCase("FajrIqama")) {
						iqama.setFajrIqamah(parser.nextText());

					} else if (name.equalsIgnoreCase("DuhrIqama")) {
						iqama.setDuhrIqamah(parser.nextText());

					} else if (name.equalsIgnoreCase("AsrIqama")) {
						iqama.setAsrIqamah(parser.nextText());

					} else if (name.equalsIgnoreCase("MaghribIqama")) {
						iqama.setMagribIqamah(parser.nextText());

					} else if (name.equalsIgnoreCase("IshaIqama")) {
						iqama.setIshaIqamah(parser.nextText());

					}

					else if (name.equalsIgnoreCase("IsFavMosque")) {
						// These remaining tags write straight to the current business.
						masjidModel.setIsFavoriteMosque(parser.nextText());

					}

					else if (name.equalsIgnoreCase("IsBusinessUserSubscribedNode")) {
						masjidModel.setIsBusinessUserSubscribed(parser
								.nextText());

					}

					else if (name.equalsIgnoreCase("BusinessDealCountNode")) {
						masjidModel.setBusinessDealCount(parser.nextText());

					}

					else if (name.equalsIgnoreCase("Categories")) {
						masjidModel.setCatogories(parser.nextText());

					} else if (name.equalsIgnoreCase("SubCategories")) {
						masjidModel.setSubCatogories(parser.nextText());

					} else if (name.equalsIgnoreCase("Eventsdetails")) {
						masjidModel.setEventsdetails(parser.nextText());
					}

					break;

				/* Closing tags attach the finished models to their lists */
				case XmlPullParser.END_TAG:
					// Only container tags arrive here. Leaf elements read by nextText never do,
					// because the loop's next() steps past their end tag.
					name = parser.getName();
					if (name.equalsIgnoreCase("PaymentOptionsinfo")) {
						if (mAllPayOptions != null) {
							if (masjidModel != null) {
								// Hands over the list and clears it. If no business is open, the
								// list stays and is not attached. The break leaves the switch
								// early; the loop's next() still runs.
								masjidModel.setPayOptions(mAllPayOptions);
								mAllPayOptions = null;
								break;
							}
						}
					} else if (name.equalsIgnoreCase("Mosque")) {
						// mosque is added only when mosInfoList exists, which happens after at
						// least one known Mosque child tag. It is cleared in either case, so the
						// branch above stops taking later tags.
						if (mosque != null) {
							// mosInfoList is null only if the Mosque had no known child tag. In
							// that case the mosque is dropped.
							if (mosInfoList != null) {
								mosInfoList.add(mosque);
								masjidModel.setMosqueDataFeeds(mosInfoList);
							}
							mosque = null;
						}
					} else if (name.equals("MoreInfo")) {
						if (moreInfo != null) {
							// Each end tag stores the same growing list on the business again, so
							// the business always holds every item closed so far. These lists are
							// created only by their Node start tags, so a list carries into the
							// next business unless that business has its own Node tag.
							moreInfoList.add(moreInfo);
							masjidModel.setmAllMoreInfoModel(moreInfoList);
							moreInfo = null;
						}
					} else if (name.equals("Reviewsinfo")) {
						if (review != null) {
							// The review list follows the same re-store pattern as moreInfoList.
							reviewsList.add(review);
							masjidModel.setmAllReviewModel(reviewsList);
							review = null;
						}
					} else if (name.equals("ImageGalleryinfo")) {
						if (imageModel != null) {
							imageList.add(imageModel);
							masjidModel.setmAllGalleryImageModel(imageList);
							imageModel = null;
						}
					} else if (name.equalsIgnoreCase("Event")) {
						if (evetCal != null) {
							// Events use the same pattern; the list comes from the last EventNode.
							evetCalList.add(evetCal);
							masjidModel.setmEventFeeds(evetCalList);
							evetCal = null;
						}
					} else if (name.equalsIgnoreCase("PrayerTimesNew")) {
						if (prayT != null) {
							// Daily prayer times use the same pattern, fed by PrayerTimesNewNode.
							prayTList.add(prayT);
							masjidModel.setiPrayerTimeList(prayTList);
							prayT = null;
						}
					} else if (name.equalsIgnoreCase("PrayerIqamaTimes")) {
						if (iqama != null) {

							// Iqama times use the same pattern, fed by PrayerIqamaTimesNode.
							iqamList.add(iqama);
							masjidModel.setiIqamaTimeList(iqamList);
							iqama = null;

						}
					}

					else if (name.equals("BusinessDeal")) {
						if (mDealModel != null) {
							// Deals use the same pattern. Clearing mDealModel re-enables the
							// business branches guarded on it.
							mAllDeals.add(mDealModel);
							masjidModel.setmAllDealModel(mAllDeals);
							mDealModel = null;

						}
					}

					else if (name.equalsIgnoreCase("BusinessDetail")) {
						if (iBusinessDetail) {
							// Since iBusinessDetail is never reset, this test fails only if no
							// BusinessDetail start was ever seen.
							mMasjidArray.add(masjidModel);
							masjidModel = null;
						}
					} else if (name.equalsIgnoreCase("ArrayOfBusinessDetail")) {
						if (iBusinessDetail) {
							// Here isError only stops the loop after sending. The message has what
							// 0 and carries the result list under "datafeeds" in its Bundle.
							isError = true;
							Message msg = parentHandler.obtainMessage(0);
							msg.getData().putSerializable("datafeeds", mMasjidArray);
							parentHandler.sendMessage(msg);
						} else {
							// An array with no BusinessDetail gives this message and stops the
							// loop without notifying the handler.
							errMsg = "Masjid data not found";
							isError = true;
						}
					}
					break;
				default:
					break;
				}
				// After a nextText call this moves past that element's end tag.
				event = parser.next();
			}
		} catch (Exception e) {
			// The text is the same for every cause, including malformed XML. The handler gets no
			// message, so errMsg is the only trace of the failure.
			errMsg = "Server is not responding or the network timedout. Please try again later.";
		}
	}

}
