/*
 * Stand-in for the SAP side of libojrfc (the SAP system and SAP's RFC library cannot be had here).
 * Each native method of oracle.ojrfc.SAPRfcNativeInterface that the Java code calls is handed, with
 * "this" and its arguments unchanged, to the static method of the same name of the Java stand-in
 * oracle.ojrfc.SAPStandIn, and its result is returned. A Java exception thrown there passes
 * through. There is no logic here.
 */
#include <jni.h>

static jclass standIn(JNIEnv *env)
{
    static jclass cls = NULL;
    if (cls == NULL) {
        jclass local = (*env)->FindClass(env, "oracle/ojrfc/SAPStandIn");
        if (local == NULL)
            return NULL;
        cls = (*env)->NewGlobalRef(env, local);
    }
    return cls;
}

static jmethodID method(JNIEnv *env, const char *name, const char *sig)
{
    jclass cls = standIn(env);
    return cls == NULL ? NULL : (*env)->GetStaticMethodID(env, cls, name, sig);
}

#define SELF "Loracle/ojrfc/SAPRfcNativeInterface;"

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcCallReceive(JNIEnv *env, jobject self, jint a0, jstring a1, jobject a2, jobject a3, jobject a4)
{
    jmethodID m = method(env, "rfcCallReceive", "(" SELF "ILjava/lang/String;Ljava/util/Vector;Ljava/util/Vector;Ljava/util/Vector;)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0, a1, a2, a3, a4);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcClose(JNIEnv *env, jobject self, jint a0)
{
    jmethodID m = method(env, "rfcClose", "(" SELF "I)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcGetAttributes(JNIEnv *env, jobject self, jint a0, jobject a1)
{
    jmethodID m = method(env, "rfcGetAttributes", "(" SELF "ILoracle/ojrfc/SAPConnectionProperties;)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0, a1);
}

JNIEXPORT jint JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcOpenEx(JNIEnv *env, jobject self, jstring a0)
{
    jmethodID m = method(env, "rfcOpenEx", "(" SELF "Ljava/lang/String;)I");
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, standIn(env), m, self, a0);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcSetTrace(JNIEnv *env, jobject self, jint a0, jint a1)
{
    jmethodID m = method(env, "rfcSetTrace", "(" SELF "II)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0, a1);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcAbort(JNIEnv *env, jobject self, jint a0)
{
    jmethodID m = method(env, "rfcAbort", "(" SELF "I)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0);
}

JNIEXPORT jlong JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_itCreate(JNIEnv *env, jobject self, jstring a0, jint a1)
{
    jmethodID m = method(env, "itCreate", "(" SELF "Ljava/lang/String;I)J");
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, standIn(env), m, self, a0, a1);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_itDelete(JNIEnv *env, jobject self, jlong a0)
{
    jmethodID m = method(env, "itDelete", "(" SELF "J)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_itDelLine(JNIEnv *env, jobject self, jlong a0, jint a1)
{
    jmethodID m = method(env, "itDelLine", "(" SELF "JI)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0, a1);
}

JNIEXPORT jint JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_itFill(JNIEnv *env, jobject self, jlong a0)
{
    jmethodID m = method(env, "itFill", "(" SELF "J)I");
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, standIn(env), m, self, a0);
}

JNIEXPORT jobject JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_itGetLine__JILoracle_ojrfc_SAPPrimitiveParameter_2(JNIEnv *env, jobject self, jlong a0, jint a1, jobject a2)
{
    jmethodID m = method(env, "itGetLine", "(" SELF "JILoracle/ojrfc/SAPPrimitiveParameter;)Loracle/ojrfc/ISAPParameter;");
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, standIn(env), m, self, a0, a1, a2);
}

JNIEXPORT jobject JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_itGetLine__JILoracle_ojrfc_SAPStructParameter_2(JNIEnv *env, jobject self, jlong a0, jint a1, jobject a2)
{
    jmethodID m = method(env, "itGetLine", "(" SELF "JILoracle/ojrfc/SAPStructParameter;)Loracle/ojrfc/ISAPParameter;");
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, standIn(env), m, self, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_itInsLine__JILoracle_ojrfc_ISAPParameter_2(JNIEnv *env, jobject self, jlong a0, jint a1, jobject a2)
{
    jmethodID m = method(env, "itInsLine", "(" SELF "JILoracle/ojrfc/ISAPParameter;)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_itInsLine__JILjava_lang_String_2(JNIEnv *env, jobject self, jlong a0, jint a1, jstring a2)
{
    jmethodID m = method(env, "itInsLine", "(" SELF "JILjava/lang/String;)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_itInsLine__JI_3B(JNIEnv *env, jobject self, jlong a0, jint a1, jbyteArray a2)
{
    jmethodID m = method(env, "itInsLine", "(" SELF "JI[B)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcAccept(JNIEnv *env, jobject self, jobjectArray a0)
{
    jmethodID m = method(env, "rfcAccept", "(" SELF "[Ljava/lang/String;)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0);
}

JNIEXPORT jboolean JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcDispatch(JNIEnv *env, jobject self)
{
    jmethodID m = method(env, "rfcDispatch", "(" SELF ")Z");
    return m == NULL ? 0 : (*env)->CallStaticBooleanMethod(env, standIn(env), m, self);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcCancelRegisterServer(JNIEnv *env, jobject self, jobject a0)
{
    jmethodID m = method(env, "rfcCancelRegisterServer", "(" SELF "Loracle/ojrfc/SAPGatewayStatus;)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcCheckRegisterServer(JNIEnv *env, jobject self, jobject a0)
{
    jmethodID m = method(env, "rfcCheckRegisterServer", "(" SELF "Loracle/ojrfc/SAPGatewayStatus;)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0);
}

JNIEXPORT jstring JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcCreateTransId(JNIEnv *env, jobject self, jint a0)
{
    jmethodID m = method(env, "rfcCreateTransId", "(" SELF "I)Ljava/lang/String;");
    return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, standIn(env), m, self, a0);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcIndirectCallEx(JNIEnv *env, jobject self, jint a0, jstring a1, jobject a2, jobject a3, jstring a4)
{
    jmethodID m = method(env, "rfcIndirectCallEx", "(" SELF "ILjava/lang/String;Ljava/util/Vector;Ljava/util/Vector;Ljava/lang/String;)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0, a1, a2, a3, a4);
}

JNIEXPORT void JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcConfirmTransId(JNIEnv *env, jobject self, jint a0, jstring a1)
{
    jmethodID m = method(env, "rfcConfirmTransId", "(" SELF "ILjava/lang/String;)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, standIn(env), m, self, a0, a1);
}

JNIEXPORT jboolean JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_rfcPing(JNIEnv *env, jobject self, jint a0)
{
    jmethodID m = method(env, "rfcPing", "(" SELF "I)Z");
    return m == NULL ? 0 : (*env)->CallStaticBooleanMethod(env, standIn(env), m, self, a0);
}

JNIEXPORT jboolean JNICALL Java_oracle_ojrfc_SAPRfcNativeInterface_ojrfc_1init(JNIEnv *env, jclass cls)
{
    jmethodID m = method(env, "ojrfc_init", "()Z");
    return m == NULL ? JNI_FALSE : (*env)->CallStaticBooleanMethod(env, standIn(env), m);
}
