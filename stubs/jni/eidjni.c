/*
 * Stand-in for libeidjni, the maker's native card-reading library that
 * com.veltefen.jni.EIDReadCardJNI loads (System.loadLibrary("eidjni")). The real
 * library is not available; this one implements the only native method,
 * readCardJNI, by handing the read back to the SDK's own Java exchange
 * EIDReadCardJNI.readIdCard(reader, cardId, deviceCode, deviceId), so card type B and
 * NFC mode run the same exchange with the card server as type A.
 * Built by the Maven build (exec-maven-plugin execution "jni") into
 * target/native/libeidjni.so, which surefire puts on java.library.path.
 */
#include <jni.h>

/*
 * Arguments as ReadCardRunnable passes them; requestId, lastReadTime, count and readFlag
 * are unused here. NFC mode never sets the unique id the Java path sends, so the hardware
 * id takes its place.
 */
JNIEXPORT jint JNICALL
Java_com_veltefen_jni_EIDReadCardJNI_readCardJNI(JNIEnv *env, jobject thiz, jstring cardId,
		jstring hardwareId, jstring deviceCode, jint requestId, jlong lastReadTime, jint count,
		jint readFlag)
{
	jclass cls = (*env)->GetObjectClass(env, thiz);
	jmethodID read = (*env)->GetStaticMethodID(env, cls, "readIdCard",
			"(Lcom/veltefen/jni/EIDReadCardJNI;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I");
	if (read == NULL)
		return -1; /* NoSuchMethodError is pending and reaches the caller */
	return (*env)->CallStaticIntMethod(env, cls, read, thiz, cardId, deviceCode, hardwareId);
}
