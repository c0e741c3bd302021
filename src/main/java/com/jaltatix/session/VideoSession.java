/*
 * Holds the state and on-screen tile of one audio/video session with one peer user, and routes
 * that session's incoming media into hardware decoders. Incoming video packets go through
 * decodeVideo, which strips a 4-byte timestamp and passes the payload to an AVCDecoder; audio
 * packets go through decodeAudio to an AACDecoder, which is created on the first accepted packet.
 * The AVC decoder draws either into this tile's own surface or into the manager's preview surface,
 * and realSurfaceType records which (0 or 1). checkStartAvcDecoder and checkCloseAvcDecoder move
 * the decoder between the two surfaces when the preview role changes. Sizing and label methods
 * dereference the widgets bound in setView, so setView must run before them, and close releases
 * both decoders and cancels pending surface callbacks.
 */
package com.jaltatix.session;

import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.entity.SizeStatus;
import com.jaltatix.entity.VideoFrame;
import com.jaltatix.entity.VideoSyncMark;
import com.jaltatix.manager.VideoSessionManager;
import com.jaltatix.util.AACDecoder;
import com.jaltatix.util.AVCDecoder;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.ByteUtil;
import com.jaltatix.util.DimenUtil;
import com.jaltatix.util.Log;
import com.jaltatix.view.MySurfaceView;
import com.jaltatix.view.TextureViewInterface;

public class VideoSession {

	//受话数据在内存中的id
	public static final int VIDEO_ID_UPLOAD = -1;
    public static final int VIDEO_ID_RECORDVIDEO = -2;
    public static final int VIDEO_ID_RECORDAUDIO = -3;
    public static final int VIDEO_ID_PREVIEW = -4;
    public static final int VIDEO_ID_GETPHOTO = -5;
	public   static final int VIDEO_ID_PATROLVIDEO=-6;
	public   static final int VIDEO_ID_PATROLAUDIO=-7;
    
    /**
     * Status values; setStatus stamps connectedTime only on the transition into
     * VIDEO_STATUS_CONNECTED.
     */
    public static final int VIDEO_STATUS_CLOSE=0;
    public static final int VIDEO_STATUS_SEND=1;
    public static final int VIDEO_STATUS_RECEIVE=2;
    public static final int VIDEO_STATUS_CONNECTED=3;
    
    /**
     * Direction values; the decode filters and needCreateAVCDecoder test only for
     * VIDEO_TYPE_RECEIVE and treat every other value as the sending side.
     */
    public static final int VIDEO_TYPE_SEND=1;
    public static final int VIDEO_TYPE_RECEIVE=2;
    
    /**
     * Mode codes, matched throughout to choose the icon, the status text, which packets are
     * decoded and whether an AVC decoder is built.
     */
    public static final int VIDEO_MODE_FUN=13; //视频调度
    public static final int VIDEO_MODE_MONITOR=12; //视频监控
    public static final int VIDEO_MODE_AUDIO=11; //语音通话
    public static final int VIDEO_MODE_CALL=10; //视频通话
    public static final int VIDEO_MODE_DISTRIBUTE=14; //上传视频分发
    public static final int VIDEO_MODE_UPLOAD_TOUSER=15; //上传视频受话
    public static final int VIDEO_MODE_HANDFREE=16; //视频通话免提
    public static final int VIDEO_MODE_UPLOAD=17; //上传视频
	public static final int VIDEO_MODE_VIDEORECORD=21; //录像
	public static final int VIDEO_MODE_PatrolVideo=27; //录像
	public static final int VIDEO_MODE_PREVIEW=24; //预览
	public static final int VIDEO_MODE_AUDIORECORD=23; //录音
	public static final int VIDEO_MODE_PatrolAudio=28; //录音
	public static final int VIDEO_MODE_GETPHOTO=25; //拍照

	public static final int VIDEO_MODE_VOICECALL=26; //语音对讲

    public static final int VIDEO_REPLY_REFUSE=0; //拒绝
    public static final int VIDEO_REPLY_ACCEPT=1; //接受
    public static final int VIDEO_REPLY_DISTRIBUTE=2; //分发
    
    public static final String TAG = VideoSession.class.getSimpleName();
    
    private MainView mainView;
    private long userId;
    private String userName;
    private int mode;
    /**
     * Starts as CLOSE but is always overwritten by the constructor argument.
     */
    private int status=VideoSession.VIDEO_STATUS_CLOSE; //1正在外呼,2正在振铃
    private int type; //1发起,2受话
    private VideoSessionManager videoSessionManager;
 
    private ImageView ImageView_videoCenter;
    private TextView TextView_videoName;
    private TextView TextView_videoInfo;
    private TextView TextView_videoCenterName;
    
    /**
     * At runtime this is either a MySurfaceView (a SurfaceView) or a TextureView, and every use
     * casts to one of the two; its surface is the decoder target while realSurfaceType is 0.
     */
    private TextureViewInterface Surface_videoSession;

    private View sessionView;
    /**
     * Written by updateVideoSessionViewSize with a SizeStatus value; updateViewVisibility keeps
     * the labels visible for STATUS_MIDDLE.
     */
    private int sizeStatus;

    private AVCDecoder avcDecoder;
    private AACDecoder aacDecoder;
    /**
     * Decoder output size from handleAVCDecodeOut, 0 until the first format arrives; a positive
     * width makes updateSrufaceViewSize choose the normal size.
     */
    private int lastOutWidth;
    private int lastOutHeight;
    private VideoSyncMark videoSyncMark = new VideoSyncMark();
    /**
     * Becomes true only when startPlayVideo runs while a decoder exists, so frames that arrive
     * before a surface is ready leave it false.
     */
    private boolean isStartPlayVideo = false;
    private boolean isStartPlayAudio = false;
    private boolean isMute = false;
    private long connectedTime;
    private boolean startMediaMuxer=false;
    /**
     * -1 means no AVC decoder, 0 means decoding into this tile's surface, 1 means decoding into
     * the manager's preview surface.
     */
    private int realSurfaceType=-1;
    /**
     * Set while a surface remove/re-add cycle is pending; cleared in onSurfaceCreated, and close
     * clears the recorder's pending flag if it is still set.
     */
    private boolean isWaitingForSurfaceTextureAvailable=false;

    /**
     * Single instances, so removeCallbacks can cancel an earlier post of the same runnable before
     * posting again.
     */
    private RemoveSurfaceCallback removeSurfaceCallback = new RemoveSurfaceCallback();
    private AddSurfaceCallback addSurfaceCallback = new AddSurfaceCallback();
    private boolean needVoiceWhenStart=true;
    private int sceneType = SceneType_Default;

    /**
     * Loss and packet counters, updated only on the non-AAC audio path; lastAudioPacketNumber
     * starts at 0.
     */
    private int audioPacketLossCount;
    private int audioPacketCount;
    private int lastAudioPacketNumber;
    private int totalSecond;

    /**
     * Public mutable statics; this class only stores and returns the chosen scene type.
     */
    public static int SceneType_Default = 0;
    public static int SceneType_Message = 1;
    public static int SceneType_Patrol = 2;

    /**
     * Only stores values; no widgets or decoders exist until setView and the surface callbacks
     * run.
     */
    public VideoSession(MainView mainView, VideoSessionManager videoSessionManager, long userId, String userName, boolean _startMediaMuxer, int mode, int status, int type,boolean _needVoiceWhenStart) {
        this.userId = userId;
        this.userName = userName;
        this.mode = mode;
        this.status = status;
        this.type = type;
        startMediaMuxer = _startMediaMuxer;
        this.mainView = mainView;
        this.videoSessionManager = videoSessionManager;
        this.needVoiceWhenStart = _needVoiceWhenStart;
    }

    /**
     * True for the two call modes, hands-free and voice call; every other mode is one-way.
     */
    public boolean isBidirectionalVideoSession(){
        return mode== VideoSession.VIDEO_MODE_AUDIO
                ||mode== VideoSession.VIDEO_MODE_CALL
                ||mode== VideoSession.VIDEO_MODE_HANDFREE
                || mode==VideoSession.VIDEO_MODE_VOICECALL;
    }

    /**
     * Marks the session closed before releasing the decoders. Both runnables are then cancelled,
     * so a queued remove/add cannot touch the views afterwards. If a surface cycle was still
     * waiting, the recorder's pending-start flag is cleared here because onSurfaceCreated will not
     * clear it.
     */
    public void close() {
        Log.e(TAG, "close");
        status = VideoSession.VIDEO_STATUS_CLOSE;
        closeAACDecoder();
        closeAvcDecoder();

        mainView.getHandler().removeCallbacks(removeSurfaceCallback);
        mainView.getHandler().removeCallbacks(addSurfaceCallback);
        Log.e("close", "isWaitingForSurfaceTextureAvailable:" + isWaitingForSurfaceTextureAvailable);
        if (isWaitingForSurfaceTextureAvailable) {
            mainView.getVideoRecoderManager().setHasPostStartVideoRecord(false);
        }
    }

    /**
     * Resets realSurfaceType to -1 only when a decoder existed, so a second call does nothing;
     * decodeVideo then skips frames until a new decoder is built.
     */
    public void closeAvcDecoder() {
        Log.e(TAG, "closeAvcDecoder");
        Log.e(TAG, "avcDecoder:" + avcDecoder);
        if (avcDecoder != null) {
            avcDecoder.close();
            avcDecoder = null;
            realSurfaceType = -1;
        }
    }

    /**
     * Releases and drops the AAC decoder, and a second call does nothing; isStartPlayAudio is not
     * reset here.
     */
    public void closeAACDecoder() {
        Log.e(TAG, "closeAACDecoder");
        if (aacDecoder != null) {
            aacDecoder.close();
            aacDecoder = null;
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStatus() {
        return status;
    }

    /**
     * connectedTime is stamped only when moving from any other status into CONNECTED, so repeating
     * CONNECTED keeps the first stamp. In VIDEORECORD mode without a running muxer it is set to 0
     * instead, and setStartMediaMuxer(true) stamps it later. The label text is refreshed after the
     * field changes.
     */
    public void setStatus(int status) {
        Log.e(TAG, "setStatus:" + status);
        if(this.status!=VideoSession.VIDEO_STATUS_CONNECTED&&status==VideoSession.VIDEO_STATUS_CONNECTED)
        {
            if(mode==VideoSession.VIDEO_MODE_VIDEORECORD&&!startMediaMuxer)
            {
                connectedTime=0;
            }
            else
            {
                connectedTime=System.currentTimeMillis();
            }
        }
        this.status = status;
        updateStatusInfo();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public View getView() {
        return sessionView;
    }

    /**
     * The user id as decimal text, e.g. 1024 becomes "1024".
     */
    public String getTag() {
        return userId + "";
    }

    public VideoSyncMark getVideoSyncMark() {
        return videoSyncMark;
    }

    public void setVideoSyncMark(VideoSyncMark videoSyncMark) {
        this.videoSyncMark = videoSyncMark;
    }

    /**
     * Binds the child widgets by id and tags the surface view with this session so code holding
     * only the view can reach it. It registers the surface listener that matches the concrete view
     * class, and both listeners end in onSurfaceCreated.
     */
    public void setView(View view) {
        Log.e(TAG, "setView");
        sessionView = view;

        Surface_videoSession = (TextureViewInterface) view.findViewById(R.id.Surface_videoSession);
        ImageView_videoCenter = (ImageView) view.findViewById(R.id.ImageView_videoCenter);
        TextView_videoName = (TextView) view.findViewById(R.id.TextView_videoName);
        TextView_videoInfo = (TextView) view.findViewById(R.id.TextView_videoInfo);
        TextView_videoCenterName = (TextView) view.findViewById(R.id.TextView_videoCenterName);

        ((View) Surface_videoSession).setTag(this);
        ((View) Surface_videoSession).setVisibility(View.VISIBLE);

        if (Surface_videoSession instanceof SurfaceView) {
            ((MySurfaceView) Surface_videoSession).getSuperHolder().addCallback(new SurfaceViewListener());
        } else if (Surface_videoSession instanceof TextureView) {
            ((TextureView) Surface_videoSession).setSurfaceTextureListener(new TextureViewSurfaceTextureListener());
        }

        // Until setStartMediaMuxer(true) relabels it, a recording session without a muxer shows
        // the TakePhoto text instead of the user name.
        if(mode==VideoSession.VIDEO_MODE_VIDEORECORD&&!startMediaMuxer){
            TextView_videoCenterName.setText(mainView.getString(R.string.TakePhoto));
        }
        else
        {
            TextView_videoCenterName.setText(userName);
        }
        TextView_videoName.setText(userName);
        TextView_videoName.setVisibility(View.GONE);

        // The first matching group decides the icon: local audio capture, local video capture or
        // preview, then the call modes, then the remaining modes by direction. The direction
        // mapping is mirrored: a sender's FUN/MONITOR gets the monitor icon and a receiver's gets
        // the upload icon, while upload modes swap the other way. If nothing matches, the id stays
        // 0.
        int imageResource=0;

        if(mode==VideoSession.VIDEO_MODE_AUDIORECORD||getMode()==VideoSession.VIDEO_MODE_PatrolAudio){
            imageResource=R.drawable.session_record_audio;
        }
		else if(mode==VideoSession.VIDEO_MODE_VIDEORECORD||getMode()==VideoSession.VIDEO_MODE_GETPHOTO||getMode()==VideoSession.VIDEO_MODE_PatrolVideo||getMode()==VideoSession.VIDEO_MODE_PREVIEW){
            imageResource=R.drawable.session_record_video;
        }
		else if(mode==VideoSession.VIDEO_MODE_AUDIO||mode==VideoSession.VIDEO_MODE_VOICECALL||mode==VideoSession.VIDEO_MODE_CALL||mode==VideoSession.VIDEO_MODE_HANDFREE){
            imageResource=R.drawable.session_user;
        }
		else if(type== VideoSession.VIDEO_TYPE_SEND){
            if(mode==VideoSession.VIDEO_MODE_FUN||mode==VideoSession.VIDEO_MODE_MONITOR){ //视频监控
                imageResource=AndroidUtil.getDrawableResourceId("session_monitor");
            }
            else if(mode==VideoSession.VIDEO_MODE_UPLOAD||mode==VideoSession.VIDEO_MODE_UPLOAD_TOUSER){
                imageResource=AndroidUtil.getDrawableResourceId("session_upload_video");
            }
        }else{
            if(mode==VideoSession.VIDEO_MODE_DISTRIBUTE||mode==VideoSession.VIDEO_MODE_UPLOAD||mode==VideoSession.VIDEO_MODE_UPLOAD_TOUSER){
                imageResource=AndroidUtil.getDrawableResourceId("session_monitor");
            }
            else if(mode==VideoSession.VIDEO_MODE_FUN||mode==VideoSession.VIDEO_MODE_MONITOR){ //视频监控
                imageResource=AndroidUtil.getDrawableResourceId("session_upload_video");
            }
        }

        ImageView_videoCenter.setImageResource(imageResource);

        updateStatusInfo();
        updateViewVisibility();
    }

    /**
     * Drops packets for the audio-only modes, for FUN/MONITOR on the receiving side and for the
     * upload modes on the sending side. These are the same cases in which needCreateAVCDecoder
     * builds no decoder.
     */
    public void decodeVideo(byte[] buffer)
    {
        Log.e(TAG, "decodeVideo");
        if(mode==VideoSession.VIDEO_MODE_AUDIO||mode==VideoSession.VIDEO_MODE_VOICECALL)
        {
            return;
        }

        if(type==VideoSession.VIDEO_TYPE_RECEIVE)
        {
            if(mode==VideoSession.VIDEO_MODE_FUN||mode==VideoSession.VIDEO_MODE_MONITOR) //视频监控
            {
                return;
            }
        }
        else {
            if(mode==VideoSession.VIDEO_MODE_UPLOAD||mode==VideoSession.VIDEO_MODE_UPLOAD_TOUSER)
            {
                return;
            }
        }


        // startPlayVideo only sets the flag when a decoder exists, so this call repeats on every
        // packet until one does.
        if(!isStartPlayVideo)
        {
            startPlayVideo();
            updateViewVisibility();
        }

        // Without a decoder the packet is dropped, and the length check keeps the 4-byte header
        // copy from throwing.
        if(avcDecoder!=null){
            if(buffer==null||buffer.length<4)
            {
                Log.e(TAG, "decodeVideo: packet too short");
                return;
            }
            byte[] presentationTimeUsBuffer = new byte[4];
            System.arraycopy(buffer, 0, presentationTimeUsBuffer, 0, 4);
            // The first 4 bytes, read through bytes2IntReverse, are taken as 90 ticks per
            // millisecond and scaled to microseconds. For example, 180000 ticks gives 2000 ms,
            // which gives 2,000,000 us. The integer division truncates, so 45 ticks gives 0.
            long presentationTimeUs=ByteUtil.bytes2IntReverse(presentationTimeUsBuffer,0)/90*1000L;
            Log.e(TAG, "AVC presentationTimeUs:"+presentationTimeUs);

            // The decoder receives only the bytes after the timestamp, copied into a fresh array.
            byte[] header = new byte[buffer.length-4];
            System.arraycopy(buffer, 4, header, 0, header.length);
            VideoFrame videoFrame=new VideoFrame();
            videoFrame.data=header;
            videoFrame.presentationTimeUs=presentationTimeUs;

		  	Log.e(TAG, "decodeAVC");
            avcDecoder.decodeAVC(videoFrame);
        }
    }

    /**
     * Reads the decoder's new output size and records it before posting to the main handler,
     * because the manager's view updates must run on that thread.
     */
    public void handleAVCDecodeOut(final MediaFormat outputFormat){
        Log.e(TAG, "handleAVCDecodeOut begin");
        Log.e("handleAVCDecodeOut", "colorFormat:"+outputFormat.getInteger("color-format"));

        final int outWidth = outputFormat.getInteger("width"); // 视频宽
        final int outHeight = outputFormat.getInteger("height"); // 视频高

        Log.e("handleAVCDecodeOut", "outWidth:" + lastOutWidth);
        Log.e("handleAVCDecodeOut", "outHeight:" + lastOutHeight);

        // Compares against the previous size before overwriting it. A first 1280x720 format
        // against 0x0 triggers a relayout; the same size reported again does not.
        final boolean needUpdateVideoView = lastOutWidth != outWidth
                || lastOutHeight != outHeight;
        lastOutWidth = outWidth;
        lastOutHeight = outHeight;

        mainView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The resolution spinner is refreshed only when this session is the selected one.
                if (videoSessionManager.getSelectVideoSession() == VideoSession.this) {
                    videoSessionManager.updateSpinnerResolution();
                }

                if (needUpdateVideoView) {
                    videoSessionManager.updateVideoView();
                }
            }
        });

        Log.e(TAG, "handleAVCDecodeOut end");
    }

    /**
     * Checks run in order: an activity that is not started and a minimized manager both shrink the
     * view to 1x1. The normal size is used when this session is the switched preview or a decoded
     * width is known; otherwise the view stays 1x1 until frames arrive.
     */
    public void updateSrufaceViewSize() {
        Log.e(TAG, "updateSrufaceViewSize");

        if (Surface_videoSession == null) {
            return;
        } else {
            if (!mainView.isStart()) {
                Log.e(TAG, "updateSrufaceViewSize:minimizeSurfaceViewSize");
                minimizeSurfaceViewSize();
            } else if (videoSessionManager.isMinimize()) {
                Log.e(TAG, "updateSrufaceViewSize:minimizeSurfaceViewSize");
                minimizeSurfaceViewSize();
            } else if ((videoSessionManager.needSwitchPreview() && this == videoSessionManager.getPreviewVideoSession()) || lastOutWidth > 0) {
                Log.e(TAG, "updateSrufaceViewSize:normalSurfaceViewSize");
                normalSurfaceViewSize();
            } else {
                Log.e(TAG, "updateSrufaceViewSize:minimizeSurfaceViewSize");
                minimizeSurfaceViewSize();
            }
        }
    }

    /**
     * Fits the video into the tile while keeping its aspect ratio. The screen area loses the
     * control panel along its width in landscape or along its height in portrait.
     */
    private void normalSurfaceViewSize() {
        Log.e(TAG, "normalSurfaceViewSize");
        int screenWidth = AndroidUtil.getScreenWidthPixels(mainView);
        int screenHeight = AndroidUtil.getScreenHeightPixels(mainView);

        if(AndroidUtil.getOrientation(mainView)== Configuration.ORIENTATION_LANDSCAPE)
        {
            if(videoSessionManager.getBuKongQiuControlViewWith()>0)
            {
                screenWidth -= videoSessionManager.getBuKongQiuControlViewWith();
            }
        }
        else
        {
            if(videoSessionManager.getBuKongQiuControlViewHeight()>0)
            {
                screenHeight -= videoSessionManager .getBuKongQiuControlViewHeight();
            }
        }
        ViewGroup.LayoutParams layoutParams = sessionView.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so a match-parent tile takes the screen width
        // and the screen height minus the status bar.
        int parentWidth = (layoutParams.width == -1) ? screenWidth : layoutParams.width;
        int parentHeight = (layoutParams.height == -1) ? screenHeight-videoSessionManager.getStatusBarHeight(): layoutParams.height;
        // A 3 dp border is used unless the tile spans the full width or is the 1-pixel minimized
        // tile.
        int padding=DimenUtil.dip2px(mainView, 3.0F);

        Log.e(TAG, "normalSurfaceViewSize:screenWidth:" + screenWidth);
        Log.e(TAG, "normalSurfaceViewSize:parentWidth:" + parentWidth);

        if (parentWidth == screenWidth) {
            //全屏
            padding=0;
        }
        else {
            if(parentWidth==1)
            {
                padding=0;
            }
        }

        // The preview session sizes itself by the recorder's capture size, and every other session
        // by the decoded size; if either dimension is 0, nothing is resized.
        int videoWidth;
        int videoHeight;
        if(videoSessionManager.needSwitchPreview()&& this==videoSessionManager.getPreviewVideoSession())
        {
            videoWidth=mainView.getVideoRecoderManager().getWidth();
            videoHeight=mainView.getVideoRecoderManager().getHeight();
        }
        else
        {
            videoWidth=lastOutWidth;
            videoHeight=lastOutHeight;
        }

        Log.e(TAG, "normalSurfaceViewSize:outWidth:" + videoWidth);
        Log.e(TAG, "normalSurfaceViewSize:outHeight:" + videoHeight);

        if (videoWidth > 0 && videoHeight > 0) {
            sessionView.setPadding(padding,padding,padding,padding);

            // Fits by width first, then by height if the result is too tall. A parent of 1080x1800
            // with 1280x720 video gives a height of 607 and a width of 1080. A parent of 1080x1700
            // with 720x1280 video gives a height of 1920, which is over 1700, so the width becomes
            // 720*1700/1280 = 956 and the height 1700.
            int new_height = parentWidth * videoHeight / videoWidth;

            Log.e(TAG, "normalSurfaceViewSize:new_height:" + new_height );
            Log.e(TAG, "normalSurfaceViewSize:maxHeight:" + parentHeight);

            int new_width;
            if (new_height > parentHeight) {
                new_width = videoWidth * parentHeight / videoHeight;
                new_height = parentHeight;
            } else {
                new_width = parentWidth;
            }

            Log.e(TAG, "normalSurfaceViewSize:new_width:" + new_width);
            Log.e(TAG, "normalSurfaceViewSize:new height:" + new_height);

            Log.e(TAG, "normalSurfaceViewSize:parentWidth:" + parentWidth);
            Log.e(TAG, "normalSurfaceViewSize:parentHeight:" + parentHeight);

            // When center-crop applies, a TextureView keeps the full parent size and a matrix
            // crops the picture. Otherwise any earlier transform is cleared so the plain fit below
            // is not distorted by it.
            if (Surface_videoSession instanceof TextureView) {
                if (Config.needSetCenterCropScaleType(parentWidth, parentHeight, new_width)) {
                    float viewWidth=new_width;
                    float viewHeight=new_height;
                    float drawableWidth=parentWidth;
                    float drawableHeight=parentHeight;

                    Matrix matrix =new Matrix();
                    // The matrix applies the scale first, then the translate, then the post-scale.
                    // Content of parent size is squeezed to the fitted size, centered, then
                    // enlarged about the parent center by the larger ratio until it covers the
                    // parent. For a parent of 1080x1700 with a fit of 956x1700, the scale factor
                    // is 1080/956 ≈ 1.13, so the width fills 1080 and the height overflows to
                    // about 1920 and is cropped.
                    float mScale = Math.max(drawableWidth / viewWidth, drawableHeight / viewHeight);

                    matrix.preTranslate((parentWidth - new_width) / 2, (parentHeight - new_height) / 2);
                    matrix.preScale(viewWidth / drawableWidth, viewHeight / drawableHeight);
                    matrix.postScale(mScale, mScale, parentWidth / 2, parentHeight / 2);

                    Log.e(TAG, "normalSurfaceViewSize:setTransform");
                    ((TextureView) Surface_videoSession).setTransform(matrix);
                    ((TextureView) Surface_videoSession).postInvalidate();

                    ViewGroup.LayoutParams surfaceViewLayoutParams = ((View) Surface_videoSession).getLayoutParams();

                    // Resizing only when the params differ avoids extra layout passes; the return
                    // skips the plain fit below.
                    if (surfaceViewLayoutParams.width != parentWidth
                            || surfaceViewLayoutParams.height != parentHeight) //宽高显示没有问题，单大小没有调整至最准确
                    {
                        AndroidUtil.updateViewSize(((View) Surface_videoSession), parentWidth, parentHeight);
                    }

                    return;
                } else {

                    ((TextureView) Surface_videoSession).setTransform(null);
                }
            }


            Log.e(TAG, "normalSurfaceViewSize:new_width:" + new_width);
            Log.e(TAG, "normalSurfaceViewSize:new height:" + new_height);

            // Plain fit: the surface view itself takes the fitted size, again only when it
            // changed.
            ViewGroup.LayoutParams layoutParamsTemp = ((View) Surface_videoSession).getLayoutParams();

            if (layoutParamsTemp.width != new_width
                    || layoutParamsTemp.height != new_height) //宽高显示没有问题，单大小没有调整至最准确
            {
                AndroidUtil.updateViewSize(((View) Surface_videoSession), new_width, new_height);
            }

        }
    }

    /**
     * Shrinks the surface view to 1x1 pixel rather than hiding it.
     */
    public void minimizeSurfaceViewSize() {
        Log.e(TAG, "minimizeSurfaceViewSize");
        AndroidUtil.updateViewSize(((View) Surface_videoSession), 1, 1);
    }

    /**
     * Builds a new decoder on every call; decodeAudio calls this only while isStartPlayAudio is
     * false.
     */
    public void startPlayAudio() {
        Log.e(TAG, "startPlayAudio");
        aacDecoder = new AACDecoder(mainView, this);
        isStartPlayAudio = true;
    }

    public void startPlayVideo() {
        Log.e(TAG, "startPlayVideo");
        if (avcDecoder != null) {
            isStartPlayVideo = true;
        }
    }

    /**
     * Uses the same direction filters as decodeVideo, but does not drop anything for the
     * audio-only modes.
     */
    public void decodeAudio(byte[] buffer, boolean isAAC) {
        Log.e(TAG, "decodeAudio");
        if(type==VideoSession.VIDEO_TYPE_RECEIVE)
        {
            if(mode==VideoSession.VIDEO_MODE_FUN||mode==VideoSession.VIDEO_MODE_MONITOR) //视频监控
            {
                return;
            }
        }

        else {
            if(mode==VideoSession.VIDEO_MODE_UPLOAD||mode==VideoSession.VIDEO_MODE_UPLOAD_TOUSER)
            {
                return;
            }
        }



        // The decoder is started before the length check, so even a short first packet creates it.
        if (!isStartPlayAudio) {
            startPlayAudio();
            if (videoSessionManager.getSelectVideoSession() == this) {
                videoSessionManager.updateControlVideoBar();
            }
        }
        // An AAC packet needs its 4-byte timestamp, and a raw packet needs its 12-byte header,
        // before any copy is made.
        if (buffer == null || buffer.length < (isAAC ? 4 : 12)) {
            Log.e(TAG, "decodeAudio: packet too short");
            return;
        }
        if (isAAC) {
            byte[] presentationTimeUsBuffer = new byte[4];
            System.arraycopy(buffer, 0, presentationTimeUsBuffer, 0, 4);
            // The reversed 4-byte timestamp is divided by 8 and scaled by 1000. For example, 16000
            // gives 2000 and then 2,000,000 us.
            long presentationTimeUs = ByteUtil.bytes2IntReverse(presentationTimeUsBuffer, 0) / 8 * 1000L;
            Log.e(TAG, "AAC presentationTimeUs:" + presentationTimeUs);

            byte[] header = new byte[buffer.length - 4];
            System.arraycopy(buffer, 4, header, 0, header.length);
            VideoFrame videoFrame = new VideoFrame();
            videoFrame.data = header;
            videoFrame.presentationTimeUs = presentationTimeUs;

            Log.e(TAG, "decodeAAC");

            aacDecoder.decodeAAC(videoFrame);
        } else {
            // Raw layout: bytes 2-3 hold the packet number, bytes 4-7 the timestamp, bytes 8-11 a
            // source value that is only logged, and the payload starts at 12; bytes 0-1 are not
            // read.
            short audioPacketNumber=ByteUtil.bytes2Short(buffer, 2);
            Log.e(TAG, "audioPacketNumber:" + audioPacketNumber);
            // Only a forward gap counts as loss: a last number of 10 followed by 14 adds 3. A
            // duplicate, a reordered packet or a wrap of the signed short adds nothing. Because
            // the counter starts at 0, a first packet numbered 5 counts 4.
            if(audioPacketNumber>lastAudioPacketNumber+1){
                int lossNumber=audioPacketNumber-(lastAudioPacketNumber+1);
                Log.e(TAG, "lossNumber:" + lossNumber);
                audioPacketLossCount+=lossNumber;
            }
            lastAudioPacketNumber=audioPacketNumber;
            audioPacketCount++;

            byte[] srcBuffer = new byte[4];
            System.arraycopy(buffer, 8, srcBuffer, 0, 4);
            int src=ByteUtil.bytes2Int(srcBuffer, 0);
            Log.e(TAG, "src:" + src);

            byte[] presentationTimeUsBuffer = new byte[4];
            System.arraycopy(buffer, 4, presentationTimeUsBuffer, 0, 4);
            // This timestamp is read with bytes2Int rather than the reversed form used on the AAC
            // path, then divided by 8 and scaled by 1000 in the same way.
            long presentationTimeUs = ByteUtil.bytes2Int(presentationTimeUsBuffer, 0) / 8 * 1000L;

            byte[] audio = new byte[buffer.length - 12];
            System.arraycopy(buffer, 12, audio, 0, audio.length);

            VideoFrame videoFrame = new VideoFrame();
            videoFrame.data = audio;
            videoFrame.presentationTimeUs = presentationTimeUs;

            aacDecoder.decodeAAC(videoFrame);
        }
    }

    /**
     * Requires an existing AAC decoder, meaning startPlayAudio has run.
     */
    public void restartMediaCodec() {
        Log.e(TAG, "restartMediaCodec");
        aacDecoder.restartMediaCodec();
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    /**
     * Does nothing before setView has bound the info label.
     */
    public void updateStatusInfo() {
        Log.e(TAG, "updateStatusInfo");
        if(TextView_videoInfo!=null)
        {
            String statusInfo=getStatusInfo();
            TextView_videoInfo.setText(statusInfo);
        }
    }

    /**
     * Preview mode wins regardless of status. Otherwise the text depends on the status, then on
     * the mode, and null is returned for CLOSE or any status or mode not listed.
     */
    private String getStatusInfo(){
        String value;

        if(getMode()==VideoSession.VIDEO_MODE_PREVIEW){
            return mainView.getString(R.string.Preview);
        }

        if(getStatus()==VideoSession.VIDEO_STATUS_SEND)
        {
            if(getMode()==VideoSession.VIDEO_MODE_CALL||getMode()==VideoSession.VIDEO_MODE_HANDFREE||getMode()==VideoSession.VIDEO_MODE_AUDIO||mode==VideoSession.VIDEO_MODE_VOICECALL){
                value=mainView.getString(R.string.WaiteVideoInvite);
            }
            else {
                value=mainView.getString(R.string.Connecting);
            }
        }
        else if(getStatus()==VideoSession.VIDEO_STATUS_RECEIVE){

            // The label is formatted with an empty name. When Config.VersionType equals 342, the
            // text is also spoken with the user's name, and this repeats on every refresh while
            // the session is ringing.
            if(getMode()==VideoSession.VIDEO_MODE_CALL||getMode()==VideoSession.VIDEO_MODE_HANDFREE){
                value=String.format(mainView.getString(R.string.InviteYou),"");
                if(Config.VersionType==342)
                {
                    mainView.getService().voice(String.format(mainView.getString(R.string.InviteYou), userName),true,1);
                }
            }

            else if(getMode()==VideoSession.VIDEO_MODE_AUDIO||mode==VideoSession.VIDEO_MODE_VOICECALL){
                value=String.format(mainView.getString(R.string.InviteYouAudio),"");
                if(Config.VersionType==342)
                {
                    mainView.getService().voice(String.format(mainView.getString(R.string.InviteYouAudio), userName),true,1);
                }
            }
            else if(getMode()==VideoSession.VIDEO_MODE_DISTRIBUTE){
                value=String.format(mainView.getString(R.string.VideoDistribute),"");
            }
            else {
                value=mainView.getString(R.string.Connecting);
            }
        }
        else if(getStatus()==VideoSession.VIDEO_STATUS_CONNECTED){
            if(getMode()==VideoSession.VIDEO_MODE_CALL||getMode()==VideoSession.VIDEO_MODE_HANDFREE){
                value=mainView.getString(R.string.videoChat);
            }
            else if(getMode()==VideoSession.VIDEO_MODE_AUDIO||mode==VideoSession.VIDEO_MODE_VOICECALL){
                value=mainView.getString(R.string.VoiceCall);
            }
			else if(getMode()==VideoSession.VIDEO_MODE_AUDIORECORD
					||getMode()==VideoSession.VIDEO_MODE_UPLOAD
					||getMode()==VideoSession.VIDEO_MODE_VIDEORECORD
					||getMode()==VideoSession.VIDEO_MODE_PatrolVideo
					||getMode()==VideoSession.VIDEO_MODE_PatrolAudio
					||getMode()==VideoSession.VIDEO_MODE_GETPHOTO){
                // The local recording and upload modes show no text once connected.
                value="";
            }
            else if(getMode()==VideoSession.VIDEO_MODE_FUN){
                value=mainView.getString(R.string.VideoCall);
            }
            else if(getMode()==VideoSession.VIDEO_MODE_MONITOR){
                value=mainView.getString(R.string.VideoMonitor);
            }
            else if(getMode()==VideoSession.VIDEO_MODE_UPLOAD_TOUSER){
                value=mainView.getString(R.string.VideoUpload);
            }
            else if(getMode()==VideoSession.VIDEO_MODE_DISTRIBUTE){
                value=mainView.getString(R.string.VideoDistribute);
            }
            else {
                value=null;
            }
        }
        else{
            value=null;
        }
        Log.i(TAG, "getStatusInfo:" + value);
        return value;
    }

    /**
     * Resizes the whole tile, then re-lays out the labels, whose placement depends on whether the
     * tile spans the screen width.
     */
    public void updateViewSize(int viewWidth, int viewHeight) {
        Log.e(TAG, "updateViewSize");
        AndroidUtil.updateViewSize(sessionView, viewWidth, viewHeight);
        updateCenterView();
    }

    /**
     * Net effect: a middle-size tile always shows both labels. Any other tile hides them while
     * video plays or while it is the switched preview on a non-UAV build, and shows them
     * otherwise. The center icon follows the same rule without the middle-size exception. A
     * non-null sessionView implies setView has bound the labels.
     */
    public void updateViewVisibility() {
        Log.e(TAG, "updateViewVisibility");
        if(sessionView==null)
        {
            return;
        }
        if(sizeStatus==SizeStatus.STATUS_MIDDLE)
        {
            TextView_videoCenterName.setVisibility(View.VISIBLE);
            TextView_videoInfo.setVisibility(View.VISIBLE);
        }
        else
        {
            if(isStartPlayVideo)
            {
                if(videoSessionManager.needSwitchPreview()&&this==videoSessionManager.getPreviewVideoSession()&&!Config.isUAVVersion())
                {
                    TextView_videoCenterName.setVisibility(View.GONE);
                    TextView_videoInfo.setVisibility(View.GONE);

                }
                else
                {
                    TextView_videoCenterName.setVisibility(View.GONE);
                    TextView_videoInfo.setVisibility(View.GONE);
                }
            }
            else
            {
                if(videoSessionManager.needSwitchPreview()&&this==videoSessionManager.getPreviewVideoSession()&&!Config.isUAVVersion())
                {
                    TextView_videoCenterName.setVisibility(View.GONE);
                    TextView_videoInfo.setVisibility(View.GONE);
                }
                else
                {
                    TextView_videoCenterName.setVisibility(View.VISIBLE);
                    TextView_videoInfo.setVisibility(View.VISIBLE);
                }
            }
        }

        if(isStartPlayVideo)
        {
            if(videoSessionManager.needSwitchPreview()&&this==videoSessionManager.getPreviewVideoSession()&&!Config.isUAVVersion())
            {
                ImageView_videoCenter.setVisibility(View.GONE);
            }
            else
            {
                ImageView_videoCenter.setVisibility(View.GONE);
            }
        }
        else
        {
            if(videoSessionManager.needSwitchPreview()&&this==videoSessionManager.getPreviewVideoSession()&&!Config.isUAVVersion())
            {
                ImageView_videoCenter.setVisibility(View.GONE);
            }
            else
            {
                ImageView_videoCenter.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isStartPlayVideo() {
        return isStartPlayVideo;
    }

    public void setStartPlayVideo(boolean isStartPlayVideo) {
        this.isStartPlayVideo = isStartPlayVideo;
    }

    public boolean isStartPlayAudio() {
        return isStartPlayAudio;
    }

    public void setStartPlayAudio(boolean isStartPlayAudio) {
        this.isStartPlayAudio = isStartPlayAudio;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        Log.e(TAG, "setMute:" + isMute);

        this.isMute = isMute;
    }

    /**
     * Starting the muxer stamps connectedTime only if setStatus left it at 0, so an existing stamp
     * is kept. For VIDEORECORD it also relabels the center text, which requires setView to have
     * run.
     */
    public void setStartMediaMuxer(boolean _startMediaMuxer) {
        Log.e(TAG, "setStartMediaMuxer");
        if(_startMediaMuxer)
        {
            if(connectedTime==0)
            {
                connectedTime=System.currentTimeMillis();
            }
            if(this.mode==VideoSession.VIDEO_MODE_VIDEORECORD)
            {
                TextView_videoCenterName.setText(mainView.getString(R.string.VideoRecord));
            }
        }
        this.startMediaMuxer = _startMediaMuxer;
    }

    public boolean isStartMediaMuxer() {
        return startMediaMuxer;
    }

    /**
     * Keeps the icon at a height-to-width ratio of 1.3272, capped at half the view height. A width
     * of 270 gives a height of 358; with a view height of 600 the cap of 300 applies, giving
     * 226x300. A minimized tile passes 0 and 1, which yields 0x0.
     */
    public void updateCenterImage(int viewWidth, int viewHeight) {
        Log.e(TAG, "updateCenterImage");

        int image_height = viewHeight / 2;

        int width= viewWidth;
        int height=(int) (width*1.3272);

        Log.e(TAG, "updateCenterImage,image_height:" + height);
        Log.e(TAG, "updateCenterImage,maxHeight:" + image_height);

        if(height>image_height)
        {
            image_height=viewHeight/2;
            width=(int) (image_height/1.3272);
            height=image_height;
        }

        AndroidUtil.updateViewSize(ImageView_videoCenter, width, height);
    }


    /**
     * The full-width test uses the same screen-minus-panel width as normalSurfaceViewSize.
     */
    public void updateCenterView() {
        Log.e(TAG, "updateCenterView");
        int screenWidth = AndroidUtil.getScreenWidthPixels(mainView);
        int screenHeight = AndroidUtil.getScreenHeightPixels(mainView);

        if(AndroidUtil.getOrientation(mainView)== Configuration.ORIENTATION_LANDSCAPE)
        {
            if(videoSessionManager.getBuKongQiuControlViewWith()>0)
            {
                screenWidth -= videoSessionManager.getBuKongQiuControlViewWith();
            }
        }
        else
        {
            if(videoSessionManager.getBuKongQiuControlViewHeight()>0)
            {
                screenHeight -= videoSessionManager .getBuKongQiuControlViewHeight();
            }
        }

        ViewGroup.LayoutParams layoutParams = sessionView.getLayoutParams();

        int parentWidth = (layoutParams.width == -1) ? screenWidth : layoutParams.width;

        // The opposing rule is removed before the new one is added, so the RelativeLayout never
        // holds both placements. A full-width tile centers the name with the info below it in
        // larger fonts; a smaller tile pins the info to the bottom with the name above it in
        // smaller fonts.
        if (parentWidth == screenWidth) {

            RelativeLayout.LayoutParams infoLayoutParams=(RelativeLayout.LayoutParams)TextView_videoInfo.getLayoutParams();
            infoLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            infoLayoutParams.addRule(RelativeLayout.BELOW, TextView_videoCenterName.getId());
            TextView_videoInfo.setLayoutParams(infoLayoutParams);

            RelativeLayout.LayoutParams centerNameLayoutParams=(RelativeLayout.LayoutParams)TextView_videoCenterName.getLayoutParams();
            centerNameLayoutParams.removeRule(RelativeLayout.ABOVE);
            centerNameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextView_videoCenterName.setLayoutParams(centerNameLayoutParams);

            TextView_videoCenterName.setTextAppearance(mainView,R.style.MiddleWhiteFont);
            TextView_videoInfo.setTextAppearance(mainView,R.style.SmallWhiteFont);
        }
        else
        {
            RelativeLayout.LayoutParams infoLayoutParams=(RelativeLayout.LayoutParams)TextView_videoInfo.getLayoutParams();
            infoLayoutParams.removeRule(RelativeLayout.BELOW);
            infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            TextView_videoInfo.setLayoutParams(infoLayoutParams);

            RelativeLayout.LayoutParams centerNameLayoutParams=(RelativeLayout.LayoutParams)TextView_videoCenterName.getLayoutParams();
            centerNameLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            centerNameLayoutParams.addRule(RelativeLayout.ABOVE, TextView_videoInfo.getId());
            TextView_videoCenterName.setLayoutParams(centerNameLayoutParams);

            TextView_videoCenterName.setTextAppearance(mainView,R.style.SSmallWhiteFont);
            TextView_videoInfo.setTextAppearance(mainView,R.style.SSSmallWhiteFont);
        }
    }

    /**
     * Decides the tile's size from the manager's layout and records it in sizeStatus.
     */
    public void updateVideoSessionViewSize() {
        Log.e(TAG, "updateVideoSessionViewSize");

        if(sessionView==null)
        {
            return;
        }

        int screenWidth = AndroidUtil.getScreenWidthPixels(mainView);
        int screenHeight = AndroidUtil.getScreenHeightPixels(mainView);

        if(AndroidUtil.getOrientation(mainView)== Configuration.ORIENTATION_LANDSCAPE)
        {
            if(videoSessionManager.getBuKongQiuControlViewWith()>0)
            {
                screenWidth -= videoSessionManager.getBuKongQiuControlViewWith();
            }
        }
        else
        {
            if(videoSessionManager.getBuKongQiuControlViewHeight()>0)
            {
                screenHeight -= videoSessionManager.getBuKongQiuControlViewHeight();
            }
        }

        int width;
        int height;
        int imageWidth=0;

        VideoSession maxSizeVideoSession = videoSessionManager.getMaxSizeVideoSession();

        // With no maximized session, a single tile fills the screen minus the status bar. Several
        // tiles become squares, a quarter of the width in landscape and half in portrait, so a
        // 1080-pixel portrait width gives 540x540.
        if (maxSizeVideoSession == null) {
            int videoSessionViewCount = videoSessionManager.getVideoSessionViewCount();
            if (videoSessionViewCount == 1) {
                height = screenHeight- videoSessionManager.getStatusBarHeight();
                width = screenWidth;
                // The icon width is a fraction of the portrait screen width: a quarter for a full
                // tile and a sixth for a square tile.
                imageWidth=AndroidUtil.getPortScreenWidthPixels(mainView)/4;
                sizeStatus=SizeStatus.STATUS_MAX;
            } else {
                if (AndroidUtil.getOrientation(mainView) == Configuration.ORIENTATION_LANDSCAPE) //横屏屏四分之一，竖屏0.5屏
                {
                    width = screenWidth / 4;
                } else {
                    width = screenWidth / 2;
                }

                imageWidth=AndroidUtil.getPortScreenWidthPixels(mainView)/6;
                sizeStatus=SizeStatus.STATUS_MIDDLE;

                height = width;
            }
        } else {
            // When some session is maximized, it fills the screen and every other tile collapses
            // to 1x1 with an icon width of 0.
            if (videoSessionManager.getMaxSizeVideoSession() == this) {
                height = screenHeight- videoSessionManager.getStatusBarHeight();
                width = screenWidth;
                imageWidth=AndroidUtil.getPortScreenWidthPixels(mainView)/4;
                sizeStatus=SizeStatus.STATUS_MAX;
            } else {
                height = 1;
                width = 1;
                sizeStatus=SizeStatus.STATUS_MIN;
            }
        }

        // The icon is sized against the new tile height before the tile and its labels are
        // resized.
        updateCenterImage(imageWidth,height);
        Log.e(TAG, "updateVideoSessionViewSize:width:" + width + ",height:" + height);

        updateViewSize(width, height);
    }

    public int getSizeStatus() {
        return sizeStatus;
    }

    public void setSizeStatus(int sizeStatus) {
        this.sizeStatus = sizeStatus;
    }

    public int getLastOutWidth() {
        return lastOutWidth;
    }

    public void setLastOutWidth(int lastOutWidth) {
        this.lastOutWidth = lastOutWidth;
    }

    public int getLastOutHeight() {
        return lastOutHeight;
    }

    public void setLastOutHeight(int lastOutHeight) {
        this.lastOutHeight = lastOutHeight;
    }

    /**
     * Runs from both surface listeners. The switched preview session hands its surface to the
     * recorder. Any other session that decodes video replaces its decoder with one drawing into
     * its own surface and clears the recorder's pending flag if a surface cycle was waiting.
     */
    public void onSurfaceCreated() {

        Log.e("onSurfaceTextureAvailable", "isNeedSwitchPreview:" + videoSessionManager.needSwitchPreview());
        if (videoSessionManager.needSwitchPreview() && this == videoSessionManager.getPreviewVideoSession()) {
            Log.e(TAG, "checkStartVideoRecord");
            mainView.getVideoRecoderManager().checkStartVideoRecord();
        } else {
            Log.e("onSurfaceTextureAvailable", "needCreateAVCDecoder:" + needCreateAVCDecoder());
            if (needCreateAVCDecoder()) {
                Log.e(TAG, "onSurfaceTextureAvailable closeAvcDecoder");
                closeAvcDecoder();

                if (Surface_videoSession instanceof SurfaceView) {
                    avcDecoder = new AVCDecoder(this, ((MySurfaceView) Surface_videoSession).getHolder().getSurface());
                } else if (Surface_videoSession instanceof TextureView) {
                    avcDecoder = new AVCDecoder(this, new Surface(((TextureView) Surface_videoSession).getSurfaceTexture()));
                }
                // Marks the decoder as targeting this tile's own surface, which
                // checkCloseAvcDecoder and checkStartAvcDecoder rely on.
                realSurfaceType=0;
            }
            Log.e("onSurfaceTextureAvailable", "hasPostDelayedRemoveSurfaceCallback:" + isWaitingForSurfaceTextureAvailable);
            if (isWaitingForSurfaceTextureAvailable==true) {
                mainView.getVideoRecoderManager().setHasPostStartVideoRecord(false);
            }
        }
        // The waiting flag is cleared in both branches, but only the non-preview branch clears the
        // recorder's pending flag.
        if(isWaitingForSurfaceTextureAvailable){
            isWaitingForSurfaceTextureAvailable=false;
        }
        // Relayout runs after every surface creation so sizes reflect the new surface.
        mainView.getVideoSessionManager().updateVideoView();
    }

    /**
     * Calls always decode video. The receiving side also decodes the upload and distribute modes,
     * and the sending side also decodes FUN and MONITOR, which matches the cases decodeVideo lets
     * through.
     */
    public boolean needCreateAVCDecoder() {
        boolean result=mode==VideoSession.VIDEO_MODE_CALL||mode==VideoSession.VIDEO_MODE_HANDFREE;

        if(type==VideoSession.VIDEO_TYPE_RECEIVE)
        {
            result=result||mode==VideoSession.VIDEO_MODE_UPLOAD_TOUSER||mode==VideoSession.VIDEO_MODE_UPLOAD||mode==VideoSession.VIDEO_MODE_DISTRIBUTE;
        } else {
            result=result||mode==VideoSession.VIDEO_MODE_FUN||mode==VideoSession.VIDEO_MODE_MONITOR;
        }

        Log.e(TAG,"needCreateAVCDecoder:"+result);

        return result;
    }

    /**
     * Closes a decoder whose target no longer fits the session's role. As the switched preview, a
     * decoder on its own surface (0) is closed. Otherwise a decoder on the preview surface (1) is
     * closed, unless the recorder has a start pending.
     */
    public void checkCloseAvcDecoder() {
        Log.e(TAG,"checkCloseAvcDecoder realSurfaceType:"+realSurfaceType);
        if (mainView.getVideoSessionManager().needSwitchPreview() && this == mainView.getVideoSessionManager().getPreviewVideoSession()) {
            if (realSurfaceType == 0) {
                Log.e(TAG, "checkCloseAvcDecoder closeAvcDecoder");
                closeAvcDecoder();
            }
        }
        else {
           if (realSurfaceType == 1) {
                if (!mainView.getVideoRecoderManager().hasPostStartVideoRecord()) {
                    Log.e(TAG, "checkCloseAvcDecoder closeAvcDecoder");
                    closeAvcDecoder();
                }
            }
        }
    }

    /**
     * The counterpart of checkCloseAvcDecoder: it builds a decoder on the surface that matches the
     * current role and then requests a key frame, because a fresh decoder cannot start from a
     * partial frame.
     */
    public void checkStartAvcDecoder() {
        if (needCreateAVCDecoder()) {
            if (mainView.getVideoSessionManager().needSwitchPreview() && this == mainView.getVideoSessionManager().getPreviewVideoSession()) {
                // The preview surface is used only when it already has a surface and the
                // recorder's own surface type is not 0.
                if (realSurfaceType != 1) {
                    // 解码到预览view的surface，创建解码器后请求一帧关键帧
                    TextureViewInterface previewSurface = videoSessionManager.getPreviewSurface();

					if(previewSurface instanceof TextureView){
						SurfaceTexture surfaceTexture = ((TextureView) previewSurface).getSurfaceTexture();
						Log.e(TAG, "checkStartAvcDecoder:surfaceTexture:" + surfaceTexture);
						Log.e(TAG, "checkStartAvcDecoder:RealSurfaceType:" + mainView.getVideoRecoderManager().getRealSurfaceType());
						if (surfaceTexture != null && mainView.getVideoRecoderManager().getRealSurfaceType() != 0) {
							Log.i(TAG, "checkStartAvcDecoder 1");
							avcDecoder = new AVCDecoder(this, new Surface(surfaceTexture));
							realSurfaceType = 1;
							requestIFrame();
						}
					}
					else if(previewSurface instanceof SurfaceView){
						final SurfaceHolder surfaceHolder=((MySurfaceView)previewSurface).getHolder();
						Log.e(TAG, "checkStartAvcDecoder:surfaceHolder:" + surfaceHolder);
						Log.e(TAG, "checkStartAvcDecoder:RealSurfaceType:" + mainView.getVideoRecoderManager().getRealSurfaceType());
						if (surfaceHolder != null && mainView.getVideoRecoderManager().getRealSurfaceType() != 0) {
							Log.i(TAG, "checkStartAvcDecoder 1");
							avcDecoder = new AVCDecoder(this, surfaceHolder.getSurface());
							realSurfaceType = 1;
							requestIFrame();
						}
					}
                }
            } else {
                // Any value other than 0, including -1 after a close, rebuilds the decoder on this
                // tile's surface once that surface exists.
                if (realSurfaceType != 0) {
                    if(Surface_videoSession!=null){
						if (Surface_videoSession instanceof SurfaceView) {
							if(((MySurfaceView)Surface_videoSession).getHolder()!=null){
								Log.i(TAG, "checkStartAvcDecoder 0");
								closeAvcDecoder();
								avcDecoder = new AVCDecoder(this, ((MySurfaceView) Surface_videoSession).getHolder().getSurface());
								realSurfaceType = 0;
								requestIFrame();
							}
						} else if (Surface_videoSession instanceof TextureView) {
							if(((TextureView)Surface_videoSession).getSurfaceTexture()!=null){
								Log.i(TAG, "checkStartAvcDecoder 0");
								closeAvcDecoder();
								avcDecoder = new AVCDecoder(this, new Surface(((TextureView) Surface_videoSession).getSurfaceTexture()));
								realSurfaceType = 0;
								requestIFrame();
							}
						}
					}

                }
            }
        }
    }

    /**
     * Queues the removal for a later turn of the main loop, with no delay. Any earlier pending
     * removal is cancelled so only one runs, and the flag tells onSurfaceCreated and close that a
     * surface cycle is in progress.
     */
    public void postDelayedRemoveSurfaceCallback() {
        isWaitingForSurfaceTextureAvailable = true;
        mainView.getHandler().removeCallbacks(removeSurfaceCallback);
        mainView.getHandler().postDelayed(removeSurfaceCallback, 0);
    }

    /**
     * Only availability starts work; size changes, updates and destruction are just logged.
     */
    class TextureViewSurfaceTextureListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.e(TAG, "onSurfaceTextureAvailable");
            onSurfaceCreated();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.e(TAG, "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.e(TAG, "onSurfaceTextureDestroyed");
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            Log.e(TAG, "onSurfaceTextureUpdated");
        }
    }

    /**
     * Stores the holder on MySurfaceView while the surface exists and clears it when the surface
     * is destroyed; checkStartAvcDecoder tests getHolder() for null before use.
     */
    class SurfaceViewListener implements SurfaceHolder.Callback {
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) //格式变化
        {
        }

        public void surfaceCreated(SurfaceHolder holder) {
            Log.e(TAG, "surfaceCreated");

            ((MySurfaceView) Surface_videoSession).setHolder(holder);
            onSurfaceCreated();
        }

        public void surfaceDestroyed(SurfaceHolder holder) //销毁时
        {
            ((MySurfaceView) Surface_videoSession).setHolder(null);
            Log.e(TAG, "surfaceDestroyed");
        }
    }

    class RemoveSurfaceCallback implements Runnable {
        @Override
        public void run() {
            // Detaches first, then queues the re-attach on a later turn, so that the surface
            // listener can fire again and reach onSurfaceCreated.
            removeSurface();
            mainView.getHandler().removeCallbacks(addSurfaceCallback);
            mainView.getHandler().postDelayed(addSurfaceCallback, 0);
        }
    }

    /**
     * Detaches the surface view and both labels, but leaves the center icon in place.
     */
    public void removeSurface() {
        Log.e(TAG, "removeSurface");
        AndroidUtil.removeView((View) Surface_videoSession);
        ((View) Surface_videoSession).setVisibility(View.GONE);
        AndroidUtil.removeView(TextView_videoCenterName);
        AndroidUtil.removeView(TextView_videoInfo);
    }

    class AddSurfaceCallback implements Runnable {
        @Override
        public void run() {
            addSurface();
        }
    }


    /**
     * Reattaches the surface view and then both labels to this tile, then asks the manager to
     * relay out every view.
     */
    public void addSurface() {
        Log.e(TAG, "addPreviewSurface");
        AndroidUtil.addView((ViewGroup) sessionView, (View) Surface_videoSession);
        ((View) Surface_videoSession).setVisibility(View.VISIBLE);
        AndroidUtil.addView((ViewGroup) sessionView, TextView_videoCenterName);
        AndroidUtil.addView((ViewGroup) sessionView, TextView_videoInfo);
        videoSessionManager.updateVideoView();
    }

    public TextureViewInterface getSurface() {
        return Surface_videoSession;
    }

    public int getAudioPacketLossCount() {
        return audioPacketLossCount;
    }

    public void setAudioPacketLossCount(int audioPacketLossCount) {
        this.audioPacketLossCount = audioPacketLossCount;
    }

    public int getAudioPacketCount() {
        return audioPacketCount;
    }

    public void setAudioPacketCount(int audioPacketCount) {
        this.audioPacketCount = audioPacketCount;
    }

    /**
     * Sends the single control byte 0x05 to this session's user; it is used after each new AVC
     * decoder is built.
     */
    public void requestIFrame(){
        byte[] send = new byte[1];
        send[0] = 0x05;
        mainView.getService().SendVideoControlData(send,1, getUserId());
    }

    /**
     * Only increments; nothing in this class resets the count.
     */
    public void addSecond()
    {
        totalSecond++;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public boolean isNeedVoiceWhenStart() {
        return needVoiceWhenStart;
    }

    public void setNeedVoiceWhenStart(boolean needVoiceWhenStart) {
        this.needVoiceWhenStart = needVoiceWhenStart;
    }

    /**
     * Reflects the visibility last set by updateViewVisibility.
     */
    public boolean isVideoCenterImageViewVisible(){
        return AndroidUtil.isVisible(ImageView_videoCenter);
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }
}
