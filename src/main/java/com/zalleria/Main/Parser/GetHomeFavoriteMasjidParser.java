/*
 * Turns an XML response about a favorite masjid and its sponsors into one HomeFavoriteMasjid and
 * hands it to a Handler. parse overrides the HttpLoader hook and takes the response text and an
 * error string. It walks the XML with a pull parser, filling iData from the masjid tags and
 * building one HomeMasjidSponsor per MasjidSponsor element. The outcome is posted as a single
 * Message whose what is 100 on success or 200 otherwise, and the message always carries iData
 * under the key "Data".
 */
package com.zalleria.Main.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Main.Model.HomeFavoriteMasjid;
import com.zalleria.Main.Model.HomeMasjidSponsor;
import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parser for the home favorite masjid and its sponsors
 *
 */
public class GetHomeFavoriteMasjidParser extends HttpLoader {
    /**
     * Codes posted to the handler: 100 when parsing ran without error and a MasjidSponsorsDetails
     * tag was seen, 200 for any error or when that tag is missing.
     */
    private int Message_Done = 100, Message_Invalid_Responce = 200;
    private HomeFavoriteMasjid iData = new HomeFavoriteMasjid();
    /**
     * Sponsor being built; it is created on a MasjidSponsor start tag, then added to iData and
     * cleared on the matching end tag.
     */
    private HomeMasjidSponsor iTemp = null;
    private Handler iHandler;
    /**
     * iDone turns true at the first MasjidSponsor tag and is never reset, so from then on ImageUrl
     * goes to sponsors and the location tags are skipped; iFinish records that
     * MasjidSponsorsDetails appeared, which alone decides success.
     */
    private boolean iDone = false,iFinish = false;

    public GetHomeFavoriteMasjidParser(String requestURL, Handler handler) {
        super(requestURL);
        iHandler = handler;
    }

    @Override
    public void parse(String Result, String error) {

        // XML is parsed only when the incoming error string is empty; otherwise the code jumps
        // straight to posting the failure message.
        if (error.toString().length() == 0) {

        try {
                XmlPullParser xmlParser = Xml.newPullParser();
                xmlParser.setInput(new StringReader(Result));
                int event = xmlParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:

                            String tagName = xmlParser.getName();
                            // Seeing this wrapper tag is what marks the response as complete;
                            // without it the result is reported as invalid even if other fields
                            // were read.
                            if (tagName.equalsIgnoreCase("MasjidSponsorsDetails")) {
                                iFinish = true;
                            }
                            else if (tagName.equalsIgnoreCase("BusinessID")) {
                                // nextText returns the element's text and leaves the parser on its
                                // end tag, so the next call to next moves past this element;
                                // BusinessID and BusinessTitle have no iDone check and are taken
                                // wherever they appear.
                                iData.setBusinessID(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("BusinessTitle")) {
                                iData.setBusinessTitle(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("ImageUrl") && !iDone){
                                iData.setImageUrl(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("lat") && !iDone){
                                iData.setLat(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("lang") && !iDone){
                                iData.setLang(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("state") && !iDone){
                                iData.setState(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("city") && !iDone){
                                iData.setCity(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("country") && !iDone){
                                iData.setCountry(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("stateCode") && !iDone){
                                iData.setStateCode(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("countryCode") && !iDone){
                                iData.setCountryCode(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("MasjidSponsor")){
                                // A pending sponsor is reused if one exists; otherwise a new one
                                // is started for this element.
                                if (iTemp == null) iTemp = new HomeMasjidSponsor();
                                iDone = true;
                            }
                            else if (tagName.equalsIgnoreCase("ImageUrl") && iDone){
                                iTemp.setImageUrl(xmlParser.nextText().toString());
                            }
                            else if (tagName.equalsIgnoreCase("SponsorUrl")){
                                iTemp.setSponsorUrl(xmlParser.nextText().toString());
                            }
                            break;

                        case XmlPullParser.END_TAG:
                                String tag = xmlParser.getName();
                                if (tag.equalsIgnoreCase("MasjidSponsor")) {
                                    // On the closing tag the finished sponsor is appended and
                                    // iTemp cleared, so the next MasjidSponsor starts a fresh
                                    // object.
                                    iData.addHomeMasjidSponser(iTemp);
                                    iTemp = null;
                                }
                            break;
                    }
                    event = xmlParser.next();

                }
            } catch (Exception e) {
                Log.e("error ==>", "" + e.getLocalizedMessage());
                Log.d("========0", "Error");
                // Any exception while parsing becomes this error text, which forces the
                // invalid-response code below.
                error = "Invalid response from Zalleria Server";
            }
        }
        // A message is posted whether parsing succeeded or not; its what code tells the receiver
        // which case it got.
        Message m = new Message();
        Bundle b = new Bundle();
        if (error.toString().length() > 0) {
            Log.e("error message ==>", "" + error);
            m.what = Message_Invalid_Responce;
        } else if (!iFinish) {
            Log.e("error iFinish ==>", "" + error);
            m.what = Message_Invalid_Responce;
        }
         else {
            m.what = Message_Done;
        }
        Log.d("========0", "==================");
        Log.e("========0", "==================" + b);
        Log.e("========0", "==================" + m);
        // iData is attached in every case, so on failure the receiver still gets whatever fields
        // were filled before the problem.
        b.putSerializable("Data", iData);
        m.setData(b);
        iHandler.sendMessage(m);
    }

}
