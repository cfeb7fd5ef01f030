/*
 * Splits text into sentences and queues each one with the TextToSpeech engine under an id made of
 * a generation counter and the sentence index. Progress callbacks are posted to a main-thread
 * Handler, where the generation tells whether they belong to the playback now running. The engine
 * is created on the first speak and then kept. Until it is bound, speak returns ERROR and the
 * request waits for onInit.
 */
package www.chenhua.com.cn.scienceplatformservice.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import www.chenhua.com.cn.scienceplatformservice.MyApplication;
import www.chenhua.com.cn.scienceplatformservice.eventbus.StopSpeakBean;
import www.chenhua.com.cn.scienceplatformservice.model.calendar.CalendarModel;
import www.chenhua.com.cn.scienceplatformservice.networkbean.homebean.HomeBean;

/**
 * Reads news text aloud with the platform TextToSpeech, and holds the playback state the screens share.
 * The text is spoken sentence by sentence, so a pause can resume at the sentence it stopped in.
 * When an item ends: is_player turns false, the playing id clears, the "stop" broadcast goes out
 * (after the home play button, is_Homeplay, MainTabActivity goes on with the next headline of homeList)
 * and a sticky StopSpeakBean is posted.
 */
public class SpeechSynthesizerUtils {
    /** Headlines of the home "play all" button; null when not set. */
    public static ArrayList<HomeBean.DataBean.TopLineBean> homeList;
    /** Row of the item being spoken in its list. */
    public static int Position;
    /**
     * start sets is_player to true and ended sets it to false once the last sentence ends;
     * pauseSpeaking leaves it true.
     */
    public static boolean is_player, is_Homeplay, is_listplayer, news_isplayer;
    public static String news_id, is_spearking_title, navid;
    public static int play_type;
    public static ArrayList<CalendarModel> CarrayList;

    private static TextToSpeech tts;
    private static Context appContext;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sentences of the current text; the index in an utterance id points into this list.
     */
    private static final List<String> parts = new ArrayList<>();
    /** Sentence being spoken, where resumeSpeaking goes on. */
    private static int part;
    /** Tells the current item's utterances from those of a stopped one. */
    private static int generation;
    /** Speaking waits for the engine to be bound. */
    private static boolean pending;

    public static void start(Context context, String text) {
        is_player = true;
        MyApplication.getInstance().setSpeakStop(false);
        parts.clear();
        // Html.fromHtml strips tags and entities, and the U+FFFC object character it leaves for
        // images becomes a space so it is not spoken.
        String plain = Html.fromHtml(text == null ? "" : text).toString().replace('\uFFFC', ' ');
        // The lookbehind splits after each sentence-ending mark or newline and keeps the mark with
        // its sentence, so "你好。再见！" gives "你好。" and "再见！"; blank pieces are dropped.
        for (String s : plain.split("(?<=[。！？；!?;\\n])")) {
            if (s.trim().length() > 0) {
                parts.add(s.trim());
            }
        }
        // A new generation makes callbacks from earlier utterances fail isCurrent, so they can
        // neither move part nor end this item.
        generation++;
        speakFrom(context, 0);
    }

    /** Speaks the next headline: Position moves on by one. */
    public static void HomeNextSpeaking(int position, Context context, String text) {
        Position = position + 1;
        start(context, text);
    }

    public static void pauseSpeaking() {
        // The generation is raised before stopping, so the onDone or onError that stop may trigger
        // is ignored and a pause is not taken for the end of the item. part keeps the sentence
        // that was playing, so resuming restarts that sentence from its beginning.
        generation++;
        pending = false;
        if (tts != null) {
            tts.stop();
        }
    }

    public static void resumeSpeaking() {
        // appContext is set only when the engine is created, so a resume before any start does
        // nothing. Resume speaks under the generation that pause already raised, so ids from
        // before the pause stay stale.
        if (appContext != null) {
            speakFrom(appContext, part);
        }
    }

    /** Keeps the list of the screen that started playback; the second list is never given. */
    public static void SetArrayList(ArrayList<CalendarModel> list, ArrayList<String> others, int type) {
        CarrayList = list;
        play_type = type;
    }

    private static void speakFrom(Context context, int index) {
        if (tts == null) {
            // The application context is kept so that the static engine does not hold on to an
            // activity.
            appContext = context.getApplicationContext();
            tts = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        tts.setLanguage(Locale.CHINESE);
                        // pending is set when speaking was asked for before binding; the stored
                        // part is then spoken under the generation current now.
                        if (pending) {
                            speakFrom(appContext, part);
                        }
                    } else {
                        // Clearing the engine on failure makes the next speak try to create it
                        // again.
                        tts = null;
                    }
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    final String id = utteranceId;
                    // Engine callbacks arrive off the main thread; posting moves the read of
                    // generation and the write of part onto the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCurrent(id)) {
                                part = partOf(id);
                            }
                        }
                    });
                }

                @Override
                public void onDone(String utteranceId) {
                    ended(utteranceId);
                }

                @Override
                public void onError(String utteranceId) {
                    ended(utteranceId);
                }
            });
        }
        // part is set here too, so a pause before the first onStart resumes from index.
        part = index;
        pending = false;
        HashMap<String, String> params = new HashMap<>();
        // The first sentence flushes whatever is queued, an older item's sentences included, and
        // the rest queue behind it. With no sentences nothing is spoken, so ended never runs.
        for (int i = index; i < parts.size(); i++) {
            // The map is reused, and the id is replaced before each call, for example "3:0" and
            // then "3:1" in generation 3.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, generation + ":" + i);
            if (tts.speak(parts.get(i), i == index ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, params)
                    == TextToSpeech.ERROR) {
                // not bound yet: onInit speaks
                pending = true;
                return;
            }
        }
    }

    private static void ended(final String utteranceId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the last sentence of the current generation ends the item; with 4
                // sentences, only the id ending in ":3" passes. Earlier sentences finishing or
                // failing change nothing.
                if (isCurrent(utteranceId) && partOf(utteranceId) == parts.size() - 1) {
                    // Raising the generation means a late callback for this item cannot end it a
                    // second time.
                    generation++;
                    is_player = false;
                    MyApplication.getInstance().setNewsHeadrId("");
                    MyApplication.getInstance().setSpeakStop(true);
                    appContext.sendBroadcast(new Intent("stop"));
                    StopSpeakBean bean = new StopSpeakBean();
                    bean.setStopSpeak(true);
                    // The post is sticky, so a screen that registers later still receives the last
                    // stop.
                    EventBus.getDefault().postSticky(bean);
                }
            }
        });
    }

    private static boolean isCurrent(String utteranceId) {
        // Matching the prefix with its colon keeps generation 1 from matching the ids of
        // generation 12.
        return utteranceId != null && utteranceId.startsWith(generation + ":");
    }

    private static int partOf(String utteranceId) {
        // The index is the text after the colon, so "12:5" gives 5.
        return Integer.parseInt(utteranceId.substring(utteranceId.indexOf(':') + 1));
    }
}
