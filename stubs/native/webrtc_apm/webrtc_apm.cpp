// Stands in for the JNI library webrtc_apm of com.google.webrtc.apm.WebRtcJni: its noise suppressor
// hands on to Debian's libwebrtc-audio-processing (0.3, the C++ AudioProcessing module).
#include <jni.h>
#include <stdint.h>
#include <string.h>
#include <vector>
#include <webrtc/modules/audio_processing/include/audio_processing.h>
#include <webrtc/modules/interface/module_common_types.h>

using webrtc::AudioFrame;
using webrtc::AudioProcessing;
using webrtc::NoiseSuppression;

struct Ns {
	AudioProcessing *apm;
	int sampleRate;
};

extern "C" JNIEXPORT jlong JNICALL
Java_com_google_webrtc_apm_WebRtcJni_00024WebRtcNs_create(JNIEnv *env, jclass cls, jint sampleRate, jint mode) {
	static const NoiseSuppression::Level levels[] = { NoiseSuppression::kLow, NoiseSuppression::kModerate,
		NoiseSuppression::kHigh, NoiseSuppression::kVeryHigh };
	Ns *ns = new Ns;
	ns->apm = AudioProcessing::Create();
	ns->sampleRate = sampleRate;
	ns->apm->noise_suppression()->set_level(levels[mode < 0 ? 0 : mode > 3 ? 3 : mode]);
	ns->apm->noise_suppression()->Enable(true);
	return (jlong) (intptr_t) ns;
}

// Suppresses the noise in the first count samples, in whole 10 ms blocks; the rest is copied as it is.
extern "C" JNIEXPORT jshortArray JNICALL
Java_com_google_webrtc_apm_WebRtcJni_00024WebRtcNs_process(JNIEnv *env, jclass cls, jlong handle, jshortArray samples, jint count) {
	Ns *ns = (Ns *) (intptr_t) handle;
	jsize length = env->GetArrayLength(samples);
	std::vector<int16_t> data(length);
	env->GetShortArrayRegion(samples, 0, length, (jshort *) data.data());
	size_t block = ns->sampleRate / 100;
	AudioFrame frame;
	frame.sample_rate_hz_ = ns->sampleRate;
	frame.num_channels_ = 1;
	frame.samples_per_channel_ = block;
	for (size_t i = 0; i + block <= (size_t) count; i += block) {
		memcpy(frame.data_, &data[i], block * sizeof(int16_t));
		if (ns->apm->ProcessStream(&frame) != AudioProcessing::kNoError) {
			return NULL;
		}
		memcpy(&data[i], frame.data_, block * sizeof(int16_t));
	}
	jshortArray out = env->NewShortArray(length);
	env->SetShortArrayRegion(out, 0, length, (const jshort *) data.data());
	return out;
}
