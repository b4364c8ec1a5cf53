/*
 * Playback contract that MediaService implements: loading a queue by list, index or URL, transport
 * and volume control, play-mode and sleep-timer settings, and queries that return JSON strings or
 * PlayConstant codes.
 */
package top.alnenor.read.player;

import java.util.List;

import top.alnenor.read.model.WorkTrack;

public interface IPlayer {
    void play(List<WorkTrack> playList);

    void play(int index);

    void play(String url);

    void resume();

    void pause();

    void stop();

    void seek(double position);

    String getPlayData();

    String getCurrentTrack();

    int getPlayStatus();

    void setPlayModel(int model);

    void setTiming(int timing);

    int getTiming();

    int getPlayModel();

    void close();

    void delOneTrack(int index);

    void delAllTrack();

    void mute(boolean mute);

    int getDuration();

    int getProgress();

    void changeSource(int source);
}
