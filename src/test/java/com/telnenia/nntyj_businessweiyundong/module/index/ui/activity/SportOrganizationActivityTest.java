/*
 * Checks the sport organisation screen, whose two tabs are separate fragments listing clubs and
 * associations. rows reaches a tab's list through its fragment's view, and items counts the
 * entries without the list's header and footer views. Clicking an association row is expected to
 * open a page with a title and a detail address that carries the club id.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Sport organisations ("体育组织"): clubs and associations in two tabs, each row opening its page. */
@RunWith(RobolectricTestRunner.class)
public class SportOrganizationActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(
                RuntimeEnvironment.getApplication().getAssets().open("midware-client.properties")));
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void clubsAndAssociationsAreListedApartAndOpenTheirPage() {
        SportOrganizationActivity screen = Robolectric.buildActivity(SportOrganizationActivity.class).setup().get();
        ListView clubs = rows(screen, 0);
        waitFor("the clubs", () -> items(clubs) == 2);
        // Position 1 is the first entry, because position 0 is the pull header; the view is built
        // straight from the adapter.
        assertEquals("| 邕江骑行俱乐部 | 其他 | 西乡塘区邕江北岸", shownTexts(clubs.getAdapter().getView(1, null, clubs)));
        assertEquals("| 绿城跑团 | 田径 | 青秀区南湖公园", shownTexts(clubs.getAdapter().getView(2, null, clubs)));

        // line2 switches to the second tab, whose fragment loads the associations.
        screen.line2.performClick();
        ListView associations = rows(screen, 1);
        waitFor("the associations", () -> items(associations) == 1);
        assertEquals("| 市羽毛球协会 | 羽毛球 | 江南区星光大道8号", shownTexts(associations.getAdapter().getView(1, null, associations)));
        // Position 1 is the association's row; the id argument is not checked in the click
        // handling.
        associations.performItemClick(null, 1, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("协会", page.getStringExtra("title"));
        assertEquals("http://app.portal.example:10080/orgClub/orgClubDetail.action?clubId=2", page.getStringExtra("url"));
    }

    /**
     * The fragment must already have a view, otherwise getView() returns null and findViewById
     * fails; tab 0 means clubs and any other value means associations.
     */
    private static ListView rows(SportOrganizationActivity screen, int tab) {
        PullToRefreshListView list = (tab == 0 ? screen.sportOrganizationFragment1 : screen.sportOrganizationFragment2)
                .getView().findViewById(R.id.listview);
        return list.getRefreshableView();
    }

    private static int items(ListView rows) {
        // The adapter count includes the header and footer views, so these are subtracted. For
        // example, 2 clubs plus 1 pull header and 1 footer give a count of 4, which becomes 2.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }
}
