package ZalteLor;

/**
 * Public entry points that check arguments in Java before calling the native engine, so
 * out-of-range input never reaches native code.
 */
public class CgtBioSdkApi
{

	/*Define the finger position code */
	public static final int	UNKNOWN_FINGER	= 0;
	public static final int	R_THUMB			= 1;
	public static final int	R_INDEX			= 2;
	public static final int	R_MIDDLE		= 3;
	public static final int	R_RING			= 4;
	public static final int	R_LITTLE		= 5;
	public static final int	L_THUMB			= 6;
	public static final int	L_INDEX			= 7;
	public static final int	L_MIDDLE		= 8;
	public static final int	L_RING			= 9;
	public static final int	L_LITTLE		= 10;
	
	/* Define the Image Size*/
	public static final int IMG_MAX_ROW		= 1024;
	public static final int IMG_MAX_COL		= 1024;
	public static final int IMG_MIN_ROW		= 0;
	public static final int IMG_MIN_COL		= 0;
 
	/* Define the error code of the API */
	public static final int	SUCCESS			    = 0;
	public static final int ERR_INVALID_PASSWORD= -1;
	public static final int ERR_INVALID_LICENSE	= -2;
	public static final int ERR_INVALID_INPUT   = -3;
	public static final int ERR_MALLOC_MEMORY	= -4;
	public static final int ERR_UNSUPPORTED     = -5;
	public static final int ERR_EXTRACT	        = -6;
	public static final int ERR_MATCH	        = -7;
	public static final int ERR_UNKNOWN	        = -16;
	public static final int ERR_INTERNAL	    = -19;
	public static final int ERR_MEMORY	        = -20;
	public static final int ERR_INPUT	        = -21;
	public static final int ERR_HANDLE	        = -22;
   


	

	/************************************************************************
	*
	* API: initExtract():
	*
	*      Initialize engine
	*
	* Parameters:
	*
	* Returns:
	*
	*      status code from the native engine
	*
	************************************************************************/
	public static int initExtract()
	{
		// The native status is passed back unchanged; 0 equals SUCCESS.
		return BioSDK.initExtract();
	}

	/************************************************************************
	*
	* API: extractTemplate():
	*
	*      Extract finger template from a rawData image.
	*
	* Parameters:
	*
	*      IN     rawData               : 8-bit raw fingerprint image data
	*      IN     height                : image height
	*      IN     width                 : image width
	*      IN     resolution_h          : horizontal resolution in pixels per inch
	*	   IN	  resolution_v		    : vertical resolution in pixels per inch
	*      IN     fingerPosition        ： position of the finger image
	*
	* Returns:
	*
	*      template bytes from the native engine, or null on invalid input
	*
	************************************************************************/
	public static byte[] extractTemplate(byte[] rawData, int height, int width, int resolution_h, int resolution_v, int fingerPosition)
	{
		// Null is tested first so that the later rawData.length read cannot throw. A zero height
		// or width is allowed, because both minimums are 0.
		if( rawData == null || height < IMG_MIN_ROW || width < IMG_MIN_COL) return null;
		if( height > IMG_MAX_ROW || width > IMG_MAX_COL) return null;
		// This runs after the upper bounds, so the product is at most 1024 * 1024 = 1,048,576 and
		// cannot overflow an int. For example, a 500 x 400 image needs at least 200,000 bytes. A
		// longer array is accepted.
		if( rawData.length < height * width) return null;
		if( resolution_h <= 0 || resolution_v <= 0) return null;
		// Only finger codes 0 (UNKNOWN_FINGER) through 10 (L_LITTLE) are accepted.
		if( fingerPosition < UNKNOWN_FINGER || fingerPosition > L_LITTLE) return null;
		return BioSDK.extractTemplate(rawData, height, width, resolution_h, resolution_v, fingerPosition);		
	}

	/************************************************************************
	*
	* API: initMatchTemplates():
	*
	*      Initialize engine
	*
	* Parameters:
	*
	* Returns:
	*
	*      status code from the native engine
	*
	************************************************************************/
	public static int initMatchTemplates()
	{
		// The native status is passed back unchanged; 0 equals SUCCESS.
		return BioSDK.initMatchTemplates();
	}


	/************************************************************************
	*
	* API: matchTemplates():
	*
	*      Match two templates in byte array.
	*
	* Parameters:
	*
	*      IN     referenceTemplateDataArray : reference template byte array data
	*      IN     claimedTemplateDataArray   : to be matched template byte array data 
	*      IN     referenceTemplateSize      : size of the reference template
	*      IN     claimedTemplateSize        : size of the claimed template
	*
	* Returns:
	*		-1:	invalid input
	*		otherwise the result of the native matcher
	*
	************************************************************************/
	public static int matchTemplates(byte[] referenceTemplateDataArray, byte[] claimedTemplateDataArray, int referenceTemplateSize, int claimedTemplateSize)
	{
		// Invalid input returns -1 here rather than null, because the result is an int.
		if( referenceTemplateDataArray == null || claimedTemplateDataArray == null) return -1;
		if(referenceTemplateSize <= 0 || claimedTemplateSize <= 0) return -1;
		// Each array may be larger than its template, but the stated size must fit inside it. The
		// size, not the array length, is what the native matcher receives.
		if(referenceTemplateSize > referenceTemplateDataArray.length || claimedTemplateSize > claimedTemplateDataArray.length) return -1;
		return BioSDK.matchTemplates(referenceTemplateDataArray, claimedTemplateDataArray, referenceTemplateSize, claimedTemplateSize);
	}
}
