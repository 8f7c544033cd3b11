package com.my.freight.uitl;

/**
 * Speech playback contract. Callers use only these two operations.
 */
public interface TTS {

    /**
     * 停止播放语音
     */
    void stopSpeak();

    /**
     * 播放语音
     *
     * @param content 要播放的文本
     */
    void playText(String content);
}
