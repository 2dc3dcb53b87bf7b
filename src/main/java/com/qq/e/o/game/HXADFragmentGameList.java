/*
 * Shows the game list inside a support Fragment. When the view is created, it asks the HXADGameH5
 * singleton to load the list. Once that succeeds, it builds a GameListAdapter from the shared
 * list, with an optional recent entry placed first. Each resume rebuilds that data, refreshes the
 * adapter and loads an ad at LIST_INSERT whose kind comes from the singleton's config. The context
 * saved in onAttach is cast to Activity for both the init call and the ads, so the host must be an
 * Activity. Teardown from onPause (only when removing), onDestroyView and onDestroy all go through
 * one guarded method, so the delegate's gameListClose fires at most once.
 */
package com.qq.e.o.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.d.m.gi;
import com.qq.e.o.game.data.Hxms;
import com.qq.e.o.game.interfaces.HXInterfaceGameInit;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HXADFragmentGameList extends Fragment {

    private Context                  mContext;
    private ListView                 lvGameList;
    private GameListAdapter          gameListAdapter;
    /**
     * Set by destroy(). It keeps the close notification to one call even though three lifecycle
     * paths reach it.
     */
    private boolean _b_is_destroy = false;

    private InterstitialAD  ad_interstitial = null;
    private FullscreenVideoAD ad_fullscreen = null;

    public static HXADFragmentGameList newInstance( ){
        HXADFragmentGameList fragment = new HXADFragmentGameList();
        return fragment;
    }

    /**
     * Copies the singleton's list so that inserting at index 0 leaves the shared list unchanged.
     * For example, 5 shared entries plus a recent entry give 6, with the recent one first. If the
     * shared list is null, the result is empty and no recent entry is built.
     */
    private List<Hxms> addRecentData() {
        List<Hxms> list_hx_mini_data_gameAll = new ArrayList<>();
        List<Hxms> list_game = HXADGameH5.getInstance().list_game;
        if(null != list_game){
            list_hx_mini_data_gameAll.addAll(list_game);
            //游戏集合信息
            Hxms hxMiniDataRecentGame = genRecentGameData();
            if(null != hxMiniDataRecentGame){
                list_hx_mini_data_gameAll.add(0, hxMiniDataRecentGame);
            }
        }
        return list_hx_mini_data_gameAll;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout and the view id in initViews are looked up by resource name at runtime, and
        // the view is inflated without a parent.
        View view = inflater.inflate(Utils.getIdByName(mContext, "hx_mini_game_list_fragment","layout"), null);
        initViews(view);
        initData();
        return view;
    }


    private void initViews( View view) {
        lvGameList = view.findViewById(Utils.getIdByName(mContext, "lv_game","id"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        openFragmentListAD();
       // Null until the init callback has built the adapter. After that, each resume rebuilds the
       // list so the recent entry follows the latest saved data.
       if(null != gameListAdapter){
           gameListAdapter.refresh(addRecentData());
       }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that is being removed is torn down here; otherwise onDestroyView and
        // onDestroy handle it.
        if(isRemoving()){
            destroy();
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }

    private void initData(){
        // Passing LIST_NATIVE means init skips the video-ad preloading it does only for
        // LIST_INSERT. On initFail nothing is set up, so the list stays empty and the adapter
        // stays null.
        HXADGameH5.getInstance().init((Activity) mContext, HXADGameH5.AD_POS.LIST_NATIVE, new HXInterfaceGameInit() {
            @Override
            public void initSuccess(String str_mini_data_list) {

                // list_game is filled by now, either from the fresh response or from an earlier
                // successful init.
                gameListAdapter= new GameListAdapter(mContext,addRecentData());
                lvGameList.setAdapter(gameListAdapter);

            }

            @Override
            public void initFail() {

            }
        });
    }

    private void destroy() {

        if(_b_is_destroy){
            return;
        }

        if(null != HXADGameH5.getInstance().cp_game_delegate){
            HXADGameH5.getInstance().cp_game_delegate.gameListClose();
        }

        _b_is_destroy = true;
    }

    private Hxms genRecentGameData() {

        // When loadGameData returns null, no recent entry is made and addRecentData adds nothing
        // at index 0.
        List<gi> list_recent_gi = GameReport.loadGameData(mContext, HXADGameH5.getInstance().list_game);
        if(null == list_recent_gi){
            return null;
        }

        Hxms hxMiniDataRecentGame = new Hxms();
        hxMiniDataRecentGame.setMn("最近在玩");
        hxMiniDataRecentGame.setSt(0);
        hxMiniDataRecentGame.setGs(list_recent_gi);

        return hxMiniDataRecentGame;

    }

    private void openFragmentListAD(){
        // The result is -1 when the config is absent or has no entry for this position, and then
        // no ad is loaded. Each resume makes a new ad object and replaces the previous reference.
        int ad_type = HXADGameH5.getInstance().getAdPosAndType(HXADGameH5.AD_POS.LIST_INSERT);

        // 2: interstitial, 7: full screen video
        if(ad_type == 2){
            ad_interstitial = new InterstitialAD((Activity) mContext, null, HXADGameH5.AD_POS.LIST_INSERT);
            ad_interstitial.loadAD();
        }else if(ad_type == 7){
            ad_fullscreen = new FullscreenVideoAD((Activity) mContext, null, HXADGameH5.AD_POS.LIST_INSERT);
            ad_fullscreen.loadAD();
        }
    }
}
