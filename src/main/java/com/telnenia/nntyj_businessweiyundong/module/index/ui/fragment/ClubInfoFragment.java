/*
 * Shows the details of one club fetched from the remote `/orgClub/getClub` call. Each time the
 * fragment becomes visible, `setUserVisibleHint` reads `clubId` from the arguments and `download2`
 * queries with it and the user id on a new thread. The raw reply or a failure is sent to
 * `mHandler` on the main thread. The handler parses the reply into ClubInfoBean and fills the nine
 * text views, turning numeric club and organization types into labels with `getTypeString` and
 * `getOrgType`. Unlike the activity list there is no in-flight flag, so each showing starts
 * another request.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.exception.RemoteInvokeException;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.ClubInfoBean;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class ClubInfoFragment extends BaseFragment {

    /**
     * The nine TextViews are assigned by ClubInfoFragment_ViewBinding and set to null by its
     * unbind.
     */
    TextView contactNumber;
    TextView contacts;
    TextView organizationType;
    TextView clubType;
    TextView clubName;
    TextView clubAddr;
    TextView regTime;
    TextView charger;
    TextView clubDesc;
    /**
     * Read from the arguments on each visible showing; it is -1 when the argument is absent.
     */
    long clubId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clubinfo;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {

    }

    @Override
    protected void download() {

    }
    /**
     * Each call starts its own thread; overlapping replies are each applied in the order they
     * reach the handler.
     */
    protected void download2() {
        //执行子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map reqMap = new HashMap();
                    reqMap.put("clubId", clubId);
                    reqMap.put("appUserId", MyUtil.getUserId(getContext()));
                    PublicParams publicParams = new PublicParams("/orgClub/getClub");
                    // Blocking remote call on the worker thread; failure arrives as
                    // RemoteInvokeException.
                    String ret = RMIClient.invoke(publicParams, reqMap);
                    LogUtil.showLogE("clubId:" + clubId + ";" + "appUserId" + MyUtil.getUserId(getContext()) + ";" + "查询俱乐部详情接口()Fragment:" + ret);
                    //通过handler更新UI
                    Message msg = new Message();
                    // what 1 carries the response text; what 0 (below) signals a failed call.
                    msg.what = 1;
                    msg.obj = ret;
                    mHandler.sendMessage(msg);
                } catch (RemoteInvokeException e) {
                    LogUtil.showLogE("查询俱乐部详情接口()Fragment:" + "请求失败");
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //俱乐部详情
                    String string = (String) msg.obj;
                    // Any exception, such as a null data object, is caught and logged; views set
                    // before the throw keep their new text, later ones keep the old.
                    try {
                        Gson gson = new Gson();
                        ClubInfoBean orderBean = gson.fromJson(string, ClubInfoBean.class);
                        // The numeric type codes are turned into display labels; unknown codes
                        // show as empty text.
                        clubType.setText(getTypeString(orderBean.getData().getClubType()));
                        organizationType.setText(getOrgType(orderBean.getData().getOrganizationType()));
                        // Null strings become empty text so a previous club's value does not stay
                        // on screen.
                        clubName.setText(orderBean.getData().getClubName() == null ? "" : orderBean.getData().getClubName());
                        clubAddr.setText(orderBean.getData().getClubAddr() == null ? "" : orderBean.getData().getClubAddr());
                        regTime.setText(orderBean.getData().getApplyTime() == null ? "" : orderBean.getData().getApplyTime());
                        charger.setText(orderBean.getData().getCharger() == null ? "" : orderBean.getData().getCharger());
                        clubDesc.setText(orderBean.getData().getClubDesc() == null ? "" : orderBean.getData().getClubDesc());
                        contacts.setText(orderBean.getData().getContacts() == null ? "" : orderBean.getData().getContacts());
                        contactNumber.setText(orderBean.getData().getContactNumber() == null ? "" : orderBean.getData().getContactNumber());
                    } catch (Exception e) {
                        LogUtil.showLogE("ClubInfoFragment异常");
                    }
                    break;
                // Failed call: the context is handed to NetUtils.connetNet and no view is changed.
                case 0:
                    //连接网络接口
                    NetUtils.connetNet(getContext());
                    break;
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.showLogE("显示");
            clubId=getArguments().getLong("clubId",-1);
            download2();
        } else {
            LogUtil.showLogE("隐藏");
        }

    }

    /**
     * Maps organization codes 1, 2 and 3 to their labels; any other code gives an empty string.
     */
    private String getOrgType(int type) {
        String str = "";
        switch (type) {
            case 1://俱乐部
                str = "俱乐部";
                break;
            case 2://协会
                str = "协会";
                break;
            case 3://自发组织的俱乐部
                str = "自发组织的俱乐部";
                break;
        }
        return str;
    }

    //俱乐部运动类型编号转为显示名称
    public String getTypeString(int typees) {
        // Codes 0 to 10 have labels and anything else returns an empty string.
        String typesString = "";
        switch (typees) {
            case 0://综合性场馆
                typesString = "综合性场馆";
                break;
            case 1://篮球
                typesString = "篮球";
                break;
            case 2://足球
                typesString = "足球";
                break;
            case 3://排球
            // Code 4 falls through to the same label as code 3.
            case 4:
                typesString = "排球";
                break;
            case 5:
                typesString = "乒乓球";//乒乓
                break;
            case 6:
                typesString = "羽毛球";//羽毛
                break;
            case 7:
                typesString = "游泳";
                break;
            case 8:
                typesString = "田径";
                break;
            case 9:
                typesString = "健身";
                break;
            case 10:
                typesString = "其他";
                break;
        }
        return typesString;
    }
}
