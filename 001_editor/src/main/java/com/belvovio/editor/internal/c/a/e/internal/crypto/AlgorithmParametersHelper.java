/*
 * Loads a CryptoSpec's encoded parameters into an AlgorithmParameters object, asking for the ASN.1
 * decoding format first and falling back to the provider's default format.
 */
package com.belvovio.editor.internal.c.a.e.internal.crypto;

import com.belvovio.editor.internal.shared.lib.core.internal.asn1.CryptoSpec;

import java.io.IOException;
import java.security.AlgorithmParameters;

/**
 * Helper class for correct initialization of AlgorithmParameters
 */
public class AlgorithmParametersHelper {
    public static void initParameters( AlgorithmParameters parameters, CryptoSpec algorithm ) throws IOException {
        try {
            parameters.init(algorithm.getParameters().getEncoded(), "ASN.1"); 
        } catch(Exception ignore ) {
            // Reached after any exception from the first attempt; only an IOException from this
            // retry reaches the caller.
            parameters.init(algorithm.getParameters().getEncoded());
        }
    }
}
