/*
 * Stand-in for the native AdPlugins library, which is not part of this project. It gives
 * MainActivity's two native methods the JS that the page evaluates:
 * registerAd(activity) opens the call onAdRegistered('<the activity's package name> and ends with a
 * newline (the bridge strips newlines and closes the call), and cacheAd() is the statement run
 * when an ad starts playing.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL
Java_fun_raldatec_game_MainActivity_registerAd(JNIEnv *env, jobject self, jobject activity) {
    jclass type = (*env)->GetObjectClass(env, activity);
    jmethodID getPackageName = (*env)->GetMethodID(env, type, "getPackageName", "()Ljava/lang/String;");
    jstring packageName = (*env)->CallObjectMethod(env, activity, getPackageName);
    if (packageName == NULL) {
        return NULL;
    }
    const char *name = (*env)->GetStringUTFChars(env, packageName, NULL);
    char js[512];
    snprintf(js, sizeof js, "onAdRegistered('%s\n", name);
    (*env)->ReleaseStringUTFChars(env, packageName, name);
    return (*env)->NewStringUTF(env, js);
}

JNIEXPORT jstring JNICALL
Java_fun_raldatec_game_MainActivity_cacheAd(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "onAdCached()");
}
