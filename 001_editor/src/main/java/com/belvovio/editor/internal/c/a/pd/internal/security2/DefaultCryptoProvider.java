/*
 * Implements CryptoProvider with two Decryptor slots. The security handler answers password checks
 * and getAlgorithm and performs all decryption, while the encryptor performs encryption and alone
 * decides isEncrypted. The byte, string and stream operations return their input when the relevant
 * Decryptor is null, and the string and stream ones also do so when the matching filter is
 * "Identity". Otherwise the cipher is keyed by the object number and generation of the object's
 * reference. Strings travel through NumberFormatter.toBytes and toText, and streams are read whole
 * into memory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security2;

import com.belvovio.editor.internal.c.a.pd.CryptoAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.RandomUtil;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.Decryptor;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfStringException;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA512;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

class DefaultCryptoProvider implements CryptoProvider {
    private final static Logger logger = DebugUtil.createLogger(DefaultCryptoProvider.class.getName());

    private DocumentContext document;

    public DocumentContext getDocument() {
        return document;
    }

    public void setDocument(DocumentContext value) {
        document = value;
    }

    private PdfDictionary trailer;

    public PdfDictionary getTrailer() {
        return trailer;
    }

    public void setTrailer(PdfDictionary value) {
        trailer = value;
    }

    /**
     * Read by the password checks, getAlgorithm and the decrypt methods; the checks and
     * getAlgorithm throw PdfStringException while it is null.
     */
    private Decryptor securityHandler;

    public Decryptor getSecurityHandler() {
        return securityHandler;
    }

    public void setSecurityHandler(Decryptor value) {
        securityHandler = value;
    }

    /**
     * Read only by the encrypt methods and isEncrypted; null leaves all output unencrypted.
     */
    private Decryptor encryptor;

    public Decryptor getEncryptor() {
        return encryptor;
    }

    public void setEncryptor(Decryptor value) {
        encryptor = value;
    }

    private String documentId;

    @Override
    public String getDocumentId() {
        // Generated from the document on the first read and cached, so a later setDocumentId
        // replaces it; the document must be set before this first read.
        if (null == documentId) {
            documentId = document.generateId();
        }
        return documentId;
    }

    @Override
    public void setDocumentId(String value) {
        documentId = value;
    }

    @Override
    public boolean checkUserPassword(String password) {
        if (securityHandler == null) {
            throw new PdfStringException("Encryptor doesn't have sufficient data to check the password.");
        }
        return securityHandler.checkUserPassword(password);
    }

    @Override
    public boolean checkOwnerPassword(String password) {
        if (securityHandler == null) {
            throw new PdfStringException("Encryptor doesn't have sufficient data to check the password.");
        }
        return securityHandler.checkOwnerPassword(password);
    }

    private FlagSet permissions;

    @Override
    public FlagSet getPermissions() {
        return this.permissions;
    }

    public void setPermissions(FlagSet value) {
        this.permissions = value;
    }

    @Override
    public CryptoAlgorithm getAlgorithm() {
        if (securityHandler == null) {
            throw new PdfStringException("Security properties aren't present.");
        }
        return securityHandler.getAlgorithm();
    }

    @Override
    public boolean isEncrypted() {
        return encryptor != null;
    }

    /**
     * Does nothing here; DocumentEncryptionHandler overrides it to rebuild or drop the encryptor.
     */
    @Override
    public void setEnabled(boolean value) {
    }

    /**
     * Hashes with SHA-512 a string joining the 1970-based tick count divided by 10000, a value
     * from RandomUtil.nextInt(0, Integer.MAX_VALUE) and the same scaled count read just before the
     * hasher was created.
     */
    static byte[] generateDocumentId() {
        long DateTime1970 = 621355968000000000L;  // DateTime(1970).Ticks;
        long timeFlag = (DateTime2.utcNow().copy().getTicks() - DateTime1970) / 10000L;
        SHA512 hasher = SHA512.create();
        long tick = (DateTime2.utcNow().copy().getTicks() - DateTime1970) / 10000L;

        int rand = RandomUtil.nextInt(0, Integer.MAX_VALUE);

        String hashData = StringUtil.concat(tick, "+", (long) rand, "+", timeFlag++);
        return hasher.computeHash(NumberFormatter.toBytes(hashData));
    }


    @Override
    public byte[] encryptBytes(byte[] bytes, PdfObject obj) {
        if (null == encryptor) {
            return bytes;
        }

        // obj.asReference() must be non-null whenever an encryptor is set, since its object number
        // and generation are read without a check.
        return encryptor.encrypt(bytes, obj.asReference().getObjectNumber(), obj.asReference().getGeneration());
    }

    @Override
    public String encryptString(String str, PdfObject obj) {
        // the placeholder value of a dictionary with a ByteRange is left as it is
        if ("UnknownVal".equals(str) && null != obj.asReference() && obj.asReference().asDictionary().containsKey("ByteRange")) {
            return str;
        }
        // Without a reference there is no object number to key by, so the string is returned as
        // is.
        if (null != encryptor && null != obj.asReference()) {
            if ("Identity".equals(getEncryptor().getStringFilter())) {
                return str;
            }
            return NumberFormatter.toText(encryptor.encrypt(NumberFormatter.toBytes(str), obj.asReference().getObjectNumber(), obj.asReference().getGeneration()));
        }

        return str;
    }

    @Override
    public Stream encryptStream(Stream stream, PdfObject obj) {
        if (null == encryptor) {
            return stream;
        }

        if ("Identity".equals(getEncryptor().getStreamFilter())) {
            return stream;
        }

        try {
            // Rewinds so the buffer is filled from the start, wherever the caller left the stream.
            stream.seek(0L, 0);

            byte[] data = new byte[(int) stream.getLength()];
            stream.read(data, 0, data.length);

            Stream result = new MemoryStream2(encryptBytes(data, obj));
            // The new stream is rewound so callers read the encrypted bytes from the start.
            result.seek(0L, 0);
            return result;
        } catch (OutOfMemoryException2 e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new NotSupportedException3("Encryption of huge streams is not implemented.");
        }
    }

    @Override
    public byte[] decryptBytes(byte[] bytes, PdfObject obj) {
        // Decryption is skipped when the object has no reference; decryptString and decryptStream
        // inherit this rule because both go through here.
        if (null == securityHandler || null == obj.asReference()) {
            return bytes;
        }

        return securityHandler.decrypt(bytes, obj.asReference().getObjectNumber(), obj.asReference().getGeneration());
    }

    @Override
    public String decryptString(String str, PdfObject obj) {
        if (null == securityHandler) {
            return str;
        }

        if ("Identity".equals(getSecurityHandler().getStringFilter())) {
            return str;
        }

        return NumberFormatter.toText(decryptBytes(NumberFormatter.toBytes(str), obj));
    }

    @Override
    public Stream decryptStream(Stream stream, PdfObject obj) {
        if (null == securityHandler) {
            return stream;
        }

        if ("Identity".equals(getSecurityHandler().getStreamFilter())) {
            return stream;
        }

        // Same whole-stream buffering as encryptStream, here feeding decryptBytes.
        try {
            stream.seek(0L, 0);

            byte[] data = new byte[(int) stream.getLength()];
            stream.read(data, 0, data.length);

            Stream result = new MemoryStream2(decryptBytes(data, obj));
            result.seek(0L, 0);
            return result;
        } catch (OutOfMemoryException2 e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new NotSupportedException3("Decryption of huge streams is not implemented.");
        }
    }
}
