/*
 * Lets the user type a search term or pick one from stored history, then returns the term to the
 * caller as a result. The history is a list of strings read from the search_history preference
 * when the screen opens and shown as tappable tags. onViewClicked either clears that history or
 * adds the typed term, deduplicates and trims it, and saves it back. The keyboard is shown shortly
 * after start and hidden whenever the screen closes.
 */
package com.garreno.app.edm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garreno.app.R;
import com.garreno.ui.TagLayout;
import com.garreno.util.SPUtil;
import com.garreno.util.Utils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.util.languageLib.MultiLanguageUtil;

public class SearchActivity extends Activity {
    @BindView(R.id.et_experiment_search)
    EditText etExperimentSearch;
    @BindView(R.id.tv_do)
    TextView tvDo;
    @BindView(R.id.lr_search)
    LinearLayout lrSearch;
    @BindView(R.id.lr_tag)
    TagLayout lrTag;
    Activity activity;
    /**
     * Past terms with the oldest at index 0; a search trims one entry from the front when the list
     * grows past five.
     */
    private List<String> historys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).init();
        initView();
        initData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    private void initView() {
        activity = this;
        // Shows the soft keyboard half a second after start, posted through a Handler on the main
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(activity, true);
            }
        }, 500);

        etExperimentSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The action button reads search while the field has text and cancel while it is
            // empty.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0)
                    tvDo.setText(getString(R.string.search));
                else
                    tvDo.setText(getString(R.string.cancel));
            }
        });
    }

    private void initData() {
        // Must run after initView, which sets the activity field used by the inflater below. A
        // missing stored entry gives an empty list.
        historys = (List<String>) SPUtil.getObject("search_history");
        if (historys == null) historys = new ArrayList<>();
        for (int i = 0; i < historys.size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.tagv_textview, null);
            tv.setText(historys.get(i));
            // Tapping a tag copies its text into the field and moves the cursor to its end.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etExperimentSearch.setText(tv.getText().toString());
                    if (!TextUtils.isEmpty(etExperimentSearch.getText().toString())) {
                        etExperimentSearch.setSelection(tv.getText().toString().length());
                    }
                }
            });
            lrTag.addView(tv);
        }
    }

    /**
     * Keeps the first occurrence of each term. j walks down from the end, so removing index j
     * never shifts entries still to be checked. For example [a, b, a] loses index 2 and becomes
     * [a, b].
     */
    private void removeDuplicate() {
        if (historys.size() < 2)
            return;
        for (int i = 0; i < historys.size() - 1; i++) {
            for (int j = historys.size() - 1; j > i; j--) {
                if (historys.get(j).equals(historys.get(i))) {
                    historys.remove(j);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity; the keyboard is hidden after it.
        Utils.showKeyboard(activity, false);
        finish();
    }

    @OnClick({R.id.tv_clear, R.id.tv_do})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                lrTag.removeAllViews();
                historys.clear();
                SPUtil.putObject("search_history", historys);
                break;
            case R.id.tv_do:
                String searchText = etExperimentSearch.getText().toString().trim();
                // An empty term is not stored but is still returned, as an empty searchStr with
                // RESULT_OK.
                if (searchText.length() > 0) {
                    historys.add(searchText);
                }
                removeDuplicate();
                // A new term lands at the end, so dropping index 0 removes the oldest: five stored
                // plus one new gives six, trimmed back to five. A repeated term is removed by
                // removeDuplicate and keeps its earlier place.
                if (historys.size() > 5) {
                    historys.remove(0);
                }
                SPUtil.putObject("search_history", historys);
                Intent intent = new Intent();
                intent.putExtra("searchStr", searchText);
                setResult(RESULT_OK, intent);
                Utils.showKeyboard(activity, false);
                finish();
                break;
        }
    }
}
