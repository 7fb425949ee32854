/*
 * Hosts a MapFragment in the content frame once the location permission group is available. innt
 * adds the fragment right away when the permission is already held; otherwise it requests it and
 * adds the fragment in the grant callback. On a permanent denial it offers a dialog that leads to
 * the system permission settings. The title, event and download hooks do nothing here.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.map.ui.fragment.MapFragment;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;

import java.util.List;

public class SportMapActivity extends BaseActivity_bate {

    MapFragment mapFragment;

    @BindView(R.id.content)
    FrameLayout content;

    @Override
    protected void initView() {

    }

    @Override
    protected void innTtitleBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_map;
    }

    @Override
    protected void innt() {
        // This check chooses between adding the map now and adding it only after the request
        // returns.
        if (!XXPermissions.isHasPermission(this, Permission.Group.LOCATION)) {
            LogUtil.showLogE("没有设置定位权限");
            XXPermissions.with(this)
                    .permission(Permission.Group.LOCATION)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            LogUtil.showLogE("请求权限成功");
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            // The true argument is passed to MapFragment.newInstance. Location is
                            // then reset right after the commit.
                            mapFragment = MapFragment.newInstance(true);
                            transaction.add(R.id.content, mapFragment);
                            transaction.commit();
                            if (mapFragment!=null){
                                mapFragment.restInntMapLocation();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // When quick is true, the denial is treated as permanent, so only a
                            // trip to settings can grant it. Otherwise the denial is just logged.
                            if (quick) {
                                DialogUIUtils.showMdAlert(SportMapActivity.this, "标题", "定位权限被永久拒绝授权，请手动授予权限", new DialogUIListener() {

                                    @Override
                                    public void onPositive() {
                                        XXPermissions.gotoPermissionSettings(SportMapActivity.this);
                                    }

                                    @Override
                                    public void onNegative() {
                                    }
                                }).show();
                            } else {
                                LogUtil.showLogE("获取权限失败");
                            }
                        }
                    });
        } else {
            // Permission is already held, so the same add-and-reset sequence runs without a
            // request.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mapFragment = MapFragment.newInstance(true);
            transaction.add(R.id.content, mapFragment);
            transaction.commit();
            if (mapFragment!=null){
                mapFragment.restInntMapLocation();
            }

        }
    }

    @Override
    protected void inntEvent() {

    }

    @Override
    protected void download() {
    }
}
