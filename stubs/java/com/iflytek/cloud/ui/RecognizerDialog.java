// Stand-in for iFlytek MSC (com.iflytek.cloud, not served): the cloud recogniser is not rebuilt. The
// dialog has a text field where the spoken words are typed; OK answers in the recogniser's JSON result
// format ({"ws":[{"cw":[{"w":"..."}]}]}) with isLast true, or with the "no speech" error when empty.
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Values passed to setParameter are stored in a map that nothing reads, so language, accent or
 * timeout settings have no effect here, while the iFlytek dialog applies them to its recognition
 * session.
 */
public class RecognizerDialog {
    private final Context context;
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        this.context = context;
        if (initListener != null) {
            // 21001: speech was never initialised with SpeechUtility.createUtility.
            initListener.onInit(SpeechUtility.getUtility() != null ? 0 : 21001);
        }
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final boolean zh = context.getResources().getConfiguration().locale.getLanguage().startsWith("zh");
        final EditText input = new EditText(context);
        input.setHint(zh ? "请输入您说的话" : "Type what you say");
        new AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            return;
                        }
                        String words = input.getText().toString().trim();
                        if (words.isEmpty()) {
                            listener.onError(new SpeechError(SpeechError.ERROR_NO_SPEECH,
                                    zh ? "您好像没有说话哦" : "No speech was heard"));
                        } else {
                            listener.onResult(new RecognizerResult(toResultJson(words)), true);
                        }
                    }
                })
                .show();
    }

    private static String toResultJson(String words) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", words);
            JSONObject segment = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(segment)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
