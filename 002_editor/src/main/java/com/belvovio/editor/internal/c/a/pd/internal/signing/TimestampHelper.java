/*
 * Asks a timestamp server for a token and checks a signer's message digest. requestTimestamp
 * resolves the digest algorithm from the settings, hashes the given bytes and sends the hash with
 * its algorithm OID to the server. Sha1, Sha256, Sha384 and Sha512 are the only accepted
 * algorithms.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signing;

import com.belvovio.editor.internal.c.a.pd.DigestHashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.TimestampSettings;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.cms.SignerInfo;
import com.belvovio.editor.internal.c.a.pd.internal.digest.DigestHashAlgorithms;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp.TimestampClient;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp.TimestampException;
import com.belvovio.editor.internal.c.a.pd.internal.tsp.TimestampResponse;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.TimestampValidationException;

/**
 * Timestamp helper class implementation.
 */
public class TimestampHelper
{
    /**
     * Returns true as soon as a signed attribute is named "messageDigest" and its first value
     * matches data byte for byte. Returns false when there are no signed attributes or none match.
     */
    final boolean verifyMessageDigest(byte[] data, SignerInfo signerInfo) {
        if (signerInfo.signedAttributes != null) {
            for (int i = 0; i < signerInfo.signedAttributes.getCount(); i++) {
                if ("messageDigest".equals(OidNames.getName(signerInfo.signedAttributes.get(i).get(0).getString())) &&
                        FloatEquality.bytesEqual(signerInfo.signedAttributes.get(i).get(1).get(0).getBytes(), data)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Timestamp request.
     *
     * @param digest The data whose hash is timestamped
     * @return The timestamp token.
     */
    final TimestampToken requestTimestamp(byte[] digest, TimestampSettings settings) {
        try {
            TimestampClient client = new TimestampClient(settings);

            // The hash algorithm used for signature calculation.
            DigestHashAlgorithm signHashAlgorithm = settings.getDigestHashAlgorithm();
            // Auto is turned into Sha256 before the support check, so Auto itself is never
            // rejected.
            if (settings.getDigestHashAlgorithm() == DigestHashAlgorithm.Auto) {
                signHashAlgorithm = DigestHashAlgorithm.Sha256;
            }

            if (!this.isSupportedAlgorithm(signHashAlgorithm)) {
                throw new InvalidOperationException2(Strings.format(
                        "The {0} hashing algorithm is not supported.", signHashAlgorithm.toString()));
            }

            // The input is hashed again with the chosen algorithm, so the server receives a hash
            // of the digest rather than the digest itself.
            HashResult tsHashAlgorithm = DigestHashAlgorithms.create(signHashAlgorithm);

            // The OID from the created hash is parsed back to an algorithm and checked again. This
            // second check throws NotSupportedException2, while the first one throws
            // InvalidOperationException2.
            this.validateDigestAlgorithm(tsHashAlgorithm.algorithmOid);
            TimestampResponse response = client.request(tsHashAlgorithm.computeHash(digest), tsHashAlgorithm.algorithmOid);

            // A response without a token is turned into a TimestampException, so the catch below
            // reports it like a server failure.
            if (response.token == null) {
                throw new TimestampException("Error parsing timestamp server token. Please check timestamp server url and settings.");
            }

            return response.token;
        }
        catch (TimestampException timestampEx) {
            // Each TimestampException, from the client or from the null-token check, is wrapped as
            // the inner cause of a TimestampValidationException.
            throw new TimestampValidationException("Timestamp validation failed, see inner exception for details", timestampEx);
        }
    }

    private void validateDigestAlgorithm(String digestAlgorithmOid) {
        DigestHashAlgorithm digestHashAlgorithm = DigestHashAlgorithms.parse(digestAlgorithmOid);
        if (!this.isSupportedAlgorithm(digestHashAlgorithm)) {
            throw new NotSupportedException2(Strings.format(
                    "The {0} hashing algorithm is not supported.", digestHashAlgorithm.toString()));
        }
    }

    /**
     * Every enum value other than the four listed, Auto included, returns false.
     */
    private boolean isSupportedAlgorithm(DigestHashAlgorithm signHashAlgorithm) {
        switch (signHashAlgorithm) {
            case Sha1:
            case Sha256:
            case Sha384:
            case Sha512:
                return true;
            default:
                return false;
        }
    }
}
