/*
 * Gson wrapper whose trackList MediaService owns as its play queue and serializes in getPlayData.
 */
package top.alnenor.read.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlayData {
    @SerializedName("trackList")
    public ArrayList<WorkTrack> trackList;
}
