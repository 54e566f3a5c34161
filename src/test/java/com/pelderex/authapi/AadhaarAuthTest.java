/*
 * Plain JUnit tests of the Aadhaar library, with no Robolectric runner. PBSAUA builds a PID XML
 * block and encrypts it with a session key, which it encrypts in turn with RSA for the
 * certificate. The test undoes each layer with the private key read from the resources. The second
 * test parses AuthRes responses with SplitAuthResXML, from both a string and a stream, and reads
 * the ConfigDetails defaults.
 */
package com.pelderex.authapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelderex.authapi.appcode.piddata.BioMetricType;
import com.pelderex.authapi.appcode.piddata.BiometricPosition;
import com.pelderex.authapi.reponse.AuthResponse;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.TimeZone;

import stubs.DataServer;

/** The Aadhaar library: the encrypted PID block and the parsed response. */
public class AadhaarAuthTest {
	/**
	 * Reads a classpath resource whole; a missing resource gives a null stream, and readAllBytes
	 * then throws.
	 */
	private static byte[] resource(String name) throws Exception {
		try (InputStream in = AadhaarAuthTest.class.getClassLoader().getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void pidIsEncryptedForTheCertificate() throws Exception {
		byte[] certificate = resource("Auth_Staging.cer");
		PBSAUA aua = new PBSAUA("999941057058", "00:11:22:33:44:55", "D1", "Rk1SACAyMA==", BiometricPosition.LEFT_INDEX,
				BioMetricType.FMR, certificate);
		// The getters below read what genPid produced.
		aua.genPid();

		// pemBody takes the key body out of the PEM text for RSADecrypt.
		byte[] privateKey = DataServer.pemBody(new String(resource("Auth_Staging.key"), StandardCharsets.US_ASCII));
		byte[] sessionKey = new RSA().RSADecrypt(privateKey, Base64.getDecoder().decode(aua.getSessionKey()));
		// The decrypted session key unlocks the PID, which holds the template as a Bio element and
		// the same timestamp the getter returns.
		byte[] pid = new AES().AESDecrypt(sessionKey, sessionKey.length, Base64.getDecoder().decode(aua.getEncpidData()));
		String xml = new String(pid, StandardCharsets.UTF_8);
		assertTrue(xml.contains("<Bio posh=\"LEFT_INDEX\" type=\"FMR\">Rk1SACAyMA==</Bio>"));
		assertTrue(xml.contains("ts=\"" + aua.getTimeStamp() + "\""));
		// The HMAC field is the SHA-256 digest of the plain PID, encrypted under the same session
		// key.
		byte[] hmac = new AES().AESDecrypt(sessionKey, sessionKey.length, Base64.getDecoder().decode(aua.getHmac()));
		assertTrue(Arrays.equals(MessageDigest.getInstance("SHA-256").digest(pid), hmac));

		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(certificate));
		SimpleDateFormat gmt = new SimpleDateFormat("yyyyMMdd");
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The certificate's expiry is reported as yyyyMMdd in GMT.
		assertEquals(gmt.format(cert.getNotAfter()), aua.getCertExpiray());

		assertNotNull(new Encrypter().encryptData("<Pid/>"));
		// encryptData without a certificate argument gives a result, while bytes that are not a
		// certificate give null.
		assertNull(new Encrypter().encryptData("<Pid/>", "no certificate".getBytes(StandardCharsets.US_ASCII)));
		PBSAUA noCertificate = new PBSAUA("999941057058", "", "D1", "", BiometricPosition.LEFT_INDEX, BioMetricType.FMR, null);
		noCertificate.genPid();
		// With a null certificate, genPid leaves both the encrypted data and the timestamp null.
		assertNull(noCertificate.getEncpidData());
		assertNull(noCertificate.getTimeStamp());
	}

	@Test
	public void authResIsSplitIntoTheResponse() throws Exception {
		String xml = "<AuthRes ret=\"n\" code=\"a1b2\" txn=\"T42\" err=\"300\" ts=\"2016-01-31T08:15:00\" actn=\"A202\" info=\"01{x}\"/>";
		AuthResponse response = new SplitAuthResXML().splitAuthXML(xml);
		// Each attribute of the AuthRes element lands in its own getter.
		assertEquals(Arrays.asList("n", "a1b2", "T42", "300", "2016-01-31T08:15:00", "A202", "01{x}"),
				Arrays.asList(response.getRet(), response.getCode(), response.getTxn(), response.getErr(),
						response.getTs(), response.getActn(), response.getInfo()));
		assertEquals("T42", new SplitAuthResXML().splitAuthXML(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getTxn());
		// A root element other than AuthRes gives null.
		assertNull(new SplitAuthResXML().splitAuthXML("<Other/>"));

		try {
			// A malformed string throws, while the stream form returns null for truncated input.
			new SplitAuthResXML().splitAuthXML("<AuthRes ret=");
			fail("malformed XML");
		} catch (Exception expected) {
			assertNull(new SplitAuthResXML().splitAuthXML(new ByteArrayInputStream("<AuthRes".getBytes())));
		}
		// A new ConfigDetails has log status 0 and an empty string from getAualk.
		assertEquals(0, new ConfigDetails().getLogStatus());
		assertEquals("", new ConfigDetails().getAualk());
	}
}
