/*
 * Records one audio file at a time from PCM or AAC chunks handed in by the caller, for a scene
 * type fixed at construction. startAudioSave picks an unused file name, creates the file (writing
 * a WAV header first when the format is WAV) and starts a one-second tick counter. handlePCMData
 * or handleAACData then append data through writeData, which honours the pause flag and counts
 * bytes. stopAudioSave patches the WAV length, renames the file for important sessions, reports
 * the final path to the main view and resets all state for the next start.
 */
package com.jaltatix.manager;

import com.jaltatix.MainView;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.session.VideoSession;
import com.jaltatix.util.AACEncoder;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.WavHeader;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioSaveManager {

    private static final String TAG = AudioSaveManager.class.getSimpleName();

    private static AudioSaveManager instance;

    private File audioFile;
    private Timer timer;
    private int pcmDataSize;
    private int totalTime;
    private boolean isPause = false;

    private MainView mainView;
    private int sceneType;

    public AudioSaveManager(MainView mainView, int scene){
        this.mainView = mainView;
        this.sceneType = scene;
    }

    /**
     * Does nothing while a file is already open, so a second start cannot restart a recording.
     * pcmDataSize is reset here because stopAudioSave later writes it into the WAV header.
     */
    public void startAudioSave(){
        if(null == audioFile)
        {
            pcmDataSize = 0;
            String filePathName = getRecordFilePath();
            if(null != filePathName)
            {
                audioFile = new File(filePathName);
                try {
                    audioFile.createNewFile();
                    if(Config.getAudioRecordFormat() == Constant.AudioFormat_WAV) {
                        byte[] buffer=new WavHeader().AsBytes();
                        AndroidUtil.writeToDevice(buffer,filePathName);
                    }
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            // The tick counter starts even if file creation threw, so totalTime still advances.
            startTimer();
        }
    }
    /**
     * The cleanup after the if block runs whether or not a file was open, so this also works as a
     * plain reset.
     */
    public void stopAudioSave(){
        if(null != audioFile && audioFile.exists())
        {
            try {
                AndroidUtil.CheckAudioMemory(this.mainView);
                if(Config.getAudioRecordFormat() == Constant.AudioFormat_WAV) {
                    // The header written at start carries no data length, so the byte count
                    // gathered by writeData is written into it now, before any rename moves the
                    // file.
                    AndroidUtil.updateWavDataLength(audioFile.getAbsolutePath(), pcmDataSize);
                }
                String fileName = audioFile.getAbsolutePath();
                if (mainView.getVideoSessionManager().isImportant()) {
                    // Strips the format suffix and adds it back after the important marker, so a
                    // name N with suffix S becomes N, then the marker, then S.
                    fileName = audioFile.getAbsolutePath().replace(Constant.getAudioSuffix(Config.getAudioRecordFormat()), "") + Constant.Suffix_Important + Constant.getAudioSuffix(Config.getAudioRecordFormat());
                    File importantFile = new File(fileName);
                    audioFile.renameTo(importantFile);
                }
                AndroidUtil.RefreshSystemAlbumFile(mainView,fileName);
                mainView.notifyAudioSaveFilePath(sceneType, fileName);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        // Clearing audioFile makes isSaving false and makes both data handlers ignore later
        // chunks.
        audioFile = null;
        stopTimer();
        totalTime = 0;
        isPause = false;
        mainView.notifyAudioSaveStop();
    }
    /**
     * Only WAV recordings take raw PCM; chunks for any other format are dropped here.
     */
    public void handlePCMData(byte[] samples){
        Log.i(TAG, "handlePCMData:" + samples.length);
        if(null != audioFile && audioFile.exists()) {
            if(Config.getAudioRecordFormat() == Constant.AudioFormat_WAV) {
                writeData(samples);
            }
        }
    }

    /**
     * Shared sink for both formats; bytes that arrive while paused are lost, not buffered.
     */
    private void writeData(byte[] samples){
        if (isPause) return;
        //生成到对应文件里
        if(null != audioFile && audioFile.exists())
        {
            Log.i(TAG, "writeData:" + samples.length);
            CommonUtil.writeFile(audioFile.getAbsolutePath(), samples, true);
            // For AAC the count includes each 7-byte ADTS header, but only the WAV path reads it.
            pcmDataSize += samples.length;
            if(sceneType == VideoSession.SceneType_Patrol)
            {
                // totalTime counts unpaused seconds, so once it reaches 60, every further chunk
                // posts another stop request to the main thread until the session manager stops
                // the recording.
                if(totalTime >= 60) //巡更最多录制1分钟
                {
                    mainView.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mainView.getVideoSessionManager().stopPatrolAudio();
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds an increasing number until the name is unused: if the base name and base-1 both exist,
     * the result is base-2.
     */
    public String getRecordFilePath(){
        String AudioFilePath = Config.getAudioPath(mainView);
        String AudioFileName = mainView.getRecordFileName();
        String filePathName = AudioFilePath + "/" + AudioFileName + Constant.getAudioSuffix(Config.getAudioRecordFormat());
        File file = new File(filePathName);
        int Index = 1;
        while (file.exists()) {
            filePathName = AudioFilePath + "/" + AudioFileName + "-" + Index + Constant.getAudioSuffix(Config.getAudioRecordFormat());
            file = new File(filePathName);
            Index++;
        }
        return filePathName;
    }
    /**
     * Fires at once and then each second, so totalTime is 1 right after start; paused ticks are
     * skipped, so it measures recorded time only.
     */
    public void startTimer(){
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isPause) return;
                    totalTime++;
                }
            }, 0, 1000);
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Each raw AAC frame gets a 7-byte ADTS header sized to the whole packet so the file reads as
     * a stream; the data then goes through writeData, so the pause flag applies.
     */
    public void handleAACData(byte[] samples){
        Log.i(TAG, "handleAACData:" + samples.length);
        if(null != audioFile && audioFile.exists()) {
            if(Config.getAudioRecordFormat() == Constant.AudioFormat_AAC) {
                //此处写入ADTS头部
                byte[] data = new byte[7 + samples.length];
                AACEncoder.addADTStoPacket(data, data.length);
                System.arraycopy(samples,0,data,7,samples.length);
                writeData(data);
            }
        }
    }

    /**
     * True only between a successful start and the next stop.
     */
    public boolean isSaving() {
        return audioFile != null && audioFile.exists();
    }
}
