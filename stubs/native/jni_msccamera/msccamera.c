/*
 * Stand-in for libjni_msccamera, the driver of the USB mass-storage body camera behind
 * com.dorvodex.usbcamera.mscCamera. No such camera is attached to this host: opening one fails
 * (-1), and every command and query answers failure, false, 0 or nothing.
 */
#include <jni.h>

#define F(name) Java_com_dorvodex_usbcamera_mscCamera_##name
#define E JNIEnv *env, jclass cls

JNIEXPORT jint JNICALL F(GMInit)(E, jint index, jint mode) { return -1; }
JNIEXPORT jint JNICALL F(GMInitFd)(E, jint fd, jint vid, jint pid, jstring usbfs) { return -1; }
JNIEXPORT void JNICALL F(GMDeinit)(E) {}
JNIEXPORT jint JNICALL F(GMSetFormat)(E, jint w, jint h, jint format) { return -1; }
JNIEXPORT jint JNICALL F(GMGetDevResolution)(E) { return -1; }
JNIEXPORT void JNICALL F(GMCmdSet)(E, jint cmd) {}
JNIEXPORT jint JNICALL F(GMSetPreviewDisplay)(E, jobject surface, jint x, jint y, jint zorder) { return -1; }
JNIEXPORT jboolean JNICALL F(GMSnapshot)(E) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMStartRecord)(E) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMStopRecord)(E) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMFormatCard)(E) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMChangeMode)(E, jint mode) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMSetRes)(E, jint resId) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMSetTime)(E, jint year, jint month, jint day, jint hour, jint min, jint sec) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMAudioCtrl)(E, jint enable) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMGetVideoStatus)(E) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMGetAudioStatus)(E) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMGetTFCardStatus)(E) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMGetGsensorStatus)(E) { return JNI_FALSE; }
JNIEXPORT jint JNICALL F(GMGetRecordLength)(E) { return 0; }
JNIEXPORT jint JNICALL F(GMGetFormatProgress)(E) { return 0; }
JNIEXPORT jbyteArray JNICALL F(GMGetFileInfo)(E, jstring filename, jint type) { return NULL; }
JNIEXPORT jint JNICALL F(GMGetFileNum)(E, jint fileType) { return 0; }
JNIEXPORT jstring JNICALL F(GMGetFileName)(E, jint index, jint fileType) { return NULL; }
JNIEXPORT jboolean JNICALL F(GMSetRecordLength)(E, jint recTime) { return JNI_FALSE; }
JNIEXPORT void JNICALL F(GMCmdDeleteFile)(E, jint type, jstring name) {}
JNIEXPORT void JNICALL F(GMDownloadFile)(E, jstring name, jint fileType) {}
JNIEXPORT void JNICALL F(GMStopSpecStream)(E, jint streamId) {}
JNIEXPORT jint JNICALL F(GMChangeStream)(E, jint streamId) { return -1; }
JNIEXPORT jint JNICALL F(GMStartStream)(E, jint w, jint h, jint format) { return -1; }
JNIEXPORT jboolean JNICALL F(GMPlayFile)(E, jstring filename, jint index) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMSeekPlayTime)(E, jint time) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMPausePlayFile)(E) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMStopPlayFile)(E) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL F(GMResumePlayFile)(E) { return JNI_FALSE; }
