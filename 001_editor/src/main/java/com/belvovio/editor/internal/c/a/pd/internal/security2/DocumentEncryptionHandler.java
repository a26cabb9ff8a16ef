/*
 * Builds one Decryptor for a document and installs it as both the security handler and the
 * encryptor, so the same object decrypts and encrypts. The constructor checks its arguments,
 * stores the document and trailer, and stores a non-null password as the document id. It then
 * calls createDecryptor, which also records the permission value as a PermissionSet.
 * ensureDocumentId is a separate static helper that gives a trailer an ID array when it has none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security2;

import com.belvovio.editor.internal.c.a.pd.exceptions.InvalidPasswordException;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.Decryptor;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DocumentEncryptionHandler extends DefaultCryptoProvider {
    private final static Logger logger = DebugUtil.createLogger(DocumentEncryptionHandler.class.getName());

    public DocumentEncryptionHandler(DocumentContext document, PdfDictionary trailer, String password) {
        if (null == document) {
            throw new ArgumentNullException2("trailerable");
        }

        if (null == trailer) {
            throw new ArgumentNullException2("trailer");
        }

        setDocument(document);
        setTrailer(trailer);
        // This value replaces the lazily generated document id, and createDecryptor passes it on
        // to the Decryptor.
        if (null != password) {
            setDocumentId(password);
        }

        setSecurityHandler(createDecryptor());
        setEncryptor(getSecurityHandler());
    }

    public static void ensureDocumentId(PdfDictionary trailer) {
        PdfArray2 trailerId = trailer.contains("ID") ? trailer.get("ID").asArray() : null;

        // A missing or empty ID array is replaced by two equal strings built from
        // generateDocumentId's hash.
        if (null == trailerId || trailerId.size() == 0) {
            trailer.remove("ID");

            String documentId = NumberFormatter.toText(generateDocumentId());
            trailer.put("ID", new OperatorList(trailer, new PdfObject[] { new PdfString(trailer, documentId), new PdfString(trailer, documentId) }));
        }
    }

    public Decryptor createDecryptor() {
        PdfDictionary root = getDocument().getRoot();
        // With no root the result is null, so both handlers are null and every encrypt and decrypt
        // call passes data through.
        if (null == root) {
            return null;
        }

        byte[] documentName = null;

        if (getTrailer().contains("ID")) {
            documentName = NumberFormatter.toBytes(getTrailer().get("ID").asArray().getItem(0).asString().getValue());
        }

        PdfObject pValue = root.get("P");
        if (null != pValue && pValue.isNumeric()) {
            int permissionFlags = pValue.asNumber().intValue();
            long permissionFlags4 = pValue.asNumber().longValue();

            Decryptor result;

            Exception lastException = null;

            try {
                // Keeps the low 12 bits of P and subtracts 4096: P = 4 becomes 4 - 4096 = -4092,
                // while P = -44 (low bits 0xFD4 = 4052) stays -44. The permissions use this value
                // even when the fallback below takes over.
                permissionFlags = (int)((permissionFlags4 << 20 & 0xFFFFFFFFL) >> 20 & 0xFFFFFFFFL) - 4096;
                result = new Decryptor(getDocument(), documentName, permissionFlags, getDocumentId());
            } catch (InvalidPasswordException e) {
                logger.log(Level.INFO, "Exception occur", e);
                // If the Decryptor rejects that value, it is retried with the low 32 bits of P
                // unchanged.
                result = new Decryptor(getDocument(), documentName, (int)(permissionFlags4 & 0xFFFFFFFFL), getDocumentId());
            }

            setPermissions(new PermissionSet(permissionFlags, true));

            return result;
        }

        // A root without a numeric P cannot be handled and throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setEnabled(boolean value) {
        setEncryptor(value ? createDecryptor() : null);
    }
}
