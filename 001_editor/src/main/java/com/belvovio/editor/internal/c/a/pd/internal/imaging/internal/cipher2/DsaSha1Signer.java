package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.DsaImplementation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.KeyContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.ResourceStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.RsaKeyBlobs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.io.streams.Stream2;

/// <summary>
/// Signing and verification with DSA.
/// </summary>
public final class DsaSha1Signer extends CadEntity implements KeyExchangeAlgorithm {
    private static final int SEED_BYTES = 13;
    private boolean exportable = true;
    private KeyContainer dsaEngine;
    private boolean imported;
    private boolean keyExported;
    private boolean disposed;
    private DsaImplementation dsaImpl;

    /**
     * Initializes a new instance of the {@link DsaSha1Signer} class.
     */
    public DsaSha1Signer() {
        this(1024, null);
    }

    /**
     * Initializes a new instance of the {@link DsaSha1Signer} class.
     *
     * @param impInfo The CSP to initialize with.
     */
    public DsaSha1Signer(KeyGenerationParameters impInfo) {
        this(1024, impInfo);
    }

    public DsaSha1Signer(int keySize) {
        this(keySize, null);
    }

    public DsaSha1Signer(int keySize, KeyGenerationParameters impInfo) {
        this.padding = new KeySizes[]{new KeySizes(512, 1024, 64)};
        setKeySize(keySize);
        this.dsaImpl = new DsaImplementation(keySize);
        this.dsaImpl.keyChangeListeners.add(new DsaImplementation.KeyChangeListener() {
            @Override
            public void onKeyChanged(Object sender, ChangeEvent e) {
                DsaSha1Signer.this.onKeyChanged(sender, e);
            }
        });

        this.imported = impInfo != null;
        if (impInfo == null) {
            KeyGenerationParameters parameters = new KeyGenerationParameters(SEED_BYTES);
            this.dsaEngine = new KeyContainer(parameters);
        } else {
            this.dsaEngine = new KeyContainer(impInfo);
            this.dsaEngine.load();
            if (dsaEngine.getKey() != null) {
                this.keyExported = true;
                this.importKey(this.dsaEngine.getKey());
            }
        }
    }

    @Override
    public String getAlgorithmName() {
        return null;
    }

    @Override
    public int getKeySize() {
        return dsaImpl.getKeySize();
    }

    public boolean isImported() {
        return this.imported;
    }

    public void setImported(boolean value) {
        this.imported = value;
    }

    public boolean isPublicOnly() {
        // Does our underlying DSA engine have public key only
        return this.dsaImpl.isPublicOnly();
    }

    @Override
    public String getSignatureAlgorithmUri() {
        return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
    }

    /**
     * Exports the current key.
     *
     * @param includePrivateParameters true to include private parameters; otherwise, false.
     * @return An encapsulated key.
     */
    @Override
    public CadObject exportKey(boolean includePrivateParameters) {
        if (includePrivateParameters && !exportable) {
            throw new CryptographicException(ResourceStrings.getString("Cannot export private key"));
        }

        return this.dsaImpl.exportKey(includePrivateParameters);
    }

    /**
     * Imports the given key.
     *
     * @param key The key to import.
     */
    @Override
    public void importKey(CadObject key) {
        this.dsaImpl.importKey(key.getKeyParameters());
    }

    /**
     * Signs a hash value.
     *
     * @param hash The hash value.
     * @return The signature.
     */
    @Override
    public byte[] signHash(byte[] hash) {
        return this.dsaImpl.signHash(hash);
    }

    /**
     * Signs a data.
     *
     * @param data The data bytes.
     * @return The signature.
     */
    public byte[] signData(byte[] data) {
        byte[] hash = Sha1Hash.create().computeHash(data);
        return this.dsaImpl.signHash(hash);
    }

    public byte[] signData(byte[] data, int offset, int count) {
        byte[] hash = Sha1Hash.create().computeHash(data, offset, count);
        return this.dsaImpl.signHash(hash);
    }

    /**
     * Signs the input stream.
     *
     * @param inputStream The input stream.
     * @return The signature.
     */
    public byte[] signStream(Stream2 inputStream) {
        byte[] hash = Sha1Hash.create().computeHash(inputStream);
        return this.dsaImpl.signHash(hash);
    }

    /**
     * Signs a hash value.
     *
     * @param hash          The hash value.
     * @param algorithmName The technique used to hash data to be signed.
     * @return The signature.
     */
    public byte[] signHashWithAlgorithm(byte[] hash, String algorithmName) {
        if (StringUtils.compare(algorithmName, "SHA1", true, CultureInfo2.invariant()) != 0) {
            throw new CryptographicException(ResourceStrings.getString("Only SHA1 is supported."));
        }
        return this.dsaImpl.signHash(hash);
    }

    public boolean verifyData(byte[] rgbData, byte[] signature) {
        byte[] hash = Sha1Hash.create().computeHash(rgbData);
        return this.dsaImpl.verifyHash(hash, signature);
    }

    /**
     * Verifies the signature using the specified hash algorithm.
     *
     * @param hash          The hash value containing the signed data in the case of SHA1.
     * @param algorithmName The technique used to hash data to be signed.
     * @param signature     The signature.
     * @return True if the signature is valid; otherwise, false.
     */
    public boolean verifySignature(byte[] hash, String algorithmName, byte[] signature) {
        if (algorithmName == null) {
            algorithmName = "SHA1";
        }

        if (StringUtils.compare(algorithmName, "SHA1", true, CultureInfo2.invariant()) != 0) {
            throw new CryptographicException(ResourceStrings.getString("Only SHA1 is supported."));
        }

        return this.dsaImpl.verifyHash(hash, signature);
    }

    /**
     * Verifies the specified signature data by comparing it with the signature computed for the specified data.
     *
     * @param hash      The hash value of the data to be signed.
     * @param signature The signature data to be verified.
     * @return True if the signature is valid; oterwise, false.
     */
    @Override
    public boolean verifyHash(byte[] hash, byte[] signature) {
        return this.dsaImpl.verifyHash(hash, signature);
    }

    /**
     * Releases the unmanaged resources used by the {@link DsaSha1Signer} and optionally releases the managed resources.
     *
     * @param disposing true to release both managed and unmanaged resources; false to release only unmanaged resources.
     */
    @Override
    protected void dispose(boolean disposing) {
        if (!this.disposed) {
            if (this.keyExported && !this.imported) {
                this.dsaEngine.close();
            }

            if (this.dsaImpl != null) {
                this.dsaImpl.dispose();
            }

            this.disposed = true;
        }
    }

    private void onKeyChanged(Object sender, ChangeEvent e) {
        if (this.imported && !this.keyExported) {
            // auto-save the key
            this.dsaEngine.setKey(this.exportKeyValue(!this.dsaImpl.isPublicOnly()));
            this.dsaEngine.save();

            this.keyExported = true;
        }
    }

    @Override
    public KeyParameters getParameters() {
        return null;
    }

    @Override
    public byte[] exportBlob(boolean includePrivate) {
        return includePrivate ? RsaKeyBlobs.toPrivateKeyBlob(this) : RsaKeyBlobs.toPublicKeyBlob(this);
    }

    @Override
    public void importBlob(byte[] keyBlob) {
        if (keyBlob == null) {
            throw new ArgumentNullException("keyBlob");
        }

        CadEntity pair = RsaKeyBlobs.decodeKey(keyBlob);

        if (pair instanceof DsaSha1Signer) {
            this.importKey((pair).exportKey(!((DsaSha1Signer) pair).isPublicOnly()).getKeyParameters().getKey());
        } else {
            // Try to import the private key then the public
            try {
                this.importKey(pair.exportKey(true).getKeyParameters().getKey());
            } catch (Exception e) {
                this.importKey(pair.exportKey(false).getKeyParameters().getKey());
            }
        }
    }
}
