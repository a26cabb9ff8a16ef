/*
 * Declares constant object identifiers, most under the 1.3.14.3.2 arc and one under 1.3.14.7.2.1.
 * As interface fields they are implicitly public, static and final, and they are created once when
 * the interface is initialized.
 */
package com.belvovio.editor.internal.dsa;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface AlgorithmIdentifiers {
    // Identifiers below the "1.3.14" arc.
    ASN1ObjectIdentifier oiwAlgorithm2 = new ASN1ObjectIdentifier("1.3.14.3.2.2");
    /**
     * Each name ends in the last arc of its identifier, except oiwAlgorithm7211, whose digits
     * follow the path 7.2.1.1.
     */
    ASN1ObjectIdentifier oiwAlgorithm3 = new ASN1ObjectIdentifier("1.3.14.3.2.3");
    ASN1ObjectIdentifier oiwAlgorithm4 = new ASN1ObjectIdentifier("1.3.14.3.2.4");
    ASN1ObjectIdentifier oiwAlgorithm6 = new ASN1ObjectIdentifier("1.3.14.3.2.6");
    ASN1ObjectIdentifier oiwAlgorithm7 = new ASN1ObjectIdentifier("1.3.14.3.2.7");
    ASN1ObjectIdentifier oiwAlgorithm8 = new ASN1ObjectIdentifier("1.3.14.3.2.8");
    ASN1ObjectIdentifier oiwAlgorithm9 = new ASN1ObjectIdentifier("1.3.14.3.2.9");
    ASN1ObjectIdentifier oiwAlgorithm17 = new ASN1ObjectIdentifier("1.3.14.3.2.17");
    ASN1ObjectIdentifier oiwAlgorithm26 = new ASN1ObjectIdentifier("1.3.14.3.2.26");
    ASN1ObjectIdentifier oiwAlgorithm27 = new ASN1ObjectIdentifier("1.3.14.3.2.27");
    ASN1ObjectIdentifier oiwAlgorithm29 = new ASN1ObjectIdentifier("1.3.14.3.2.29");
    ASN1ObjectIdentifier oiwAlgorithm7211 = new ASN1ObjectIdentifier("1.3.14.7.2.1.1");
}
