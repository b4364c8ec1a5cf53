/*
 * Adapts an IPlayer to an Android Binder so a bound service can hand it to clients;
 * PlayerController casts the IBinder from onServiceConnected to this class and calls it directly.
 * Every IPlayer method passes straight through to the wrapped player with the same arguments and
 * returns its result unchanged, with no checks or state of its own.
 */
package top.alnenor.read.player;

import android.os.Binder;

import java.util.List;

import top.alnenor.read.model.WorkTrack;

/**
 * Service与Application的通讯管理类
 */
public class ServiceBinder extends Binder implements IPlayer {


    /**
     * Set once in the constructor; a null player makes every call throw NullPointerException.
     */
    private IPlayer mPlayer;

    public ServiceBinder(IPlayer player) {
        mPlayer = player;
    }


    @Override
    public void play(List<WorkTrack> playList) {
        mPlayer.play(playList);
    }

    @Override
    public void play(int index) {
        mPlayer.play(index);
    }

    @Override
    public void changeSource(int source) {
        mPlayer.changeSource(source);
    }

    @Override
    public void play(String url) {
        mPlayer.play(url);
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
    public void seek(double position) {
        mPlayer.seek(position);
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
    public String getCurrentTrack() {
        return mPlayer.getCurrentTrack();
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
    public void setTiming(int timing) {
        mPlayer.setTiming(timing);
    }

    @Override
    public int getTiming(){
        return mPlayer.getTiming();
    }
    @Override
    public int getPlayModel() {
        return mPlayer.getPlayModel();
    }

    /**
     * close also passes straight through; PlayerController calls it after unbinding and then drops
     * its reference to this binder.
     */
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
