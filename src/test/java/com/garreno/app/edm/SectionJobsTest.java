/*
 * Robolectric tests drive the experiment section list, the basic-info form and the full-review
 * preview against StubServer, which App.useStubServer points the app at before each test. openList
 * builds ExperimentEditListActivity for an experiment id and waits for its adapter. tapRow clicks
 * a row, which sends a lock request, and waits on a condition the caller gives. tapRowToOpen and
 * openBasicInfo build on it to capture the started intent and launch the next screen. Saved values
 * are checked by reopening the list and reading the "content" extra that row 0 passes on, so data
 * kept by the server carries across the steps of one test.
 */
package com.garreno.app.edm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garreno.app.R;
import com.garreno.net.ServerGenerator;
import com.garreno.testsupport.App;
import com.garreno.testsupport.StubServer;
import com.garreno.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Issue 5: the section list, basic info, keeping the lock and the full review, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionJobsTest {

    /**
     * Each test starts signed in with no stored lock, so the checks that a row tap stores
     * LOCK_PRAM and that returning to the list clears it start from a known empty value.
     */
    @Before
    public void setUp() {
        App.useStubServer();
        App.signIn();
        SPUtil.putObject(SPUtil.LOCK_PRAM, null);
    }

    /**
     * Kept so a test can drive the list's lifecycle after opening it, as pause().resume() does for
     * the unlock check; each openList call replaces it.
     */
    private ActivityController<ExperimentEditListActivity> listController;

    /**
     * Signs out and in as another account: the app reuses a signature for 5 s, so the next request signs anew,
     * and its login button ignores a second tap within 1 s.
     */

    /** The list screen as HomeActivity opens it, with its rows loaded. */
    private ExperimentEditListActivity openList(String id) {
        // experimentId picks the seeded experiment whose sections the server returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExperimentEditListActivity.class)
                .putExtra("experimentId", id).putExtra("title", "Run");
        listController = Robolectric.buildActivity(ExperimentEditListActivity.class, intent).setup();
        ExperimentEditListActivity list = listController.get();
        // setup() returns before the network reply arrives; a non-null adapter field is taken as
        // the sign that the section list reply has been handled.
        App.waitUntil(() -> list.mExperimentListAdapter != null);
        return list;
    }

    /** Taps a row (which locks the experiment) and waits until the reply has done what is expected. */
    private static void tapRow(ExperimentEditListActivity list, int position, BooleanSupplier done) {
        ListView lv = list.findViewById(R.id.lv_compound_wiki_info);
        // performItemClick needs a row view, so one is built from the adapter; passing position as
        // both position and id reaches the list's item-click listener as a real tap would.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        // The lock request is asynchronous, so the caller's condition decides when its effect (a
        // started activity, a toast or a dialog) has shown up.
        App.waitUntil(done);
    }

    private static Intent tapRowToOpen(ExperimentEditListActivity list, int position) {
        // peek leaves the intent queued so the following get can take it; taking it keeps later
        // getNextStartedActivity calls from seeing this one again.
        tapRow(list, position, () -> shadowOf(list).peekNextStartedActivity() != null);
        return shadowOf(list).getNextStartedActivity();
    }

    private BaseInfoActivity openBasicInfo() {
        // Row 0 of E101 is the basic-info section; its intent carries the stored values as a JSON
        // string in the content extra, which the new activity reads during setup.
        Intent open = tapRowToOpen(openList("E101"), 0);
        assertEquals(BaseInfoActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(BaseInfoActivity.class, open).setup().get();
    }

    private static EditText field(BaseInfoActivity info, int row) {
        // Each child of lr_main is one form row holding its own edt, so the index follows form
        // order: the tests below put the title in 0, temperature in 2 and humidity in 3.
        return ((LinearLayout) info.findViewById(R.id.lr_main)).getChildAt(row).findViewById(R.id.edt);
    }

    @Test
    public void sectionListLocksAndOpensTheRowsScreen() {
        ExperimentEditListActivity list = openList("E101");
        ListView lv = list.findViewById(R.id.lv_compound_wiki_info);
        // E101 is seeded with four sections; row 1 is the procedure and is drawn with an icon.
        assertEquals(4, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("Procedure", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.iv1)).getDrawable());

        // Row 0 opens the basic-info form with the section's stored JSON, and the successful lock
        // leaves its parameters stored in SPUtil.
        Intent basic = tapRowToOpen(list, 0);
        assertEquals(BaseInfoActivity.class.getName(), basic.getComponent().getClassName());
        assertTrue(basic.getStringExtra("content").contains("\"TITLE\""));
        assertNotNull(SPUtil.getObject(SPUtil.LOCK_PRAM));
        // Row 1 opens the page editor rather than the form.
        assertEquals(ExperimentPageActivity.class.getName(), tapRowToOpen(list, 1).getComponent().getClassName());
        // Row 3 starts no screen and only shows the review reminder, so the wait is on that toast
        // and the next assertion expects nothing started.
        tapRow(list, 3, () -> list.getString(R.string.review_remind).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(list).getNextStartedActivity());

        // coming back unlocks the experiment
        listController.pause().resume();
        assertNull(SPUtil.getObject(SPUtil.LOCK_PRAM));
        // Lets the asynchronous unlock request finish inside this test.
        App.settle(500);
    }

    @Test
    public void failedListAndLockRequestsEndTheDialogAndTheSpinnerAndSaySo() {
        // The fault makes the first list load answer 500; the later refresh returning four rows
        // shows the fault applies to one request only.
        StubServer.fault("{\"path\": \"Editor/List\", \"status\": 500}");
        ExperimentEditListActivity list = openList("E101");
        // On failure the loading dialog must be dismissed as well as the toast shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(list.getString(R.string.loading_failure), ShadowToast.getTextOfLatestToast());
        // autoRefresh pulls the spinner from code; the wait needs both the four rows and the
        // spinner stopped.
        list.mSrlCompoundWikiInfo.autoRefresh();
        App.waitUntil(() -> list.mExperimentListAdapter.getCount() == 4 && !list.mSrlCompoundWikiInfo.isRefreshing());

        String netError = list.getString(R.string.net_error);
        // Two different lock failures must end in the same network-error toast: an HTTP 500, and a
        // 200 whose body is the JSON literal null.
        StubServer.fault("{\"path\": \"Experiment/Lock\", \"status\": 500}");
        tapRow(list, 0, () -> netError.equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the second wait cannot be met by the toast from the first failure.
        ShadowToast.reset();
        StubServer.fault("{\"path\": \"Experiment/Lock\", \"status\": 200, \"body\": \"null\"}");
        tapRow(list, 0, () -> netError.equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed lock may open a section.
        assertNull(shadowOf(list).getNextStartedActivity());

        // drop makes the server cut the connection with no reply; the check is only that the
        // spinner still stops.
        StubServer.fault("{\"path\": \"Editor/List\", \"drop\": true}");
        list.mSrlCompoundWikiInfo.autoRefresh();
        App.waitUntil(() -> !list.mSrlCompoundWikiInfo.isRefreshing());
    }

    @Test
    public void anotherUsersLockOffersTheFullReview() {
        // The approver opens E106's first row, which locks it, so the plain user who signs in next
        // finds it held by another account.
        App.signIn(App.APPROVER, App.APPROVER_PASSWORD);
        tapRowToOpen(openList("E106"), 0);
        App.signIn(App.USER, App.USER_PASSWORD);
        ExperimentEditListActivity list = openList("E106");
        // A lock held by someone else gives a dialog instead of opening the section.
        tapRow(list, 0, () -> list.alertDialog != null);
        assertNull(shadowOf(list).getNextStartedActivity());
        AlertDialog dialog = list.alertDialog;
        // The message names the account holding the lock.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString().contains("Han Meimei"));
        // Confirming starts the full review screen for a result.
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(ExperimentEditListPreivewActivity.class.getName(),
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void basicInfoSavesAndTheListShowsTheNewValues() {
        // The form builds five rows from the stored content, the first holding the seeded title.
        BaseInfoActivity info = openBasicInfo();
        assertEquals(5, ((LinearLayout) info.findViewById(R.id.lr_main)).getChildCount());
        assertEquals("Suzuki coupling, run 1", field(info, 0).getText().toString());
        field(info, 0).setText("Run 1, repeated");
        field(info, 2).setText("25");
        // The conclusion is chosen on a NumberPicker inside an AlertDialog; wheel finds it among
        // the dialog's views, and value 1 maps to the fail text.
        info.findViewById(R.id.text_conclusion).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        wheel(picker.getWindow().getDecorView()).setValue(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so the text view shows the chosen conclusion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(info.getString(R.string.fail), ((TextView) info.findViewById(R.id.text_conclusion)).getText().toString());

        // The title bar's right button saves; waiting for isFinishing confirms the commit reply
        // has been handled.
        info.findViewById(R.id.ll_titlebar_right_root).performClick();
        App.waitUntil(info::isFinishing);

        // Reopening row 0 reads back what the server stored: picker value 1 is saved as CONCLUSION
        // 2, and the temperature as the string "25".
        Intent again = tapRowToOpen(openList("E101"), 0);
        String content = again.getStringExtra("content");
        assertTrue(content, content.contains("Run 1, repeated") && content.contains("\"TEMPERATURE\": \"25\"")
                && content.contains("\"CONCLUSION\": 2"));
    }

    /**
     * Depth-first search that returns the first NumberPicker in the view tree, or null if there is
     * none; a view that is neither a picker nor a ViewGroup stops at the loop's instanceof test.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void basicInfoChecksTitleTemperatureAndHumidity() {
        BaseInfoActivity info = openBasicInfo();
        // Each case fills title, temperature and humidity, saves, and expects the toast of the
        // check that refuses it: an empty title gives the title reminder, temperature 60.5 or a
        // lone minus gives BaseInfoActivity3, and humidity 101 or a lone dot gives
        // BaseInfoActivity5.
        String[][] cases = {{"", "25", "40", info.getString(R.string.title_remind)},
                {"T", "60.5", "40", info.getString(R.string.BaseInfoActivity3)},
                {"T", "-60", "101", info.getString(R.string.BaseInfoActivity5)},
                {"T", "-", "40", info.getString(R.string.BaseInfoActivity3)},
                {"T", "25", ".", info.getString(R.string.BaseInfoActivity5)}};
        for (String[] c : cases) {
            field(info, 0).setText(c[0]);
            field(info, 2).setText(c[1]);
            field(info, 3).setText(c[2]);
            info.findViewById(R.id.ll_titlebar_right_root).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // A refused save must not create the commit call at all.
            assertNull(info.mExperimentCommitCall);
        }
        // No refused case may close the form.
        assertFalse(info.isFinishing());
    }

    @Test
    public void basicInfoWithAnotherStoredKeyFirstOpensAndSavesEachValueUnderItsKey() {
        Intent open = tapRowToOpen(openList("E101"), 0);
        // Putting an extra key at the front of the stored JSON checks that the form still builds
        // five rows and that each value is saved under its own key, here the unchanged title and
        // the new temperature.
        open.putExtra("content", open.getStringExtra("content").replace("{", "{\"OPERATOR\": \"Li Lei\", "));
        BaseInfoActivity info = Robolectric.buildActivity(BaseInfoActivity.class, open).setup().get();
        assertEquals(5, ((LinearLayout) info.findViewById(R.id.lr_main)).getChildCount());
        field(info, 2).setText("30");
        info.findViewById(R.id.ll_titlebar_right_root).performClick();
        App.waitUntil(info::isFinishing);
        String content = tapRowToOpen(openList("E101"), 0).getStringExtra("content");
        assertTrue(content, content.contains("\"TITLE\": \"Suzuki coupling, run 1\"") && content.contains("\"TEMPERATURE\": \"30\""));
    }

    @Test
    public void anOpenSectionRenewsTheLockEvery15Seconds() {
        BaseInfoActivity info = openBasicInfo();
        // Gives the first lock request time to go out so the field holds a call.
        App.settle(300);
        Object first = info.mLockExperimentCall;
        assertNotNull(first);
        // Advancing the main looper's clock by 15 s fires the renewal, which replaces the field
        // with a new call that has been executed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNotSame(first, info.mLockExperimentCall);
        assertTrue(info.mLockExperimentCall.isExecuted());
        App.settle(300);
    }

    @Test
    public void fullReviewLoadsThePreviewWithTheLoginCookie() throws Exception {
        ExperimentEditListActivity list = openList("E101");
        // On the list, the title bar's right button opens the full review for a result.
        list.findViewById(R.id.ll_titlebar_right_root).performClick();
        Intent review = shadowOf(list).getNextStartedActivityForResult().intent;
        ExperimentEditListPreivewActivity preview =
                Robolectric.buildActivity(ExperimentEditListPreivewActivity.class, review).setup().get();
        String url = ServerGenerator.getWebUrl() + "E101";
        // The WebView loads the web URL with the experiment id appended.
        assertEquals(url, shadowOf((WebView) preview.findViewById(R.id.wb_experiment_preview)).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(url);
        // The app copies the sign-in into a ucStorage cookie for the page's host, which the page's
        // requests then carry.
        assertTrue(cookie.contains("ucStorage="));

        // what the page's script fetches for the id after "#/?", with and without the browser's cookie
        URL data = new URL(new URL(url), "/spa/preview/E101");
        // Without the cookie the data request is answered 401.
        assertEquals(401, get(data, null).getResponseCode());
        HttpURLConnection ok = get(data, cookie);
        assertEquals(200, ok.getResponseCode());
        try (InputStream in = ok.getInputStream()) {
            // The \A delimiter makes Scanner return the whole body as one token.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(body.contains("Isolated yield 86 %") && body.contains("Suzuki; Pd"));
        }
    }

    /**
     * openConnection sends nothing; the request goes out on getResponseCode, so the cookie header
     * has to be set here first.
     */
    private static HttpURLConnection get(URL url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        return c;
    }
}
