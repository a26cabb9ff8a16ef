/*
 * Contract for a document's encryption layer: password checks, permissions and algorithm, a
 * document id, an on/off switch, and encrypt and decrypt operations on bytes, strings and streams,
 * each given the PdfObject the data belongs to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security2;

import com.belvovio.editor.internal.c.a.pd.CryptoAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public interface CryptoProvider {
    String getDocumentId();

    void setDocumentId(String value);

    boolean checkUserPassword(String password);

    boolean checkOwnerPassword(String password);

    FlagSet getPermissions();

    CryptoAlgorithm getAlgorithm();

    boolean isEncrypted();

    void setEnabled(boolean value);


    byte[] encryptBytes(byte[] bytes, PdfObject obj);

    String encryptString(String str, PdfObject obj);

    Stream encryptStream(Stream stream, PdfObject obj);

    byte[] decryptBytes(byte[] bytes, PdfObject obj);

    String decryptString(String str, PdfObject obj);

    Stream decryptStream(Stream inputStream, PdfObject obj);
}
