/*
 * Fills the four CryptoConfigBase slots (signature deformatter, hash, signature formatter and
 * asymmetric algorithm) with fixed type names that pair DSA signing with SHA1 hashing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

// вспомогательный класс мапингов алгоритмов
class DefaultCryptoMappings extends CryptoConfigBase {

    public DefaultCryptoMappings() {
        this.setSignatureDeformatter("System.Security.Cryptography.DSASignatureDeformatter");
        this.setHash("System.Security.Cryptography.SHA1CryptoServiceProvider");
        this.setSignatureFormatter("System.Security.Cryptography.DSASignatureFormatter");
        this.setAsymmetric("System.Security.Cryptography.DSACryptoServiceProvider");
    }
}
