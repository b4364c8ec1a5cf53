/*
 * Gson model of a user profile. Each public field is filled from the JSON key in its
 * SerializedName, so renaming a field does not change the wire format.
 */
package top.alnenor.read.model;

import com.google.gson.annotations.SerializedName;

public class User {

    public static final String CHANNEL_DEVELOP = "develop";
    public static final String CHANNEL_WX = "weixin";
    public static final String CHANNEL_QQ = "qq";

    /**
     * The JSON key "id" lands in the numeric userid, while the separate "uid" key is kept as a
     * string.
     */
    @SerializedName("id")
    public long userid;
    @SerializedName("uid")
    public String uid;
    @SerializedName("channel")
    public String channel;
    @SerializedName("registerTime")
    public long registerTime;
    /**
     * This is a numeric flag, and Gson rejects a JSON boolean for an int field.
     */
    @SerializedName("isVip")
    public int isVip;
    @SerializedName("iid")
    public int iid;
    @SerializedName("gender")
    public String gender;
    @SerializedName("age")
    public int age;
    @SerializedName("level")
    public int level;
    @SerializedName("name")
    public String name;
    @SerializedName("iconurl")
    public String iconurl;
    @SerializedName("signature")
    public String signature;
    @SerializedName("phoneNum")
    public String phoneNum;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("language")
    public String language;
    @SerializedName("country")
    public String country;
}
