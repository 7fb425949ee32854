/*
 * Shows one row of a team member list. It inflates item_teamuser into itself, then setUi loads the
 * avatar with Glide and shows the nickname plus at most one role badge, chosen by the member
 * position code.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.TeamUserList;
import com.telnenia.nntyj_businessweiyundong.widget.CircleImageView;

public class UserInfoItem extends LinearLayout {
    Context mContext;
    CircleImageView userImage;
    TextView name;
    TextView captain;
    TextView Vice_captain;

    public UserInfoItem(Context context) {
        super(context, null);
        mContext = context;
        initView();
    }

    public UserInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_teamuser, this);
        userImage = (CircleImageView) findViewById(R.id.userImage);
        name = (TextView) findViewById(R.id.name);
        captain = (TextView) findViewById(R.id.captain);
        Vice_captain = (TextView) findViewById(R.id.Vice_captain);
    }

    /**
     * listBean must be non-null, and a null nickname becomes blank text. Calling this again on a
     * reused row overwrites the image and name, and the badges for codes 0 to 2.
     */
    public void setUi(TeamUserList.DataBean.ListBean listBean) {
        // Glide.with(mContext) ties the image load to that context's lifecycle.
        Glide.with(mContext)
                .load(listBean.getUserImage())
                .into(userImage);
        name.setText(listBean.getNickName()==null?"":listBean.getNickName());
        // Code 0 hides both badges, 1 shows only the vice captain badge and 2 shows only the
        // captain badge. Any other code leaves both badges as a previous call set them.
        switch (listBean.getMenberPosition()) {
            case 0:
                captain.setVisibility(GONE);
                Vice_captain.setVisibility(GONE);
                break;
            case 1:
                Vice_captain.setVisibility(VISIBLE);
                captain.setVisibility(GONE);
                break;
            case 2:
                captain.setVisibility(VISIBLE);
                Vice_captain.setVisibility(GONE);
                break;
        }
    }
}
