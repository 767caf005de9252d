/*
 * Downloads an XML business listing through the loader base class and walks it with an Android
 * pull parser, building one BusinessListModelNew per BusinessDetail element, with nested lists of
 * pay options, more-info entries, reviews, gallery images and deals. Each finished business goes
 * into one list, which is posted to the caller's Handler under "datafeeds" when the closing
 * BusinessDetailModel tag arrives; that close sends a no-result message instead if no
 * BusinessDetail was ever opened. Any exception posts an error message and is then rethrown. Two
 * boolean fields carry state between parse events, so parser() should not run twice at once on one
 * instance.
 */
package com.zalleria.Business.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.Business.Model.DealModel;
import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Business.Model.MoreInfoModel;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.Utilities.BaseHttpLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class BusinessListParserNew extends BaseHttpLoader {

	/**
	 * Message.what codes read by the receiving Handler: 0 carries the list, 1 means no business
	 * was seen, 2 means parsing failed.
	 */
	private final int FOUND_RESULT = 0;
	private final int NO_RESULT = 1;
	private final int ERROR_WHILE_GETTING_RESULT = 2;
	/**
	 * Set at the first BusinessDetail start tag and not reset anywhere in this class, so it stays
	 * true for the rest of this instance's life.
	 */
	boolean requiredTagFound = false;
	/**
	 * Limits each business to its first Distance value; cleared when a BusinessDetail closes so
	 * the next business can take its own.
	 */
	boolean distanceTagFound = false;

	
	private Handler parentHandler;
	/**
	 * The URL goes to the loader base class, which supplies the stream read by parser(); the
	 * Handler receives exactly one message per run that reaches BusinessDetailModel's end tag or
	 * throws.
	 */
	public BusinessListParserNew(String URL, Handler parentHandler1) {
		super(URL);
		parentHandler = parentHandler1;
	}

	/**
	 * Runs on the calling thread and blocks while the stream is read; results reach the UI only
	 * through parentHandler messages.
	 */
	public void parser() {
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			// A null encoding lets the pull parser detect the encoding from the document itself.
			xmlParser.setInput(this.getInputStream(), null);
			int eventType = xmlParser.getEventType();
			// Each element type keeps one "current" object and one list; a null current object
			// means the parser is not inside that element, and several branches below test these
			// nulls to route tags.
			ArrayList<String> dataStringsList = null;
			BusinessListModelNew businessListNewModel = null;
			MoreInfoModel moreInfoModel = null;
			ArrayList<MoreInfoModel> allMoreInfoModel = null;
			ReviewModel reviewModel = null;
			ArrayList<ReviewModel> allReviewModel = null;
			GalleryImageModel galleryImageModel = null;
			ArrayList<GalleryImageModel> allGalleryImageModel = null;
			DealModel dealModel = null;
			ArrayList<DealModel> allDealModel = null;
			ArrayList objFeedList = null;

			boolean done = false;
			// done stops the loop right after the result message is posted, so content after the
			// closing BusinessDetailModel is ignored; if the document ends without that tag, no
			// message is sent at all.
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				Object name = null;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					name = xmlParser.getName();
					// The chain is order-sensitive because business, gallery and deal elements
					// share tag names; the first matching branch wins, so a shared name meant for
					// a deal must fail every earlier branch.
					if (((String) name).equalsIgnoreCase("BusinessDetailModel")) {
						// Created only here; a BusinessDetail that closes before this tag has
						// opened is not added to any list.
						objFeedList = new ArrayList();
					} else if (((String) name).equalsIgnoreCase("BusinessDetailsNode")) {
						// container node, nothing to read
					} else if (((String) name).equalsIgnoreCase("BusinessDetail")) {
						requiredTagFound = true;
						businessListNewModel = new BusinessListModelNew();
					} else if (((String) name).equalsIgnoreCase("BusinessId") && galleryImageModel == null && dealModel == null) {
						// nextText() leaves the parser on this element's end tag, and the next()
						// at the bottom of the loop steps past it, so END_TAG handling never sees
						// simple text elements.
						businessListNewModel.setBusinessId(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessTitle") && dealModel == null) {
						businessListNewModel.setBusinessTitle(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("ODonationUrl")) {
						businessListNewModel.setoDonateUrl(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessDescription") && dealModel == null) {
						businessListNewModel.setBusinessDescription(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessAddress") && dealModel == null) {
						businessListNewModel.setBusinessAddress(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessHours")) {
						businessListNewModel.setBusinessHours(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("payOptions")) {
						// A fresh list per payOptions block; it is handed to the business only
						// when the block closes.
						dataStringsList = new ArrayList<String>();
						Log.e("LogCat", "payOptions");
					} else if (((String) name).equalsIgnoreCase("PaymentOpt")) {
						// Assumes an open payOptions block; with none open the list is null and
						// the failure ends up in the catch below.
						dataStringsList.add(xmlParser.nextText().toString());
					} else if (((String) name).equalsIgnoreCase("BusinessImage")) {
						businessListNewModel.setBusinessImage(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessIsactive")) {
						businessListNewModel.setBusinessIsactive(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessIsfeatured")) {
						businessListNewModel.setBusinessIsfeatured(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessRating")) {
						businessListNewModel.setBusinessRating(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressId")) {
						businessListNewModel.setAddressId(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressLine1") && dealModel == null) {
						businessListNewModel.setAddressLine1(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressLine2") && dealModel == null) {
						businessListNewModel.setAddressLine2(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("CityName") && dealModel == null) {
						businessListNewModel.setCityName(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("StateCode") && dealModel == null) {
						businessListNewModel.setStateCode(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressZipcode") && dealModel == null) {
						businessListNewModel.setAddressZipcode(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressPhone") && dealModel == null) {
						businessListNewModel.setAddressPhone(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressFax")) {
						businessListNewModel.setAddressFax(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressTollFree")) {
						businessListNewModel.setAddressTollFree(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressEmail")) {
						businessListNewModel.setAddressEmail(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressWeburl")) {
						businessListNewModel.setAddressWeburl(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressFBurl")) {
						businessListNewModel.setAddressFBurl(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressTWurl")) {
						businessListNewModel.setAddressTWurl(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressLat") && dealModel == null) {
						businessListNewModel.setAddressLat(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressLong") && dealModel == null) {
						businessListNewModel.setAddressLong(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("CityID")) {
						businessListNewModel.setCityID(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessValidFrom")) {
						businessListNewModel.setBusinessValidFrom(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessvalidTo")) {
						businessListNewModel.setBusinessvalidTo(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("MasterCategoryId")) {
						businessListNewModel.setMasterCategoryId(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("RevierwsCount")) {
						businessListNewModel.setRevierwsCount(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("IsNational")) {
						// Boolean.parseBoolean yields true only for "true" in any case, so empty
						// or other text becomes false.
						businessListNewModel.setNational(Boolean.parseBoolean(xmlParser.nextText()));
					} else if (((String) name).equalsIgnoreCase("Distance") && dealModel == null) {
						// only the first distance of a business is kept
						if (!distanceTagFound) {
							// When the flag is already set, nextText() is skipped and the text is
							// passed over by the ordinary next() call; for example Distance 2.5
							// followed by 3.1 in one business keeps 2.5.
							businessListNewModel.setDistance(xmlParser.nextText());
							distanceTagFound = true;
						}
					} else if (((String) name).equalsIgnoreCase("ItemsCount")) {
						businessListNewModel.setItemsCount(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("sepcilaoffersinfo")) {
						// special offers are not read
					} else if (((String) name).equalsIgnoreCase("IsState")) {
						businessListNewModel.setIsState(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("MoreInfoNode")) {
						allMoreInfoModel = new ArrayList<MoreInfoModel>();
					} else if (((String) name).equals("MoreInfo")) {
						// Uses a case-sensitive match, unlike most branches, so only the exact
						// spelling "MoreInfo" starts an entry.
						moreInfoModel = new MoreInfoModel();
					} else if (((String) name).equalsIgnoreCase("Title")) {
						// Title, Description, Contenturl, Business_Id and FileType are only ever
						// read into a more-info entry; they assume a MoreInfo element is open,
						// otherwise the null dereference reaches the catch and the handler gets
						// the error code.
						moreInfoModel.setTitle(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("Description")) {
						moreInfoModel.setDescription(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("Contenturl")) {
						moreInfoModel.setContenturl(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("Business_Id")) {
						moreInfoModel.setBusiness_Id(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("FileType")) {
						moreInfoModel.setFileType(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("ReviewsinfoNode")) {
						allReviewModel = new ArrayList<ReviewModel>();
					} else if (((String) name).equalsIgnoreCase("Reviewsinfo")) {
						reviewModel = new ReviewModel();
					} else if (((String) name).equalsIgnoreCase("ReviewContent")) {
						// Review fields likewise assume an open Reviewsinfo element.
						reviewModel.setReviewContent(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("ReviewRank")) {
						reviewModel.setReviewRank(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("ReviewPostedBy")) {
						reviewModel.setReviewPostedBy(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("ReviewPostedOn")) {
						reviewModel.setReviewPostedOn(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("ReviewTittle")) {
						reviewModel.setReviewTittle(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("NickName")) {
						reviewModel.setNickName(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("ImageGalleryinfoNode")) {
						allGalleryImageModel = new ArrayList<GalleryImageModel>();
					} else if (((String) name).equalsIgnoreCase("ImageGalleryinfo")) {
						galleryImageModel = new GalleryImageModel();
					} else if (((String) name).equalsIgnoreCase("ImageId")) {
						galleryImageModel.setImageId(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("ImageFileName")) {
						galleryImageModel.setImageFileName(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("ImageDescription")) {
						galleryImageModel.setImageDescription(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessId") && galleryImageModel != null) {
						galleryImageModel.setBusinessId(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessDealNode")) {
						allDealModel = new ArrayList<DealModel>();
					} else if (((String) name).equals("BusinessDeal")) {
						dealModel = new DealModel();
					} else if (((String) name).equalsIgnoreCase("BusinessId")) {
						dealModel.setBusinessId(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealId")) {
						dealModel.setDealId(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealTittle")) {
						dealModel.setDealTittle(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("SubTittle")) {
						dealModel.setSubTittle(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("Conditions")) {
						dealModel.setConditions(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealInfo")) {
						dealModel.setDealInfo(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealValidFrom")) {
						dealModel.setDealValidFrom(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealValidTo")) {
						dealModel.setDealValidTo(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealPrice")) {
						dealModel.setDealPrice(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealOriginalprice")) {
						dealModel.setDealOriginalprice(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealRating")) {
						dealModel.setDealRating(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealIsFeatured")) {
						dealModel.setDealIsFeatured(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealType")) {
						dealModel.setDealType(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("DealImage")) {
						dealModel.setDealImage(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessTitle")) {
						dealModel.setBusinessTitle(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessDescription")) {
						dealModel.setBusinessDescription(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessAddress")) {
						dealModel.setBusinessAddress(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressLine1")) {
						dealModel.setAddressLine1(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressLine2")) {
						dealModel.setAddressLine2(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("CityName")) {
						dealModel.setCityName(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("StateCode")) {
						dealModel.setStateCode(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressZipcode")) {
						dealModel.setAddressZipcode(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressPhone")) {
						dealModel.setAddressPhone(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressLat")) {
						dealModel.setAddressLat(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("AddressLong")) {
						dealModel.setAddressLong(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("MasterCategory")) {
						dealModel.setMasterCategory(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("Distance")) {
						dealModel.setDistance(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("IsBusinessUserSubscribedNode")) {
						// These summary fields go to the current business and require a
						// BusinessDetail to be open.
						businessListNewModel.setIsBusinessUserSubscribedNode(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("BusinessDealCountNode")) {
						businessListNewModel.setBusinessDealCountNode(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("Categories")) {
						businessListNewModel.setCategories(xmlParser.nextText());
					} else if (((String) name).equalsIgnoreCase("SubCategories")) {
						businessListNewModel.setSubCategories(xmlParser.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					name = xmlParser.getName();
					// Hands the collected options to the business and drops the reference so a
					// later payOptions block starts clean.
					if (((String) name).equalsIgnoreCase("payOptions") && dataStringsList != null && businessListNewModel != null) {
						businessListNewModel.setmPayOptions(dataStringsList);
						Log.e("LogCat", "END_TAG payOptions");
						dataStringsList = null;
					} else if (((String) name).equals("MoreInfo") && moreInfoModel != null) {
						// The same list object is set on the business after each entry; re-setting
						// it is harmless, and a business only gets the list once at least one
						// entry has closed.
						allMoreInfoModel.add(moreInfoModel);
						businessListNewModel.setmAllMoreInfoModel(allMoreInfoModel);
						moreInfoModel = null;
					} else if (((String) name).equals("Reviewsinfo") && reviewModel != null) {
						allReviewModel.add(reviewModel);
						businessListNewModel.setmAllReviewModel(allReviewModel);
						Log.e("LogCat", "END_TAG Reviewsinfo");
						reviewModel = null;
					} else if (((String) name).equals("ImageGalleryinfo") && galleryImageModel != null) {
						allGalleryImageModel.add(galleryImageModel);
						businessListNewModel.setmAllGalleryImageModel(allGalleryImageModel);
						galleryImageModel = null;
					} else if (((String) name).equals("BusinessDeal") && dealModel != null) {
						allDealModel.add(dealModel);
						businessListNewModel.setmAllDealModel(allDealModel);
						dealModel = null;
					} else if (((String) name).equalsIgnoreCase("BusinessDetail") && businessListNewModel != null && objFeedList != null) {
						objFeedList.add(businessListNewModel);
						distanceTagFound = false;
						Log.e("LogCat", "END_TAG BusinessDetail");
						businessListNewModel = null;
					} else if (((String) name).equalsIgnoreCase("BusinessDetailModel") && requiredTagFound) {
						Log.e("LogCat", "END_TAG ArrayOfBusinessDetail");
						Message resultMessage = new Message();
						Bundle resultbundle = new Bundle();
						resultMessage.what = FOUND_RESULT;
						// The list is raw but an ArrayList is Serializable, so it can travel in
						// the Bundle; its elements must be serializable for the receiver to unpack
						// them.
						resultbundle.putSerializable("datafeeds", objFeedList);
						resultMessage.setData(resultbundle);
						parentHandler.sendMessage(resultMessage);
						done = true;
					} else if (((String) name).equalsIgnoreCase("BusinessDetailModel") && !requiredTagFound) {
						Message resultMessage = new Message();
						Bundle resultbundle = new Bundle();
						resultMessage.what = NO_RESULT;
    					// The receiving side can tell this case apart both by the what code and by
    					// this key.
    					resultbundle.putString("notfound", "notfound");
						resultMessage.setData(resultbundle);
						parentHandler.sendMessage(resultMessage);
						done = true;
					}
					break;
				}
				eventType = xmlParser.next();
			}
		} catch (Exception exp) {
			Log.e("BusinessListParser", "getMessage-" + exp.getMessage());
			Log.e("BusinessListParser", "getLocalizedMessage-" + exp.getLocalizedMessage());
			Log.e("BusinessListParser", "getStackTrace-" + exp.getStackTrace());
			Log.e("BusinessListParser", "Exception");
			Message resultMessage = new Message();
			Bundle resultbundle = new Bundle();
			resultMessage.what = ERROR_WHILE_GETTING_RESULT;
			resultbundle.putString("connectionTimeOut", "Internet connection gone");
			resultMessage.setData(resultbundle);
			parentHandler.sendMessage(resultMessage);
			// Rethrown after the message is queued, so the handler is informed even though the
			// calling thread then sees an unchecked exception.
			throw (new RuntimeException(exp));
		}
	}

	/**
	 * Reads the whole stream line by line, appending '\n' after every line, so "\r\n" endings
	 * become "\n" and a final newline is added even if the input lacked one. It decodes with the
	 * platform default charset and always closes the stream. On a read error it logs it and
	 * returns whatever text was gathered before the failure.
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
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
