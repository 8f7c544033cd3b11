/*
 * Wraps a single TextToSpeech engine that getInstance creates on first use from the application
 * context. playText speaks a text, dropping anything still queued, and stopSpeak halts it. The
 * Chinese language is applied only once the engine reports successful initialisation.
 */
package com.my.freight.uitl;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The system text-to-speech engine behind TTS, one for the app, speaking Chinese.
 */
public class SystemTTS implements TTS {

    private static SystemTTS instance;

    private final TextToSpeech textToSpeech;

    private SystemTTS(Context context) {
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Runs only on successful init; if init fails, the language is never set.
                    textToSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    /**
     * Synchronized, so two threads calling at once still create only one engine.
     */
    public static synchronized SystemTTS getInstance(Context context) {
        if (instance == null) {
            // The application context is held, not the caller's, so an Activity passed in is not
            // kept alive by the static instance.
            instance = new SystemTTS(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void playText(String content) {
        // The speak overload with an utterance id exists from Lollipop on; older systems use the
        // three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void stopSpeak() {
        textToSpeech.stop();
    }
}
