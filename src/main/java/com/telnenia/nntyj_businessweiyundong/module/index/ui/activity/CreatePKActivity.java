/*
 * Runs the form screen for creating a sports challenge and sends it to the "/o2oPk/create"
 * endpoint. The user picks a sport from a horizontal list. Bottom-sheet popups set the challenge
 * type, the venue mode and the skill level. Choosing a friend, a team or a booked order opens a
 * picker screen, and the pick comes back through onActivityResult. Choosing a friend or team type
 * first queries the server on a worker thread. mHandler then decides on the main thread whether
 * that type is allowed and which form rows are shown. The nullable Integer fields stay null until
 * the user chooses, and createPK checks them in a fixed order before submitting on a worker
 * thread, whose reply also arrives through mHandler.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.FriendBean;
import com.telnenia.nntyj_businessweiyundong.module.index.adapter.SelectSportRecyclerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.MyOrdListBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.People;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.SelectSportBean;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TeamListBean;
import com.telnenia.nntyj_businessweiyundong.module.me.widget.CustomDatePicker;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * Fills in the base activity's hooks. inntEvent dereferences adapter, so it relies on innt having
 * built the adapter first.
 */
public class CreatePKActivity extends BaseActivity_bate {

    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Draws imageList. It is created in innt and gets its click listener in inntEvent.
     */
    SelectSportRecyclerAdapter adapter;
    /**
     * Holds eight sport entries whose index equals their recycler position and indexes resIds,
     * resIdsSelect and strs alike.
     */
    List<SelectSportBean> imageList=new ArrayList<>();
    @BindView(R.id.pkType)
    TextView pkType;
    @BindView(R.id.pkName)
    EditText pkName;
    @BindView(R.id.time)
    TextView time_tv;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.submit_enter)
    TextView submit_enter;
    @BindView(R.id.select_isPreSta)
    TextView select_isPreSta;
    @BindView(R.id.challengepeople)
    TextView challengepeople;
    @BindView(R.id.challengeTeam)
    TextView challengeTeam;
    @BindView(R.id.pkPeopleNum)
    EditText pkPeopleNum;
    @BindView(R.id.battleTeam)
    TextView battleTeam;
    @BindView(R.id.line_battleTeam)
    LinearLayout line_battleTeam;
    @BindView(R.id.line_challengeTeam)
    LinearLayout line_challengeTeam;
    @BindView(R.id.line_isExamine)
    LinearLayout line_isExamine;
    @BindView(R.id.pkCostTypeGroup)
    RadioGroup pkCostTypeGroup;
    @BindView(R.id.switchView)
    Switch switchView;
    @BindView(R.id.line_challengepeople)
    LinearLayout line_challengepeople;
    @BindView(R.id.pkMsg)
    EditText pkMsg;

    /**
     * Built once in initDatePicker. Its callback writes the chosen time, with ":00" appended, into
     * time_tv.
     */
    CustomDatePicker customDatePicker2;

    /**
     * Each of the three popups and its content view is inflated the first time it is opened and
     * reused after that.
     */
    private PopupWindow popupWindowPre;
    private View popupViewPre;
    private PopupWindow popupWindowLevel;
    private View popupViewLevel;
    private  PopupWindow popupWindow_pkType;
    private  View popupView_pkType;
    /**
     * Slide-up animation shared by all three popups. It is created by whichever popup is first set
     * up in inntPopupWindow.
     */
    private TranslateAnimation animation;


    /**
     * Shared by the three network calls. Each call replaces the reference, and mHandler dismisses
     * whichever dialog is current when a reply arrives.
     */
    ProgressDialog progressDialog;

    /**
     * These four beans come back from picker screens in onActivityResult. Null means nothing was
     * picked, and createPK checks them according to int_pkType.
     */
    FriendBean friendbean; //应战好友
    TeamListBean.DataBean.ListBean battleTeambean;//出战战队
    TeamListBean.DataBean.ListBean challengeTeambean;//应战战队
    MyOrdListBean.DataBean.ListBean ordBean;//预定的场地

    /**
     * Null until the first sport tap. After that it is the selected index into imageList, resIds
     * and resIdsSelect.
     */
    Integer lastPosition;//上次选择的运动位置
    Integer isReview;//提交人员是否需要审核？
    /**
     * Mirrors switchView and is sent as isReview 1 or 0.
     */
    boolean isExamine;
    /**
     * All four stay null until chosen. The labels give int_pkType 1 public individual, 2 appointed
     * friend, 3 public team and 4 appointed team. int_pkCostType is 0 free or 1 AA, int_level is 1
     * or 3, and int_Pre is 0 self-arranged or 1 booked order.
     */
    Integer int_pkType,int_pkCostType,int_level,int_Pre;

    @Override
    protected void initView() {
        titleBar.setTitle("发起约战");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_createpk;
    }

    @Override
    protected void innTtitleBar() {
    }

    @Override
    protected void innt() {
        // The list is filled before the adapter receives it, so the first layout already shows all
        // eight sports.
        inntSportList();
        adapter = new SelectSportRecyclerAdapter(imageList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);     //设置横向滚动
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Prepares the picker now so that the first tap on the time row can show it straight away.
        initDatePicker();
    }
    /**
     * Unselected icons. They run parallel to strs and resIdsSelect, and all three must keep the
     * eight entries that the loop in inntSportList assumes.
     */
    int[] resIds = {R.mipmap.pk_sports_gray01,
            R.mipmap.pk_sports_gray02,
            R.mipmap.pk_sports_gray03,
            R.mipmap.pk_sports_gray04,
            R.mipmap.pk_sports_gray05,
            R.mipmap.pk_sports_gray06,
            R.mipmap.pk_sports_gray07,
            R.mipmap.pk_sports_gray08,
    };
    String [] strs={"篮球","足球","排球","乒乓球","羽毛球","网球","游泳","田径"};

    /**
     * Builds one unselected bean per sport. The sport code is the index plus one, so position 2
     * (volleyball) carries code 3, and that code is what createPK sends as pkSport.
     */
    private void inntSportList() {
        for (int i = 0; i < 8; i++) {
            imageList.add(new SelectSportBean(resIds[i], strs[i],i+1,false));
        }
    }
    /**
     * Selected icons. The click listener swaps one of these in for the gray icon at the same
     * index.
     */
    int[] resIdsSelect = {R.mipmap.pk_sports_green01,
            R.mipmap.pk_sports_green02,
            R.mipmap.pk_sports_green03,
            R.mipmap.pk_sports_green04,
            R.mipmap.pk_sports_green05,
            R.mipmap.pk_sports_green06,
            R.mipmap.pk_sports_green07,
            R.mipmap.pk_sports_green08,
    };
    @Override
    protected void inntEvent() {
        // Only records the cost type. Until a button is checked, int_pkCostType stays null and
        // createPK refuses to submit.
        pkCostTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case  R.id.pkCostType1:
                        int_pkCostType =0;
                        LogUtil.showLogE("免费");
                        break;
                    case  R.id.pkCostType2:
                        int_pkCostType =1;
                        LogUtil.showLogE("AA");
                        break;
                }
            }
        });
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean is) {
                if (is){
                    LogUtil.showLogE( "开");
                }else {
                    LogUtil.showLogE( "关");
                }
                // Stored here and read on the worker thread in createPK to build the isReview
                // value.
                isExamine=is;
            }
        });

        // Keeps single selection. Tapping 0 and then 3 puts resIds[0] back on item 0, gives item 3
        // resIdsSelect[3] and sets lastPosition to 3.
        adapter.setOnItemClickListener(new SelectSportRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A repeat tap on the selected item returns early, so once a sport is chosen it
                // can be changed but never cleared.
                if(lastPosition!=null&&lastPosition==position){
                    return;
                }
                if(lastPosition!=null){
                    SelectSportBean bean=imageList.get(lastPosition);
                    bean.setResId(resIds[lastPosition]);
                    bean.setSelect(false);
                }

                SelectSportBean bean=imageList.get(position);
                bean.setResId(resIdsSelect[position]);
                bean.setSelect(true);

                // Redraws the whole list, which covers both the item that lost selection and the
                // one that gained it.
                adapter.notifyDataSetChanged();
                lastPosition=position;
            }

            @Override
            public void onLongClick(int position) {
            }
        });
    }

    /**
     * Dispatches row taps by view id. Several rows hide the keyboard after opening their popup so
     * it does not cover the sheet.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_isPreSta: //选择预定场地
                changepre();
                hintInput();
                break;
            case R.id.time: //选择时间
                // With a booked order the order supplies the time, so the picker is not shown and
                // the order's time cannot be overwritten.
                if (int_Pre!=null&&int_Pre==1){//预定了场地
                    return;
                }
                // Opens the picker at the current minute, in the same pattern the picker was built
                // with.
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
                customDatePicker2.show(now);
            break;
            case R.id.pkType: //选择约战类型
                changePKType();
                hintInput();
                break;
            case R.id.level: //选择水平
                changeLevel();
                hintInput();
                break;
            case R.id.challengepeople: //选择应战人员
                // Passes the raw friend-list reply that mHandler cached in friendStr. It is empty
                // if no friend query has succeeded.
                Intent intent=new Intent(this, MyFriendActivity.class);
                intent.putExtra("friendStr",friendStr);
                startActivityForResult(intent,RequestFriend);
                break;
            case R.id.battleTeam: //选择出战队伍
                 // Passes teamStr, the raw managed-team reply cached by mHandler.
                 intent=new Intent(this, MyTeamActivity.class);
                intent.putExtra("teamStr",teamStr);
                startActivityForResult(intent,RequestMyTeam);
                break;
            case R.id.challengeTeam: //选择应战队伍
                 // Sends type 1 and no cached list. The result is told apart from the own-team
                 // pick by its request code.
                 intent=new Intent(this, MyTeamActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent,RequestAllTeam);
                break;
            case R.id.submit_enter: createPK();
                break;
        }
    }

    /**
     * Request codes that tell onActivityResult which picker replied. Every branch also requires
     * result code 81.
     */
    int RequestFriend=80;
    int RequestMyTeam=90;
    int RequestAllTeam=100;
    int RequestOrd=110;

    /**
     * Both are empty until the matching query in mHandler succeeds with data.
     */
    String friendStr="";
    String teamStr="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is only read when the result code is 81. Any other result, such as leaving the
        // picker without choosing, keeps the earlier selection.
        if(requestCode==RequestFriend&&resultCode==81){
             friendbean= (FriendBean) data.getSerializableExtra("friendbean");
            LogUtil.showLogE("friendbean:"+friendbean.getUser_id()+"昵称："+friendbean.getName()+";"+friendbean.getNick_name()+";"+friendbean.getReal_name());
            challengepeople.setText(friendbean.getName());
        }
        if(requestCode==RequestMyTeam&&resultCode==81){
            battleTeambean= (TeamListBean.DataBean.ListBean) data.getSerializableExtra("teambean");
            LogUtil.showLogE("battleTeam:"+battleTeambean.getTeamName());
            battleTeam.setText(battleTeambean.getTeamName());
        }
        if(requestCode==RequestAllTeam&&resultCode==81){
            challengeTeambean= (TeamListBean.DataBean.ListBean) data.getSerializableExtra("teambean");
            LogUtil.showLogE("battleTeam:"+challengeTeambean.getTeamName());
            challengeTeam.setText(challengeTeambean.getTeamName());
        }

        // A returned order switches the form to booked mode. It sets int_Pre to 1, locks the
        // address to the venue address and fills the time from the order.
        if (requestCode==RequestOrd&&resultCode==81){
            ordBean= (MyOrdListBean.DataBean.ListBean) data.getSerializableExtra("ordBean");
            LogUtil.showLogE("ordBean场馆地址:"+ordBean.getSta_addr()+"ordBean开始时间:"+ordBean.getBook_begin());
            int_Pre=1;
            address.setText(ordBean.getSta_addr());
            address.setEnabled(false);
            select_isPreSta.setText("场地预定");
            // Appends ":00" as the date picker callback does, so both sources give time_tv the
            // same shape. A null book_begin leaves it empty.
            time_tv.setText(ordBean.getBook_begin()==null?"":ordBean.getBook_begin()+":00");
        }
    }

    //隐藏输入法
    private void hintInput(){
        // Hides the soft keyboard from the whole window by using the decor view's token.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Checks, in order, the sport, title, type, per-type partner, venue mode, people count, level
     * and cost type. The first failure shows a toast and returns, so nothing is sent.
     */
    private void createPK() {
        if(lastPosition==null){
            ToastUtil.showText(this,"请选择运动类型");
            return;
        }
        if(Utils.isEmpty(pkName.getText().toString())){
            ToastUtil.showText(this,"请输入标题");
            return;
        }
        if(int_pkType==null){
            ToastUtil.showText(this,"请选择约战类型");
            return;
        }
        // Type 1 needs no partner. Type 2 needs a friend, type 3 needs the team that plays, and
        // type 4 needs both teams and they must differ.
        switch (int_pkType){
            case 1:
                break;
            case 2: //应战好友不能为空
                if(friendbean==null){
                    ToastUtil.showText(this,"请选择应战的好友");
                    return;
                }
                break;
            case 3://出战的战队
                if(battleTeambean==null){
                    ToastUtil.showText(this,"请选择出战的战队");
                    return;
                }
            break;
            case 4://应战战队和出战战队
                if(battleTeambean==null){
                    ToastUtil.showText(this,"请选择出战的战队");
                    return;
                }
                else if(challengeTeambean==null){
                    ToastUtil.showText(this,"请选择应战的战队");
                    return;
                }else if(battleTeambean.getTeamId()==challengeTeambean.getTeamId()){
                    ToastUtil.showText(this,"出战战队与应战战队不能相同");
                    return;
                }
                break;
        }
        if(int_Pre==null){
            ToastUtil.showText(this,"请选择是否订场");
            return;
        }else {
            // In self-arranged mode the time and address text must be non-blank. In booked mode an
            // order bean must have come back.
            switch (int_Pre){
                case 0:
                    if (Utils.isEmpty(time_tv.getText().toString().trim())||
                            Utils.isEmpty(address.getText().toString().trim())){
                        ToastUtil.showText(this,"地点和时间不能为空");
                        return;
                    }
                    break;
                case 1:
                    if(ordBean==null){
                        ToastUtil.showText(this,"您尚未选择约战的订单");
                        return;
                    }
                    break;
            }
        }
        // The short-circuit || keeps empty text away from Integer.valueOf. "1" is rejected and "2"
        // is accepted.
        if(Utils.isEmpty(pkPeopleNum.getText().toString().trim())||Integer.valueOf(pkPeopleNum.getText().toString().trim())<2){
            ToastUtil.showText(this,"人数不能为空，且不能小于2");
            return;
        }
        if(int_level==null){
            ToastUtil.showText(this,"请选择水平");
            return;
        }
        if(int_pkCostType==null){
            ToastUtil.showText(this,"请选择费用类型");
            return;
        }

        // A touch outside cancels the dialog. mHandler also dismisses it on any reply.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        // The request runs off the main thread. Its outcome is posted to mHandler, whose
        // no-argument constructor bound it to the main looper when the activity was created, so
        // view updates happen there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("pkName",pkName.getText().toString().trim());
                // In booked mode the trimmed time and the order's venue id are sent. In
                // self-arranged mode the time text is sent as it stands.
                if (int_Pre==1){
                    params.put("pkTime",time_tv.getText().toString().trim());
                    params.put("pkStaId",ordBean.getSta_id());
                }else {
                    params.put("pkTime",time_tv.getText().toString());
                }
                // Type 2 puts the friend's user id, as a Long, and name into peoples. Type 4 puts
                // the challenged team's id and name there and sends the playing team as teamId and
                // teamName. Type 3 sends only teamId and teamName, and type 1 sends none of these
                // fields.
                List<People> peoples=new ArrayList<>();
                switch (int_pkType){
                    case 1:
                        break;
                    case 2:
                        peoples.clear();
                        peoples.add(new People(Long.valueOf(friendbean.getUser_id()),friendbean.getName()));
                        params.put("peoples", peoples);
                        break;
                    case 3:
                        params.put("teamId", battleTeambean.getTeamId());
                        params.put("teamName", battleTeambean.getTeamName());
                        break;
                    case 4:
                        params.put("teamId", battleTeambean.getTeamId());
                        params.put("teamName", battleTeambean.getTeamName());
                        peoples.clear();
                        peoples.add(new People(Long.valueOf(challengeTeambean.getTeamId()),challengeTeambean.getTeamName()));
                        params.put("peoples",peoples);
                        break;
                }
                params.put("pkType", int_pkType);
                // Sends the bean's sport code, not the position. Position 1 sends 2.
                params.put("pkSport",imageList.get(lastPosition).getSport());
                params.put("pkAddr", address.getText().toString().trim());
                params.put("initiatorId", MyUtil.getUserId(CreatePKActivity.this));
                params.put("initiatorName", MyUtil.getUserName(CreatePKActivity.this));
                // The order id goes out only in booked mode, so a stale ordBean left after
                // switching to self-arranged is not sent.
                if (int_Pre==1){
                    params.put("ordId",ordBean.getOrd_id());
                }
                params.put("pkCostType",int_pkCostType);
                params.put("pkSportsLevel",int_level);
                params.put("pkPeopleNum",Integer.valueOf(pkPeopleNum.getText().toString().trim()));
                if (isExamine){
                    params.put("isReview",1); //是否审核
                }else {
                    params.put("isReview",0); //是否审核
                }
                params.put("pkMsg",pkMsg.getText().toString().trim());

                Message message = new Message();
                String msg = null;
                try {
                    // RMIClient.invoke returns the reply string, which mHandler parses. Any
                    // exception is reported as what 0.
                    msg = RMIClient.invoke(new PublicParams("/o2oPk/create"), params);
                    LogUtil.showLogE("创建约战:"+msg);
                    // what 3 routes the reply to the create branch of mHandler.
                    message.what = 3;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("创建约战请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();

        // Runs as soon as the thread is started, not after the request finishes.
        LogUtil.showLogE("约战类型："+int_pkType);
    }


    /**
     * Asks for the teams the user can manage, with canAuth true. mHandler branch 1 uses the count
     * to accept or undo a team-type choice.
     */
    private void haveTeam(){
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", MyUtil.getUserId(CreatePKActivity.this));
                params.put("canAuth", true);
                Message message = new Message();
                String msg = null;
                try {
                    msg = RMIClient.invoke(new PublicParams("/team/listMyTeam"), params);
                    LogUtil.showLogE("管理的战队:"+msg);
                    message.what = 1;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("管理的战队请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Fetches the friend list. mHandler branch 2 commits type 2 only when the list is non-empty.
     */
    private void haveFriend(){
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", MyUtil.getUserId(CreatePKActivity.this));

                Message message = new Message();
                String msg = null;
                try {
                    msg = RMIClient.invoke(new PublicParams("/friends/getFriendList"), params);
                    LogUtil.showLogE("我的好友:"+msg);
                    message.what = 2;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtil.showLogE("我的好友请求失败");
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    protected void download() {

    }

    /**
     * Built once. Type 1 is committed at once. Type 2 waits for the friend query. Types 3 and 4
     * are set at once and undone by mHandler if the user manages no team.
     */
    private void changePKType(){
        if(popupWindow_pkType==null){
            popupView_pkType = View.inflate(this, R.layout.selectoutpopwindow_pktype, null);
            // 创建PopupWindow实例
            popupWindow_pkType = new PopupWindow(popupView_pkType, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow_pkType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            inntPopupWindow(popupWindow_pkType);
            //公开个人
            popupView_pkType.findViewById(R.id.Open_individual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pkType.setText("公开个人");
                    int_pkType=1;
                    popupWindow_pkType.dismiss();

                    // Public individual shows the review switch and hides every partner row. It
                    // also unlocks and clears the people count, which types 2 and 4 lock at "2".
                    line_isExamine.setVisibility(View.VISIBLE);
                    line_battleTeam.setVisibility(View.GONE);
                    line_challengeTeam.setVisibility(View.GONE);
                    line_challengepeople.setVisibility(View.GONE);

                    can_edit(pkPeopleNum);
                    pkPeopleNum.setText("");

                    switchView.setChecked(false);
                    switchView.setClickable(true);

                }
            });
            //指定个人
            popupView_pkType.findViewById(R.id.Appoint_individual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves the label and int_pkType untouched. Both change only when mHandler
                    // receives a non-empty friend list.
                    haveFriend();
                    popupWindow_pkType.dismiss();
                }
            });
            //公开战队
            popupView_pkType.findViewById(R.id.Open_Team).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveTeam();
                    pkType.setText("公开战队");
                    // This runs on the main thread before the posted reply can be handled, so
                    // mHandler sees type 3 when it picks the layout.
                    int_pkType=3;
                    popupWindow_pkType.dismiss();
                    line_isExamine.setVisibility(View.VISIBLE);
                }
            });
            //指定战队
            popupView_pkType.findViewById(R.id.Appoint_team).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    haveTeam();
                    pkType.setText("指定战队");
                    int_pkType=4;
                    popupWindow_pkType.dismiss();

                    // These rows show before the reply. mHandler hides them again if the user
                    // manages no team.
                    line_battleTeam.setVisibility(View.VISIBLE);
                    line_challengeTeam.setVisibility(View.VISIBLE);
                    line_challengepeople.setVisibility(View.GONE);
                }
            });
            popupView_pkType.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow_pkType.dismiss();
                }
            });
            popupView_pkType.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow_pkType.dismiss();
                }
            });
        }

        // Dismissing first lets a repeated tap show the sheet again from the bottom of
        // submit_enter's window.
        if (popupWindow_pkType.isShowing()) {
            popupWindow_pkType.dismiss();
        }
        popupWindow_pkType.showAtLocation(submit_enter, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Plays the shared slide-up on the content view each time the sheet opens.
        popupView_pkType.startAnimation(animation);
    }

    /**
     * The booked option only launches MyOrdActivity. int_Pre becomes 1 only when an order comes
     * back with code 81.
     */
    private void changepre(){
        if(popupWindowPre==null){
            popupViewPre = View.inflate(this, R.layout.selectoutpopwindow_sta, null);
            // 创建PopupWindow实例
            popupWindowPre = new PopupWindow(popupViewPre, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindowPre.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            inntPopupWindow(popupWindowPre);
            //场地预定
            popupViewPre.findViewById(R.id.preSta).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CreatePKActivity.this, MyOrdActivity.class);
                    startActivityForResult(intent,RequestOrd);
                    ToastUtil.showText(CreatePKActivity.this,"场地预定");
                    popupWindowPre.dismiss();

                }
            });
            //未预定
            popupViewPre.findViewById(R.id.notPre).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Self-arranged mode clears and unlocks the address and resets the time label
                    // that a booked order may have filled.
                    int_Pre=0;
                    address.setText("");
                    address.setEnabled(true);
                    ToastUtil.showText(CreatePKActivity.this,"自行约定");
                    select_isPreSta.setText("自行约定");
                    time_tv.setText("请选择");

                    popupWindowPre.dismiss();
                }
            });
            popupViewPre.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowPre.dismiss();
                }
            });
            popupViewPre.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowPre.dismiss();
                }
            });
        }

        if (popupWindowPre.isShowing()) {
            popupWindowPre.dismiss();
        }
        popupWindowPre.showAtLocation(submit_enter, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupViewPre.startAnimation(animation);
    }
    /**
     * Only levels 1 and 3 are offered here, and the choice is sent as pkSportsLevel.
     */
    private void changeLevel(){
        if(popupWindowLevel==null){
            popupViewLevel = View.inflate(this, R.layout.selectoutpopwindow_level, null);
            // 创建PopupWindow实例
            popupWindowLevel = new PopupWindow(popupViewLevel, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindowLevel.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            inntPopupWindow(popupWindowLevel);
            //娱乐级
            popupViewLevel.findViewById(R.id.level_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int_level=1;
                    level.setText("娱乐级");
                    popupWindowLevel.dismiss();
                }
            });
            //专业级
            popupViewLevel.findViewById(R.id.level_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int_level=3;
                    level.setText("专业级");
                    popupWindowLevel.dismiss();
                }
            });
            popupViewLevel.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowLevel.dismiss();
                }
            });
            popupViewLevel.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowLevel.dismiss();
                }
            });
        }

        if (popupWindowLevel.isShowing()) {
            popupWindowLevel.dismiss();
        }
        popupWindowLevel.showAtLocation(submit_enter, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupViewLevel.startAnimation(animation);
    }
    /**
     * Shared setup for the three popups. The later calls win, so each ends with a translucent
     * ColorDrawable background, focus and outside touch enabled.
     */
    private void inntPopupWindow(PopupWindow popupWindow){
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x88000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        if (animation==null){
            // Slides in from one parent height below its place (y 1f to 0) over 200 ms with
            // acceleration. It is created only once.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                    1f, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
    }

    /**
     * Limits choices to the span from the time this runs up to 2100-01-01 00:00. The callback
     * appends ":00" to the picked minute.
     */
    private void initDatePicker() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());//现在时间

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override public void handle(String time) { //回调接口，获得选中的时间
                time_tv.setText(time+":00");
            }
        }, now, "2100-01-01 00:00");
        customDatePicker2.showSpecificTime(true); //显示时和分
        customDatePicker2.setIsLoop(false); //不允许循环滚动
    }

    /**
     * Makes the field read-only without disabling it. Used when the count is fixed at "2" for
     * one-on-one types.
     */
    private void cant_edit(EditText editText){
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }
    /**
     * Undoes cant_edit so the count can be typed again.
     */
    private void can_edit(EditText editText){
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    /**
     * Handles replies on the main thread. what 1 is the team query, 2 the friend query, 3 the
     * create request and 0 any request exception.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://查询管理的战队
                    // Each branch first dismisses the current progress dialog.
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        JSONObject jsonObj = new JSONObject((String) msg.obj);
                        if (jsonObj.getInt("returnCode") == 0) {
                            JSONObject date=jsonObj.getJSONObject("data");
                            int count=date.getInt("count");
                            // A positive count lets the team type stand. Type 3 opens the people
                            // count and review switch, and type 4 fixes the count at 2 and hides
                            // review.
                            if(count>0) {
                                if (int_pkType == 3) {
                                    line_battleTeam.setVisibility(View.VISIBLE);
                                    line_challengeTeam.setVisibility(View.GONE);
                                    line_challengepeople.setVisibility(View.GONE);
                                    line_isExamine.setVisibility(View.VISIBLE);

                                    pkPeopleNum.setText("");
                                    can_edit(pkPeopleNum);
                                    switchView.setChecked(false);
                                    switchView.setClickable(true);
                                } else if (int_pkType == 4) {
                                    line_battleTeam.setVisibility(View.VISIBLE);
                                    line_challengeTeam.setVisibility(View.VISIBLE);
                                    line_challengepeople.setVisibility(View.GONE);
                                    line_isExamine.setVisibility(View.GONE);

                                    cant_edit(pkPeopleNum);
                                    pkPeopleNum.setText("2");
                                    switchView.setChecked(false);
                                    switchView.setClickable(false);
                                }
                                // Caches the raw reply so MyTeamActivity receives it when the team
                                // row is tapped.
                                teamStr=(String)msg.obj;
                            }else {
                                // With no managed team the type is reset to null and the partner
                                // rows are hidden, so createPK asks for a type again.
                                ToastUtil.showText(CreatePKActivity.this,"您没有管理的战队，无法发起战队类型的约战");
                                pkType.setText("请选择");
                                int_pkType=null;
                                line_battleTeam.setVisibility(View.GONE);
                                line_challengeTeam.setVisibility(View.GONE);
                                line_challengepeople.setVisibility(View.GONE);
                                pkPeopleNum.setText("");
                                can_edit(pkPeopleNum);
                            }
                        }
                        else {
                            ToastUtil.showText(CreatePKActivity.this, jsonObj.getString("message"));
                        }
                    } catch (Exception e) {
                    }
                break;

                case 2: //查询好友
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        JSONObject jsonObj = new JSONObject((String) msg.obj);
                        if (jsonObj.getInt("returnCode") == 0) {
                            JSONArray date=jsonObj.getJSONArray("data");
                            LogUtil.showLogE("data:"+date.length());
                            // A non-empty array commits type 2. It shows the friend row, caches
                            // the reply, fixes the count at 2 and disables review.
                            if(date.length()!=0){
                                pkType.setText("指定个人");
                                int_pkType=2;
                                line_challengepeople.setVisibility(View.VISIBLE);
                                line_battleTeam.setVisibility(View.GONE);
                                line_challengeTeam.setVisibility(View.GONE);
                                friendStr=(String) msg.obj;
                                cant_edit(pkPeopleNum);
                                pkPeopleNum.setText("2");
                                switchView.setChecked(false);
                                switchView.setClickable(false);
                                line_isExamine.setVisibility(View.GONE);
                            }else {
                                // With no friends the type is cleared and the form returns to the
                                // state of an open choice.
                                ToastUtil.showText(CreatePKActivity.this,"您没有好友，无法发起指定好友的约战");
                                pkType.setText("请选择");
                                int_pkType=null;
                                line_battleTeam.setVisibility(View.GONE);
                                line_challengeTeam.setVisibility(View.GONE);
                                line_challengepeople.setVisibility(View.GONE);
                                can_edit(pkPeopleNum);
                                line_isExamine.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;

                case 3:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        JSONObject jsonObj = new JSONObject((String) msg.obj);
                        if (jsonObj.getInt("returnCode") == 0) {
                            ToastUtil.showText(CreatePKActivity.this, "发起约定成功");
                            // After success the screen waits 500 ms, then finishes with result
                            // code 81 for the caller.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(81);
                                    finish();
                                }
                            }, 500);
                        }
                        else {
                            // A non-zero returnCode shows the server's message and keeps the form
                            // open for another attempt.
                            ToastUtil.showText(CreatePKActivity.this, jsonObj.getString("message"));
                        }
                    } catch (Exception e) {
                    }

                break;

                case 0:
                    // Dismisses the dialog, shows a network error toast and calls
                    // NetUtils.connetNet with this activity.
                    DialogUtils.dismissDialog(progressDialog);
                    ToastUtil.showText(CreatePKActivity.this, "网络出错，请检查网络");
                    NetUtils.connetNet(CreatePKActivity.this);
                    break;

            }

        }
    };
}
