/*
 * Holds the numeric id string for each distribution channel, with one nested final class per
 * channel, plus the id currently in effect. Callers read an id as Config.Outer.FIELD, and because
 * several nested classes reuse the same field name, the outer class decides which id is meant.
 * CURRENT_CHANEL is the only member that is not final, so it is the single switch the rest of the
 * program reads to learn its channel. Every id is a string of digits, to be compared with equals
 * rather than parsed.
 */
package com.weibo.game.eversdk;

/**
 * 渠道配置文件
 *
 */
public final class Config {

    /**
     * Starts as the id of the first nested class below and can be reassigned at runtime; every
     * later reader of Config.CURRENT_CHANEL sees the new value, with no locking around it.
     */
    public static String CURRENT_CHANEL = Config.Sina.CHANEL_SINA;

    //新浪渠道号
    public static final class Sina {
        /**
         * Ids are kept as strings, so a value with a leading digit pattern or an extra trailing
         * digit is never altered by numeric conversion.
         */
        public static final String CHANEL_SINA = "10961003";
        /**
         * A message string kept beside the id; it and ERROR_PAY below are the only members in this
         * file that are not channel ids.
         */
        public static final String ERROR_USER = "sina user system error";
    }

    //小米渠道号
    public static final class Xiaomi {
        public static final String CHANEL_XIAOMI = "10961004";
    }

    //360渠道号
    public static final class Qihoo {
        public static final String CHANEL_QIHOO = "10961005";
    }

    public static final class Baidu {
        public static final String CHANEL_BAIDU = "10961006";
    }

    public static final class Baidu1 {
        /**
         * Same field name as the class above but a different, nine-digit value, so only the outer
         * class name tells the two apart at a call site.
         */
        public static final String CHANEL_BAIDU = "109610061";
    }

    public static final class Tencent {
        public static final String CHANEL_TENCENT = "10961018";
    }

    public static final class M4399 {
        public static final String CHANEL_4399 = "10961022";
    }

    //VIVO渠道号
    public static final class Vivo {
        public static final String CHANEL_VIVO = "10961023";
        /**
         * A second message constant, grouped with its channel's id in the same way as ERROR_USER.
         */
        public static final String ERROR_PAY = "vivo pay system error";
    }

    public static final class Meizu {
        public static final String CHANEL_MEIZU = "10961024";
    }

    public static final class UC {

        /**
         * The id for this class is lower than that of the first class in the file; the ids are not
         * assigned in the order the classes appear, so no ordering should be assumed.
         */
        public static final String CHANEL_UC = "10961001";
    }

    public static final class Wandoujia {
        public static final String CHANEL_WANDOUJIA = "10961007";
    }

    //拇指玩渠道号
    public static final class Muzhiwan {
        public static final String CHANEL_MUZHIWAN = "10961010";
    }

    public static final class Anzhi {
        public static final String CHANEL_ANZHI = "10961008";
    }

    public static final class Lenovo {
        public static final String CHANEL_LENOVO = "10961015";
    }

    public static final class Gionee {
        public static final String CHANEL_GIONEE = "10961014";
    }

    public static final class Huawei {
        /**
         * The value is the id of a later class in this file, 10961013, with a 1 appended; these
         * nine-digit forms are separate ids, not variants derived at runtime.
         */
        public static final String CHANEL_Huawei = "109610131";
    }

    public static final class Sogou {
        public static final String CHANEL_Sogou = "109610121";
    }

    public static final class Gfan {
        public static final String CHANEL_Gfan = "10961030";
    }

    //IReader
    public static final class IReader {
        public static final String CHANEL_IReader = "10961025";
    }

    public static final class Pptv {
        public static final String CHANEL_Pptv = "10961026";
    }

    public static final class Djoy {
        public static final String CHANEL_Djoy = "10961002";
    }

    public static final class Djoy_OffLine {
        /**
         * Same field name as the class above with a different value; the Offline-suffixed classes
         * carry their own ids, distinct from the same-named online classes.
         */
        public static final String CHANEL_Djoy = "10961034";
    }

    public static final class Letv {
        public static final String CHANEL_Letv = "10961029";
    }

    public static final class Pps {
        public static final String CHANEL_Pps = "10961027";
    }

    public static final class Kugou {
        public static final String CHANEL_Kugou = "10961028";
    }

    public static final class TouTiao {
        public static final String CHANEL_TouTiao = "10961031";
    }

    public static final class DuanZi {
        public static final String CHANEL_Duanzi = "10961032";
    }

    public static final class YOUKU {
        public static final String CHANEL_YOUKU = "10961033";
    }

    public static final class Meizu_Offline {
        /**
         * This offline id differs from that of the plain class of the same name earlier in the
         * file; code must pick the class that matches the build rather than the field name alone.
         */
        public static final String CHANEL_Meizu = "10961036";
    }

    public static final class CoolPad_Offline {
        public static final String CHANEL_Coolpad = "10961037";
    }

    public static final class Vivo_Offline {
        public static final String CHANEL_Vivo = "10961038";
    }

    public static final class Iqiyi_Offline {
        public static final String CHANEL_Iqiyi = "10961039";
    }

    public static final class Baidu_Offline {
        /**
         * The third class in this file with a field named CHANEL_BAIDU, each holding a different
         * value.
         */
        public static final String CHANEL_BAIDU = "10961041";
    }

    public static final class Lenovo_Offline {
        public static final String CHANEL_Lenovo = "10961040";
    }

    //UC游戏
    public static final class UC_Offline {
        public static final String CHANEL_UC = "10961042";
    }

    //优酷视频
    public static final class YOUKU_Offline {
        public static final String CHANEL_YOUKU = "10961043";
    }

    //金立游戏
    public static final class Gionee_Offline {
        public static final String CHANEL_Gionee = "10961044";
    }

    public static final class CT_ONLINE {
        public static final String CHANEL_CTOnline = "10961045";
    }

    //华为
    public static final class Huawei_Offline {
        public static final String CHANEL_Huawei = "10961046";
    }

    //移玩
    public static final class YIWAN {
        /**
         * From here, several classes name their field just CHANEL, so a bare static import of that
         * name would clash; always qualify it with the class.
         */
        public static final String CHANEL = "10961047";
    }

    //搜狗
    public static final class SOUGOU_Offline {
        public static final String CHANEL = "10961048";
    }

    //安智
    public static final class Anzhi_Offline {
        public static final String CHANEL_Anzhi = "10961049";
    }

    //应用宝
    public static final class Yingyongbao_Offline {
        /**
         * This class and YINGYONGBAO further down share a descriptive comment but hold different
         * ids.
         */
        public static final String CHANEL_Yingyongbao = "10961050";
    }

    //应用汇
    public static final class YingyongHui_Offline {
        /**
         * Three classes carry the same descriptive comment but hold 10961051, 10961009 and
         * 10961066; each is a separate id.
         */
        public static final String CHANEL = "10961051";
    }

    //茶茶游戏
    public static final class CHACHA_Offline {
        public static final String CHANEL = "10961053";
    }

    //骆狂游戏
    public static final class LUOKUANG_Offline {
        public static final String CHANEL = "10961054";
    }

    //美图社区
    public static final class MEITU_Offline {
        public static final String CHANEL = "10961055";
    }

    //上巴游戏
    public static final class Shangba {
        public static final String CHANEL_Shangba = "10961057";
    }

    public static final class PPTV_NEW {
        /**
         * A nine-digit id that extends the id of the earlier Pptv class with a trailing 1.
         */
        public static final String CHANEL_Pptv_New = "109610261";
    }

    //应用汇
    public static final class Yingyonghui {
        public static final String CHANEL_Yingyonghui = "10961009";
    }

    //应用汇
    public static final class Yingyonghui_new {
        public static final String CHANEL_Yingyonghui_New = "10961066";
    }

    //应用宝
    public static final class YINGYONGBAO {
        public static final String CHANEL_YINGYONGBAO = "10961058";
    }

    //B站游戏
    public static final class Bilibili {
        public static final String CHANEL_BILIBILI = "10961059";
    }

    public static final class U17 {
        public static final String CHANEL_U17 = "10961060";
    }

    //果盘游戏
    public static final class GuoPan {
        public static final String CHANEL_GUOPAN = "10961061";
    }

    //Acfun
    public static final class Acfun {
        public static final String CHANEL_ACFUN = "10961068";
    }

    public static final class Acfun1 {
        /**
         * Reuses the field name CHANEL_ACFUN from the class above with a nine-digit value.
         */
        public static final String CHANEL_ACFUN = "109610681";
    }

    //Pengyouwan
    public static final class Pengyouwan{
        public static final String CHANEL_PENGYOUWAN = "10961069";
    }


    //Buka
    public static final class Buka{
        public static final String CHANEL_BUKA = "10961062";
    }

    //Quick
    public static final class Quick{
        public static final String CHANEL_QUICK ="10961065";
    }

    //Samsung
    public static final class Samsung{
        public static final String CHANEL_SAMSUNG ="10961064";
    }

    //拐猫
    public static final class Guaimao{
        public static final String CHANEL_GUAIMAO="10961070";
    }

    //Pptv Release
    public static final class Pptv_Release{
        public static final String CHANEL_PPTV_RELEASE ="10961073";
    }

    //Ewan
    public static final class Ewan{
        public static final String CHANEL_EWAN ="10961067";
    }

    public static final class Ewan2{
        /**
         * Same field name as the class above; the value is that id followed by a 1.
         */
        public static final String CHANEL_EWAN ="109610671";
    }

    public static final class Papa{
        public static final String CHANEL_PAPA ="10961071";
    }

    //酷派
    public static final class CoolPad{
        public static final String CHANEL_COOLPAD ="10961035";
    }

    public static final class Douyu{
        /**
         * A nine-digit id ending in 722, not an existing eight-digit id with a 1 appended.
         */
        public static final String CHANEL_DOUYU = "109610722";
    }

    //快游
    public static final class Kuaiyong{
        public static final String CHANEL_KUAIYONG = "10961074";
    }

    public static final class KaoPu {
        public static final String CHANEL_KAOPU = "10961086";
    }

    //乐视全合一
    public static final class Letv_Mixed{
        public static final String CHANEL_LESHI="109610291";
    }

    //快看
    public static final class Kuaikan{
        public static final String CHANEL_KUAIKAN="10961063";
    }
    //应用宝--广点通
    public static final class YINGYONGBAO_GDT{
        /**
         * The value is the YINGYONGBAO id with a 1 appended, kept as its own channel.
         */
        public static final String CHANEL_YINGYONGBAO="109610581";

    }

    //TT语音
    public static final class TTGame {
        public static final String CHANEL_TTGAME ="10961075";
    }

    public static final class Nubia {
        public static final String CHANEL_NUBIA="10961083";
    }


    public static final class Xmly {
        public static final String CHANEL_Xmly="10961081";
    }

    //朋友玩2
    public static final class Pengyouwan2{
        /**
         * Extends the Pengyouwan id with a trailing 1, in the same way as the other numbered
         * second classes.
         */
        public static final String CHANEL_PENGYOUWAN2 = "109610691";
    }

    public static final class Leyou{
        public static final String CHANEL_LEYOU = "10961076";
    }

    //国盘sdk
    public static final class GuoPan2{
        /**
         * Extends the GuoPan id with a trailing 1.
         */
        public static final String CHANEL_GUOPAN2 = "109610611";
    }

    public static final class Sanjiu {
        public static final String CHANEL_Sanjiu ="10961077";
    }

    //暴风游戏
    public static final class Baofeng {
        public static final String CHANEL_Baofeng ="10961078";
    }

    //华凤游戏
    public static final class Hanfeng {
        public static final String CHANEL_HANFENG = "10961082";
    }

    //HTC
    public static final class Htc {
        public static final String CHANEL_Htc = "10961080";
    }

    //量游科技
    public static final class LiangYou {
        public static final String CHANEL_LIANGYOU = "10961087";
    }

    //小七游戏
    public static final class Xiao7 {
        public static final String CHANEL_Xiao7 = "10961088";
    }

    //游戏饭
    public static final class Youxifan {
        public static final String CHANEL_Youxifan = "10961085";
    }

    //谷歌游戏
    public static final class Google {
        /**
         * The only id here that does not start with 1096, so a prefix test on channel ids would
         * wrongly exclude it.
         */
        public static final String CHANEL_GOOGLE = "10001000";
    }

   //悟空游戏
    public static final class WuKong {
        /**
         * The last id in the file; a new channel is added as another nested final class with one
         * String field.
         */
        public static final String CHANEL_WUKONG = "10961090";
    }
}
