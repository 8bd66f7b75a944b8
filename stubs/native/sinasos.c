/* Stand-in for the native library libsinasos, which is not part of this source: it binds
   EverSDKJNI.nativeInit so that the SDK can start; the SDK reads nothing back from it. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_weibo_game_eversdk_core_EverSDKJNI_nativeInit(JNIEnv *env, jclass clazz, jobject ctx) {
    (void) env; (void) clazz; (void) ctx;
}
