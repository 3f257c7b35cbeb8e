/*
 * Robolectric tests walk the network weighing flow against StubServer: choosing experiments on the
 * home screen, picking a balance in WeighListActivity, and stepping through weighing points in
 * WeighActivity. weighListFromHome signs in, sets the connection type through the API, selects
 * experiments and returns the weigh-list intent; weighList, pick and session chain on it to reach
 * an open WeighActivity, and commitAndNext follows each commit to the next weighing screen.
 * Readings are posted to the server's device endpoint by record and come back through the refresh
 * button, while occupy reads a balance's in-use flag through the instrument API. Committed points
 * and occupancy stay on the server from step to step within a test.
 */
package com.garreno.app.edm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.activity.CaptureActivity;
import com.garreno.activity.CaptureJobsTest;
import com.garreno.app.R;
import com.garreno.bean.ExperimentPageResponseBean;
import com.garreno.bean.eqpt.CollectionBean;
import com.garreno.net.APIInterface;
import com.garreno.testsupport.App;
import com.garreno.testsupport.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Issue 9, jobs 1-4: picking a network balance, the weighing session, network readings and bottle
 * scans, through the app's screens against the stand-in server (readings come from its device
 * stand-in). Seed: E101 has two open points, E102 one committed and one open, E202 none.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighSessionJobsTest {

    @Before
    public void setUp() {
        App.useStubServer();
        // Granted up front so any runtime permission check in the scan or weighing screens passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Signs in with network weighing set, selects the experiments on the home screen and taps weigh. */
    private static Intent weighListFromHome(String... experimentIds) throws Exception {
        Intent homeIntent = App.signIn();
        // connType 2 sets network weighing on the server before the home screen loads; the wait
        // below then requires the weigh button to be visible.
        APIInterface.getAPIInterface().connSet(Collections.singletonMap("connType", "2")).execute();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        App.waitUntil(() -> home.mExperimentListAdapter != null && home.lrWeigh.getVisibility() == View.VISIBLE);
        ((SmartRefreshLayout) home.mExperimentRefreshLayout).autoLoadmore();
        App.waitUntil(() -> home.mExperimentRowBeanList.size() == home.mExperimentTotalSize);
        // The first weigh tap comes before the rows are selected; the second one, after the
        // debounce, opens the list.
        home.lrWeigh.performClick();
        for (String id : experimentIds) {
            int i = 0;
            // Linear search by experiment id; an id that is not loaded makes get throw once i
            // passes the end.
            while (!home.mExperimentRowBeanList.get(i).getExperimentId().equals(id)) {
                i++;
            }
            home.mExperimentListAdapter.getView(i, null, home.mLvExperiment).performClick();
        }
        App.settle(1600); // the weigh button ignores a second tap within 1.5 s
        home.lrWeigh.performClick();
        App.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(WeighListActivity.class.getName(), list.getComponent().getClassName());
        return list;
    }

    private static WeighListActivity weighList(Intent intent) {
        WeighListActivity list = Robolectric.buildActivity(WeighListActivity.class, intent).setup().get();
        // Setup returns before the instruments arrive; a non-empty adapter means the first page is
        // in.
        App.waitUntil(() -> list.lvEqpt.getAdapter().getCount() > 0);
        return list;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps the instrument named name in the list; returns the intent of the weighing screen it opens. */
    private static Intent pick(WeighListActivity list, String name) {
        int i = 0;
        // Same search by instrument name; a missing name ends in an exception past the last row.
        while (!rowText(list.lvEqpt, i, R.id.tv_eqpt_name).equals(name)) {
            i++;
        }
        row(list.lvEqpt, i).performClick();
        App.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        return shadowOf(list).getNextStartedActivity();
    }

    /** The weighing screen of a session on Network balance N1 for the experiments. */
    private static Intent session(String... experimentIds) throws Exception {
        return pick(weighList(weighListFromHome(experimentIds)), "Network balance N1");
    }

    private static WeighActivity weigh(Intent intent) {
        assertEquals(WeighActivity.class.getName(), intent.getComponent().getClassName());
        WeighActivity weigh = Robolectric.buildActivity(WeighActivity.class, intent).setup().get();
        App.waitUntil(() -> weigh.tvExName.getText().length() > 0 || weigh.tvNodata.getVisibility() == View.VISIBLE);
        return weigh;
    }

    /** Taps a button that commits the point and moves on; returns the next weighing screen. */
    private static WeighActivity commitAndNext(WeighActivity weigh, int button) {
        App.click(weigh, button);
        App.waitUntil(() -> shadowOf(weigh).peekNextStartedActivity() != null);
        return weigh(shadowOf(weigh).getNextStartedActivity());
    }

    private static int occupy(String instrumentId) throws Exception {
        // Searches the instruments by id, takes the first hit and returns its occupy value: the
        // tests expect 1 while a session holds the balance and 0 after it ends.
        return APIInterface.getIdsAPIInterface().getEqpts(instrumentId, "", "", 10, 1).execute().body()
                .getResult().getCollection().get(0).getInstrumentModel().getOccupy();
    }

    private static void record(String instrumentId, String readId, String data) {
        // Posts a reading for the instrument to the server's device endpoint; WeighActivity's
        // refresh then fetches it from the server.
        StubServer.post("idsapi", "/__device/reading",
                "{\"InstrumentId\": \"" + instrumentId + "\", \"ReadId\": \"" + readId + "\", \"Data\": \"" + data + "\"}");
    }

    private static TextView dialogView(int id) {
        // Looks up the view in the latest AlertDialog's window, whichever dialog that is.
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(id);
    }

    @Test
    public void networkBalanceIsFoundPagedSearchedOrScannedAndBound() throws Exception {
        WeighListActivity list = weighList(weighListFromHome("E101", "E102"));
        // The first page holds ten balances; loading more adds the eleventh.
        assertEquals(10, list.lvEqpt.getAdapter().getCount());
        list.mExperimentRefreshLayout.autoLoadmore();
        App.waitUntil(() -> list.lvEqpt.getAdapter().getCount() == 11);

        // Typing filters by name; only the micro balance matches.
        list.etExperimentSearch.setText("micro");
        App.waitUntil(() -> list.lvEqpt.getAdapter().getCount() == 1);
        assertEquals("Network micro balance N2", rowText(list.lvEqpt, 0, R.id.tv_eqpt_name));
        // tv_sx switches the state filter and its label; with "micro" still typed, no row matches
        // the new filter.
        App.click(list, R.id.tv_sx);
        assertEquals(list.getString(R.string.WeighListActivity2), list.tvSx.getText().toString());
        App.waitUntil(() -> list.lvEqpt.getAdapter().getCount() == 0);

        App.click(list, R.id.iv_scan);
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // CaptureJobsTest.scan builds the result a scan of the given code would return; the code
        // finds N1, shown with the WeighListActivity3 state.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, CaptureJobsTest.scan(scan, "NET-2020-011"));
        App.waitUntil(() -> list.lvEqpt.getAdapter().getCount() == 1
                && rowText(list.lvEqpt, 0, R.id.tv_eqpt_name).equals("Network balance N1"));
        assertEquals(list.getString(R.string.WeighListActivity3), rowText(list.lvEqpt, 0, R.id.tv_eqpt_state));

        // Picking N1 binds it: the intent carries instrument 601 and both chosen experiments, and
        // the server now reports it occupied.
        Intent weigh = pick(list, "Network balance N1");
        assertEquals("601", ((CollectionBean) weigh.getSerializableExtra("currentCollectionBean")).getInstrumentModel().getInstrumentId());
        List<String> ids = new ArrayList<>();
        for (ExperimentPageResponseBean.RowsBean row : (List<ExperimentPageResponseBean.RowsBean>) weigh.getSerializableExtra("rowsBeans")) {
            ids.add(row.getExperimentId());
        }
        assertEquals(2, ids.size());
        assertTrue(ids.contains("E101") && ids.contains("E102"));
        assertEquals(1, occupy("601"));

        // another list now shows it in use and does not bind it again
        WeighListActivity again = weighList(new Intent(list.getIntent()));
        App.click(again, R.id.tv_sx);
        again.etExperimentSearch.setText("NET-2020-011");
        App.waitUntil(() -> again.lvEqpt.getAdapter().getCount() == 1);
        assertEquals(again.getString(R.string.WeighListActivity4), rowText(again.lvEqpt, 0, R.id.tv_eqpt_state));
        row(again.lvEqpt, 0).performClick();
        assertEquals(again.getString(R.string.WeighListActivity4), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void sessionWalksThePointsCommitsEachAndFinishes() throws Exception {
        // the home list gives E102 first; its committed point is left out
        WeighActivity weigh = weigh(session("E101", "E102"));
        // The first screen is E102's open point; the bottle code reads N/A until a bottle is
        // scanned.
        assertEquals("Suzuki coupling, run 2", weigh.tvExName.getText().toString());
        assertEquals("EXP-2023-0102", weigh.tvExNum.getText().toString());
        assertEquals("Potassium carbonate", weigh.etName.getText().toString());
        assertEquals("2.76 g", weigh.etDesignValue.getText().toString());
        assertEquals("N/A", weigh.tvEqptNum.getText().toString());
        assertEquals("Net weight", weigh.tvJx.getText().toString());
        // With one point per experiment here, only next-experiment is offered, its label ending
        // with the experiment position 1 of 2, and there is no previous button.
        assertEquals(View.GONE, weigh.btnNextWeigh.getVisibility());
        assertEquals(weigh.getString(R.string.WeighActivity5) + "1/2)", weigh.btnNextEx.getText().toString());
        assertEquals(View.GONE, weigh.btnAboveDo.getVisibility());

        // the reading-type pop-up switches to the tare reading, which the refresh then reads
        App.click(weigh, R.id.tv_jx);
        // The reading-type list is shown in a popup window; row 1 is the tare type.
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop);
        types.getAdapter().getView(1, null, types).performClick();
        assertEquals("Tare", weigh.tvJx.getText().toString());
        // A reading posted after the switch is what the refresh shows, with g appended.
        record("601", "1002", "0.5000");
        App.click(weigh, R.id.btn_refresh);
        App.waitUntil(() -> "0.5000g".equals(weigh.tvExValue.getText().toString()));

        // add points: 1 to 99
        App.click(weigh, R.id.btn_add);
        ((EditText) dialogView(R.id.edt_input_num)).setText("100");
        dialogView(R.id.yes).performClick();
        assertEquals(weigh.getString(R.string.WeighActivity17), ShadowToast.getTextOfLatestToast());
        ((EditText) dialogView(R.id.edt_input_num)).setText("1");
        dialogView(R.id.yes).performClick();
        assertEquals(weigh.getString(R.string.WeighActivity6) + "1/2)", weigh.btnNextWeigh.getText().toString());

        // Committing moves to the added point, which starts with an empty name and offers the
        // previous-point button.
        WeighActivity added = commitAndNext(weigh, R.id.btn_next_weigh);
        assertEquals("", added.etName.getText().toString());
        assertEquals(weigh.getString(R.string.WeighActivity10), added.btnAboveDo.getText().toString());

        // back to the committed point: shown with its value, read-only
        App.click(added, R.id.btn_above_do);
        WeighActivity committed = weigh(shadowOf(added).getNextStartedActivity());
        assertEquals("0.5000g", committed.tvExValue.getText().toString());
        assertFalse(committed.etName.isEnabled());

        // Next-experiment commits and moves to E101; its first point has no next-experiment button
        // because E101 is the last experiment of the session.
        WeighActivity next = commitAndNext(committed, R.id.btn_next_ex);
        assertEquals("Suzuki coupling, run 1", next.tvExName.getText().toString());
        assertEquals("Phenylboronic acid", next.etName.getText().toString());
        assertEquals(weigh.getString(R.string.WeighActivity9), next.btnAboveDo.getText().toString());
        assertEquals(View.GONE, next.btnNextEx.getVisibility());

        // On the last point only the WeighActivity8 button remains; tapping it ends the session
        // and frees the balance.
        WeighActivity last = commitAndNext(next, R.id.btn_next_weigh);
        assertEquals("4-Bromoanisole", last.etName.getText().toString());
        assertEquals(weigh.getString(R.string.WeighActivity8), last.btnNextEx.getText().toString());
        assertEquals(View.GONE, last.btnNextWeigh.getVisibility());
        App.click(last, R.id.btn_next_ex);
        App.waitUntil(last::isFinishing);
        assertEquals(0, occupy("601"));
    }

    @Test
    public void refreshShowsTheLatestReadingAndAsksAboutARepeatedOne() throws Exception {
        // E305 has no reading recorded on N1 yet, so the first refresh only toasts.
        WeighActivity weigh = weigh(session("E305"));
        App.click(weigh, R.id.btn_refresh);
        App.waitUntil(() -> "No reading recorded yet".equals(ShadowToast.getTextOfLatestToast()));

        record("601", "1001", "12.3456");
        App.click(weigh, R.id.btn_refresh);
        App.waitUntil(() -> "12.3456g".equals(weigh.tvExValue.getText().toString()));
        String time = weigh.tvTimeTest.getText().toString();
        // The reading time is shown as yyyy-MM-dd HH:mm:ss.
        assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // the same reading again: asked whether to keep it; discarding clears value and time
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // before holds the previous dialog so the wait can see a new one appear.
        App.click(weigh, R.id.btn_refresh);
        App.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals(weigh.getString(R.string.WeighActivity2), dialogView(R.id.tv_msg).getText().toString());
        dialogView(R.id.cancel).performClick();
        assertEquals("", weigh.tvExValue.getText().toString());
        assertEquals("", weigh.tvTimeTest.getText().toString());
    }

    @Test
    public void aFailedConnectionTypeOrAReadingWithoutTimeLeavesTheScreenWorking() throws Exception {
        Intent start = session("E305");
        // The fault hits the connection-type request the weighing screen makes during setup; the
        // screen must only toast and stay usable.
        StubServer.fault("{\"path\": \"/Conn$\", \"status\": 500}");
        WeighActivity weigh = weigh(start);
        App.waitUntil(() -> weigh.getString(R.string.loading_failure).equals(ShadowToast.getTextOfLatestToast()));

        // A reading with DATA but no time field still fills the value.
        StubServer.fault("{\"path\": \"InstExamData\", \"status\": 200, "
                + "\"body\": \"{\\\"message\\\": \\\"\\\", \\\"result\\\": [{\\\"DATA\\\": \\\"1.5\\\"}]}\"}");
        App.click(weigh, R.id.btn_refresh);
        App.waitUntil(() -> "1.5g".equals(weigh.tvExValue.getText().toString()));
    }

    @Test
    public void scannedBottleCodeFillsTheCodeAndTheName() throws Exception {
        WeighActivity weigh = weigh(session("E305"));
        App.click(weigh, R.id.btn_scan);
        Intent scan = shadowOf(weigh).getNextStartedActivity();
        // The scan screen is told it was started from weighing.
        assertEquals("weighFlag", scan.getStringExtra("weighFlag"));
        // A known code fills the code at once and the name after a lookup.
        shadowOf(weigh).receiveResult(scan, Activity.RESULT_OK, CaptureJobsTest.scan(scan, "REAG-000124"));
        assertEquals("REAG-000124", weigh.tvEqptNum.getText().toString());
        App.waitUntil(() -> "4-Bromoanisole".equals(weigh.etName.getText().toString()));

        // an unknown code is kept as the code; the name stays
        App.click(weigh, R.id.btn_scan);
        scan = shadowOf(weigh).getNextStartedActivity();
        // An unknown code still fills the code; the settle gives any lookup time to run before the
        // name is checked as unchanged.
        shadowOf(weigh).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "NO-SUCH-CODE"));
        assertEquals("NO-SUCH-CODE", weigh.tvEqptNum.getText().toString());
        App.settle(500);
        assertEquals("4-Bromoanisole", weigh.etName.getText().toString());
    }

    @Test
    public void commitNeedsANameAndACommittedPointIsNotOfferedAgain() throws Exception {
        Intent start = session("E101");
        WeighActivity weigh = weigh(start);
        // An empty name blocks the commit with the input_name toast.
        weigh.etName.setText("");
        App.click(weigh, R.id.btn_next_weigh);
        assertEquals(weigh.getString(R.string.input_name), ShadowToast.getTextOfLatestToast());
        App.settle(1600); // taps closer than 1.5 s apart count as one
        assertNull(shadowOf(weigh).getNextStartedActivity());

        weigh.etName.setText("Phenylboronic acid");
        record("601", "1001", "1.2210");
        App.click(weigh, R.id.btn_refresh);
        App.waitUntil(() -> "1.2210g".equals(weigh.tvExValue.getText().toString()));
        commitAndNext(weigh, R.id.btn_next_weigh);
        // Reopening the same start intent skips the point just committed and lands on E101's
        // second point, the last of the session.
        WeighActivity reopened = weigh(start);
        assertEquals("4-Bromoanisole", reopened.etName.getText().toString());
        assertEquals(weigh.getString(R.string.WeighActivity8), reopened.btnNextEx.getText().toString());
    }

    @Test
    public void experimentWithoutPointsGetsOneBlankPoint() throws Exception {
        // An experiment with no points opens with the WeighActivity1 dialog and a single blank
        // point, which is also the last of the session.
        WeighActivity weigh = weigh(session("E202"));
        assertEquals(weigh.getString(R.string.WeighActivity1), dialogView(R.id.tv_msg).getText().toString());
        assertEquals("", weigh.etName.getText().toString());
        assertEquals(weigh.getString(R.string.WeighActivity8), weigh.btnNextEx.getText().toString());
    }
}
