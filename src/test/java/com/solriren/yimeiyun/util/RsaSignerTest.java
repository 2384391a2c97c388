/*
 * Tests RsaSigner against the JDK: a signature made from a Base64 PKCS#8 private key must verify
 * with SHA1WithRSA over the content's UTF-8 bytes, and a key that is not Base64 or not a key gives
 * null. Base64Codec is compared with java.util.Base64 for every length from 0 to 5, covering each
 * padding case.
 */
package com.solriren.yimeiyun.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;

public class RsaSignerTest {

    @Test
    public void signatureVerifiesWithTheMatchingPublicKeyAndBadKeysGiveNull() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String content = "partner=\"2088\"&subject=\"双眼皮\"&total_fee=\"0.01\"";

        String sign = RsaSigner.signWithRsa(content, Base64Codec.encode(pair.getPrivate().getEncoded()));

        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(content.getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64Codec.decode(sign)));

        assertNull(RsaSigner.signWithRsa(content, "not base64!"));
        assertNull(RsaSigner.signWithRsa(content, Base64Codec.encode("not a key".getBytes("UTF-8"))));
    }

    @Test
    public void base64RoundTripsEveryTailLengthAndRejectsMalformedInput() throws Exception {
        // The first six bits of 0xfb and of 0xfb 0xff are 111110 and 111111, indexes 62 and 63, so
        // the + and / characters are covered.
        byte[] data = {(byte) 0xfb, (byte) 0xff, 0x00, 0x7f, (byte) 0x80};
        for (int n = 0; n <= data.length; n++) {
            byte[] part = java.util.Arrays.copyOf(data, n);
            String encoded = Base64Codec.encode(part);
            assertArrayEquals(java.util.Base64.getEncoder().encode(part), encoded.getBytes("US-ASCII"));
            assertArrayEquals(part, Base64Codec.decode(encoded));
        }
        // Line breaks in the input are skipped: AQ and ID decode to 1, 2, 3.
        assertArrayEquals(new byte[] {1, 2, 3}, Base64Codec.decode("AQ\r\nID"));
        // Null is expected for a length that is not a multiple of four, for padding in the middle
        // and for a character outside the alphabet. AB== also fails, because B leaves the bits
        // 0001 in the discarded tail.
        assertNull(Base64Codec.decode("abc"));
        assertNull(Base64Codec.decode("ab=c"));
        assertNull(Base64Codec.decode("a*cd"));
        assertNull(Base64Codec.decode("AB=="));
    }
}
