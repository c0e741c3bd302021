/* Stands in for libvocoder, the JNI library of com.jaltatix.car.audio.Vocoder: the coding is done by
 * Debian's libcodec2 in its 3200 bit/s mode. A frame is 320 bytes of 8 kHz 16-bit mono PCM
 * (160 samples) and 10 coded bytes: codec2's 8 bytes, then 2 zero bytes of padding. Encode and Decode
 * take as many whole frames as both arrays hold and return the bytes written. */
#include <jni.h>
#include <string.h>
#include <codec2/codec2.h>

#define RAW_SIZE 320
#define CODE_SIZE 10

static struct CODEC2 *encoder, *decoder;

static int frames(JNIEnv *env, jbyteArray in, int inSize, jbyteArray out, int outSize) {
	int a = (*env)->GetArrayLength(env, in) / inSize, b = (*env)->GetArrayLength(env, out) / outSize;
	return a < b ? a : b;
}

JNIEXPORT jint JNICALL Java_com_jaltatix_car_audio_Vocoder_Encode(JNIEnv *env, jclass cls, jbyteArray inData, jbyteArray outData) {
	int n = frames(env, inData, RAW_SIZE, outData, CODE_SIZE);
	if (encoder == NULL) {
		encoder = codec2_create(CODEC2_MODE_3200);
	}
	for (int i = 0; i < n; i++) {
		short pcm[RAW_SIZE / 2];
		unsigned char code[CODE_SIZE] = { 0 };
		(*env)->GetByteArrayRegion(env, inData, i * RAW_SIZE, RAW_SIZE, (jbyte *) pcm);
		codec2_encode(encoder, code, pcm);
		(*env)->SetByteArrayRegion(env, outData, i * CODE_SIZE, CODE_SIZE, (jbyte *) code);
	}
	return n * CODE_SIZE;
}

JNIEXPORT jint JNICALL Java_com_jaltatix_car_audio_Vocoder_Decode(JNIEnv *env, jclass cls, jbyteArray inData, jbyteArray outData) {
	int n = frames(env, inData, CODE_SIZE, outData, RAW_SIZE);
	if (decoder == NULL) {
		decoder = codec2_create(CODEC2_MODE_3200);
	}
	for (int i = 0; i < n; i++) {
		short pcm[RAW_SIZE / 2];
		unsigned char code[CODE_SIZE];
		(*env)->GetByteArrayRegion(env, inData, i * CODE_SIZE, CODE_SIZE, (jbyte *) code);
		codec2_decode(decoder, pcm, code);
		(*env)->SetByteArrayRegion(env, outData, i * RAW_SIZE, RAW_SIZE, (jbyte *) pcm);
	}
	return n * RAW_SIZE;
}

JNIEXPORT jint JNICALL Java_com_jaltatix_car_audio_Vocoder_FrameRawSize(JNIEnv *env, jclass cls) {
	return RAW_SIZE;
}

JNIEXPORT jint JNICALL Java_com_jaltatix_car_audio_Vocoder_FrameCodeSize(JNIEnv *env, jclass cls) {
	return CODE_SIZE;
}
