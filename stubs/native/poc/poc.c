/*
 * Stand-in for the native PoC engine libpoc.so. Each native method of com.jaltatix.PocEngine is
 * handed on to the static method of the same name and signature of the Java class pocstub.Engine,
 * which does the work (PocEngine's instance is not passed on: there is one engine per process).
 */
#include <jni.h>
#include <string.h>

static jclass engine;

static jvalue fwd(JNIEnv *e, const char *name, const char *sig, const jvalue *args)
{
	jvalue r;
	memset(&r, 0, sizeof r);
	if (!engine) {
		/* called from a native method, so FindClass uses PocEngine's class loader */
		jclass c = (*e)->FindClass(e, "pocstub/Engine");
		if (!c)
			return r;
		engine = (*e)->NewGlobalRef(e, c);
	}
	jmethodID m = (*e)->GetStaticMethodID(e, engine, name, sig);
	if (!m)
		return r; /* NoSuchMethodError stays pending */
	switch (strchr(sig, ')')[1]) {
	case 'V': (*e)->CallStaticVoidMethodA(e, engine, m, args); break;
	case 'I': r.i = (*e)->CallStaticIntMethodA(e, engine, m, args); break;
	case 'J': r.j = (*e)->CallStaticLongMethodA(e, engine, m, args); break;
	default: r.l = (*e)->CallStaticObjectMethodA(e, engine, m, args); break;
	}
	return r;
}

#define N(ret, name, ...) JNIEXPORT ret JNICALL Java_com_jaltatix_PocEngine_##name(JNIEnv *e, jobject o, ##__VA_ARGS__)
#define A(...) ((jvalue[]){__VA_ARGS__})

N(void, RecordData, jbyteArray a0, jint a1) { fwd(e, "RecordData", "([BI)V", A({.l = a0}, {.i = a1})); }
N(void, OutNeedDataNotify, jint a0) { fwd(e, "OutNeedDataNotify", "(I)V", A({.i = a0})); }
N(void, GetAudioData, jbyteArray a0, jint a1) { fwd(e, "GetAudioData", "([BI)V", A({.l = a0}, {.i = a1})); }
N(void, PatrolEvent, jstring a0, jint a1) { fwd(e, "PatrolEvent", "(Ljava/lang/String;I)V", A({.l = a0}, {.i = a1})); }
N(void, DownLowPhoto, jstring a0, jstring a1, jlong a2, jlong a3) { fwd(e, "DownLowPhoto", "(Ljava/lang/String;Ljava/lang/String;JJ)V", A({.l = a0}, {.l = a1}, {.j = a2}, {.j = a3})); }
N(void, PunchCard, jstring a0, jint a1) { fwd(e, "PunchCard", "(Ljava/lang/String;I)V", A({.l = a0}, {.i = a1})); }
N(void, SetGps, jfloat a0, jfloat a1) { fwd(e, "SetGps", "(FF)V", A({.f = a0}, {.f = a1})); }
N(void, SetDownFilePath, jstring a0) { fwd(e, "SetDownFilePath", "(Ljava/lang/String;)V", A({.l = a0})); }
N(void, Patrol, jstring a0, jint a1) { fwd(e, "Patrol", "(Ljava/lang/String;I)V", A({.l = a0}, {.i = a1})); }
N(void, PatrolAlarmCancel__I, jint a0) { fwd(e, "PatrolAlarmCancel", "(I)V", A({.i = a0})); }
N(void, PatrolAlarmCancel__Ljava_lang_String_2, jstring a0) { fwd(e, "PatrolAlarmCancel", "(Ljava/lang/String;)V", A({.l = a0})); }
N(void, SetAutoPatrol, jint a0) { fwd(e, "SetAutoPatrol", "(I)V", A({.i = a0})); }
N(void, PatrolStatus, jint a0, jint a1) { fwd(e, "PatrolStatus", "(II)V", A({.i = a0}, {.i = a1})); }
N(jint, SendCmd) { return fwd(e, "SendCmd", "()I", NULL).i; }
N(void, BillExpireTime) { fwd(e, "BillExpireTime", "()V", NULL); }
N(void, InviteVideo, jlong a0, jint a1) { fwd(e, "InviteVideo", "(JI)V", A({.j = a0}, {.i = a1})); }
N(void, EndVideo, jlong a0) { fwd(e, "EndVideo", "(J)V", A({.j = a0})); }
N(void, ReplyVideo, jlong a0, jint a1) { fwd(e, "ReplyVideo", "(JI)V", A({.j = a0}, {.i = a1})); }
N(void, SendVideoData, jbyteArray a0, jint a1) { fwd(e, "SendVideoData", "([BI)V", A({.l = a0}, {.i = a1})); }
N(void, SendVideoControlData, jbyteArray a0, jint a1, jlong a2) { fwd(e, "SendVideoControlData", "([BIJ)V", A({.l = a0}, {.i = a1}, {.j = a2})); }
N(void, SendVideoControlDataAck, jbyteArray a0, jint a1, jlong a2) { fwd(e, "SendVideoControlDataAck", "([BIJ)V", A({.l = a0}, {.i = a1}, {.j = a2})); }
N(void, NotifyPhotoToGroup, jlong a0) { fwd(e, "NotifyPhotoToGroup", "(J)V", A({.j = a0})); }
N(void, NotifyPhotoToUser, jlong a0) { fwd(e, "NotifyPhotoToUser", "(J)V", A({.j = a0})); }
N(jint, SendChat, jlong a0, jstring a1, jint a2, jint a3) { return fwd(e, "SendChat", "(JLjava/lang/String;II)I", A({.j = a0}, {.l = a1}, {.i = a2}, {.i = a3})).i; }
N(void, SetImageServer, jstring a0) { fwd(e, "SetImageServer", "(Ljava/lang/String;)V", A({.l = a0})); }
N(void, SetVideoServer, jstring a0) { fwd(e, "SetVideoServer", "(Ljava/lang/String;)V", A({.l = a0})); }
N(void, SetDeviceIMEI, jstring a0) { fwd(e, "SetDeviceIMEI", "(Ljava/lang/String;)V", A({.l = a0})); }
N(void, SetDeviceICCID, jstring a0) { fwd(e, "SetDeviceICCID", "(Ljava/lang/String;)V", A({.l = a0})); }
N(void, SetAudioAdaptive, jint a0) { fwd(e, "SetAudioAdaptive", "(I)V", A({.i = a0})); }
N(void, SetSpkAddGroupName) { fwd(e, "SetSpkAddGroupName", "()V", NULL); }
N(void, VoiceCallInvite, jlong a0) { fwd(e, "VoiceCallInvite", "(J)V", A({.j = a0})); }
N(void, VoiceCallAccept, jint a0) { fwd(e, "VoiceCallAccept", "(I)V", A({.i = a0})); }
N(void, VoiceCallEnd) { fwd(e, "VoiceCallEnd", "()V", NULL); }
N(jint, SetParam, jstring a0, jstring a1, jstring a2) { return fwd(e, "SetParam", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", A({.l = a0}, {.l = a1}, {.l = a2})).i; }
N(void, SendPhotoToUser, jlong a0, jstring a1, jbyteArray a2, jint a3, jlong a4, jlong a5) { fwd(e, "SendPhotoToUser", "(JLjava/lang/String;[BIJJ)V", A({.j = a0}, {.l = a1}, {.l = a2}, {.i = a3}, {.j = a4}, {.j = a5})); }
N(void, SendFile, jlong a0, jstring a1, jint a2) { fwd(e, "SendFile", "(JLjava/lang/String;I)V", A({.j = a0}, {.l = a1}, {.i = a2})); }
N(jint, AddMonitorGroup, jlong a0) { return fwd(e, "AddMonitorGroup", "(J)I", A({.j = a0})).i; }
N(jint, CancelLogin) { return fwd(e, "CancelLogin", "()I", NULL).i; }
N(jint, Destroy) { return fwd(e, "Destroy", "()I", NULL).i; }
N(jint, DisJoinUser, jlongArray a0) { return fwd(e, "DisJoinUser", "([J)I", A({.l = a0})).i; }
N(jint, EncodeTTS, jstring a0, jint a1, jbyteArray a2) { return fwd(e, "EncodeTTS", "(Ljava/lang/String;I[B)I", A({.l = a0}, {.i = a1}, {.l = a2})).i; }
N(jint, EndPTT) { return fwd(e, "EndPTT", "()I", NULL).i; }
N(jint, EnterGroup, jlong a0) { return fwd(e, "EnterGroup", "(J)I", A({.j = a0})).i; }
N(jint, ForceUserExit, jlongArray a0) { return fwd(e, "ForceUserExit", "([J)I", A({.l = a0})).i; }
N(jstring, GetAccount) { return (jstring) fwd(e, "GetAccount", "()Ljava/lang/String;", NULL).l; }
N(jlong, GetActiveGroupId) { return fwd(e, "GetActiveGroupId", "()J", NULL).j; }
N(jstring, GetActiveGroupName) { return (jstring) fwd(e, "GetActiveGroupName", "()Ljava/lang/String;", NULL).l; }
N(jint, GetCurrentState) { return fwd(e, "GetCurrentState", "()I", NULL).i; }
N(jint, GetGpsInterval) { return fwd(e, "GetGpsInterval", "()I", NULL).i; }
N(jlong, GetGroupId, jint a0) { return fwd(e, "GetGroupId", "(I)J", A({.i = a0})).j; }
N(jstring, GetGroupName, jint a0) { return (jstring) fwd(e, "GetGroupName", "(I)Ljava/lang/String;", A({.i = a0})).l; }
N(jlong, GetGroupUserId, jint a0, jint a1) { return fwd(e, "GetGroupUserId", "(II)J", A({.i = a0}, {.i = a1})).j; }
N(jstring, GetGroupUserName, jint a0, jint a1) { return (jstring) fwd(e, "GetGroupUserName", "(II)Ljava/lang/String;", A({.i = a0}, {.i = a1})).l; }
N(jint, GetGroupUserStatus, jint a0, jint a1) { return fwd(e, "GetGroupUserStatus", "(II)I", A({.i = a0}, {.i = a1})).i; }
N(jlong, GetID) { return fwd(e, "GetID", "()J", NULL).j; }
N(jstring, GetIp) { return (jstring) fwd(e, "GetIp", "()Ljava/lang/String;", NULL).l; }
N(jint, GetPrivilege) { return fwd(e, "GetPrivilege", "()I", NULL).i; }
N(jstring, GetPwd) { return (jstring) fwd(e, "GetPwd", "()Ljava/lang/String;", NULL).l; }
N(jstring, GetSelfName) { return (jstring) fwd(e, "GetSelfName", "()Ljava/lang/String;", NULL).l; }
N(jstring, GetUrl) { return (jstring) fwd(e, "GetUrl", "()Ljava/lang/String;", NULL).l; }
N(jint, GetVideoModeById, jlong a0) { return fwd(e, "GetVideoModeById", "(J)I", A({.j = a0})).i; }
N(jint, GroupCount) { return fwd(e, "GroupCount", "()I", NULL).i; }
N(jint, GroupIsMonitor, jint a0) { return fwd(e, "GroupIsMonitor", "(I)I", A({.i = a0})).i; }
N(jint, GroupIsTmpGroup, jint a0) { return fwd(e, "GroupIsTmpGroup", "(I)I", A({.i = a0})).i; }
N(jint, GroupUserCount, jint a0) { return fwd(e, "GroupUserCount", "(I)I", A({.i = a0})).i; }
N(jint, HasTmpGroup) { return fwd(e, "HasTmpGroup", "()I", NULL).i; }
N(jint, Init) { return fwd(e, "Init", "()I", NULL).i; }
N(jint, InviteTmpGroup, jlongArray a0) { return fwd(e, "InviteTmpGroup", "([J)I", A({.l = a0})).i; }
N(jint, LeaveGroup) { return fwd(e, "LeaveGroup", "()I", NULL).i; }
N(jint, Login) { return fwd(e, "Login", "()I", NULL).i; }
N(jint, Logout) { return fwd(e, "Logout", "()I", NULL).i; }
N(jint, PullUsersToGroup, jlongArray a0) { return fwd(e, "PullUsersToGroup", "([J)I", A({.l = a0})).i; }
N(jint, ReceiveUart, jstring a0) { return fwd(e, "ReceiveUart", "(Ljava/lang/String;)I", A({.l = a0})).i; }
N(jint, RemoveMonitorGroup, jlong a0) { return fwd(e, "RemoveMonitorGroup", "(J)I", A({.j = a0})).i; }
N(jint, SendGroupData, jlong a0, jbyteArray a1) { return fwd(e, "SendGroupData", "(J[B)I", A({.j = a0}, {.l = a1})).i; }
N(jint, SendGroupMsgEx, jlong a0, jlong a1, jstring a2) { return fwd(e, "SendGroupMsgEx", "(JJLjava/lang/String;)I", A({.j = a0}, {.j = a1}, {.l = a2})).i; }
N(jint, SendUserData, jlong a0, jbyteArray a1) { return fwd(e, "SendUserData", "(J[B)I", A({.j = a0}, {.l = a1})).i; }
N(jint, SendUserMsgEx, jlong a0, jlong a1, jstring a2) { return fwd(e, "SendUserMsgEx", "(JJLjava/lang/String;)I", A({.j = a0}, {.j = a1}, {.l = a2})).i; }
N(void, SetAttributes, jint a0, jint a1, jint a2, jint a3) { fwd(e, "SetAttributes", "(IIII)V", A({.i = a0}, {.i = a1}, {.i = a2}, {.i = a3})); }
N(jint, SetAudioFormat, jint a0) { return fwd(e, "SetAudioFormat", "(I)I", A({.i = a0})).i; }
N(jint, SetHeartTime, jint a0) { return fwd(e, "SetHeartTime", "(I)I", A({.i = a0})).i; }
N(void, SetHeartbeatMode, jint a0) { fwd(e, "SetHeartbeatMode", "(I)V", A({.i = a0})); }
N(jint, SetLanguage, jint a0) { return fwd(e, "SetLanguage", "(I)I", A({.i = a0})).i; }
N(void, SetLocation, jstring a0) { fwd(e, "SetLocation", "(Ljava/lang/String;)V", A({.l = a0})); }
N(jint, SetLogType, jint a0) { return fwd(e, "SetLogType", "(I)I", A({.i = a0})).i; }
N(jint, SetParamEncode, jstring a0, jstring a1, jstring a2) { return fwd(e, "SetParamEncode", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", A({.l = a0}, {.l = a1}, {.l = a2})).i; }
N(jint, SetPttTimeLimit, jint a0) { return fwd(e, "SetPttTimeLimit", "(I)I", A({.i = a0})).i; }
N(jint, SetTTSStatus, jint a0) { return fwd(e, "SetTTSStatus", "(I)I", A({.i = a0})).i; }
N(void, SetTimeZone, jchar a0) { fwd(e, "SetTimeZone", "(C)V", A({.c = a0})); }
N(jint, SetUrl, jstring a0) { return fwd(e, "SetUrl", "(Ljava/lang/String;)I", A({.l = a0})).i; }
N(jint, StartPTT) { return fwd(e, "StartPTT", "()I", NULL).i; }
N(jint, TTSAvailable) { return fwd(e, "TTSAvailable", "()I", NULL).i; }
N(jint, TaskCancel) { return fwd(e, "TaskCancel", "()I", NULL).i; }
N(jint, TaskRun) { return fwd(e, "TaskRun", "()I", NULL).i; }
N(void, UserUploadMsg, jint a0, jstring a1) { fwd(e, "UserUploadMsg", "(ILjava/lang/String;)V", A({.i = a0}, {.l = a1})); }
