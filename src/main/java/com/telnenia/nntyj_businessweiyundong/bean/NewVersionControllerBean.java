/*
 * Plain mutable holder for two int fields and six String fields, each read and written through its
 * own getter and setter. No method checks or derives anything, so the values read back are exactly
 * those last set. A String left unset reads back as null and an int left unset reads back as 0.
 */
package com.telnenia.nntyj_businessweiyundong.bean;

public class NewVersionControllerBean {
    /**
     * Held as an int rather than a boolean, so any value given to the setter is kept as is; it
     * reads 0 until set.
     */
    private int isNewVersion;
    /**
     * 体育圈
     **/
    private String newSportsCircle;

    /**
     * 我的卡券
     **/
    private String myCoupon;


    /**
     * 顶部体育圈
     **/
    private String topSportsCircle;

    /**
     * 当前定位号
     **/
    private int tabBarIndex;

    /**
     * The three labels follow one pattern, numbered 0 to 2 in their names; each is null until its
     * own setter runs.
     */
    private String bottomTable0Name;
    private String bottomTable1Name;
    private String bottomTable2Name;





    public int getIsNewVersion() {
        return isNewVersion;
    }

    public void setIsNewVersion(int isNewVersion) {
        this.isNewVersion = isNewVersion;
    }


    public String getNewSportsCircle() {
        return newSportsCircle;
    }

    public void setNewSportsCircle(String newSportsCircle) {
        this.newSportsCircle = newSportsCircle;
    }

    public String getMyCoupon() {
        return myCoupon;
    }

    public void setMyCoupon(String myCoupon) {
        this.myCoupon = myCoupon;
    }



    public String getTopSportsCircle() {
        return topSportsCircle;
    }

    public void setTopSportsCircle(String topSportsCircle) {
        this.topSportsCircle = topSportsCircle;
    }

    public int getTabBarIndex() {
        return tabBarIndex;
    }

    /**
     * No range check here, so negative or large values are stored unchanged and any bounds must be
     * enforced by the caller.
     */
    public void setTabBarIndex(int tabBarIndex) {
        this.tabBarIndex = tabBarIndex;
    }


    public String getBottomTable0Name() {
        return bottomTable0Name;
    }

    public void setBottomTable0Name(String bottomTable0Name) {
        this.bottomTable0Name = bottomTable0Name;
    }

    public String getBottomTable1Name() {
        return bottomTable1Name;
    }

    public void setBottomTable1Name(String bottomTable1Name) {
        this.bottomTable1Name = bottomTable1Name;
    }

    public String getBottomTable2Name() {
        return bottomTable2Name;
    }

    public void setBottomTable2Name(String bottomTable2Name) {
        this.bottomTable2Name = bottomTable2Name;
    }
}
