/*
 * Holds the server addresses the app calls, as string constants built by appending path segments
 * to one shared root. Prefix constants end in a slash, and leaf constants append an action name
 * without one, so each leaf is a full request address. Each initializer may only use constants
 * declared above it, so a new prefix must be placed before anything built from it. All of these
 * are compile-time constants, so classes that read them take in their values when built and must
 * be rebuilt after a change here.
 */
package com.melvolor.swxy.httprequest;

/**
 *Http请求接口
 */
public class HTTPAPI {
    /**
     * Root that every address below is derived from, apart from the four fully spelled-out strings
     * near the end; changing this value does not move those four.
     */
    public static final String HTTP_HEAD = "https://203.0.113.10";
    /**
     * Constants from here on are built by appending a segment to an earlier constant, so this one
     * becomes the root followed by "/4dschool/".
     */
    public static final String HTTP_4DSCHOOL=HTTP_HEAD+"/4dschool/";
    public static final String HTTP_INDEX_PHP=HTTP_4DSCHOOL+"index.php/";
    /**
     * Resolves to the root plus "/4dschool/index.php/home/". Most user, wallet, inform and
     * identify addresses hang off this prefix.
     */
    public static final String HTTP_HOME=HTTP_INDEX_PHP+"home/";
    /**
     * Second branch beside home/, used by the index, used book, used goods and reward addresses at
     * the end of the class.
     */
    public static final String HTTP_INDEX_PHP_SERVICE=HTTP_INDEX_PHP+"service/";
    public static final String HTTP_HOME_RECHARGE=HTTP_HOME+"recharge/";
    public static final String HTTP_HOME_INFORM=HTTP_HOME+"inform/";
    public static final String HTTP_HOME_LOGIN=HTTP_HOME+"login/";
    public static final String HTTP_HOME_REGIST=HTTP_HOME+"regist/";
    //帮助
    public static final String HTTP_INDEX_HELP=HTTP_INDEX_PHP+"help/";
    /**
     * Resolves to ".../index.php/help/index/"; only the help type list address below is built from
     * it.
     */
    public static final String HTTP_HELP_INDEX=HTTP_INDEX_HELP+"index/";
    public static final String HTTP_HELP_HELPORDER=HTTP_INDEX_HELP+"helporder/";
    //----------------------------------------------------------------------
    public static final String HTTP_HOME_PERSONAL=HTTP_HOME+"personal/";
    public static final String HTTP_HOME_CLASS_UPDATECLASS=HTTP_HOME+"class/updateclass";
    public static final String HTTP_HOME_HELPINFORM=HTTP_HOME_INFORM+"helpinform";

    //登录
    public static final String HTTP_USER_REGISTER_GETCODE=HTTP_HOME_REGIST+"getcode";
    public static final String HTTP_USER_REGISTER= HTTP_HOME_REGIST+"regist";
    public static final String HTTP_USER_LOGIN_LOGIN = HTTP_HOME_LOGIN+"login";
    public static final String HTTP_USER_LOGIN_LOGOUT = HTTP_HOME_LOGIN+"logout";
    //忘记密码
    public static final String HTTP_USER_FORGET_PWD= HTTP_HOME+"forget/forget";
    public static final String HTTP_USER_HOME_FORGET_PWD=HTTP_HOME+"forget/";
    public static final String HTTP_USER_HOME_FORGET_PWD_CHECKPWD=HTTP_USER_HOME_FORGET_PWD+"checkpwd";
    public static final String HTTP_USER_HOME_FORGET_PWD_SETPAYPWD=HTTP_USER_HOME_FORGET_PWD+"setpaypwd";
    //首页
    public static final String HTTP_HELP_INDEX_HELPHOME=HTTP_INDEX_HELP+"helphome/";
    /**
     * Built from the help prefix with the "helphome/" segment repeated rather than from the
     * constant above, giving ".../help/helphome/helpmap", the same folder as the constant above.
     */
    public static final String HTTP_HELP_INDEX_HELPHOME_HELPMAP=HTTP_INDEX_HELP+"helphome/helpmap";
    public static final String HTTP_HELP_INDEX_HELPHOME_HELPTOP=HTTP_INDEX_HELP+"helphome/helptop";
    /**
     * Despite the INDEX in its name, this resolves to ".../help/helphome/publish", not to anything
     * under help/index/.
     */
    public static final String HTTP_HELP_INDEX_PUBLISH=HTTP_HELP_INDEX_HELPHOME+"publish";
    public static final String HTTP_HELP_INDEX_HELPSEARCH=HTTP_HELP_INDEX_HELPHOME+"helpsearch";
    public static final String HTTP_HELP_INDEX_DETAIL=HTTP_HELP_INDEX_HELPHOME+"detail";
    /**
     * Unlike its neighbours, this sits under help/index/, so it resolves to
     * ".../help/index/helptypelist".
     */
    public static final String HTTP_HELP_INDEX_HELPTYPELIST=HTTP_HELP_INDEX+"helptypelist";

    //onTheWay
    public static final String HTTP_HELP_INDEX_ONTHEWAY=HTTP_INDEX_HELP+"ontheway/";
    /**
     * This and the following on-the-way addresses each repeat "ontheway/" after the help prefix
     * instead of using the constant above, so they resolve to the same folder.
     */
    public static final String HTTP_HELP_INDEX_ONTHEWAY_MYPUBOTWLIST=HTTP_INDEX_HELP+"ontheway/mypubotwlist";
    public static final String HTTP_HELP_INDEX_ONTHEWAY_DETAIL=HTTP_INDEX_HELP+"ontheway/detail";
    public static final String HTTP_HELP_INDEX_ONTHEWAY_PUBLISH=HTTP_INDEX_HELP+"ontheway/publish";
    public static final String HTTP_HELP_INDEX_ONTHEWAY_ENDOTW=HTTP_INDEX_HELP+"ontheway/endotw";
    public static final String HTTP_HELP_INDEX_ONTHEWAY_DELETEOTW=HTTP_INDEX_HELP+"ontheway/deleteotw";
    public static final String HTTP_HELP_INDEX_OTWSEARCH=HTTP_INDEX_HELP+"ontheway/otwsearch";

    //我的帮助
    public static final String HTTP_HELP_HELPORDER_ORDERAPPLY=HTTP_HELP_HELPORDER+"orderapply";//获取申请人列表
    public static final String HTTP_HELP_HELPORDER_MYPUBHELPLIST=HTTP_HELP_HELPORDER+"mypubhelplist";//发布的帮助列表
    public static final String HTTP_HELP_HELPORDER_MYAPPHELPLIST=HTTP_HELP_HELPORDER+"myapphelplist";//申请的帮助列表
    public static final String HTTP_HELP_HELPORDER_MYAPPLYDETAIL=HTTP_HELP_HELPORDER+"myapplydetail";//我申请的帮助详情
    public static final String HTTP_HELP_HELPORDER_MYPUBHELP=HTTP_HELP_HELPORDER+"mypubhelp";//我发布的帮助详情
    public static final String HTTP_HELP_HELPORDER_DOAPPLY=HTTP_HELP_HELPORDER+"doapply";//申请帮助
    public static final String HTTP_HELP_HELPORDER_DISAPPLY=HTTP_HELP_HELPORDER+"disapply";//不同意申请
    public static final String HTTP_HELP_HELPORDER_DONEHELP=HTTP_HELP_HELPORDER+"donehelp";//同意申请
    public static final String HTTP_HELP_HELPORDER_DELETEHELP=HTTP_HELP_HELPORDER+"deletehelp";//删除申请
    public static final String HTTP_HELP_HELPORDER_ENDHELP=HTTP_HELP_HELPORDER+"endhelp";//完成帮助


    /**
     * Gives the same folder as HTTP_HOME_PERSONAL would, ".../home/personal/personinfoupdate",
     * even though it is built from HTTP_HOME.
     */
    public static final String HTTP_PERSON_UPDATAPERSON=HTTP_HOME+"personal/personinfoupdate";
    //我的钱包
    public static final String HTTP_HOME_WALLET=HTTP_HOME+"wallet/";
    public static final String HTTP_HOME_WALLETLEFT=HTTP_HOME_WALLET+"walletleft";
    /**
     * Despite its name, this is the wallet detail address, ".../home/wallet/detail".
     */
    public static final String HTTP_HOME_DETAIL=HTTP_HOME_WALLET+"detail";
    public static final String HTTP_HOME_WITHDRAW=HTTP_HOME_WALLET+"withdraw";

    //充值
    public static final String HTTP_HOME_RECHARGE_REALIPAY=HTTP_HOME_RECHARGE+"realipay";

    //学校信息
    public static final String HTTP_SCHOOLINFO=HTTP_HOME+"index/schoolinfo";

    //提醒系统
    public static final String HTTP_HOME_OTWINFORM=HTTP_HOME_INFORM+"otwinform";
    /**
     * Declared after the school info address, which spells out "index/schoolinfo" itself instead
     * of using this prefix.
     */
    public static final String HTTP_HOME_INDEX=HTTP_HOME+"index/";
    public static final String HTTP_HOME_INDEX_SERVICEPHONE=HTTP_HOME_INDEX+"servicephone";
    public static final String HTTP_HOME_INFORM_USEDGOODSINFORM=HTTP_HOME_INFORM+"usedgoodsinform";
    public static final String HTTP_HOME_INFORM_USEDBOOKINFORM=HTTP_HOME_INFORM+"usedbookinform";
    public static final String HTTP_HOME_INFORM_REWARDINFORM=HTTP_HOME_INFORM+"rewardinform";
    public static final String HTTP_HOME_INFORM_ASKBUYINFORM=HTTP_HOME_INFORM+"askbuyinform";
    public static final String HTTP_HOME_INDEX_AREAINFO=HTTP_HOME_INDEX+"areainfo";
    /**
     * Built from HTTP_INDEX_PHP with "home/" written out, so it equals HTTP_HOME plus
     * "class/classlist".
     */
    public static final String HTTP_HOME_CLASS_CLASSLIST=HTTP_INDEX_PHP+"home/class/classlist";
    public static final String HTTP_HOME_PERSONAL_GETVERSION=HTTP_HOME_PERSONAL+"getversion";
    //登陆验证
    public static final String HTTP_HOME_PERSONAL_GETCHATINFO=HTTP_HOME_PERSONAL+"getchatinfo";
    /**
     * This and the next two are written as complete literals rather than built from
     * HTTP_HOME_PERSONAL, so they must be edited by hand if the root or path changes.
     */
    public static final String HTTP_HOME_PERSONAL_PERSONHOME="https://203.0.113.10/4dschool/index.php/home/personal/personhome";
    public static final String HTTP_HOME_PERSONAL_PERSONINFO="https://203.0.113.10/4dschool/index.php/home/personal/personinfo";
    public static final String HTTP_HOME_PERSONAL_REFRESHTOKEN="https://203.0.113.10/4dschool/index.php/home/personal/refreshtoken";


    /**
     * Also a complete literal under ".../home/wxpay/"; no prefix constant exists for this folder.
     */
    public static final String HTTP_HOME_WXPAY_ACTIONPAYS="https://203.0.113.10/4dschool/index.php/home/wxpay/actionpays";


    //申请身份
    public static final String HTTP_HOME_IDENTIFY=HTTP_HOME+"identify/";
    /**
     * Each identify action resolves to ".../home/identify/" followed by its own name, for example
     * ".../home/identify/checkidentify".
     */
    public static final String HTTP_HOME_IDENTIFY_CHECKIDENTIFY=HTTP_HOME_IDENTIFY+"checkidentify";
    public static final String HTTP_HOME_IDENTIFY_DELIVERAPPLY=HTTP_HOME_IDENTIFY+"deliverapply";
    public static final String HTTP_HOME_IDENTIFY_HELPAPPLYLIST=HTTP_HOME_IDENTIFY+"helpapplylist";
    public static final String HTTP_HOME_IDENTIFY_HELPAPPLY=HTTP_HOME_IDENTIFY+"helpapply";
    public static final String HTTP_HOME_IDENTIFY_PLATFORMAPPLY=HTTP_HOME_IDENTIFY+"platformapply";
    public static final String HTTP_HOME_IDENTIFY_STUDENTAPPLY=HTTP_HOME_IDENTIFY+"studentapply";

    //----------------------------------------------------------------
    //Index
    public static final String HTTP_INDEX_PHP_SERVICE_INDEX=HTTP_INDEX_PHP_SERVICE+"index/";
    /**
     * Addresses under ".../service/index/" that feed the banner and the three listing kinds.
     */
    public static final String HTTP_INDEX_PHP_SERVICE_INDEX_BANNER=HTTP_INDEX_PHP_SERVICE_INDEX+"banner";
    public static final String HTTP_INDEX_PHP_SERVICE_INDEX_BANNERDETAIL=HTTP_INDEX_PHP_SERVICE_INDEX+"bannerdetail";
    public static final String HTTP_INDEX_PHP_SERVICE_INDEX_REWARD=HTTP_INDEX_PHP_SERVICE_INDEX+"reward";
    public static final String HTTP_INDEX_PHP_SERVICE_INDEX_USEDBOOK=HTTP_INDEX_PHP_SERVICE_INDEX+"usedbook";
    public static final String HTTP_INDEX_PHP_SERVICE_INDEX_USEDGOODS=HTTP_INDEX_PHP_SERVICE_INDEX+"usedgoods";
    //二手书籍
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK=HTTP_INDEX_PHP_SERVICE+"usedbook/";
    /**
     * Used book actions under ".../service/usedbook/", covering asking, searching, publishing,
     * deleting and detail for both books and ask-to-buy posts.
     */
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_ASKBOOK=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"askbook";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_ASKBOOKSEARCH=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"askbooksearch";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_ASKBOOKDETAIL=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"askbookdetail";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_DELETEASKBUY=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"deleteaskbuy";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_DELETEUSEDBOOK=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"deleteusedbook";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_GETBOOKTYPE=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"getbooktype";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_MYASKBOOKSEARCH=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"myaskbooksearch";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_MYUSEDBOOKSEARCH=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"myusedbooksearch";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_PUBLISHBOOK=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"publishbook";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_USEDBOOKSEARCH=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"usedbooksearch";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDBOOK_USEDBOOKDETAIL=HTTP_INDEX_PHP_SERVICE_USEDBOOK+"usedbookdetail";
    //二手物品
    public static final String HTTP_INDEX_PHP_SERVICE_USEDGOODS=HTTP_INDEX_PHP_SERVICE+"usedgoods/";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDGOODS_DELETEGOODS=HTTP_INDEX_PHP_SERVICE_USEDGOODS+"deletegoods";
    /**
     * Lacks USEDGOODS in its name but still resolves under
     * ".../service/usedgoods/getgoodstypeinfo".
     */
    public static final String HTTP_INDEX_PHP_SERVICE_GETGOODSTYPEINFO=HTTP_INDEX_PHP_SERVICE_USEDGOODS+"getgoodstypeinfo";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDGOODS_MYUSEDGOODSSEARCH=HTTP_INDEX_PHP_SERVICE_USEDGOODS+"myusedgoodssearch";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDGOODS_PUBLISHGOODS=HTTP_INDEX_PHP_SERVICE_USEDGOODS+"publishgoods";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDGOODS_USEDGOODSSEARCH=HTTP_INDEX_PHP_SERVICE_USEDGOODS+"usedgoodssearch";
    public static final String HTTP_INDEX_PHP_SERVICE_USEDGOODS_USEDGOODSDETAIL=HTTP_INDEX_PHP_SERVICE_USEDGOODS+"usedgoodsdetail";
    //悬赏
    public static final String HTTP_INDEX_PHP_SERVICE_REWARD=HTTP_INDEX_PHP_SERVICE+"reward/";
    /**
     * Reward actions under ".../service/reward/", in the same publish, detail, search, own-search
     * and delete pattern as the used goods group.
     */
    public static final String HTTP_INDEX_PHP_SERVICE_REWARD_PUBLISHREWARD=HTTP_INDEX_PHP_SERVICE_REWARD+"publishreward";
    public static final String HTTP_INDEX_PHP_SERVICE_REWARD_REWARDDETAIL=HTTP_INDEX_PHP_SERVICE_REWARD+"rewarddetail";
    public static final String HTTP_INDEX_PHP_SERVICE_REWARD_REWARDSEARCH=HTTP_INDEX_PHP_SERVICE_REWARD+"rewardsearch";
    public static final String HTTP_INDEX_PHP_SERVICE_REWARD_MYREWARDSEARCH=HTTP_INDEX_PHP_SERVICE_REWARD+"myrewardsearch";
    public static final String HTTP_INDEX_PHP_SERVICE_REWARD_DELETEREWARD=HTTP_INDEX_PHP_SERVICE_REWARD+"deletereward";

}
