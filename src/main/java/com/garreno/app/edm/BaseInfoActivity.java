/*
 * Shows an experiment's basic info as a form of rows and saves it back to the server. onCreate
 * reads the intent extras in initView, then getData parses the content JSON into baseInfoBeans and
 * adds one row per bean to lrMain. The save button walks those rows, validates the text rows,
 * builds mapParm and posts it as JSON; onResponse closes the screen when the result code is 200 or
 * 100. Alongside this, lockRunnable sends a lock request right after onCreate and then every 15
 * seconds until onDestroy. Bean i and child i of lrMain always describe the same field, and the
 * save loop depends on that pairing.
 */
package com.garreno.app.edm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garreno.app.R;
import com.garreno.bean.BaseCommitBean;
import com.garreno.bean.BaseInfoBean;
import com.garreno.bean.LockBean;
import com.garreno.bean.ResultBean;
import com.garreno.bean.pram.LockParm;
import com.garreno.net.APIInterface;
import com.garreno.ui.ClearEditText;
import com.garreno.util.SPUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.StatusBarLayout;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.LogUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.T;

/**
 * One onResponse/onFailure pair serves both the lock and the save calls, which are told apart by
 * comparing the call with the stored fields.
 */
public class BaseInfoActivity extends BaseActivity implements Callback {

    @BindView(R.id.sv_actionbar_search)
    SearchView svActionbarSearch;
    @BindView(R.id.tv_titlebar_left_textview)
    TextView tvTitlebarLeftTextview;
    @BindView(R.id.iv_titlebar_left_default_arrow)
    ImageView ivTitlebarLeftDefaultArrow;
    @BindView(R.id.ll_titlebar_left_root)
    LinearLayout llTitlebarLeftRoot;
    @BindView(R.id.tv_titlebar_right_iconfont)
    TextView tvTitlebarRightIconfont;
    @BindView(R.id.tv_titlebar_right_textview)
    TextView tvTitlebarRightTextview;
    @BindView(R.id.iv_titlebar_right_default_save)
    ImageView ivTitlebarRightDefaultSave;
    @BindView(R.id.iv_titlebar_right_indicator_msg)
    ImageView ivTitlebarRightIndicatorMsg;
    @BindView(R.id.ll_titlebar_right_root)
    LinearLayout llTitlebarRightRoot;
    @BindView(R.id.pb_titlebar_bottom_progressbar)
    ProgressBar pbTitlebarBottomProgressbar;
    @BindView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @BindView(R.id.rl_left_switcher)
    RelativeLayout rlLeftSwitcher;
    @BindView(R.id.tv_left_switcher)
    TextView tvLeftSwitcher;
    @BindView(R.id.tv_titlebar_middle_textview)
    TextView tvTitlebarMiddleTextview;
    @BindView(R.id.rl_right_switcher)
    RelativeLayout rlRightSwitcher;
    @BindView(R.id.tv_right_switcher)
    TextView tvRightSwitcher;
    @BindView(R.id.ll_titlebar_layout_switcher)
    LinearLayout llTitlebarLayoutSwitcher;
    @BindView(R.id.rl_actionbar_search)
    RelativeLayout rlActionbarSearch;
    @BindView(R.id.rl_titlebar_relative_layout_container)
    RelativeLayout rlTitlebarRelativeLayoutContainer;
    @BindView(R.id.sb_titlebar_statusbar)
    StatusBarLayout sbTitlebarStatusbar;
    @BindView(R.id.root_title_bar_builder)
    LinearLayout rootTitleBarBuilder;
    /**
     * Holds the form rows; each row is inserted at the index of its bean in baseInfoBeans.
     */
    @BindView(R.id.lr_main)
    LinearLayout lrMain;

    /**
     * Overwritten in initView by getStringExtra, which returns null for an absent extra.
     */
    String experimentId = "";
    String modelId = "";
    String title = "";
    String content = "";
    /**
     * Holds only the TITLE, KEYWORD, TEMPERATURE, HUMIDITY and CONCLUSION entries, in the order
     * they appear in the content JSON.
     */
    private List<BaseInfoBean> baseInfoBeans = new ArrayList<>();
    /**
     * Replaced by a new map on each save, so only keys that have a row are sent; LinkedHashMap
     * keeps the row order in the JSON.
     */
    private Map<String, Object> mapParm = new LinkedHashMap<>();
    ArrayList<String> conclusionList = new ArrayList<>();
    /**
     * The two tags let the save loop tell a text row from a conclusion row.
     */
    private String viewTag = "item_base_info_text";
    private String viewTagChoice = "item_base_info_text_choice";
    /**
     * Created during construction on the main thread, so lockRunnable and the lock requests it
     * starts run on the main looper.
     */
    private Handler tHandler = new Handler();
    /**
     * Kept so the callbacks can match a response by identity; the lock field is replaced on every
     * tick, so it only ever holds the latest lock call.
     */
    Call<ResultBean> mExperimentCommitCall;
    Call<LockBean> mLockExperimentCall;
    // Re-sends the experiment lock every 15 seconds while the screen is open
    private Runnable lockRunnable = new Runnable() {
        @Override
        public void run() {
            // Posting the next run first keeps the 15000 ms cycle going; only removeCallbacks in
            // onDestroy ends it.
            tHandler.postDelayed(lockRunnable, 15000);
            startLockTime();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_info);
        // Binding must follow setContentView, and initView needs the bound title view, so the
        // order of these calls matters.
        ButterKnife.bind(this);

        initView();
        getData();
        // post instead of a direct call, so the first lock request goes out after onCreate
        // returns.
        tHandler.post(lockRunnable);
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setMiddleTitleTextView(getString(R.string.BaseInfoActivity1))
                .withLeftArrowShowDefault()
                .setRightTextView(getString(R.string.save))
                .setRightIconListener(v -> {
                    // A fresh map drops whatever getData parsed, including keys that have no row.
                    mapParm = new LinkedHashMap<>();
                    for (int i = 0; i < lrMain.getChildCount(); i++) {
                        View view = lrMain.getChildAt(i);
                        // Every child of lrMain must carry a tag, because getTag is dereferenced
                        // here.
                        if (view.getTag().equals(viewTag)) {
                            TextView textView = view.findViewById(R.id.tv1);
                            EditText editText = view.findViewById(R.id.edt);
                            String info = editText.getText().toString().trim();
                            // Rows are matched by their label text, not by key, so a label must
                            // contain exactly one of these strings.
                            if (textView.getText().toString().contains(getString(R.string.Base_TITLE))) {
                                if (StringUtil.isEmpty(info)) {
                                    T.s(getString(R.string.title_remind));
                                    return;
                                }
                            } else if (textView.getText().toString().contains(getString(R.string.BaseInfoActivity2))) {
                                // An empty value passes. Otherwise it must be a number in -60..60
                                // inclusive, so 60.5 and "-" are rejected and -60 accepted.
                                if (!StringUtil.isEmpty(info) && outside(info, -60f, 60f)) {
                                    T.s(getString(R.string.BaseInfoActivity3));
                                    return;
                                }
                            } else if (textView.getText().toString().contains(getString(R.string.BaseInfoActivity4))) {
                                // An empty value passes. Otherwise it must be a number in 0..100
                                // inclusive.
                                if (!StringUtil.isEmpty(info) && outside(info, 0f, 100f)) {
                                    T.s(getString(R.string.BaseInfoActivity5));
                                    return;
                                }
                            }
                            // Any failed check returns earlier, so no request is sent and the map
                            // stays partly filled until the next save.
                            mapParm.put(baseInfoBeans.get(i).getKey(), info);
                        } else if (view.getTag().equals(viewTagChoice)) {
                            TextView text_conclusion = view.findViewById(R.id.text_conclusion);
                            // Conclusion text maps to a code: blank is 0, success 1, fail 2, stop
                            // 3; any other text adds no entry.
                            if (TextUtils.isEmpty(text_conclusion.getText().toString())) {
                                mapParm.put(baseInfoBeans.get(i).getKey(), 0);
                            } else if (getString(R.string.success).equals(text_conclusion.getText().toString())) {
                                mapParm.put(baseInfoBeans.get(i).getKey(), 1);
                            } else if (getString(R.string.fail).equals(text_conclusion.getText().toString())) {
                                mapParm.put(baseInfoBeans.get(i).getKey(), 2);
                            } else if (getString(R.string.stop).equals(text_conclusion.getText().toString())) {
                                mapParm.put(baseInfoBeans.get(i).getKey(), 3);
                            }
                        }
                    }
                    BaseCommitBean baseCommitBean = new BaseCommitBean();
                    baseCommitBean.setExperimentId(experimentId);
                    baseCommitBean.setModelId(modelId);
                    baseCommitBean.setType(2);
                    // For example, a title "abc" and a success conclusion give
                    // {"TITLE":"abc","CONCLUSION":1}.
                    baseCommitBean.setContent(new Gson().toJson(mapParm));
                    // The dialog is dismissed again in onResponse or onFailure once this call is
                    // answered.
                    showProgressDialog(R.string.saving_in_progress);
                    mExperimentCommitCall = APIInterface.getAPIInterface().commitBaseData(baseCommitBean);
                    mExperimentCommitCall.enqueue(this);

                })
                .setLeftIconListener(v -> finish());
    }

    /**
     * True when the text is no number (such as a lone "-" or ".") or lies outside min..max.
     */
    private static boolean outside(String info, float min, float max) {
        try {
            // Float.parseFloat throws on text such as "-" or "", which the catch turns into true.
            float value = Float.parseFloat(info);
            return value > max || value < min;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Missing extras arrive as null; TextUtils.isEmpty treats null as empty, so a missing
        // experimentId throws from onCreate.
        experimentId = intent.getStringExtra("experimentId");
        modelId = intent.getStringExtra("modelId");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        tvTitlebarMiddleTextview.setText(title);
        if (TextUtils.isEmpty(experimentId)) {
            throw new UnsupportedOperationException("experimentId为空");
        }
    }


    @Override
    public void initEvent() {
    }

    private void getData() {
        if (!StringUtil.isEmpty(content)) {
            Gson gson = new Gson();
            // Gson reads any JSON number into a raw Map as a Double, so 1 becomes 1.0;
            // setTextConclusionInfo compares against "1.0" for that reason.
            Map<String, Object> map = gson.fromJson(content, Map.class);
            mapParm = map;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                BaseInfoBean baseInfoBean = new BaseInfoBean();
                baseInfoBean.setKey(entry.getKey());
                // A JSON null turns into the string "null" when concatenated, so both checks are
                // needed; for example, {"TEMPERATURE":25} gives the value "25.0", while
                // {"HUMIDITY":null} leaves the value unset.
                if (!StringUtil.isEmpty(entry.getValue() + "") && !(entry.getValue() + "").equals("null")) {
                    baseInfoBean.setValue(entry.getValue() + "");
                }
                // Only the five keys below are kept, so that bean i always has row i.
                if (Arrays.asList("TITLE", "KEYWORD", "TEMPERATURE", "HUMIDITY", "CONCLUSION").contains(baseInfoBean.getKey())) {
                    baseInfoBeans.add(baseInfoBean);
                }
            }
        }
        // Only these five keys get a row; any other key in content is neither kept nor shown.
        for (int i = 0; i < baseInfoBeans.size(); i++) {
            if (baseInfoBeans.get(i).getKey().equals("TITLE")) {
                View view = addInfoTextView();
                LrViewHolder lrViewHolder = new LrViewHolder(view);
                lrViewHolder.mTv1.setText(getString(R.string.Base_TITLE));
                setInfoText(lrViewHolder, baseInfoBeans.get(i).getValue(), i, view);
                // The title is limited to 300 characters and the keyword to 100; the temperature
                // and humidity rows get no length filter.
                lrViewHolder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
                lrViewHolder.editText.setHint(getString(R.string.hint_info2));
            } else if (baseInfoBeans.get(i).getKey().equals("KEYWORD")) {
                View view = addInfoTextView();
                LrViewHolder lrViewHolder = new LrViewHolder(view);
                lrViewHolder.mTv1.setText(getString(R.string.Base_KEYWORD));
                setInfoText(lrViewHolder, baseInfoBeans.get(i).getValue(), i, view);
                lrViewHolder.editText.setHint(getString(R.string.hint_info));
                lrViewHolder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            } else if (baseInfoBeans.get(i).getKey().equals("TEMPERATURE")) {
                View view = addInfoTextView();
                LrViewHolder lrViewHolder = new LrViewHolder(view);
                lrViewHolder.mTv1.setText(getString(R.string.Base_TEMPERATURE));
                lrViewHolder.editText.showNumber = true;
                lrViewHolder.editText.setHint(getString(R.string.BaseInfoActivity7));
                setInfoText(lrViewHolder, baseInfoBeans.get(i).getValue(), i, view);
            } else if (baseInfoBeans.get(i).getKey().equals("HUMIDITY")) {
                View view = addInfoTextView();
                LrViewHolder lrViewHolder = new LrViewHolder(view);
                lrViewHolder.mTv1.setText(getString(R.string.Base_HUMIDITY));
                lrViewHolder.editText.showNumber = true;
                lrViewHolder.editText.setHint(getString(R.string.BaseInfoActivity8));
                setInfoText(lrViewHolder, baseInfoBeans.get(i).getValue(), i, view);
            } else if (baseInfoBeans.get(i).getKey().equals("CONCLUSION")) {
                View view = addTextView();
                ChoiceViewHolder choiceViewHolder = new ChoiceViewHolder(view);
                choiceViewHolder.tvTitle.setText(getString(R.string.Empirical_conclusion));
                setTextConclusionInfo(choiceViewHolder.textConclusion, baseInfoBeans.get(i).getValue(), choiceViewHolder.imgClean);
                // The text rows are inserted inside setInfoText, but this conclusion row is
                // inserted here, also at index i.
                lrMain.addView(view, i);
            }
        }
    }

    /**
     * Turns a stored code string back into a label: empty, "0" or "0.0" gives blank text and hides
     * the clear icon, "1.0" to "3.0" give success, fail and stop and show it, and any other value
     * leaves the row as the layout has it.
     */
    public void setTextConclusionInfo(TextView textConclusionInfo, String str, ImageView imgClean) {
        LogUtil.getInstance().d("str===" + str);
        if (TextUtils.isEmpty(str) || "0.0".equals(str) || "0".equals(str)) {
            textConclusionInfo.setText("");
            imgClean.setVisibility(View.GONE);
        } else if ("1.0".equals(str)) {
            textConclusionInfo.setText(R.string.success);
            imgClean.setVisibility(View.VISIBLE);
        } else if ("2.0".equals(str)) {
            textConclusionInfo.setText(R.string.fail);
            imgClean.setVisibility(View.VISIBLE);
        } else if ("3.0".equals(str)) {
            textConclusionInfo.setText(R.string.stop);
            imgClean.setVisibility(View.VISIBLE);
        }
        // Clearing blanks the text, which the save handler then sends as code 0.
        imgClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textConclusionInfo.setText("");
                imgClean.setVisibility(View.GONE);
            }
        });
        textConclusionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new picker over the cached list.
                initCustomOptionPicker(getConclusionInfoList(), textConclusionInfo, imgClean);
            }
        });
    }

    /**
     * Built once and cached in conclusionList. The order success, fail, stop means picker index 0..2 maps
     * to codes 1..3.
     */
    private ArrayList<String> getConclusionInfoList() {
        // Because the list is filled on the first call only, later calls return the same three
        // labels.
        if (conclusionList.size() == 0) {
            conclusionList.add(getString(R.string.success));
            conclusionList.add(getString(R.string.fail));
            conclusionList.add(getString(R.string.stop));
        }
        return conclusionList;
    }

    private void initCustomOptionPicker(final ArrayList<String> list, final TextView textConclusionInfo, final ImageView imgClean) {//条件选择器初始化
        // Closes any keyboard that a text row has open before the picker appears.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the list, so picking index 1 shows fail, which the save handler
                // sends as 2.
                textConclusionInfo.setText(list.get(options1));
                imgClean.setVisibility(View.VISIBLE);

            }
        })
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.sure))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // A single list gives a one-level picker, so only options1 carries a selection.
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * Inflated without attaching, so the caller can insert the row at its own index.
     */
    public View addInfoTextView() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.item_base_info_text, lrMain, false);
        view.setTag(viewTag);
        return view;
    }

    /**
     * Sets the stored value, hides the clear icon and inserts the row at index i to keep it
     * aligned with bean i.
     */
    public void setInfoText(LrViewHolder lrViewHolder, String s, int i, View view) {
        lrViewHolder.editText.setText(s);
        lrViewHolder.editText.setClearIconVisible(false);
        lrMain.addView(view, i);
    }

    public View addTextView() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.item_base_info_text_choice, lrMain, false);
        view.setTag(viewTagChoice);
        return view;
    }

    /**
     * Handles both lock and save responses. Only the save response dismisses the saving dialog; a
     * non-2xx response does nothing more, and lock responses are otherwise ignored.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // Dismissed before the status check, so the dialog also closes on an HTTP error.
        if (call == mExperimentCommitCall) {
            dismissProgressDialog();
        }
        if (!response.isSuccessful()) {
            return;
        }
        if (call == mExperimentCommitCall) {
            ResultBean resultBean = (ResultBean) response.body();
            // The server message is shown for every successful save response, whether or not the
            // screen closes.
            if (resultBean.getResultCode() == 200 || resultBean.getResultCode() == 100) {
                finish();
            }
            T.s(resultBean.getResultMessage());
            return;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Any failure of a lock request is shown as a message as well, which can repeat every 15
        // seconds; a call cancelled in onDestroy also ends here.
        if (call == mExperimentCommitCall) {
            dismissProgressDialog();
        }
        T.s(t.getMessage());
    }

    /**
     * Shows each bean's raw key and value in a reused row and stores the holder in the row's tag
     * so recycled views skip the lookups.
     */
    public class ExperimentListAdapter extends BaseAdapter {

        private List<BaseInfoBean> mList;
        private LayoutInflater mInflater;

        public ExperimentListAdapter(Context mContext, List<BaseInfoBean> mList) {
            this.mList = mList;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_base_info_text, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Shows the key itself, for example TITLE, not the translated label used by the form.
            viewHolder.mTv1.setText(mList.get(position).getKey());
            viewHolder.editText.setText(mList.get(position).getValue());
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv1)
            TextView mTv1;
            @BindView(R.id.edt)
            EditText editText;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Binds one conclusion row: title, selected conclusion text and clear icon.
     */
    class ChoiceViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.text_conclusion)
        TextView textConclusion;
        @BindView(R.id.img_clean)
        ImageView imgClean;

        ChoiceViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds one text row; the ClearEditText type gives access to showNumber and
     * setClearIconVisible.
     */
    class LrViewHolder {
        @BindView(R.id.tv1)
        TextView mTv1;
        @BindView(R.id.edt)
        ClearEditText editText;

        LrViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void startLockTime() {
        // Every tick sends the same lock parameters, read from SPUtil under LOCK_PRAM.
        LockParm mLockParm = (LockParm) SPUtil.getObject(SPUtil.LOCK_PRAM);
        mLockExperimentCall = APIInterface.getAPIInterface().lockExperiment(mLockParm);
        mLockExperimentCall.enqueue(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable ends the 15-second cycle; cancel reaches only the most recent lock
        // call, since the field holds just that one.
        tHandler.removeCallbacks(lockRunnable);
        mLockExperimentCall.cancel();
    }
}
