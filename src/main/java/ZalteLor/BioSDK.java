package ZalteLor;

/**
 * Thin JNI binding; every method here is implemented in the native library loaded below.
 */
class BioSDK
{
    static
    {
        // Runs once at class initialization; if the library cannot be found, the first use of this
        // class fails with UnsatisfiedLinkError.
        System.loadLibrary("BioSdkNative");
    }


	static native int initExtract(); //Initialization for using extract function. 0 indicates success.

    static native int maxTemplateSize();

	//For extractTemplate function
	static native byte[] extractTemplate(byte[] rawData, int height, int width, int resolution_h, int resolution_v, int fingerPosition);

	static native int initMatchTemplates(); //Initialization for using match function. 0 indicates success.

	//For matchTemplates function
	static native int matchTemplates(byte[] referenceTemplateDataArray, byte[] claimedTemplateDataArray, int referenceTemplateSize, int claimedTemplateSize);
}
