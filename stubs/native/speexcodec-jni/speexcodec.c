/* Stands in for libspeexcodec-jni, the JNI library of com.jaltatix.SpeexCodec: narrowband Speex by
 * Debian's libspeex. init(quality) sets the quality (SpeexCodec uses 4: 8 kbit/s, 20 coded bytes a
 * frame). A frame is 320 bytes of 8 kHz 16-bit mono PCM (160 samples). Encode codes one frame and
 * returns the coded bytes; DeCode decodes one frame and returns the PCM bytes (-1 on bad data). */
#include <jni.h>
#include <speex/speex.h>

#define RAW_SIZE 320

static void *encoder, *decoder;
static SpeexBits encodeBits, decodeBits;

JNIEXPORT void JNICALL Java_com_jaltatix_SpeexCodec_init(JNIEnv *env, jclass cls, jint quality) {
	if (encoder == NULL) {
		encoder = speex_encoder_init(&speex_nb_mode);
		decoder = speex_decoder_init(&speex_nb_mode);
		speex_bits_init(&encodeBits);
		speex_bits_init(&decodeBits);
	}
	speex_encoder_ctl(encoder, SPEEX_SET_QUALITY, &quality);
}

JNIEXPORT void JNICALL Java_com_jaltatix_SpeexCodec_deinit(JNIEnv *env, jclass cls) {
	if (encoder != NULL) {
		speex_encoder_destroy(encoder);
		speex_decoder_destroy(decoder);
		speex_bits_destroy(&encodeBits);
		speex_bits_destroy(&decodeBits);
		encoder = decoder = NULL;
	}
}

JNIEXPORT jint JNICALL Java_com_jaltatix_SpeexCodec_Encode(JNIEnv *env, jclass cls, jbyteArray bytes, jbyteArray outBytes) {
	short pcm[RAW_SIZE / 2];
	char code[200];
	if (encoder == NULL || (*env)->GetArrayLength(env, bytes) < RAW_SIZE) {
		return -1;
	}
	(*env)->GetByteArrayRegion(env, bytes, 0, RAW_SIZE, (jbyte *) pcm);
	speex_bits_reset(&encodeBits);
	speex_encode_int(encoder, pcm, &encodeBits);
	int n = speex_bits_write(&encodeBits, code, (*env)->GetArrayLength(env, outBytes));
	(*env)->SetByteArrayRegion(env, outBytes, 0, n, (jbyte *) code);
	return n;
}

JNIEXPORT jint JNICALL Java_com_jaltatix_SpeexCodec_DeCode(JNIEnv *env, jclass cls, jbyteArray bytes, jbyteArray outBytes) {
	short pcm[RAW_SIZE / 2];
	char code[200];
	int n = (*env)->GetArrayLength(env, bytes);
	if (decoder == NULL || (*env)->GetArrayLength(env, outBytes) < RAW_SIZE) {
		return -1;
	}
	n = n < (int) sizeof(code) ? n : (int) sizeof(code);
	(*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) code);
	speex_bits_read_from(&decodeBits, code, n);
	if (speex_decode_int(decoder, &decodeBits, pcm) != 0) {
		return -1;
	}
	(*env)->SetByteArrayRegion(env, outBytes, 0, RAW_SIZE, (jbyte *) pcm);
	return RAW_SIZE;
}
