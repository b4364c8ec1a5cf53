/*
 * Background service that plays a queue of WorkTrack audio URLs through one MediaPlayer and
 * reports to Flutter by handing event maps to PlayerController. A request flows from play(list) to
 * play(index) to play(url), which resets the player and prepares it asynchronously under status
 * PREPARE. onPrepared then starts playback, sets PLAY, runs a one-second progress loop and applies
 * any queued seek, and onCompletion picks the next index from the play model. Every status change
 * except CLOSE rebuilds the foreground notification, whose buttons come back as broadcasts to
 * NotificationReceiver. An optional CountDownTimer from setTiming closes everything when it ends.
 */
package top.alnenor.read.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import top.alnenor.read.FlutterSkipUtils;
import top.alnenor.read.R;
import top.alnenor.read.model.PlayData;
import top.alnenor.read.model.WorkTrack;
import top.alnenor.read.player.PlayConstant.PlayModel;
import top.alnenor.read.player.PlayConstant.PlayStatus;
import top.alnenor.read.player.PlayConstant.TimingModel;

public class MediaService extends Service implements MediaPlayer.OnPreparedListener
        , MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, IPlayer {

    private static final String TAG = "MediaService";

    private int mPlayStatus = PlayStatus.STOP;  // 播放状态
    private MediaPlayer mMediaPlayer;  // 播放器
    private PlayData mPlayData;  //播放数据集合
    private int mCurrentIndex;        // 当前播放的位置
    private WorkTrack mCurrentTrack;   // 当前播放的作品
    private int mPlayModel;   // 播放模式
    /**
     * Sleep timer from setTiming. The previous timer is cancelled whenever a new timing is set and
     * on close.
     */
    private CountDownTimer mTimer;
    /**
     * Drives the progress loop. stopReal sets it to null, and the loop reschedules itself only
     * while it is non-null.
     */
    private Handler mProgressHandler;
    private int mTimingModel = TimingModel.CLOSE_TIMING; //定时器模式

    /**
     * Every event given to PlayerController is a map with these two keys: the event name and its
     * data map.
     */
    public static final String KEY_EVENT = "event";
    public static final String KEY_DATA = "data";
    /**
     * These are keys inside the data map. Progress and total are the player's position and
     * duration in milliseconds.
     */
    public static final String PARAM_KEY_PROGRESS = "progress";
    public static final String PARAM_KEY_TOTAL = "total";
    public static final String PARAM_KEY_STATE = "state";
    public static final String PARAM_KEY_BOOK_ID = "bookId";
    public static final String PARAM_KEY_PLAY_INDEX = "index";
    public static final String PARAM_KEY_COUNT_DONW = "time";
    public static final String PARAM_KEY_AUTHOR_HEAD = "author_head";
    public static final String EVENT_KEY_PLAY_STATE_CHANGE = "on_play_state_change"; // 播放状态改变时的事件key
    public static final String EVENT_KEY_ON_PROGRESS_CHANGE = "on_progress_change"; // 播放进度改变时的事件key
    public static final String EVENT_KEY_ON_CHANGE_PLAY_INDEX = "on_change_play_index"; //当前播放的位置改变时的事件key
    public static final String EVENT_KEY_ON_CHANGE_SKIP_PLAY_PAGE = "skip_play_page"; //通知栏点击跳转回到flutter播放页的点击事件

    /**
     * Set by seek while a track is preparing or just after one is started. onPrepared applies it
     * only when it is above zero and then sets it to -1.
     */
    private double targetSeek;  // 目标seek进度


    @Override
    public void onCreate() {
        super.onCreate();
        mPlayData = new PlayData();
        mPlayData.trackList = new ArrayList<>();
        init();
    }

    private void init() {
        // The receiver is registered here and unregistered in onDestroy, and the filter matches
        // the three actions the notification's PendingIntents broadcast.
        mReceiver = new NotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFICATION_ACTION_PLAY);
        intentFilter.addAction(NOTIFICATION_ACTION_CLOSE);
        intentFilter.addAction(NOTIFICATION_ACTION_SKIP);
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        startForeground();
        return new ServiceBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopForeground(true);
        unregisterReceiver(mReceiver);
    }

    public void startForeground() {
        startForeground(NOTIFICATION_ID, getNotification());
    }

    private static final String NOTIFICATION_CHANNEL_ID = "dd_play_notification_01";
    /**
     * One id is shared by startForeground, notify and cancel, so each rebuild replaces the same
     * notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 112312312;
    private NotificationReceiver mReceiver;
    public static final String NOTIFICATION_ACTION_PLAY = "NOTIFICATION_ACTION_PLAY";
    public static final String NOTIFICATION_ACTION_CLOSE = "NOTIFICATION_ACTION_CLOSE";
    public static final String NOTIFICATION_ACTION_SKIP = "NOTIFICATION_ACTION_SKIP";

    /**
     * Builds the notification from current state: title and author appear only when a track is
     * set, and the button shows the pause icon only while status is PLAY. The low-importance,
     * silent channel is created on every call, and creating an existing channel adds no second
     * one.
     */
    public Notification getNotification() {
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        String channelName = "top.alnenor.read.MediaPlayServiceNotification";
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
        mChannel.setSound(null, null);
        mChannel.setDescription("Channel description");
        notificationManager.createNotificationChannel(mChannel);
        RemoteViews remoteViews = new RemoteViews(getApplication().getPackageName(), R.layout.notication);
        if (mCurrentTrack != null) {
            remoteViews.setTextViewText(R.id.title_name, mCurrentTrack.bookName);
            remoteViews.setTextViewText(R.id.title_author, mCurrentTrack.bookAuthor);
        }
        if (mPlayStatus == PlayStatus.PLAY)
            remoteViews.setImageViewResource(R.id.btn_controller, R.drawable.icon_notication_pause);
        else
            remoteViews.setImageViewResource(R.id.btn_controller, R.drawable.icon_notication_play);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setOnlyAlertOnce(true);

        Intent skipPlayPageIntent = new Intent();
        skipPlayPageIntent.setAction(NOTIFICATION_ACTION_SKIP);
        // All three PendingIntents use request code 2 but differ in action, so the system keeps
        // them apart; FLAG_UPDATE_CURRENT reuses an existing match.
        PendingIntent skipIntent = PendingIntent.getBroadcast(this, 2, skipPlayPageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent playIntent = new Intent();
        playIntent.setAction(NOTIFICATION_ACTION_PLAY);
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(this, 2, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent closeIntent = new Intent();
        closeIntent.setAction(NOTIFICATION_ACTION_CLOSE);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 2, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A tap on the body opens the play page, the controller button toggles play and pause, and
        // the close button shuts the player. All three go to NotificationReceiver.
        remoteViews.setOnClickPendingIntent(R.id.notication, skipIntent);
        remoteViews.setOnClickPendingIntent(R.id.btn_controller, playPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.btn_close, closePendingIntent);

        builder.setContent(remoteViews);
        return builder.build();
    }

    public void sendNotification() {
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, getNotification());
    }

    public void closeNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
        manager.cancelAll();

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        sendNotification();
        mp.start();
        changePlayStatus(PlayStatus.PLAY);
        // Self-rescheduling handler: emits a progress event every 1000 ms until stopReal clears
        // mProgressHandler. The previous track's loop is ended first.
        if (mProgressHandler != null) {
            mProgressHandler.removeMessages(0);
        }
        // The handler uses the looper of the thread running onPrepared. Each tick sends bookId,
        // position and duration, then queues the next tick 1000 ms later. A throw skips that
        // rescheduling and so ends the loop.
        mProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Map<String, Object> data = new HashMap<>();
                    data.put(PARAM_KEY_BOOK_ID, mCurrentTrack.bookId);
                    data.put(PARAM_KEY_PROGRESS, mp.getCurrentPosition());
                    data.put(PARAM_KEY_TOTAL, mp.getDuration());
                    sendEvent(EVENT_KEY_ON_PROGRESS_CHANGE, data);
                    if (mProgressHandler != null) {
                        mProgressHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } catch (Throwable ignore) {

                }
                return false;
            }
        });
        mProgressHandler.sendEmptyMessage(0);

        // 表示需要seek
        if (targetSeek > 0) {
            // Example: seek(30000) during PREPARE stores 30000. The track then jumps to 30 s here,
            // and targetSeek becomes -1 so a later prepare does not repeat the seek.
            mp.seekTo((int) targetSeek);
            targetSeek = -1;
        }
    }

    private void changePlayStatus(int playStatus) {
        changePlayStatus(playStatus, true);
    }

    /**
     * Records the status and, when asked, emits a state event with the new status plus the current
     * track's bookId and author image URL if a track is set. Every status except CLOSE also
     * reposts the notification so its button icon matches.
     */
    private void changePlayStatus(int playStatus, boolean shouldSendEvent) {
        mPlayStatus = playStatus;
        if (shouldSendEvent) {
            Map<String, Object> data = new HashMap<>();
            data.put(PARAM_KEY_STATE, playStatus);
            if (mCurrentTrack != null) {
                data.put(PARAM_KEY_BOOK_ID, mCurrentTrack.bookId);
                data.put(PARAM_KEY_AUTHOR_HEAD, mCurrentTrack.bookAuthorUrl);
            }
            sendEvent(EVENT_KEY_PLAY_STATE_CHANGE, data);
        }
        if (playStatus != PlayStatus.CLOSE)
            sendNotification();
    }

    /**
     * Wraps data under KEY_DATA with the event name under KEY_EVENT. Data may be null, as it is
     * for the skip event.
     */
    private void sendEvent(String key, Map<String, Object> data) {
        Map<String, Object> event = new HashMap<>();
        event.put(KEY_EVENT, key);
        event.put(KEY_DATA, data);
        PlayerController.getInstance().sendEvent(event);
    }

    private void sendPlayIndexChangeEvent(int index) {
        Map<String, Object> data = new HashMap<>();
        data.put(PARAM_KEY_PLAY_INDEX, index);
        sendEvent(EVENT_KEY_ON_CHANGE_PLAY_INDEX, data);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The failed track is reported stopped, unless the player is closed, and its player
        // released, so resume, seek or the next play builds a new one. Returning true marks the
        // error handled, so onCompletion is not called afterwards.
        if (mPlayStatus != PlayStatus.CLOSE) {
            stopReal(true);
        }
        mp.release();
        mMediaPlayer = null;
        return true;
    }

    // 处理自动播放中播放结束后的下一首歌曲
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The next index depends on mPlayModel. Example for LIST_CIRCLE with 3 tracks: index 2
        // ends, 3 is not below the size, so index 0 plays. RANDOM with 3 tracks at index 1 plays 0
        // or 2, while a one-track list replays itself.
        switch (mPlayModel) {
            case PlayModel.ONE_CIRCLE:
                play(mCurrentIndex);
                sendPlayIndexChangeEvent(mCurrentIndex);
                break;
            case PlayModel.SINGE_ONE:
                playOver();
                break;
            case PlayModel.RANDOM:
                play(mPlayData.trackList.size() == 1 ? mCurrentIndex :
                        getRandomExcept(mPlayData.trackList.size(), new int[]{mCurrentIndex}));
                sendPlayIndexChangeEvent(mCurrentIndex);
                break;
            case PlayModel.LIST_CIRCLE:
                if (mPlayData.trackList.size() > mCurrentIndex + 1) {
                    play(mCurrentIndex + 1);
                    sendPlayIndexChangeEvent(mCurrentIndex);
                } else {
                    play(0);
                    sendPlayIndexChangeEvent(mCurrentIndex);
                }
                break;
            case PlayModel.LIST_ONE:
                if (mPlayData.trackList.size() > mCurrentIndex + 1) {
                    mCurrentIndex = mCurrentIndex + 1;
                    play(mCurrentIndex);
                    sendPlayIndexChangeEvent(mCurrentIndex);
                } else {
                    playOver();
                }
                break;
        }

    }

    /**
     * Draws from 0 to max-1 until the value is not in excepts, so an empty excepts array returns
     * the first draw. max must be positive and at least one value must stay allowed, or the loop
     * never ends; onCompletion ensures this by handling a one-track list itself.
     */
    public int getRandomExcept(int max, int[] excepts) {
        Random random = new Random();
        int res = random.nextInt(max);
        boolean isExcept = true;
        while (isExcept) {
            isExcept = false;
            for (int except : excepts) {
                if (res == except) {
                    isExcept = true;
                }
            }
            if (isExcept) {
                res = random.nextInt(max);
            }
        }
        return res;
    }

    private void playOver() {
        stopReal(true);
    }

    @Override
    public void play(List<WorkTrack> playList) {
        // Copies the given tracks into the service's own list, replacing the old queue. An empty
        // list leaves the queue empty and starts nothing.
        mPlayData.trackList.clear();
        mPlayData.trackList.addAll(playList);
        if (mPlayData.trackList == null || mPlayData.trackList.isEmpty()) {
            return;
        }
        play(0);
    }

    @Override
    public void play(int index) {
        // Indices at or past the end of the queue are ignored. For a valid index the track becomes
        // current before its URL loads, so events sent from play(url) already carry its bookId.
        if (mPlayData != null && mPlayData.trackList != null && index < mPlayData.trackList.size()) {
            mCurrentIndex = index;
            mCurrentTrack = mPlayData.trackList.get(index);
            play(mCurrentTrack.audioUrl);
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("name", mCurrentTrack.bookName);
            MobclickAgent.onEventObject(this, "v2_play_video", parameters);
        }
    }

    @Override
    public void play(String url) {
        // One player is created lazily and then reused. onError releases it and clears the field,
        // so the next call builds a new player.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
        }
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            changePlayStatus(PlayStatus.PREPARE);
        } catch (IOException e) {
            // An I/O failure takes the same path as a player error: the track is reported stopped
            // and the player is released.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void resume() {
        // From STOP the current track restarts from the beginning. From PAUSE playback continues,
        // or restarts if onError released the player. In PLAY, PREPARE or CLOSE only the
        // notification is reposted.
        if (mPlayStatus == PlayStatus.STOP) {
            play(mCurrentIndex);
        } else if (mPlayStatus == PlayStatus.PAUSE) {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                changePlayStatus(PlayStatus.PLAY);
            } else {
                play(mCurrentIndex);
            }
        }
        sendNotification();
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            changePlayStatus(PlayStatus.PAUSE);
            sendNotification();
        }
    }

    @Override
    public void stop() {
        // Stops without a state event to Flutter, though the status still becomes STOP and the
        // notification updates.
        stopReal(false);
    }

    private void stopReal(boolean sendEvent) {
        // The status changes only when a player exists, but the progress loop ends either way.
        // Nulling mProgressHandler is what keeps a tick already running from scheduling another.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            changePlayStatus(PlayStatus.STOP, sendEvent);
        }
        if (mProgressHandler != null) {
            mProgressHandler.removeMessages(0);
            mProgressHandler = null;
        }
    }

    @Override
    public void seek(double position) {
        if (mPlayStatus == PlayStatus.PREPARE) {
            // onPrepared seeks once the track is ready.
            targetSeek = position;
        } else if (mMediaPlayer != null && mPlayStatus != PlayStatus.STOP) {
            // The position is in milliseconds and truncated, so 12500.7 seeks to 12500. Seeking
            // while paused also resumes playback.
            mMediaPlayer.seekTo((int) position);
            if (mPlayStatus == PlayStatus.PAUSE) {
                mMediaPlayer.start();
                changePlayStatus(PlayStatus.PLAY);
            }
        } else {
            // No player yet, or a stopped one: start the current track and leave the seek for
            // onPrepared.
            play(mCurrentIndex);
            targetSeek = position;
        }
    }

    @Override
    public String getPlayData() {
        // Serializes the queue as an object with a trackList array using the SerializedName keys.
        // An empty queue returns an empty string instead of JSON.
        if (mPlayData.trackList != null && mPlayData.trackList.size() > 0) {
            return new Gson().toJson(mPlayData);
        } else {
            return "";
        }
    }

    @Override
    public String getCurrentTrack() {
        if (mCurrentTrack != null) {
            return new Gson().toJson(mCurrentTrack);
        } else {
            return "";
        }
    }

    @Override
    public void changeSource(int source) {

    }

    @Override
    public int getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getProgress() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void mute(boolean mute) {
        if (mMediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public int getPlayStatus() {
        return mPlayStatus;
    }

    @Override
    public void setPlayModel(int playModel) {
        mPlayModel = playModel;
    }

    @Override
    public void setTiming(int timing) {
        mTimingModel = timing;
        if (mTimer != null) {
            mTimer.cancel();
        }
        long time = 0;
        switch (timing) {
            case TimingModel.ONLY_PLAY_CURRENT:
                setPlayModel(PlayModel.SINGE_ONE);
                time = 0;
                break;
            case TimingModel.TEN_MINUTE:
                time = 60 * 1000 * 10;
                break;
            case TimingModel.TWENTY_MINUTE:
                time = 60 * 1000 * 20;
                break;
            case TimingModel.THIRTY_MINUTE:
                time = 60 * 1000 * 30;
                break;
            case TimingModel.SIXTY_MINUTE:
                time = 60 * 1000 * 60;
                break;
            case TimingModel.NINETY_MINUTE:
                time = 60 * 1000 * 90;
                break;
            case TimingModel.CLOSE_TIMING:
                time = 0;
                break;
            default:
                time = timing;
                break;
        }

        if (time > 0) {
            mTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 605000 ms left gives min 10 and sec 5, sent as "10:05". Single
                    // digits get a leading zero.
                    int min = (int) (millisUntilFinished / 60000);
                    int sec = (int) (millisUntilFinished % 60000 / 1000);

                    String minStr = String.valueOf(min);
                    String secStr = String.valueOf(sec);
                    String time = (min < 10 ? "0" + minStr : minStr) + ":" + (sec < 10 ? "0" + secStr : secStr);
                    Map<String, Object> data = new HashMap<>();
                    data.put(PARAM_KEY_COUNT_DONW, time);
                    PlayerController.getInstance().sendTimingEvent(data);
                }

                @Override
                public void onFinish() {
                    PlayerController.getInstance().close();
                }
            }.start();
        }
    }

    @Override
    public int getTiming() {
        return mTimingModel;
    }

    @Override
    public int getPlayModel() {
        return mPlayModel;
    }

    @Override
    public void close() {
        // Status CLOSE is set last so the final event reaches Flutter and no new notification is
        // posted. A running sleep timer ends with the player.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // stop() sends no state event, so the CLOSE event below is the one Flutter sees.
        stop();
        stopForeground(true);
        closeNotification();
        stopSelf();
        changePlayStatus(PlayStatus.CLOSE);
    }

    @Override
    public void delOneTrack(int location) {
        if (mPlayData.trackList.size() == 1) {
            close();
            return;
        }
        mPlayData.trackList.remove(location);
        if (location == mCurrentIndex) {
            switch (mPlayModel) {
                case PlayModel.ONE_CIRCLE:
                case PlayModel.LIST_CIRCLE:
                    // 删除的是最后一项时回到列表开头
                    if (location == mPlayData.trackList.size()) {
                        play(0);
                        mCurrentIndex = 0;
                        sendPlayIndexChangeEvent(mCurrentIndex);
                    } else {
                        // The following track has moved into the deleted slot, so the same index
                        // plays it. For example, with 3 tracks, deleting current index 1 plays the
                        // former index 2.
                        play(mCurrentIndex);
                        sendPlayIndexChangeEvent(mCurrentIndex);
                    }
                    break;
                case PlayModel.RANDOM:
                    play(getRandomExcept(mPlayData.trackList.size(), new int[]{}));
                    sendPlayIndexChangeEvent(mCurrentIndex);
                    break;
                case PlayModel.SINGE_ONE:
                    playOver();
                    break;
                case PlayModel.LIST_ONE:
                    if (location == mPlayData.trackList.size()) {
                        playOver();
                    } else {
                        play(mCurrentIndex);
                        sendPlayIndexChangeEvent(mCurrentIndex);
                    }
                    break;
            }
        } else {
            mCurrentIndex = mPlayData.trackList.indexOf(mCurrentTrack);
        }
    }

    @Override
    public void delAllTrack() {
        // Clearing the queue is handled as a full close through PlayerController.
        PlayerController.getInstance().close();
    }

    class NotificationReceiver extends BroadcastReceiver {
        /**
         * Runs on the service's main thread for the three notification actions. The controller
         * button pauses while PLAY and resumes otherwise. A tap on the body flags the controller,
         * sends Flutter a null-data event and opens the play page for the current book.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case NOTIFICATION_ACTION_PLAY:
                    if (mPlayStatus == PlayStatus.PLAY) {
                        pause();
                    } else {
                        resume();
                    }
                    break;
                case NOTIFICATION_ACTION_CLOSE:
                    PlayerController.getInstance().close();
                    break;
                case NOTIFICATION_ACTION_SKIP:
                    PlayerController.getInstance().setIsSkipPlayPage();
                    sendEvent(EVENT_KEY_ON_CHANGE_SKIP_PLAY_PAGE, null);
                    if (mCurrentTrack != null) {
                        FlutterSkipUtils.skipPlayPage(MediaService.this, mCurrentTrack.bookId);
                    }
                    break;
            }
        }
    }
}
