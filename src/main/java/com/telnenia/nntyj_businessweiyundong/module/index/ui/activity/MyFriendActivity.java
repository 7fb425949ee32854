/*
 * Shows a friend list passed in as a JSON string extra and returns the tapped friend to the
 * calling activity. innt reads the extra, inntData parses it into list, and inntSideBar gives each
 * entry an uppercase first letter, sorts list by it and feeds the distinct letters to the side
 * bar. Only after that is the adapter built over the sorted list, so adapter positions match list
 * positions. The side bar's letter callback scrolls to the first row of a letter. A tap ends the
 * activity with result code 81 and the chosen FriendBean.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.adapter.SideBarAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.ContactsModel;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.FriendBean;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.GsonFriendBean;
import com.telnenia.nntyj_businessweiyundong.module.friend.widget.SideBar;
import com.telnenia.nntyj_businessweiyundong.module.index.adapter.SelectSportRecyclerAdapter;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.github.stuxuhai.jpinyin.PinyinHelper;

public class MyFriendActivity extends BaseActivity_bate {
    /**
     * Filled by inntData and sorted in place by inntSideBar before the adapter is built; the click
     * handler indexes it by adapter position.
     */
    List<FriendBean>list= new ArrayList<>();
    ListView listView;
    SideBar sideBar;
    TitleBarBate titleBar;
    TextView txtShowCurrentLetter;
    private SideBarAdapter myAdapter;


    String friendStr;


    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("指定好友");
    }

    @Override
    protected void innt() {
        // Holds the raw JSON with returnCode and data. Without the extra it is null, Gson then
        // returns null, and the resulting exception is swallowed in inntData, leaving list empty.
        friendStr = getIntent().getStringExtra("friendStr");
        inntData();
        inntSideBar();
        myAdapter = new SideBarAdapter(this, list, R.layout.adapter_side_bar, true);
        listView.setAdapter(myAdapter);

    }

    @Override
    protected void inntEvent() {
        // Depends on myAdapter created in innt. The position indexes list directly, which matches
        // because list was sorted before the adapter was made.
        myAdapter.setOnItemClickListener(new SelectSportRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("friendbean", list.get(position));
                // The caller receives result code 81 with the bean under friendbean; MyOrdActivity
                // returns its pick with the same code.
                setResult(81, intent);
                finish();
            }
            @Override
            public void onLongClick(int position) {
            }
        });
    }

    @Override
    protected void download() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfriend;
    }
    @Override
    protected void initView() {

    }

    /**
     * A returnCode of 0 means success; any other code shows the request-error toast and leaves
     * list empty. An empty data array also leaves it empty and shows the no-friends toast. Each
     * entry is copied inside its own try, so one bad item is skipped without losing the rest, and
     * the outer catch swallows malformed JSON.
     */
    private void inntData(){
        try {
            Gson gson = new Gson();
            GsonFriendBean bean = gson.fromJson(friendStr, GsonFriendBean.class);
            if (bean.getReturnCode() == 0) {
                // Clearing first keeps a repeated call from doubling the entries.
                list.clear();
                if (bean.getData().size() != 0) {
                    for (GsonFriendBean.DataBean dataBean : bean.getData()) {
                        try {
                            FriendBean CommunityBean = new FriendBean();
                            CommunityBean.setName(dataBean.getNick_name());
                            CommunityBean.setUser_id(dataBean.getUser_id());
                            CommunityBean.setUser_image(dataBean.getUser_image());
                            CommunityBean.setPhone(dataBean.getPhone());
                            list.add(CommunityBean);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    ToastUtil.showText(this, "您尚未添加好友");
                }
            } else {
                ToastUtil.showText(this, "请求错误，请联系系统维护人员");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 生成测试用的好友列表
     */
    public List<FriendBean> initData() {
        // Each array entry becomes one FriendBean with only its name set, so repeated names give
        // repeated beans and no first letter is assigned.
        List<FriendBean> friendBeen = new ArrayList<>();
        String[] strs = {"\u8983", "\u5c91", "$\u6765\u554a\uff0c\u6765\u4e92\u76f8\u4f24\u5bb3\u554a", "\u758d\u59ec",
                "\u68b5\u8482\u5188", "\u4eb3\u5dde", "\u4f5f", "\u90c4", "\u5f20\u4e09", "Edward", "\u674e\u56db",
                "\u840c\u840c\u54d2", "\u973e\u8037", "\u79bb\u6563", "\u8d75\u4fe1", "\u5566\u5566",
                "\u8fa3\u59b9\u5b50", "\u55f7\u55f7", "\u59b9\u59b9", "']asd", "%Hello", "\u4f60\u597d", "\u5f20\u4e09",
                "Edward", "\u674e\u56db", "\u840c\u840c\u54d2", "\u973e\u8037", "\u79bb\u6563", "\u8d75\u4fe1",
                "\u5566\u5566", "\u8fa3\u59b9\u5b50", "\u55f7\u55f7", "\u59b9\u59b9", "']asd", "%Hello", "\u54e5\u54e5",
                "hello", "ini", "jj", "kk", "oo", "ppp", "Rlo", "stt", "UU", "v", "ww", "xx", "yy"};

        for (int i = 0; i < strs.length; i++) {
            FriendBean f = new FriendBean();
            f.setName(strs[i]);
            friendBeen.add(f);
        }
        return friendBeen;
    }
    /**
     * Does nothing for an empty list, so the side bar then gets neither letters nor a letter
     * listener. Otherwise first letters are set before sorting because the comparator reads them,
     * and a bean without one would make compareTo throw.
     */
    private void inntSideBar() {
        if (list.size() == 0) {
            return;
        }
        setCallbackInterface();
        chineseToPinyin(list);
        //按首字母排序(实现了中英文混排)
        Collections.sort(list, new Comparator<ContactsModel>() {
            @Override
            public int compare(ContactsModel lhs, ContactsModel rhs) {
                String str1 = lhs.getFirstLetter();
                String str2 = rhs.getFirstLetter();
                // String order puts "#" before "A" to "Z", so names without a leading letter come
                // first. Collections.sort is stable, so names sharing a letter keep their parsed
                // order.
                return str1.compareTo(str2);
            }
        });

        //取出所有列表中首字母放入集合
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i).getFirstLetter();
            stringList.add(str);
        }
        //去掉重复字母，并把首字母集合排序
        List<String> newStringList = removeDuplicate(stringList);
        // The HashSet in removeDuplicate loses order, so the letters are sorted again; first
        // letters Z, A, #, A give the side bar #, A, Z.
        Collections.sort(newStringList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        //设置首字母集合
        sideBar.setLetter(newStringList);
    }

    /**
     * Must run before the sort. It writes one letter, A to Z or #, into each bean itself.
     */
    public void chineseToPinyin(List<FriendBean> data) {
        for (int i=0;i<data.size();i++) {
            FriendBean fprtsmen = data.get(i);
            // Uppercases the first character of the short pinyin. "Edward" and "hello" give E and
            // H, while "%Hello" gives '%', which falls through to "#". An empty or missing name, or
            // an empty short pinyin, also gives "#".
            String name = data.get(i).getName();
            String shortPinyin = (name == null || name.isEmpty()) ? "" : PinyinHelper.getShortPinyin(name);
            char c = shortPinyin.isEmpty() ? '#' : String.valueOf(shortPinyin.charAt(0)).toUpperCase().charAt(0);
            if (c>='A'&&c<='Z'){
                fprtsmen.setFirstLetter(String.valueOf(c));//拼音首字母
            }else {
                fprtsmen.setFirstLetter("#");
            }

        }

    }
    //去掉重复元素
    public <T> List<T> removeDuplicate(List<T> list) {
        // Rewrites the given list in place and returns that same object in HashSet iteration
        // order, so a caller that needs order must sort again.
        Set<T> set = new HashSet<>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    public void setCallbackInterface() {

        //SideBar的Item的点击事件
        sideBar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {
            //滚动触发
            @Override
            public void showCurrentLetter(String string) {
                txtShowCurrentLetter.setVisibility(View.VISIBLE);
                txtShowCurrentLetter.setText(string);
                // Asks the adapter for the first row of that letter; -1, for a letter with no row,
                // leaves the scroll position unchanged.
                int currentPosition = myAdapter.getCurrentLetterPosition(string);
                if (currentPosition != -1) {
                    listView.setSelection(currentPosition);
                }
            }
            //松开触发
            @Override
            public void hideCurrentLetter() {
                txtShowCurrentLetter.setVisibility(View.GONE);
            }
        });

        //ListView的Item的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
}
