/*
 * Singleton that links the game list with ads. init fetches the game list once over HTTP, keeps it
 * and the per-position ad config in public fields, and reports back through the init callback;
 * later calls return the cached data. initH5 must supply the hosting Activity, WebView and ad
 * container before page script calls any @JavascriptInterface method, because showing ads and
 * sending callbacks use those fields. Page script passes the name of a JavaScript function, and
 * jsCallBack runs that function on the UI thread with a numeric state. Full-screen and reward ads
 * are kept as preloaded objects and preloaded again after each close.
 */
package com.qq.e.o.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.HXADManager;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.data.HttpUtilsCallback;
import com.qq.e.o.game.data.Glas;
import com.qq.e.o.game.data.HXADGameListReq;
import com.qq.e.o.game.data.HXADGameListResp;
import com.qq.e.o.game.data.Hxms;
import com.qq.e.o.game.interfaces.HXADInterfaceFullscreen;
import com.qq.e.o.game.interfaces.HXADInterfaceGame;
import com.qq.e.o.game.interfaces.HXADInterfaceInsert;
import com.qq.e.o.game.interfaces.HXADInterfaceReward;
import com.qq.e.o.game.interfaces.HXInterfaceGameInit;
import com.qq.e.o.tools.HXADTool;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;

import java.util.List;

public class HXADGameH5 {
    private static HXADGameH5 instance;
    /**
     * Null until the first successful list response. The fragment reads it to build its rows and
     * its recent entry.
     */
    public List<Hxms> list_game;
    /**
     * Per-position ad config from the same response, searched by getAdPosAndType.
     */
    public List<Glas> glas;
    public RewardVideoAD ad_reward_video = null;
    public FullscreenVideoAD ad_full_screen = null;
    /**
     * Replaced on every init call, so only the latest caller hears the result.
     */
    private HXInterfaceGameInit _hx_interface_game_init;
    /**
     * Read by the fragment on teardown to send gameListClose.
     */
    public HXADInterfaceGame cp_game_delegate = null;
    /**
     * Set only on a successful response, so after a failed request the next init sends the request
     * again.
     */
    private boolean _b_init = false;
    public static int gameId;
    private WebView webView;
    private Activity activity;
    /**
     * Callback names for the long-lived full-screen and reward ads. Each show call overwrites
     * them, so events go to the latest requester.
     */
    private String _str_reward_callback = null;
    private String _str_full_screen_callback = null;
    private ViewGroup adContainer;

    private BannerAD ad_banner;

    /**
     * Position tags passed to the ad manager and matched against the config entries in
     * getAdPosAndType.
     */
    public interface AD_POS{
        int LIST_NATIVE = 1;
        int LIST_INSERT = 2;
        int OPEN_GAME = 3;
        int LEAVE_GAME = 4;
    }

    /**
     * The activity argument is used only to load ads, and only LIST_INSERT triggers preloading of
     * the two video ads.
     */
    public void init(Activity activity, int native_pos_tag, HXInterfaceGameInit interface_game_init){

        this._hx_interface_game_init = interface_game_init;
        initData();

        if (HXADGameH5.AD_POS.LIST_INSERT == native_pos_tag) {
            loadFullScreenAD(activity);
            loadRewardAD(activity);
        }
    }

    private void initData(){

        if(_b_init){
            HXADTool.logE("小游戏中心已经初始化直接取数据");
            // Answers synchronously with the cached list as JSON, so the caller's callback runs
            // before init returns.
            _hx_interface_game_init.initSuccess(JsonUtil.toJSON(list_game));
            return ;
        }

        HXADGameListReq hx_game_list_req = new HXADGameListReq();
        hx_game_list_req.setTerminalInfo(TInfoUtil.getTInfo(HXADManager.CONTEXT));
        HttpUtils.sendGameListReq(hx_game_list_req, new HttpUtilsCallback(){
            @Override
            public void onSuccess(int statusCode, String body) {
                HXADTool.logE("小游戏中心初始化成功:" + statusCode + ", " + body);

                _b_init = true;

                GameReport.reportGameListNewUser(HXADManager.CONTEXT);
                HXADGameListResp hx_game_list_resp = JsonUtil.parseObject(body, HXADGameListResp.class);
                // The response's list and config replace any earlier values held by the singleton.
                list_game = hx_game_list_resp.getHxms();
                glas = hx_game_list_resp.getGlas();
                _hx_interface_game_init.initSuccess(JsonUtil.toJSON(list_game));
            }

            @Override
            public void onFailed(int statusCode, Throwable error) {
                HXADTool.logE("小游戏中心初始化失败:" + statusCode + ", " + error.getMessage());

                _hx_interface_game_init.initFail();
            }
        });
    }

    public static HXADGameH5 getInstance(){
        if(null == instance){
            instance = new HXADGameH5();
        }
        return instance;
    }

    public HXADGameH5 initH5(Activity activity, WebView webView, ViewGroup adContainer) {
        this.webView = webView;
        this.activity = activity;
        this.adContainer = adContainer;
        // Returns the singleton so calls can be chained.
        return instance;
    }

    // ad states: 0 success, 1 failed, 2 clicked, 3 closed, 4 reward; ad types: 1 banner, 2 insert, 5 reward, 7 full screen
    public void loadFullScreenAD(Activity activity){
        // Skips only when a ready ad already exists; otherwise a new ad object from the manager
        // replaces the old one.
        if(null != ad_full_screen && ad_full_screen.isPreloaded()){
            return ;
        }

        ad_full_screen = HXADManager.getInstance().loadFullScreenAD(activity, new HXADInterfaceFullscreen(){
            @Override
            public void onSuccess(){
                jsCallBack(_str_full_screen_callback, 0, 7);
            }

            @Override
            public void onFailed(int ad_index, AdError adError){
                jsCallBack(_str_full_screen_callback, 1, 7);
            }

            @Override
            public void onClicked(){
                jsCallBack(_str_full_screen_callback, 2, 7);
            }

            @Override
            public void onADClosed(){
                jsCallBack(_str_full_screen_callback, 3, 7);
                // Preloads the next ad right after a close so that the next show request can play
                // at once.
                ad_full_screen.preloadAD();
            }
        }, HXADGameH5.AD_POS.LIST_INSERT);
    }

    public void loadRewardAD(Activity activity){
        if(null != ad_reward_video && ad_reward_video.isPreloaded()){
            return ;
        }

        ad_reward_video = HXADManager.getInstance().loadRewardAD(activity, new HXADInterfaceReward(){
            @Override
            public void onSuccess(){
                jsCallBack(_str_reward_callback, 0, 5);
            }

            @Override
            public void onFailed(int ad_index, AdError adError){
                jsCallBack(_str_reward_callback, 1, 5);
            }

            @Override
            public void onClicked(){
                jsCallBack(_str_reward_callback, 2, 5);
            }

            @Override
            public void onADClosed(){
                jsCallBack(_str_reward_callback, 3, 5);
                ad_reward_video.preloadAD();
            }

            @Override
            public void onReward(){
                jsCallBack(_str_reward_callback, 4, 5);
            }
        }, HXADGameH5.AD_POS.LIST_INSERT);
    }

    public void destroy(){

    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showFullScreenAD(String str_callback){
        HXADTool.logE("小游戏请求全屏视频");
        _str_full_screen_callback = str_callback;

        // Not preloaded by init (another position, or no init yet): made here and loaded below.
        if(null == ad_full_screen){
            loadFullScreenAD(activity);
        }
        // When the ad is not ready, a load starts instead of a show. The load's success is then
        // reported to the script as state 0, and the ad is not shown.
        if(ad_full_screen.isPreloaded()){
            ad_full_screen.showAD(activity);
        }
        else{
            ad_full_screen.loadAD();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showRewardVideoAD(String str_callback){
        HXADTool.logE("小游戏请求激励视频");
        _str_reward_callback = str_callback;

        // Not preloaded by init (another position, or no init yet): made here and loaded below.
        if(null == ad_reward_video){
            loadRewardAD(activity);
        }
        // Same rule as the full-screen ad: show when preloaded, otherwise start a load and report
        // its outcome.
        if(ad_reward_video.isPreloaded()){
            ad_reward_video.showAD(activity);
        }else{
            ad_reward_video.loadAD();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showInsertAD(final String str_callback){

        HXADTool.logE("小游戏请求插屏广告");

        // Insert ads are requested per call and capture their callback name, unlike the video ads,
        // which share a callback field.
        HXADManager.getInstance().showInsertAD(activity, new HXADInterfaceInsert(){

            @Override
            public void onSuccess(){
                jsCallBack(str_callback, 0, 2);
            }

            @Override
            public void onFailed(int ad_index, AdError adError){
                jsCallBack(str_callback, 1, 2);
            }

            @Override
            public void onClicked(){
                jsCallBack(str_callback, 2, 2);
            }

            @Override
            public void onADClosed(){
                jsCallBack(str_callback, 3, 2);
            }
        }, HXADGameH5.AD_POS.LIST_INSERT);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showBannerAD(final String str_callback){

        HXADTool.logE("请求Banner广告");

        // Keeps at most one banner: the previous one is destroyed before a new one is loaded into
        // adContainer.
        if (null != ad_banner) {
            ad_banner.destroy();
            ad_banner = null;
        }

        ad_banner = HXADManager.getInstance().loadBannerAD(activity, adContainer, 0, new HXADInterfaceInsert() {

            @Override
            public void onSuccess() {
                jsCallBack(str_callback, 0, 1);
            }

            @Override
            public void onFailed(int ad_index, AdError adError) {
                jsCallBack(str_callback, 1, 1);
            }

            @Override
            public void onClicked() {
                jsCallBack(str_callback, 2, 1);
            }

            @Override
            public void onADClosed() {
                jsCallBack(str_callback, 3, 1);
            }
        }, HXADGameH5.AD_POS.LIST_INSERT);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void closeBannerAD(final String str_callback){
        closeBannerAd();
        // Reports state 3 for type 1 even when no banner existed.
        jsCallBack(str_callback, 3, 1);
    }

    public void closeBannerAd(){

        HXADTool.logE("小游戏关闭Banner广告");

        if (null != ad_banner) {
            ad_banner.destroy();
            ad_banner = null;
        }
    }

    private void jsCallBack(final String str_call_back, final int ad_state, final int ad_type) {

        HXADTool.logE(HXADConfig.getADTypeMsg(ad_type) + ":" +  HXADConfig.getADStateMsg(ad_state));

        if(null != str_call_back){
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript:" + str_call_back + "(" + ad_state + ")");
                }
            });
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showLog(String msg) {
        ILog.e(msg);
    }

    /**
     * Searches glas in order and returns getGlat of the first entry whose getGlal equals the
     * position. For example, an entry with 2 and 7 makes LIST_INSERT return 7. It returns -1 when
     * glas is null or nothing matches.
     */
    public int getAdPosAndType(int ad_pos){

        if(null != glas) {
            for (Glas _obj_gt : glas) {
                if(_obj_gt.getGlal() == ad_pos){
                    return _obj_gt.getGlat();
                }
            }
        }

        return -1;
    }
}
