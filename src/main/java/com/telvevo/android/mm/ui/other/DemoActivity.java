/*
 * Sample screen exercising several custom widgets: a marquee cycling three fixed texts, a circle
 * progress, a time display and a wave animation. The views are found in onCreate through
 * initDemoViews. The time and wave animations start in onResume, and only the wave is stopped in
 * onPause.
 */
package com.telvevo.android.mm.ui.other;

import android.os.Bundle;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.widget.CircleProgress;
import com.telvevo.android.mm.widget.DynamicWave;
import com.telvevo.android.mm.widget.MarqueeTextView;
import com.telvevo.android.mm.widget.TimeTextView;

import java.util.ArrayList;
import java.util.List;

public class DemoActivity extends BaseCMActivity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        initDemoViews();
    }

    private CircleProgress circleProgress;
    private TimeTextView timeView;
    private MarqueeTextView marqueeView;

    private void initDemoViews()
    {
        circleProgress = (CircleProgress) findViewById( R.id.percentCircle_cip );
        timeView = (TimeTextView) findViewById( R.id.time_tev );
        marqueeView = (MarqueeTextView) findViewById( R.id.text_tev );

        List<String> texts = new ArrayList<>();
        texts.add( "每日在线抽奖品" );
        texts.add( "【活动内容】玩家每日在线达到一定时长，即可随机抽取一定奖励！" );
        texts.add( "【领取方式】点击主界面福利图标，在每日在线界面进行抽奖。" );

        // The texts are passed with two delays of 3000 ms each. How MarqueeTextView uses those
        // delays is decided inside that widget.
        marqueeView.setTextsWithDelay( texts, 3000L, 3000L );

        circleProgress.setProgress( 75, false );
        timeView.setTime( 36000000L );

        waveView = (DynamicWave) findViewById( R.id.wave_view );
        waveView.setWaveOffset( this, 100 );
    }

    private DynamicWave waveView;

    @Override
    public void onResume()
    {
        super.onResume();
        // timeView and waveView are assigned in onCreate, which runs before onResume, so they are
        // set by the time they are started here.
        timeView.start();
        waveView.start();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        waveView.stop();
    }
}
