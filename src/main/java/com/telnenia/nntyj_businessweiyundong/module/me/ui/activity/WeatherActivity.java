/*
 * Shows a weather report for a location passed in through the starting Intent. innt reads latitude
 * and longitude from the extras. download builds a request URL from them and sends it with OkHttp.
 * Its callback runs off the main thread and hands the result to mHandler as a message: what 0 for
 * a network failure, what 1 with the response body text. The handler parses that JSON with Gson
 * and fills the bound views, or shows a toast on failure. download uses the coordinates innt
 * stores, so it must run after innt.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.CheckWeatherBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.io.IOException;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 天气预报详情
 */
public class WeatherActivity extends BaseActivity_bate {


    @BindView(R.id.titleBar)
    TitleBarBate titleBar;

    double latitude;
    double longitude;

    @BindView(R.id.tmp)
    TextView tmp;

    @BindView(R.id.cond_code)
    ImageView cond_code;

    @BindView(R.id.cond_txt)
    TextView cond_txt;

    @BindView(R.id.wind_sc)
    TextView wind_sc;

    @BindView(R.id.vis)
    TextView vis;

    @BindView(R.id.sr)
    TextView sr;

    @BindView(R.id.ss)
    TextView ss;

    @BindView(R.id.tmp_max)
    TextView tmp_max;

    @BindView(R.id.tmp_min)
    TextView tmp_min;

    @BindView(R.id.pop)
    TextView pop;

    @BindView(R.id.hum)
    TextView hum;





    @BindView(R.id.sport)
    TextView sport;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitleBarTransparent();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void innt() {

        Intent intent=getIntent();
        // A missing extra yields -1, and download puts whatever value is stored here into the URL.
        latitude =intent.getDoubleExtra("latitude",-1);
        longitude =intent.getDoubleExtra("longitude",-1);

        LogUtil.showLogE("city:"+latitude+","+longitude);
    }

    @Override
    protected void download() {

        // The location is sent as latitude,longitude, so 22.8 and 108.3 give location=22.8,108.3.
        // The doubles are appended with Java's default number formatting.
        String url=getString(R.string.weather_server)+"/s6/weather?key=YOUR_HEWEATHER_KEY&location="+latitude+","+longitude;

        // A new client is built on each download call.
        OkHttpClient okHttpClient=new OkHttpClient();

        Request request=new Request.Builder()
                .url(url)
                .build();

        // enqueue runs the call on an OkHttp worker thread, so neither callback may touch views.
        // Both post to mHandler instead.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Message message=new Message();
                message.what=1;
                // The body is read to a string here, on the worker thread, because reading it does
                // network I/O; the handler only gets the text. A response with any HTTP status
                // reaches case 1.
                message.obj=response.body().string();
                mHandler.sendMessage(message);

            }
        });


    }

    /**
     * Bound to the looper of the thread that builds the activity, the main thread, so
     * handleMessage may update views.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                case 0:{

                    ToastUtil.showText(WeatherActivity.this,"网络出错");
                    NetUtils.connetNet(WeatherActivity.this);

                    break;
                }
                case 1:{

                    String json=(String) msg.obj;
                    LogUtil.showLogE("天气请求："+json);

                    // A missing field or a short list throws here and an error message is shown.
                    // Views already set keep their new text, and the rest keep their old text.
                    try {

                        CheckWeatherBean checkWeatherBean=new Gson().fromJson(json,CheckWeatherBean.class);

                        // Only the first HeWeather6 entry is read. The title joins parent city and
                        // location, so "A" and "B" give "A市 - B区".
                        titleBar.setTitle(checkWeatherBean.getHeWeather6().get(0).getBasic().getParent_city()+"市 - "+checkWeatherBean.getHeWeather6().get(0).getBasic().getLocation()+"区");

                        tmp.setText(checkWeatherBean.getHeWeather6().get(0).getNow().getTmp()+"°");


                        // The icon file is chosen by condition code, so code 101 loads 101.png.
                        // Glide fetches it asynchronously into the ImageView.
                        Glide.with(WeatherActivity.this).load("http://weather-pics.example:2701/resources/pics/weather/"+checkWeatherBean.getHeWeather6().get(0).getNow().getCond_code()+".png").into(cond_code);

                        cond_txt.setText(checkWeatherBean.getHeWeather6().get(0).getNow().getCond_txt());

                        // Wind scale, sunrise, sunset, high and low temperature and precipitation
                        // chance come from the first daily_forecast entry. Temperature, condition,
                        // visibility and humidity come from now.
                        wind_sc.setText(checkWeatherBean.getHeWeather6().get(0).getDaily_forecast().get(0).getWind_sc());

                        vis.setText(checkWeatherBean.getHeWeather6().get(0).getNow().getVis()+"km");

                        sr.setText(checkWeatherBean.getHeWeather6().get(0).getDaily_forecast().get(0).getSr());

                        ss.setText(checkWeatherBean.getHeWeather6().get(0).getDaily_forecast().get(0).getSs());

                        tmp_max.setText(checkWeatherBean.getHeWeather6().get(0).getDaily_forecast().get(0).getTmp_max()+"°");
                        tmp_min.setText(checkWeatherBean.getHeWeather6().get(0).getDaily_forecast().get(0).getTmp_min()+"°");

                        pop.setText(checkWeatherBean.getHeWeather6().get(0).getDaily_forecast().get(0).getPop()+"%");

                        hum.setText(checkWeatherBean.getHeWeather6().get(0).getNow().getHum()+"%");

                        // Reads the fourth lifestyle entry (index 3). A list with three or fewer
                        // entries throws into the catch below.
                        sport.setText(checkWeatherBean.getHeWeather6().get(0).getLifestyle().get(3).getTxt());


                    }catch (Exception e){
                        // The exception is logged and the user sees a toast. The handler keeps
                        // running, and no new request is made.
                        LogUtil.showLogE("天气解析出错："+e);
                        ToastUtil.showText(WeatherActivity.this,"天气数据获取失败");




                    }


                    break;
                }


            }

        }
    };



}
