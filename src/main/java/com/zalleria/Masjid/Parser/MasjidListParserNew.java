/*
 * Turns an XML feed of business entries, read from the base loader's getInputStream(), into a list
 * of MasjidModelNew objects, one for each BusinessDetail element. Leaf tags fill a business's own
 * fields. Repeated child elements fill its nested lists: payment options, mosque info, more-info
 * items, reviews, gallery images, events, daily prayer times, iqama times and deals. One pull loop
 * keeps a single "current" model for each kind. A container's start tag creates it, leaf tags
 * write into it, and the end tag appends it to its list and hands that list to the business. The
 * result goes to the Handler given at construction: what 0 with the list under datafeeds, what 1
 * when the array closes without any business, or what 2 after an exception, which is then
 * rethrown.
 */
package com.zalleria.Masjid.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.zalleria.Utilities.BaseHttpLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class MasjidListParserNew extends BaseHttpLoader {

    /**
     * Receives every result message from parser(). It is used without a null check on all three
     * outcome paths, so a null handler makes parser() end in an exception.
     */
    private Handler parentHandler;
    /**
     * Values of Message.what sent to the handler. 0 means the business list was built, 1 means
     * ArrayOfBusinessDetail closed with no BusinessDetail seen, and 2 means parsing threw. The
     * receiving handler must switch on these same numbers.
     */
    private final int FOUND_RESULT = 0, NO_RESULT = 1, ERROR_WHILE_GETTING_RESULT = 2;
    /**
     * Parse flags held as instance fields, so they keep their values across calls to parser().
     * requiredTagFound and isParentTagFound become true at the first BusinessDetail start tag and
     * are not cleared in this class. distanceTagFound records that a StateCode was already stored
     * for the current business and is reset when that business closes.
     */
    boolean requiredTagFound = false,distanceTagFound=false,isParentTagFound=false;

    /**
     * Passes the URL to the base loader and keeps the handler that parser() reports to; no parsing
     * happens here.
     */
    public MasjidListParserNew(String hostUrl, Handler h) {
        super(hostUrl);
        parentHandler = h;
    }

    /**
     * Steps an XmlPullParser event by event until END_DOCUMENT, or until the closing
     * ArrayOfBusinessDetail tag sets done. Leaf values are read with nextText(), which leaves the
     * parser on that element's END_TAG; the loop's next() then steps past it, so the END_TAG case
     * only sees container elements. START_TAG handling is three separate if/else chains plus three
     * standalone ifs. Each tag name is tested against every chain, and branch order within a chain
     * decides which model gets a shared name such as BusinessId.
     */
    public void parser() {
        XmlPullParser pullParser = Xml.newPullParser();

        // The business being built. It is created at each BusinessDetail start and set to null
        // once appended, so business leaf tags must sit inside a BusinessDetail; otherwise the
        // setter call throws into the catch block.
        MasjidModelNew mMasjidModel = null;
        try {
            Log.e("this.getInputStream()", "" + getInputStream());
            // Passing a null encoding lets the pull parser detect the charset from the XML
            // declaration or the stream itself.
            pullParser.setInput(getInputStream(), null);

            // Parsing begins at START_DOCUMENT, which neither switch case handles, so the first
            // pass only advances the parser.
            int eventType = pullParser.getEventType();

            // Set only when the closing ArrayOfBusinessDetail tag is handled, right after the
            // handler has been sent its message.
            boolean done = false;

            /*-- defining all model arrays --*/

            ArrayList mAllBusinessModelList = null;
            // Each "current model" variable is non-null only between its element's start and end
            // tags. Each list variable is created when its wrapping node tag opens, and a list is
            // replaced only when that node tag opens again.
            MosqueinfoModel mMosqueinfoModel = null;
            // Holds PaymentOpt texts between the PaymentOptionsinfo start and end tags; it is set
            // back to null once given to the business.
            ArrayList<String> mPaymentOptInfoList = null;
            ArrayList<MosqueinfoModel> mMosqueinfoModelList = null;
            MoreInfoModel mMoreInfoModel = null;
            ArrayList<MoreInfoModel> mMoreInfoModelList = null;
            ReviewModel mReviewModel = null;
            ArrayList<ReviewModel> mAllReviewModel = null;
            GalleryImageModel mImageGalleryInfoModel = null;
            ArrayList<GalleryImageModel> mAllImageGalleryInfo = null;
            EventsCalenderModel mEventsCalenderModel = null;
            ArrayList<EventsCalenderModel> mAllEventsCalenderModel = null;
            MasjidPrayerTimeDailyModel mMasjidPrayerTimeDailyModel=null;
            ArrayList<MasjidPrayerTimeDailyModel> mAllMasjidPrayerTimeDailyModels=null;
            MasjidIqamahModel mMasjidIqamahModel=null;
            ArrayList<MasjidIqamahModel> mMasjidIqamahModels=null;
            DealModel mDealModel = null;
            ArrayList<DealModel> mAllDealModels = null;
            // The loop stops on either END_DOCUMENT or done. If the document ends without a
            // closing ArrayOfBusinessDetail tag, the handler receives no message at all.
            while ((eventType != XmlPullParser.END_DOCUMENT) && !done) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String sTagName = pullParser.getName();
                        // Every BusinessDetail that closes afterwards is appended to this list, so
                        // the array start tag has to come before any business.
                        if (sTagName.equalsIgnoreCase("ArrayOfBusinessDetail")) {

                            mAllBusinessModelList = new ArrayList();
                        } else if (sTagName.equalsIgnoreCase("BusinessDetail")) {
                            // isParentTagFound lets the BusinessDetail end tag append the
                            // business. requiredTagFound picks what 0 instead of what 1 when the
                            // array closes.
                            isParentTagFound= true;
                            requiredTagFound = true;
                            mMasjidModel = new MasjidModelNew();
                        } else if (sTagName.equalsIgnoreCase("BusinessId") && mDealModel == null && mImageGalleryInfoModel == null) {
                            mMasjidModel.setBusinessId(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("BusinessTitle") && mDealModel == null) {
                            mMasjidModel.setBusinessTitle(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("BusinessDescription") && mDealModel == null) {
                            mMasjidModel.setBusinessDescription(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("BusinessAddress") && mDealModel == null) {
                            mMasjidModel.setBusinessAddress(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("BusinessHours")) {
                            mMasjidModel.setBusinessHours(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("PaymentOptionsinfo")) {
                            // A fresh list for each PaymentOptionsinfo block; the block's end tag
                            // gives it to the business.
                            mPaymentOptInfoList = new ArrayList<String>();
                        } else if (sTagName.equalsIgnoreCase("PaymentOpt")) {

                            // A PaymentOpt outside a PaymentOptionsinfo block finds a null list
                            // and throws into the catch block.
                            mPaymentOptInfoList.add(pullParser.nextText().toString());
                        } else if (sTagName.equalsIgnoreCase("BusinessImage")) {

                            mMasjidModel.setBusinessImage(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("BusinessIsactive")) {

                            mMasjidModel.setBusinessIsactive(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("BusinessIsfeatured")) {
                            mMasjidModel.setBusinessIsfeatured(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("BusinessRating")) {
                            mMasjidModel.setBusinessRating(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressId")) {
                            mMasjidModel.setAddressId(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressLine1") && mDealModel == null) {
                            mMasjidModel.setAddressLine1(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressLine2") && mDealModel == null) {
                            mMasjidModel.setAddressLine2(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("CityName") && mDealModel == null) {
                            mMasjidModel.setCityName(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("StateCode") && mDealModel == null) {
                          // only the first StateCode of each business is kept
                          if(!distanceTagFound) {
                              // When a later StateCode is skipped, nextText() is not called, so
                              // its text and end tag pass through the loop as ordinary events that
                              // match nothing.
                              mMasjidModel.setStateCode(pullParser.nextText());
                              // Cleared at the BusinessDetail end tag, so the next business again
                              // keeps its first StateCode. A StateCode inside a deal never reaches
                              // this branch because of the mDealModel guard.
                              distanceTagFound=true;
                          }
                        } else if (sTagName.equalsIgnoreCase("AddressZipcode") && mDealModel == null) {
                            mMasjidModel.setAddressZipcode(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressPhone") && mDealModel == null) {
                            mMasjidModel.setAddressPhone(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressFax")) {
                            mMasjidModel.setAddressFax(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressTollFree")) {
                            mMasjidModel.setAddressTollFree(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressEmail")) {
                            mMasjidModel.setAddressEmail(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressWeburl")) {
                            mMasjidModel.setAddressWeburl(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressFBurl")) {
                            mMasjidModel.setAddressFBurl(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressTWurl")) {
                            mMasjidModel.setAddressTWurl(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressLat") && mDealModel == null) {
                            mMasjidModel.setAddressLat(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("AddressLong") && mDealModel == null) {
                            mMasjidModel.setAddressLong(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("CityID")) {
                            mMasjidModel.setCityID(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("BusinessValidFrom")) {
                            mMasjidModel.setBusinessValidFrom(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("BusinessvalidTo")) {
                            mMasjidModel.setBusinessvalidTo(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("CategoryId")) {
                            mMasjidModel.setCategoryId(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("MasterCategoryId")) {
                            mMasjidModel.setMasterCategoryId(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("RevierwsCount")) {
                            mMasjidModel.setReviewsCount(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("IsNational")) {
                            mMasjidModel.setIsNational(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("Distance") && mDealModel == null) {
                            mMasjidModel.setDistance(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("ItemsCount")) {
                            mMasjidModel.setItemsCount(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("Mosqueinfo")) {

                            // Creates the mosque list at the Mosqueinfo wrapper. The checks inside
                            // the Mosque branch below create it on demand when a Mosque arrives
                            // without this wrapper.
                            mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                        } else if (sTagName.equalsIgnoreCase("Mosque")) {
                            // From here until the Mosque end tag, every remaining start tag in
                            // this chain is routed to the branch below.
                            mMosqueinfoModel = new MosqueinfoModel();
                        } else if (mMosqueinfoModel != null) {

                            if (sTagName.equalsIgnoreCase("MosqueId")) {
                                // Each field branch repeats this creation so that the Mosque end
                                // tag, which requires a non-null list, can append the entry even
                                // when no Mosqueinfo wrapper opened one.
                                if (mMosqueinfoModelList == null) {
                                    mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                                }
                                mMosqueinfoModel.setMosqueId(pullParser.nextText());

                            } else if (sTagName.equalsIgnoreCase("MosqueImam")) {
                                if (mMosqueinfoModelList == null) {
                                    mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                                }
                                mMosqueinfoModel.setMosqueImam(pullParser.nextText());

                            } else if (sTagName.equalsIgnoreCase("MosqueDemographic")) {
                                if (mMosqueinfoModelList == null) {
                                    mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                                }
                                mMosqueinfoModel.setMosqueDemographic(pullParser.nextText());

                            } else if (sTagName.equalsIgnoreCase("MosqueDenomination")) {
                                if (mMosqueinfoModelList == null) {
                                    mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                                }
                                mMosqueinfoModel.setMosqueDenomination(pullParser.nextText());

                            } else if (sTagName.equalsIgnoreCase("MosqueLanguages")) {
                                if (mMosqueinfoModelList == null) {
                                    mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                                }
                                mMosqueinfoModel.setMosqueLanguages(pullParser.nextText());

                            } else if (sTagName.equalsIgnoreCase("PrayerType")) {
                                if (mMosqueinfoModelList == null) {
                                    mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                                }
                                mMosqueinfoModel.setPrayerType(pullParser.nextText());

                            } else if (sTagName.equalsIgnoreCase("MerchentId")) {
                                if (mMosqueinfoModelList == null) {
                                    mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                                }
                                mMosqueinfoModel.setMerchentId(pullParser.nextText());

                            } else if (sTagName.equalsIgnoreCase("DonationURL")) {
                                if (mMosqueinfoModelList == null) {
                                    mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                                }
                                mMosqueinfoModel.setDonationURL(pullParser.nextText());

                            } else if (sTagName.equalsIgnoreCase("PrayerUrl")) {
                                if (mMosqueinfoModelList == null) {
                                    mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                                }
                                mMosqueinfoModel.setPrayerUrl(pullParser.nextText());

                            } else if (sTagName.equalsIgnoreCase("ServicesProvided")) {
                                if (mMosqueinfoModelList == null) {
                                    mMosqueinfoModelList = new ArrayList<MosqueinfoModel>();
                                }
                                mMosqueinfoModel.setServicesProvided(pullParser.nextText());

                            }
                        } else if (sTagName.equalsIgnoreCase("IsState")) {
                            mMasjidModel.setIsState(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("MoreInfoNode")) {

                            mMoreInfoModelList = new ArrayList<MoreInfoModel>();

                        } else if (sTagName.equals("MoreInfo")) {
                            mMoreInfoModel = new MoreInfoModel();
                        } else if (sTagName.equalsIgnoreCase("Title")) {
                            // Title, Description, Contenturl and FileType always go to the current
                            // more-info item, so they must appear inside a MoreInfo element;
                            // outside one the model is null and the call throws into the catch
                            // block.
                            mMoreInfoModel.setTitle(pullParser.nextText());

                        } else if (sTagName.equalsIgnoreCase("Description")) {

                            mMoreInfoModel.setDescription(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Contenturl")) {

                            mMoreInfoModel.setContenturl(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("FileType")) {

                            mMoreInfoModel.setFileType(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("ReviewsinfoNode")) {

                            mAllReviewModel = new ArrayList<ReviewModel>();

                        } else if (sTagName.equalsIgnoreCase("Reviewsinfo")) {

                            // One review per Reviewsinfo element; the element's end tag appends it
                            // to the list created at ReviewsinfoNode.
                            mReviewModel = new ReviewModel();

                        } else if (sTagName.equalsIgnoreCase("ReviewContent")) {

                            mReviewModel.setReviewContent(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("ReviewRank")) {

                            mReviewModel.setReviewRank(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("ReviewPostedBy")) {

                            mReviewModel.setReviewPostedBy(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("ReviewPostedOn")) {

                            mReviewModel.setReviewPostedOn(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("ReviewTittle")) {

                            mReviewModel.setReviewTittle(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("NickName")) {

                            mReviewModel.setNickName(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("ImageGalleryinfoNode")) {

                            mAllImageGalleryInfo = new ArrayList<GalleryImageModel>();
                        } else if (sTagName.equalsIgnoreCase("ImageGalleryinfo")) {

                            // While an image is open, BusinessId is diverted away from the
                            // business branch above, which needs mImageGalleryInfoModel to be
                            // null.
                            mImageGalleryInfoModel = new GalleryImageModel();

                        } else if (sTagName.equalsIgnoreCase("ImageId")) {

                            mImageGalleryInfoModel.setImageId(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("ImageFileName")) {

                            mImageGalleryInfoModel.setImageFileName(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("ImageDescription")) {

                            mImageGalleryInfoModel.setImageDescription(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("BusinessId") && mImageGalleryInfoModel != null) {

                            mImageGalleryInfoModel.setBusinessId(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("BusinessDealNode")) {

                            mAllDealModels = new ArrayList<DealModel>();
                        } else if (sTagName.equals("BusinessDeal")) {

                            // Opening a deal flips every mDealModel == null guard above. Shared
                            // tags then go to the deal setters below: titles, description, address
                            // lines, city, state, zip, phone, coordinates and distance.
                            mDealModel = new DealModel();

                        } else if (sTagName.equalsIgnoreCase("BusinessId")) {

                            // Here a deal is always open and no image is: with both null the first
                            // BusinessId branch matched, and with an image open the gallery branch
                            // matched.
                            mDealModel.setBusinessId(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealId")) {

                            mDealModel.setDealId(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealTittle")) {

                            mDealModel.setDealTittle(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("SubTittle")) {

                            mDealModel.setSubTittle(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Conditions")) {

                            mDealModel.setConditions(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealInfo")) {

                            mDealModel.setDealInfo(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealValidFrom")) {

                            mDealModel.setDealValidFrom(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealValidTo")) {

                            mDealModel.setDealValidTo(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealPrice")) {

                            mDealModel.setDealPrice(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealOriginalprice")) {

                            mDealModel.setDealOriginalprice(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealRating")) {

                            mDealModel.setDealRating(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealIsFeatured")) {

                            mDealModel.setDealIsFeatured(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealType")) {

                            mDealModel.setDealType(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DealImage")) {

                            mDealModel.setDealImage(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("BusinessTitle")) {

                            // Reached only while a deal is open, because the earlier business
                            // branch takes BusinessTitle when mDealModel is null. The same holds
                            // for each shared name from here to Distance.
                            mDealModel.setBusinessTitle(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("BusinessDescription")) {

                            mDealModel.setBusinessDescription(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("BusinessAddress")) {

                            mDealModel.setBusinessAddress(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("AddressLine1")) {

                            mDealModel.setAddressLine1(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("AddressLine2")) {

                            mDealModel.setAddressLine2(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("CityName")) {

                            mDealModel.setCityName(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("StateCode")) {

                            mDealModel.setStateCode(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("AddressZipcode")) {

                            mDealModel.setAddressZipcode(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("AddressPhone")) {

                            mDealModel.setAddressPhone(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("AddressLat")) {

                            mDealModel.setAddressLat(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("AddressLong")) {

                            mDealModel.setAddressLong(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("MasterCategory")) {

                            // MasterCategory has no business branch, so it always goes to the
                            // current deal and needs an open BusinessDeal. MasterCategoryId is a
                            // different name and matched earlier.
                            mDealModel.setMasterCategory(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Distance")) {

                            mDealModel.setDistance(pullParser.nextText());
                        }
                        // A separate chain, run for every start tag even when the first chain
                        // already matched; only the event wrapper and Event tags match here.
                        if (sTagName.equalsIgnoreCase("EventNode")) {

                            mAllEventsCalenderModel = new ArrayList<EventsCalenderModel>();
                        } else if (sTagName.equalsIgnoreCase("Event")) {

                            mEventsCalenderModel = new EventsCalenderModel();
                        }
                        // The third chain, also run for every start tag. Its empty branches (Day,
                        // Month, Year, WeekDay, MosqueID, BusinessID, DayNo) only stop the chain,
                        // and the main loop then steps over their text as ordinary events.
                        if (sTagName.equalsIgnoreCase("EventId")) {

                            // Event field tags need an open Event element; outside one the event
                            // model is null and the setter call throws into the catch block.
                            mEventsCalenderModel.setEventId(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("EventTitle")) {

                            mEventsCalenderModel.setEventTitle(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("EventDetails")) {

                            mEventsCalenderModel.setEventDetails(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("EventStartsOn")) {

                            mEventsCalenderModel.setEventStartsOn(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("EventEndsOn")) {

                            mEventsCalenderModel.setEventEndsOn(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("EventOrganizer")) {

                            mEventsCalenderModel.setEventOrganizer(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("EventRating")) {

                            mEventsCalenderModel.setEventRating(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("EventIsFeatured")) {

                            mEventsCalenderModel.setEventIsFeatured(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("VenueLocation")) {

                            mEventsCalenderModel.setVenueLocation(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("VenueCity")) {

                            mEventsCalenderModel.setVenueCity(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Fundrising")) {

                            mEventsCalenderModel.setFundrising(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("EventType")) {

                            mEventsCalenderModel.setEventType(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("VenueName")) {

                            mEventsCalenderModel.setVenueName(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("EventImage")) {

                            mEventsCalenderModel.setEventImage(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Latitude")) {

                            mEventsCalenderModel.setLatitude(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Longitude")) {

                            mEventsCalenderModel.setLongitude(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("ZipCode")) {

                            mEventsCalenderModel.setZipcode(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("PrayerTimesNewNode")) {

                            mAllMasjidPrayerTimeDailyModels = new ArrayList<MasjidPrayerTimeDailyModel>();
                        } else if (sTagName.equalsIgnoreCase("PrayerTimesNew")) {

                            // One daily entry per PrayerTimesNew element, appended at its end tag
                            // to the list created at PrayerTimesNewNode.
                            mMasjidPrayerTimeDailyModel = new MasjidPrayerTimeDailyModel();
                        }
                       else if (sTagName.equalsIgnoreCase("Day")) {
                            // not stored
                        } else if (sTagName.equalsIgnoreCase("Month")) {
                            // not stored
                        } else if (sTagName.equalsIgnoreCase("Year")) {
                            // not stored
                        } else if (sTagName.equalsIgnoreCase("WeekDay")) {
                            // not stored
                        } else if (sTagName.equalsIgnoreCase("Fajr")) {

                            // Each prayer time goes to the currently open PrayerTimesNew entry, so
                            // these tags are valid only inside it.
                            mMasjidPrayerTimeDailyModel.setFajrPrayer(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Sunrise")) {

                            mMasjidPrayerTimeDailyModel.setSunrise(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Dhuhr")) {

                            mMasjidPrayerTimeDailyModel.setDuhrPrayer(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Asr")) {

                            mMasjidPrayerTimeDailyModel.setAsrPrayer(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Maghrib")) {

                            mMasjidPrayerTimeDailyModel.setMagribPrayer(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Isha")) {

                            mMasjidPrayerTimeDailyModel.setIshaPrayer(pullParser.nextText());
                        }else if (sTagName.equalsIgnoreCase("PrayerIqamaTimesNode")) {

                            mMasjidIqamahModels = new ArrayList<MasjidIqamahModel>();
                        } else if (sTagName.equalsIgnoreCase("PrayerIqamaTimes")) {

                            // One iqama entry per PrayerIqamaTimes element, appended at its end
                            // tag to the list created at PrayerIqamaTimesNode.
                            mMasjidIqamahModel = new MasjidIqamahModel();
                        }else if (sTagName.equalsIgnoreCase("MosqueID")) {
                            // not stored
                        } else if (sTagName.equalsIgnoreCase("BusinessID")) {
                            // not stored
                        } else if (sTagName.equalsIgnoreCase("DayNo")) {
                            // not stored
                        } else if (sTagName.equalsIgnoreCase("CalculationMethod")) {

                            // Iqama fields likewise need an open PrayerIqamaTimes element, or the
                            // null model throws into the catch block.
                            mMasjidIqamahModel.setCalMethod(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("JuristicMethod")) {

                             mMasjidIqamahModel.setJuresticMethod(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Jummah")) {

                            mMasjidIqamahModel.setJumaa(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("Jummah2")) {

                             mMasjidIqamahModel.setiJumaa2(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("FajrIqama")) {

                           mMasjidIqamahModel.setFajrIqamah(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("DuhrIqama")) {

                            mMasjidIqamahModel.setDuhrIqamah(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("AsrIqama")) {

                            mMasjidIqamahModel.setAsrIqamah(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("MaghribIqama")) {

                            mMasjidIqamahModel.setMagribIqamah(pullParser.nextText());
                        } else if (sTagName.equalsIgnoreCase("IshaIqama")) {

                             mMasjidIqamahModel.setIshaIqamah(pullParser.nextText());
                        }else if (sTagName.equalsIgnoreCase("IsFavMosque")) {

                            // These three business fields sit at the end of the third chain. No
                            // earlier name in that chain equals them, so they always go to the
                            // current business.
                            mMasjidModel.setIsFavoriteMosque(pullParser.nextText());
                        }else if (sTagName.equalsIgnoreCase("IsBusinessUserSubscribedNode")) {

                            mMasjidModel.setIsBusinessUserSubscribed(pullParser.nextText());
                        }else if (sTagName.equalsIgnoreCase("BusinessDealCountNode")) {

                            mMasjidModel.setBusinessDealCount(pullParser.nextText());
                        }if (sTagName.equalsIgnoreCase("Categories")) {

                            mMasjidModel.setCatogories(pullParser.nextText());
                        }if (sTagName.equalsIgnoreCase("SubCategories")) {

                            mMasjidModel.setSubCatogories(pullParser.nextText());
                        }if (sTagName.equalsIgnoreCase("Eventsdetails")) {

                            mMasjidModel.setEventsdetails(pullParser.nextText());
                        }

                        // After a start tag is handled, the loop advances with next().
                        break;
                    case XmlPullParser.END_TAG:
                        // Only container elements reach here, since each leaf element's end tag
                        // was already consumed by nextText().
                        sTagName = pullParser.getName();


                        // Gives the collected options to the business and drops the list, so the
                        // next block starts fresh. The null checks skip this when the list or the
                        // business is absent.
                        if (sTagName.equalsIgnoreCase("PaymentOptionsinfo") && mPaymentOptInfoList != null && mMasjidModel != null) {
                            mMasjidModel.setPayOptions(mPaymentOptInfoList);
                            mPaymentOptInfoList = null;
                        } else if (sTagName.equalsIgnoreCase("Mosque") && mMosqueinfoModel != null && mMosqueinfoModelList != null) {

                            // Appends the finished mosque, then sets the whole list on the
                            // business again after each append, so the business holds the list
                            // even with one entry.
                            mMosqueinfoModelList.add(mMosqueinfoModel);
                            mMasjidModel.setMosqueDataFeeds(mMosqueinfoModelList);

                            mMosqueinfoModel = null;
                        } else if (sTagName.equals("MoreInfo") && mMoreInfoModel != null) {
                            mMoreInfoModelList.add(mMoreInfoModel);
                            mMasjidModel.setmAllMoreInfoModel(mMoreInfoModelList);

                            mMoreInfoModel = null;
                        } else if (sTagName.equals("Reviewsinfo") && mReviewModel != null) {
                            mAllReviewModel.add(mReviewModel);
                            mMasjidModel.setmAllReviewModel(mAllReviewModel);

                            mReviewModel = null;
                        } else if (sTagName.equals("ImageGalleryinfo") && mImageGalleryInfoModel != null) {
                            mAllImageGalleryInfo.add(mImageGalleryInfoModel);
                            mMasjidModel.setmAllGalleryImageModel(mAllImageGalleryInfo);

                            // Clearing the image lets later BusinessId tags reach the business
                            // branch again.
                            mImageGalleryInfoModel = null;
                        } else if (sTagName.equals("Event") && mEventsCalenderModel != null) {

                            mAllEventsCalenderModel.add(mEventsCalenderModel);
                            mMasjidModel.setmEventFeeds(mAllEventsCalenderModel);

                            mEventsCalenderModel = null;
                        } else if (sTagName.equalsIgnoreCase("PrayerTimesNew") && mMasjidPrayerTimeDailyModel != null) {

                            mAllMasjidPrayerTimeDailyModels.add(mMasjidPrayerTimeDailyModel);
                            mMasjidModel.setiPrayerTimeList(mAllMasjidPrayerTimeDailyModels);

                            mMasjidPrayerTimeDailyModel = null;
                        }
                        else if (sTagName.equalsIgnoreCase("PrayerIqamaTimes") && mMasjidIqamahModel != null) {

                            mMasjidIqamahModels.add(mMasjidIqamahModel);
                            mMasjidModel.setiIqamaTimeList(mMasjidIqamahModels);

                            mMasjidIqamahModel = null;
                        }
                        else if (sTagName.equals("BusinessDeal") && mDealModel != null) {
                            mAllDealModels.add(mDealModel);
                            mMasjidModel.setmAllDealModel(mAllDealModels);

                            // Clearing the deal re-enables the mDealModel == null guards, so
                            // shared tags after the deal go back to the business.
                            mDealModel = null;
                        }  else if (sTagName.equalsIgnoreCase("BusinessDetail") && isParentTagFound) {
                            // Appends the finished business to the result list created at the
                            // array start tag.
                            mAllBusinessModelList.add(mMasjidModel);
                            // Reset here so the next business stores its own first StateCode.
                            distanceTagFound= false;
                            // Set to null so business leaf tags outside a BusinessDetail throw
                            // instead of writing into the entry just appended.
                            mMasjidModel = null;
                        } else if (sTagName.equalsIgnoreCase("ArrayOfBusinessDetail") && requiredTagFound) {
                            Log.e("LogCat", "END_TAG ArrayOfBusinessDetail");
                            // The loop ends after this iteration's next() call, so content after
                            // the closing array tag is not examined.
                            done = true;
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            msg.what = FOUND_RESULT;
                            // The receiver reads the business list back with the key datafeeds
                            // when what is 0.
                            bundle.putSerializable("datafeeds", mAllBusinessModelList);
                            msg.setData(bundle);
                            // Delivery runs on the handler's thread, so the receiver handles the
                            // result separately from this parse loop.
                            parentHandler.sendMessage(msg);
                        }
                        else if (sTagName.equalsIgnoreCase("ArrayOfBusinessDetail") && !requiredTagFound) {
                            done = true;
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            msg.what = NO_RESULT;
                            // No list is sent in this case; the bundle carries only a string under
                            // notfound.
                            bundle.putString("notfound", "notfound");
                            msg.setData(bundle);
                            parentHandler.sendMessage(msg);
                        }
                        break;
                }
                // next() skips comments and processing instructions, and whitespace between tags
                // arrives as TEXT events that neither case handles.
                eventType = pullParser.next();
            }


        } catch (Exception e) {
            // Catches any exception: XmlPullParserException, IOException, and a
            // NullPointerException from a child tag that arrives without its open model.
            Log.e("BusinessListParser", "getMessage-" + e.getMessage());
            Log.e("BusinessListParser", "getLocalizedMessage-" + e.getLocalizedMessage());
            Log.e("BusinessListParser", "getStackTrace-" + e.getStackTrace());
            Log.e("BusinessListParser", "Exception");
            // The handler is told with what 2 before the exception is rethrown. The receiver gets
            // this message while the caller of parser() gets a RuntimeException wrapping the
            // cause. The bundle text is the same whatever failed.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            msg.what = ERROR_WHILE_GETTING_RESULT;
            bundle.putString("connectionTimeOut", "Internet connection gone");
            msg.setData(bundle);
            parentHandler.sendMessage(msg);

            throw new RuntimeException(e);

        }
    }

    /**
     * Reads the stream line by line with the platform default charset and adds a newline after
     * each line. CRLF and CR endings come out as LF, non-empty input always ends with a newline,
     * and an empty stream gives an empty string.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read failure the trace is printed and the text read so far is returned.
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed on every path, so the caller cannot read it again; a
                // failure to close is only printed.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
