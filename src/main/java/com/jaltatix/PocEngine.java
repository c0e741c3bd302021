/*
 * Links a push-to-talk engine, reached through the native methods declared here, to a PocService;
 * most static methods log and forward an event to the service stored by the constructor. Capture
 * runs through StartRecord, handlePCMData and StopRecord. Playback runs through OpenPlay, which
 * starts PlayThread, then StartPlay, PlayData and StopPlay, each turned into a message handled in
 * order on that thread's looper. Recording and playback share the save flags, the two byte buffers
 * and the last-talker fields, and saveAudio flushes and resets them at the end of either. Incoming
 * text passes NotifyMsg or NotifyChat, which share a ten-entry history per sender and per group so
 * a message is not shown twice, before realNotifyMsg splits off pttcmd commands.
 */
package com.jaltatix;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.manager.AudioRecordManager;
import com.jaltatix.manager.T706Manager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.BluetoothUtil;
import com.jaltatix.util.ByteUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.google.webrtc.apm.WebRtcJni;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PocEngine {

	private static final String TAG = "PocEngine";

	static {
		// these versions run without the native poc library
		if(Config.VersionType != 268 && Config.VersionType != 272 && Config.VersionType != 242){
			// Runs once, when the class is first initialized, before any static field or method of
			// PocEngine is used.
			AndroidUtil.loadLibrary("poc");
		}
	}
	
	/**
	 * Static but assigned only by the constructor, so a PocEngine must be created before any
	 * static method here runs; until then every forwarder that touches the service throws a
	 * NullPointerException.
	 */
	private static PocService service;
	/**
	 * Shared between CreateAudioTrack and PlayThread. It is created in ActStartPlay, closed and
	 * nulled in ActStopPlay, and ActPlayData drops data while it is null.
	 */
	private static AudioTrack audioTrack;
	/**
	 * Bound to the current track's audio session. When it is null, playback boosts the PCM in
	 * software instead of setting a target gain.
	 */
	private static LoudnessEnhancer loudnessEnhancer;

	/**
	 * Set only for positive ids and kept after the talker clears, so saveAudio can still credit a
	 * finished recording or playback to the last speaker.
	 */
	private static long lastSpeakUserId;
    private static String lastSpeakUserName;
	/**
	 * Null whenever the local user was the last talker.
	 */
	private static String lastOtherSpeakUserName;
    /**
     * Decides whether the session is kept at all. It is reloaded from preferences at each record
     * or play start and cleared by saveAudio.
     */
    private static boolean SaveAudio = false;
	/**
	 * When true, saveAudio writes raw PCM to a WAV file; when false, it hands over the compressed
	 * bytes.
	 */
	private static boolean SaveAudioLocal;
    private static long startRecordTime;
    private static long endRecordTime;
    private static long startPlayTime;
    private static long endPlayTime;
	/**
	 * Holds the format from the latest compress callback and is passed unchanged to NotifyData.
	 */
	private static int codeFormat;
	/**
	 * Collects compressed frames from both the record and the play callbacks, so one session's
	 * saved data comes from this single buffer.
	 */
	private static ByteArrayOutputStream codeDataStream = new ByteArrayOutputStream();
	/**
	 * Collects raw PCM from handlePCMData and ActPlayData, but only while both save flags are set.
	 */
	private static ByteArrayOutputStream rawDataStream = new ByteArrayOutputStream();
	private static PlayThread playThread;
	public static boolean isRecording = false;
	public static boolean isPlaying = false;

	/**
	 * Each list keeps at most the last ten texts from one sender, or in the next map from one
	 * group. NotifyChat consumes an entry to skip a message that NotifyMsg already showed.
	 */
	private static HashMap<Long, ArrayList<String>> receiveUserMessageMap = new HashMap<>();
	private static HashMap<Long, ArrayList<String>> receiveGroupMessageMap = new HashMap<>();
	/**
	 * Preference level read in ActStartPlay and applied to every chunk that ActPlayData plays.
	 */
	private static int loudnessEnhance;
	private static boolean enableWebRtcNs = false;
	private static WebRtcJni.WebRtcNs webRtcNs;
	/**
	 * Caches the gain last sent so setTargetGain is called only on a change. It is reset to 0
	 * whenever a new track is built.
	 */
	private static int lastLoudnessEnhancerTargetGain;

	public PocEngine(PocService service){
		// Writes a static field, so creating a second PocEngine redirects every static forwarder
		// to the newer service.
		PocEngine.service = service;
	}
	
	public static void TaskRunReturn(){
		Log.e(TAG, "onPocTaskRun");
		service.onPocTaskRun();
	}
	
	public static void PlaySound(int id){
		Log.e(TAG, "PlaySound:" + id);
		service.PlaySound(id);
	}
	
	public static void ShowUserListView() {
		Log.e(TAG,  "ShowUserListView");
		service.ShowUserListView();
	}
	
	public static void ShowLogoutView() {
		Log.e(TAG,  "ShowLogoutView");
		service.ShowLogoutView();
	}
	
	public static void ShowLoginView(String msg, int code) {
		Log.e(TAG, "SetTalker:" + msg +","+code);
		service.ShowLoginView(code, msg);
	}
	
	public static void ShowLoginingView() {
		Log.e(TAG,  "ShowLoginingView");
		service.ShowLoginingView();
	}
	
	public static void UpdateUserList() {
		Log.e(TAG,  "UpdateUserList");
		service.UpdateUserList();
	}
	
	public static void SetTalker(long id, String name, boolean status){
		Log.e(TAG, "SetTalker:" + id +","+name);
		// Negative ids are treated the same as no talker.
		if (id < 0) id = 0;
		if (id == 0xFFFFFFFFL) id = 0;//uint32.max means no talker
		// A null name is replaced before it reaches the last-speaker fields or the service.
		if (name == null) name = "***";
		// Only a positive id updates the last-speaker fields; a cleared talker leaves them as they
		// were for saveAudio.
		if (id > 0) {
			lastSpeakUserId = id;
			// For the local user, the name comes from the service rather than from the argument.
			if(id == service.GetId()){
				lastSpeakUserName = service.GetSelfName();
				lastOtherSpeakUserName = null;
			}else{
				lastSpeakUserName = name;
				lastOtherSpeakUserName = name;
			}
		}else{
			if (lastSpeakUserId > 0 && lastSpeakUserId != service.GetId()) {//说话停播
				Log.e("SetTalker", "isPlaying:" +isPlaying);
				if(isPlaying){
					// This only queues a stop message, so playback ends later, when PlayThread
					// processes it.
					playThread.stopPlay();
				}
			}
		}

		// no talker update while a bidirectional video session is active
		if(service.getMainView() != null && service.getMainView().getVideoSessionManager() != null
				&& service.getMainView().getVideoSessionManager().getBidirectionalVideoSessionCount() > 0) return;
		
		// The state changes above happen even when this UI update is skipped during a
		// bidirectional video session.
		service.SetTalker(id,name, status);
	}

	/**
	 * Instance accessor for a static field, so every instance returns the same value.
	 */
	public String getLastOtherSpeakUserName(){
		return lastOtherSpeakUserName;
	}
	
	public static void SetInfo(String title, int code){
		Log.e(TAG, "SetInfo:" + title + "," + code);
		service.SetInfo(code);
	}
	
	public static void UpdateGroup(){
		Log.e(TAG, "UpdateGroup");
		service.UpdateGroup();
	}
	
	public static void UpdateName(String account) {
		Log.e(TAG, "UpdateName:" + account);
		service.UpdateName(account);
	}
	
	public static void UpdateMonitor(long gid, int monitor){
		Log.e(TAG, "UpdateMonitor:" + gid + "," + monitor);
		service.UpdateMonitor(gid, monitor);
	}
	
	public static void NotifyMsg(String message, long userId, String userName){
		Log.e(TAG, "NotifyMsg:" + userId +","+ message);
		// Group id 0 routes the text into the per-sender history in the four-argument NotifyMsg.
		NotifyMsg(message, userId, 0, userName);
	}
	
	public static void NotifyData(byte[] data, long userId, String userName){
		// data is dereferenced here, before the try block, so a null array throws instead of being
		// logged.
		Log.e(TAG, "NotifyData:" + data.length +","+ userId +","+ userName);
		try {
			String msg = new String(data, "utf-8");
			Log.e(TAG, "NotifyData:" + userName+","+msg);
			// The check ignores case, so "sos help" and "SOS" both raise an alarm and neither
			// reaches the data message manager.
			if(msg.toUpperCase().startsWith("SOS")){
				Long sosTime = service.getLastReceiveSOSTime(userId);
				// A repeat SOS from the same user within 500 ms of the time the service last
				// recorded is dropped; for example, one arriving 300 ms later is ignored.
				if(sosTime != null && System.currentTimeMillis() - sosTime < 500){//如果警报已经存在就忽略掉
					Log.i(TAG, "NotifyData:sos already exist");
					return;
				}
				
				service.NotifyMsg("SOS", userId, userName, 0, null);
			}else{
                service.getDataMessageManager().handleMessage(msg, userId, userName);
			}
		}catch (Exception e){
			Log.e(TAG, "NotifyData:" + e.getMessage());
		}
	}
	
	public static void SendUart(String data){
		Log.i(TAG, "SendUart:" + data);
		// The action is the app package name plus ".ACT_AT_COMMAND", with the text under the
		// "resp" extra.
		AndroidUtil.sendBroadcast(service, service.getPackageName() + ".ACT_AT_COMMAND", "resp", data);
	}
	
	public static void NotifyRecordDataCompress(byte[] data, int format){
		Log.e(TAG, "NotifyRecordDataCompress:" + data.length + ",format："+format);
		// Each call overwrites the stored format, so saveAudio reports whichever format arrived
		// last.
		codeFormat = format;
		// Frames are appended only while saving is enabled for the current session. Otherwise they
		// are discarded.
		if(SaveAudio){
			try {
				codeDataStream.write(data);
			} catch (IOException e) {
				Log.e(TAG, "NotifyRecordDataCompress:" + e.getMessage());
			}
		}
	}
	
	public static void NotifyPlayDataCompress(byte[] data, int format) {
		Log.i(TAG, "NotifyPlayDataCompress:data:" + data.length + ",format："+format);
		// Playback frames go into the same buffer and format field as recorded ones.
		codeFormat = format;
		if(SaveAudio){
			try {
				codeDataStream.write(data);
			} catch (IOException e) {
				Log.e(TAG, "NotifyRecordDataCompress:" + e.getMessage());
			}
		}
	}
	
	public static void HandleInviteTmpGroup(int code){
		Log.i(TAG, "HandleInviteTmpGroup:" + code);
	}
	
	public static void HandlePullUsersToGroup(int code){
		Log.i(TAG, "HandlePullUsersToGroup:" + code);
	}
	
	public static void HandleDisJoinUser(int code){
		Log.i(TAG, "HandleDisJoinUser:" + code);
	}
	
	public static void HandleEnterGroup(long gid, int code) {
		Log.i(TAG, "HandleEnterGroup:" + code);
		service.HandleEnterGroup(gid, code);
	}
	
	public static void HandleLeaveGroup(long gid, int code){
		Log.i(TAG, "HandleLeaveGroup:" + code);
	}
	
	public static void HandleStartPTT(int code){
		Log.i(TAG, "HandleStartPTT:" + code);
	}
	
	public static void HandleForceUserExit(int code){
		Log.i(TAG, "HandleForceUserExit:" + code);
	}
	
    public static void TTSStop(){
    	Log.i(TAG, "TTSStop");
    	service.TTSStop(TAG);
    }
    
    public static void TTSSpk(String text){
    	Log.i(TAG, "TTSSpk:" + text);
    	service.voice(text, true);
    }
    
    public static void HandleSendPhotoToUser(int code, long id){
    	Log.e(TAG, "HandleSendPhotoToUser:" + code + ",id:" + id);
    }
    
    public static void HandleDownLowPhoto(int code, long id){
    	Log.d(TAG, "HandleDownLowPhoto code:" + code + " id:" + id);
    }
    
    public static void NotifyUnAcceptPhoto(String url, String path){
		Log.d(TAG, "NotifyUnAcceptPhoto:" + url);
    	service.NotifyUnAcceptPhoto(url, path);
    }
    
    public static void HandlePunchCard(int code, String str) {
		Log.e(TAG, "HandlePunchCard code:" + code);
		service.handlePushCard(str, code);
	}
    
    public static void HandleSendCmdTime(int value) {
		service.HandleSendCmdTime(value);
	}
    
    public static void UpdatePrivilege(long value) {
		service.UpdatePrivilege(value);
	}
    
    public static void NotifyRecFile(long type, String url, int err){
		Log.i(TAG, "NotifyRecFile:userId:" + type + ",fileName:" + url);
		service.NotifyRecFile(type, url, err);
	}
    
    public static void NotifyRecGroupFile(long userId, long groupId, String url, int err){
		Log.i(TAG, "NotifyRecGroupFile:userId:" + userId + ",fileName:" + url);
		service.NotifyRecGroupFile(userId, groupId, url, err);
	}
	
	public static void NotifyRecPhoto(long type, String fileName, byte[] data){
		Log.i(TAG, "NotifyRecPhoto:userId:" + type + ",fileName:" + fileName);
		service.NotifyRecPhoto(type, fileName, data);
	}
	public static void NotifyRecGroupPhoto(long userId, long groupId, String fileName, byte[] data){
		Log.i(TAG, "NotifyRecGroupPhoto:userId:" + userId + ",userName:" + fileName + ",groupid:" +groupId);
		service.NotifyRecGroupPhoto(userId, groupId, fileName, data);
	}
 
	/**************
	   * AudioRecord
	***************/
	
	public static void StartRecord() {
		// The order below matters: isRecording is raised before the record manager starts, so
		// handlePCMData accepts the first frames it delivers.
		Log.i(TAG, "PTT:StartRecord");
		
		isRecording = true;
		
		Log.i(TAG, "PTT:StartRecord:requestAudioFocus");
		AndroidUtil.requestAudioFocus(service);
		AndroidUtil.sendBroadcast(service, "com.jaltatix.ptt.startrecord");

		Log.i(TAG, "PTT:StartRecord:existVoiceCallSession");
		
		// During a voice call session nothing is saved, whatever the preferences say.
		if(service.existVoiceCallSession()){
			SaveAudio = false;
			SaveAudioLocal = false;
		}else{
			SaveAudio = AndroidUtil.loadSharedPreferences(service, "RecordAudio", Constant.getDefaultSaveAudio());
			SaveAudioLocal = AndroidUtil.loadSharedPreferences(service, "SaveAudioLocal", Constant.getDefaultSaveAudioLocal());
		}

		// The duration that StopRecord passes to saveAudio is measured from here.
		startRecordTime = System.currentTimeMillis();
		AudioRecordManager.getInstance(service).StartRecord("PTT", 0);
		Log.i(TAG, "PTT:StartRecord:END");
	}
	
	public static void StopRecord(){
		Log.i(TAG, "StopRecord");
		// The guard makes a second StopRecord, or one without a StartRecord, do nothing.
		if(isRecording){
			isRecording = false;
			endRecordTime = System.currentTimeMillis();
			
			AndroidUtil.abandonAudioFocus(service);
			AndroidUtil.sendBroadcast(service, "com.jaltatix.ptt.stoprecord");
			
			AudioRecordManager.getInstance(service).StopRecord("PTT");
			
			// Integer division truncates to whole seconds: 2900 ms gives 2, and 400 ms gives 0,
			// which is then reported as 1.
			long time = (endRecordTime - startRecordTime)/1000;
			saveAudio(time == 0 ? 1 : time);
			
			// OnEndPtt is called only when PocService also reports that it is recording.
			if(PocService.isRecording()){
				service.OnEndPtt();
			}
		}
	}

	/**
	 * Called at the end of both recording and playback, so the buffers then hold whichever session
	 * just ended.
	 */
	private static void saveAudio(long time) {
		Log.e(TAG, "SaveAudio："+SaveAudio);
		if(SaveAudio){
			Log.e("RecordThread", "StartTimeRecord："+startRecordTime);
			Log.e("RecordThread", "EndTimeRecord："+endRecordTime);

			if(SaveAudioLocal){
				// The memory check runs before the file is written.
				AndroidUtil.CheckAudioMemory(service);
				byte[] rawData = rawDataStream.toByteArray();
				Log.e(TAG, "rawData："+rawData.length);

				String path = getSaveAudioPath();
				service.saveWavFile(rawData, path);
				
				// When the local user was the last speaker, id 0 and a null name are passed
				// instead of the stored values.
				if(lastSpeakUserId == service.GetId()){
					service.NotifyData(null, 0, null, 2, path, time + "", codeFormat);
				}else{
					service.NotifyData(null, lastSpeakUserId, lastSpeakUserName, 2, path, time + "", codeFormat);
				}
			}else{
				// For the compressed path no file is written; the bytes and a null path go to the
				// service.
				byte[] codeData = codeDataStream.toByteArray();
				Log.e(TAG, "codeData："+codeData.length);
				
				if(lastSpeakUserId == service.GetId()){
					service.NotifyData(codeData, 0, null, 2, null, time + "", codeFormat);
				}else{
					service.NotifyData(codeData, lastSpeakUserId, lastSpeakUserName, 2, null, time + "", codeFormat);
				}
			}
		}
		
		// Reset runs even when nothing was saved, so the next session starts with empty buffers
		// and saving turned off until the next start re-reads the preferences.
		codeDataStream.reset();
		rawDataStream.reset();
		SaveAudio = false;
		SaveAudioLocal = false;
	}
	/**
	 * Builds "<audio dir>/<account>-group-<group id>/<speaker>-<yyyyMMddHHmmss>.wav" and creates
	 * the directory. Two saves by the same speaker within one second get the same path.
	 */
	public static String getSaveAudioPath(){
		String timeStr = CommonUtil.getTimeString("yyyyMMddHHmmss", Calendar.getInstance());
		String path = Config.getAudioPath(service) + "/" + service.GetAccount() + "-group-" + service.GetActiveGroupId();
		CommonUtil.makeDir(path);
		
		// String.valueOf turns a null name into "null", and both slash kinds become underscores so
		// the name cannot add path segments; "a/b" becomes "a_b".
		String speaker = String.valueOf(lastSpeakUserName).replace('/', '_').replace('\\', '_');
		
		String fileName = path + "/" + speaker + "-" + timeStr + ".wav";
		return fileName;
	}
	
	public static native void RecordData(byte[] data, int len);
	/**
	 * Only logs; it starts no capture.
	 */
	public static void OpenRecord () {
		Log.e("poc", "OpenRecord");
	}
	public static native void OutNeedDataNotify(int len);

	/**
	 * Frames are passed to the engine only while isRecording is true, and each accepted frame
	 * pushes back the delayed single-call exit.
	 */
	public void handlePCMData(byte[] data, int len){
		Log.i(TAG, "PTT:handlePCMData:" + len);
		if(isRecording){
			Log.i(TAG, "PTT:handlePCMData:RecordData");
			RecordData(data, len);
			if(SaveAudio && SaveAudioLocal){
				rawDataStream.write(data, 0, len);
			}
			service.getExitSingleCallManager().postDelayExitSingleCall();
		}
	}
	
	/**************
	 * AudioTrack
	 ***************/

	public static native void GetAudioData(byte[] data, int len);
	
	public static void CreateAudioTrack(int streamType) {
		Log.e(TAG, "CreateAudioTrack:audioTrack:" + audioTrack);
		// Any earlier track is closed before a new one is built, so only one AudioTrack is held at
		// a time.
		AndroidUtil.closeAudioTrack(audioTrack);
		audioTrack = null;
		lastLoudnessEnhancerTargetGain = 0;

        // The size is in bytes for the configured rate, channel layout and encoding.
        int recBufSize = AudioTrack.getMinBufferSize(Config.Frequency, Config.ChannelConfiguration, Config.AudioEncoding);
		Log.e(TAG, "CreateAudioTrack:recBufSize:" + recBufSize);

        // The minimum size is raised to at least 1600 bytes.
        if(recBufSize < 1600){
        	recBufSize = 1600;
        }
       
        Log.e(TAG, "CreateAudioTrack:new AudioTrack");
        
		audioTrack = new AudioTrack(streamType, Config.Frequency, Config.ChannelConfiguration, Config.AudioEncoding, recBufSize, AudioTrack.MODE_STREAM);
		
		Log.e(TAG, "CreateAudioTrack:setStereoVolume");
		audioTrack.setStereoVolume(Config.getPTTStereoVolume(service), Config.getPTTStereoVolume(service));
		
		Log.e(TAG, "CreateAudioTrack:LoudnessEnhancer");
		// The effect is attempted only when the config enables it and the platform is API 19
		// (KITKAT) or newer.
		if(Config.EnableLoudnessEnhancer() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Class.forName("android.media.audiofx.LoudnessEnhancer");
				loudnessEnhancer = new LoudnessEnhancer(audioTrack.getAudioSessionId());
				loudnessEnhancer.setEnabled(true); //启用了LoudnessEnhancer
			} catch (Exception e) {
				Log.e(TAG, "Exception"+e.getMessage());
			}
		}
		Log.e(TAG, "CreateAudioTrack:end");
	}
	
	/**
	 * Does nothing without an enhancer. The value is in millibels, so a loudness level of 3 from
	 * ActPlayData becomes 300 mB.
	 */
	public static void setLoudnessEnhancerTargetGain(int targetGain){
		if(loudnessEnhancer != null){
			try {
				if(lastLoudnessEnhancerTargetGain != targetGain) {
					Log.e(TAG, "setLoudnessEnhancerTargetGain:" + targetGain);
					loudnessEnhancer.setTargetGain(targetGain);
					lastLoudnessEnhancerTargetGain = targetGain;
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
	}
	
	public static void OpenPlay() {
		// A new thread is created on each call. StartPlay, StopPlay and PlayData dereference
		// playThread, so OpenPlay must run first.
		playThread = new PlayThread();
        // Ten is Thread.MAX_PRIORITY.
        playThread.setPriority(10);
        playThread.start();
	}
	
	public static void StartPlay() {
		playThread.startPlay();
	}
	
	public static void StopPlay() {
		playThread.stopPlay();
	}

	public static long lastPlayDataTime = 0;
	public static void PlayData(int len){
		
		Log.i(TAG, "PlayData:length:" + len);
		// A length over 3200 bytes is neither fetched nor played, but the timing and exit-delay
		// steps below still run.
		if(len <= 3200){
			byte[] data = new byte[len];
			GetAudioData(data, len);
			playThread.playData(data);
		}

		// Only gaps of more than 40 ms between calls are logged.
		if(System.currentTimeMillis() - lastPlayDataTime > 40) {
			Log.i(TAG, "PlayData interval time:" + (System.currentTimeMillis() - lastPlayDataTime));
		}
		lastPlayDataTime = System.currentTimeMillis();
		// Each call, played or not, pushes back the delayed single-call exit.
		service.getExitSingleCallManager().postDelayExitSingleCall();
	}

	/**
	 * Serializes every playback step on one looper thread, so track creation, writes and release
	 * never run at the same time.
	 */
	public static class PlayThread extends Thread{

		/**
		 * Stays null until run() has prepared the looper, and the three senders below silently
		 * drop their message until then.
		 */
		public Handler handler;

		public static final int MSG_STOP_PLAY = 3;
		public static final int MSG_START_PLAY = 2;
		public static final int MSG_PLAY_DATA = 1;

		/**
		 * The byte array is passed by reference in the message, so the caller must not reuse it.
		 */
		public void playData(byte[] data) {
			if(handler != null){
				Message msg = handler.obtainMessage(MSG_PLAY_DATA, data);
				handler.sendMessage(msg);
			}
		}

		public void startPlay(){
			if(handler != null){
				Message msg = handler.obtainMessage(MSG_START_PLAY);
				handler.sendMessage(msg);
			}
		}

		public void stopPlay(){
			if(handler != null){
				Message msg = handler.obtainMessage(MSG_STOP_PLAY);
				handler.sendMessage(msg);
			}
		}

		/**
		 * Returns without playing while there is no track, while a phone call is active, when the
		 * stored sound mode is 2 with the display sound mode on, when the voice call session is
		 * muted, or when any bidirectional video session exists.
		 */
		public void ActPlayData(Message msg){
			Log.i(TAG, "ActPlayData:audioTrack:" + audioTrack);
			if(audioTrack == null){
				return;
			}

			Log.i(TAG, "ActPlayData:IsCallStateIDLE:" + AndroidUtil.IsCallStateIDLE(service));
			if(!AndroidUtil.IsCallStateIDLE(service)){
				return;
			}
			
			boolean displaySoundMode = AndroidUtil.loadSharedPreferences(service, "DisplaySoundMode", false);
			Log.i(TAG, "ActPlayData:DisplaySoundMode:" + displaySoundMode);
			if(displaySoundMode){
				int soundMode = AndroidUtil.loadSharedPreferences(service, "SoundMode", 0);
				Log.i(TAG, "ActPlayData:SoundMode:" + soundMode);
				if(soundMode == 2){
					return;
				}
			}

			if(service.getMainView() != null && service.getMainView().getVideoSessionManager() != null){
				if(service.existVoiceCallSession()){
					if(service.getMainView().getVideoSessionManager().getVideoSessionByMode(26).isMute()) return;
				}else if(service.getMainView().getVideoSessionManager().getBidirectionalVideoSessionCount()>0) return;
			}

			try {
				// Playback is started lazily on the first buffer that passes the checks.
				if(audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING){
					Log.i(TAG, "ActPlayData:play");
					audioTrack.play();//开始播放
				}
				byte[] bytes = (byte []) msg.obj;
				// The buffer is played in 160-byte chunks and any remainder is skipped: 3200 bytes
				// gives 20 chunks, and 3250 gives 20 chunks with 50 bytes unplayed.
				int mmm = bytes.length/160;
				byte[] temp = new byte[160];
				for(int i=0;i<mmm;i++){
					// isPlaying is false before ActStartPlay and after ActStopPlay, so a buffer
					// queued outside a session plays nothing.
					if(!isPlaying){
						break;
					}
					System.arraycopy(bytes, i*160, temp, 0, 160);
					if(service.existVoiceCallSession()){
						adjustVolume(temp);
					}else{
						// Without the effect, the gain is applied to the samples: integer division
						// makes a level of 7 give 1, which changes nothing, and 12 give 2. On
						// board DJ016 the full level is used.
						if(loudnessEnhancer == null){
							int loudness = PocEngine.loudnessEnhance/5;
							if(Build.BOARD.equals("DJ016")){
								loudness = PocEngine.loudnessEnhance;
							}
							if(loudness > 1){
								CommonUtil.raisePCM(temp, (int) loudness);
							}
						}else{
							// With the effect, the level times 100 becomes the target gain; the
							// cache stops repeats from reaching the effect.
							setLoudnessEnhancerTargetGain(PocEngine.loudnessEnhance * 100);
						}
					}

						short[] wbSampleOut = ByteUtil.toShortArray(temp);
						if(enableWebRtcNs) {
							// The suppressor is created on the first chunk that needs it and then
							// kept, across sessions, for later chunks.
							if(webRtcNs == null) {
								webRtcNs = new WebRtcJni.WebRtcNs(8000, 2);
							}
							if (webRtcNs != null) {
								short[] out = webRtcNs.process(wbSampleOut, 10);
								// If processing returns null, the chunk is written as it was.
								if (out != null) {
									wbSampleOut = out;
								}
							}
						}
						audioTrack.write(wbSampleOut, 0, wbSampleOut.length);
						Log.i(TAG, "ActPlayData:write");
					service.existVoiceCallSession();

				}
				// The whole buffer is stored, including any remainder that was not played.
				if(SaveAudio && SaveAudioLocal){
					rawDataStream.write(bytes, 0, bytes.length);
				}
				
			} catch (Exception e) {
				Log.e(TAG, "Exception:" + e.getMessage());
			}
		}

		private void adjustVolume(byte[] temp){

			// This device family always scales the chunk by 1/8 and skips the preference-based
			// gain.
			if(Config.isXWELLT8Devices()){
				CommonUtil.raisePCM(temp, (float) (1/8.0));
				return;
			}

			// When this config flag is set, the chunk keeps its level.
			if(Config.forceUseMICBidirectionalVideoAudioSource()){
				return;
			}

			int videoVolume = AndroidUtil.loadSharedPreferences(PocService.Self, "VideoVolume", Constant.getDefaultVideoVolume());
			// Above 10, each step adds 200 mB of effect gain: a volume of 13 gives 600. A volume
			// of 10 or less sets the gain to 0.
			if(videoVolume > 10){
				setLoudnessEnhancerTargetGain((videoVolume - 10) * 200);
			}else{
				setLoudnessEnhancerTargetGain(0);
			}
			// Below 10, the samples are scaled in software: 4 gives 0.4. Exactly 10 is left
			// unscaled.
			if(videoVolume < 10){
				CommonUtil.raisePCM(temp, videoVolume / 10.0f);
			}
		}
		
		/**
		 * It has no guard, so a second start without a stop rebuilds the track and restarts the
		 * timer.
		 */
		public void ActStartPlay() {
			Log.e(TAG, "ActStartPlay");
			// Raised first, so data queued after this message plays.
			isPlaying = true;

			enableWebRtcNs = AndroidUtil.loadSharedPreferences(service, Constant.EnableWebRtcNs, Constant.getDefaultEnableWebRtcNs());

			// No save and no start prompt during a voice call session.
			if(service.existVoiceCallSession()){
				SaveAudio = false;
				SaveAudioLocal = false;
			}else{
				SaveAudio = AndroidUtil.loadSharedPreferences(service, "RecordAudio", Constant.getDefaultSaveAudio());
				SaveAudioLocal = AndroidUtil.loadSharedPreferences(service, "SaveAudioLocal", Constant.getDefaultSaveAudioLocal());
				Log.e(TAG, "SaveAudio:" + SaveAudio);
				Log.e(TAG, "SaveAudioLocal:" + SaveAudioLocal);
				
				boolean hasVideoSession = false;
				if(service.getMainView() != null && service.getMainView().getVideoSessionManager() != null
						&& service.getMainView().getVideoSessionManager().getBidirectionalVideoSessionCount() > 0){
					hasVideoSession = true;
				}
				
				if(!hasVideoSession){
					Log.e(TAG, "playVoice");
					// The start prompt is skipped while a bidirectional video session exists.
					service.playVoice(2);
				}
			}

			Log.e(TAG, "checkBluetoothPlay");
			service.checkPlay();

			Log.e(TAG, "CreateAudioTrack");
			// The track is rebuilt for each session with the stream type current at this moment,
			// after checkPlay has run.
			CreateAudioTrack(Config.getCurrentStreamType(service));


			Log.e(TAG, "requestAudioFocus");
			AndroidUtil.requestAudioFocus(service);
			Log.e(TAG, "sendBroadcast");
			AndroidUtil.sendBroadcast(service, "com.jaltatix.ptt.startplay");

			T706Manager.getInstance(service).onReceivePTTStart();
			
			// ActStopPlay measures the saved duration from here.
			startPlayTime = System.currentTimeMillis();
			if(AndroidUtil.loadSharedPreferences(service, "BrightScreenWhenReceiving", Constant.getDefaultBrightScreenWhenReceiving())){
				AndroidUtil.ScreenOn(service, false);
			}

			loudnessEnhance = AndroidUtil.loadSharedPreferences(service, "LoudnessEnhance", Constant.getDefaultLoudnessEnhance());
			Log.t(service, TAG, "loudnessEnhance:" + loudnessEnhance);
			// With Bluetooth connected, the larger of the two levels wins: 3 and 5 give 5.
			if(BluetoothUtil.isBluetoothConnected(service)){
				int bluetoothLoudnessEnhance = AndroidUtil.loadSharedPreferences(service, Constant.BluetoothLoudnessEnhance, Constant.getDefaultBluetoothLoudnessEnhance());
				Log.t(service, TAG, "setLoudnessEnhancerTargetGain:BluetoothLoudnessEnhance:" + bluetoothLoudnessEnhance);
				if(loudnessEnhance < bluetoothLoudnessEnhance) {
					loudnessEnhance = bluetoothLoudnessEnhance;
				}
			}
		}
		
		public void ActStopPlay() {
			Log.e(TAG, "ActStopPlay");
			// The guard makes repeated stops, or a stop without a start, do nothing.
			if(isPlaying){
				isPlaying = false;
				endPlayTime = System.currentTimeMillis();
				Log.e(TAG, "closeAudioTrack："+audioTrack);
				AndroidUtil.closeAudioTrack(audioTrack);
				audioTrack = null;
				if(loudnessEnhancer != null){
					loudnessEnhancer.release();
				}
				// Cleared so that the next CreateAudioTrack can attach a new effect and
				// ActPlayData does not use one tied to the closed session.
				loudnessEnhancer = null;

				AndroidUtil.abandonAudioFocus(service);
				
				AndroidUtil.sendBroadcast(service, "com.jaltatix.ptt.stopplay");
				
				boolean playStateIdle = true;
				if(service.getMainView() != null && service.getMainView().getVideoSessionManager() != null
						&& service.getMainView().getVideoSessionManager().getBidirectionalVideoSessionCount() > 0){
					playStateIdle = false;
				}
				
				// The end prompt is skipped while a bidirectional video session exists.
				if(playStateIdle){
					Log.e(TAG, "playVoice");
					if(BluetoothUtil.isBluetoothConnected(service)) {
						// With Bluetooth connected, the end prompt waits 300 ms and then runs on
						// this same thread.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								service.playVoice(3);
							}
						}, 300);
					}else{
						service.playVoice(3);
					}
				}
				
				T706Manager.getInstance(service).onReceivePTTEnd();

				// For version type 237 with Bluetooth connected, the audio mode is reset to normal
				// after playback.
				if(Config.VersionType == 237 && BluetoothUtil.isBluetoothConnected(service)){
					AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
					audioManager.setMode(AudioManager.MODE_NORMAL);
					Log.e(TAG, "setMode:MODE_NORMAL");
				}

				// The duration is truncated to whole seconds like StopRecord's, with 0 reported as
				// 1.
				long time = (endPlayTime - startPlayTime)/1000;
				saveAudio(time == 0 ? 1 : time);
			}
		}
		
		@Override
		public void run(){
			// The looper must be prepared before the Handler is built, because the Handler binds
			// to this thread's looper.
			Looper.prepare();
			handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_PLAY_DATA:
						ActPlayData(msg);
						break;
					case MSG_START_PLAY:
						ActStartPlay();
						break;
					case MSG_STOP_PLAY:
						ActStopPlay();
						break;
					default:
						break;
					}
				}
			};
			// Blocks for the life of the thread, handling messages in the order they were sent.
			Looper.loop();
		}
	}

	public static void HandlePatrol(int status, String msg){
		Log.i("HandlePatrol", "code:" + status + ",info:" + msg);
		// Status 1 shows the check-in; every other status goes to the service with its text.
		if (status == 1)
			service.showCheckIn();
		else
			service.NotifyPointInfo(status,msg);
	}
	
	public static void NotifyPointInfo(String msg) {
		Log.e(TAG, "NotifyPointInfo："+msg);
		service.NotifyPointInfo(msg);
	}

	public static void NotifyFileProgressBar(int progress) {
		Log.i("NotifyFileProgressBar", progress + "");
		service.NotifyFileProgressBar(progress);
	}

	//巡更事件
    public static void HandlePatrolEvent(int code, String msg){
		Log.i("HandlePatrolEvent", "code:" + code + ",data:" + msg);
		service.HandlePatrolEvent(code, msg);
    }

	public native void PatrolEvent(String url,int delay);
	public native void DownLowPhoto(String url, String file, long name, long token);
	//刷卡
	public native void PunchCard(String id, int task_id);
	public native void SetGps(float lat,float lng);
	
	public native void SetDownFilePath(String path);

	public static void HandlePatrolList(String msg){
		Log.i("HandlePatrolList", "info:" + msg);
		service.HandlePatrolList(msg);
	}
    
    //单点定位
    public static void NotifyPassageLocation(long sender, String loc) {
	}
    
	public static void NotifyTimeToPatrol(String msg){
		Log.e(TAG, "NotifyTimeToPatrol："+msg);
		service.NotifyTimeToPatrol(msg);
	}
	
	public native void Patrol(String id, int secs);
	public native void PatrolAlarmCancel(int id);
	public native void PatrolAlarmCancel(String str);
	
	public native void SetAutoPatrol(int isAutoLinetry);
	
	//工作任务
	public native void PatrolStatus(int id, int status);
	
	/**
	 * Texts that are empty or that the data message manager consumes never enter the history and
	 * are not shown.
	 */
	public static void NotifyMsg(String message, long from, long groupId, String name){
		Log.e(TAG, "NotifyMsg："+name+","+message);
		
		if(TextUtils.isEmpty(message)){
			return;
		}

        if(service.getDataMessageManager().handleMessage(message, from, name)){
            return;
        }
		
		// 只保存最后接收的10条消息
		if(groupId < 0 || groupId == 0xFFFFFFFFL){
			groupId = 0;
		}
		
		if(groupId  >  0){
			ArrayList<String> receiveMessages = receiveGroupMessageMap.get(groupId);
			if(receiveMessages == null){
				receiveMessages = new ArrayList<>();
			}
			receiveMessages.add(message);
			// Only one entry is dropped per add, so an eleventh message evicts the oldest and the
			// list stays at ten.
			if(receiveMessages.size() > 10){
				receiveMessages.remove(0);
			}
			receiveGroupMessageMap.put(groupId, receiveMessages);
		}else{
			ArrayList<String> receiveMessages = receiveUserMessageMap.get(from);
			if(receiveMessages == null){
				receiveMessages = new ArrayList<>();
			}
			receiveMessages.add(message);
			if(receiveMessages.size() > 10){
				receiveMessages.remove(0);
			}
			receiveUserMessageMap.put(from, receiveMessages);
		}

		// No time string is passed, unlike the NotifyChat path.
		realNotifyMsg(message, from, groupId, name, null);
	}

    public native int SendCmd();
    //剩余时间查询
    public native void BillExpireTime();
    public static void HandleBillExpireTime(String time){
		service.HandleBillExpireTime(time);
    }

    public static void UpdateVideoPrivilege(long privilege){
		service.UpdateVideoPrivilege(privilege);
	}
    
    /***
     * 视频对讲
     */
    
    public native void InviteVideo(long id, int mode);
    public static void NotifyInviteVideo(long sender, String name, int mode){
    	Log.i(TAG, "NotifyInviteVideo:"+sender+","+name+","+mode);
    	service.NotifyInviteVideo(sender, name, mode);
    }
    
    public native void EndVideo(long id);
    public static void NotifyVideoStart(long id,int mode){
    	Log.i(TAG, "NotifyVideoStart:"+id+","+mode);
    	service.NotifyVideoStart(id,mode);
    }
    public static void NotifyVideoEnd(long user){
    	Log.i(TAG, "NotifyVideoEnd:"+user);

		service.NotifyVideoEnd(user, true);
    }
    
    public native void ReplyVideo(long id,int reply);
    public static void NotifyReceiveVideoData(long user, byte[]data){
    	Log.i(TAG, "NotifyReceiveVideoData:"+user+","+data.length);
    	service.NotifyReceiveVideoData(user,data);
    }
    
    public native void SendVideoData(byte[]data,int mode);
    public static void NotifyVideoDataTimeOut(long id){
    	Log.i(TAG, "NotifyVideoDataTimeOut:"+id);
    	service.NotifyVideoDataTimeOut(id);
    }
    
    public native void SendVideoControlData(byte[] data,int data_len,long user);
    public static void NotifyVideoControl(long id,byte[] data){
    	Log.i(TAG, "NotifyVideoControl:"+id+","+data.length);
    	service.NotifyVideoControl(id,data);
    }
    
    public native void SendVideoControlDataAck(byte[] data,int data_len,long user);
    public static void NotifyVideoControlAck(long id,byte[] data){
    	Log.i(TAG, "NotifyVideoControlAck:"+id+","+data.length);
    	service.NotifyVideoControlAck(id,data);
    }

	public static void NotifyReceiveFecVideoData(long id,byte[] data,char offset){
		Log.i(TAG, "NotifyReceiveFecVideoData:"+id+","+data.length+","+(int)offset);
		service.NotifyReceiveFecVideoData(id,data,offset);
	}
	
	public native void NotifyPhotoToGroup(long id);
	
	public native void NotifyPhotoToUser(long id);
	
	public static void HandleInviteVideo(long id, int result, int mode) {
		Log.i(TAG, "HandleInviteVideo:" + id +"," + result + "," + mode);
		service.HandleInviteVideo(id, result, mode);
	}
	
	public static void HandleReplyVideo(long id, char result, int mode){
		Log.i(TAG, "HandleReplyVideo:"+id +","+result+"," + mode);
		service.HandleReplyVideo(id,result,mode);
	}
	
	public static void HandleSendVideoControl(long id, int result, int mode) {
		Log.i(TAG, "HandleSendVideoControl:"+id+","+result+","+mode);
		service.HandleSendVideoControl(id,result,mode);
	}
	
	public static void HandleEndVideo(long id, int mode) {
		Log.i(TAG, "HandleEndVideo:"+id+","+mode);
		service.HandleEndVideo(id,mode);
	}

	public static void HandleUpLoadVideo(int mode) {
		Log.e(TAG, "HandleUpLoadVideo："+mode);
	}
	
	public static void HandleUsleep(long usleep) {
		Log.e(TAG, "HandleUsleep："+usleep);
	}
	
	public static void NotifyMsgAck(long id, long msgId, int groupId) {
		Log.e(TAG, "NotifyMsgAck："+id + ",msgId:" + msgId + ",extend:" + groupId);
		service.NotifyMsgAck(id, msgId, groupId);
	}
	
	public static void NotifyVideoLostPak(long lostPak) {
		Log.e(TAG, "NotifyVideoLostPak："+lostPak);
		service.NotifyVideoLostPak(lostPak);
	}
	
	public static void NotifyChat(int code, long groupId, long id, long time, int msgId, String data) {
		Log.e(TAG, "NotifyChat："+id);

	    String buf = data;
	    Log.e(TAG, "NotifyChat：data:"+data);

	   Log.e(TAG, "NotifyChat：time:"+time);

	    // time is in seconds since the epoch, so the difference is in seconds too, and the
	    // Calendar below multiplies it by 1000.
	    long timeDifferenceSecond = System.currentTimeMillis()/1000 - time;
	    Log.e(TAG, "NotifyChat：timeDifferenceSecond:"+timeDifferenceSecond);

	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(time * 1000);
	    String timeStr = CommonUtil.getTimeString("yyyy-MM-dd HH:mm:ss", calendar);
	    Log.e(TAG, "NotifyChat：timeStr:"+timeStr);

		try {
			// Only message ids 1001 and 1002 are handled; any other id is ignored.
			if(msgId == 1001 || msgId == 1002){
				
				if(msgId != 1001){
				    	//防止重复报警
					    if(timeDifferenceSecond > 30 * 60){//消息无效应该抛弃掉
							Log.e(TAG, "NotifyChat：invalid sos");
							return;
						}
					
					    buf = "SOS";
				}
	
				Log.e(TAG, "NotifyChat：msg:"+buf);
				
				// code 0 checks the sender's history and code 1 the group's; any other code shows
				// nothing.
				if(code == 0){
					ArrayList<String> receiveMessages = receiveUserMessageMap.get(id);
					if(receiveMessages != null){
						Log.i(TAG, "NotifyChat,receiveMessages:"+receiveMessages.size());
						// A match removes one copy and returns, so each text NotifyMsg already
						// showed cancels one NotifyChat delivery.
						if(receiveMessages.contains(buf)){
							receiveMessages.remove(buf);
							Log.i(TAG, "NotifyChat,already exist:"+ buf);
							return;
						}
					}

					realNotifyMsg(buf, id, 0, service.getUserName(id), timeStr);
				}else if(code == 1) {
					ArrayList<String> receiveMessages = receiveGroupMessageMap.get(groupId);
					if(receiveMessages != null){
						Log.i(TAG, "NotifyChat,receiveMessages:"+receiveMessages.size());
						if(receiveMessages.contains(buf)){
							receiveMessages.remove(buf);
							Log.i(TAG, "NotifyChat,already exist:"+ buf);
							return;
						}
					}
					realNotifyMsg(buf, id, groupId, service.getUserName(id), timeStr);
				}
			}
		}catch (Exception e){
			Log.e(TAG, "NotifyChat："+id);
		}
	}

	public static void realNotifyMsg(String buf, long id, long groupId, String name, String time){
		try {
			// Command texts go to NotifyPocCmd and never reach NotifyMsg.
			if(buf.startsWith("pttcmd:")){
				// format: pttcmd:<cmd>:<data>
				String[] parts = buf.split(":",3);
				// The split limit of 3 keeps any later colons in the data: "pttcmd:vol:5:x" gives
				// command "vol" and data "5:x", and "pttcmd:" gives an empty command with empty
				// data.
				if(parts.length >= 2){
					String cmd = parts[1];
					String data = parts.length >= 3 ? parts[2] : "";
					service.NotifyPocCmd(cmd, data);
				}

				return;
			}

			service.NotifyMsg(buf, id, name, groupId,time);
		}catch (Exception e){
			Log.e(TAG, "realNotifyMsg："+e.getMessage());
		}
	}
	
	public native int SendChat(long id,String msg,int msgId,int mode);
	
    public native void SetImageServer(String msgId);
	public native void SetVideoServer(String mode);
	public native void SetDeviceIMEI(String mode);
    public native void SetDeviceICCID(String msgId);
    public native void SetAudioAdaptive(int msgId);
	
	public native void SetSpkAddGroupName();
	
	public static void HandleSendChat(int code) {
		Log.i(TAG, "HandleSendChat:" + code);
		service.HandleSendChat(code);
	}
	
	public static void HandleVoiceCallStart(int code) {
		Log.i(TAG, "Audio HandleVoiceCallStart:" + code);

		if(service.getMainView() != null && service.getMainView().getVideoSessionManager() != null){
			// Code 0 starts the voice call through the video start path with mode 26 for the
			// voice-call user. Codes 4 and 6 show and speak a message and then end it with false;
			// any other code ends it with true.
			if(code == 0){
				NotifyVideoStart(service.getMainView().getVideoSessionManager().getVoiceCallSessionUserId(), 26);
			}else{
				String str = null;
				if(code == 4){
					str = service.getString(R.string.OtherIsBusy);
				}else if(code == 6){
					str = service.getString(R.string.EncryptionNotMatch);
				}
				
				if(str != null){
					service.ShowToast(str);
					service.voice(str);
					service.NotifyVideoEnd(service.getMainView().getVideoSessionManager().getVoiceCallSessionUserId(), false);
				}else{
					service.NotifyVideoEnd(service.getMainView().getVideoSessionManager().getVoiceCallSessionUserId(), true);
				}
			}
		}
	}
	
	public native void VoiceCallInvite(long id);
	public static void NotifyVoiceCallStart(long userId){
    	Log.i(TAG, "Audio NotifyVoiceCallStart:" + userId);
		// An incoming voice call reuses the video invite path with mode 26 and the name looked up
		// by id.
		NotifyInviteVideo(userId, service.getUserName(userId), 26);
	}

	public native void VoiceCallAccept(int result);
	
	public native void VoiceCallEnd();
	public static void NotifyVoiceCallEnd(int mode){
		// mode is only logged. The voice-call user's session is ended only when the main view and
		// its session manager exist.
		Log.i(TAG, "Audio NotifyVoiceCallEnd:" + mode);
		if(service.getMainView() != null && service.getMainView().getVideoSessionManager() != null) {
			NotifyVideoEnd(service.getMainView().getVideoSessionManager().getVoiceCallSessionUserId());
		}
	}

	public native int SetParam(String section,String name,String value);

	public native void SendPhotoToUser(long id, String mode, byte[] data, int data_len, long msgId, long userData);
	public static void HandleSendFile(int code) {
		Log.i(TAG, "Audio HandleSendFile:" + code);
		service.HandleSendFile(code);
	}
	
	public native void SendFile(long id, String name, int extend);

	//计费
	public static void HandleCalFee(int account, int duration, int startTime, char status) {
	}

	public static void HandleReportNote(long account, char status) {
	}

	public static void HandleNoteDetail(long taskId, char note, String status, int counts, int page) {
	}

	public static void HandleNoteVoice(long taskId, int sequence) {
	}

	public static void HandleNoteVoiceLength(long taskId) {
	}
	
	public static void CancelNote(long taskId, char type, String time, String desc) {
	}

	public static void NotifyPlayVoice(long taskId, char type) {
	}

	public static void IncomeNote(long taskId, int amount) {
	}

	public static void NotifyPendingNote(long userId, char type) {
	}

	public static void CancelNote(long taskId, char type, String desc,
								  String time, String attachment) {
	}

	public static void NotifyEventInfo(String info) {
	}

	public static void TTSSpkNote(long taskId, String desc) {
	}

	/**
	 * Like the other native declarations, these need their native implementation loaded before the
	 * first call, or the call fails with UnsatisfiedLinkError.
	 */
	public native int AddMonitorGroup(long groupId);
	public native int CancelLogin();
	public native int Destroy();
	public native int DisJoinUser(long[] userIds);
	public native int EncodeTTS(String text, int length, byte[] data);
	public native int EndPTT();
	public native int EnterGroup(long groupId);
	public native int ForceUserExit(long[] userIds);
	public native String GetAccount();
	public native long GetActiveGroupId();
	public native String GetActiveGroupName();
	public native int GetCurrentState();
	public native int GetGpsInterval();
	public native long GetGroupId(int groupIndex);
	public native String GetGroupName(int groupIndex);
	public native long GetGroupUserId(int groupIndex, int userIndex);
	public native String GetGroupUserName(int groupIndex, int userIndex);
	public native int GetGroupUserStatus(int groupIndex, int userIndex);
	public native long GetID();
	public native String GetIp();
	public native int GetPrivilege();
	public native String GetPwd();
	public native String GetSelfName();
	public native String GetUrl();
	public native int GetVideoModeById(long id);
	public native int GroupCount();
	public native int GroupIsMonitor(int groupIndex);
	public native int GroupIsTmpGroup(int groupIndex);
	public native int GroupUserCount(int groupIndex);
	public native int HasTmpGroup();
	public native int Init();
	public native int InviteTmpGroup(long[] userIds);
	public native int LeaveGroup();
	public native int Login();
	public native int Logout();
	public native int PullUsersToGroup(long[] userIds);
	public native int ReceiveUart(String data);
	public native int RemoveMonitorGroup(long groupId);
	public native int SendGroupData(long groupId, byte[] data);
	public native int SendGroupMsgEx(long groupId, long msgId, String msg);
	public native int SendUserData(long userId, byte[] data);
	public native int SendUserMsgEx(long userId, long msgId, String msg);
	public native void SetAttributes(int attr1, int attr2, int attr3, int attr4);
	public native int SetAudioFormat(int format);
	public native int SetHeartTime(int time);
	public native void SetHeartbeatMode(int mode);
	public native int SetLanguage(int language);
	public native void SetLocation(String location);
	public native int SetLogType(int type);
	public native int SetParamEncode(String section, String name, String value);
	public native int SetPttTimeLimit(int limit);
	public native int SetTTSStatus(int status);
	public native void SetTimeZone(char timeZone);
	public native int SetUrl(String url);
	public native int StartPTT();
	public native int TTSAvailable();
	public native int TaskCancel();
	public native int TaskRun();
	public native void UserUploadMsg(int type, String msg);
}
