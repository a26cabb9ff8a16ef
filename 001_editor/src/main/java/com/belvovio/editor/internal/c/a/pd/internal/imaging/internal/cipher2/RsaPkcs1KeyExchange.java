/*
 * RSA algorithm object that keeps its key material in an RsaEngine and can mirror it into a
 * KeyContainer. initialize builds the engine and subscribes onKeyChanged to its key-change events,
 * so when the engine reports a key while persistence is on, the key is exported and saved once;
 * dispose later deletes that stored key if persistence has been switched off. Encryption and
 * decryption wrap the engine in the OAEP or PKCS#1 formatter classes, while signing and
 * verification resolve a HashAlgorithm and leave the padding work to RsaPrimitives.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.KeyContainer;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.security.RsaEngine;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.RsaKeyBlobs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.RsaPrimitives;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;

public final class RsaPkcs1KeyExchange extends AsymmetricAlgorithm implements KeyExchangeAlgorithm {

    /**
     * Type value for the KeyGenerationParameters built when the caller supplies none.
     */
    private static final int DEFAULT_KEY_TYPE = 1;

    private RsaEngine engine;
    private KeyContainer keyContainer;
    /**
     * Whether the key should outlive this object in its container; it starts true only when
     * parameters were passed to the constructor.
     */
    private boolean persistKey;
    /**
     * Set once a key has been written to or found in the container; it stops onKeyChanged from
     * saving again and tells dispose there is an entry to remove.
     */
    private boolean hasStoredKey;
    /**
     * Read only by exportParameters, and only for private exports.
     */
    private boolean exportable = true;
    private boolean disposed;

    /**
     * Constructors that take no size use 1024 bits.
     */
    public RsaPkcs1KeyExchange() {
        this.initialize(1024, null);
    }

    public RsaPkcs1KeyExchange(KeyGenerationParameters parameters) {
        this.initialize(1024, parameters);
    }

    public RsaPkcs1KeyExchange(int keySize) {
        this.initialize(keySize, null);
    }

    public RsaPkcs1KeyExchange(int keySize, KeyGenerationParameters parameters) {
        this.initialize(keySize, parameters);
    }

    private void initialize(int keySize, KeyGenerationParameters parameters) {
        // Legal sizes run from 384 to 16384 bits in 8-bit steps, e.g. 1024 and 2048 fit, while
        // 1025 does not because 1025 − 384 = 641 is not a multiple of 8.
        this.legalKeySizes = new KeySizes[]{
                new KeySizes(384, 16384, 8)
        };

        super.setKeySize(keySize);

        // engine is still null here, so getKeySize returns the keySize field and the engine is
        // built with that size.
        this.engine = new RsaEngine(this.getKeySize());
        // The listener forwards engine key changes to onKeyChanged and is registered before any
        // stored key is loaded below.
        this.engine.listeners.add(new RsaEngine.KeyChangeListener() {
            @Override
            public void onKeyChanged(Object sender, ChangeEvent args) {
                RsaPkcs1KeyExchange.this.onKeyChanged(sender, args);
            }
        });

        this.persistKey = parameters != null;

        // Without parameters a default container is created, but nothing is loaded from it and
        // persistKey stays false.
        if (parameters == null) {
            parameters = new KeyGenerationParameters(DEFAULT_KEY_TYPE);
            this.keyContainer = new KeyContainer(parameters);
        } else {
            this.keyContainer = new KeyContainer(parameters);
            boolean exists = this.keyContainer.exists();

            // флаг 8: требуется уже существующий набор ключей
            boolean open = (parameters.getFlags() & 8) != 0;

            // With flag 8 set, a missing container is an error; without it, construction goes on
            // either way.
            if (open && !exists) {
                throw new CryptographicException("Keyset does not exist");
            }

            // A blob already in the container marks the key as stored before it is passed to
            // decryptValue, so onKeyChanged will not save over it.
            if (this.keyContainer.getKeyBlob() != null) {
                this.hasStoredKey = true;
                this.decryptValue(this.keyContainer.getKeyBlob());
            }
        }
    }

    // вывод алгоритма
    @Override
    public String getAlgorithm() {
        return "RSA-PKCS1-KeyEx";
    }

    // размер ключа
    @Override
    public int getKeySize() {
        // Falls back to the inherited field while engine is null, which is the case during
        // initialize.
        return this.engine == null ? this.keySize : this.engine.getKeySize();
    }

    // получает значение флажка сохранения ключа
    public boolean getPersistKey() {
        return this.persistKey;
    }

    // устанавливает значение флажка сохранения ключа
    public void setPersistKey(boolean value) {
        // Turning persistence on saves the current key at once through onKeyChanged; turning it
        // off saves nothing, but dispose will then delete a stored key.
        this.persistKey = value;
        if (this.persistKey) {
            this.onKeyChanged(this.engine, null);
        }
    }

    // показывает только открытый ключ
    public boolean isPublicKeyOnly() {
        return this.engine.isPublicOnly();
    }

    // возвращает URI алгоритма подписи XML
    @Override
    public String getXmlAlgorithmUri() {
        return "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
    }

    // расшифровка
    public byte[] decrypt(byte[] rgb, boolean fOEAP) {
        // fOEAP selects OAEP padding and false selects PKCS#1 v1.5; a new formatter is built
        // around the engine on every call.
        AsymmetricDecryptor fmt = null;
        if (fOEAP) {
            fmt = new RsaOaepDeformatter(this.engine);
        } else {
            fmt = new RsaPkcs1Deformatter(this.engine);
        }

        return fmt.decrypt(rgb);
    }

    // расшифровка значения
    @Override
    public byte[] decryptValue(byte[] data) {
        // Raw decryption needs the CRT parameters of the private key; without them the engine is
        // never asked to decrypt.
        if (!this.engine.hasCrt()) {
            throw new CryptographicException("Incomplete private key - missing CRT.");
        }

        return this.engine.decrypt(data);
    }

    // шифрование содержимого
    public byte[] encrypt(byte[] rgb, boolean fOAEP) {
        // Same choice as decrypt: true gives OAEP and false gives PKCS#1 v1.5, with a fresh
        // formatter each time.
        AsymmetricEncryptor fmt = null;
        if (fOAEP) {
            fmt = new RsaOaepFormatter(this.engine);
        } else {
            fmt = new RsaPkcs1Formatter(this.engine);
        }

        return fmt.encrypt(rgb);
    }

    // шифрует значение
    @Override
    public byte[] encryptValue(byte[] rgb) {
        // Raw RSA on the engine; this method adds no padding.
        return this.engine.encrypt(rgb);
    }

    // экспортирует ключи
    @Override
    public RasterImage2 exportParameters(boolean includePrivateParameters) {
        // Private export is refused only when exportable is false; this method does not block
        // public export.
        if (includePrivateParameters && !this.exportable) {
            throw new CryptographicException("cannot export private key");
        }

        return this.engine.exportParameters(includePrivateParameters);
    }

    // импортирует параметры
    @Override
    public void importParameters(RasterImage2 rsaParams) {
        // The RasterImage2 is unwrapped to its holder before the engine imports it.
        this.engine.importParameters(rsaParams.getHolder());
    }

    // определяет алгоритм хеширования
    private HashAlgorithm resolveHash(Object halg) {
        // Accepts a name passed to HashAlgorithm.create, a HashAlgorithm instance used as is, or a
        // Class instantiated through its no-argument constructor. A failed instantiation is
        // rethrown wrapped in RuntimeException, and any other type raises ArgumentException.
        if (halg == null) {
            throw new ArgumentNullException("halg");
        }

        HashAlgorithm hash = null;
        if (halg instanceof String) {
            hash = HashAlgorithm.create((String) halg);
        } else if (halg instanceof HashAlgorithm) {
            hash = (HashAlgorithm) halg;
        } else if (halg instanceof Class) {
            try {
                hash = (HashAlgorithm) ((Class) halg).newInstance();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        } else {
            throw new ArgumentException("halg");
        }

        return hash;
    }

    // подпись массива байтов
    public byte[] signData(byte[] buffer, Object halg) {
        // Only the null check happens here; the whole array, from offset 0 to its length, goes to
        // the ranged overload.
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }

        return signData(buffer, 0, buffer.length, halg);
    }

    // подпись потока
    public byte[] signStream(Stream2 stream, Object halg) {

        // The resolved hash object is passed into RsaPrimitives.sign along with the digest it
        // produced.
        HashAlgorithm hash = this.resolveHash(halg);
        byte[] hashValue = hash.computeHash(stream);

        return RsaPrimitives.sign(this, hash, hashValue);
    }

    // подпись массива байтов с указанием смещения
    public byte[] signData(byte[] buffer, int offset, int count, Object halg) {

        // Only the range offset..offset+count of the buffer is hashed, so the signature covers
        // that slice alone.
        HashAlgorithm hash = this.resolveHash(halg);
        byte[] hashValue = hash.computeHash(buffer, offset, count);

        return RsaPrimitives.sign(this, hash, hashValue);
    }

    /**
     * Each entry's position is its case number in toHashName, so reordering or inserting entries
     * changes which name each OID maps to.
     */
    private static final KeywordTable HASH_OIDS = new KeywordTable(
            "1.3.14.3.2.26",         // SHA1
            "1.2.840.113549.2.5",    // MD5
            "2.16.840.1.101.3.4.2.1",// SHA-256
            "2.16.840.1.101.3.4.2.2",// SHA-384
            "2.16.840.1.101.3.4.2.3" // SHA-512
    );


    /**
     * Maps a hash OID to the name later given to HashAlgorithm.create, e.g.
     * "2.16.840.1.101.3.4.2.1" sits at index 2 and becomes "SHA256"; any index outside 0..4
     * throws.
     */
    private String toHashName(String oid) {
        String name = null;

        switch (HASH_OIDS.indexOf(oid)) {
            case 0:
                name = "SHA1";
                break;
            case 1:
                name = "MD5";
                break;
            case 2:
                name = "SHA256";
                break;
            case 3:
                name = "SHA384";
                break;
            case 4:
                name = "SHA512";
                break;
            default:
                throw new CryptographicException(oid + " is an unsupported hash algorithm for RSA signing");
        }

        return name;
    }

    // подпись хеша
    public byte[] signHash(byte[] rgbHash, String halg) {
        // halg is an OID here, not a name: null means SHA1, and anything else goes through
        // toHashName.
        if (rgbHash == null) {
            throw new ArgumentNullException("rgbHash");
        }

        return RsaPrimitives.sign(this,
                HashAlgorithm.create(halg == null ? "SHA1" : this.toHashName(halg)), rgbHash);
    }

    // проверка данных
    public boolean verifyData(byte[] buffer, Object halg, byte[] signature) {
        // Both inputs are checked before the hash is resolved; then the whole buffer is hashed and
        // compared against signature.
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }

        if (signature == null) {
            throw new ArgumentNullException("signature");
        }

        HashAlgorithm hash = this.resolveHash(halg);
        byte[] hashValue = hash.computeHash(buffer);

        return RsaPrimitives.verify(this, hash, hashValue, signature);
    }

    // проверка хеша
    public boolean verifyHash(byte[] rgbHash, String halg, byte[] rgbSignature) {
        // Same OID rule as signHash: a null halg means SHA1 and any other value goes through
        // toHashName.
        if (rgbHash == null) {
            throw new ArgumentNullException("rgbHash");
        }

        if (rgbSignature == null) {
            throw new ArgumentNullException("rgbSignature");
        }

        return RsaPrimitives.verify(this,
                HashAlgorithm.create(halg == null ? "SHA1" : this.toHashName(halg)), rgbHash, rgbSignature);
    }

    @Override
    protected void dispose(boolean disposing) {
        // The disposed flag makes repeat calls do nothing. Because hasStoredKey can only be set
        // while persistence is on, the container entry is removed only when persistence has since
        // been switched off.
        if (!this.disposed) {
            if (this.hasStoredKey && !this.persistKey) {
                this.keyContainer.delete();
            }

            if (this.engine != null) {
                this.engine.dispose();
            }

            this.disposed = true;
        }
    }

    private void onKeyChanged(Object sender, ChangeEvent e) {
        // Saves at most once per object: the first key change seen while persistence is on writes
        // the key, including its private part when the engine has one, and sets hasStoredKey so
        // later changes are not written.
        if (this.persistKey && !this.hasStoredKey) {
            this.keyContainer.setKey(this.exportKeyValue(!this.engine.isPublicOnly()));
            this.keyContainer.save();
            this.hasStoredKey = true;
        }
    }

    // получает информацию об контейнере ключей
    @Override
    public KeyContainerInfo getKeyInfo() {
        return new KeyContainerInfo(this.keyContainer.getName());
    }

    // экспорт большого двоичного объекта ключа
    @Override
    public byte[] exportKeyBlob(boolean includePrivateParameters) {
        byte[] key = null;
        if (includePrivateParameters) {
            key = RsaKeyBlobs.exportPrivateKeyBlob(this);
        } else {
            key = RsaKeyBlobs.exportPublicKeyBlob(this);
        }

        // This applies to private and public blobs alike and overwrites whatever the export helper
        // put at index 5.
        key[5] = (byte) 0xa4;
        return key;
    }

    // импорт большого двоичного объекта ключа
    @Override
    public void importKeyBlob(byte[] keyBlob) {
        if (keyBlob == null) {
            throw new ArgumentNullException("keyBlob");
        }

        // The blob is first decoded into a separate algorithm object, whose parameters are then
        // copied into this engine.
        AsymmetricAlgorithm key =  RsaKeyBlobs.importKeyBlob(keyBlob);
        // For this class the private parameters are requested only when the decoded key has them,
        // so no fallback is needed.
        if (key instanceof RsaPkcs1KeyExchange) {
            this.importParameters(
                    key.exportParameters(!(((RsaPkcs1KeyExchange) key).isPublicKeyOnly())).getHolder()
                            .toRasterImage());
        } else {
            // Other key types offer no public-only check, so a private export is tried first and
            // any exception falls back to the public parameters.
            try {
                // try to import the private parameter
                this.importParameters(key.exportParameters(true).getHolder().toRasterImage());
            } catch (Exception ex) {
                // if fails try to import the public parameter
                this.importParameters(key.exportParameters(false).getHolder().toRasterImage());
            }
        }
    }
}
