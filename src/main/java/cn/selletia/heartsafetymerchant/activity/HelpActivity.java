/*
 * Help screen whose single button raises the music stream volume by one tenth of its maximum and
 * shows the system volume indicator.
 */
package cn.selletia.heartsafetymerchant.activity;

import android.content.Context;
import android.media.AudioManager;

import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;

public class HelpActivity extends MyBaseActivity {
    private AudioManager audioManager;

    @Override
    public int getView() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        title(true, "播报帮助");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        // Integer division: a maximum of 15 gives a step of 1 and a maximum of 100 gives 10, while
        // any maximum below 10 gives a step of 0.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + max,
                AudioManager.FLAG_SHOW_UI);
    }
}
