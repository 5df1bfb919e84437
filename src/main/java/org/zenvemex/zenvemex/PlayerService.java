package org.zenvemex.zenvemex;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the radio stream. playercreate is true from the start of a player until it plays or
 * fails, so FragmentTwo ignores a second press meanwhile. FragmentTwo.PlayingStart runs when
 * playback starts, FragmentTwo.PlayingStop when it ends by itself; stopping the service releases
 * the player.
 */
public class PlayerService extends Service {

	static final String STREAM_URL = "http://radio-app.example/radio/stream";
	static boolean playercreate = false;
	MediaPlayer mp;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		playercreate = true;
		mp = new MediaPlayer();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer player) {
				player.start();
				playercreate = false;
				FragmentTwo.PlayingStart(PlayerService.this);
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer player, int what, int extra) {
				Log.i("dddd", "player error " + what);
				ended();
				return true;
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ended();
			}
		});
		try {
			mp.setDataSource(STREAM_URL);
			mp.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			ended();
		}
		return START_NOT_STICKY;
	}

	/** Playback ended without a stop from the app. */
	private void ended() {
		playercreate = false;
		FragmentTwo.PlayingStop();
		stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		playercreate = false;
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}
}
