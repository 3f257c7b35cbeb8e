/*
 * Drives the app's weighing screens through Robolectric with a shadowed Bluetooth stack. setUp
 * grants permissions, turns location and Bluetooth on, queues two scan results, and makes any GATT
 * connection to the balance offer a notify characteristic. The helpers reach screens in the order
 * a user would (home, me tab, weigher connection, balance list, weigh screen), and each screen is
 * built from the intent the previous one started. Every controller is recorded so tearDown can
 * destroy the screens still alive. Readings reach the app by calling the recorded GATT callback
 * directly, and time-driven steps run by idling the main looper.
 */
package com.garreno.app.edm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.garreno.activity.EdmApplication;
import com.garreno.app.R;
import com.garreno.bean.AnalyzeBleBean;
import com.garreno.bean.AnalyzeBlePram;
import com.garreno.bean.eqpt.CollectionBean;
import com.garreno.net.APIInterface;
import com.garreno.testsupport.App;
import com.garreno.testsupport.StubServer;
import com.garreno.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Issue 8 through the app's screens: the weigher connection, finding and connecting a Bluetooth
 * balance, testing its data and weighing with it. The balance is Robolectric's shadowed Bluetooth
 * stack: it advertises "ilabpower-0001" (seed instrument 501: readings N net, T tare, G gross) and
 * has a 0000ffe0 service with a notify characteristic.
 */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {

    /**
     * The name the balance advertises. The list only shows names containing its prefix, and the
     * saved connected_device value is compared with it.
     */
    private static final String BALANCE = "ilabpower-0001";
    /**
     * The interceptor builds this service and send() looks it up. If the two UUIDs differed,
     * getService would return null in send().
     */
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /**
     * The characteristic the balance notifies on. It is created with notify and write properties
     * and looked up again by this UUID in send().
     */
    private static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    /**
     * Every controller open() builds is recorded here, so tearDown can destroy whichever screens a
     * test left alive.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The shadowed device whose name, GATT list and connection interceptor the tests drive. The
     * scan also offers a second device that the list must filter out.
     */
    private BluetoothDevice balance;

    @Before
    public void setUp() {
        App.useStubServer();
        // Granting every permission up front keeps the permission dispatchers from prompting. The
        // first-launch test denies location again to reach the prompt path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Location services must be on, or the screens stop before scanning to ask for them, as
        // the home test that declines location services shows.
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Both devices come from the same adapter with distinct addresses. Only the first name
        // passes the list's filter, so a found-list count of 1 proves the filter.
        balance = device(adapter, "00:11:22:33:44:01", BALANCE);
        BluetoothDevice other = device(adapter, "00:11:22:33:44:02", "kitchen-scale");
        // The balance is queued first and with the stronger signal (-40 against -60). The scan
        // record is null, so only the device name identifies it.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(balance, null, -40, 0L));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other, null, -60, 0L));
        // The balance answers a connection with its serial service, ready to notify.
        shadowOf(balance).setGattConnectionInterceptor(gatt -> {
            // The service is built inside the interceptor, so each connection's GATT gets its own
            // service and characteristic objects.
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(NOTIFY,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            service.addCharacteristic(data);
            shadowOf(gatt).addDiscoverableService(service);
            // Lets the app's request to enable notification on the characteristic succeed on the
            // shadowed GATT.
            shadowOf(gatt).allowCharacteristicNotification(data);
            // The connection is reported only after the service is added, so a discovery the app
            // starts on connect can find it.
            shadowOf(gatt).notifyConnection(balance.getAddress());
        });
    }

    @After
    public void tearDown() {
        // Stops a scan still running before the screens go, so its results cannot arrive at a
        // destroyed list.
        BleManager.getInstance().cancelScan();
        // A list's delayed step (1 s after a connection) runs now, while the balance is still current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (ActivityController<?> screen : screens) {
            // Some tests destroy a screen themselves before tearDown runs, and those are skipped
            // here.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // Ends the link the app holds and clears the static device, so the next test starts with
        // no balance connected.
        BleManager.getInstance().disconnect(EdmApplication.currentStaticDevice);
        EdmApplication.currentStaticDevice = null;
        // Runs the callbacks the disconnect and destroys queued on the main looper before the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gets the adapter's device for the address and gives it the name that the list's filter and
     * connected_device compare.
     */
    private static BluetoothDevice device(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /**
     * Fails at once if the intent names another activity, instead of building the wrong screen.
     * setup() then takes the activity through create, start and resume.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Polls until the activity has started another one. getNextStartedActivity consumes the
     * intent, so each intent is returned once. The one-slot array carries the value out of the
     * lambda.
     */
    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        App.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets main-thread time pass: scan time-outs and delayed steps run. */
    private static void advance(long millis) {
        // idleFor runs each main-looper task due within millis. For example, 5000 ms covers the
        // balance list's scan time-out and 1000 ms its delayed step after a connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        App.settle(100);
    }

    /**
     * Each connection adds a GATT to the device, so after a reconnect only the last one belongs to
     * the live link.
     */
    private BluetoothGatt gatt() {
        List<BluetoothGatt> gatts = shadowOf(balance).getBluetoothGatts();
        return gatts.get(gatts.size() - 1);
    }

    /** The balance sends text on its notify characteristic, as the system reports it. */
    private void send(String text) {
        BluetoothGatt gatt = gatt();
        // The characteristic is taken from the GATT, so it is the same object the app discovered
        // and compares against.
        BluetoothGattCharacteristic data = gatt.getService(SERVICE).getCharacteristic(NOTIFY);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        data.setValue(bytes);
        // The three-argument callback is called with the bytes directly. setValue beforehand also
        // covers code that reads the characteristic's value.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data, bytes);
        App.settle(100);
    }

    private HomeActivity home() {
        HomeActivity home = open(HomeActivity.class, App.signIn());
        // Waits for the first experiment page, since the weigh-flow helper later clicks rows
        // through the adapter.
        App.waitUntil(() -> home.mExperimentListAdapter != null && home.mExperimentRowBeanList.size() > 0);
        return home;
    }

    /** Home, "me" page, weigher connection screen. */
    private WeighConnectActivity weighConnect(HomeActivity home) {
        App.click(home, R.id.ll_me_tab);
        App.click(home, R.id.tv_weight_connect);
        WeighConnectActivity connect = open(WeighConnectActivity.class, next(home));
        // The screen marks the current connection type once it has loaded. On a fresh sign-in that
        // mark is on the "none" row, as the first test asserts.
        App.waitUntil(() -> connect.tvCNull.getText().length() > 0);
        return connect;
    }

    /** Chooses Bluetooth and lets the balance list scan to its end. */
    private BleListActivity bleList(HomeActivity home) {
        WeighConnectActivity connect = weighConnect(home);
        // Choosing Bluetooth starts the balance list, and next() picks up that intent.
        App.click(connect, R.id.lr_ble);
        BleListActivity list = open(BleListActivity.class, next(connect));
        // Five seconds lets the list's scan time out. The refresh label then reads
        // BleListActivity1, which the following line checks.
        advance(5000);
        assertEquals(list.getString(R.string.BleListActivity1), list.tvBleRefresh.getText().toString());
        return list;
    }

    private BleListActivity connectedBleList(HomeActivity home) {
        BleListActivity list = bleList(home);
        // Row 0 is the balance, since the filter leaves only that row. Clicking it starts the
        // connection.
        list.lvFind.getAdapter().getView(0, null, list.lvFind).performClick();
        App.waitUntil(() -> EdmApplication.currentStaticDevice != null);
        // Lets the list's delayed step one second after a connection run before the test inspects
        // the list.
        advance(1000);
        return list;
    }

    @Test
    public void choosingTheConnectionSavesItAndShowsOrHidesTheWeighButton() {
        HomeActivity home = home();
        // A fresh sign-in has no connection type chosen, so the weigh button starts hidden.
        assertEquals(View.GONE, home.lrWeigh.getVisibility());
        WeighConnectActivity connect = weighConnect(home);
        assertEquals(home.getString(R.string.HomeActivity8), connect.tvCNull.getText().toString());

        App.click(connect, R.id.lr_ble);
        assertEquals(BleListActivity.class.getName(), next(connect).getComponent().getClassName());
        // The home screen reacts to the choice made on another screen and shows the weigh button
        // while the list opens.
        App.waitUntil(() -> home.lrWeigh.getVisibility() == View.VISIBLE);
        // The HomeActivity8 marker has moved from the "none" row to the Bluetooth row.
        assertEquals(home.getString(R.string.HomeActivity8), connect.tvCBle.getText().toString());

        App.click(connect, R.id.lr_null);
        // Choosing "none" hides the weigh button again.
        App.waitUntil(() -> home.lrWeigh.getVisibility() == View.GONE);
        WeighConnectActivity again = weighConnect(home);
        // A reopened screen shows the marker on "none" and an empty Bluetooth row, so the choice
        // was kept between visits.
        assertEquals(home.getString(R.string.HomeActivity8), again.tvCNull.getText().toString());
        assertEquals("", again.tvCBle.getText().toString());
    }

    @Test
    public void balanceListFindsConnectsRemembersAndReconnectsTheBalance() {
        BleListActivity list = bleList(home());
        // Only the name containing "ilabpower" is listed.
        assertEquals(1, list.lvFind.getAdapter().getCount());
        assertEquals(View.GONE, list.tvNodata.getVisibility());

        list.lvFind.getAdapter().getView(0, null, list.lvFind).performClick();
        App.waitUntil(() -> EdmApplication.currentStaticDevice != null);
        advance(1000);
        // A successful connection toasts BleListActivity7, saves the balance's name and moves it
        // from the found list to the connected list.
        assertTrue(ShadowToast.showedToast(list.getString(R.string.BleListActivity7)));
        assertEquals(BALANCE, SPUtil.getString("connected_device"));
        assertEquals(0, list.lvFind.getAdapter().getCount());
        View remembered = list.lvConnected.getAdapter().getView(0, null, list.lvConnected);
        assertEquals(BALANCE, ((TextView) remembered.findViewById(R.id.tv_device_name)).getText().toString());
        // The remembered row carries the device name and the BleListActivity12 status.
        assertEquals(list.getString(R.string.BleListActivity12), ((TextView) remembered.findViewById(R.id.tv_status)).getText().toString());
        // The test row only shows while a balance is connected.
        assertEquals(View.VISIBLE, list.lrBleTest.getVisibility());

        // The balance drops: the list says so, rescans and reconnects the saved balance.
        shadowOf(gatt()).notifyDisconnection(balance.getAddress());
        // A drop clears the static device, which is how the screens learn the balance is gone.
        App.waitUntil(() -> EdmApplication.currentStaticDevice == null);
        assertTrue(ShadowToast.showedToast(list.getString(R.string.BleListActivity16)));
        assertEquals(View.GONE, list.lrBleTest.getVisibility());
        // After the drop the list is scanning again, so the refresh label reads BleListActivity5
        // instead of BleListActivity1.
        assertEquals(list.getString(R.string.BleListActivity5), list.tvBleRefresh.getText().toString());
        // The rescan finds the saved name and connects that balance again without a click.
        advance(5000);
        App.waitUntil(() -> EdmApplication.currentStaticDevice != null);
        assertEquals(BALANCE, EdmApplication.currentStaticDevice.getName());
        // The remembered balance stays a single row after reconnecting.
        assertEquals(1, list.lvConnected.getAdapter().getCount());
    }

    @Test
    public void testRowSendsTheBalanceDataForParsing() {
        BleListActivity list = connectedBleList(home());
        App.click(list, R.id.lr_ble_test);
        // Before any data has arrived, tapping the test row only toasts BleListActivity6.
        assertEquals(list.getString(R.string.BleListActivity6), ShadowToast.getTextOfLatestToast());

        // A reading in the template's form. Tapping the row sends the latest data to the server
        // and toasts BleListActivity18 on success.
        send("N: +0012.3450 g");
        App.click(list, R.id.lr_ble_test);
        App.waitUntil(() -> list.getString(R.string.BleListActivity18).equals(ShadowToast.getTextOfLatestToast()));

        send("ERR 05");
        App.click(list, R.id.lr_ble_test);
        // Text the parse rule cannot read comes back as the server's message.
        App.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The data could not be parsed"));
    }

    @Test
    public void weighingByBluetoothShowsTheChosenReadingWithItsUnit() throws Exception {
        WeighActivity weigh = bluetoothWeigh();
        // The weigh screen starts on the net reading type.
        assertEquals("Net weight", weigh.tvJx.getText().toString());

        send("N: +0012.3450 g T: 1.2000 g");
        // The net value is shown with its unit and without sign or leading zeros: "+0012.3450 g"
        // becomes "12.3450g". The time of the reading is filled in as well.
        App.waitUntil(() -> "12.3450g".equals(weigh.tvExValue.getText().toString()));
        assertTrue(weigh.tvTimeTest.getText().length() > 0);

        // Another reading type shows its value from the same notification.
        App.click(weigh, R.id.tv_jx);
        // The reading-type picker is the latest popup, with its rows in list lv_pop.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop);
        // Row 1 is tare. Choosing it shows T's 1.2000 from the same notification without a new
        // send().
        types.getAdapter().getView(1, null, types).performClick();
        assertEquals("Tare", weigh.tvJx.getText().toString());
        assertEquals("1.2000g", weigh.tvExValue.getText().toString());

        // Text the server cannot read leaves the value and says why.
        send("ERR 05");
        App.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The data could not be parsed"));
        // The failed parse leaves the tare value that was already shown.
        assertEquals("1.2000g", weigh.tvExValue.getText().toString());
    }

    /** Home with Bluetooth chosen connects the saved balance; weighing E305 with it opens this screen. */
    private WeighActivity bluetoothWeigh() throws Exception {
        // The name is saved before home opens, so the home screen's scan knows which balance to
        // connect.
        SPUtil.putString("connected_device", BALANCE);
        HomeActivity home = home();
        App.click(weighConnect(home), R.id.lr_ble);
        // With Bluetooth chosen, the home screen scans for the saved balance and connects it.
        advance(100);
        App.waitUntil(() -> EdmApplication.currentStaticDevice != null
                && BleManager.getInstance().isConnected(EdmApplication.currentStaticDevice));
        // Clears the intents started so far (the connection screen and the balance list), so
        // next() below returns the weigh screen's intent.
        shadowOf(home).clearNextStartedActivities();

        // The first tap enters choosing mode, where tapping an experiment row selects it instead
        // of opening it.
        home.lrWeigh.performClick();
        // E305 is found by its id, not by position. Its instrument must be the seed balance's
        // model 501.
        for (int i = 0; i < home.mExperimentRowBeanList.size(); i++) {
            if ("E305".equals(home.mExperimentRowBeanList.get(i).getExperimentId())) {
                home.mExperimentListAdapter.getView(i, null, home.mLvExperiment).performClick();
            }
        }
        Thread.sleep(1600); // the weigh button ignores a second tap within 1.5 s
        // The second tap confirms the chosen experiment and starts the weigh screen with its
        // instrument.
        home.lrWeigh.performClick();
        Intent toWeigh = next(home);
        CollectionBean instrument = (CollectionBean) toWeigh.getSerializableExtra("currentCollectionBean");
        assertEquals("501", instrument.getInstrumentModel().getInstrumentId());

        WeighActivity weigh = open(WeighActivity.class, toWeigh);
        // Waits until the sample name has loaded and the refresh button is hidden before time is
        // advanced.
        App.waitUntil(() -> "Reference standard".equals(weigh.etName.getText().toString())
                && weigh.btnRefresh.getVisibility() == View.GONE);
        // One second lets the weigh screen's delayed step run, and it reports WeighActivity19.
        advance(1000);
        App.waitUntil(() -> ShadowToast.showedToast(weigh.getString(R.string.WeighActivity19)));
        return weigh;
    }

    /** A list opened now connects the balance: it is the screen that must handle the balance's next drop. */
    private void dropReachesTheOpenList() {
        // Opened directly instead of from the connection screen, so only this screen and what
        // earlier tests left behind hold the balance.
        BleListActivity list = open(BleListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BleListActivity.class));
        advance(5000);
        list.lvFind.getAdapter().getView(0, null, list.lvFind).performClick();
        App.waitUntil(() -> EdmApplication.currentStaticDevice != null);
        advance(1000);
        shadowOf(gatt()).notifyDisconnection(balance.getAddress());
        App.waitUntil(() -> EdmApplication.currentStaticDevice == null);
        // The hidden test row shows that this list, not the screen destroyed earlier, handled the
        // drop.
        assertEquals(View.GONE, list.lrBleTest.getVisibility());
        advance(5000);
        App.waitUntil(() -> EdmApplication.currentStaticDevice != null); // the list reconnects it
    }

    @Test
    public void weighingScreenClosedByADropLeavesTheNextDropToTheOpenList() throws Exception {
        // The weigh screen finishes when the balance drops. It is then destroyed so that it is out
        // of the way when the next drop comes.
        WeighActivity weigh = bluetoothWeigh();
        shadowOf(gatt()).notifyDisconnection(balance.getAddress());
        App.waitUntil(weigh::isFinishing);
        // The weigh screen is the last controller opened, so it is destroyed here ahead of
        // tearDown.
        screens.get(screens.size() - 1).pause().stop().destroy();
        dropReachesTheOpenList();
    }

    @Test
    public void listClosedWithoutABalanceLeavesTheNextDropToTheOpenList() {
        // A list that scans and closes without connecting must not keep the next drop for itself.
        open(BleListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BleListActivity.class));
        advance(5000);
        screens.get(screens.size() - 1).pause().stop().destroy();
        dropReachesTheOpenList();
    }

    @Test
    public void connectionTypeAnsweredWithAnErrorEndsTheLoading() {
        App.signIn();
        // The next request whose path ends in Conn gets status 500, which makes the connection
        // type fail to load.
        StubServer.fault("{\"path\": \"/Conn$\", \"status\": 500}");
        WeighConnectActivity connect = open(WeighConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeighConnectActivity.class));
        // The failure ends in the loading_failure toast and a dismissed progress dialog.
        App.waitUntil(() -> connect.getString(R.string.loading_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(connect.progressDialog.isShowing());
    }

    @Test
    public void firstLaunchScansOnceLocationIsGrantedInTheFirstPermissionDialog() {
        String[] location = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // Location is denied so that opening the list starts the permission dispatcher's request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        BleListActivity list = open(BleListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BleListActivity.class));
        // Android answers the screen's own location request at once, empty, while the dispatcher's is open.
        list.onRequestPermissionsResult(shadowOf(list).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        // Granted before the dispatcher's result arrives, as the user allows it in that dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // The dispatcher's result lists the permissions in another order than the request, each
        // granted. The scan must still start.
        list.onRequestPermissionsResult(BleListActivityPermissionsDispatcher.REQUEST_SHOWBLEPERMISSION,
                new String[]{"android.permission.BLUETOOTH", location[1], location[0], "android.permission.BLUETOOTH_ADMIN"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After the scan's time-out the balance is listed and the refresh row is enabled again.
        advance(5000);
        assertEquals(1, list.lvFind.getAdapter().getCount());
        assertTrue(list.lrBleRefresh.isEnabled());
    }

    @Test
    public void connectedBalanceThatNoLongerAdvertisesStillShowsConnected() {
        BleListActivity list = connectedBleList(home());
        // With no name, the scan's name rule no longer reports the balance.
        shadowOf(balance).setName(null); // the scan's name rule no longer reports it
        // A rescan that does not find the connected balance must not mark it as disconnected.
        App.click(list, R.id.lr_ble_refresh);
        advance(5000);
        // The scan has ended, and the remembered balance still shows the BleListActivity12
        // connected status.
        assertEquals(list.getString(R.string.BleListActivity1), list.tvBleRefresh.getText().toString());
        View remembered = list.lvConnected.getAdapter().getView(0, null, list.lvConnected);
        assertEquals(list.getString(R.string.BleListActivity12), ((TextView) remembered.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void parseRuleTakesTheNumberAfterEachLabelOfTheTemplate() throws Exception {
        App.signIn();
        // Calls the parse API directly, with the instrument id, Bluetooth name and raw text the
        // screens would send.
        AnalyzeBlePram pram = new AnalyzeBlePram();
        pram.setInstrumentId(501);
        pram.setBluetooth(BALANCE);
        // Three lines, labelled G, T and N, use "=", ":" and a space as separators, in an order
        // different from the template's.
        pram.setOriginalData("G=13.5 g\r\nT: -0.250 g\r\nN +0013.750g");
        AnalyzeBleBean parsed = APIInterface.getIdsAPIInterface().getBleInfo(pram).execute().body();
        assertEquals(0, parsed.getCode());
        StringBuilder readings = new StringBuilder();
        for (AnalyzeBleBean.ResultBean r : parsed.getResult()) {
            readings.append(r.getParseReadId()).append('=').append(r.getData()).append(' ');
        }
        // The results come back ordered by reading id. N's "+0013.750" becomes 13.750, T keeps its
        // sign as -0.250 and G gives 13.5.
        assertEquals("1001=13.750 1002=-0.250 1003=13.5 ", readings.toString());

        // A template reading without a label takes the first number (instrument 502).
        pram.setInstrumentId(502);
        pram.setBluetooth("ilabpower-0002");
        pram.setOriginalData("ST,GS,+00005.12 mg");
        // "ST,GS,+00005.12 mg" has no label for the reading, so its first number "+00005.12"
        // becomes 5.12.
        assertEquals("5.12", APIInterface.getIdsAPIInterface().getBleInfo(pram).execute().body().getResult().get(0).getData());

        // The name must be the instrument's Bluetooth name.
        pram.setBluetooth(BALANCE);
        // Instrument 502 with the name of instrument 501's balance is refused with code 1.
        assertEquals(1, APIInterface.getIdsAPIInterface().getBleInfo(pram).execute().body().getCode());
    }
}
