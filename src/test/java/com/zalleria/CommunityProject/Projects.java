package com.zalleria.CommunityProject;

import android.os.Message;

import com.zalleria.AppHarness;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.CommunityProject.Parsers.CommProjectListParser;

import java.util.ArrayList;

/** Loads a page of projects from the stand-in through the app's parser, as the list screen does. */
public final class Projects {

    /** Houston, the place the tests stand at. */
    public static final String LAT = "29.7604", LNG = "-95.3698";

    private Projects() {
    }

    /** The parser's message for that query (what 0, 1 or 2). */
    public static Message fetch(String url) {
        return AppHarness.firstMessage(handler -> new CommProjectListParser(url, handler).parser());
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<CommunityProjectModel> page(String range, String sort, int page) {
        Message msg = fetch(String.format("http://service.example/servicenew/NewServiceInfo.asmx/GetCommunityProjectsbyBusinessId"
                + "?Latitude=%s&Longitude=%s&Range=%s&Sort=%s&PageSize=10&PageNumber=%s", LAT, LNG, range, sort, page));
        return (ArrayList<CommunityProjectModel>) msg.getData().getSerializable("datafeeds");
    }
}
