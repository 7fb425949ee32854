package com.telnenia.nntyj_businessweiyundong.module.map.util;

/**
 * 运动轨迹相关常量
 */
public class Constants {
    /** Bundle/Intent 里未完成运动记录（PathRecord）的键 */
    public static final String SPORT_DATA = "SPORT_DATA";
}
