/*
 * Reads a community-project XML feed from the stream that BaseHttpLoader supplies for a page URL
 * and reports the result to the caller's Handler as a Message. parser() walks the document with an
 * XmlPullParser. Start tags create models or copy an element's text into a setter, and end tags
 * add finished images and projects to their lists. The closing ArrayOfCommunityProject tag sends
 * the result. Boolean fields kept across events decide whether a repeated tag name such as Email
 * or ProjectId belongs to the masjid, the project or an image, and any exception sends an error
 * message and is rethrown.
 */
package com.zalleria.CommunityProject.Parsers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.CommunityProject.Models.CommProjectDetailModel;
import com.zalleria.CommunityProject.Models.CommProjectImagesModel;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.Utilities.BaseHttpLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CommProjectListParser extends BaseHttpLoader {

	/**
	 * Gets at most one message per parser() call. It gets none if the document ends without a
	 * closing ArrayOfCommunityProject tag and no exception occurs.
	 */
	private Handler parentHandler;
	/**
	 * These are the Message.what codes. FOUND_RESULT carries the list under "datafeeds", NO_RESULT
	 * carries "notfound", and ERROR_WHILE_GETTING_RESULT carries "connectionTimeOut".
	 */
	private final int FOUND_RESULT = 0;
	private final int NO_RESULT = 1;
	private final int ERROR_WHILE_GETTING_RESULT = 2;
	/**
	 * requiredTagFound picks FOUND_RESULT over NO_RESULT at the end. parser() sets these two to
	 * true but never resets them, so on a reused instance they stay true from an earlier call.
	 */
	boolean requiredTagFound=false, isParentTagFound=false;
	/**
	 * When true, Email, Phone, WebsiteUrl and ZipCode go to the masjid setters, and when false
	 * they go to the project setters. projectid_bool routes ProjectId to the project rather than
	 * to an image.
	 */
	boolean email_bool = false, phone_bool = false, website_bool = false,zipcode_bool = false,projectid_bool=false;

	/**
	 * The URL goes to BaseHttpLoader, which provides getInputStream(). The handler is kept for
	 * every outcome message.
	 */
	public CommProjectListParser(String pageURL, Handler parentHandler) {
		super(pageURL);
		this.parentHandler = parentHandler;
	}

	/**
	 * Results come back only through parentHandler. The loop stops right after a result message,
	 * so nothing after the closing ArrayOfCommunityProject tag is read.
	 */
	public void parser() {
		ArrayList<CommunityProjectModel> arrListCommunityProject = null;
		ArrayList<CommProjectImagesModel> arrListCommProjectImages=null;
		CommunityProjectModel communityProjectModel = null;
		CommProjectImagesModel commProjectImagesModel=null;
		
		int parserEvent;
		boolean resultSent = false;
		XmlPullParser parser = Xml.newPullParser();
		try {
			// A null encoding lets the pull parser work out the encoding from the document itself.
			parser.setInput(this.getInputStream(), null); // set reader as input
			parserEvent = parser.getEventType();
			Log.e("Zalleria: event-C", " " + parserEvent);
			// resultSent stops the loop once a result message has been sent. If the document ends without
			// closing ArrayOfCommunityProject, the loop ends and no message is sent.
			while (parserEvent != XmlPullParser.END_DOCUMENT && resultSent == false) {

				switch (parserEvent) {

				case XmlPullParser.START_TAG:
					// Tag names match case-insensitively, and the first matching branch wins, so
					// the order of this else-if chain decides which setter a repeated tag name
					// reaches.
					String name = parser.getName();
					Log.e("Zalleria: name: ", "" + name);
					// Each ArrayOfCommunityProject start replaces the list. It must come before
					// the first CommunityProject end, or the add there fails on null.
					if (name.equalsIgnoreCase("ArrayOfCommunityProject")) {
						arrListCommunityProject = new ArrayList<CommunityProjectModel>();
						new ArrayList<CommProjectImagesModel>();
					} 
					else if (name.equalsIgnoreCase("CommunityProject")) {
						// Contact tags that appear before the project's CommProject element
						// describe the masjid, so all four routing flags start out true.
						isParentTagFound=true;
						requiredTagFound=true;
						email_bool = true;
						phone_bool = true;
						website_bool = true;
						zipcode_bool = true;
						communityProjectModel = new CommunityProjectModel();
				     }
					else if (name.equalsIgnoreCase("MasjidId")) {
						 // Leaf tags like this one need an open CommunityProject. Otherwise
						 // communityProjectModel is null, and the resulting exception takes the
						 // error path. nextText() reads the element's text and leaves the parser
						 // on its end tag.
						 communityProjectModel.setMasjidId(parser.nextText());				
					} else if (name.equalsIgnoreCase("MasjidName")) {
						communityProjectModel.setMasjidName(parser.nextText());				
					} else if (name.equalsIgnoreCase("Address1")) {
						communityProjectModel.setMasjidAddress(parser.nextText());				
					} else if (name.equalsIgnoreCase("CityName")) {
						communityProjectModel.setMasjidCityName(parser.nextText());				
					} else if (name.equalsIgnoreCase("StateCode")) {
						communityProjectModel.setMasjidStateCode(parser.nextText());				
					} else if (name.equalsIgnoreCase("FbUrl")) {
						communityProjectModel.setMasjidFBUrl(parser.nextText());				
					} else if (name.equalsIgnoreCase("TwitterUrl")) {
						communityProjectModel.setMasjidTwitterUrl(parser.nextText());				
					} else if (name.equalsIgnoreCase("MasjidLogoUrl")) {
						communityProjectModel.setMasjidLogoUrl(parser.nextText());
					} else if (name.equalsIgnoreCase("TotalCount")) {
						communityProjectModel.setTotalCount(parser.nextText());
					}
					// from here on Email, Phone, WebsiteUrl and ZipCode belong to the project, not the masjid
					else if (name.equalsIgnoreCase("CommProject")) {
						CommProjectDetailModel commProjectDetailModel;
					   commProjectDetailModel=new CommProjectDetailModel();
						// From here on, contact tags belong to the project. For example, in
						// <CommunityProject><Email>a</Email><CommProject><Email>b</Email>, a
						// becomes the masjid email and b the project email.
						email_bool = false;
						phone_bool = false;
						website_bool = false;
						zipcode_bool = false;
						projectid_bool=true;
				     }
					 else if (name.equalsIgnoreCase("ProjectId") && projectid_bool) {
							// ProjectId is the project's only between a CommProject start and the
							// next CommProjectImages start; inside an image it is the image's (below).
								communityProjectModel.setCommunityProjectId(parser.nextText());
				     }
					
					else if (name.equalsIgnoreCase("BusinessId")) {
						communityProjectModel.setBusinessId(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("Title")) {
						   communityProjectModel.setTitle(parser.nextText());
					 
					 }
					else if (name.equalsIgnoreCase("Goal")) {
					
						   communityProjectModel.setGoal(parser.nextText());
					 }
					else if (name.equalsIgnoreCase("PreRaised")) {
						
						   communityProjectModel.setPreRaised(parser.nextText());
					 }
					else if (name.equalsIgnoreCase("Location")) {
						
						 communityProjectModel.setLocation(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("LogoUrl")) {
						
						 communityProjectModel.setLogoUrl(parser.nextText());
				       }
					else if (name.equalsIgnoreCase("CoverUrl")) {
						
						   communityProjectModel.setCoverUrl(parser.nextText());
					 }
					else if (name.equalsIgnoreCase("CoverUrlIOS")) {
						
						   communityProjectModel.setCoverUrlIos(parser.nextText());
					 }
					else if (name.equalsIgnoreCase("VideoUrl")) {
						
						  communityProjectModel.setVideoUrl(parser.nextText());
				      }
					else if (name.equalsIgnoreCase("YoutubeUrl")) {
						
						 communityProjectModel.setYoutubeUrl(parser.nextText());
				     }
					
					else if (name.equalsIgnoreCase("LetterHeadUrl")) {
						
						 communityProjectModel.setLetterHeadUrl(parser.nextText());
				      }
					else if (name.equalsIgnoreCase("CreatedOn")) {
						
						communityProjectModel.setCreatedOn(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("UpdatedOn")) {
						
						  communityProjectModel.setUpdatedOn(parser.nextText());
				     }
					
					else if (name.equalsIgnoreCase("Lat")) {
						
						 communityProjectModel.setLat(parser.nextText());
				    }
					else if (name.equalsIgnoreCase("Lng")) {
						
						 communityProjectModel.setLng(parser.nextText());
				     }else if (name.equalsIgnoreCase("Story")) {
						
						  communityProjectModel.setStory(parser.nextText());
				     } else if (name.equalsIgnoreCase("TaxID")) {
						
						  communityProjectModel.setTaxID(parser.nextText());
				     } else if (name.equalsIgnoreCase("BankName")) {
						
						    communityProjectModel.setBankName(parser.nextText());
				     } else if (name.equalsIgnoreCase("AddressLine1")) {
						
						  communityProjectModel.setAddressLine1(parser.nextText());
				     } else if (name.equalsIgnoreCase("AddressLine2")) {
						
						  communityProjectModel.setAddressLine2(parser.nextText());
				     } else if (name.equalsIgnoreCase("City")) {
						
						  communityProjectModel.setCity(parser.nextText());
				     } else if (name.equalsIgnoreCase("State")) {
						
						   communityProjectModel.setState(parser.nextText());
				     }else if (name.equalsIgnoreCase("ZipCode")) {
				    	 // ZipCode follows the same flag scheme as Email, Phone and WebsiteUrl.
				    	 if(zipcode_bool){
							   communityProjectModel.setMasjidZipCode(parser.nextText());
				    	 }else{
							   communityProjectModel.setZipCode(parser.nextText());
				    	 }
				      } 
					else if (name.equalsIgnoreCase("RoutingNumber")) {
						
						  communityProjectModel.setRoutingNumber(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("AccountNumber")) {
						
						  communityProjectModel.setAccountNumber(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("IsActive")) {
						
						   communityProjectModel.setIsActive(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("IsAdminApproved")) {
						
						   communityProjectModel.setIsAdminApproved(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("IsUrgentAppeal")) {
						  communityProjectModel.setIsUrgentAppeal(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("UrgentAppealText")) {
						  communityProjectModel.setUrgentAppealText(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("Email")) {
				    	 if(email_bool)
				    		 communityProjectModel.setMasjidEmail(parser.nextText());
				    	 else
				    		 communityProjectModel.setEmail(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("Phone")) {
				    	 if(phone_bool)
							   communityProjectModel.setMasjidPhone(parser.nextText());
				    	 else
							   communityProjectModel.setPhone(parser.nextText());
				    }
					else if (name.equalsIgnoreCase("WebsiteUrl")) {
						if(website_bool)
							communityProjectModel.setMasjidWebsiteUrl(parser.nextText());
						else
						  communityProjectModel.setWebsiteUrl(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("ExpectedCompletionDate")) {
						  communityProjectModel.setExpectedCompletionDate(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("Description")) {
						
					 communityProjectModel.setDescription(parser.nextText());
				    }
					else if (name.equalsIgnoreCase("Distance")) {
						
					 communityProjectModel.setDistance(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("CategoryId")) {
						
					communityProjectModel.setCategoryID(parser.nextText());
				     }
					else if (name.equalsIgnoreCase("Images")) {
						// Each Images element starts a new list for the current project, and every
						// completed CommProjectImages element is added to it.
						arrListCommProjectImages=new ArrayList<CommProjectImagesModel>();
						 
				     }
					else if (name.equalsIgnoreCase("CommProjectImages")) {
						// Once an image opens, a ProjectId tag no longer passes the project check
						// above and falls through to the image branch below.
						projectid_bool = false;
						commProjectImagesModel=new CommProjectImagesModel();
				     }
					else if (commProjectImagesModel!=null) {
						if (name.equalsIgnoreCase("ImageId")) {
							commProjectImagesModel.setImageId(parser.nextText());
					     }
						else if (name.equalsIgnoreCase("ProjectId")) {
							commProjectImagesModel.setProjectId(parser.nextText());
					     }
						else if (name.equalsIgnoreCase("ImageUrl")) {
							commProjectImagesModel.setImageUrl(parser.nextText());
					     }
						else if (name.equalsIgnoreCase("ImageUrlIOS")) {
							commProjectImagesModel.setImageUrlIos(parser.nextText());
					    }
					}
					
					break;

				case XmlPullParser.END_TAG:
					String name1 = parser.getName();
					// The image is kept only if an Images list was opened first. The same list is
					// set on the project again after each image, and clearing the image model
					// stops later tags from reaching it.
					if (name1.equalsIgnoreCase("CommProjectImages") && commProjectImagesModel!=null && arrListCommProjectImages!=null) {
						arrListCommProjectImages.add(commProjectImagesModel);
						 communityProjectModel.setCommunityImagesDataFeeds(arrListCommProjectImages);
						 commProjectImagesModel=null;
				     }
					else if (name1.equalsIgnoreCase("CommunityProject") && isParentTagFound) {
						// The flags go back to false so that a later project starts from the state
						// that its CommunityProject start tag sets.
						email_bool = false;
						phone_bool = false;
						website_bool = false;
						zipcode_bool = false;
						// After this add, communityProjectModel is null until the next
						// CommunityProject start tag.
						arrListCommunityProject.add(communityProjectModel);
						communityProjectModel = null;
					} 
					else if (name1.equalsIgnoreCase("ArrayOfCommunityProject")
							&& requiredTagFound) {
						// requiredTagFound is true, so at least one CommunityProject was opened,
						// here or in an earlier call on this instance.
						Log.e("LogCat", "END_TAG ArrayOfCommunityProject");
						Message msg = new Message();
						Bundle bundle = new Bundle();
						msg.what = FOUND_RESULT;
						bundle.putSerializable("datafeeds", arrListCommunityProject);
						msg.setData(bundle);
						// sendMessage queues the message to run on the thread that owns
						// parentHandler, not on this one.
						parentHandler.sendMessage(msg);
						resultSent = true;

					} else if (name1.equalsIgnoreCase("ArrayOfCommunityProject")
							&& requiredTagFound == false) {
						// This branch is reached when no CommunityProject was ever seen, for
						// example with an empty <ArrayOfCommunityProject/>, which the parser
						// reports as a start tag and then an end tag.
						Message msg = new Message();
						Bundle bundle = new Bundle();
						msg.what = NO_RESULT;
						bundle.putString("notfound", "notfound");
						msg.setData(bundle);
						parentHandler.sendMessage(msg);
						resultSent = true;
					}
					break;
				}

				// After a nextText() call, this next() moves past the leaf element's end tag, so
				// the END_TAG case never sees leaf elements.
				parserEvent = parser.next();

			}

		} catch (Exception e) {
			Log.e("BusinessListParser", "getMessage-" + e.getMessage());
			Log.e("BusinessListParser",
					"getLocalizedMessage-" + e.getLocalizedMessage());
			Log.e("BusinessListParser", "getStackTrace-" + e.getStackTrace());
			Log.e("BusinessListParser", "Exception");
			// Every exception lands here, parse and null-reference failures as well as I/O ones,
			// and all of them are reported with the same connection message.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			msg.what = ERROR_WHILE_GETTING_RESULT;
			bundle.putString("connectionTimeOut", "Internet connection gone");
			msg.setData(bundle);
			parentHandler.sendMessage(msg);
			// The handler is notified first, and then the exception is rethrown, so the caller of
			// parser() also receives it.
			throw new RuntimeException(e);
		}

	}// end of parser

	// method to convert InputStream to String
	private String convertStreamToString(InputStream is) {
		// InputStreamReader without a charset decodes with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			// readLine() strips \n, \r and \r\n, and '\n' is appended after each line. For
			// example, "a\r\nb" becomes "a\nb\n".
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed even if reading fails. In that case the text read so far is
				// returned.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}// end of class
