/************************************************************************
*
* Stand-in for the maker's native engine BioSdkNative, which cannot be had.
* It implements only the native methods of ZalteLor.BioSDK that CgtBioSdkApi
* calls, and hands the real extraction and matching on to SourceAFIS, which
* it finds with FindClass on the caller's class path.
*
************************************************************************/
#include <jni.h>

#define SUCCESS			0
#define ERR_MATCH		-7
#define ERR_INTERNAL	-19

#define IMAGE		"com/machinezoo/sourceafis/FingerprintImage"
#define OPTIONS		"com/machinezoo/sourceafis/FingerprintImageOptions"
#define TEMPLATE	"com/machinezoo/sourceafis/FingerprintTemplate"
#define MATCHER		"com/machinezoo/sourceafis/FingerprintMatcher"

/* True, with the Java exception cleared, when the last call threw. */
static int failed(JNIEnv *env)
{
	if (!(*env)->ExceptionCheck(env)) return 0;
	(*env)->ExceptionClear(env);
	return 1;
}

static jclass find(JNIEnv *env, const char *name)
{
	jclass found = (*env)->FindClass(env, name);
	failed(env);
	return found;
}

/* A new array of the first size bytes of data; throws when data is shorter. */
static jbyteArray head(JNIEnv *env, jbyteArray data, jint size)
{
	jbyteArray copy = (*env)->NewByteArray(env, size);
	if (copy == NULL) return NULL;
	jbyte *bytes = (*env)->GetByteArrayElements(env, copy, NULL);
	(*env)->GetByteArrayRegion(env, data, 0, size, bytes);
	(*env)->ReleaseByteArrayElements(env, copy, bytes, 0);
	return copy;
}

JNIEXPORT jint JNICALL Java_ZalteLor_BioSDK_initExtract(JNIEnv *env, jclass caller)
{
	return find(env, IMAGE) && find(env, OPTIONS) && find(env, TEMPLATE) ? SUCCESS : ERR_INTERNAL;
}

JNIEXPORT jint JNICALL Java_ZalteLor_BioSDK_initMatchTemplates(JNIEnv *env, jclass caller)
{
	return find(env, TEMPLATE) && find(env, MATCHER) ? SUCCESS : ERR_INTERNAL;
}

JNIEXPORT jbyteArray JNICALL Java_ZalteLor_BioSDK_extractTemplate(JNIEnv *env, jclass caller, jbyteArray rawData,
	jint height, jint width, jint resolution_h, jint resolution_v, jint fingerPosition)
{
	jclass image = find(env, IMAGE), options = find(env, OPTIONS), template = find(env, TEMPLATE);
	if (!image || !options || !template) return NULL;
	jobject dpi = (*env)->NewObject(env, options, (*env)->GetMethodID(env, options, "<init>", "()V"));
	(*env)->CallObjectMethod(env, dpi, (*env)->GetMethodID(env, options, "dpi", "(D)L" OPTIONS ";"),
		(resolution_h + resolution_v) / 2.0);
	jbyteArray pixels = failed(env) ? NULL : head(env, rawData, height * width);
	if (failed(env) || pixels == NULL) return NULL;
	jobject fingerprint = (*env)->NewObject(env, image, (*env)->GetMethodID(env, image, "<init>", "(II[BL" OPTIONS ";)V"),
		width, height, pixels, dpi);
	if (failed(env)) return NULL;
	jobject extracted = (*env)->NewObject(env, template, (*env)->GetMethodID(env, template, "<init>", "(L" IMAGE ";)V"), fingerprint);
	if (failed(env)) return NULL;
	jobject bytes = (*env)->CallObjectMethod(env, extracted, (*env)->GetMethodID(env, template, "toByteArray", "()[B"));
	return failed(env) ? NULL : bytes;
}

JNIEXPORT jint JNICALL Java_ZalteLor_BioSDK_matchTemplates(JNIEnv *env, jclass caller, jbyteArray referenceTemplateDataArray,
	jbyteArray claimedTemplateDataArray, jint referenceTemplateSize, jint claimedTemplateSize)
{
	jclass template = find(env, TEMPLATE), matcher = find(env, MATCHER);
	if (!template || !matcher) return ERR_MATCH;
	jmethodID read = (*env)->GetMethodID(env, template, "<init>", "([B)V");
	jbyteArray referenceBytes = head(env, referenceTemplateDataArray, referenceTemplateSize);
	jbyteArray claimedBytes = failed(env) ? NULL : head(env, claimedTemplateDataArray, claimedTemplateSize);
	if (failed(env) || claimedBytes == NULL) return ERR_MATCH;
	jobject reference = (*env)->NewObject(env, template, read, referenceBytes);
	if (failed(env)) return ERR_MATCH;
	jobject claimed = (*env)->NewObject(env, template, read, claimedBytes);
	if (failed(env)) return ERR_MATCH;
	jobject probe = (*env)->NewObject(env, matcher, (*env)->GetMethodID(env, matcher, "<init>", "(L" TEMPLATE ";)V"), reference);
	if (failed(env)) return ERR_MATCH;
	jdouble score = (*env)->CallDoubleMethod(env, probe, (*env)->GetMethodID(env, matcher, "match", "(L" TEMPLATE ";)D"), claimed);
	return failed(env) ? ERR_MATCH : (jint) score;
}
