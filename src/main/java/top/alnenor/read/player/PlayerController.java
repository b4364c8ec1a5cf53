/*
 * Gives the app one process-wide entry point to the playback service: the first play call binds
 * MediaService, and every command goes to the ServiceBinder once onServiceConnected has stored it.
 * Until then, a play request is parked in playUrl, playIndex or tracks and replayed on connection.
 * Other commands are dropped, and getters return fixed defaults. The same instance also holds the
 * two Flutter event handlers, created on first request, that sendEvent and sendTimingEvent push
 * maps through. init must run before any play or close call, because binding and unbinding use
 * mContext.
 */
package top.alnenor.read.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import top.alnenor.read.flutterChannel.EventChannelHandler;
import top.alnenor.read.flutterChannel.channel.PlayProgressEventChannelHandler;
import top.alnenor.read.flutterChannel.channel.PlayerTimingEventChannelHandler;
import top.alnenor.read.model.WorkTrack;
import top.alnenor.read.player.PlayConstant.PlayStatus;
import top.alnenor.read.player.PlayConstant.TimingModel;

/**
 * 播放器的进程管理类
 */
public class PlayerController implements IPlayer {

    /**
     * Set by init; binding, unbinding and intent creation all use it, so a null here fails on the
     * first play.
     */
    private Context mContext;
    /**
     * True as soon as bindService is requested, not when the connection arrives; it keeps repeated
     * play calls from binding twice and tells close whether to unbind.
     */
    private boolean mBind = false;
    /**
     * Null until onServiceConnected and again after close; every forwarding method checks it
     * first.
     */
    private ServiceBinder serviceBinder;
    /**
     * playUrl, playIndex and tracks hold a play request made before the binder arrived; null and
     * -1 mean nothing is waiting.
     */
    private String playUrl;
    private Boolean isSkipPlayPage = false;
    private int playIndex = -1;
    private List<WorkTrack> tracks;
    private MServiceConnection mServiceConnection = new MServiceConnection();
    private PlayProgressEventChannelHandler mProgressEventHandler;
    private PlayerTimingEventChannelHandler mTimingEventHandler;

    private PlayerController() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily, and JVM class initialization makes that creation thread-safe without explicit locks.
     */
    private static class SingletonHolder {
        private static final PlayerController sInstance = new PlayerController();
    }


    public static PlayerController getInstance() {
        return SingletonHolder.sInstance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * synchronized so two threads calling play at once cannot both see mBind false and bind twice.
     */
    private synchronized void startAndBinding() {
        if (!mBind) {
            Intent intent = new Intent(mContext, MediaService.class);
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            mBind = true;
        }
    }

    /**
     * Created lazily; sendEvent does nothing until this has been called at least once.
     */
    public EventChannelHandler getProgressEventHandler() {
        if (mProgressEventHandler == null) {
            mProgressEventHandler = new PlayProgressEventChannelHandler();
        }
        return mProgressEventHandler;
    }

    public EventChannelHandler getTimingEventHandler() {
        if (mTimingEventHandler == null) {
            mTimingEventHandler = new PlayerTimingEventChannelHandler();
        }
        return mTimingEventHandler;
    }

    @Override
    public void play(String playUrl) {
        // Example: play(url) right after init binds the service, finds serviceBinder null and
        // stores url; onServiceConnected later calls this method again, and this time it reaches
        // the binder.
        startAndBinding();
        if (serviceBinder != null) {
            serviceBinder.play(playUrl);
        } else {
            this.playUrl = playUrl;
        }
    }

    @Override
    public void play(int playIndex) {
        startAndBinding();
        if (serviceBinder != null) {
            serviceBinder.play(playIndex);
        } else {
            this.playIndex = playIndex;
        }
    }

    @Override
    public void play(List<WorkTrack> tracks) {
        startAndBinding();
        if (serviceBinder != null) {
            serviceBinder.play(tracks);
        } else {
            this.tracks = tracks;
        }
    }

    /**
     * Commands other than play neither bind nor queue, so before the connection exists they are
     * silently ignored.
     */
    @Override
    public void resume() {
        if (serviceBinder != null) {
            serviceBinder.resume();
        }
    }

    @Override
    public void pause() {
        if (serviceBinder != null) {
            serviceBinder.pause();
        }
    }

    @Override
    public void stop() {
        if (serviceBinder != null) {
            serviceBinder.stop();
        }
    }

    @Override
    public void seek(double position) {
        if (serviceBinder != null) {
            serviceBinder.seek(position);
        }
    }

    @Override
    public void mute(boolean mute) {
        if (serviceBinder != null) {
            serviceBinder.mute(mute);
        }
    }

    /**
     * While unbound, getters answer with neutral defaults: 0 here and for duration and play model,
     * empty strings for play data and current track, PlayStatus.CLOSE and
     * TimingModel.CLOSE_TIMING.
     */
    @Override
    public int getProgress() {
        if (serviceBinder != null) {
            return serviceBinder.getProgress();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (serviceBinder != null) {
            return serviceBinder.getDuration();
        }
        return 0;
    }

    @Override
    public String getPlayData() {
        if (serviceBinder != null) {
            return serviceBinder.getPlayData();
        }
        return "";
    }

    @Override
    public String getCurrentTrack() {
        if (serviceBinder != null) {
            return serviceBinder.getCurrentTrack();
        }
        return "";
    }

    @Override
    public int getPlayStatus() {
        if (serviceBinder != null) {
            return serviceBinder.getPlayStatus();
        }
        return PlayStatus.CLOSE;
    }

    @Override
    public void setPlayModel(int modelType) {
        if (serviceBinder != null) {
            serviceBinder.setPlayModel(modelType);
        }
    }


    @Override
    public void setTiming(int timing) {
        if (serviceBinder != null) {
            serviceBinder.setTiming(timing);
        }
    }

    @Override
    public int getTiming(){
        if (serviceBinder != null) {
          return  serviceBinder.getTiming();
        }
        return TimingModel.CLOSE_TIMING;
    }

    @Override
    public int getPlayModel() {
        if (serviceBinder != null) {
            return serviceBinder.getPlayModel();
        }
        return 0;
    }

    /**
     * Both send methods drop the map when the matching handler has not yet been created by its
     * getter.
     */
    public void sendEvent(Map data) {
        if (mProgressEventHandler != null) {
            mProgressEventHandler.sendEvent(data);
        }
    }
    public void sendTimingEvent(Map data) {
        if (mTimingEventHandler != null) {
            mTimingEventHandler.sendEvent(data);
        }
    }

    @Override
    public void close() {
        // Unbinding happens before serviceBinder is cleared, so close still reaches the player
        // through the binder afterwards. Requests still waiting for a connection are dropped, so
        // the next connection plays only what comes after.
        tracks = null;
        playUrl = null;
        playIndex = -1;
        if (mBind) {
            mContext.unbindService(mServiceConnection);
            mBind = false;
        }
        if (serviceBinder != null) {
            serviceBinder.close();
            serviceBinder = null;
        }
    }

    @Override
    public void delAllTrack() {
        if (serviceBinder != null) {
            serviceBinder.delAllTrack();
        }
    }

    @Override
    public void delOneTrack(int index) {
        if (serviceBinder != null) {
            serviceBinder.delOneTrack(index);
        }
    }

    @Override
    public void changeSource(int source) {

    }

    /**
     * Reads and clears the flag in one call: after setIsSkipPlayPage, the first call returns true
     * and later calls return false until the flag is set again.
     */
    public Boolean getSkipPlayPageStatus() {

        if (isSkipPlayPage) {
            isSkipPlayPage = false;
            return true;
        } else {
            return false;
        }

    }

    public void setIsSkipPlayPage() {
        this.isSkipPlayPage = true;
    }

    public class MServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to return a ServiceBinder instance.
            serviceBinder = (ServiceBinder) service;
            // Only one parked request is replayed, checked in the order tracks, URL, index. play()
            // here does not rebind because mBind is already true, and the field is cleared after
            // the call returns.
            if (tracks != null) {
                play(tracks);
                tracks = null;
                return;
            }
            if (!TextUtils.isEmpty(playUrl)) {
                play(playUrl);
                playUrl = null;
                return;
            }
            if (playIndex != -1) {
                play(playIndex);
                playIndex = -1;
                return;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
