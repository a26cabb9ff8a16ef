/*
 * Maps hash algorithm identifiers (OID strings and DigestHashAlgorithm values) to hash objects,
 * display names and HashAlgorithmName values. The public methods turn an enum value into an OID
 * with getOid, then resolve it through the private createHash, which looks up the OID's position
 * in the shared oids table. getAlgorithm, createHash and getHashName all switch on that same
 * position. They do not cover the same positions, so one OID can succeed in one method and throw
 * in another. Results are packaged as HashResult objects that carry the hash, a lower-case name
 * and the OID.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security;

import com.belvovio.editor.internal.c.a.pd.DigestHashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.cms.SignerInfo;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.signing.HashResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA256;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA384;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA512;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithmName;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.MD5;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class HashAlgorithms {

    /**
     * The switches in getAlgorithm, createHash and getHashName use these positions, so inserting
     * or reordering an entry shifts every case. getAlgorithm treats positions 0 and 1 as SHA-1,
     * while createHash and getHashName treat 0 and 8 as SHA-1. Only createHash and getHashName
     * handle position 9 (MD5).
     */
    private static final StringSwitchMap oids = new StringSwitchMap("1.3.14.3.2.26", 
        "1.2.840.113549.1.1.5", 
        "2.16.840.1.101.3.4.2.1", 
        "2.16.840.1.101.3.4.2.2", 
        "2.16.840.1.101.3.4.2.3", 
        "2.16.840.1.101.3.4.2.8", 
        "2.16.840.1.101.3.4.2.9", 
        "2.16.840.1.101.3.4.2.10", 
        "1.2.840.10040.4.3", 
        "1.2.840.113549.2.5");

    /**
     * getOid runs first, so an unsupported enum value throws before any hash object is created.
     * For Sha3_256, getOid gives "2.16.840.1.101.3.4.2.8" at position 5. That position reaches the
     * switch default in createHash and is then resolved by the SHA-3 string comparisons. The name
     * written to the out-array is not returned.
     */
    public static HashAlgorithm createHash(DigestHashAlgorithm algorithm)
    {
        String[] refAlgorithmName = {null};
        HashAlgorithm hash = createHash(getOid(algorithm), refAlgorithmName);
        String algorithmName = refAlgorithmName[0];
        return hash;
    }

    /**
     * Always returns a new MD5 instance and does not consult the oids table.
     */
    public static HashAlgorithm createDefaultHash()
    {
        return MD5.create();
    }

    /**
     * The digest algorithm's friendly name becomes the reported name and its value becomes the
     * OID. For example, a friendly name "SHA256" with value "2.16.840.1.101.3.4.2.1" hits position
     * 2, giving SHA256 and the name "sha256" after lower-casing.
     */
    public static HashResult createHashResult(SignerInfo signature)
    {
        String hashOid = signature.digestAlgorithm.getFriendlyName();
        String algorithmOid = signature.digestAlgorithm.getValue();

        // This check runs before any OID lookup, so an empty friendly name yields SHA-1 even when
        // the OID value names another algorithm.
        if (Strings.isNullOrEmpty(hashOid))
        {
            // an empty value means SHA-1
            return new HashResult(SHA1.create(), "sha1", algorithmOid);
        }

        String[] refAlgorithmName = {null};
        // The name produced here is overwritten at the end of the method, so only the hash object
        // from this call affects the result.
        HashAlgorithm hash = HashAlgorithms.createHash(algorithmOid, refAlgorithmName);
        String algorithmName = refAlgorithmName[0];

        // createHash returns null for OIDs with no case. Examples are position 1 of oids or any
        // unlisted string. The SHAKE OIDs throw inside createHash instead of arriving here.
        if (hash == null)
        {
            // unknown algorithm: fall back to SHA-1
            hash = SHA1.create();
        }
        // Any SHA-1 hash, including the fallback just above, is reported as "sha1" whatever the
        // friendly name said.
        if (TypeHelper.isInstanceOf(hash, SHA1.class))
        {
            hashOid = "sha1";
        }

        // The result is the friendly name lower-cased, not the name chosen by createHash. For
        // example, "SHA384" becomes "sha384".
        algorithmName = Strings.toLower(hashOid);

        return new HashResult(hash, algorithmName, algorithmOid);
    }

    /**
     * The enum value goes through getOid, so unsupported values throw NotSupportedException rather
     * than producing a result.
     */
    public static HashResult getHashResult(DigestHashAlgorithm algorithmCode)
    {
        return getHashResult(getOid(algorithmCode));
    }

    /**
     * Covers seven enum constants, and getAlgorithm gives the reverse mapping for them. Any other
     * constant throws NotSupportedException. A null argument fails in the switch itself with a
     * NullPointerException.
     */
    public static String getOid(DigestHashAlgorithm algorithm)
    {
        switch (algorithm)
        {
            case Sha1:
                return "1.3.14.3.2.26";
            case Sha256:
                return "2.16.840.1.101.3.4.2.1";
            case Sha384:
                return "2.16.840.1.101.3.4.2.2";
            case Sha512:
                return "2.16.840.1.101.3.4.2.3";
            case Sha3_256:
                return "2.16.840.1.101.3.4.2.8";
            case Sha3_384:
                return "2.16.840.1.101.3.4.2.9";
            case Sha3_512:
                return "2.16.840.1.101.3.4.2.10";
            default:
                throw new NotSupportedException(Strings.format("The {0} hashing algorithm is not supported.", new Object[]{algorithm.toString()}));
        }
    }

    /**
     * This is narrower than createHash: positions 8 and 9 of oids, and any unlisted OID, throw
     * NotSupportedException here. Position 1 maps to Sha1 even though createHash returns no hash
     * for it.
     */
    public static DigestHashAlgorithm getAlgorithm(String oid)
    {
        switch (oids.indexOf(oid))
        {
            case 0:
            case 1:
                return DigestHashAlgorithm.Sha1;
            case 2:
                return DigestHashAlgorithm.Sha256;
            case 3:
                return DigestHashAlgorithm.Sha384;
            case 4:
                return DigestHashAlgorithm.Sha512;
            case 5:
                return DigestHashAlgorithm.Sha3_256;
            case 6:
                return DigestHashAlgorithm.Sha3_384;
            case 7:
                return DigestHashAlgorithm.Sha3_512;
            default:
                throw new NotSupportedException(Strings.format("The {0} hashing algorithm is not supported.", new Object[]{oid}));
        }
    }

    /**
     * Throws nothing except for the SHAKE OIDs. For an OID without a case, the HashResult holds a
     * null hash and the default name "sha1".
     */
    public static HashResult getHashResult(String oid)
    {
        String[] refAlgorithmName = {null};
        HashAlgorithm hash = createHash(oid, refAlgorithmName);
        String algorithmName = refAlgorithmName[0];
        return new HashResult(hash, algorithmName, oid);
    }

    /**
     * algorithmName is an out-parameter and must be an array of at least one element. Slot 0
     * receives the lower-case name.
     */
    private static HashAlgorithm createHash(String oid, String[] algorithmName)
    {
        HashAlgorithm hash = null;
        // The name is set before the lookup, so an unmatched OID still leaves "sha1" in the
        // out-array.
        algorithmName[0] = "sha1";

        // Positions 5 to 7 (SHA-3) and position 1 deliberately reach the default case. The SHA-3
        // OIDs are picked up by the string comparisons below.
        switch (oids.indexOf(oid))
        {
            case 0:
            case 8:
                hash = SHA1.create();
                algorithmName[0] = "sha1";
                break;
            case 2:
                hash = SHA256.create();
                algorithmName[0] = "sha256";
                break;
            case 3:
                hash = SHA384.create();
                algorithmName[0] = "sha384";
                break;
            case 4:
                hash = SHA512.create();
                algorithmName[0] = "sha512";
                break;
            case 9:
                hash = MD5.create();
                algorithmName[0] = "md5";
                break;
            default:
                break;
        }

        // The SHA-3 digests are created from a separate digests package. They are matched by exact
        // string, which ties them to positions 5, 6 and 7 of oids.
        if (hash == null)
        {
            if ("2.16.840.1.101.3.4.2.8".equals(oid))
            {
                hash = com.belvovio.editor.internal.c.a.pd.internal.digests.Sha3Digest256.create();
                algorithmName[0] = "sha3-256";
            }
            else if ("2.16.840.1.101.3.4.2.9".equals(oid))
            {
                hash = com.belvovio.editor.internal.c.a.pd.internal.digests.Sha3Digest384.create();
                algorithmName[0] = "sha3-384";
            }
            else if ("2.16.840.1.101.3.4.2.10".equals(oid))
            {
                hash = com.belvovio.editor.internal.c.a.pd.internal.digests.Sha3Digest512.create();
                algorithmName[0] = "sha3-512";
            }
        }

        // SHAKE OIDs are rejected
        if ("2.16.840.1.101.3.4.2.11".equals(oid) || "2.16.840.1.101.3.4.2.12".equals(oid))
        {
                // The SHAKE OIDs are not in oids, so hash is still null at this point. This throws
                // PdfException, whereas getOid, getAlgorithm and getHashName throw
                // NotSupportedException.
                throw new PdfException(Strings.format(
                    "The {0} hashing algorithm is not supported.",
                    new Object[]{"Shake"}));
        }
    
	    return hash;
    }

    /**
     * The SHA-3 names are built as new HashAlgorithmName objects on each call, while the others
     * use shared constants. Position 1 and unlisted OIDs throw NotSupportedException.
     */
    public static HashAlgorithmName getHashName(String oid)
    {
        switch (oids.indexOf(oid))
        {
            case 0:
            case 8:
                return HashAlgorithmName.SHA1;
            case 2:
                return HashAlgorithmName.SHA256;
            case 3:
                return HashAlgorithmName.SHA384;
            case 4:
                return HashAlgorithmName.SHA512;
            case 5:
                return new HashAlgorithmName("SHA3-256");
            case 6:
                return new HashAlgorithmName("SHA3-384");
            case 7:
                return new HashAlgorithmName("SHA3-512");
            case 9:
                return HashAlgorithmName.MD5;
            default:
                throw new NotSupportedException(Strings.format("The {0} hashing algorithm is not supported.", new Object[]{oid}));
        }
    }

    /**
     * Always throws a PdfException with hashName substituted for {0}. It never returns normally.
     */
    private static void throwPlatformNotSupported(String hashName)
    {
        throw new PdfException(Strings.format(
            "The {0} hashing algorithm is not supported for this platform.",
            new Object[]{hashName}));
    }

    /**
     * Always throws a PdfException. The array order {hashName, platform} fills {0} with the hash
     * name and {1} with the platform.
     */
    private static void throwUnsupportedHash(String platform, String hashName)
    {
        throw new PdfException(Strings.format(
            "Unsupported hash algorithm. To use the hashing algorithm: {0}, use Aspose.Pdf for {1} and higher.",
                new Object[]{hashName, platform}));
    }
}
