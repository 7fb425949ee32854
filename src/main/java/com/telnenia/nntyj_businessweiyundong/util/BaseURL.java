package com.telnenia.nntyj_businessweiyundong.util;

/**
 * 各筛选、下拉框用的标签数组。数组下标就是页面换算编码的依据（见各调用处的注释）。
 */
public class BaseURL {

    /** 运动项目（战队、教练），编码从 1 开始：编码 k 对应 sportTypes[k - 1] */
    public static final String[] sportTypes = {"篮球", "足球", "排球", "乒乓球", "羽毛球", "网球", "游泳", "田径"};

    /** 约战运动项目：下标 0 为“不限”，下标即 pk_sport 编码 1~8 */
    public static final String[] pkSportTypes = {"全部项目", "篮球", "足球", "排球", "乒乓球", "羽毛球", "网球", "游泳", "田径"};

    /** 战队所在城区（南宁） */
    public static final String[] teamDistricts = {"青秀区", "兴宁区", "西乡塘区", "江南区", "良庆区", "邕宁区", "武鸣区"};

    /** 俱乐部类型，下标即 clubType 编码 0~10（3、4 都是排球，和列表页的 switch 一致） */
    public static final String[] clubTypes = {"综合性场馆", "篮球", "足球", "排球", "排球", "乒乓球", "羽毛球", "游泳", "田径", "健身", "其他"};

    /** 组织机构类型：1 俱乐部，2 协会 */
    public static final String[] organizationTypes = {"俱乐部", "协会"};

    /** 约战费用：位置 0 不限，1 → 编码 0 免费，2 → 编码 1 AA制 */
    public static final String[] pkCostType = {"费用不限", "免费", "AA制"};

    /** 约战水平：位置 0 不限，1 → 编码 1 娱乐，2 → 编码 3 专业 */
    public static final String[] levels = {"水平不限", "娱乐", "专业"};

    /** 约战类型：位置 0 不限，1 → 编码 1 单人公开，2 → 编码 3 团队公开 */
    public static final String[] pkTypets = {"类型不限", "单人公开", "团队公开"};

    /** 战队排序：位置 0 不排序，1 → orderType 1，2 → orderType 0 */
    public static final String[] sortsWinPercentage = {"默认排序", "胜率从高到低", "胜率从低到高"};
}
