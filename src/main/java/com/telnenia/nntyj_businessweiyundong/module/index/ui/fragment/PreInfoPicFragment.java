/*
 * Shows a stadium's media as a grid of rounded preview images with titles, and opens a full-screen
 * image pager on tap. innt reads the Stadium argument and binds the adapter to list. download
 * fetches the stadium's media on a background thread and passes the JSON to handler, which runs on
 * the main thread. handler appends the entries to list and their preview URLs to imgUrls in the
 * same order, so a grid position is also the pager's start index. innt must run before download,
 * because the request reads stadium.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.client.entity.business.stadium.Stadium;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.friend.util.ImageSize;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.PreInfoPicBean;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.ImagePagerActivity;
import com.telnenia.nntyj_businessweiyundong.ui.fragment.BaseFragment;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.NetUtils;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreInfoPicFragment extends BaseFragment {


	Context mContext;
	Stadium stadium;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_preinfopic;
	}

	@Override
	protected void initView(View view) {
	}

	@Override
	protected void innt() {
		mContext = getContext();
		// Expects the caller to have stored a serializable Stadium under the key "Stadium"; a null
		// result is only logged here.
		stadium  = (Stadium) getArguments().getSerializable("Stadium");

		if (stadium==null){
			LogUtil.showLogE("stadium为空");

		}
		adapter = new CommonAdapter<PreInfoPicBean.DataBean>(getContext(),list,R.layout.item_preinfopic) {
			@Override
			public void convert(ViewHolder holder, int position, PreInfoPicBean.DataBean item) {
				holder.setRoundedCornersImageByUrl(R.id.iv, item.getPreview(),getContext());
				holder.setText(R.id.tv,item.getSmTitle());
			}
		};
		gridview.setAdapter(adapter);

	}

	GridView gridview;
	CommonAdapter<PreInfoPicBean.DataBean> adapter;
	List<PreInfoPicBean.DataBean> list= new ArrayList<>();
	@Override
	protected void inntEvent() {

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The static size is set before the pager starts, so the pager can read the tapped
				// cell's dimensions; i indexes imgUrls directly because imgUrls is filled in grid
				// order.
				ImagePagerActivity.imageSize = new ImageSize(view.getWidth(), view.getHeight());
				ImagePagerActivity.startImagePagerActivity(getContext(), imgUrls, i);
			}
		});
	}

	@Override
	protected void download() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String,Object> param = new HashMap<String,Object>();
				param.put("staId", stadium.getStaId());

				try
				{
					// This is a blocking remote call, so it runs off the main thread, and the
					// reply goes back through handler so that only the main thread touches views.
					String json  = RMIClient.invoke(new PublicParams("/stadiumMedia/getStadiumMediaByStaId"), param);
					Message message = new Message();
					message.what = 1;
					message.obj = json;
					handler.sendMessage(message);
					LogUtil.showLogE("PreInfoPicFragment:长度"+json);

				} catch (Exception e)
				{
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
					LogUtil.showLogE("PreInfoPicFragment："+"请求失败:");
				}
			}
		}).start();
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					ToastUtil.showText(getContext(),"请求失败，请检查网络连接状态");
					NetUtils.connetNet(getContext());
					break;
				case 1:
					String strJson = (String) msg.obj;
					try {
						Gson gson = new Gson();
						PreInfoPicBean bean = gson.fromJson(strJson, PreInfoPicBean.class);
					// Results are always appended, never replacing earlier ones. Empty data skips
					// this branch, and null data or malformed JSON ends in the empty catch, so in
					// both cases the grid stays as it was.
					if(bean.getData().size() != 0) {
						List<PreInfoPicBean.DataBean> templist = bean.getData();
							list.addAll(templist);
						adapter.notifyDataSetChanged();
							for (PreInfoPicBean.DataBean item:templist) {
								imgUrls.add(item.getPreview());
							}
					}

					} catch (Exception e) {
					}
					break;
				default:
					break;
			}
		}
	};
	ArrayList<String> imgUrls= new ArrayList<>();
}
