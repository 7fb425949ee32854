/*
 * Shows a keyword search screen that hands the chosen keyword back to its caller as an activity
 * result. It also keeps a search history in shared preferences as one comma-joined string. A
 * keyword can come from a fixed tag in the flow layout, from a history row, or from the text field
 * via the search button or the Enter key, and every one of these paths ends in result. initView
 * builds the tags first and then the history view, which loads the stored string into
 * mHistoryKeywords, the list the adapter shows. save and cleanHistory change the stored string and
 * that list together, then refresh the adapter.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.widget.FlowLayout;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.widget.ListViewForScrollView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity_bate implements View.OnClickListener {
    private LayoutInflater mInflater;
    private FlowLayout mFlowLayout;
    /**
     * Fixed suggestion tags; initData turns each one into a clickable label inside mFlowLayout.
     */
    private String[] mVals = new String[]
            {"收费", "免费", "足球", "篮球", "羽毛球", "乒乓球",
                    "青秀区", "兴宁区", "西乡塘区", "江南区", };
    /**
     * Backing list of the history adapter, kept in the same newest-first order as the stored
     * string.
     */
    private List<String> mHistoryKeywords;
    private LinearLayout mSearchHistoryLl;
    private SharedPreferences mPref;
    /**
     * Preferences key whose value holds the keywords joined by commas, newest first, with a
     * trailing comma.
     */
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
    private ArrayAdapter<String> mArrAdapter;
    private EditText input;
    private String mType;
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    private TextView btn_search;
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("关键字搜索");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void innt() {

    }

    @Override
    protected void initView() {
        initFlowView();
        initHistoryView();
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {

    }

    private void initFlowView() {
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        initData();
    }

    private void initData() {
        for (int i = 0; i < mVals.length; i++) {
            // attachToRoot is false so the label gets FlowLayout's layout params but is only added
            // by the explicit addView below.
            TextView view = (TextView) mInflater.inflate(R.layout.search_label_tv, mFlowLayout, false);
            view.setText(mVals[i]);
            final String str = view.getText().toString();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result(str);
                }
            });
            mFlowLayout.addView(view);
        }
    }

    private void initHistoryView() {
        input = (EditText) findViewById(R.id.et_input);
        btn_search = (TextView) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        contentTextView=(TextView)findViewById(R.id.contentTextView);
        clear_history_btn=(Button)findViewById(R.id.clear_history_btn);

        // History lives in the private preferences file "input", which cleanHistory opens again by
        // the same name.
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mType = getIntent().getStringExtra(EXTRA_KEY_TYPE);
        String keyword = getIntent().getStringExtra(EXTRA_KEY_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            input.setText(keyword);
        }
        // Starts empty so the adapter always has a list, even when nothing is stored yet.
        mHistoryKeywords = new ArrayList<>();
        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter arrives as both a key-down and a key-up event, so isFirst lets only
                    // the first one save and return a result.
                    if (isFirst) {
                        isFirst = false;
                        String str = input.getText().toString().trim();
                        save();
                        result(str);
                    }
                }
                // Returning false leaves the key event unconsumed.
                return false;
            }
        });
        initSearchHistory();//初始化查询历史记录

    }

    Button clear_history_btn;
    TextView contentTextView;
    boolean isFirst = true;
    public void initSearchHistory() {
        mSearchHistoryLl = (LinearLayout) findViewById(R.id.search_history_ll);
        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.search_history_lv);
        findViewById(R.id.clear_history_btn).setOnClickListener(this);
        // An empty default means no history has been saved yet.
        String historyKeywords = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        LogUtil.showLogE("历史查询记录：" + historyKeywords);
        if (!TextUtils.isEmpty(historyKeywords)) {
            clear_history_btn.setVisibility(View.VISIBLE);
            contentTextView.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<String>();
            // String.split drops trailing empty strings, so a stored "免费,足球," becomes ["免费",
            // "足球"].
            String[] history = historyKeywords.split(",");
            for (String str: history) {
                list.add(str);
            }
            mHistoryKeywords = list;
        }else{
            clear_history_btn.setVisibility(View.GONE);
            contentTextView.setVisibility(View.GONE);
        }
        // The adapter shows mHistoryKeywords directly, so save and cleanHistory edit that list and
        // then call notifyDataSetChanged.
        mArrAdapter = new ArrayAdapter<String>(SearchActivity.this, R.layout.item_search_history, mHistoryKeywords);
        listView.setAdapter(mArrAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mHistoryKeywords because the adapter displays that same list.
                String str = mHistoryKeywords.get(position);
                result(str);
            }
        });
        mArrAdapter.notifyDataSetChanged();
    }

    /**
     * 做一个本地记录，内容只是历史记录，所以可以不考虑其他操作
     */
    public void save() {
        String input = this.input.getText().toString().trim();
        String keywords = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        Log.e("tag", "" + keywords);
        Log.e("Tag", "" + input);
        Log.e("Tag", "" + keywords.contains(input));
        // contains tests for a substring of the whole stored string, so with "足球,免费," stored, the
        // input "足" also counts as present and is not saved.
        if (!TextUtils.isEmpty(input) && !keywords.contains(input)) {
            SharedPreferences.Editor editor = mPref.edit();
            // Prepends the new keyword, keeping the newest first; commit writes synchronously
            // before result finishes the activity.
            editor.putString(KEY_SEARCH_HISTORY_KEYWORD, input + "," + keywords);
            editor.commit();
            // Inserts at index 0 to match the order of the stored string.
            mHistoryKeywords.add(0, input);
        }
        mArrAdapter.notifyDataSetChanged();
    }

    public void cleanHistory(){
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mPref.edit().remove(KEY_SEARCH_HISTORY_KEYWORD).commit();
        mHistoryKeywords.clear();
        mArrAdapter.notifyDataSetChanged();

        // Hides the header and the clear button, the same state initSearchHistory sets when no
        // history is stored.
        clear_history_btn.setVisibility(View.GONE);
        contentTextView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history_btn:
                cleanHistory();
                break;
            case R.id.btn_search:
                String str = input.getText().toString().trim();
                // After trim, input made only of spaces counts as empty and shows a prompt
                // instead.
                if (!TextUtils.isEmpty(str)) {
                    save();
                    result(str);
                } else {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void result(String str) {
        Intent intent = new Intent();
        intent.putExtra("keyword", str);
        // The caller receives result code 8080 with the keyword under the extra "keyword".
        setResult(8080, intent);
        finish();
    }
}
