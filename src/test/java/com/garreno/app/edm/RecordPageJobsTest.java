/*
 * Runs the jobs of an experiment's record page under Robolectric against the stub server, with one
 * test for each job. Each test reaches the page the way a user does. It builds the section list,
 * finds the row whose label matches, clicks it, and builds the page from the intent that click
 * started. Helpers read the page's message adapter counting back from the newest entry, type and
 * send input, write a PNG into the cache directory and return its path as a picker result. Results
 * are read from Robolectric shadows: started intents, toasts, dialogs, popups and web view loads.
 */
package com.garreno.app.edm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.app.R;
import com.garreno.app.edm.messages.BrowserImageActivity;
import com.garreno.app.edm.models.MyMessage;
import com.garreno.net.ServerGenerator;
import com.garreno.testsupport.App;
import com.garreno.testsupport.StubServer;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

/**
 * Issue 6, the record page: a section opened from the experiment's section list, against the stub
 * server. One test a job.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPageJobsTest {

    /** A 1x1 PNG. */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    /** Signs in with fresh server data and opens the section. */
    private static ExperimentPageActivity open(String experimentId, String section) {
        // openSection alone skips these two calls. That lets a test reopen a section later in the
        // same run and see what it saved there.
        App.useStubServer();
        App.signIn();
        return openSection(experimentId, section);
    }

    /** Opens the experiment's section list and taps the section, as the app joins them. */
    private static ExperimentPageActivity openSection(String experimentId, String section) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExperimentEditListActivity.class)
                .putExtra("experimentId", experimentId).putExtra("title", experimentId);
        ExperimentEditListActivity list = Robolectric.buildActivity(ExperimentEditListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_compound_wiki_info);
        // A one-slot array is used because the lambda can only capture effectively final locals.
        // The value -1 means no match yet, and the loop does not break, so if two rows share the
        // label the later one wins.
        int[] at = {-1};
        App.waitUntil(() -> {
            for (int i = 0; i < rows.getCount(); i++) {
                // Rows are built from the adapter rather than read as laid-out children, so a row
                // is found even if it is off screen.
                View row = rows.getAdapter().getView(i, null, rows);
                if (((TextView) row.findViewById(R.id.tv1)).getText().toString().equals(section)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The clicked view is null. The listener receives only the position and id, and both are
        // set to the found index.
        rows.performItemClick(null, at[0], at[0]);
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands out started intents one at a time, so intents for any other
        // activity are consumed and skipped until the page's intent appears.
        App.waitUntil(() -> {
            Intent started = shadowOf(list).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(ExperimentPageActivity.class.getName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        // Building the page from the captured intent gives it exactly the extras the list put in.
        // The following wait makes sure the first page of history has arrived before any test
        // reads it.
        ExperimentPageActivity page = Robolectric.buildActivity(ExperimentPageActivity.class, next[0]).setup().get();
        App.waitUntil(() -> adapter(page).getCount() > 0);
        return page;
    }

    /**
     * The cast is unchecked: the message list's adapter is taken to hold MyMessage items.
     */
    @SuppressWarnings("unchecked")
    private static MsgListAdapter<MyMessage> adapter(ExperimentPageActivity page) {
        return (MsgListAdapter<MyMessage>) ((MessageList) page.findViewById(R.id.msg_list)).getAdapter();
    }

    /** back = 0 is the newest message, shown last. */
    private static MyMessage newest(ExperimentPageActivity page, int back) {
        // The index counts from the end. With 10 items, back 0 reads item 9 and back 1 reads item
        // 8.
        return adapter(page).getItem(adapter(page).getCount() - 1 - back);
    }

    /** The row on screen of a message counted from the newest. */
    private static View row(ExperimentPageActivity page, int back) {
        ListView list = page.findViewById(R.id.msg_list);
        // The same counting is applied to the visible children, so it matches newest() only while
        // the newest rows are laid out.
        return list.getChildAt(list.getChildCount() - 1 - back);
    }

    private static EditText input(ExperimentPageActivity page) {
        return page.findViewById(R.id.chat_input_view_input);
    }

    private static void send(ExperimentPageActivity page, String text) {
        // The message is sent through the send button, so the page's own handler builds it, and
        // typedTextShowsAsOwnBubbleWithTheTime shows that handler clears the input.
        input(page).setText(text);
        App.click(page, R.id.chat_input_view_send);
    }

    private static String picture(String name) throws IOException {
        // Each name maps to its own file in the cache directory, and reusing a name overwrites
        // that file. The returned path is what the picker result carries back.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PICTURE);
        }
        return file.getPath();
    }

    /** Answers the picture choice that the page started, as the picker stand-in does. */
    private static ShadowActivity.IntentForResult pick(ExperimentPageActivity page, int item, boolean realImg,
                                                       String... paths) {
        // The more panel is opened first, then the given camera or gallery button is clicked. The
        // test asserts that the page asked for the picker and answers with the paths and the
        // isRealImg flag. The started request is returned so that callers can check its request
        // code.
        App.click(page, R.id.chat_input_view_more);
        App.click(page, item);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PictureSelectorActivity.EXTRA_RESULT_MEDIA, new ArrayList<>(Arrays.asList(paths)))
                .putExtra("isRealImg", realImg));
        return started;
    }

    /**
     * Returns true only if each of the newest count entries is an own image with SEND_SUCCEED. A
     * count of 0 returns true at once. As a wait condition, it holds until the uploads have
     * finished.
     */
    private static boolean sentImages(ExperimentPageActivity page, int count) {
        for (int i = 0; i < count; i++) {
            MyMessage m = newest(page, i);
            if (m.getType() != IMessage.MessageType.SEND_IMAGE.ordinal()
                    || m.getMessageStatus() != IMessage.MessageStatus.SEND_SUCCEED) {
                return false;
            }
        }
        return true;
    }

    private static PopupWindow popup() {
        // Reads the popup shown last anywhere in the application, not only on the page, so it must
        // be called right after the action that opens the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void pastEntriesShowAsBubblesAndPullingDownLoadsOlderPages() {
        ExperimentPageActivity page = open("E102", "Procedure");
        // The seeded E102 Procedure section shows ten entries, and the newest one is an image. One
        // pull adds two older entries, making 12, and the oldest then sits at index 0.
        assertEquals(10, adapter(page).getCount());
        MyMessage image = newest(page, 0);
        assertEquals(IMessage.MessageType.RECEIVE_IMAGE.ordinal(), image.getType());
        assertEquals(ServerGenerator.getPhotoURL() + "/upload/seed/tlc-plate.png", image.getMediaFilePath());
        MyMessage text = newest(page, 1);
        assertEquals(IMessage.MessageType.RECEIVE_TEXT.ordinal(), text.getType());
        assertEquals("Cooled to room temperature and diluted with ethyl acetate.", text.getText());
        assertEquals("Li Lei", text.getFromUser().getDisplayName());

        pull(page);
        App.waitUntil(() -> adapter(page).getCount() == 12);
        assertEquals("Weighed 4-bromoanisole (374 mg, 2.0 mmol) into a 25 mL flask.", adapter(page).getItem(0).getText());
    }

    /** Pulls the message list down, which asks for the next older page. */
    private static void pull(ExperimentPageActivity page) {
        View ptr = page.findViewById(R.id.pull_to_refresh_layout);
        // A single drag on the refresh layout at x 100, from y 20 down to y 400, sent as down,
        // move and up events 10 ms apart.
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void aPullThatFailsEndsAndTheNextPullLoadsThatPage() {
        ExperimentPageActivity page = open("E102", "Procedure");
        // The first fault drops the history request, and the test only waits for some new toast.
        // The second fault answers with status 500 and expects the loading_failure text.
        StubServer.fault("{\"path\": \"Editor/History\", \"drop\": true}");
        int toasts = ShadowToast.shownToastCount();
        pull(page);
        App.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        StubServer.fault("{\"path\": \"Editor/History\", \"status\": 500}");
        pull(page);
        App.waitUntil(() -> page.getString(R.string.loading_failure).equals(ShadowToast.getTextOfLatestToast()));
        // No new fault is set for this pull, and the list must still reach 12 entries. So neither
        // failed pull moved the paging past the page it missed.
        pull(page);
        App.waitUntil(() -> adapter(page).getCount() == 12);
    }

    @Test
    public void typedTextShowsAsOwnBubbleWithTheTime() {
        ExperimentPageActivity page = open("E101", "Procedure");
        send(page, "Stirred overnight.");
        MyMessage sent = newest(page, 0);
        assertEquals(IMessage.MessageType.SEND_TEXT.ordinal(), sent.getType());
        assertEquals(IMessage.MessageStatus.SEND_SUCCEED, sent.getMessageStatus());
        assertEquals("Stirred overnight.", sent.getText());
        assertEquals("Li Lei", sent.getFromUser().getDisplayName());
        // The time is checked by format only, such as 09:05, because the clock value changes from
        // run to run.
        assertTrue(sent.getTimeString().matches("\\d\\d:\\d\\d"));
        assertEquals("", input(page).getText().toString());
    }

    @Test
    public void recordButtonTurnsSpokenWordsIntoInputText() {
        ExperimentPageActivity page = open("E101", "Procedure");
        input(page).setText("Observed: ");
        // The voice button brings up the record button. Clicking it shows a dialog whose view is
        // an EditText, and the test types into it and confirms.
        App.click(page, R.id.chat_input_view_voice);
        App.click(page, R.id.chat_input_view_record);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("colour changed to yellow");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settle lets posted work run. The check shows that the spoken text is appended to
        // what the input already held, not put in its place.
        App.settle(100);
        assertEquals("Observed: colour changed to yellow", input(page).getText().toString());
    }

    @Test
    public void photosAndGalleryPicturesAreUploadedAndShown() throws Exception {
        ExperimentPageActivity page = open("E101", "Procedure");
        // The camera request code is pinned at 188. After the camera result, the page starts a
        // second request with code 257. Answering it with the same KEY_PICK_LIST it was given
        // sends the picture.
        ShadowActivity.IntentForResult camera = pick(page, R.id.chat_input_view_take_picture, false, picture("camera.png"));
        assertEquals(188, camera.requestCode);
        ShadowActivity.IntentForResult preview = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(257, preview.requestCode);
        shadowOf(page).receiveResult(preview.intent, Activity.RESULT_OK, new Intent()
                .putExtra("KEY_PICK_LIST", (Serializable) preview.intent.getParcelableArrayListExtra("KEY_PICK_LIST")));
        App.waitUntil(() -> sentImages(page, 1));
        String url = newest(page, 0).getUrl();
        assertTrue(url.startsWith(ServerGenerator.getPhotoURL() + "/upload/"));
        // The uploaded file's content length must equal the PNG's bytes, so the server got the
        // whole picture.
        assertEquals(PICTURE.length, new URL(url).openConnection().getContentLength());

        // Two gallery pictures add two more sent images, which brings the total of the newest own
        // images to three.
        assertEquals(1, pick(page, R.id.chat_input_view_gallery, false, picture("a.png"), picture("b.png")).requestCode);
        App.waitUntil(() -> sentImages(page, 3));
    }

    @Test
    public void materielOfTheExperimentFillsTheInput() {
        ExperimentPageActivity page = open("E101", "Procedure");
        App.click(page, R.id.chat_input_view_more);
        App.click(page, R.id.chat_input_view_materiel);
        App.waitUntil(() -> popup() != null);
        ListView items = popup().getContentView().findViewById(R.id.lv_pop);
        // E101 has five materiel entries. Each click replaces the input rather than appending to
        // it: after the click on index 3, only that entry is left.
        assertEquals(5, items.getCount());
        items.getAdapter().getView(0, null, items).performClick();
        assertEquals("4-Bromoanisole(187mg,1.0mmol,104-92-7)", input(page).getText().toString());
        items.getAdapter().getView(3, null, items).performClick();
        assertEquals("1,4-Dioxane(5mL)", input(page).getText().toString());
    }

    @Test
    public void ownBubblesCanBeCopiedOrRecalledAndImagesOpen() {
        ExperimentPageActivity page = open("E102", "Procedure");
        send(page, "Filtered through Celite.");
        // A long press on the newest text bubble opens a popup. Copy puts the text on the
        // clipboard and also back into the input.
        row(page, 0).findViewById(R.id.msg_list_adapter_text).performLongClick();
        ((TextView) popup().getContentView().findViewById(R.id.tv_copy)).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Filtered through Celite.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Filtered through Celite.", input(page).getText().toString());

        // The input is cleared first so the later check proves that recall-edit brought the text
        // back from the recalled message.
        input(page).setText("");
        row(page, 0).findViewById(R.id.msg_list_adapter_text).performLongClick();
        ((TextView) popup().getContentView().findViewById(R.id.tv_recall)).performClick();
        App.settle(100);
        assertEquals(IMessage.MessageStatus.RE_CALL, newest(page, 0).getMessageStatus());
        row(page, 0).findViewById(R.id.msg_list_adapter_recall_edit).performClick();
        assertEquals("Filtered through Celite.", input(page).getText().toString());

        // After one send, row 1 holds the seeded image that was the newest entry before. The
        // browser activity gets its message id and a path list that includes its image.
        row(page, 1).findViewById(R.id.msg_list_adapter_image).performClick();
        Intent browse = shadowOf(page).getNextStartedActivity();
        assertEquals(BrowserImageActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(newest(page, 1).getMsgId(), browse.getStringExtra("msgId"));
        assertTrue(browse.getStringArrayListExtra("pathList").contains(newest(page, 1).getMediaFilePath()));
        // Building the browser activity checks that it can start from the intent the page
        // produced.
        Robolectric.buildActivity(BrowserImageActivity.class, browse).setup();
    }

    @Test
    public void savingAsksWhileUploadsArePendingAndCommitsSentEntries() throws Exception {
        ExperimentPageActivity page = open("E101", "Results");
        send(page, "White solid, mp 88 C.");
        pick(page, R.id.chat_input_view_gallery, true, picture("tlc.png"));
        // The upload's answer is not taken before the looper runs, so it is still pending.
        page.findViewById(R.id.ll_titlebar_right_root).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.ExperimentPageActivity2), shadowOf(ask).getMessage().toString());
        // After the negative answer, the test waits for the upload to succeed and saves again.
        // That second save must finish the page.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.waitUntil(() -> sentImages(page, 1));
        String url = newest(page, 0).getUrl();
        App.click(page, R.id.ll_titlebar_right_root);
        App.waitUntil(page::isFinishing);

        // The section is reopened without a new sign-in, so the saved entries come back. The
        // newest is the image, whose media path is the uploaded URL, then the typed text, then a
        // seeded entry.
        ExperimentPageActivity again = openSection("E101", "Results");
        assertEquals(url, newest(again, 0).getMediaFilePath());
        assertEquals("White solid, mp 88 C.", newest(again, 1).getText());
        assertEquals("Isolated yield 86 %.", newest(again, 2).getText());

        // An entry that was sent but not saved makes back show alertDialog. Its yes button
        // finishes the page.
        send(again, "Not saved.");
        again.onBackPressed();
        assertTrue(again.alertDialog.isShowing());
        again.alertDialog.getWindow().findViewById(R.id.yes).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void historyTabShowsTheCompiledSectionAndPreviewTabTheWebPreview() {
        ExperimentPageActivity page = open("E102", "Procedure");
        App.click(page, R.id.tv_experiment_history);
        WebView history = page.findViewById(R.id.wb_experiment_history);
        // The history tab loads compiled HTML with a base URL. The text entries show as paragraphs
        // and images as img tags with the absolute photo URL.
        App.waitUntil(() -> shadowOf(history).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(history).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p>Weighed 4-bromoanisole (374 mg, 2.0 mmol) into a 25 mL flask.</p>"));
        assertTrue(html.contains("<img src='" + ServerGenerator.getPhotoURL() + "/upload/seed/tlc-plate.png'"));

        App.click(page, R.id.tv_experiment_all_pdf);
        WebView preview = page.findViewById(R.id.wb_experiment_preview);
        // The preview tab loads the web URL followed by the experiment id, and a ucStorage cookie
        // must be set for that URL.
        String url = ServerGenerator.getWebUrl() + "E102";
        assertEquals(url, shadowOf(preview).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("ucStorage="));
    }
}
