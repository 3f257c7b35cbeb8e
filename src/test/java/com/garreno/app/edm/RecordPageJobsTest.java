package com.garreno.app.edm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garreno.app.R;
import com.garreno.app.edm.models.MyMessage;
import com.garreno.net.ServerGenerator;
import com.garreno.testsupport.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

/**
 * The record page (issue 6): a section opened from the section list, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPageJobsTest {
    static { System.setProperty("java.vm.name", "Dalvik"); }

    /** Signs in, opens the experiment's section list and taps the section, as the app joins them. */
    private ExperimentPageActivity open(String experimentId, String section) {
        App.useStubServer();
        App.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExperimentEditListActivity.class)
                .putExtra("experimentId", experimentId).putExtra("title", experimentId);
        ExperimentEditListActivity list = Robolectric.buildActivity(ExperimentEditListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_compound_wiki_info);
        int[] at = {-1};
        App.waitUntil(() -> {
            for (int i = 0; i < rows.getCount(); i++) {
                if (rows.getAdapter().getItem(i).toString().contains(section) || titleOf(rows, i).equals(section)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        rows.performItemClick(null, at[0], at[0]);
        Intent[] next = new Intent[1];
        App.waitUntil(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        ExperimentPageActivity page = Robolectric.buildActivity(ExperimentPageActivity.class, next[0]).setup().get();
        App.waitUntil(() -> adapter(page).getCount() > 0);
        return page;
    }

    private static String titleOf(ListView rows, int i) {
        View row = rows.getAdapter().getView(i, null, rows);
        return ((android.widget.TextView) row.findViewById(R.id.tv1)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static MsgListAdapter<MyMessage> adapter(ExperimentPageActivity page) {
        return (MsgListAdapter<MyMessage>) ((MessageList) page.findViewById(R.id.msg_list)).getAdapter();
    }

    /** The newest message is shown last. */
    private static MyMessage newest(ExperimentPageActivity page, int back) {
        MsgListAdapter<MyMessage> adapter = adapter(page);
        return adapter.getItem(adapter.getCount() - 1 - back);
    }

    @Test
    public void pastEntriesShowAsBubblesAndPullingDownLoadsOlderPages() {
        ExperimentPageActivity page = open("E102", "Procedure");
        assertEquals(10, adapter(page).getCount());
        MyMessage image = newest(page, 0);
        assertEquals(IMessage.MessageType.RECEIVE_IMAGE.ordinal(), image.getType());
        assertEquals(ServerGenerator.getPhotoURL() + "/upload/seed/tlc-plate.png", image.getMediaFilePath());
        MyMessage text = newest(page, 1);
        assertEquals("Cooled to room temperature and diluted with ethyl acetate.", text.getText());
        assertEquals("Li Lei", text.getFromUser().getDisplayName());

        View ptr = page.findViewById(R.id.pull_to_refresh_layout);
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        App.waitUntil(() -> adapter(page).getCount() == 12);
        assertEquals("Weighed 4-bromoanisole (374 mg, 2.0 mmol) into a 25 mL flask.", adapter(page).getItem(0).getText());
    }
}
