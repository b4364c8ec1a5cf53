/*
 * Gson model of one queue entry. MediaService plays audioUrl, reports bookId and bookAuthorUrl in
 * events, and shows bookName and bookAuthor in the notification.
 */
package top.alnenor.read.model;

import com.google.gson.annotations.SerializedName;

public class WorkTrack {
    @SerializedName("id")
    public String id;
    @SerializedName("isMany")
    public int isMany;
    @SerializedName("bookId")
    public String bookId;
    @SerializedName("bookName")
    public String bookName;
    @SerializedName("bookAuthor")
    public String bookAuthor;
    @SerializedName("bookAuthorUrl")
    public String bookAuthorUrl;
    @SerializedName("tracksId")
    public String tracksId;
    @SerializedName("trackAuthor")
    public String trackAuthor;
    @SerializedName("trackDataSource")
    public String trackDataSource;
    @SerializedName("audioUrl")
    public String audioUrl;
}
