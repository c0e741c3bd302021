/*
 * Stand-in for libgarvalio_single_rn, the speech-enhancement engine behind com.garvalio.se. The
 * engine works only once its vendor has authorised the app; this stand-in never authorises: the
 * licence check fails, starting reports the refusal through the task's error callback, and with
 * processing off the near-end audio written is read back unchanged (far-end audio is dropped).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define F(name) Java_com_garvalio_se_EVSEProcessTask_##name
#define ERROR_NOT_AUTHORISED 401

struct engine {
	jobject task;
	char error_callback[64];
	unsigned char *audio;	/* near-end audio written and not read yet */
	size_t length, capacity;
};

static unsigned char *in_buffer, *out_buffer;
static jlong out_capacity;

static struct engine *engine_of(jlong handle) { return (struct engine *)(intptr_t)handle; }

static void append(struct engine *e, const void *data, size_t length)
{
	if (e->length + length > e->capacity) {
		e->capacity = (e->length + length) * 2;
		e->audio = realloc(e->audio, e->capacity);
	}
	memcpy(e->audio + e->length, data, length);
	e->length += length;
}

/* Moves up to length bytes of written audio to dest; returns how many. */
static jint take(struct engine *e, void *dest, jint length)
{
	size_t n = e && (size_t)length < e->length ? (size_t)length : e ? e->length : 0;
	if (n) {
		memcpy(dest, e->audio, n);
		memmove(e->audio, e->audio + n, e->length - n);
		e->length -= n;
	}
	return (jint)n;
}

JNIEXPORT jlong JNICALL F(initProcessTask)(JNIEnv *env, jobject thiz, jobject task, jstring appId, jstring apiKey)
{
	struct engine *e = calloc(1, sizeof(*e));
	e->task = (*env)->NewGlobalRef(env, task);
	return (jlong)(intptr_t)e;
}

JNIEXPORT void JNICALL F(releaseProcessTask)(JNIEnv *env, jobject thiz, jlong handle)
{
	struct engine *e = engine_of(handle);
	if (e) {
		(*env)->DeleteGlobalRef(env, e->task);
		free(e->audio);
		free(e);
	}
}

JNIEXPORT jboolean JNICALL F(checkLicense)(JNIEnv *env, jobject thiz, jlong handle, jstring assets) { return JNI_FALSE; }

JNIEXPORT jboolean JNICALL F(setErrorCallBack)(JNIEnv *env, jobject thiz, jlong handle, jstring method)
{
	struct engine *e = engine_of(handle);
	if (!e)
		return JNI_FALSE;
	const char *name = (*env)->GetStringUTFChars(env, method, NULL);
	strncpy(e->error_callback, name, sizeof(e->error_callback) - 1);
	(*env)->ReleaseStringUTFChars(env, method, name);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL F(setSuccessCallBack)(JNIEnv *env, jobject thiz, jlong handle, jstring method) { return handle != 0; }

JNIEXPORT jboolean JNICALL F(startTask)(JNIEnv *env, jobject thiz, jlong handle)
{
	struct engine *e = engine_of(handle);
	if (e && e->error_callback[0]) {
		jmethodID callback = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, e->task), e->error_callback, "(ILjava/lang/String;)V");
		if (callback)
			(*env)->CallVoidMethod(env, e->task, callback, ERROR_NOT_AUTHORISED, (*env)->NewStringUTF(env, "not authorised: no licence"));
	}
	return JNI_FALSE;
}

JNIEXPORT void JNICALL F(stopTask)(JNIEnv *env, jobject thiz, jlong handle)
{
	if (engine_of(handle))
		engine_of(handle)->length = 0;
}

JNIEXPORT void JNICALL F(setInDirectBuffer)(JNIEnv *env, jobject thiz, jobject buffer)
{
	in_buffer = (*env)->GetDirectBufferAddress(env, buffer);
}

JNIEXPORT void JNICALL F(setFarendInDirectBuffer)(JNIEnv *env, jobject thiz, jobject buffer) {}

JNIEXPORT void JNICALL F(setOutDirectBuffer)(JNIEnv *env, jobject thiz, jobject buffer)
{
	out_buffer = (*env)->GetDirectBufferAddress(env, buffer);
	out_capacity = (*env)->GetDirectBufferCapacity(env, buffer);
}

JNIEXPORT void JNICALL F(writeAudio)(JNIEnv *env, jobject thiz, jlong handle, jbyteArray data)
{
	jsize length = (*env)->GetArrayLength(env, data);
	jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
	if (engine_of(handle))
		append(engine_of(handle), bytes, length);
	(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
}

JNIEXPORT void JNICALL F(writeAudioDirectly)(JNIEnv *env, jobject thiz, jlong handle, jint length)
{
	if (engine_of(handle) && in_buffer)
		append(engine_of(handle), in_buffer, length);
}

JNIEXPORT void JNICALL F(writeFarendAudio)(JNIEnv *env, jobject thiz, jlong handle, jbyteArray data) {}

JNIEXPORT void JNICALL F(writeFarendAudioDirectly)(JNIEnv *env, jobject thiz, jlong handle, jint length) {}

JNIEXPORT jint JNICALL F(readBufferDirectly)(JNIEnv *env, jobject thiz, jlong handle, jint length, jobject flag, jboolean farend)
{
	if (!out_buffer)
		return 0;
	return take(engine_of(handle), out_buffer, length < out_capacity ? length : (jint)out_capacity);
}

JNIEXPORT jbyteArray JNICALL F(readBuffer)(JNIEnv *env, jobject thiz, jlong handle, jint length, jobject flag, jboolean farend)
{
	jbyte *bytes = malloc(length > 0 ? length : 1);
	jint n = take(engine_of(handle), bytes, length);
	jbyteArray result = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, result, 0, n, bytes);
	free(bytes);
	return result;
}

JNIEXPORT jstring JNICALL F(getEngineVersion)(JNIEnv *env, jobject thiz, jlong handle)
{
	return (*env)->NewStringUTF(env, "stand-in");
}

/* Settings of the processing, which stays off: accepted for a live engine. */
JNIEXPORT jboolean JNICALL F(setCacertPath)(JNIEnv *env, jobject thiz, jlong handle, jstring path) { return handle != 0; }
JNIEXPORT jboolean JNICALL F(setSceneMode)(JNIEnv *env, jobject thiz, jlong handle, jint voip) { return handle != 0; }
JNIEXPORT jboolean JNICALL F(setMaskValue)(JNIEnv *env, jobject thiz, jlong handle, jfloat value) { return handle != 0; }
JNIEXPORT void JNICALL F(setEnableProcess)(JNIEnv *env, jobject thiz, jlong handle, jboolean enabled) {}
JNIEXPORT jboolean JNICALL F(setNetworkState)(JNIEnv *env, jobject thiz, jlong handle, jboolean online) { return handle != 0; }
JNIEXPORT void JNICALL F(setUuid)(JNIEnv *env, jobject thiz, jlong handle, jstring uuid) {}
JNIEXPORT jboolean JNICALL F(setUuidAndPkgName)(JNIEnv *env, jobject thiz, jlong handle, jstring uuid, jstring pkg) { return handle != 0; }
