/*
 * Integer codes shared by MediaService and its events: the playback status sent as "state", the
 * sleep-timer codes for setTiming, and the play modes that steer onCompletion and delOneTrack.
 */
package top.alnenor.read.player;

public class PlayConstant {
    public static class PlayStatus {
        public static final int PLAY = 0;   // 播放
        public static final int STOP = 1;   // 停止
        public static final int PAUSE = 2;  // 暂停
        public static final int PREPARE = 3;  // 预播放
        public static final int CLOSE = 4;  // 关闭
    }

    /**
     * Presets are negative and 0 means off, which leaves positive values free for setTiming to
     * read as raw milliseconds.
     */
    public static class TimingModel {
        public static final int ONLY_PLAY_CURRENT = -1;   // 只播放当前
        public static final int TEN_MINUTE = -10;   // 十分钟
        public static final int TWENTY_MINUTE = -20; // 二十分钟
        public static final int THIRTY_MINUTE = -30;  // 三十分钟
        public static final int SIXTY_MINUTE = -60; // 六十分钟
        public static final int NINETY_MINUTE = -90;  // 九十分钟
        public static final int CLOSE_TIMING = 0;  // 关闭定时器
    }

    public class PlayModel {
        public static final int LIST_CIRCLE = 0; //  列表循环
        public static final int ONE_CIRCLE = 1;  // 单曲循环
        public static final int RANDOM = 2;      // 随机播放
        public static final int SINGE_ONE = 3;   // 单曲单次播放(播放一次后停止播放)
        public static final int LIST_ONE = 4;    // 播放一次列表结束后停止播放
    }
}
