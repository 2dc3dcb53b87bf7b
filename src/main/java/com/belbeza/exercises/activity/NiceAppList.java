package com.belbeza.exercises.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbeza.exercises.R;
import com.belbeza.exercises.model.AppItem;
import com.belbeza.exercises.clock.TipAdapter;

import java.util.ArrayList;
import java.util.List;

public class NiceAppList extends AppCompatActivity {

    private List<AppItem> apps;

    private TextView backButton;

    private ListView appList;

    private TipAdapter appAdapter;

    private void populateApps() {
        AppItem appItem;

        apps = new ArrayList<>();

        appItem = new AppItem(R.drawable.de_caller, "炫彩来电秀", "炫彩来电秀——丰富的来电背景，让您的来电页面闪亮起来！\n现在下载就能免费使用超级多的酷炫主题！");
        apps.add(appItem);

        appItem = new AppItem(R.drawable.sh_caller, "嗨来电秀秀", "好嗨哟来电秀--包含了线上全部热门的嗨来电秀。让你的手机来电话的时候嗨起来。每天都会更新大量的热门来电秀。让你的电话更个性！");
        apps.add(appItem);

        appItem = new AppItem(R.drawable.ic_labtest, "柯基快算", "柯基快算——每天进行三分钟小游戏的头脑风暴让你的速算能力更加强大。");
        apps.add(appItem);

        appAdapter = new TipAdapter(apps, this);
    }

    private void setupViews() {
        backButton = findViewById(R.id.back);
        appList = findViewById(R.id.list_nice);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        appList.setAdapter(appAdapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                switch (position) {
                    case 0:
                        Uri uri = Uri.parse("market://details?id=color.flash.call.screen");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        break;
                    case 1:
                        Uri uri1 = Uri.parse("market://details?id=com.callscreen.colorful");
                        intent = new Intent(Intent.ACTION_VIEW, uri1);
                        break;
                    case 2:
                        Uri uri2 = Uri.parse("market://details?id=com.coollike.smartcokey");
                        intent = new Intent(Intent.ACTION_VIEW, uri2);
                        break;
                    default:
                        break;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app store on the device to open the link.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_niceapp_list);

        populateApps();
        setupViews();
    }
}
