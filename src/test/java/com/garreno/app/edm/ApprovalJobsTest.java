/*
 * Exercises the approval flow against StubServer through its screens. It covers the review
 * screen's approve and reject dialogs, the sign and recall icon of the preview and review screens,
 * and the approver picker; a final test calls the flow API directly. Tests sign in as the
 * submitter or the approver, open a screen with the extras it reads, and act through the shared
 * input dialog, where content1 holds the password, content2 the comment and content3 the
 * preselected approver. Picker results are handed back with receiveResult, and outcomes are
 * checked by finishing, toasts, signSubmitFlag, icon resources or the approver's pending list.
 */
package com.garreno.app.edm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.app.R;
import com.garreno.bean.ApproveBean;
import com.garreno.bean.ApprovePageResponseBean;
import com.garreno.bean.NextMansBean;
import com.garreno.bean.RequestBean;
import com.garreno.net.APIInterface;
import com.garreno.net.EdmServices;
import com.garreno.net.ServerGenerator;
import com.garreno.testsupport.App;
import com.garreno.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 7: review, approve, reject, sign, recall and the approver picker, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalJobsTest {

    @Before
    public void setUp() {
        App.useStubServer();
    }

    /** The review screen as the home screen's approvals list opens it. */
    private static ExperimentApproveActivity openReview(String id, String applyId, boolean canApprove) {
        // canApprove decides whether the approve bar shows, and experimentId picks the page loaded
        // in the web view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExperimentApproveActivity.class)
                .putExtra("experimentId", id).putExtra("applyId", applyId).putExtra("title", "Run")
                .putExtra("canApprove", canApprove);
        return Robolectric.buildActivity(ExperimentApproveActivity.class, intent).setup().get();
    }

    /** The full review of E101 as its section list opens it, once its sign candidates arrived. */
    private static ExperimentEditListPreivewActivity openPreview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExperimentEditListPreivewActivity.class)
                .putExtra("experimentId", "E101").putExtra("title", "Run");
        ExperimentEditListPreivewActivity preview =
                Robolectric.buildActivity(ExperimentEditListPreivewActivity.class, intent).setup().get();
        // Waits until both sign candidates have arrived, so a sign tap has an approver to
        // preselect.
        App.waitUntil(() -> preview.approverSignBeans.size() == 2);   // Flow/PreSubmit
        return preview;
    }

    /** Taps approve until its dialog shows the preselected approver (Flow/PreApprove), and returns it. */
    private static Dialog acceptDialog(ExperimentApproveActivity review) {
        // The approve tap is repeated inside the condition until the dialog shows an approver,
        // since the approver line can still be empty on the first tap; the dialog from the last
        // tap is returned.
        App.waitUntil(() -> {
            review.findViewById(R.id.flAccept).performClick();
            return !approverLine(inputDialog()).isEmpty();
        });
        return inputDialog();
    }

    /** The input dialog (popup_ll_input) on screen. */
    private static Dialog inputDialog() {
        // Scans the shown dialogs newest first and returns the first one still showing that holds
        // content1, or null if there is none.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.content1) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static void fill(Dialog dialog, String password, String comment) {
        ((EditText) dialog.findViewById(R.id.content1)).setText(password);
        ((EditText) dialog.findViewById(R.id.content2)).setText(comment);
        dialog.findViewById(R.id.ok).performClick();
    }

    private static String approverLine(Dialog dialog) {
        TextView line = dialog.findViewById(R.id.content3);
        // A hidden approver line reads as empty, which is how the recall dialog is told apart from
        // the sign and approve dialogs.
        return line.getVisibility() == View.VISIBLE ? line.getText().toString() : "";
    }

    /**
     * Asks for page 1 of the approval list as the signed-in user and collects its experiment IDs.
     */
    private static List<String> pendingForMe() throws Exception {
        List<String> ids = new ArrayList<>();
        for (ApprovePageResponseBean.RowsBean row : APIInterface.getAPIInterface()
                .getApprovePage(new RequestBean(1)).execute().body().getRows()) {
            ids.add(row.getExperimentId());
        }
        return ids;
    }

    private static int resourceOf(ImageView view) {
        // The drawable's source resource id lets the icon be compared with R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * With canApprove, the bar is visible and the web view loads the web URL plus E104; without
     * it, the bar is GONE.
     */
    @Test
    public void reviewShowsThePreviewAndTheApproveBarOnlyWhenAllowed() {
        App.signIn(App.APPROVER, App.APPROVER_PASSWORD);
        ExperimentApproveActivity review = openReview("E104", "A104", true);
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_approve_bar).getVisibility());
        assertEquals(ServerGenerator.getWebUrl() + "E104",
                shadowOf((WebView) review.findViewById(R.id.wb_experiment_approve)).getLastLoadedUrl());
        assertEquals(View.GONE, openReview("E104", "A104", false).findViewById(R.id.ll_approve_bar).getVisibility());
    }

    /**
     * A wrong password leaves the review open with a toast. The picker then swaps Han Meimei for
     * Zhang Wei, and the right password approves to Zhang Wei, finishing with RESULT_OK and
     * dropping E104 from the pending list.
     */
    @Test
    public void approveWithChosenApproversAndTheRightPassword() throws Exception {
        App.signIn(App.APPROVER, App.APPROVER_PASSWORD);
        ExperimentApproveActivity review = openReview("E104", "A104", true);
        // Flow/PreApprove: the first of the two free candidates is preselected
        Dialog dialog = acceptDialog(review);
        assertTrue(approverLine(dialog).endsWith("Han Meimei"));
        fill(dialog, "wrong-password", "Looks fine");
        App.waitUntil(() -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(review.isFinishing());

        dialog.findViewById(R.id.content3).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(ApproversActivity.class.getName(), picker.intent.getComponent().getClassName());
        ApproversActivity approvers = Robolectric.buildActivity(ApproversActivity.class, picker.intent).setup().get();
        ListView lv = approvers.findViewById(R.id.lv);
        lv.performItemClick(null, 0, 0);     // untick Han Meimei
        lv.performItemClick(null, 1, 1);     // tick Zhang Wei
        approvers.findViewById(R.id.tv_sure).performClick();
        // The picker's result intent is delivered back to the review by hand, together with the
        // request intent, in place of the system.
        shadowOf(review).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(approvers).getResultIntent());

        Dialog again = inputDialog();
        assertTrue(approverLine(again).endsWith("Zhang Wei"));
        fill(again, App.APPROVER_PASSWORD, "Looks fine");
        App.waitUntil(review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertFalse(pendingForMe().contains("E104"));
    }

    /**
     * A cancelled picker with no data keeps the preselected Han Meimei, and the approval still
     * goes through.
     */
    @Test
    public void backingOutOfTheApproverPickerStillApprovesToTheShownApprover() {
        App.signIn(App.APPROVER, App.APPROVER_PASSWORD);
        ExperimentApproveActivity review = openReview("E104", "A104", true);
        acceptDialog(review).findViewById(R.id.content3).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(review).getNextStartedActivityForResult();
        shadowOf(review).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        Dialog again = inputDialog();
        assertTrue(approverLine(again).endsWith("Han Meimei"));
        fill(again, App.APPROVER_PASSWORD, "Looks fine");
        App.waitUntil(review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
    }

    /**
     * Rejecting with an empty reason shows ExperimentApproveActivity5 and keeps the dialog; with a
     * reason, the review finishes and E104 leaves the pending list.
     */
    @Test
    public void rejectNeedsPasswordAndReason() throws Exception {
        App.signIn(App.APPROVER, App.APPROVER_PASSWORD);
        ExperimentApproveActivity review = openReview("E104", "A104", true);
        review.findViewById(R.id.flRefuse).performClick();
        Dialog dialog = inputDialog();
        fill(dialog, App.APPROVER_PASSWORD, "");
        assertEquals(review.getString(R.string.ExperimentApproveActivity5), ShadowToast.getTextOfLatestToast());
        fill(dialog, App.APPROVER_PASSWORD, "Yield missing");
        App.waitUntil(review::isFinishing);
        assertFalse(pendingForMe().contains("E104"));
    }

    /**
     * With signSubmitFlag 1 the icon is sign-up; signing with the submitter's password sets the
     * flag to 2 and the icon to sign-back.
     */
    @Test
    public void signSubmitsToTheChosenApproverAndTurnsTheIconToRecall() {
        App.signIn();
        SPUtil.putInt("signSubmitFlag", 1);
        ExperimentEditListPreivewActivity preview = openPreview();
        ImageView sign = preview.findViewById(R.id.iv_sign);
        assertEquals(R.drawable.icon_sign_up, resourceOf(sign));

        sign.performClick();
        Dialog dialog = inputDialog();
        assertTrue(approverLine(dialog).endsWith("Han Meimei"));
        fill(dialog, App.USER_PASSWORD, "Experiment finished");
        App.waitUntil(() -> SPUtil.getInt("signSubmitFlag") == 2);
        assertEquals(R.drawable.icon_sign_back, resourceOf(sign));
    }

    @Test
    public void backingOutOfTheApproverPickerStillSignsToTheShownApprover() {
        App.signIn();
        SPUtil.putInt("signSubmitFlag", 1);
        ExperimentEditListPreivewActivity preview = openPreview();
        preview.findViewById(R.id.iv_sign).performClick();
        inputDialog().findViewById(R.id.content3).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(preview).getNextStartedActivityForResult();
        shadowOf(preview).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        Dialog again = inputDialog();
        assertTrue(approverLine(again).endsWith("Han Meimei"));
        fill(again, App.USER_PASSWORD, "Experiment finished");
        App.waitUntil(() -> SPUtil.getInt("signSubmitFlag") == 2);
    }

    /**
     * With signSubmitFlag 2 the icon means recall. Its dialog has no approver line, and an empty
     * reason is refused with no_back_reason. Giving a reason sets the flag back to 1, reloads the
     * two candidates and restores the sign-up icon.
     */
    @Test
    public void recallNeedsAReasonAndTurnsTheIconBackToSign() {
        App.signIn();
        SPUtil.putInt("signSubmitFlag", 2);
        ExperimentApproveActivity review = openReview("E104", "A104", false);
        ImageView sign = review.findViewById(R.id.iv_sign);
        sign.performClick();
        assertEquals("", approverLine(inputDialog()));
        fill(inputDialog(), App.USER_PASSWORD, "");
        assertEquals(review.getString(R.string.no_back_reason), ShadowToast.getTextOfLatestToast());

        sign.performClick();
        fill(inputDialog(), App.USER_PASSWORD, "Forgot the yield");
        App.waitUntil(() -> SPUtil.getInt("signSubmitFlag") == 1 && review.approverSignBeans.size() == 2);
        assertEquals(R.drawable.icon_sign_up, resourceOf(sign));
    }

    /**
     * Starts with three names; confirming with none ticked gives ApproversActivity3. The filter
     * Zhang leaves two rows, so positions 0 and 1 tick Zhang Wei and Zhang San. Clearing the
     * filter shows all three again, and the returned list reads false, true, true, so ticks stay
     * with the beans rather than with row positions.
     */
    @Test
    public void approverPickerFiltersByNameAndReturnsTheTickedOnes() {
        List<NextMansBean.ResponseBean.ApproversBean> beans = new ArrayList<>();
        for (String name : Arrays.asList("Han Meimei", "Zhang Wei", "Zhang San")) {
            NextMansBean.ResponseBean.ApproversBean bean = new NextMansBean.ResponseBean.ApproversBean();
            bean.setUserName(name);
            beans.add(bean);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproversActivity.class)
                .putExtra("approverBeans", (Serializable) beans);
        ApproversActivity picker = Robolectric.buildActivity(ApproversActivity.class, intent).setup().get();
        ListView lv = picker.findViewById(R.id.lv);
        picker.findViewById(R.id.tv_sure).performClick();
        assertEquals(picker.getString(R.string.ApproversActivity3), ShadowToast.getTextOfLatestToast());

        ((EditText) picker.findViewById(R.id.et_approve)).setText("Zhang");
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        lv.performItemClick(null, 1, 1);
        ((EditText) picker.findViewById(R.id.et_approve)).setText("");
        assertEquals(3, lv.getAdapter().getCount());
        picker.findViewById(R.id.tv_sure).performClick();

        List<NextMansBean.ResponseBean.ApproversBean> back = (List<NextMansBean.ResponseBean.ApproversBean>)
                shadowOf(picker).getResultIntent().getSerializableExtra("approverBeans");
        assertEquals(Arrays.asList(false, true, true),
                Arrays.asList(back.get(0).isChecked(), back.get(1).isChecked(), back.get(2).isChecked()));
    }

    /** The flow itself: two approval steps, then finished; each step checks the password. */
    @Test
    public void theFlowMovesThroughItsStepsAndChecksPasswords() throws Exception {
        App.signIn();
        // Result code 101 marks a refused step and 100 an accepted one. A wrong password fails,
        // the right one submits to approver 2, and a recall with the approver's password fails.
        assertEquals(101, flow("submit", "E102", App.USER_PASSWORD + "x", 2).getResultCode());
        assertEquals(100, flow("submit", "E102", App.USER_PASSWORD, 2).getResultCode());
        assertEquals(101, flow("recall", "E102", App.APPROVER_PASSWORD, null).getResultCode());

        App.signIn(App.APPROVER, App.APPROVER_PASSWORD);
        assertTrue(pendingForMe().contains("E102"));
        // The approver passes the experiment on to approver 4, after which it is no longer pending
        // for them.
        assertEquals(100, flow("approve", "E102", App.APPROVER_PASSWORD, 4).getResultCode());
        assertFalse(pendingForMe().contains("E102"));

        App.signIn("13800000004", "Admin1234");
        ApproveBean pre = new ApproveBean();
        pre.setExperimentId("E102");
        // For account 13800000004 the flow reports no next node, so its approval carries no
        // approvers; a second approve after that is refused.
        assertFalse(APIInterface.getAPIInterface().getApprovers(pre).execute().body().getResponse().isIsDisplayNextNode());
        assertEquals(100, flow("approve", "E102", "Admin1234", null).getResultCode());
        assertEquals(101, flow("approve", "E102", "Admin1234", null).getResultCode());
    }

    /**
     * Builds one flow request: the password is sent as its MD5, the comment is c, and approvers
     * are set only when given. submit also sets type 1, recall uses its own call, and any other
     * action string approves.
     */
    private static com.garreno.bean.ResultBean flow(String action, String id, String password, Integer approver)
            throws Exception {
        ApproveBean bean = new ApproveBean();
        bean.setExperimentId(id);
        bean.setPassword(EdmServices.getMd5(password));
        bean.setComment("c");
        if (approver != null) {
            bean.setApprovers(Arrays.asList(approver));
        }
        APIInterface api = APIInterface.getAPIInterface();
        switch (action) {
            case "submit":
                bean.setType(1);
                return api.submit(bean).execute().body();
            case "recall":
                return api.recall(bean).execute().body();
            default:
                return api.approve(bean).execute().body();
        }
    }
}
