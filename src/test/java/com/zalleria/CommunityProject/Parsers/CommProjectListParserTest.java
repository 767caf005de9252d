/*
 * Runs the community-project list parser against the local server and checks the messages it sends
 * back. The server is started before each test. The first test reads the first model of page 1
 * through Projects.page. It checks that the place-level website, phone and zip and the project's
 * own website land in separate getters, and that each image carries its own image id plus the
 * project id. The second test checks the message code: what 1 for a page beyond the results, and
 * what 2 for a query whose coordinates are the text null.
 */
package com.zalleria.CommunityProject.Parsers;

import static org.junit.Assert.assertEquals;

import com.zalleria.AppHarness;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.CommunityProject.Projects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommProjectListParserTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @Test
    public void masjidAndProjectContactsAndImagesGoToTheirOwnFields() {
        // The arguments are range 50, sort 0 and page 1, and index 0 takes the first project of
        // that page.
        CommunityProjectModel roof = Projects.page("50", "0", 1).get(0);

        assertEquals("101", roof.getCommunityProjectId());
        assertEquals("www.alnoor.example", roof.getMasjidWebsiteUrl());
        assertEquals("www.alnoor.example/roof", roof.getWebsiteUrl());
        assertEquals("7135550101", roof.getMasjidPhone());
        assertEquals("77002", roof.getMasjidZipCode());
        assertEquals(2, roof.getCommunityImagesDataFeeds().size());
        // Index 1 is the second of the two images; its project id must repeat the owning project's
        // id.
        assertEquals("1012", roof.getCommunityImagesDataFeeds().get(1).getImageId());
        assertEquals("101", roof.getCommunityImagesDataFeeds().get(1).getProjectId());
    }

    @Test
    public void anEmptyPageIsNoResultAndAFailedRequestAnError() {
        // With 10 per page, page 3 lies past the results, which the parser reports as what 1
        // rather than as an error.
        assertEquals(1, Projects.fetch("http://service.example/servicenew/NewServiceInfo.asmx/GetCommunityProjectsbyBusinessId"
                + "?Latitude=29.7604&Longitude=-95.3698&Range=50&Sort=0&PageSize=10&PageNumber=3").what);
        assertEquals(2, Projects.fetch("http://service.example/servicenew/NewServiceInfo.asmx/GetCommunityProjectsbyBusinessId"
                + "?Latitude=null&Longitude=null&Range=50&Sort=0&PageSize=10&PageNumber=1").what);
    }
}
