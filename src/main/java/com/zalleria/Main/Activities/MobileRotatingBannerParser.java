package com.zalleria.Main.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the banner XML into a list of models. It reports to the handler with what 100 on success
 * and 200 on any error.
 */
public class MobileRotatingBannerParser extends HttpLoader {
    private Handler iHandler;
    private ArrayList<MobileRotatingBannerModel> iData = new ArrayList<MobileRotatingBannerModel>();
    private MobileRotatingBannerModel iTemp = null;
    private int Message_Done = 100, Message_Invalid_Responce = 200;
    private boolean iDone = false;

    public MobileRotatingBannerParser(String url, Handler handler) {
        super(url);
        this.iHandler = handler;
    }

    @Override
    public void parse(String responsestr, String error) {
        // An empty error means the fetch succeeded. Any other value skips parsing, and error must
        // not be null.
        if (error.toString().length() == 0) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(responsestr));
                for (int iEventType = parser.getEventType(); iEventType != XmlPullParser.END_DOCUMENT; iEventType = parser.next()) {
                    switch (iEventType) {
                        case XmlPullParser.START_DOCUMENT:
                            Log.d("0", "Start Doc");
                            // iDone becomes true only after the parser reaches the document start.
                            iDone = true;
                            break;
                        case XmlPullParser.START_TAG:
                            // Each MasjidSponsorsCompeleteDetails element starts a fresh model. A
                            // field tag outside one finds iTemp null, throws, and the catch
                            // reports 200.
                            if (parser.getName().equalsIgnoreCase("MasjidSponsorsCompeleteDetails")) {
                                iTemp = new MobileRotatingBannerModel();
                            }
                            if (parser.getName().equalsIgnoreCase("BusinessID")) {
                                // nextText() consumes through the closing tag, so the END_TAG case
                                // never sees field tags.
                                String iValue = parser.nextText().toString();
                                iTemp.setBannerBizID(iValue);
                            }
                            if (parser.getName().equalsIgnoreCase("ImageUrl")) {
                                String iValue = parser.nextText().toString();
                                iTemp.setMobileImageUrl(iValue);
                            }
                            if (parser.getName().equalsIgnoreCase("SponsorUrl")) {
                                String iValue = parser.nextText().toString();
                                iTemp.setSponsorUrl(iValue);
                            }

                            if (parser.getName().equalsIgnoreCase("MasterCategoryId")) {
                                String iValue = parser.nextText().toString();
                                iTemp.setMasterCategory_ID(iValue);
                            }

                            if (parser.getName().equalsIgnoreCase("BusinessTitle")) {
                                String iValue = parser.nextText().toString();
                                iTemp.setBusinessName(iValue);
                            }

                            break;

                        case XmlPullParser.END_TAG:
                            if (parser.getName().equalsIgnoreCase("MasjidSponsorsCompeleteDetails")) {
                                // A record is kept only once its closing tag is read. A truncated
                                // last record is dropped.
                                iData.add(iTemp);
                                iTemp = null;
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                Log.e("Mobile_banner-exception", "" + e.toString());
                // Any parse exception becomes an invalid-response result.
                error = "Invalid response from Zalleria Server";
            }
        }
        Message message = new Message();
        Bundle data = new Bundle();
        if (error.toString().length() > 0) {
            message.what = Message_Invalid_Responce;
        } else if (!iDone) {
            message.what = Message_Invalid_Responce;
        } else {
            message.what = Message_Done;
        }
        // The list is always sent, even on failure, and may be empty or hold the records read
        // before the error.
        data.putSerializable("Data", iData);
        message.setData(data);
        iHandler.sendMessage(message);
    }
}
