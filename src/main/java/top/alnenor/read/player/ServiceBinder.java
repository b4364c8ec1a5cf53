package top.alnenor.read.player;

import android.os.Binder;

import java.util.List;

import top.alnenor.read.model.WorkTrack;

/**
 * Service与Application的通讯管理类
 */
public class ServiceBinder extends Binder implements IPlayer {


    /**
     * Every call is forwarded to this player, which lives in the same process as the caller; no
     * cross-process marshalling happens.
     */
    private IPlayer mPlayer;

    public ServiceBinder(IPlayer player) {
        mPlayer = player;
    }


    @Override
    public void play(List<WorkTrack> track) {
        mPlayer.play(track);
    }

    @Override
    public void play(int index) {
        mPlayer.play(index);
    }

    @Override
    public void changeSource(int index) {
        mPlayer.changeSource(index);
    }

    @Override
    public void play(String taskStr) {
        mPlayer.play(taskStr);
    }

    @Override
    public void resume() {
        mPlayer.resume();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void seek(double sec) {
        mPlayer.seek(sec);
    }

    @Override
    public void mute(boolean mute) {
        mPlayer.mute(mute);
    }

    @Override
    public int getProgress() {
        return mPlayer.getProgress();
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public String getPlayData() {
        return mPlayer.getPlayData();
    }

    @Override
    public String getCurrentPlayBookId() {
        return mPlayer.getCurrentPlayBookId();
    }

    @Override
    public int getPlayStatus() {
        return mPlayer.getPlayStatus();
    }

    @Override
    public void setPlayModel(int modelType) {
        mPlayer.setPlayModel(modelType);
    }

    @Override
    public void setTiming(int minuteInterval) {
        mPlayer.setTiming(minuteInterval);
    }

    @Override
    public int getTiming(){
        return mPlayer.getTiming();
    }
    @Override
    public int getPlayModel() {
        return mPlayer.getPlayModel();
    }

    @Override
    public void close() {
        mPlayer.close();
    }

    @Override
    public void delAllTrack() {
        mPlayer.delAllTrack();
    }

    @Override
    public void delOneTrack(int index) {
        mPlayer.delOneTrack(index);
    }
}
