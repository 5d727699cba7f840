/*
 * Stand-in for the game's native library (libgame.so, cocos2d-x): it starts no game and draws
 * nothing. It implements every native method of com.peldarix.fastanimal.MyJniHelper: each call is
 * logged through android.util.Log (tag "MyJniHelper", name and arguments) so the game's side can be
 * seen; it keeps what the shell hands it (package name, pay string) and gives the pay string back
 * from getPayData. Settings (environment variables):
 *   GAME_SERVER_IP       getServerIP's answer, default 127.0.0.1 (this machine)
 *   GAME_PLUGIN_ADDRESS  getPluginAddress's answer, default http://127.0.0.1/
 *   GAME_PAY_MODE        getPayMode's answer, default 01
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char packageName[256];
static char payData[8192];

static void logCall(JNIEnv *env, const char *format, ...)
{
	char line[9000];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "MyJniHelper"), (*env)->NewStringUTF(env, line));
}

static void keep(JNIEnv *env, jstring s, char *into, size_t size)
{
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(into, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

static jstring answer(JNIEnv *env, const char *name, jint j, const char *value)
{
	logCall(env, "%s(%d) = %s", name, j, value);
	return (*env)->NewStringUTF(env, value);
}

static const char *setting(const char *name, const char *byDefault)
{
	const char *value = getenv(name);
	return value && *value ? value : byDefault;
}

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_peldarix_fastanimal_MyJniHelper_##name
#define WITH_INT(name) \
	NATIVE(void, name)(JNIEnv *env, jclass c, jint j) { logCall(env, #name "(%d)", j); }
#define WITH_BOOL_INT(name) \
	NATIVE(void, name)(JNIEnv *env, jclass c, jboolean b, jint j) { logCall(env, #name "(%s, %d)", b ? "true" : "false", j); }
#define WITHOUT_ARGS(name) \
	NATIVE(void, name)(JNIEnv *env, jclass c) { logCall(env, #name "()"); }

NATIVE(jstring, getPluginAddress)(JNIEnv *env, jclass c, jint j)
{
	return answer(env, "getPluginAddress", j, setting("GAME_PLUGIN_ADDRESS", "http://127.0.0.1/"));
}

NATIVE(jstring, getServerIP)(JNIEnv *env, jclass c, jint j)
{
	return answer(env, "getServerIP", j, setting("GAME_SERVER_IP", "127.0.0.1"));
}

NATIVE(jstring, getPayData)(JNIEnv *env, jclass c, jint j)
{
	return answer(env, "getPayData", j, payData);
}

NATIVE(jstring, getPayMode)(JNIEnv *env, jclass c, jint j)
{
	return answer(env, "getPayMode", j, setting("GAME_PAY_MODE", "01"));
}

NATIVE(void, getPayDataAndModeFromString)(JNIEnv *env, jclass c, jstring s, jint j)
{
	keep(env, s, payData, sizeof payData);
	logCall(env, "getPayDataAndModeFromString(%s, %d)", payData, j);
}

NATIVE(void, setPackageName)(JNIEnv *env, jclass c, jstring s, jint j)
{
	keep(env, s, packageName, sizeof packageName);
	logCall(env, "setPackageName(%s, %d)", packageName, j);
}

NATIVE(void, openNewWebView)(JNIEnv *env, jclass c, jstring url, jint j)
{
	char kept[4096];
	keep(env, url, kept, sizeof kept);
	logCall(env, "openNewWebView(%s, %d)", kept, j);
}

NATIVE(void, closeWebViewAndBack)(JNIEnv *env, jclass c, jint type, jint j)
{
	logCall(env, "closeWebViewAndBack(%d, %d)", type, j);
}

WITH_INT(updateButtons)
WITH_INT(wxSuccessForBack)
WITH_INT(wxFailForBack)
WITH_INT(wxAddMoney)
WITH_INT(backQTMenu)
WITH_INT(backRecordMenu)
WITH_INT(shareFriendForAndroid)
WITH_INT(shareFriendoForAndroid)
WITH_BOOL_INT(setIsTJSuccess)
WITH_BOOL_INT(setMessageEnable)
WITH_BOOL_INT(setIsStartBuy)
WITH_BOOL_INT(setWebViewEnable)
WITHOUT_ARGS(backToHall)
WITHOUT_ARGS(exitApp)
