/* Host build of the native library that LoginActivity loads with System.loadLibrary("hello-jni").
 * The app declares no native method, so the library only has to exist. */
int hello_jni_loaded(void) { return 1; }
