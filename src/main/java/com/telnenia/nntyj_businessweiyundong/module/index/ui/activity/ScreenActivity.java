/*
 * Builds the screen where a user narrows a booking search for one stadium before moving on to
 * SelectPreActivity. The stadium id comes in through the Intent, and download() asks the server
 * for that stadium's sport types on a worker thread. The handler adds the results to the grid,
 * where one tap marks a single selection. The radio groups, the date picker and the hour popup
 * each write their choice into shared fields. The submit button checks those fields and passes
 * them on as extras. For type 2 it also passes the booking cycle and a count typed by the user.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.adapter.SelectSportTypeAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.SelectSportType;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.SportTypeListBean;
import com.telnenia.nntyj_businessweiyundong.module.me.widget.CustomDatePicker;
import com.telnenia.nntyj_businessweiyundong.module.me.widget.DatePickerView;
import com.telnenia.nntyj_businessweiyundong.my_interface.MyItemOnClickListener;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.BaseURL;
import com.telnenia.nntyj_businessweiyundong.util.DialogUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.Utils;
import com.telnenia.nntyj_businessweiyundong.widget.SodukuGridView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScreenActivity extends BaseActivity_bate {


    /**
     * Starting choices: both hours start at 7, the first entry on the hour wheels, and stadium
     * type and indoor flag start at 1, so submit works before the user touches those controls.
     */
    private Integer startTime = 7, endTime = 7, stadiumType = 1, inDoorType_int = 1;

    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.gridview)
    SodukuGridView gridview;
    /**
     * Backing list for the grid adapter; it is filled by the handler, and the item click listener
     * keeps at most one entry flagged as selected.
     */
    List<SelectSportType> sportTypes = new ArrayList<>();
    /**
     * Filled from BaseURL.sportTypes in innt().
     */
    List<String> teamSportTypeList = new ArrayList<>();
    @BindView(R.id.teamSportType)
    Spinner teamSportType;              //体育类型
    SelectSportTypeAdapter selectSportTypeAdapter;

    @BindView(R.id.selectDate)
    TextView selectDate;            //日期
    @BindView(R.id.selectTime)
    TextView selectTime;            //时间
    @BindView(R.id.submit_enter)
    TextView submit_enter;          //提交

    @BindView(R.id.bottom_rela)
    LinearLayout bottom_rela;
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * np1 and np2 are the start and end hour wheels; np1_1 and np2_1 are the minute wheels beside
     * them.
     */
    DatePickerView np1, np2, np1_1, np2_1;
    private TranslateAnimation animation;

    /**
     * Hour labels "7" to "24" (18 entries), shared by both hour wheels.
     */
    List<String> datas1 = new ArrayList<>();
    /**
     * The only minute label, "00", so the popup offers whole hours only.
     */
    List<String> datas2 = new ArrayList<>();

    CustomDatePicker customDatePicker2;//自定义日期控件对象

    /**
     * Both hold -1 when the launching Intent has no such extra; both are forwarded to
     * SelectPreActivity, and staId is also sent to the server.
     */
    long staId, merId;

    @BindView(R.id.lineReqCycle)
    LinearLayout lineReqCycle;
    @BindView(R.id.lineNum)
    LinearLayout lineNum;
    @BindView(R.id.type)
    RadioGroup type;
    @BindView(R.id.inDoorType)
    RadioGroup inDoorType;
    @BindView(R.id.reqCycle)
    RadioGroup reqCycle;
    @BindView(R.id.numEt)
    EditText numEt;

    /**
     * Booking cycle sent for stadium type 2; it changes between "day" and "week" through the
     * reqCycle radio group.
     */
    private String reqCycleStr = "day";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void innt() {
        // A missing extra gives -1, which download() would still send as staId.
        staId = getIntent().getLongExtra("staId", -1);
        merId = getIntent().getLongExtra("merId", -1);
        LogUtil.showLogE("staId:" + staId + ";merId" + merId);

        // Copies the fixed labels into the list that inntSpinner could use.
        Collections.addAll(teamSportTypeList, BaseURL.sportTypes);
        //初始化日期数据
        initDatePicker();

        // Must run before changeIcon() first builds the popup, because the wheels get these lists.
        inntDataTime();

        // The adapter holds the same list object that the handler appends to, so
        // notifyDataSetChanged() there is enough to show new items.
        selectSportTypeAdapter = new SelectSportTypeAdapter(this, sportTypes);
        gridview.setAdapter(selectSportTypeAdapter);
        selectSportTypeAdapter.setMyItemOnClickListener(new MyItemOnClickListener() {
            @Override
            public void onItemOnClick(View view, int position) {
                // Stores the tapped item's id as the chosen sport type and clears the flag on
                // every other item, so only one cell shows as selected.
                LogUtil.showLogE("postion:" + position + " ;SelectSportType:" + sportTypes.get(position).getSportType());
                sportTypes.get(position).setSelect(true);
                teamSportType_int = sportTypes.get(position).getId();
                for (int i = 0; i < sportTypes.size(); i++) {
                    if (i != position) {
                        sportTypes.get(i).setSelect(false);
                    }
                }

                selectSportTypeAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * For example, i = 7 gives "7" and i = 24 gives "24"; the loop stops before 25.
     */
    private void inntDataTime() {
        for (int i = 7; i < 25; i++) {
            datas1.add(i + "");
        }
        datas2.add("00");
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("选择场地");
    }

    @Override
    protected void inntEvent() {
        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the date now shown so the picker opens on it.
                customDatePicker2.show(selectDate.getText().toString());
            }
        });
        reqCycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only matters for stadium type 2, because the type 1 branch of submit always
                // sends "day".
                switch (checkedId) {
                    case R.id.reqCycle1:
                        reqCycleStr = "day";
                        break;
                    case R.id.reqCycle2:
                        reqCycleStr = "week";
                        break;
                }
            }
        });
        type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Type 1 hides the cycle and count rows; type 2 shows them, because only type 2
                // sends those values.
                switch (checkedId) {
                    case R.id.type1:
                        stadiumType = 1;
                        lineReqCycle.setVisibility(View.GONE);
                        lineNum.setVisibility(View.GONE);
                        break;
                    case R.id.type2:
                        stadiumType = 2;
                        lineReqCycle.setVisibility(View.VISIBLE);
                        lineNum.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        //点击时间选择
        selectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the hour popup on first use and shows it on every tap.
                changeIcon();
            }
        });


        inDoorType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The inDoorType2 button maps to 1 and inDoorType3 maps to 0; this value becomes
                // the "inDoor" extra.
                switch (i) {
                    case R.id.inDoorType2:
                        inDoorType_int = 1;
                        break;
                    case R.id.inDoorType3:
                        inDoorType_int = 0;
                        break;
                }
            }
        });
        submit_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sport type has no default, so the user must tap a grid cell (or pick in a
                // spinner set up by inntSpinner) before submitting.
                if (teamSportType_int == null) {
                    ToastUtil.showText(ScreenActivity.this, "请选择运动类型");
                    return;
                }
                if (stadiumType == null) {
                    ToastUtil.showText(ScreenActivity.this, "请选择场地类型");
                    return;
                }
                // For type 1 the Intent always carries num 1 and reqCycle "day", whatever the
                // hidden rows hold.
                if (1 == stadiumType) {
                    if (inDoorType_int == null) {
                        ToastUtil.showText(ScreenActivity.this, "请选择是否室内");
                        return;
                    } else {
                        Intent intent = new Intent(ScreenActivity.this, SelectPreActivity.class);
                        intent.putExtra("stadiumType", stadiumType);
                        intent.putExtra("num", 1);
                        intent.putExtra("reqCycle", "day");
                        intent.putExtra("staId", staId);
                        intent.putExtra("merId", merId);
                        intent.putExtra("grdType", teamSportType_int);
                        intent.putExtra("time", selectDate.getText().toString());
                        intent.putExtra("inDoor", inDoorType_int);
                        startActivity(intent);
                    }
                }
                // The two type checks are separate ifs, but the radio listener only sets 1 or 2,
                // so at most one Intent starts.
                if (2 == stadiumType) {
                    // Stops when Utils.isEmpty reports the count text as empty; otherwise the
                    // trimmed text is parsed as the "num" extra.
                    if (Utils.isEmpty(numEt.getText().toString())) {
                        ToastUtil.showText(ScreenActivity.this, "请正确输入次数");
                        return;
                    } else {
                        Intent intent = new Intent(ScreenActivity.this, SelectPreActivity.class);
                        intent.putExtra("stadiumType", stadiumType);
                        intent.putExtra("reqCycle", reqCycleStr);
                        intent.putExtra("num", Integer.valueOf(numEt.getText().toString().trim()));
                        intent.putExtra("staId", staId);
                        intent.putExtra("merId", merId);
                        intent.putExtra("grdType", teamSportType_int);
                        intent.putExtra("time", selectDate.getText().toString());
                        intent.putExtra("inDoor", inDoorType_int);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Chosen sport type id; it stays null until a grid cell or a spinner item sets it.
     */
    Integer teamSportType_int;//团队运动类型
    ProgressDialog progressDialog;

    /**
     * Made on the thread that builds the activity, so messages sent from download()'s worker
     * thread are handled there and may update views: what 1 carries the server reply and what 0
     * means the call threw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Either case dismisses the progress dialog that download() opened.
            switch (msg.what) {
                case 1:
                    DialogUtils.dismissDialog(progressDialog);
                    try {
                        // Any exception while parsing the reply is caught, and the grid stays as
                        // it was.
                        String s = (String) msg.obj;
                        SportTypeListBean sportTypeListBean = new Gson().fromJson(s, SportTypeListBean.class);
                        // Items are added only when returnCode is 0 and the data list has entries.
                        if (sportTypeListBean.getReturnCode() == 0) {
                            if (sportTypeListBean.getData().size() != 0) {
                                for (int i = 0; i < sportTypeListBean.getData().size(); i++) {
                                    // Each server entry becomes a cell using typeVal as its id and
                                    // typeName as its label, and starts unselected;
                                    // selectSportTypeAdapter must already exist from innt().
                                    sportTypes.add(new SelectSportType(sportTypeListBean.getData().get(i).getTypeVal(), sportTypeListBean.getData().get(i).getTypeName(), false));
                                }
                                selectSportTypeAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 0:
                    // On a failed call the user sees a toast and NetUtils.connetNet is then called
                    // with this activity.
                    ToastUtil.showText(ScreenActivity.this, "请求失败，请检查网络");
                    DialogUtils.dismissDialog(progressDialog);
                    NetUtils.connetNet(ScreenActivity.this);
                    break;
            }
        }

    };

    @Override
    protected void download() {

        // Touching outside the dialog cancels it; otherwise it stays until the handler dismisses
        // it.
        progressDialog = ProgressDialog.show(this, "", "数据请求中...请稍后");
        progressDialog.setCanceledOnTouchOutside(true);

        //请求经营性场馆的团队运动信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request body only carries the stadium id.
                Map<String, Object> map = new HashMap<>();
                map.put("staId", staId);
                Message message = new Message();
                try {
                    // This blocking remote call is why the work runs off the main thread; its
                    // reply string is handed over in message.obj.
                    String s = RMIClient.invoke(new PublicParams("/busiStadium/findGrdTypeByStaId"), map);
                    LogUtil.showLogE("经营性场馆的运动类型:" + s);

                    message.what = 1;
                    message.obj = s;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    // No obj is attached here; case 0 in the handler does not read one.
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }


    /**
     * Fills a spinner from the given labels, and for index 0 maps the chosen position to a 1-based
     * sport type id, e.g. position 0 gives 1.
     */
    private void inntSpinner(Spinner till_attribute, List<String> attribute, final int index) {
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.item_spinner1, R.id.text, attribute);
        till_attribute.setAdapter(adapter1);                                            //使用adapter1填充数据
        //设置选中时响应事件
        till_attribute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (index == 0) teamSportType_int = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 初始化日期
     */
    private void initDatePicker() {

        // Must match the format CustomDatePicker expects, as the note below says; the date part
        // comes before the space.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = dateFormat.format(new Date());
        Date date = new Date();
        // Two weeks is 1,209,600 seconds, so 1,209,600,000 ms, which fits within int's
        // 2,147,483,647, so the int product does not overflow before being added to the long.
        date.setTime(System.currentTimeMillis() + (2 * 7 * 24 * 60 * 60) * 1000);//当前毫秒值+两周时期的毫秒值

        LogUtil.showLogE(dateFormat.format(date));
        // Keeps only the "yyyy-MM-dd" part before the space, so today's date is shown by default.
        selectDate.setText(now.split(" ")[0]);

        // The picker can choose from now up to two weeks ahead; the callback drops the time part
        // in the same way.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                selectDate.setText(time.split(" ")[0]);
            }
        }, now, dateFormat.format(date)); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行

        customDatePicker2.showSpecificTime(false); // 不显示时和分

        customDatePicker2.setIsLoop(false); // 不允许循环滚动

    }

    /**
     * 改变PopWindow样式
     */
    @SuppressWarnings("deprecation")
    private void changeIcon() {
        // The popup and its wheels are built once; later calls reuse them and only reselect the
        // hours and show again.
        if (popupWindow == null) {
            popupView = View.inflate(this, R.layout.select_time_popwindow, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                }
            });
            // The ColorDrawable set just after replaces this background.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0x88000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(false);
            // The later call wins, so touches outside the focusable popup dismiss it.
            popupWindow.setOutsideTouchable(true);


            // 动画效果
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
            // Moves the content from one parent height below to its resting place, speeding up
            // over 200 ms.
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);


            np1 = (DatePickerView) popupView.findViewById(R.id.np1);
            np2 = (DatePickerView) popupView.findViewById(R.id.np2);
            np1_1 = (DatePickerView) popupView.findViewById(R.id.np1_1);
            np2_1 = (DatePickerView) popupView.findViewById(R.id.np2_1);
            // Both hour wheels share datas1 and do not wrap around; the minute wheels only show
            // "00".
            np1.setData(datas1);
            np1.setIsLoop(false);
            np2.setData(datas1);
            np2.setIsLoop(false);

            np1_1.setData(datas2);
            np2_1.setData(datas2);
            np1.setOnSelectListener(new DatePickerView.onSelectListener() {


                @Override
                public void onSelect(String text) {

                    LogUtil.showLogE("startTime:" + text);
                    // The hour is stored as soon as a wheel settles, so cancelling the popup does
                    // not undo it.
                    startTime = Integer.parseInt(text);
                }
            });
            np2.setOnSelectListener(new DatePickerView.onSelectListener() {


                @Override
                public void onSelect(String text) {
                    LogUtil.showLogE("endTime" + text);
                    endTime = Integer.parseInt(text);

                }
            });
            //取消
            popupView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel and confirm both just close the popup; the hours were already saved
                    // by the wheel listeners.
                    popupWindow.dismiss();
                }
            });//确定
            popupView.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    LogUtil.showLogE("startTime:"+String.valueOf(startTime)+" ; endTime"+String.valueOf(endTime));
                }
            });
        }
        // Reselects the last stored hours each time the popup opens, so the wheels show the
        // earlier choice.
        if (startTime!=null) {
            np1.setSelected(startTime+"");
            LogUtil.showLogE("startTime:"+startTime);
        }
        if (endTime!=null){
            np2.setSelected(endTime+"");
            LogUtil.showLogE("endTime:"+endTime);
        }
        // Dismissing first lets a repeated tap show the popup again and replay the slide-in.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // bottom_rela only supplies the window to attach to; the popup is placed at the bottom
        // center of the screen.
        popupWindow.showAtLocation(bottom_rela, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }


}
