package com.jaltatix.manager;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocEngine;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.SizeStatus;
import com.jaltatix.session.VideoSession;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CameraUtil;
import com.jaltatix.util.Log;
import com.jaltatix.view.MyRelativeLayout;
import com.jaltatix.view.TextureViewInterface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the video sessions: video and audio calls, pushes and monitoring with other users, and
 * the local scenes (video and audio recording, patrol recording, photo, preview). It asks the
 * engine for the calls, starts the camera (VideoRecoderManager), the microphone
 * (AudioRecordManager) and the savers (MediaMuxerManager, AudioSaveManager) for each session by
 * the session's flag, and shows the sessions as tiles in the video view, with the camera preview
 * and the controls of the selected session.
 */
public class VideoSessionManager {
    private static final String TAG = VideoSessionManager.class.getSimpleName();
    private static final String RING_FLAG = "VideoSession";

    public interface PreviewSurfaceViewChangedListener {
        void onChanged();
    }

    private MainView mainView;
    private VideoRecoderManager videoRecoderManager;
    private PocEngine pocEngine;
    private CopyOnWriteArrayList<VideoSession> videoSessionList = new CopyOnWriteArrayList<>();
    private VideoSession selectVideoSession;
    private VideoSession maxSizeVideoSession;
    /**
     * The mode-21 session that only exists to take one photo.
     */
    private VideoSession takePhotoVideoSession;
    private boolean isSwitchPreview = false;
    private boolean isMinimize = false;
    private boolean isImportant = false;
    private long voiceCallSessionUserId;
    private String lastPhotoPath;

    private MyRelativeLayout View_Video;
    private RelativeLayout RelativeLayout_main;
    private View View_video_statusBar;
    private TextView TextView_videoTime;
    private TextureViewInterface Surface_preview;
    private View LinearLayout_videoControl;
    private Button Button_accept, Button_mute, Button_camera, Button_flash, Button_nightVision, Button_takePhoto, Button_pause, Button_important;
    private Spinner Spinner_switchResolution;
    private View RelativeLayout_fullPhoto;
    private ImageView ImageView_fullPhoto;
    private View LinearLayout_selectPhoto;
    private Runnable updateTimeCallback = new Runnable() {
        @Override
        public void run() {
            updateTime();
            mainView.getHandler().postDelayed(this, 1000);
        }
    };

    public VideoSessionManager(MainView mainView) {
        this.mainView = mainView;
        videoRecoderManager = mainView.getVideoRecoderManager();
        initView();
    }

    private void initView() {
        View_Video = (MyRelativeLayout) mainView.getLayoutInflater().inflate(R.layout.video_session, null);
        View_Video.setMainView(mainView);
        RelativeLayout_main = (RelativeLayout) View_Video.findViewById(R.id.RelativeLayout_main);
        View_video_statusBar = View_Video.findViewById(R.id.View_video_statusBar);
        TextView_videoTime = (TextView) View_Video.findViewById(R.id.TextView_videoTime);
        Surface_preview = (TextureViewInterface) View_Video.findViewById(R.id.Surface_preview);
        LinearLayout_videoControl = View_Video.findViewById(R.id.LinearLayout_videoControl);
        Button_accept = (Button) View_Video.findViewById(R.id.Button_videoAccept);
        Button_mute = (Button) View_Video.findViewById(R.id.Button_videoMute);
        Button_camera = (Button) View_Video.findViewById(R.id.Button_videoCamera);
        Button_flash = (Button) View_Video.findViewById(R.id.Button_videoFlash);
        Button_nightVision = (Button) View_Video.findViewById(R.id.Button_videoNightVision);
        Button_takePhoto = (Button) View_Video.findViewById(R.id.Button_videoTakePhoto);
        Button_pause = (Button) View_Video.findViewById(R.id.Button_videoPause);
        Button_important = (Button) View_Video.findViewById(R.id.Button_videoImportant);
        Spinner_switchResolution = (Spinner) View_Video.findViewById(R.id.Spinner_switchResolution);
        RelativeLayout_fullPhoto = View_Video.findViewById(R.id.RelativeLayout_fullPhoto);
        ImageView_fullPhoto = (ImageView) View_Video.findViewById(R.id.ImageView_fullPhoto);
        LinearLayout_selectPhoto = View_Video.findViewById(R.id.LinearLayout_selectPhoto);
        Button_important.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markImportantVideo();
            }
        });
        ImageView_fullPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LinearLayout_selectPhoto.getVisibility() != View.VISIBLE) {
                    closeFullPhoto();
                }
            }
        });
        Spinner_switchResolution.setOnItemSelectedListener(mainView.getAdapterViewSelectedListener());
        videoRecoderManager.setSurfaceView(Surface_preview);
        videoRecoderManager.setpreviewSurfaceViewChangedListener(new PreviewSurfaceViewChangedListener() {
            @Override
            public void onChanged() {
                updateControlVideoBar();
            }
        });
        // The preview is only attached while the camera runs, so each start gets a new surface.
        removePreviewSurface();
    }

    public MyRelativeLayout getView() {
        return View_Video;
    }

    private PocService getService() {
        return mainView.getService();
    }

    private PocEngine getPocEngine() {
        if (pocEngine == null) {
            pocEngine = new PocEngine(getService());
        }
        return pocEngine;
    }

    private static String getFlag(VideoSession videoSession) {
        return "VideoSession" + videoSession.getUserId() + "-" + videoSession.getMode();
    }

    private static boolean isLocalMode(int mode) {
        return mode == VideoSession.VIDEO_MODE_VIDEORECORD || mode == VideoSession.VIDEO_MODE_AUDIORECORD
                || mode == VideoSession.VIDEO_MODE_PREVIEW || mode == VideoSession.VIDEO_MODE_GETPHOTO
                || mode == VideoSession.VIDEO_MODE_PatrolVideo || mode == VideoSession.VIDEO_MODE_PatrolAudio;
    }

    /**
     * Local video scenes and calls use the camera, and so does the side that pushes its picture:
     * the sender of an upload and the receiver of a monitor or dispatch request.
     */
    private static boolean needCamera(VideoSession videoSession) {
        int mode = videoSession.getMode();
        if (mode == VideoSession.VIDEO_MODE_VIDEORECORD || mode == VideoSession.VIDEO_MODE_PREVIEW || mode == VideoSession.VIDEO_MODE_GETPHOTO
                || mode == VideoSession.VIDEO_MODE_PatrolVideo || mode == VideoSession.VIDEO_MODE_CALL || mode == VideoSession.VIDEO_MODE_HANDFREE) {
            return true;
        }
        if (videoSession.getType() == VideoSession.VIDEO_TYPE_SEND) {
            return mode == VideoSession.VIDEO_MODE_UPLOAD || mode == VideoSession.VIDEO_MODE_UPLOAD_TOUSER;
        }
        return mode == VideoSession.VIDEO_MODE_MONITOR || mode == VideoSession.VIDEO_MODE_FUN;
    }

    /**
     * How the session uses the microphone: an AudioRecordManager type, or -1 for not at all. The
     * full-duplex voice call records through the engine's PTT path.
     */
    private static int getMicrophoneType(VideoSession videoSession) {
        int mode = videoSession.getMode();
        if (mode == VideoSession.VIDEO_MODE_VIDEORECORD) {
            return videoSession.isStartMediaMuxer() ? AudioRecordManager.Type_AAC : -1;
        } else if (mode == VideoSession.VIDEO_MODE_PatrolVideo) {
            return AudioRecordManager.Type_AAC;
        } else if (mode == VideoSession.VIDEO_MODE_AUDIORECORD || mode == VideoSession.VIDEO_MODE_PatrolAudio) {
            return Config.getAudioRecordFormat() == Constant.AudioFormat_AAC ? AudioRecordManager.Type_AAC : AudioRecordManager.Type_PCM;
        } else if (mode == VideoSession.VIDEO_MODE_AUDIO || (needCamera(videoSession) && !isLocalMode(mode))) {
            return AudioRecordManager.Type_AAC_Send;
        }
        return -1;
    }

    private void startMedia(VideoSession videoSession) {
        if (needCamera(videoSession)) {
            int resolution;
            if (isLocalMode(videoSession.getMode()) || videoSession.isBidirectionalVideoSession()) {
                resolution = AndroidUtil.loadSharedPreferences(mainView, Constant.VideoCallResolution, Constant.getDefaultVideoCallResolution());
            } else {
                resolution = AndroidUtil.loadSharedPreferences(mainView, Constant.VideoUploadResolution, Constant.getDefaultVideoUploadResolution());
            }
            int cameraId = Config.isDefaultFrontCamera() ? CameraUtil.getFirstFrontCameraId() : CameraUtil.getFirstBackCameraId();
            videoRecoderManager.startVideoRecord(cameraId, resolution, getFlag(videoSession), videoSession == takePhotoVideoSession);
        }
        int microphoneType = getMicrophoneType(videoSession);
        if (microphoneType >= 0) {
            AudioRecordManager.getInstance(getService()).StartRecord(getFlag(videoSession), microphoneType);
        }
        AudioRecordManager.getInstance(getService()).checkAudioSource();
    }

    private void stopMedia(VideoSession videoSession) {
        if (needCamera(videoSession)) {
            videoRecoderManager.stopVideoRecord(getFlag(videoSession));
        }
        AudioRecordManager.getInstance(getService()).StopRecord(getFlag(videoSession));
        AudioRecordManager.getInstance(getService()).checkAudioSource();
    }

    private VideoSession addVideoSession(long userId, String userName, int mode, int status, int type) {
        VideoSession videoSession = new VideoSession(mainView, this, userId, userName, false, mode, status, type, true);
        View view = mainView.getLayoutInflater().inflate(R.layout.item_video_session, RelativeLayout_main, false);
        view.setTag(videoSession);
        RelativeLayout_main.addView(view);
        videoSessionList.add(videoSession);
        videoSession.setView(view);
        selectVideoSession = videoSession;
        maxSizeVideoSession = null;
        showVideoView();
        updateVideoView();
        return videoSession;
    }

    private void showVideoView() {
        getService().getFloatWindowManager().showVideoView(View_Video, !isMinimize);
        mainView.getHandler().removeCallbacks(updateTimeCallback);
        mainView.getHandler().post(updateTimeCallback);
    }

    /**
     * Marks the session connected once and starts what it needs. Callers may repeat it, as when
     * both the reply and the start notice arrive.
     */
    private void connect(VideoSession videoSession, boolean silent) {
        if (videoSession == null || videoSession.getStatus() == VideoSession.VIDEO_STATUS_CONNECTED) {
            return;
        }
        videoSession.setStatus(VideoSession.VIDEO_STATUS_CONNECTED);
        stopRingWhenNoneWaits();
        startMedia(videoSession);
        if (videoSession.needCreateAVCDecoder()) {
            videoSession.requestIFrame();
        }
        if (!silent && videoSession.isNeedVoiceWhenStart() && !isLocalMode(videoSession.getMode())) {
            getService().getSoundPlayManager().play(SoundPlayManager.Voice_Success);
        }
        updateVideoView();
    }

    public void endVideoSession(VideoSession videoSession, boolean needSendEnd, boolean needVoice) {
        if (videoSession == null || !videoSessionList.contains(videoSession)) {
            return;
        }
        Log.i(TAG, "endVideoSession:" + videoSession.getUserId() + "," + videoSession.getMode());
        int mode = videoSession.getMode();
        if (needSendEnd && !isLocalMode(mode)) {
            if (mode == VideoSession.VIDEO_MODE_VOICECALL) {
                if (videoSession.getStatus() == VideoSession.VIDEO_STATUS_RECEIVE) {
                    getPocEngine().VoiceCallAccept(VideoSession.VIDEO_REPLY_REFUSE);
                } else {
                    getPocEngine().VoiceCallEnd();
                }
            } else if (videoSession.getStatus() == VideoSession.VIDEO_STATUS_RECEIVE) {
                getPocEngine().ReplyVideo(videoSession.getUserId(), VideoSession.VIDEO_REPLY_REFUSE);
            } else {
                getPocEngine().EndVideo(videoSession.getUserId());
            }
        }
        if (mode == VideoSession.VIDEO_MODE_VIDEORECORD && videoSession.isStartMediaMuxer()) {
            mainView.getMediaMuxerManager().stopMediaMuxer(getFlag(videoSession));
        } else if (mode == VideoSession.VIDEO_MODE_PatrolVideo) {
            mainView.getPatrolVideoMediaMuxerManager().stopMediaMuxer(getFlag(videoSession));
        } else if (mode == VideoSession.VIDEO_MODE_AUDIORECORD) {
            mainView.getAudioSaveManager().stopAudioSave();
        } else if (mode == VideoSession.VIDEO_MODE_PatrolAudio) {
            mainView.getPatrolAudioSaveManager().stopAudioSave();
        }
        videoSessionList.remove(videoSession);
        stopMedia(videoSession);
        videoSession.close();
        RelativeLayout_main.removeView(videoSession.getView());
        if (mode == VideoSession.VIDEO_MODE_VOICECALL) {
            voiceCallSessionUserId = 0;
        }
        if (selectVideoSession == videoSession) {
            selectVideoSession = videoSessionList.isEmpty() ? null : videoSessionList.get(0);
        }
        if (maxSizeVideoSession == videoSession) {
            maxSizeVideoSession = null;
        }
        if (takePhotoVideoSession == videoSession) {
            takePhotoVideoSession = null;
        }
        stopRingWhenNoneWaits();
        if (needVoice) {
            getService().getSoundPlayManager().play(SoundPlayManager.Voice_Video_End);
        }
        if (videoSessionList.isEmpty()) {
            mainView.getHandler().removeCallbacks(updateTimeCallback);
            closeFullPhoto();
            isMinimize = false;
            isSwitchPreview = false;
            getService().getFloatWindowManager().removeVideoView();
        } else {
            updateVideoView();
        }
    }

    private void stopRingWhenNoneWaits() {
        if (getWaitingAcceptVideoSessionCount() == 0) {
            getService().getSoundPlayManager().stopLoopPlay(SoundPlayManager.Voice_Ring, RING_FLAG);
        }
    }

    // ---- calls with other users ----

    public void InviteVideo(long userId, String userName, int mode, boolean isLast) {
        Log.i(TAG, "InviteVideo:" + userId + "," + mode);
        VideoSession videoSession = getVideoSession(userId);
        if (videoSession != null) {
            setSelectVideoSession(videoSession);
            return;
        }
        boolean bidirectional = mode == VideoSession.VIDEO_MODE_CALL || mode == VideoSession.VIDEO_MODE_AUDIO
                || mode == VideoSession.VIDEO_MODE_HANDFREE || mode == VideoSession.VIDEO_MODE_VOICECALL;
        if (bidirectional && existBidirectionalVideoSession()) {
            getService().ShowToast(mainView.getString(R.string.OtherIsBusy));
            return;
        }
        if (mode == VideoSession.VIDEO_MODE_VOICECALL) {
            voiceCallSessionUserId = userId;
            getPocEngine().VoiceCallInvite(userId);
        } else {
            getPocEngine().InviteVideo(userId, mode);
        }
        videoSession = addVideoSession(userId, userName, mode, VideoSession.VIDEO_STATUS_SEND, VideoSession.VIDEO_TYPE_SEND);
        // The own picture shows while the other side is asked.
        if (needCamera(videoSession)) {
            startMedia(videoSession);
        }
        if (isLast && isMinimize) {
            cancelMinimizeVideo(false);
        }
    }

    /**
     * Monitoring, dispatch, pushes to this user and hands-free calls are taken at once; other calls
     * ring until accepted or refused.
     */
    public void NotifyInviteVideo(final long userId, final String userName, final int mode) {
        mainView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "NotifyInviteVideo:" + userId + "," + mode);
                boolean bidirectional = mode == VideoSession.VIDEO_MODE_CALL || mode == VideoSession.VIDEO_MODE_AUDIO
                        || mode == VideoSession.VIDEO_MODE_HANDFREE || mode == VideoSession.VIDEO_MODE_VOICECALL;
                if (getVideoSession(userId) != null || (bidirectional && existBidirectionalVideoSession())) {
                    if (mode == VideoSession.VIDEO_MODE_VOICECALL) {
                        getPocEngine().VoiceCallAccept(VideoSession.VIDEO_REPLY_REFUSE);
                    } else {
                        getPocEngine().ReplyVideo(userId, VideoSession.VIDEO_REPLY_REFUSE);
                    }
                    return;
                }
                if (mode == VideoSession.VIDEO_MODE_VOICECALL) {
                    voiceCallSessionUserId = userId;
                }
                VideoSession videoSession = addVideoSession(userId, userName, mode, VideoSession.VIDEO_STATUS_RECEIVE, VideoSession.VIDEO_TYPE_RECEIVE);
                if (mode == VideoSession.VIDEO_MODE_MONITOR || mode == VideoSession.VIDEO_MODE_FUN || mode == VideoSession.VIDEO_MODE_HANDFREE
                        || mode == VideoSession.VIDEO_MODE_UPLOAD || mode == VideoSession.VIDEO_MODE_UPLOAD_TOUSER) {
                    accept(videoSession);
                } else {
                    getService().getSoundPlayManager().loopPlay(SoundPlayManager.Voice_Ring, RING_FLAG);
                    AndroidUtil.ScreenOn(mainView);
                    AndroidUtil.startMainActivity(mainView, mainView.getPackageName());
                    if (isMinimize) {
                        cancelMinimizeVideo(false);
                    }
                }
            }
        });
    }

    private void accept(VideoSession videoSession) {
        if (videoSession == null || videoSession.getStatus() != VideoSession.VIDEO_STATUS_RECEIVE) {
            return;
        }
        if (videoSession.getMode() == VideoSession.VIDEO_MODE_VOICECALL) {
            getPocEngine().VoiceCallAccept(VideoSession.VIDEO_REPLY_ACCEPT);
        } else {
            getPocEngine().ReplyVideo(videoSession.getUserId(), VideoSession.VIDEO_REPLY_ACCEPT);
        }
        connect(videoSession, false);
    }

    public void acceptVideoSession() {
        if (selectVideoSession != null && selectVideoSession.getStatus() == VideoSession.VIDEO_STATUS_RECEIVE) {
            accept(selectVideoSession);
            return;
        }
        for (VideoSession videoSession : videoSessionList) {
            if (videoSession.getStatus() == VideoSession.VIDEO_STATUS_RECEIVE) {
                accept(videoSession);
                return;
            }
        }
    }

    /**
     * A result other than 0 means the invitation could not be delivered.
     */
    public void HandleInviteVideo(final long userId, final int result, int mode) {
        mainView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != 0) {
                    endVideoSession(getVideoSession(userId), false, true);
                }
            }
        });
    }

    public void HandleReplyVideo(final long userId, final char result, int mode) {
        mainView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == VideoSession.VIDEO_REPLY_REFUSE) {
                    endVideoSession(getVideoSession(userId), false, true);
                } else {
                    connect(getVideoSession(userId), false);
                }
            }
        });
    }

    public void NotifyVideoStart(final long userId, final boolean silent) {
        mainView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connect(getVideoSession(userId), silent);
            }
        });
    }

    public void NotifyVideoEnd(final long userId, final boolean cancel) {
        mainView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                endVideoSession(getVideoSession(userId), false, cancel);
            }
        });
    }

    public void HandleEndVideo(final long userId, int reason) {
        mainView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                endVideoSession(getVideoSession(userId), false, true);
            }
        });
    }

    public void NotifyVideoDataTimeOut(final long userId) {
        mainView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                endVideoSession(getVideoSession(userId), true, true);
            }
        });
    }

    public void NotifyReceiveVideoData(long userId, byte[] data) {
        VideoSession videoSession = getVideoSession(userId);
        if (videoSession == null || videoSession.getStatus() != VideoSession.VIDEO_STATUS_CONNECTED || data == null) {
            return;
        }
        // Audio is AAC with an ADTS header, after a 4-byte time stamp or a 12-byte RTP header;
        // everything else is video.
        if (isAdts(data, 4)) {
            videoSession.decodeAudio(data, true);
        } else if (isAdts(data, 12)) {
            videoSession.decodeAudio(data, false);
        } else {
            videoSession.decodeVideo(data);
        }
    }

    public void NotifyReceiveFecVideoData(long userId, byte[] data, char type) {
        NotifyReceiveVideoData(userId, data);
    }

    private static boolean isAdts(byte[] data, int offset) {
        return data.length > offset + 1 && (data[offset] & 0xFF) == 0xFF && (data[offset + 1] & 0xF0) == 0xF0;
    }

    /**
     * Control byte 0x05 asks for a key frame of the picture sent to that user.
     */
    public void NotifyVideoControl(long userId, byte[] data) {
        if (data != null && data.length > 0 && data[0] == 0x05) {
            videoRecoderManager.requestSendTypeIFrame();
        }
        if (data != null) {
            getPocEngine().SendVideoControlDataAck(data, data.length, userId);
        }
    }

    public void NotifyVideoControlAck(long userId, byte[] data) {
        Log.i(TAG, "NotifyVideoControlAck:" + userId);
    }

    public void HandleSendVideoControl(long userId, int result, int camera) {
        Log.i(TAG, "HandleSendVideoControl:" + userId + "," + result);
    }

    /**
     * Ends the running push of the own picture, or starts one as MainView.uploadVideo chooses.
     */
    public void switchUploadVideo() {
        VideoSession videoSession = getVideoSessionByMode(VideoSession.VIDEO_MODE_UPLOAD);
        if (videoSession == null) {
            videoSession = getVideoSessionByMode(VideoSession.VIDEO_MODE_UPLOAD_TOUSER);
        }
        if (videoSession != null && videoSession.getType() == VideoSession.VIDEO_TYPE_SEND) {
            endVideoSession(videoSession, true, true);
        } else {
            mainView.uploadVideo();
        }
    }

    public void endVideoSession() {
        VideoSession videoSession = selectVideoSession != null ? selectVideoSession : getFirstVideoSession();
        endVideoSession(videoSession, true, true);
    }

    public void endFirstBidirectionalVideoSession() {
        for (VideoSession videoSession : videoSessionList) {
            if (videoSession.isBidirectionalVideoSession()) {
                endVideoSession(videoSession, true, true);
                return;
            }
        }
    }

    public void endAllOnlineVideoSession() {
        for (VideoSession videoSession : videoSessionList) {
            if (!isLocalMode(videoSession.getMode())) {
                endVideoSession(videoSession, false, false);
            }
        }
    }

    public void endAllVideoSession() {
        for (VideoSession videoSession : videoSessionList) {
            endVideoSession(videoSession, true, false);
        }
    }

    // ---- local scenes ----

    public void recordVideo(boolean isUpload, boolean needVoice) {
        VideoSession videoSession = getVideoSessionByMode(VideoSession.VIDEO_MODE_VIDEORECORD);
        if (videoSession == null) {
            videoSession = addVideoSession(VideoSession.VIDEO_ID_RECORDVIDEO, mainView.getString(R.string.VideoRecord),
                    VideoSession.VIDEO_MODE_VIDEORECORD, VideoSession.VIDEO_STATUS_SEND, VideoSession.VIDEO_TYPE_SEND);
        } else if (videoSession.isStartMediaMuxer()) {
            return;
        }
        takePhotoVideoSession = null;
        videoSession.setStartMediaMuxer(true);
        mainView.getMediaMuxerManager().startMediaMuxer(getFlag(videoSession), isUpload);
        if (videoSession.getStatus() == VideoSession.VIDEO_STATUS_CONNECTED) {
            startMedia(videoSession);
        } else {
            connect(videoSession, true);
        }
        if (needVoice) {
            getService().voice(mainView.getString(R.string.RecordVideo), true);
        }
        updateControlVideoBar();
    }

    public void stopRecordVideo() {
        endVideoSession(getVideoSessionByMode(VideoSession.VIDEO_MODE_VIDEORECORD), false, true);
    }

    public void switchRecordVideo() {
        VideoSession videoSession = getVideoSessionByMode(VideoSession.VIDEO_MODE_VIDEORECORD);
        if (videoSession != null && videoSession.isStartMediaMuxer()) {
            stopRecordVideo();
        } else {
            recordVideo(false, true);
        }
    }

    public void recordAudio() {
        if (getVideoSessionByMode(VideoSession.VIDEO_MODE_AUDIORECORD) == null) {
            VideoSession videoSession = addVideoSession(VideoSession.VIDEO_ID_RECORDAUDIO, mainView.getString(R.string.RecordAudio),
                    VideoSession.VIDEO_MODE_AUDIORECORD, VideoSession.VIDEO_STATUS_SEND, VideoSession.VIDEO_TYPE_SEND);
            mainView.getAudioSaveManager().startAudioSave();
            connect(videoSession, true);
        }
    }

    public void switchRecordAudio() {
        VideoSession videoSession = getVideoSessionByMode(VideoSession.VIDEO_MODE_AUDIORECORD);
        if (videoSession != null) {
            endVideoSession(videoSession, false, true);
        } else {
            recordAudio();
        }
    }

    public void startPatrolVideo() {
        if (getVideoSessionByMode(VideoSession.VIDEO_MODE_PatrolVideo) == null) {
            VideoSession videoSession = addVideoSession(VideoSession.VIDEO_ID_PATROLVIDEO, mainView.getString(R.string.Video),
                    VideoSession.VIDEO_MODE_PatrolVideo, VideoSession.VIDEO_STATUS_SEND, VideoSession.VIDEO_TYPE_SEND);
            videoSession.setSceneType(VideoSession.SceneType_Patrol);
            videoSession.setStartMediaMuxer(true);
            mainView.getPatrolVideoMediaMuxerManager().startMediaMuxer(getFlag(videoSession), false);
            connect(videoSession, true);
        }
    }

    public void stopPatrolVideo() {
        endVideoSession(getVideoSessionByMode(VideoSession.VIDEO_MODE_PatrolVideo), false, true);
    }

    public void startPatrolAudio() {
        if (getVideoSessionByMode(VideoSession.VIDEO_MODE_PatrolAudio) == null) {
            VideoSession videoSession = addVideoSession(VideoSession.VIDEO_ID_PATROLAUDIO, mainView.getString(R.string.Audio),
                    VideoSession.VIDEO_MODE_PatrolAudio, VideoSession.VIDEO_STATUS_SEND, VideoSession.VIDEO_TYPE_SEND);
            videoSession.setSceneType(VideoSession.SceneType_Patrol);
            mainView.getPatrolAudioSaveManager().startAudioSave();
            connect(videoSession, true);
        }
    }

    public void stopPatrolAudio() {
        endVideoSession(getVideoSessionByMode(VideoSession.VIDEO_MODE_PatrolAudio), false, true);
    }

    /**
     * A photo for a message or a patrol: the camera shows until a photo is chosen or the scene is
     * closed.
     */
    public void getPhoto(int sceneType) {
        VideoSession videoSession = getVideoSessionByMode(VideoSession.VIDEO_MODE_GETPHOTO);
        if (videoSession == null) {
            videoSession = addVideoSession(VideoSession.VIDEO_ID_GETPHOTO, mainView.getString(R.string.TakePhoto),
                    VideoSession.VIDEO_MODE_GETPHOTO, VideoSession.VIDEO_STATUS_SEND, VideoSession.VIDEO_TYPE_SEND);
            connect(videoSession, true);
        }
        videoSession.setSceneType(sceneType);
        setSelectVideoSession(videoSession);
    }

    public void endGetPhoto() {
        closeFullPhoto();
        endVideoSession(getVideoSessionByMode(VideoSession.VIDEO_MODE_GETPHOTO), false, false);
    }

    public boolean currentIsGetPhotoVideoSession() {
        return selectVideoSession != null && selectVideoSession.getMode() == VideoSession.VIDEO_MODE_GETPHOTO;
    }

    /**
     * With the camera running the photo is taken at once; otherwise the camera is opened for it and
     * takes the photo when its picture is ready.
     */
    public void takePhoto() {
        if (videoRecoderManager.isHasStartVideoRecord()) {
            videoRecoderManager.takePhoto();
            return;
        }
        takePhotoVideoSession = addVideoSession(VideoSession.VIDEO_ID_RECORDVIDEO, mainView.getString(R.string.TakePhoto),
                VideoSession.VIDEO_MODE_VIDEORECORD, VideoSession.VIDEO_STATUS_SEND, VideoSession.VIDEO_TYPE_SEND);
        connect(takePhotoVideoSession, true);
    }

    public void endTakePhoto() {
        VideoSession videoSession = getVideoSessionByMode(VideoSession.VIDEO_MODE_VIDEORECORD);
        if (videoSession != null && !videoSession.isStartMediaMuxer()) {
            endVideoSession(videoSession, false, false);
        }
    }

    public void handleTakePicture(String path) {
        lastPhotoPath = path;
        if (currentIsGetPhotoVideoSession()) {
            showFullPhoto(path, true);
        } else if (takePhotoVideoSession != null) {
            endTakePhoto();
        }
    }

    public void openFullPhoto() {
        if (lastPhotoPath != null) {
            showFullPhoto(lastPhotoPath, false);
        }
    }

    private void showFullPhoto(String path, boolean needSelect) {
        ImageView_fullPhoto.setImageBitmap(AndroidUtil.getBitmap(path, AndroidUtil.getScreenWidthPixels(mainView), AndroidUtil.getScreenHeightPixels(mainView)));
        LinearLayout_selectPhoto.setVisibility(needSelect ? View.VISIBLE : View.GONE);
        RelativeLayout_fullPhoto.setVisibility(View.VISIBLE);
    }

    public void closeFullPhoto() {
        RelativeLayout_fullPhoto.setVisibility(View.GONE);
        ImageView_fullPhoto.setImageBitmap(null);
    }

    public void closePhoto() {
        endGetPhoto();
    }

    // ---- controls ----

    public void setSelectVideoSession(VideoSession videoSession) {
        if (videoSession == null || !videoSessionList.contains(videoSession)) {
            return;
        }
        selectVideoSession = videoSession;
        if (isMinimize) {
            cancelMinimizeVideo(false);
        } else {
            updateVideoView();
        }
    }

    public VideoSession getSelectVideoSession() {
        return selectVideoSession;
    }

    /**
     * Pausing applies to the audio recording of the selected session.
     */
    public void pauseVideoSession() {
        AudioSaveManager audioSaveManager = getSelectedAudioSaveManager();
        if (audioSaveManager != null) {
            audioSaveManager.setPause(!audioSaveManager.isPause());
            updateControlVideoBar();
        }
    }

    private AudioSaveManager getSelectedAudioSaveManager() {
        if (selectVideoSession == null) {
            return null;
        } else if (selectVideoSession.getMode() == VideoSession.VIDEO_MODE_AUDIORECORD) {
            return mainView.getAudioSaveManager();
        } else if (selectVideoSession.getMode() == VideoSession.VIDEO_MODE_PatrolAudio) {
            return mainView.getPatrolAudioSaveManager();
        }
        return null;
    }

    private boolean isSaving() {
        return mainView.getMediaMuxerManager().isSaving() || mainView.getAudioSaveManager().isSaving();
    }

    /**
     * The files of the running recording are marked important when they are closed.
     */
    public void markImportantVideo() {
        if (isSaving()) {
            isImportant = true;
            updateControlVideoBar();
        }
    }

    public boolean isImportant() {
        return isImportant;
    }

    public void notifyMediaMuxerStop() {
        VideoSession videoSession = getVideoSessionByMode(VideoSession.VIDEO_MODE_VIDEORECORD);
        if (videoSession != null && !mainView.getMediaMuxerManager().isSaving()) {
            videoSession.setStartMediaMuxer(false);
        }
        notifyAudioSaveStop();
    }

    public void notifyAudioSaveStop() {
        if (!isSaving()) {
            isImportant = false;
        }
        updateControlVideoBar();
    }

    public void convertCamera() {
        if (videoRecoderManager.isHasStartVideoRecord()) {
            videoRecoderManager.convertCamera();
        }
    }

    public void switchVideoSessionMute() {
        if (selectVideoSession != null) {
            selectVideoSession.setMute(!selectVideoSession.isMute());
            updateControlVideoBar();
        }
    }

    public void minimizeVideo() {
        isMinimize = true;
        showVideoView();
        updateVideoView();
    }

    public void cancelMinimizeVideo(boolean bringToFront) {
        isMinimize = false;
        if (bringToFront) {
            AndroidUtil.startMainActivity(mainView, mainView.getPackageName());
        }
        if (!videoSessionList.isEmpty()) {
            showVideoView();
            updateVideoView();
        }
    }

    public boolean isMinimize() {
        return isMinimize;
    }

    /**
     * Switches between tiles of all sessions and the selected session filling the view.
     */
    public void switchVideoSessionSize() {
        maxSizeVideoSession = maxSizeVideoSession == null && videoSessionList.size() > 1 ? selectVideoSession : null;
        updateVideoView();
    }

    /**
     * In a call the own picture and the other side's swap places.
     */
    public void clickPreviewSurfaceView() {
        if (isMinimize) {
            cancelMinimizeVideo(false);
        } else if (selectVideoSession != null && needCamera(selectVideoSession) && selectVideoSession.needCreateAVCDecoder()) {
            isSwitchPreview = !isSwitchPreview;
            updateVideoView();
        }
    }

    public void setResolution(int position) {
        String[] resolutions = mainView.getSettingManager().getVideoRecordResolution();
        if (position >= 0 && position < resolutions.length && videoRecoderManager.isHasStartVideoRecord()) {
            videoRecoderManager.updateResolution(Integer.valueOf(resolutions[position].replace("P", "")));
        }
    }

    public void updateSpinnerResolution() {
        if (mainView.getSettingManager() == null) {
            return;
        }
        String[] resolutions = mainView.getSettingManager().getVideoRecordResolution();
        if (Spinner_switchResolution.getAdapter() == null) {
            Spinner_switchResolution.setAdapter(new ArrayAdapter<String>(mainView, android.R.layout.simple_spinner_dropdown_item, resolutions));
        }
        int resolution = videoRecoderManager.getCurrentResolution();
        for (int i = 0; i < resolutions.length; i++) {
            if (resolutions[i].equals(resolution + "P")) {
                Spinner_switchResolution.setSelection(i);
            }
        }
    }

    public void notifyFlashStatusChange() {
        updateControlVideoBar();
    }

    public void updateNightVisionImageView() {
        updateControlVideoBar();
    }

    public void notifyCameraOpen(int cameraId) {
        updateSpinnerResolution();
        updateControlVideoBar();
    }

    public void notifyCameraRelease(int cameraId) {
        updateControlVideoBar();
    }

    public void notifyStartRecordVideo() {
        if (AndroidUtil.loadSharedPreferences(mainView, Constant.KeepScreenOnWhenVideo, Constant.getDefaultKeepScreenOnWhenVideo())) {
            mainView.keepScreenOn(Constant.KeepScreenOnFlag_Video);
        }
        updateControlVideoBar();
    }

    public void notifyStopRecordVideo() {
        mainView.cancelKeepScreenOn(Constant.KeepScreenOnFlag_Video);
        updateControlVideoBar();
    }

    public boolean needShowPreviewSurfaceView() {
        return videoRecoderManager.isHasStartVideoRecord();
    }

    public void updateControlVideoBar() {
        VideoSession videoSession = selectVideoSession;
        boolean camera = videoRecoderManager.isHasStartVideoRecord();
        LinearLayout_videoControl.setVisibility(isMinimize ? View.GONE : View.VISIBLE);
        setVisible(Button_accept, videoSession != null && videoSession.getStatus() == VideoSession.VIDEO_STATUS_RECEIVE);
        setVisible(Button_mute, videoSession != null && videoSession.isStartPlayAudio());
        setOn(Button_mute, videoSession != null && videoSession.isMute());
        setVisible(Button_camera, camera);
        setVisible(Button_flash, camera);
        setOn(Button_flash, DeviceManager.getInstance(getService()).isFlashOn());
        setVisible(Button_nightVision, camera && Config.isSupportNightVision());
        setOn(Button_nightVision, AndroidUtil.loadSharedPreferences(mainView, "NightVision", 0) != 0);
        setVisible(Button_takePhoto, camera);
        setVisible(Spinner_switchResolution, camera);
        AudioSaveManager audioSaveManager = getSelectedAudioSaveManager();
        setVisible(Button_pause, audioSaveManager != null);
        setOn(Button_pause, audioSaveManager != null && audioSaveManager.isPause());
        setVisible(Button_important, isSaving());
        setOn(Button_important, isImportant);
        updateTime();
    }

    private static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A switched-on control is written in yellow.
     */
    private static void setOn(Button button, boolean on) {
        button.setSelected(on);
        button.setTextColor(on ? Color.YELLOW : Color.WHITE);
    }

    /**
     * The status bar shows the selected session, how long it has been connected and, for received
     * audio, the share of lost packets.
     */
    private void updateTime() {
        VideoSession videoSession = selectVideoSession;
        if (videoSession == null) {
            return;
        }
        String text = videoSession.getUserName();
        if (videoSession.getConnectedTime() > 0) {
            text += "  " + AndroidUtil.formatAudioTime((System.currentTimeMillis() - videoSession.getConnectedTime()) / 1000);
        }
        int lost = videoSession.getAudioPacketLossCount();
        if (videoSession.getAudioPacketCount() > 0) {
            text += "  " + (lost * 100 / (lost + videoSession.getAudioPacketCount())) + "%";
        }
        TextView_videoTime.setText(text);
    }

    /**
     * Back closes a shown photo or minimizes the video view; the call key answers and the end-call
     * key ends the selected session.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_CALL) {
                acceptVideoSession();
            } else if (keyCode == KeyEvent.KEYCODE_ENDCALL) {
                endVideoSession();
            } else if (RelativeLayout_fullPhoto.getVisibility() == View.VISIBLE) {
                closeFullPhoto();
            } else {
                minimizeVideo();
            }
        }
        return true;
    }

    // ---- layout ----

    public void onStart() {
        if (!videoSessionList.isEmpty()) {
            showVideoView();
            updateVideoView();
        }
    }

    public void onStop() {
        updateVideoView();
    }

    public void onConfigurationChanged() {
        updateVideoView();
    }

    /**
     * Decoders move to the right surfaces, the camera follows, the sessions are sized and placed
     * as tiles (two a row upright, four across), and the small preview is shown where it helps.
     */
    public void updateVideoView() {
        if (videoSessionList.isEmpty()) {
            return;
        }
        for (VideoSession videoSession : videoSessionList) {
            videoSession.checkCloseAvcDecoder();
        }
        videoRecoderManager.switchSurface();
        int columns = AndroidUtil.getOrientation(mainView) == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
        int index = 0;
        for (VideoSession videoSession : videoSessionList) {
            videoSession.checkStartAvcDecoder();
            videoSession.updateVideoSessionViewSize();
            videoSession.updateSrufaceViewSize();
            videoSession.updateViewVisibility();
            View view = videoSession.getView();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            boolean isTile = videoSession.getSizeStatus() == SizeStatus.STATUS_MIDDLE;
            layoutParams.leftMargin = isTile ? index % columns * layoutParams.width : 0;
            layoutParams.topMargin = isTile ? index / columns * layoutParams.height : 0;
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(isTile && videoSession == selectVideoSession ? Color.rgb(0x1E, 0x5A, 0xA8) : Color.BLACK);
            if (isTile) {
                index++;
            }
        }
        if (getMaxSizeVideoSession() != null) {
            getMaxSizeVideoSession().getView().bringToFront();
        }
        VideoSession previewVideoSession = getPreviewVideoSession();
        boolean minimizePreview = isMinimize || !videoRecoderManager.isHasStartVideoRecord()
                || (previewVideoSession != null && !previewVideoSession.needCreateAVCDecoder());
        videoRecoderManager.setSizeStauts(minimizePreview ? SizeStatus.STATUS_MIN : SizeStatus.STATUS_MIDDLE);
        videoRecoderManager.updatePreviewSurfaceView();
    }

    public void reShowNewVideoView() {
        if (!videoSessionList.isEmpty()) {
            showVideoView();
            updateVideoView();
        }
    }

    public void addPreviewSurface() {
        View preview = (View) Surface_preview;
        if (preview.getParent() == null) {
            View_Video.addView(preview, View_Video.indexOfChild(RelativeLayout_main) + 1);
        }
    }

    public void removePreviewSurface() {
        AndroidUtil.removeView((View) Surface_preview);
    }

    public TextureViewInterface getPreviewSurface() {
        return Surface_preview;
    }

    /**
     * The session whose surface shows the own camera: the first session that sends its picture
     * without receiving one, or the selected call while the pictures are swapped.
     */
    public VideoSession getPreviewVideoSession() {
        if (isSwitchPreview && selectVideoSession != null && needCamera(selectVideoSession) && selectVideoSession.needCreateAVCDecoder()) {
            return selectVideoSession;
        }
        for (VideoSession videoSession : videoSessionList) {
            if (needCamera(videoSession) && !videoSession.needCreateAVCDecoder()) {
                return videoSession;
            }
        }
        return null;
    }

    public boolean needSwitchPreview() {
        return getPreviewVideoSession() != null;
    }

    /**
     * The minimized view shows only the selected session.
     */
    public VideoSession getMaxSizeVideoSession() {
        return isMinimize ? selectVideoSession : maxSizeVideoSession;
    }

    public int getVideoSessionViewCount() {
        return videoSessionList.size();
    }

    public View getFirstVideoSessionView() {
        VideoSession videoSession = getPreviewVideoSession() != null ? getPreviewVideoSession() : getFirstVideoSession();
        return videoSession != null ? videoSession.getView() : null;
    }

    private VideoSession getFirstVideoSession() {
        return videoSessionList.isEmpty() ? null : videoSessionList.get(0);
    }

    public int getStatusBarHeight() {
        return View_video_statusBar.getHeight();
    }

    /**
     * The controls lie under the picture upright; across they overlay it, so nothing is taken
     * from the width.
     */
    public int getBuKongQiuControlViewWith() {
        return 0;
    }

    public int getBuKongQiuControlViewHeight() {
        return LinearLayout_videoControl.getVisibility() == View.VISIBLE ? LinearLayout_videoControl.getHeight() : 0;
    }

    // ---- queries ----

    public VideoSession getVideoSession(long userId) {
        for (VideoSession videoSession : videoSessionList) {
            if (videoSession.getUserId() == userId) {
                return videoSession;
            }
        }
        return null;
    }

    public VideoSession getVideoSessionByMode(int mode) {
        for (VideoSession videoSession : videoSessionList) {
            if (videoSession.getMode() == mode) {
                return videoSession;
            }
        }
        return null;
    }

    public int getBidirectionalVideoSessionCount() {
        int count = 0;
        for (VideoSession videoSession : videoSessionList) {
            if (videoSession.isBidirectionalVideoSession()) {
                count++;
            }
        }
        return count;
    }

    public boolean existBidirectionalVideoSession() {
        return getBidirectionalVideoSessionCount() > 0;
    }

    public int getWaitingAcceptVideoSessionCount() {
        int count = 0;
        for (VideoSession videoSession : videoSessionList) {
            if (videoSession.getStatus() == VideoSession.VIDEO_STATUS_RECEIVE) {
                count++;
            }
        }
        return count;
    }

    public long getVoiceCallSessionUserId() {
        return voiceCallSessionUserId;
    }
}
