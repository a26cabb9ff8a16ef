/*
 * Maps agreement algorithm names, or the object identifiers registered in a shared table, to new
 * Bouncy Castle agreement engines. Both factory methods upper-case the name with the invariant
 * culture and swap in the table's alias when one exists. They then compare the result with fixed
 * mechanism names and throw SecurityUtilityException when none match. The OID overloads pass the
 * identifier's dotted string to the string overloads, and getAlgorithmName reads the table
 * directly.
 */
package com.belvovio.editor.internal.c.a.ms.core.bc.security;

import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.core.bc.crypto.agreement.ECDHWithKdfBasicAgreement;
import com.belvovio.editor.internal.c.a.ms.core.bc.crypto.agreement.ECMqvWithKdfBasicAgreement;
import com.belvovio.editor.internal.c.a.ms.core.bc.utilities.Platform;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.agreement.DHBasicAgreement;
import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.agreement.ECDHCBasicAgreement;
import org.bouncycastle.crypto.agreement.ECMQVBasicAgreement;
import org.bouncycastle.crypto.agreement.kdf.ECDHKEKGenerator;
import org.bouncycastle.crypto.digests.SHA1Digest;

/** 
 Utility class for creating BasicAgreement objects from their names/Oids
*/
public final class AgreementUtilities
{
    /**
     * Private because every member is static, so the class is never instantiated.
     */
    private AgreementUtilities()
    {
    }
	


	/**
	 * Keys are OID strings and values are upper-case mechanism names; the static block fills it
	 * once and later code only reads it.
	 */
	private static final IDictionary2 algorithms = Platform.createHashtable();

    static
	{
        // Both registered aliases name KDF variants, so only getBasicAgreementWithKdf has branches
        // that match them.
        algorithms.set(X9ObjectIdentifiers.dhSinglePass_stdDH_sha1kdf_scheme.getId(), "ECDHWITHSHA1KDF");
        algorithms.set(X9ObjectIdentifiers.mqvSinglePass_sha1kdf_scheme.getId(), "ECMQVWITHSHA1KDF");
    }

    public static BasicAgreement getBasicAgreement(ASN1ObjectIdentifier oid)
	{
        return getBasicAgreement(oid.getId());
    }

    public static BasicAgreement getBasicAgreement(String algorithm)
	{
        // Upper-casing makes matching case-insensitive: "ecdh" becomes "ECDH" and yields an
        // ECDHBasicAgreement.
        String mechanism = StringExtensions.toUpper(algorithm, CultureInfo.getInvariantCulture());
        Object temp = algorithms.lookup(mechanism);
        if (temp != null)
		{
            // An OID string with an alias becomes its mechanism name; any other input is compared
            // as given.
            mechanism = (String)temp;
        }

        if ("DH".equals(mechanism) || "DIFFIEHELLMAN".equals(mechanism))
        {
            return new DHBasicAgreement();
        }

        if ("ECDH".equals(mechanism))
        {
            return new ECDHBasicAgreement();
        }

        if ("ECDHC".equals(mechanism))
        {
            return new ECDHCBasicAgreement();
        }

        if ("ECMQV".equals(mechanism))
        {
            return new ECMQVBasicAgreement();
        }

        // The message quotes the caller's original spelling, not the upper-cased form.
        throw new SecurityUtilityException("Basic Agreement " + algorithm + " not recognised.");
    }

    public static BasicAgreement getBasicAgreementWithKdf(ASN1ObjectIdentifier oid, String wrapAlgorithm)
	{
        return getBasicAgreementWithKdf(oid.getId(), wrapAlgorithm);
    }

    // Not strictly a 'Basic Agreement' but is used like one
    public static BasicAgreement getBasicAgreementWithKdf(String agreeAlgorithm, String wrapAlgorithm)
	{
        String mechanism = StringExtensions.toUpper(agreeAlgorithm, CultureInfo.getInvariantCulture());
        Object temp = algorithms.lookup(mechanism);
        if (temp != null)
        {
            mechanism = (String)temp;
        }

        if ("DHWITHSHA1KDF".equals(mechanism) || "ECDHWITHSHA1KDF".equals(mechanism))
        {
            // Each call builds a fresh SHA-1 key-encryption-key generator, so no two returned
            // agreements share digest state.
            return new ECDHWithKdfBasicAgreement(wrapAlgorithm, new ECDHKEKGenerator(new SHA1Digest()));
        }

        if ("ECMQVWITHSHA1KDF".equals(mechanism))
        {
            return new ECMqvWithKdfBasicAgreement(wrapAlgorithm, new ECDHKEKGenerator(new SHA1Digest()));
        }

        throw new SecurityUtilityException("Basic Agreement (with KDF) " + agreeAlgorithm + " not recognised.");
    }

    public static String getAlgorithmName(ASN1ObjectIdentifier oid)
	{
        // Only the two OIDs registered in the static block have an entry here.
        return (String)algorithms.lookup(oid.getId());
    }
}
