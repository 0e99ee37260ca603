/*
 * Reads two raw grayscale images named on the command line, extracts a template from each, prints
 * each template's byte length, then prints their match score. Extraction is initialised before the
 * loop and matching before the score call; a failed initialisation or a null template prints a
 * message and exits with status 1.
 */
import ZalteLor.CgtBioSdkApi;
import java.nio.file.Files;
import java.nio.file.Path;

/* Match a.raw b.raw height width resolution: a template from each raw 8-bit grayscale image, their sizes and score. */
public class Match
{
	public static void main(String[] args) throws Exception
	{
		int height = Integer.parseInt(args[2]), width = Integer.parseInt(args[3]), resolution = Integer.parseInt(args[4]);
		if (CgtBioSdkApi.initExtract() != CgtBioSdkApi.SUCCESS) fail("initExtract failed");
		byte[][] templates = new byte[2][];
		for (int i = 0; i < 2; i++)
		{
			// One resolution argument is used for both axes.
			templates[i] = CgtBioSdkApi.extractTemplate(Files.readAllBytes(Path.of(args[i])), height, width, resolution, resolution, CgtBioSdkApi.UNKNOWN_FINGER);
			if (templates[i] == null) fail("extractTemplate gave no template for " + args[i] + " (shorter than height*width?)");
			System.out.println(args[i] + ": template of " + templates[i].length + " bytes");
		}
		if (CgtBioSdkApi.initMatchTemplates() != CgtBioSdkApi.SUCCESS) fail("initMatchTemplates failed");
		// Each template's own array length is passed as its size.
		System.out.println("score: " + CgtBioSdkApi.matchTemplates(templates[0], templates[1], templates[0].length, templates[1].length));
	}

	static void fail(String message)
	{
		System.err.println(message);
		System.exit(1);
	}
}
