/*
 * Drives the audio player through the play-controller channel the way Dart does. It checks what
 * comes back on the play event channel, in the media service's MediaPlayer and in the
 * notification. Each test starts a fresh app listening to channel_play_event, and helpers take
 * events out of that shared list by name, so each check sees only what arrived since the last one.
 * Time is moved with Dart.idleFor; since every media lasts Launcher.MEDIA_MS, advancing by that
 * much makes the current track complete.
 */
package top.alnenor.read.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import top.alnenor.read.Dart;
import top.alnenor.read.Launcher;
import top.alnenor.read.MainActivity;
import top.alnenor.read.R;
import top.alnenor.read.model.WorkTrack;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String PLAYER = "channel_play_controller";
    /**
     * Fills as the player posts events; taken and states remove what they return, and events.clear
     * drops the rest.
     */
    private Dart dart;
    private List<Object> events;

    @Before
    public void setUp() {
        dart = new Dart();
        events = dart.listen("channel_play_event");
    }

    @After
    public void tearDown() {
        PlayerController.getInstance().close();
    }

    /**
     * Sends a JSON list of count tracks; for count 2 the tracks are b0 with Book 0, Author 0 and
     * /audio/0.mp3, then the same with 1.
     */
    private void playList(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append(String.format("{\"bookId\":\"b%d\",\"bookName\":\"Book %d\","
                    + "\"bookAuthor\":\"Author %d\",\"audioUrl\":\"/audio/%d.mp3\"}", i, i, i, i));
        }
        dart.call(PLAYER, "playList", json.append("]").toString());
    }

    private Object call(String method, String key, Object value) {
        // A null key sends null arguments, otherwise a one-entry map such as {index=0}.
        return dart.call(PLAYER, method, key == null ? null : Map.of(key, value));
    }

    /** The data of each event of that name, taken from the events list. */
    private List<Map<?, ?>> taken(String name) {
        List<Map<?, ?>> found = new ArrayList<>();
        // Iterates over a copy, since matching events are removed from events while scanning; each
        // event is a map holding the event name and its data.
        for (Object event : new ArrayList<>(events)) {
            if (((Map<?, ?>) event).get("event").equals(name)) {
                events.remove(event);
                found.add((Map<?, ?>) ((Map<?, ?>) event).get("data"));
            }
        }
        return found;
    }

    private List<Object> states() {
        List<Object> states = new ArrayList<>();
        // Order is kept, so after playList this gives [3, 0].
        taken("on_play_state_change").forEach(data -> states.add(data.get("state")));
        return states;
    }

    private MediaPlayer player() {
        // Reads, by reflection, the private MediaPlayer field of the service that start bound.
        return ReflectionHelpers.getField(Launcher.service, "mMediaPlayer");
    }

    @Test
    public void playListPlaysAndReportsProgressOncePerSecondAcrossTracks() {
        // A request still waiting for the service when the player closes is dropped.
        PlayerController.getInstance().play(List.of(new WorkTrack()));
        PlayerController.getInstance().close();
        call("playUrl", "url", "/audio/other.mp3");
        // Neither the dropped request nor a playUrl after close leaves a history track.
        assertEquals("", call("getHistoryTrack", null, null));
        states();

        playList(2);
        assertEquals(List.of(3, 0), states());
        Dart.idleFor(2000);
        List<Map<?, ?>> progress = taken("on_progress_change");
        // One progress event per second, the first at 0 as play starts, so 2000 ms yields 0, 1000
        // and 2000, each with total MEDIA_MS.
        assertEquals(List.of(0, 1000, 2000), progress.stream().map(d -> d.get("progress")).toList());
        assertEquals(Launcher.MEDIA_MS, progress.get(0).get("total"));

        // 3000 ms more reaches 5000, the end of b0, and the next index is 1; the second state
        // change of that batch carries b1.
        Dart.idleFor(3000);
        assertEquals(List.of(Map.of("index", 1)), taken("on_change_play_index"));
        assertEquals("b1", taken("on_play_state_change").get(1).get("bookId"));
        taken("on_progress_change");
        Dart.idleFor(3000);
        // Three more seconds give three progress events, so reporting keeps its once-per-second
        // pace on the new track.
        assertEquals(3, taken("on_progress_change").size());

        call("playIndex", "index", 0);
        assertEquals("b0", taken("on_play_state_change").get(1).get("bookId"));
        // playUrl goes through the same 3 then 0 and leaves status 0.
        call("playUrl", "url", "/audio/other.mp3");
        assertEquals(List.of(3, 0), states());
        assertEquals(0, dart.call(PLAYER, "getPlayStatus", null));

        // A media error reports 1, and resume then prepares again through 3 and 0.
        shadowOf(player()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(List.of(1), states());
        call("resume", null, null);
        assertEquals(List.of(3, 0), states());
    }

    @Test
    public void controlsChangeStateAndPlayer() {
        playList(1);
        states();
        assertNull(call("pause", null, null));
        assertEquals(List.of(2), states());
        assertEquals(2, call("getPlayStatus", null, null));
        assertFalse(player().isPlaying());

        // Dart sends the seek as a double; seeking from pause starts playback (state 0) at 3000
        // ms.
        call("setSeek", "seek", 3000.0);
        assertEquals(List.of(0), states());
        assertTrue(player().isPlaying());
        assertEquals(3000, PlayerController.getInstance().getProgress());
        assertEquals(Launcher.MEDIA_MS, PlayerController.getInstance().getDuration());

        // mute false leaves the right volume at 1, and mute true sets the left volume to 0.
        call("mute", "mute", false);
        assertEquals(1f, shadowOf(player()).getRightVolume(), 0f);
        call("mute", "mute", true);
        assertEquals(0f, shadowOf(player()).getLeftVolume(), 0f);

        call("pause", null, null);
        call("resume", null, null);
        assertEquals(List.of(2, 0), states());
        // stop reports status 1 and puts the MediaPlayer in STOPPED; resume from there prepares
        // again, 3 then 0.
        call("stop", null, null);
        assertEquals(1, call("getPlayStatus", null, null));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
        call("resume", null, null);
        assertEquals(List.of(3, 0), states());

        // A seek while stopped also prepares again and starts at 2000 ms.
        call("stop", null, null);
        call("setSeek", "seek", 2000.0);
        assertEquals(List.of(3, 0), states());
        assertEquals(2000, PlayerController.getInstance().getProgress());
        PlayerController.getInstance().play(0);
        // After play(0), and with the shadow emulating real invalid-state handling, a seek still
        // lands at 1000 ms.
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        call("setSeek", "seek", 1000.0);
        assertEquals(1000, PlayerController.getInstance().getProgress());
    }

    @Test
    public void historyAndCurrentTrackAreJson() {
        // Both calls answer an empty string before any list is played.
        assertEquals("", call("getHistoryTrack", null, null));
        assertEquals("", call("getCurUserTrack", null, null));
        playList(2);
        String track = "{\"isMany\":0,\"bookId\":\"b%d\",\"bookName\":\"Book %d\",\"bookAuthor\":\"Author %d\","
                + "\"audioUrl\":\"/audio/%d.mp3\"}";
        // History is a trackList object in play order, each track with isMany 0 and the fields
        // sent; the current track is the first.
        assertEquals("{\"trackList\":[" + String.format(track, 0, 0, 0, 0) + "," + String.format(track, 1, 1, 1, 1) + "]}",
                call("getHistoryTrack", null, null));
        assertEquals(String.format(track, 0, 0, 0, 0), call("getCurUserTrack", null, null));
    }

    @Test
    public void eachPlayModelPicksTheNextTrackOnCompletion() {
        // model, index playing, index expected next (-1: the player stops)
        int[][] cases = {{PlayConstant.PlayModel.LIST_CIRCLE, 2, 0}, {PlayConstant.PlayModel.ONE_CIRCLE, 1, 1},
                {PlayConstant.PlayModel.SINGE_ONE, 0, -1}, {PlayConstant.PlayModel.LIST_ONE, 0, 1},
                {PlayConstant.PlayModel.LIST_ONE, 2, -1}, {PlayConstant.PlayModel.RANDOM, 1, -2}};
        // Each case sets a fresh three-track list, plays the given index, sets the model and lets
        // MEDIA_MS pass so that track completes. For example, LIST_CIRCLE at index 2 wraps to 0,
        // while LIST_ONE at index 2, the last, stops the player.
        for (int[] c : cases) {
            playList(3);
            call("playIndex", "index", c[1]);
            call("setModel", "model", c[0]);
            assertEquals(c[0], call("getPlayModel", null, null));
            // Cleared so only the events of the completion are checked.
            events.clear();
            Dart.idleFor(Launcher.MEDIA_MS);
            List<Map<?, ?>> index = taken("on_change_play_index");
            if (c[2] == -1) {
                assertEquals(List.of(), index);
                assertEquals(List.of(1), states());
            } else if (c[2] == -2) {
                // For RANDOM, the only check is that the next index differs from the one just
                // played.
                assertNotEquals(1, index.get(0).get("index"));
            } else {
                assertEquals(List.of(Map.of("index", c[2])), index);
                assertEquals("b" + c[2], taken("on_play_state_change").get(0).get("bookId"));
            }
        }
    }

    @Test
    public void deletingMovesTheCurrentIndexAndDeletingAllCloses() {
        // Deleting index 2, which is not playing, just drops b2; deleting the playing index 0
        // makes b1 current at index 0 and plays it.
        playList(3);
        states();
        call("delOneTrack", "index", 2);
        assertFalse(((String) call("getHistoryTrack", null, null)).contains("b2"));
        call("delOneTrack", "index", 0);
        assertEquals(List.of(Map.of("index", 0)), taken("on_change_play_index"));
        assertEquals("b1", taken("on_play_state_change").get(0).get("bookId"));
        // delAllTrack reports 4 and leaves status 4.
        call("delAllTrack", null, null);
        assertEquals(List.of(4), states());
        assertEquals(4, call("getPlayStatus", null, null));

        playList(1);
        // Deleting the only track, or closing, reports 4 after the list's 3 and 0.
        call("delOneTrack", "index", 0);
        assertEquals(List.of(3, 0, 4), states());
        playList(1);
        call("close", null, null);
        assertEquals(List.of(3, 0, 4), states());
    }

    @Test
    public void timerCountsDownAndClosesAndOnlyPlayCurrentStopsAfterTheTrack() {
        List<Object> timing = dart.listen("channel_play_timing_event");
        playList(2);
        // 63000 ms shows at once as 01:03, then one event per second counts down; after 62000 ms
        // more the player closes with state 4.
        call("setTiming", "time", 63000);
        assertEquals(63000, call("getTiming", null, null));
        assertEquals(List.of(Map.of("time", "01:03")), timing);
        Dart.idleFor(1000);
        assertEquals(Map.of("time", "01:02"), timing.get(1));
        Dart.idleFor(62000);
        List<Object> states = states();
        assertEquals(4, states.get(states.size() - 1));
        playList(2);
        call("setTiming", "time", 5000);
        // close also stops the timer, so no timing event follows within its 5000 ms.
        call("close", null, null);
        timing.clear();
        Dart.idleFor(5000);
        assertEquals(List.of(), timing);

        playList(2);
        // ONLY_PLAY_CURRENT switches the play model to SINGE_ONE, so the track ends with state 1
        // and no index change.
        call("setTiming", "time", PlayConstant.TimingModel.ONLY_PLAY_CURRENT);
        assertEquals(PlayConstant.PlayModel.SINGE_ONE, call("getPlayModel", null, null));
        events.clear();
        Dart.idleFor(Launcher.MEDIA_MS);
        assertEquals(List.of(1), states());
        assertEquals(List.of(), taken("on_change_play_index"));
    }

    private View notification() {
        NotificationManager manager = (NotificationManager) dart.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Inflates the first posted notification's content view into a FrameLayout so its views
        // can be read.
        return shadowOf(manager).getAllNotifications().get(0).contentView.apply(dart.activity, new FrameLayout(dart.activity));
    }

    private int iconColour() {
        Bitmap icon = ((BitmapDrawable) ((ImageView) notification().findViewById(R.id.btn_controller)).getDrawable()).getBitmap();
        // Samples one pixel of the controller button's bitmap, which is how the two icons are told
        // apart.
        return icon.getPixel(24, 24);
    }

    @Test
    public void notificationShowsTheTrackAndStateAndItsActionsWork() {
        playList(1);
        states();
        assertEquals("Book 0", ((TextView) notification().findViewById(R.id.title_name)).getText().toString());
        assertEquals("Author 0", ((TextView) notification().findViewById(R.id.title_author)).getText().toString());
        int pauseIcon = iconColour();

        // The play action toggles: the first broadcast pauses (2) and changes the icon, and the
        // second resumes (0) and restores it.
        dart.activity.sendBroadcast(new Intent(MediaService.NOTIFICATION_ACTION_PLAY));
        Dart.idleFor(0);
        assertEquals(List.of(2), states());
        assertNotEquals(pauseIcon, iconColour());
        dart.activity.sendBroadcast(new Intent(MediaService.NOTIFICATION_ACTION_PLAY));
        Dart.idleFor(0);
        assertEquals(List.of(0), states());
        assertEquals(pauseIcon, iconColour());

        // The skip action sends skip_play_page once and starts MainActivity from the application
        // context; isSkipPlayPage answers true once, then false.
        dart.activity.sendBroadcast(new Intent(MediaService.NOTIFICATION_ACTION_SKIP));
        Dart.idleFor(0);
        assertEquals(1, taken("skip_play_page").size());
        assertEquals(true, call("isSkipPlayPage", null, null));
        assertEquals(false, call("isSkipPlayPage", null, null));
        Intent started = shadowOf(dart.activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // The close action reports 4 and removes the notification.
        dart.activity.sendBroadcast(new Intent(MediaService.NOTIFICATION_ACTION_CLOSE));
        Dart.idleFor(0);
        assertEquals(List.of(4), states());
        NotificationManager manager = (NotificationManager) dart.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
