/*
 * Stand-in for libgame.so, the offline game's native server that SingleGame drives.
 * No game here: the "server" answers each request [cmd][payload] with the same cmd and
 * payload through SingleGame.dealMsg, and SendToClt (the client side) logs each packet it
 * receives through android.util.Log (tag "libgame"). Ints are little-endian.
 * Req answers at once; SendToSrv queues until RunOnce; Stop halts RunOnce; Destory drops all.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define QUEUE_MAX 16

static int inited, stopped, queued;
static jbyte *queue[QUEUE_MAX];
static jint queue_len[QUEUE_MAX];

static void log_i(JNIEnv *env, const char *msg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "libgame"), (*env)->NewStringUTF(env, msg));
}

static jint read_int(const jbyte *p) {
	const unsigned char *u = (const unsigned char *) p;
	return (jint) (u[0] | (u[1] << 8) | (u[2] << 16) | ((unsigned) u[3] << 24));
}

/* the server's answer: the request's cmd and payload, back through SingleGame.dealMsg */
static void answer(JNIEnv *env, jclass clazz, const jbyte *req, jint len) {
	jint cmd = len >= 4 ? read_int(req) : 0;
	jint skip = len >= 4 ? 4 : 0;
	jbyteArray data = (*env)->NewByteArray(env, len - skip);
	(*env)->SetByteArrayRegion(env, data, 0, len - skip, req + skip);
	jmethodID deal = (*env)->GetStaticMethodID(env, clazz, "dealMsg", "(I[B)V");
	(*env)->CallStaticVoidMethod(env, clazz, deal, cmd, data);
}

static jbyte *copy_in(JNIEnv *env, jbyteArray arr, jint *len) {
	jint n = (*env)->GetArrayLength(env, arr);
	if (*len > n || *len < 0) *len = n;
	jbyte *buf = malloc(*len > 0 ? *len : 1);
	(*env)->GetByteArrayRegion(env, arr, 0, *len, buf);
	return buf;
}

JNIEXPORT jboolean JNICALL Java_com_bf_sgs_single_SingleGame_Init(JNIEnv *env, jclass clazz) {
	inited = 1;
	stopped = 0;
	log_i(env, "Init");
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_bf_sgs_single_SingleGame_Destory(JNIEnv *env, jclass clazz) {
	for (int i = 0; i < queued; i++) free(queue[i]);
	queued = 0;
	inited = 0;
	log_i(env, "Destory");
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_bf_sgs_single_SingleGame_Req(JNIEnv *env, jclass clazz, jbyteArray data, jint len) {
	if (!inited) return JNI_FALSE;
	jbyte *buf = copy_in(env, data, &len);
	answer(env, clazz, buf, len);
	free(buf);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_bf_sgs_single_SingleGame_SendToSrv(JNIEnv *env, jclass clazz, jbyteArray data, jint len) {
	if (!inited || queued == QUEUE_MAX) return JNI_FALSE;
	queue[queued] = copy_in(env, data, &len);
	queue_len[queued++] = len;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_bf_sgs_single_SingleGame_RunOnce(JNIEnv *env, jclass clazz) {
	if (!inited || stopped) return JNI_FALSE;
	for (int i = 0; i < queued; i++) {
		answer(env, clazz, queue[i], queue_len[i]);
		free(queue[i]);
	}
	queued = 0;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_bf_sgs_single_SingleGame_Stop(JNIEnv *env, jclass clazz) {
	stopped = 1;
	log_i(env, "Stop");
	return JNI_TRUE;
}

/* the client side: logs the packet [cmd][length][0][data] as received */
JNIEXPORT void JNICALL Java_com_bf_sgs_single_SingleGame_SendToClt(JNIEnv *env, jclass clazz, jbyteArray data, jint len) {
	jbyte *buf = copy_in(env, data, &len);
	char msg[512];
	int n = snprintf(msg, sizeof msg, "SendToClt size=%d", len);
	if (len >= 12) {
		n += snprintf(msg + n, sizeof msg - n, " cmd=%d length=%d reserved=%d data=",
				read_int(buf), read_int(buf + 4), read_int(buf + 8));
		for (int i = 12; i < len && n < (int) sizeof msg - 3; i++)
			n += snprintf(msg + n, sizeof msg - n, "%02x", (unsigned char) buf[i]);
	}
	free(buf);
	log_i(env, msg);
}
