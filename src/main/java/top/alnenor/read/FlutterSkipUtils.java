package top.alnenor.read;

import android.content.Context;
import android.content.Intent;

import top.alnenor.read.flutterChannel.channel.CommonEventChannel;
import top.alnenor.read.flutterChannel.channel.CommonMethodChannel;

/**
 * 跳转到flutter页面
 */
public class FlutterSkipUtils {

    /**
     * Sent as the route type, so Flutter receives the pair {type: "play", id: bookId}.
     */
    public static final String TYPE_PLAY_PAGE = "play";//播放页

    /**
     * The route is both kept for a "route" call and sent to a listening Flutter, then MainActivity
     * is brought up; a Service context needs NEW_TASK for that.
     */
    public static void skipPlayPage(Context context, String bookId) {
        // Stored before the event is sent, so a "route" call made after the event still finds this
        // pair.
        CommonMethodChannel.getInstance().type = TYPE_PLAY_PAGE;
        CommonMethodChannel.getInstance().id = bookId;
        CommonEventChannel.getInstance().sendEvent(TYPE_PLAY_PAGE, bookId);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
