/*
 * Shows a paged list of matches filtered by the mthStatus argument, with pull-down to reload and
 * pull-up to load the next page. download sends a query for the current page on a background
 * thread, and mHandler applies the reply on the main thread: page 1 replaces the list and later
 * pages append to it. isRefresh marks a request in flight; while it is set, download does nothing
 * and the pull handlers leave page alone. Each time the tab becomes visible it reloads page 1, and
 * tapping a row opens either an external web page carrying the user's token or the match's detail
 * screen.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.midware.framework.page.HibernateQueryModel;
import com.telnenia.midware.framework.page.HqlCondition;
import com.telnenia.midware.framework.page.PageModel;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.RegisMatchBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.RegisMatchInfoActivity;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.WebViewJs_Activity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.LoginActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.DensityUtil;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RegisMatchTabFragment extends BaseFragment {

	/**
	 * True from the start of a request until its reply is handled; it keeps page and download from
	 * changing under an overlapping request.
	 */
	boolean isRefresh;
	int page =1;
	int mthStatus;
	PullToRefreshListView listView;

	View no_data;

	CommonAdapter<RegisMatchBean.DataBean.ListBean> adapter;

	List<RegisMatchBean.DataBean.ListBean> list= new ArrayList<>();


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_myord;
	}


	@Override
	protected void initView(View view) {

	}
	@Override
	protected void innt() {
		mthStatus= getArguments().getInt("mthStatus");
		LogUtil.showLogE("mthStatus:"+mthStatus);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// isRefresh is set only after download() so this call is not blocked by it; a
				// second pull while the request runs changes neither page nor starts another
				// request.
				if (!isRefresh) page = 1;
				download();
				isRefresh = true;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!isRefresh) page++;
				download();
				isRefresh = true;
			}
		});
		listView.getRefreshableView().setDivider(null);
		adapter = new CommonAdapter<RegisMatchBean.DataBean.ListBean>(getContext(),list,R.layout.item_regismatch) {

			@Override
			public void convert(ViewHolder holder, int position, RegisMatchBean.DataBean.ListBean item) {
				holder.setText(R.id.mthName,item.getMthName());
				try {
					// Shows only the part of each timestamp before the first space; a missing time
					// throws, and the field gets no new text.
					holder.setText(R.id.time,item.getMthBeginTime().split(" ")[0]+" 至 "+item.getMthEndTime().split(" ")[0]);
				}catch (Exception e){
				}

				ImageView imageView= holder.getConvertView().findViewById(R.id.iv);
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				// Height is three fifths of the first value returned by getScreenSize and width is
				// the whole of it, each less 20dp. The integer division runs first, so 1080 gives
				// 1080/5*3 = 648 before the margin is taken off.
				layoutParams.height =  MyUtil.getScreenSize(mContext)[0]/5*3-DensityUtil.dip2px(getContext(),20);
				layoutParams.width = MyUtil.getScreenSize(mContext)[0]-DensityUtil.dip2px(getContext(),20);
				imageView.setLayoutParams(layoutParams);
				holder.setRoundedCornersImageByUrl(R.id.iv, item.getMthPhoto(),getContext());
			}
		};
		listView.setAdapter(adapter);

	}

	@Override
	protected void inntEvent() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				LogUtil.showLogE("sign:"+MyUtil.getH5Token(mContext));
				intent = new Intent(getContext(),
						WebViewJs_Activity.class);
				// Without an H5 token the user is sent to login instead, and the tapped match is
				// not opened.
				if (TextUtils.isEmpty(MyUtil.getH5Token(mContext))){
					intent = new Intent(getContext(),
							LoginActivity.class);
					startActivity(intent);
					return;
				}
				// Click positions are one ahead of list indexes, so position-1 selects the tapped
				// row. An isOuter of "1" means an external page: the token is added as a query
				// parameter, joined with & when the URL already has a query string and with ?
				// otherwise.
				if ("1".equals(list.get((position-1)).getIsOuter())){
					if (list.get((position-1)).getOuterUrl().contains("?")){
						intent.putExtra("url",  list.get((position-1)).getOuterUrl()+"&token="+MyUtil.getH5Token(mContext));
					}else {
						intent.putExtra("url",  list.get((position-1)).getOuterUrl()+"?token="+MyUtil.getH5Token(mContext));
					}

				}
				else{
					intent = new Intent(getActivity(),
							RegisMatchInfoActivity.class);
					intent.putExtra("mthId",list.get(position-1).getMthId());
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void download() {
		if (isRefresh) return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// Asks for 10 rows of the current page where mthStatus equals this tab's
					// value, with the highest mthId first.
					HibernateQueryModel searchModel = new HibernateQueryModel();
					PageModel pageModel = new PageModel();
					pageModel.setPage(page);
					pageModel.setRows(10);
					searchModel.setPageModel(pageModel);

					ArrayList<HqlCondition>  conditions = new ArrayList<HqlCondition>(); //约束条件集合
					HqlCondition condition = new  HqlCondition ();
					condition.setKey("mthStatus");
					condition.setCondition("=");
					condition.setValue(mthStatus);
					conditions . add(condition);

					searchModel.setConditions(conditions);
					searchModel.setOrderColumn(new String[]{"mthId"});
					searchModel.setOrderType(new String[]{"desc"});
					String strJson  = RMIClient.invoke(new PublicParams("/match/list"), searchModel);
					LogUtil.showLogE("查询赛事列表接口("+mthStatus+")"+strJson);
					isRefresh=false;
					Message message = new Message();
					message.what = 1;
					message.obj = strJson;
					mHandler.sendMessage(message);

				} catch (Exception e)
				{

					isRefresh=false;
					Message message = new Message();
					message.what = 0;
					mHandler.sendMessage(message);
				}
			}
		}).start();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isRefresh = false;
			switch (msg.what) {
				case 0:
					// Undoes the pull-up increment so the next pull-up asks for the same page
					// again; for example, a failed page 3 sets page back to 2, and the next
					// pull-up requests 3.
					if (page > 1) page--;
					listView.onRefreshComplete();

					ToastUtil.showText(getContext(),"请求失败，请检查网络");
					NetUtils.connetNet(getContext());
					break;

				case 1:
					listView.onRefreshComplete();

					String strJson = (String) msg.obj;
					try {


						Gson gson = new Gson();
						RegisMatchBean bean = gson.fromJson(strJson, RegisMatchBean.class);
						if(bean.getReturnCode()==0) {


							// Page 1 replaces the whole list, so a pull-down and every reshow
							// start fresh.
							if (page==1)list.clear();

							if (bean.getData().getList()!=null && bean.getData().getList().size()!=0) {
								if (page==1)no_data.setVisibility(View.GONE);
								List<RegisMatchBean.DataBean.ListBean> templist = bean.getData().getList();
								list.addAll(templist);
							}else {
								// An empty first page shows the no-data view; an empty later page
								// only shows a toast and keeps the rows already listed.
								if (page==1)no_data.setVisibility(View.VISIBLE);
								else ToastUtil.showText(getContext(),"没有内容");

							}

							adapter.notifyDataSetChanged();
						}else ToastUtil.showText(getContext(),bean.getMessage());

					} catch (Exception e) {
					}
					break;


			}
		}
	};
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()){
			LogUtil.showLogE("显示:");
			if (!isRefresh) {
				page = 1;
				download();
			}
		}
		else LogUtil.showLogE("隐藏:");
	}
}
