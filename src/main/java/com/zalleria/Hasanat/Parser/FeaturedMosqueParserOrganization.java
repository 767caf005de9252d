/*
 * Reads an XML stream from the loader's URL, builds one BusinessDetailModelNew with its payment
 * options, reviews, gallery images and mosque list, and reports the outcome to the handler given
 * at construction. parser() pulls events in a loop: start tags either open a new child list or
 * item, or copy element text into whichever model is current, and end tags append finished items
 * to their lists. The first closing BusinessDetail tag sends a FOUND_RESULT message carrying a
 * one-element list and stops reading. A stream with no such closing tag yields NO_RESULT, and any
 * exception yields ERROR_WHILE_GETTING_RESULT.
 */
package com.zalleria.Hasanat.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Business.Model.ReviewModel;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;
import com.zalleria.Hasanat.Model.MosqueModel;
import com.zalleria.Utilities.BaseHttpLoader;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * The parse result goes back only through parentHandler messages; parser() itself returns nothing.
 */
public class FeaturedMosqueParserOrganization extends BaseHttpLoader {

	private Handler parentHandler;
	/**
	 * Values placed in Message.what: 0 for a parsed business, 1 when none was found, 2 when an
	 * exception stopped parsing.
	 */
	private final int FOUND_RESULT = 0;
	private final int NO_RESULT = 1;
	private final int ERROR_WHILE_GETTING_RESULT = 2;
	/**
	 * Set by the first BusinessDetail start tag; it is a field and nothing here resets it.
	 */
	boolean requiredTagFound = false;

	// setting constructor
	public FeaturedMosqueParserOrganization(String url,Handler hand) {
		super(url);
		parentHandler = hand;

	}

	/**
	 * Runs synchronously on the calling thread, reading the stream from getInputStream() as it
	 * parses. Each path through the try ends with one sendMessage, and an exception sends the
	 * error message from the catch instead.
	 */
	public void parser() {
		Log.e("Update","FeaturedMosqueParser");
		
		// The model being filled; while it is null, the guard below ignores every tag other than
		// BusinessDetail, so fields that come before the first BusinessDetail are dropped.
		BusinessDetailModelNew mFeaturedBizDetails = null;
		ArrayList<BusinessDetailModelNew> mFeaturedBizDetailsList = null;
		MosqueModel mFeaturedBizMosqueDetails  = null;
		ArrayList<MosqueModel> mFeaturedBizMosqueDetailsList = null;
		ReviewModel mReviewModel = null;
		ArrayList<ReviewModel> mReviewModelList = null;
		GalleryImageModel mGalleryImageModel = null;
		ArrayList<GalleryImageModel> mGalleryImageModelList = null;
		// Recreated for each BusinessDetail, so payment options from one business never carry into
		// the next.
		ArrayList<String> payMethod = null;


		XmlPullParser parser = Xml.newPullParser();
		boolean done = false;

		int eventType = -1;
		try {
			// A null encoding lets the pull parser detect it from the stream itself.
			parser.setInput(getInputStream(), null);

			// Read the first entry
			eventType = parser.getEventType();

			// done ends the loop before the parser.next() call at the bottom can run again, so
			// nothing is read after the result message has been sent.
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// Holds at most one model, because parsing stops at the first closing
					// BusinessDetail.
					mFeaturedBizDetailsList = new ArrayList<BusinessDetailModelNew>();
					break;
				case XmlPullParser.START_TAG:

					String startTagName = parser.getName();
					if (startTagName.equalsIgnoreCase("BusinessDetail")) {
						requiredTagFound = true;
						mFeaturedBizDetails = new BusinessDetailModelNew();
						payMethod = new ArrayList<String>();
					} 
					else if(mFeaturedBizDetails != null){
						if (startTagName.equalsIgnoreCase("BusinessId")) {
							Log.e("Update-start-tag","BusinessId");
							// nextText() reads the element's text and leaves the parser on that
							// element's end tag, which the next() at the bottom of the loop then
							// steps past, so leaf elements never reach the END_TAG case.
							mFeaturedBizDetails.setBusinessId(parser.nextText());
						} else if (startTagName.equalsIgnoreCase("BusinessTitle")) {
							mFeaturedBizDetails
							.setBusinessTitle(parser.nextText());
						} else if (startTagName.equalsIgnoreCase("BusinessDescription")) {
							mFeaturedBizDetails
							.setBusinessDescription(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("BusinessAddress")) {
							mFeaturedBizDetails
							.setBusinessAddress(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("BusinessHours")) {
							mFeaturedBizDetails
							.setBusinessHours(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("PaymentOpt")) {
							// Each PaymentOpt appends to the same list and hands it to the model
							// again; for example, three PaymentOpt elements leave a list of three
							// strings.
							payMethod.add(parser.nextText());
							mFeaturedBizDetails
							.setPayOptions(payMethod);
						}
						else if (startTagName.equalsIgnoreCase("BusinessImage")) {
							mFeaturedBizDetails.setBusinessImage(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("BusinessIsactive")) {
							mFeaturedBizDetails
							.setBusinessIsactive(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("BusinessIsfeatured")) {
							mFeaturedBizDetails
							.setBusinessIsfeatured(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("BusinessRating")) {
							mFeaturedBizDetails.setBusinessRating(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressId")) {
							mFeaturedBizDetails.setAddressId(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressLine1")) {
							mFeaturedBizDetails.setAddressLine1(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressLine2")) {
							mFeaturedBizDetails.setAddressLine2(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("CityName")) {
							mFeaturedBizDetails.setCityName(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("StateCode")) {
							mFeaturedBizDetails.setStateCode(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressZipcode")) {
							mFeaturedBizDetails.setAddressZipcode(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressPhone")) {
							mFeaturedBizDetails.setAddressPhone(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressFax")) {
							mFeaturedBizDetails.setAddressFax(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressTollFree")) {
							mFeaturedBizDetails.setAddressTollFree(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressEmail")) {
							mFeaturedBizDetails.setAddressEmail(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressWeburl")) {
							mFeaturedBizDetails.setAddressWeburl(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressFBurl")) {
							mFeaturedBizDetails.setAddressFBurl(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressTWurl")) {
							mFeaturedBizDetails.setAddressTWurl(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressLat")) {
							mFeaturedBizDetails.setAddressLat(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("AddressLong")) {
							mFeaturedBizDetails.setAddressLong(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("CityID")) {
							mFeaturedBizDetails.setCityID(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("BusinessValidFrom")) {
							mFeaturedBizDetails
							.setBusinessValidFrom(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("BusinessvalidTo")) {
							mFeaturedBizDetails
							.setBusinessvalidTo(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("CategoryId")) {
							mFeaturedBizDetails.setCategoryId(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("Distance")) {
							mFeaturedBizDetails.setDistance(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("IsBusinessUserSubscribedNode")) {
							mFeaturedBizDetails
							.setIsBusinessSubscribed(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("BusinessDealCountNode")) {
							mFeaturedBizDetails
							.setBusinessDealCountNode(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("Categories")) {
							mFeaturedBizDetails.setCategories(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("SubCategories")) {
							mFeaturedBizDetails
							.setSubCategories(parser.nextText());

						} else if (startTagName.equalsIgnoreCase("RevierwsCount")) {
							mFeaturedBizDetails
							.setReviewsCount(parser.nextText());


						}else if (startTagName.equalsIgnoreCase("ReviewsinfoNode")) {

							// Reviews are built in two levels: this tag starts the list, each
							// Reviewsinfo starts one ReviewModel, and the review text tags below
							// fill it until its end tag adds it to the list.
							mReviewModelList = new ArrayList<ReviewModel>();

						} 
						else if (startTagName.equalsIgnoreCase("Reviewsinfo")) {

							mReviewModel = new ReviewModel();

						}
						else if (startTagName.equalsIgnoreCase("ReviewContent")) {
							// A review field outside a Reviewsinfo element finds mReviewModel
							// null; the NullPointerException is caught below and reported as
							// ERROR_WHILE_GETTING_RESULT. Gallery and mosque fields outside their
							// item elements behave the same way.
							mReviewModel
							.setReviewContent(parser.nextText());
						}
						else if (startTagName.equalsIgnoreCase("ReviewRank")) {
							mReviewModel
							.setReviewRank(parser.nextText());
						}

						else if (startTagName.equalsIgnoreCase("ReviewPostedBy")) {
							mReviewModel
							.setReviewPostedBy(parser.nextText());
						}
						else if (startTagName.equalsIgnoreCase("ReviewPostedOn")) {
							mReviewModel
							.setReviewPostedOn(parser.nextText());
						}
						else if (startTagName.equalsIgnoreCase("ReviewTittle")) {
							mReviewModel
							.setReviewTittle(parser.nextText());
						}
						else if (startTagName.equalsIgnoreCase("NickName")) {
							mReviewModel
							.setNickName(parser.nextText());
						}
						// end for review

						else if (startTagName.equalsIgnoreCase("ImageGalleryinfoNode")) {
							// Gallery images follow the same list-then-item pattern as reviews,
							// with ImageGalleryinfo opening each GalleryImageModel.
							mGalleryImageModelList = new ArrayList<GalleryImageModel>();

						}
						else if (startTagName.equalsIgnoreCase("ImageGalleryinfo")) {
							mGalleryImageModel = new GalleryImageModel ();

						}
						else if (startTagName.equalsIgnoreCase("ImageId")) {
							mGalleryImageModel.setImageId (parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("ImageFileName")) {
							mGalleryImageModel.setImageFileName(parser.nextText());

						}

						else if (startTagName.equalsIgnoreCase("ImageDescription")) {
							mGalleryImageModel.setImageDescription(parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("Eventsdetails")) {

							mFeaturedBizDetails.setEventsdetails(parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("Mosqueinfo")) {
							// Unlike reviews and gallery images, the mosque list reaches the
							// business model only when Mosqueinfo closes, so mosques read inside
							// an unclosed Mosqueinfo are not attached.
							mFeaturedBizMosqueDetailsList = new ArrayList<MosqueModel>();

						}
						else if (startTagName.equalsIgnoreCase("Mosque")) {
							mFeaturedBizMosqueDetails = new MosqueModel ();

						}
						else if (startTagName.equalsIgnoreCase("MosqueId")) {
							mFeaturedBizMosqueDetails.setMosqueId(parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("MosqueImam")) {
							mFeaturedBizMosqueDetails.setMosqueImam(parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("MosqueDemographic")) {
							mFeaturedBizMosqueDetails.setMosqueDemographic(parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("MosqueDenomination")) {
							mFeaturedBizMosqueDetails.setMosqueDenomination(parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("MosqueLanguages")) {
							mFeaturedBizMosqueDetails.setMosqueLanguages(parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("PrayerType")) {
							mFeaturedBizMosqueDetails.setPrayerType(parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("MerchentId")) {
							mFeaturedBizMosqueDetails.setMerchentId(parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("DonationURL")) {
							mFeaturedBizMosqueDetails.setDonationURL(parser.nextText());

						}
						else if (startTagName.equalsIgnoreCase("PrayerUrl")) {
							mFeaturedBizMosqueDetails.setPrayerUrl(parser.nextText());

						}
					}
					break;

				case XmlPullParser.END_TAG:
					// End tags for Reviewsinfo and ImageGalleryinfo below are matched with exact
					// case, while the other tag names ignore case.
					String endTagName = parser.getName();
					// The first closing BusinessDetail finishes the job: the list sent under
					// "datafeeds" holds just this business, and done stops the loop before more
					// events are read.
					if (endTagName.equalsIgnoreCase("BusinessDetail")
							&& requiredTagFound) {

						// put the results in the Message
						mFeaturedBizDetailsList.add(mFeaturedBizDetails);
						Message msg = new Message();
						Bundle b = new Bundle();
						msg.what = FOUND_RESULT;
						b.putSerializable("datafeeds",
								mFeaturedBizDetailsList);
						msg.setData(b);
						Log.e("Update-Parser-message",""+msg);
						parentHandler.sendMessage(msg);
						done = true;

					}

					else if (endTagName.equalsIgnoreCase("BusinessDetail")
							&& !requiredTagFound) {
						// put nothing in the Message

						Message msg = new Message();
						Bundle b = new Bundle();
						msg.what = NO_RESULT;
						b.putString("notfound", "notfound");
						msg.setData(b);
						parentHandler.sendMessage(msg);
						done = true;
					}

					else if (endTagName.equalsIgnoreCase("Mosqueinfo")) {
						mFeaturedBizDetails.setMosqueList(mFeaturedBizMosqueDetailsList);

					}
					else if (endTagName.equalsIgnoreCase("Mosque")&& mFeaturedBizMosqueDetails!= null) {
						// putting the object model to mosque list and making all mosque object to null because the object will be null in the reading next record
						mFeaturedBizMosqueDetailsList.add(mFeaturedBizMosqueDetails);
						// Cleared so that the null check above skips a stray Mosque end tag that
						// has no matching start.
						mFeaturedBizMosqueDetails = null;

					}
					else if (endTagName.equals("Reviewsinfo")&& mReviewModel!= null) {
						// putting the review model to the review list and clearing it for the next record
						mReviewModelList.add(mReviewModel);
						// The list is passed to the model again after each review; a business with
						// no Reviewsinfo items never gets a review list set.
						mFeaturedBizDetails.setmAllReviewModel(mReviewModelList);
						Log.e("LogCat","END_TAG Reviewsinfo");
						mReviewModel = null;

					}
					else if (endTagName.equals("ImageGalleryinfo")&& mGalleryImageModel!= null) {
						// putting the image model to the gallery list and clearing it for the next record
						mGalleryImageModelList.add(mGalleryImageModel);
						mFeaturedBizDetails.setmAllGalleryImageModel (mGalleryImageModelList);
						mGalleryImageModel = null;
					}

					else if (endTagName.equals("BusinessDeal")) {
					}

					break;
				default:
					break;
				}
				if (!done)
					eventType = parser.next();
			}
			// Reached when the document ends with no closing BusinessDetail, for example an empty
			// root element, so the handler still gets one message.
			if (!done) {
				// no BusinessDetail was closed, put nothing in the Message
				Message msg = new Message();
				Bundle b = new Bundle();
				msg.what = NO_RESULT;
				b.putString("notfound", "notfound");
				msg.setData(b);
				parentHandler.sendMessage(msg);
			}
		} catch (Exception e) {

			// Any failure, whether from the network stream, malformed XML or a null model, lands
			// here; the partly built model is dropped and the handler gets code 2 with a
			// "connectionTimeOut" entry.
			Log.e("Update-exception",""+e.getLocalizedMessage());
			// put nothing in the Message
			Message msg = new Message();
			Bundle b = new Bundle();
			msg.what = ERROR_WHILE_GETTING_RESULT;
			b.putString("connectionTimeOut", "Internet connection gone");
			msg.setData(b);
			parentHandler.sendMessage(msg);

		}
	}

}
