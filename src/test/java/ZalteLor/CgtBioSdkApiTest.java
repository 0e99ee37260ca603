/*
 * Tests the SDK wrapper on synthetic prints generated in memory by finger and turned into
 * templates by extract. A print matched against its shifted copy must score far above a print from
 * another seed, and both extraction and matching must refuse bad arguments.
 */
package ZalteLor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;
import org.junit.jupiter.api.Test;

class CgtBioSdkApiTest
{
	/**
	 * Side of the square test images, which hold SIZE*SIZE bytes with one per pixel.
	 */
	static final int SIZE = 300;

	/* A synthetic fingerprint: a straight wave of about 9 pixels period, turned by +/-atan2 around 20
	 * seeded points, each of which becomes a ridge ending or fork; shift moves the whole print. */
	static byte[] finger(long seed, int shift)
	{
		// A fixed seed gives the same points each time, so finger(1, 0) and finger(1, 6) differ
		// only by the shift.
		Random random = new Random(seed);
		// Twenty triples of x, y and a sign of +1 or -1.
		double[] points = new double[60];
		for (int i = 0; i < points.length; i += 3)
		{
			// nextInt(220) gives 0 to 219, so points lie at 40 to 259, at least 40 pixels inside
			// each edge.
			points[i] = 40 + random.nextInt(SIZE - 80);
			points[i + 1] = 40 + random.nextInt(SIZE - 80);
			points[i + 2] = random.nextBoolean() ? 1 : -1;
		}
		byte[] image = new byte[SIZE * SIZE];
		for (int y = 0; y < SIZE; y++)
			for (int x = 0; x < SIZE; x++)
			{
				// Subtracting shift from x moves the whole pattern, points included, right by
				// shift pixels.
				double phase = 2 * Math.PI * (x - shift + 0.4 * y) / 9;
				for (int i = 0; i < points.length; i += 3)
					phase += points[i + 2] * Math.atan2(y - points[i + 1], x - shift - points[i]);
				// Maps cos from -1..1 to 0..255; a value of 255 is cast to the signed byte -1.
				image[y * SIZE + x] = (byte) (127.5 + 127.5 * Math.cos(phase));
			}
		return image;
	}

	static byte[] extract(byte[] image)
	{
		return CgtBioSdkApi.extractTemplate(image, SIZE, SIZE, 500, 500, CgtBioSdkApi.R_INDEX);
	}

	@Test
	void extractsATemplateFromAnImage()
	{
		assertEquals(CgtBioSdkApi.SUCCESS, CgtBioSdkApi.initExtract());
		byte[] template = extract(finger(1, 0));
		assertNotNull(template);
		assertTrue(template.length > 0);
	}

	@Test
	void scoresTheSameFingerFarAboveAnother()
	{
		assertEquals(CgtBioSdkApi.SUCCESS, CgtBioSdkApi.initExtract());
		assertEquals(CgtBioSdkApi.SUCCESS, CgtBioSdkApi.initMatchTemplates());
		byte[] reference = extract(finger(1, 0)), shifted = extract(finger(1, 6)), other = extract(finger(2, 0));
		int same = CgtBioSdkApi.matchTemplates(reference, shifted, reference.length, shifted.length);
		int different = CgtBioSdkApi.matchTemplates(reference, other, reference.length, other.length);
		// The same finger must score above 40 and above four times the other; for example, a
		// different score of 12 needs more than 48.
		assertTrue(same > 40 && same > 4 * different, same + " against " + different);
	}

	@Test
	void extractTemplateRefusesInvalidInput()
	{
		byte[] image = finger(1, 0);
		assertNull(CgtBioSdkApi.extractTemplate(null, SIZE, SIZE, 500, 500, 0));
		assertNull(CgtBioSdkApi.extractTemplate(image, -1, SIZE, 500, 500, 0));
		assertNull(CgtBioSdkApi.extractTemplate(image, SIZE, -1, 500, 500, 0));
		// A dimension of 1025 is refused even when the buffer holds every pixel.
		assertNull(CgtBioSdkApi.extractTemplate(new byte[1025 * SIZE], 1025, SIZE, 500, 500, 0));
		assertNull(CgtBioSdkApi.extractTemplate(new byte[1025 * SIZE], SIZE, 1025, 500, 500, 0));
		// A buffer one byte short of height*width is refused.
		assertNull(CgtBioSdkApi.extractTemplate(new byte[SIZE * SIZE - 1], SIZE, SIZE, 500, 500, 0));
		assertNull(CgtBioSdkApi.extractTemplate(image, SIZE, SIZE, 0, 500, 0));
		assertNull(CgtBioSdkApi.extractTemplate(image, SIZE, SIZE, 500, 0, 0));
		assertNull(CgtBioSdkApi.extractTemplate(image, SIZE, SIZE, 500, 500, -1));
		assertNull(CgtBioSdkApi.extractTemplate(image, SIZE, SIZE, 500, 500, 11));
	}

	@Test
	void matchTemplatesRefusesInvalidInput()
	{
		byte[] template = new byte[10];
		assertEquals(-1, CgtBioSdkApi.matchTemplates(null, template, 10, 10));
		assertEquals(-1, CgtBioSdkApi.matchTemplates(template, null, 10, 10));
		// Lengths of zero or below are refused.
		assertEquals(-1, CgtBioSdkApi.matchTemplates(template, template, 0, 10));
		assertEquals(-1, CgtBioSdkApi.matchTemplates(template, template, 10, -1));
		// A length larger than the 10-byte array is refused.
		assertEquals(-1, CgtBioSdkApi.matchTemplates(template, template, 11, 10));
		assertEquals(-1, CgtBioSdkApi.matchTemplates(template, template, 10, 11));
	}
}
