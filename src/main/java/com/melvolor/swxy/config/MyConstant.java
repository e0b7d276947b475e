/*
 * Holds app-wide constants: a static reference to the main screen, a page size of 6 items, the
 * toast text for a failed request, and a block of integer codes.
 */
package com.melvolor.swxy.config;

import com.melvolor.swxy.activity.MainActivity;

/**
 * APPconfig
 * 公用的常量
 */
public class MyConstant {
    /**
     * Static and mutable; it stays null until some code assigns it, and while it is set it keeps
     * that screen reachable for as long as the process lives.
     */
    public static MainActivity mMain;//主界面
/******************************************************************常量***********************************************************************************************/

    // 每页条数
    public static final int ROWS = 6;



    // 请求链接或网络链接异常
    public static final String ERROR_TOAST_TEXT = "请求链接异常,请注意网络!";
   /**
    * Each code's value equals the number in its name, and the values run from 100 to 139 with no
    * gaps or repeats, so no two names share a value.
    */
   public static final int USER_RESULT_CODE_100 = 100;
    public static final int USER_RESULT_CODE_101 = 101;
    public static final int USER_RESULT_CODE_102 = 102;
    public static final int USER_RESULT_CODE_103 = 103;
    public static final int USER_RESULT_CODE_104 = 104;
   public static final int USER_RESULT_CODE_105 = 105;
    public static final int USER_RESULT_CODE_106 = 106;
    public static final int USER_RESULT_CODE_107 = 107;
    public static final int USER_RESULT_CODE_108 = 108;
    public static final int USER_RESULT_CODE_109 = 109;
   public static final int USER_RESULT_CODE_110= 110;
    public static final int USER_RESULT_CODE_111 = 111;
    public static final int USER_RESULT_CODE_112 = 112;
   public static final int USER_RESULT_CODE_113 = 113;
    public static final int USER_RESULT_CODE_114 = 114;
    public static final int USER_RESULT_CODE_115 = 115;
    public static final int USER_RESULT_CODE_116 = 116;
    public static final int USER_RESULT_CODE_117 = 117;
    public static final int USER_RESULT_CODE_118 = 118;
   public static final int USER_RESULT_CODE_119= 119;
    public static final int USER_RESULT_CODE_120 = 120;
    public static final int USER_RESULT_CODE_121 = 121;
    public static final int USER_RESULT_CODE_122 = 122;
    public static final int USER_RESULT_CODE_123 = 123;
    public static final int USER_RESULT_CODE_124 = 124;
   /**
    * From here on the prefix alternates between CODE_ and USER_RESULT_CODE_ without breaking the
    * numbering, so callers must use the exact name for each value.
    */
   public static final int CODE_125 = 125;
    public static final int CODE_126 = 126;
    public static final int CODE_127 = 127;
    public static final int USER_RESULT_CODE_128 = 128;
    public static final int CODE_129 = 129;
    public static final int USER_RESULT_CODE_130 = 130;
    public static final int CODE_131 = 131;
    public static final int USER_RESULT_CODE_132 = 132;
    public static final int CODE_133 = 133;
    public static final int USER_RESULT_CODE_134 = 134;
    public static final int CODE_135 = 135;
    public static final int USER_RESULT_CODE_136 = 136;
    public static final int CODE_137 = 137;
    public static final int USER_RESULT_CODE_138 = 138;
    public static final int USER_RESULT_CODE_139= 139;


}
