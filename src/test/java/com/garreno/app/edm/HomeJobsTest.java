/*
 * Tests the home screen and the screens it opens. Each test signs in, builds activities with
 * Robolectric and checks either the intent a screen started or the rows it loaded from the server.
 * Navigation is followed by taking the next started intent and building the target from it, so
 * extras are checked as the target screen would receive them. Server answers are shaped per test
 * with StubServer faults and admin calls. SPUtil carries the search history and saved device that
 * screens share.
 */
package com.garreno.app.edm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.app.AboutActivity;
import com.garreno.app.LoginActivity;
import com.garreno.app.ModifyPasswordActivity;
import com.garreno.app.R;
import com.garreno.bean.ExperimentPageResponseBean;
import com.garreno.bean.UseInfoBean;
import com.garreno.net.APIInterface;
import com.garreno.ui.badgeview.QBadgeView;
import com.garreno.ui.popwindow.ShowBookPopWindow;
import com.garreno.testsupport.App;
import com.garreno.testsupport.StubServer;
import com.garreno.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home screen's jobs (issue 4) through the app's own screens against the stand-in server.
 * The seed user sees 17 experiments in 3 projects; the seed approver has 2 waiting for review.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        App.useStubServer();
    }

    /**
     * Fails if the intent is not for the home screen, then waits for the experiment, project and
     * approval adapters, which fill in from separate server calls.
     */
    private static HomeActivity home(Intent intent) {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        App.waitUntil(() -> home.mExperimentListAdapter != null && home.mProjectListAdapter != null
                && home.mApproveListAdapter != null);
        return home;
    }

    /**
     * Does not wait, so the start must already have happened; a null intent fails the test at
     * getComponent. The intent is consumed, so each one is checked once.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The filter popup and the notebook popup are both found this way, as the latest window the
     * application shadow saw.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void myExperimentsArePagedByTenAndRowsOpenByTheirState() {
        HomeActivity home = home(App.signIn());
        // The first page holds 10 of 17 rows, so the footer offers to load more.
        assertEquals(10, home.mExperimentRowBeanList.size());
        assertEquals(17, home.mExperimentTotalSize);
        assertEquals(home.getString(R.string.click_load_more), home.experimentFootHolder.tv.getText().toString());

        ((SmartRefreshLayout) home.mExperimentRefreshLayout).autoLoadmore();
        App.waitUntil(() -> home.mExperimentRowBeanList.size() == 17);
        assertEquals(home.getString(R.string.loading_finished), home.experimentFootHolder.tv.getText().toString());

        // Newest first: E305 is the user's own (editable), E304 is finished (read-only).
        View editable = home.mExperimentListAdapter.getView(0, null, home.mLvExperiment);
        assertEquals(home.getString(R.string.HomeActivity4), ((TextView) editable.findViewById(R.id.tv_experiment_icon)).getText().toString());
        editable.performClick();
        assertEquals("E305", next(home, ExperimentEditListActivity.class).getStringExtra("experimentId"));
        home.mExperimentListAdapter.getView(1, null, home.mLvExperiment).performClick();
        Intent readOnly = next(home, ExperimentApproveActivity.class);
        assertEquals("A304", readOnly.getStringExtra("applyId"));
        // The extra defaults to true here, so a false result shows that the screen set it
        // explicitly.
        assertFalse(readOnly.getBooleanExtra("canApprove", true));
    }

    @Test
    public void filterPopUpFiltersByTypeAndByNotebook() {
        HomeActivity home = home(App.signIn());
        home.tvScreen.performClick();
        // The mask over the tab bar shows while the filter popup is open.
        assertEquals(View.VISIBLE, home.mTabBarMask.getVisibility());
        popup().getContentView().findViewById(R.id.lr_write).performClick();
        // The lr_write filter keeps only editable experiments: 6 of 17, none read-only.
        App.waitUntil(() -> home.mExperimentTotalSize == 6);
        for (ExperimentPageResponseBean.RowsBean row : home.mExperimentRowBeanList) {
            assertFalse(row.isIsReadOnly());
        }

        home.tvScreen.performClick();
        popup().getContentView().findViewById(R.id.lr_book).performClick();
        // Choosing by notebook opens a second popup, so the wait is for a ShowBookPopWindow that
        // is showing.
        App.waitUntil(() -> popup() instanceof ShowBookPopWindow && popup().isShowing());
        ListView books = (ListView) popup().getContentView();
        assertEquals(6, books.getCount());
        // The notebook is found by its text, so the test does not depend on its position.
        int b11 = indexOf(books, "Notebook LL-2024-01");
        books.performItemClick(null, b11, b11);
        App.waitUntil(() -> home.mExperimentTotalSize == 5);
        // The five experiments of that notebook, in the order the server returned them.
        assertEquals(Arrays.asList("E104", "E103", "E102", "E101", "E105"), ids(home.mExperimentRowBeanList));
    }

    @Test
    public void searchKeepsFiveRecentTermsAndFiltersTheList() {
        HomeActivity home = home(App.signIn());
        // Five saved terms fill the history, so one more must push the oldest out.
        SPUtil.putObject("search_history", new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e")));
        home.lrSearch.performClick();
        Intent toSearch = next(home, SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        assertEquals(5, search.lrTag.getChildCount());
        // Tapping the second tag puts "b" into the search box.
        search.lrTag.getChildAt(1).performClick();
        assertEquals("b", search.etExperimentSearch.getText().toString());

        search.etExperimentSearch.setText(" coupling ");
        App.click(search, R.id.tv_do);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        // The term is trimmed before it is returned and saved.
        assertEquals("coupling", result.getStringExtra("searchStr"));
        // "a" is dropped, the new term is appended and five terms remain.
        assertEquals(Arrays.asList("b", "c", "d", "e", "coupling"), SPUtil.getObject("search_history"));

        // The home screen receives the result as if the search screen had returned it, and reloads
        // with the term: 4 titles match.
        shadowOf(home).receiveResult(toSearch, Activity.RESULT_OK, result);
        App.waitUntil(() -> home.mExperimentTotalSize == 4);
        for (ExperimentPageResponseBean.RowsBean row : home.mExperimentRowBeanList) {
            assertTrue(row.getExperimentTitle().toLowerCase().contains("coupling"));
        }

        // Built without an intent, so it shows only the saved history.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        App.click(again, R.id.tv_clear);
        assertEquals(0, again.lrTag.getChildCount());
        // Clearing empties both the tag row and the saved list.
        assertEquals(new ArrayList<>(), SPUtil.getObject("search_history"));
    }

    @Test
    public void projectOpensItsNotebooksAndANotebookItsSearchableExperiments() {
        HomeActivity home = home(App.signIn());
        assertEquals(3, home.mProjectRowBeanList.size());
        // P1 is found by its id, since the order of the projects is not assumed.
        int p1 = 0;
        while (!"P1".equals(home.mProjectRowBeanList.get(p1).getProjectId())) p1++;
        home.mProjectListAdapter.getView(p1, null, home.mLvProject).performClick();
        Intent toBooks = next(home, ProjectListActivity.class);
        assertEquals("Suzuki coupling optimisation", toBooks.getStringExtra("title"));

        ProjectListActivity books = Robolectric.buildActivity(ProjectListActivity.class, toBooks).setup().get();
        // Waits for the project's two notebooks to load.
        App.waitUntil(() -> books.mlistFinishListData != null && books.mlistFinishListData.size() == 2);
        assertEquals("Suzuki coupling optimisation", books.mTvTitlebarMiddleTextview.getText().toString());
        int b11 = indexOf(books.mLvCompoundWikiInfo, "Notebook LL-2024-01");
        books.mLvCompoundWikiInfo.performItemClick(null, b11, b11);
        Intent toExperiments = next(books, ExpermientListActivity.class);
        assertEquals("B11", toExperiments.getStringExtra("bookId"));
        // The notebook carries both its own id and its project's id to the experiment list.
        assertEquals("P1", toExperiments.getStringExtra("projectId"));

        ExpermientListActivity experiments = Robolectric.buildActivity(ExpermientListActivity.class, toExperiments).setup().get();
        App.waitUntil(() -> experiments.mExperimentListAdapter != null && experiments.mExperimentTotalSize == 5);
        // Typing filters the list without a search button: 5 rows become 2.
        experiments.mEtExperimentSearch.setText("run");
        App.waitUntil(() -> experiments.mExperimentTotalSize == 2);
        experiments.mExperimentListAdapter.getView(0, null, experiments.mLvExperiment).performClick();
        assertEquals("E102", next(experiments, ExperimentEditListActivity.class).getStringExtra("experimentId"));
    }

    @Test
    public void approvalsListTheirRowsAndCountOnTheTabBadge() {
        HomeActivity home = home(App.signIn(App.APPROVER, App.APPROVER_PASSWORD));
        // The badge is taken as the second child of the approval tab's parent.
        QBadgeView badge = (QBadgeView) ((ViewGroup) home.mIbApproveTab.getParent()).getChildAt(1);
        App.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        assertEquals(2, home.mApproveRowBeanList.size());

        App.click(home, R.id.ll_approve_tab);
        assertEquals(2, home.mVpHome.getCurrentItem());
        home.mApproveListAdapter.getView(0, null, home.mLvApprove).performClick();
        Intent approve = next(home, ExperimentApproveActivity.class);
        assertEquals("E203", approve.getStringExtra("experimentId"));
        assertEquals("A203", approve.getStringExtra("applyId"));
        // This extra defaults to false here, so a true result shows the screen set it explicitly.
        assertTrue(approve.getBooleanExtra("canApprove", false));
    }

    @Test
    public void mePageShowsTheUserAndOpensItsScreens() {
        HomeActivity home = home(App.signIn());
        App.click(home, R.id.ll_me_tab);
        assertEquals("Li Lei", ((TextView) home.findViewById(R.id.tv_page_me_username)).getText().toString());
        // The department is compared with the value held in UseInfoBean after sign-in.
        assertEquals(UseInfoBean.OrgName, ((TextView) home.findViewById(R.id.tv_page_me_dept)).getText().toString());
        App.click(home, R.id.tv_page_me_help_feedback);
        next(home, CallUsActivity.class);
        App.click(home, R.id.tv_weight_connect);
        next(home, WeighConnectActivity.class);
        App.click(home, R.id.tv_page_me_setting);

        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, next(home, MyInfoActivity.class)).setup().get();
        assertEquals("Li Lei", info.mTvName.getText().toString());
        assertEquals(UseInfoBean.AccountInfoBean.RegTime, info.mTvRegisterTime.getText().toString());
        App.click(info, R.id.rl_modifypwd);
        next(info, ModifyPasswordActivity.class);
        App.click(info, R.id.rl_about);
        next(info, AboutActivity.class);

        // A saved device name is set first, so logging out has something to clear.
        SPUtil.putString("connected_device", "BAL-1");
        App.click(home, R.id.tv_out);
        // Logging out asks for confirmation, and the yes button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.yes).performClick();
        next(home, LoginActivity.class);
        assertFalse(UseInfoBean.isLogin);
        // Logging out clears the saved device and the login flag and finishes the home screen.
        assertEquals("", SPUtil.getString("connected_device", ""));
        assertTrue(home.isFinishing());
    }

    @Test
    public void languageChoiceRestartsHomeInThatLanguage() {
        HomeActivity home = home(App.signIn());
        assertEquals("Experiments", home.mTvExperimentTab.getText().toString());
        App.click(home, R.id.ll_me_tab);
        App.click(home, R.id.tv_language_setting);
        SetLanguageActivity language = Robolectric.buildActivity(SetLanguageActivity.class, next(home, SetLanguageActivity.class)).setup().get();
        App.click(language, R.id.set_language_chinese);

        Intent restart = next(language, HomeActivity.class);
        // The restart clears the task, so the screens in the old language do not stay behind it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The home screen rebuilt from the restart intent shows its tab label in Chinese.
        assertEquals("实验", home(restart).mTvExperimentTab.getText().toString());
    }

    @Test
    public void weighButtonFollowsTheConnectionTypeChosenInWeighConnect() {
        HomeActivity home = home(App.signIn());
        // Gives the connection type time to load before the weigh button is checked.
        App.settle(300);
        assertEquals(View.GONE, home.lrWeigh.getVisibility());
        App.click(home, R.id.ll_me_tab);
        App.click(home, R.id.tv_weight_connect);
        WeighConnectActivity connect = Robolectric.buildActivity(WeighConnectActivity.class, next(home, WeighConnectActivity.class)).setup().get();
        App.settle(300);
        // The network connection type also shows the weigh button.
        App.click(connect, R.id.lr_net);
        App.waitUntil(() -> home.lrWeigh.getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeChecksTheVersionAndBackTwiceLeavesTheApp() {
        Intent intent = App.signIn();
        // The server now reports a newer version, with "New lists" as its remark.
        StubServer.admin("/__admin/app-version", "{\"LatestVersionNumber\": \"v9.0.0_release\", \"Remark\": \"New lists\"}");
        HomeActivity home = home(intent);
        App.waitUntil(() -> updateDialog("New lists") != null);
        assertTrue(updateDialog("New lists").isShowing());

        // The first back press only toasts HomeActivity3 and starts nothing.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.HomeActivity3), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back press starts the launcher's home intent, which leaves the app.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void webViewScreenOpensTheUrlOfItsExtrasUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("url", "http://edm.lab.test/spa/index.html").putExtra("title", "Preview");
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The title and the URL both come from the intent's extras.
        assertEquals("Preview", web.mTvTitlebarMiddleTextview.getText().toString());
        assertEquals("http://edm.lab.test/spa/index.html", shadowOf((WebView) web.findViewById(R.id.cwv)).getLastLoadedUrl());
    }

    /** Issue 18: a page that fails ends its spinner; a later page keeps the rows and is asked for again. */
    @Test
    public void aFailedPageEndsItsSpinnerAndIsAskedForAgain() {
        HomeActivity home = home(App.signIn());
        SmartRefreshLayout experiments = (SmartRefreshLayout) home.mExperimentRefreshLayout;
        // The connection for the next request to the experiment page is dropped.
        StubServer.fault("{\"path\": \"Experiment/Page$\", \"drop\": true}");
        experiments.autoLoadmore();
        App.waitUntil(() -> !experiments.isLoading());
        // The spinner ends and the 10 rows already loaded are kept.
        assertEquals(10, home.mExperimentRowBeanList.size());
        experiments.autoLoadmore();
        // The failed page is requested again, and all 17 rows arrive.
        App.waitUntil(() -> home.mExperimentRowBeanList.size() == 17);
    }

    @Test
    public void notebookAndExperimentListsEndTheirSpinnersWhenAPageFails() {
        App.signIn();
        // A total of 12 with one row leaves more pages, so a load-more is allowed.
        answer("ProjectBook/Page", "{'total': 12, 'rows': [{'bookId': 'B11', 'bookName': 'Notebook LL-2024-01'}]}");
        Intent toBooks = new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class)
                .putExtra("projectId", "P1").putExtra("title", "P1");
        ProjectListActivity books = Robolectric.buildActivity(ProjectListActivity.class, toBooks).setup().get();
        App.waitUntil(() -> books.mlistFinishListData != null);
        StubServer.fault("{\"path\": \"ProjectBook/Page\", \"status\": 500}");
        books.mSrlCompoundWikiInfo.autoLoadmore();
        App.waitUntil(() -> !books.mSrlCompoundWikiInfo.isLoading());
        assertEquals(1, books.mlistFinishListData.size());
        // The page counter stays at 1, so the failed page is asked for again next time.
        assertEquals(1, books.mFinishedCurrentPage);
        StubServer.fault("{\"path\": \"ProjectBook/Page\", \"drop\": true}");
        books.mSrlCompoundWikiInfo.autoRefresh();
        // A dropped connection on refresh must also end the spinner.
        App.waitUntil(() -> !books.mSrlCompoundWikiInfo.isRefreshing());

        // The same two failures are run against the experiment list of a notebook.
        answer("Experiment/Page$", "{'total': 12, 'rows': [{'experimentId': 'E101', 'experimentTitle': 'Run'}]}");
        Intent toExperiments = new Intent(RuntimeEnvironment.getApplication(), ExpermientListActivity.class)
                .putExtra("bookId", "B11").putExtra("projectId", "P1");
        ExpermientListActivity experiments = Robolectric.buildActivity(ExpermientListActivity.class, toExperiments).setup().get();
        App.waitUntil(() -> experiments.mExperimentListAdapter != null);
        StubServer.fault("{\"path\": \"Experiment/Page$\", \"status\": 500}");
        experiments.mSrlExperiment.autoLoadmore();
        App.waitUntil(() -> !experiments.mSrlExperiment.isLoading());
        assertEquals(1, experiments.mExperimentRowBeanList.size());
        assertEquals(1, experiments.mExperimentCurrentPage);
        StubServer.fault("{\"path\": \"Experiment/Page$\", \"drop\": true}");
        experiments.mSrlExperiment.autoRefresh();
        App.waitUntil(() -> !experiments.mSrlExperiment.isRefreshing());
    }

    @Test
    public void weighTappedBeforeTheListArrivedStartsChoosing() throws Exception {
        Intent intent = App.signIn();
        // The connection type is set through the API before home loads, so the weigh button shows
        // from the start.
        APIInterface.getAPIInterface().connSet(Collections.singletonMap("connType", "2")).execute();
        // The experiment page never arrives, so the weigh button is tapped with an empty list.
        StubServer.fault("{\"path\": \"Experiment/Page$\", \"drop\": true}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        App.waitUntil(() -> home.lrWeigh.getVisibility() == View.VISIBLE && home.mProjectListAdapter != null);
        home.lrWeigh.performClick();
        // The cancel button shows that choosing mode began anyway.
        assertEquals(View.VISIBLE, home.tvCancel.getVisibility());
    }

    @Test
    public void decliningLocationServicesKeepsHomeOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Location services are off, while Bluetooth and the location permission are available.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(false);
        Intent intent = App.signIn();
        APIInterface.getAPIInterface().connSet(Collections.singletonMap("connType", "1")).execute();
        // Bluetooth as the connection type and a saved balance make home try to scan, which needs
        // location services.
        SPUtil.putString("connected_device", "ilabpower-0001");
        HomeActivity home = home(intent);
        String gps = home.getString(R.string.gpsNotifyMsg);
        App.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && gps.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Declining to turn on location must not close the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.settle(100);
        assertFalse(home.isFinishing());
    }

    /** The next request whose path matches answers 200 with this body (JSON written with ' for "). */
    private static void answer(String path, String body) {
        // Each ' in the body becomes \" so the body fits inside the fault's JSON as a string. For
        // example, {'total': 12} becomes {\"total\": 12}. The path is inserted without escaping.
        StubServer.fault("{\"path\": \"" + path + "\", \"status\": 200, \"body\": \"" + body.replace("'", "\\\"") + "\"}");
    }

    /**
     * Returns the shown alert dialog whose message contains the remark, or null so that waitUntil
     * can keep polling.
     */
    private static AlertDialog updateDialog(String remark) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains(remark)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Builds each row's view and reads either the row itself, when it is a TextView, or its tv1
     * child. A missing text fails the test with the text that was looked for.
     */
    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView first = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.tv1);
            if (text.equals(first.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /**
     * Keeps the rows' order, so comparing the ids also checks the order the server returned.
     */
    private static List<String> ids(List<ExperimentPageResponseBean.RowsBean> rows) {
        List<String> ids = new ArrayList<>();
        for (ExperimentPageResponseBean.RowsBean row : rows) {
            ids.add(row.getExperimentId());
        }
        return ids;
    }
}
