// Stand-in for the matching engine (IEngine ANSI/ISO). Templates are ISO/IEC 19794-2:2005 records
// made and compared by SourceAFIS; a SourceAFIS score of 40 (false match rate 0.01 %) is scaled to
// 7500, the score above which the app takes two templates for the same finger. Image quality is a
// plain 0..100 from the image's contrast. The licence challenge calls are plain: a random challenge,
// and an answer that is taken as it comes.
package com.innovatrics.iengine.ansiiso;

import com.machinezoo.fingerprintio.TemplateFormat;
import com.machinezoo.sourceafis.FingerprintCompatibility;
import com.machinezoo.sourceafis.FingerprintImage;
import com.machinezoo.sourceafis.FingerprintImageOptions;
import com.machinezoo.sourceafis.FingerprintMatcher;
import com.machinezoo.sourceafis.FingerprintTemplate;

import java.security.SecureRandom;

public class AnsiIso {
	static final double SOURCEAFIS_THRESHOLD = 40;
	static final int ENGINE_THRESHOLD = 7500;

	public byte[] getChallenge() {
		byte[] challenge = new byte[16];
		new SecureRandom().nextBytes(challenge);
		return challenge;
	}

	/** The reader's answer to the challenge licenses the engine; the stand-in needs no licence. */
	public void InitWithChallenge(byte[] processedChallenge, int length) {
	}

	/** 0 for a flat (blank) frame, rising with the standard deviation of the grey levels. */
	public int getImageQuality(RawImage image) {
		double sum = 0, squares = 0;
		int n = image.width * image.height;
		for (int i = 0; i < n; i++) {
			int v = image.pixels[i] & 0xFF;
			sum += v;
			squares += (double) v * v;
		}
		double deviation = Math.sqrt(Math.max(0, squares / n - (sum / n) * (sum / n)));
		return (int) Math.min(100, Math.round(deviation * 100 / 64));
	}

	public byte[] isoCreateTemplate(RawImage image) {
		FingerprintImage fingerprint = new FingerprintImage(image.width, image.height, image.pixels,
				new FingerprintImageOptions().dpi(image.dpi));
		return FingerprintCompatibility.exportTemplates(TemplateFormat.ISO_19794_2_2005,
				new FingerprintTemplate(fingerprint));
	}

	/** maxRotation is accepted for the engine's signature; SourceAFIS bounds rotation itself. */
	public int isoVerifyMatch(byte[] probe, byte[] candidate, Integer maxRotation) {
		double score = new FingerprintMatcher(FingerprintCompatibility.importTemplate(probe))
				.match(FingerprintCompatibility.importTemplate(candidate));
		return (int) Math.round(score * ENGINE_THRESHOLD / SOURCEAFIS_THRESHOLD);
	}
}
