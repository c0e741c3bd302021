/*
 * Stand-in for libandroid_serial_port, the native half of com.aill.androidserialport.SerialPort:
 * opens a serial device file and, when it is a terminal, sets it to raw mode at the baud rate.
 */
#include <jni.h>
#include <fcntl.h>
#include <termios.h>
#include <unistd.h>

static speed_t speed_of(jint baudrate)
{
	static const struct { jint rate; speed_t speed; } speeds[] = {
		{ 1200, B1200 }, { 2400, B2400 }, { 4800, B4800 }, { 9600, B9600 }, { 19200, B19200 },
		{ 38400, B38400 }, { 57600, B57600 }, { 115200, B115200 }, { 230400, B230400 },
		{ 460800, B460800 }, { 921600, B921600 },
	};
	for (unsigned i = 0; i < sizeof(speeds) / sizeof(speeds[0]); i++)
		if (speeds[i].rate == baudrate)
			return speeds[i].speed;
	return B0;
}

/* A java.io.FileDescriptor for fd, or NULL when the device cannot be opened or set up. */
JNIEXPORT jobject JNICALL Java_com_aill_androidserialport_SerialPort_open(JNIEnv *env, jclass cls,
		jstring path, jint baudrate, jint flags)
{
	const char *name = (*env)->GetStringUTFChars(env, path, NULL);
	int fd = open(name, O_RDWR | O_NOCTTY | flags);
	(*env)->ReleaseStringUTFChars(env, path, name);
	if (fd < 0)
		return NULL;
	struct termios cfg;
	if (tcgetattr(fd, &cfg) == 0) {
		speed_t speed = speed_of(baudrate);
		cfmakeraw(&cfg);
		if (speed == B0 || cfsetispeed(&cfg, speed) || cfsetospeed(&cfg, speed) || tcsetattr(fd, TCSANOW, &cfg)) {
			close(fd);
			return NULL;
		}
	}
	jclass fdClass = (*env)->FindClass(env, "java/io/FileDescriptor");
	jobject fdObject = (*env)->NewObject(env, fdClass, (*env)->GetMethodID(env, fdClass, "<init>", "()V"));
	jfieldID field = (*env)->GetFieldID(env, fdClass, "fd", "I");	/* the JVM's name */
	if (field == NULL) {
		(*env)->ExceptionClear(env);
		field = (*env)->GetFieldID(env, fdClass, "descriptor", "I");	/* Android's */
	}
	(*env)->SetIntField(env, fdObject, field, fd);
	return fdObject;
}
