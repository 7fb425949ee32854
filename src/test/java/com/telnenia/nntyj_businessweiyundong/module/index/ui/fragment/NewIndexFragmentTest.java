/*
 * Tests the home page's news paths. setUp launches MainActivity and waits until its fragment
 * manager holds a NewIndexFragment, which both tests use as home. The hot-news list and the column
 * screen behind the information tile are read through rowTexts, which draws each data row through
 * the adapter. A tapped item is followed into its article page, where assertLoads compares the
 * WebView's last loaded URL with the expected one.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.tilesShowWholeImages;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.News_noticeInfoActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SportKnowledgeActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebViewIndex_Activity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** News: the home page's hot news and the 体育资讯 column, each opening an article. */
@RunWith(RobolectricTestRunner.class)
public class NewIndexFragmentTest {

    private MainActivity main;
    private NewIndexFragment home;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is added after setup returns, so it is polled for before being looked up.
        waitFor("the home page", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewIndexFragment));
        home = (NewIndexFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewIndexFragment).findFirst().get();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void hotNewsOpenTheirArticle() {
        ListView rows = ((PullToRefreshListView) home.getView().findViewById(R.id.listview)).getRefreshableView();
        waitFor("the hot news", () -> rowTexts(rows).contains("市民体质监测开始预约"));
        // Both hot items in order, each given as title then date.
        assertEquals("| 全民健身日活动开幕 | 2024-08-08 | 市民体质监测开始预约 | 2024-07-15", rowTexts(rows));

        // The second data row, counted past the list's headers.
        int position = rows.getHeaderViewsCount() + 1;
        // The row's view, position and id are passed as a real tap would pass them.
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        // The article is opened for a result, so its intent comes from the for-result queue.
        Intent article = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WebViewIndex_Activity.class.getName(), article.getComponent().getClassName());
        assertEquals("市民体质监测开始预约", article.getStringExtra("SHARETITLE"));
        // The expected URL carries the news id of the tapped row and an empty token.
        assertLoads(Robolectric.buildActivity(WebViewIndex_Activity.class, article).setup().get(),
                "http://app.sportscity.example:10080/newsinfo/newsDetail.action?newsId=2&token=");
    }

    @Test
    public void newsColumnListsItsItemsAndOpensOne() {
        waitFor("the head tiles", () -> home.getView().findViewById(R.id.information) != null);
        // Checks that the tiles of the head grid show their images uncropped.
        assertTrue(tilesShowWholeImages(home.getView().findViewById(R.id.gridview))); // 场馆列表 … 政策法规 whole
        home.getView().findViewById(R.id.information).performClick();
        Intent column = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SportKnowledgeActivity.class.getName(), column.getComponent().getClassName());

        SportKnowledgeActivity news = Robolectric.buildActivity(SportKnowledgeActivity.class, column).setup().get();
        ListView rows = ((PullToRefreshListView) news.findViewById(R.id.listview)).getRefreshableView();
        waitFor("the column", () -> rowTexts(rows).contains("市民体质监测开始预约"));
        // Only this column's item appears among the rows; the other item belongs to a different
        // column.
        assertEquals("| 市民体质监测开始预约 | 2024-07-15", rowTexts(rows)); // nor other columns
        // findText searches the whole list, headers included, because the pinned item sits in the
        // banner rather than in the rows.
        assertTrue(shownTexts(rows), findText(rows, "全民健身日活动开幕") != null); // pinned: in the banner
        // The notice shortcut must be an ImageView in the header; clicking it opens the notice
        // column by name.
        View notice = news.findViewById(R.id.news_notice); // the header's shortcut, no dead row above the list
        assertTrue(notice instanceof ImageView);
        notice.performClick();
        assertEquals("新闻公告", shadowOf(news).getNextStartedActivity().getStringExtra("columnName"));

        // No +1 here: the first data row comes straight after the headers.
        int position = rows.getHeaderViewsCount(); // the first row under the banner
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        Intent article = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(News_noticeInfoActivity.class.getName(), article.getComponent().getClassName());
        // The column's only row is news id 2, which is opened in News_noticeInfoActivity.
        assertLoads(Robolectric.buildActivity(News_noticeInfoActivity.class, article).setup().get(),
                "http://app.example:10080/newsinfo/newsDetail.action?newsId=2&token=");
    }

    /** The texts of the list's rows (below its headers), as the adapter draws them. */
    private static String rowTexts(ListView rows) {
        StringBuilder out = new StringBuilder();
        // Stops before the footers and starts after the headers, so only news rows are drawn.
        for (int i = rows.getHeaderViewsCount(); i < rows.getCount() - rows.getFooterViewsCount(); i++) {
            out.append(' ').append(shownTexts(rows.getAdapter().getView(i, null, rows)));
        }
        // Each row gets a leading space and the first one is trimmed, so rows end up joined by
        // single spaces.
        return out.toString().trim();
    }

    private static void assertLoads(Activity page, String url) {
        WebView web = page.findViewById(R.id.webView);
        // getLastLoadedUrl is the URL that Robolectric recorded from the page's last loadUrl call.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
