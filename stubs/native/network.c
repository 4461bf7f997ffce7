/*
 * Stand-in for the app's native library "network" (libnetwork.so), which is not in the tree and
 * cannot be had. It implements the five natives of network.JNIUtils with this project's own
 * encoding, shared with the backend stand-in (stubs/java/.../stub/BackendStub.java):
 * startEncript writes method, path, headers and params as JSON, seals it with a fresh AES key
 * through CryptUtils.encryptAesString (AesUtils, RSAUtils, getFinalData) and keeps the key;
 * decodeServerData finds that key again by its MD5 and opens the reply with AesUtils.decrypt.
 * The RSA public key below belongs to a key pair generated for the stand-ins only.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

static const char PUBLIC_KEY[] =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+wPs39/dulzpg5aJOz0VFDeJHoVrJAqQVUCQeh2JQWiQjUq8Ali6lNIzN1d/GVC+8uXeRe2WPVAOIpnybMon9Fe8xW62zlCZkFRKgd9IlA2w95zSVuUOuWMFbDCXpTMnhG6JHEV3ilglpi1Bc2t2ovoeRTAJxBD528r+Sj7BUOhogkAt3Y8jrG+K/2cPgzqlC04iX0h6K2xNxvluFzra6Cvb+x1KXh4eeX1u93Nm5ZeqbOADc+KBzZN9TFA/B9GGplyyBSSk4+VqAjk6wm5dYICZGBMG7bgwGUnF5Ak0TEts+0uLTbFfEjJCqjNyKl6Q2OUgWI3PFZxD81+yI/wvyQIDAQAB";

#define KEY_LEN 16
#define MD5_LEN 32
#define RING 64

static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* The keys of the last RING requests, each with the MD5 a reply names it by. */
static struct {
    char key[KEY_LEN + 1];
    char md5[MD5_LEN + 1];
} ring[RING];
static int ring_next;
static pthread_mutex_t ring_lock = PTHREAD_MUTEX_INITIALIZER;

typedef struct {
    char *p;
    size_t len, cap;
} buf;

static void put(buf *b, const char *s, size_t n) {
    if (b->len + n + 1 > b->cap) {
        b->cap = (b->len + n + 1) * 2;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->len, s, n);
    b->len += n;
    b->p[b->len] = 0;
}

static void put_str(buf *b, const char *s) {
    put(b, s, strlen(s));
}

static void put_json_string(buf *b, const char *s) {
    char esc[8];
    put_str(b, "\"");
    for (; *s; s++) {
        unsigned char c = (unsigned char) *s;
        if (c == '"' || c == '\\') {
            esc[0] = '\\';
            esc[1] = c;
            put(b, esc, 2);
        } else if (c < 0x20) {
            snprintf(esc, sizeof esc, "\\u%04x", c);
            put_str(b, esc);
        } else {
            put(b, (const char *) &c, 1);
        }
    }
    put_str(b, "\"");
}

static void put_java_string(JNIEnv *env, buf *b, jstring s) {
    if (s == NULL) {
        put_str(b, "null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    put_json_string(b, chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

/* Alternating keys and values, as ApiClient.flattenMap gives them, written as a JSON object. */
static void put_json_map(JNIEnv *env, buf *b, jobjectArray pairs) {
    jsize n = pairs == NULL ? 0 : (*env)->GetArrayLength(env, pairs);
    put_str(b, "{");
    for (jsize i = 0; i + 1 < n; i += 2) {
        jstring key = (*env)->GetObjectArrayElement(env, pairs, i);
        jstring value = (*env)->GetObjectArrayElement(env, pairs, i + 1);
        if (i > 0) {
            put_str(b, ",");
        }
        put_java_string(env, b, key);
        put_str(b, ":");
        put_java_string(env, b, value);
        (*env)->DeleteLocalRef(env, key);
        (*env)->DeleteLocalRef(env, value);
    }
    put_str(b, "}");
}

static jstring call_md5(JNIEnv *env, const char *text) {
    jclass cls = (*env)->FindClass(env, "com/evvemex/scan/future/network/Md5Util");
    if (cls == NULL) {
        return NULL;
    }
    jmethodID md5 = (*env)->GetStaticMethodID(env, cls, "getStringMd5", "(Ljava/lang/String;)Ljava/lang/String;");
    return (*env)->CallStaticObjectMethod(env, cls, md5, (*env)->NewStringUTF(env, text));
}

JNIEXPORT jint JNICALL Java_com_evvemex_scan_future_network_JNIUtils_init(JNIEnv *env, jclass clazz, jobject context) {
    const char *helpers[] = {"com/evvemex/scan/future/network/CryptUtils",
                             "com/evvemex/scan/future/network/AesUtils",
                             "com/evvemex/scan/future/network/Md5Util"};
    for (int i = 0; i < 3; i++) {
        if ((*env)->FindClass(env, helpers[i]) == NULL) {
            (*env)->ExceptionClear(env);
            return -1;
        }
    }
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_evvemex_scan_future_network_JNIUtils_getTT(JNIEnv *env, jclass clazz, jlong time) {
    return time / 1000;
}

/* The sealed body: the Base64 RSA part, a dot, then the AES bytes in Base64. */
JNIEXPORT jstring JNICALL Java_com_evvemex_scan_future_network_JNIUtils_getFinalData(JNIEnv *env, jclass clazz, jbyteArray aes, jstring rsa, jint len) {
    buf b = {0};
    jbyte *bytes = (*env)->GetByteArrayElements(env, aes, NULL);
    const char *rsa_chars = (*env)->GetStringUTFChars(env, rsa, NULL);
    put_str(&b, rsa_chars);
    put_str(&b, ".");
    (*env)->ReleaseStringUTFChars(env, rsa, rsa_chars);
    for (jint i = 0; i < len; i += 3) {
        unsigned char *s = (unsigned char *) bytes + i;
        unsigned int v = s[0] << 16 | (i + 1 < len ? s[1] << 8 : 0) | (i + 2 < len ? s[2] : 0);
        char quad[4] = {B64[v >> 18], B64[v >> 12 & 63],
                        i + 1 < len ? B64[v >> 6 & 63] : '=', i + 2 < len ? B64[v & 63] : '='};
        put(&b, quad, 4);
    }
    (*env)->ReleaseByteArrayElements(env, aes, bytes, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, b.p);
    free(b.p);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_evvemex_scan_future_network_JNIUtils_startEncript(JNIEnv *env, jclass clazz,
        jobject context, jintArray extra, jstring device_id, jstring method, jstring path,
        jobjectArray headers, jobjectArray params, jobjectArray client_sign, jintArray client_xor, jint index) {
    jint secrets[2 * KEY_LEN];
    (*env)->GetIntArrayRegion(env, extra, 0, 2 * KEY_LEN, secrets);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    char key[KEY_LEN + 1] = {0}, iv[KEY_LEN + 1] = {0};
    for (int i = 0; i < KEY_LEN; i++) {
        key[i] = ALPHABET[abs(secrets[i]) % 62];
        iv[i] = ALPHABET[abs(secrets[KEY_LEN + i]) % 62];
    }

    buf json = {0};
    char ts[32];
    snprintf(ts, sizeof ts, "%lld", (long long) Java_com_evvemex_scan_future_network_JNIUtils_getTT(env, clazz,
            (jlong) time(NULL) * 1000));
    put_str(&json, "{\"method\":");
    put_java_string(env, &json, method);
    put_str(&json, ",\"path\":");
    put_java_string(env, &json, path);
    put_str(&json, ",\"headers\":");
    put_json_map(env, &json, headers);
    put_str(&json, ",\"params\":");
    put_json_map(env, &json, params);
    put_str(&json, ",\"ts\":");
    put_str(&json, ts);
    put_str(&json, "}");

    /* The RSA part carries the key, the iv and the MD5 of key and JSON. */
    buf signed_text = {0};
    put_str(&signed_text, key);
    put_str(&signed_text, json.p);
    jstring sign = call_md5(env, signed_text.p);
    free(signed_text.p);
    jstring key_md5 = sign == NULL ? NULL : call_md5(env, key);
    if (key_md5 == NULL) {
        free(json.p);
        return NULL;
    }
    buf rsa_json = {0};
    put_str(&rsa_json, "{\"k\":\"");
    put_str(&rsa_json, key);
    put_str(&rsa_json, "\",\"i\":\"");
    put_str(&rsa_json, iv);
    put_str(&rsa_json, "\",\"s\":");
    put_java_string(env, &rsa_json, sign);
    put_str(&rsa_json, "}");

    jclass crypt = (*env)->FindClass(env, "com/evvemex/scan/future/network/CryptUtils");
    jstring sealed = NULL;
    if (crypt != NULL) {
        jmethodID encrypt = (*env)->GetStaticMethodID(env, crypt, "encryptAesString",
                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
        sealed = (*env)->CallStaticObjectMethod(env, crypt, encrypt, (*env)->NewStringUTF(env, json.p),
                (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, iv),
                (*env)->NewStringUTF(env, rsa_json.p), (*env)->NewStringUTF(env, PUBLIC_KEY));
    }
    free(json.p);
    free(rsa_json.p);
    if (sealed == NULL || (*env)->ExceptionCheck(env)) {
        return NULL;
    }

    const char *md5 = (*env)->GetStringUTFChars(env, key_md5, NULL);
    pthread_mutex_lock(&ring_lock);
    strcpy(ring[ring_next].key, key);
    snprintf(ring[ring_next].md5, sizeof ring[ring_next].md5, "%s", md5);
    ring_next = (ring_next + 1) % RING;
    pthread_mutex_unlock(&ring_lock);
    (*env)->ReleaseStringUTFChars(env, key_md5, md5);
    return sealed;
}

/*
 * A reply of the backend stand-in: the MD5 (32 hex characters) of the request's key, a 16-byte iv,
 * then the AES bytes. Gives the decrypted bytes, or none when the key is unknown or AES fails.
 */
JNIEXPORT jbyteArray JNICALL Java_com_evvemex_scan_future_network_JNIUtils_decodeServerData(JNIEnv *env, jclass clazz,
        jobject context, jbyteArray data, jint len) {
    char md5[MD5_LEN + 1] = {0}, key[KEY_LEN + 1] = {0};
    if (len <= MD5_LEN + KEY_LEN) {
        return (*env)->NewByteArray(env, 0);
    }
    (*env)->GetByteArrayRegion(env, data, 0, MD5_LEN, (jbyte *) md5);
    pthread_mutex_lock(&ring_lock);
    for (int i = 0; i < RING; i++) {
        if (strcmp(ring[i].md5, md5) == 0) {
            strcpy(key, ring[i].key);
        }
    }
    pthread_mutex_unlock(&ring_lock);
    if (key[0] == 0) {
        return (*env)->NewByteArray(env, 0);
    }

    jbyteArray key_bytes = (*env)->NewByteArray(env, KEY_LEN);
    (*env)->SetByteArrayRegion(env, key_bytes, 0, KEY_LEN, (jbyte *) key);
    jbyteArray iv = (*env)->NewByteArray(env, KEY_LEN);
    jbyteArray content = (*env)->NewByteArray(env, len - MD5_LEN - KEY_LEN);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    (*env)->SetByteArrayRegion(env, iv, 0, KEY_LEN, bytes + MD5_LEN);
    (*env)->SetByteArrayRegion(env, content, 0, len - MD5_LEN - KEY_LEN, bytes + MD5_LEN + KEY_LEN);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);

    jclass aes = (*env)->FindClass(env, "com/evvemex/scan/future/network/AesUtils");
    if (aes == NULL) {
        return NULL;
    }
    jmethodID decrypt = (*env)->GetStaticMethodID(env, aes, "decrypt", "([B[B[B)[B");
    jbyteArray plain = (*env)->CallStaticObjectMethod(env, aes, decrypt, content, key_bytes, iv);
    return plain == NULL ? (*env)->NewByteArray(env, 0) : plain;
}
