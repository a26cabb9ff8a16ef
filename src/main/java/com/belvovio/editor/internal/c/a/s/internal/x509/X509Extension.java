package com.belvovio.editor.internal.c.a.s.internal.x509;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.crypto.EncodedData;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Encoded data carrying an OID plus a critical flag.
 */
public class X509Extension extends EncodedData {
    /**
     Initializes a new instance of the X509Extension class.
     */
    protected X509Extension() {
    }

    /**
     Initializes a new instance of the X509Extension class with a specified object identifier, encoded data and critical flag.

     @param oid
     The OID value of the extension.
     @param encodedExtension
     The byte array of the DER encoded extension.
     @param isCritical
     Specify True to indicate that the extension is critical; otherwise, specify False.
     */
    public X509Extension(String oid, byte[] encodedExtension, boolean isCritical) {
        // The base class keeps the OID and the encoded bytes. Only the flag is stored here.
        super(oid, encodedExtension);
        critical = isCritical;
    }

    /**
     Gets a value indicating whether the extension is critical.

     @return
     True if the extension is critical, otherwise false.
     */
    public boolean isCritical() {
        return critical;
    }

    /**
     Sets whether the extension is critical.
     */
    public void setCritical(boolean value) {
        critical = value;
    }

    /**
     Copies from an EncodedData.

     @param encodedData
     The EncodedData.
     */
    @Override
    public void copyFrom(EncodedData encodedData) {
        if (encodedData == null) {
            throw new ArgumentNullException("encodedData");
        }

        // asType yields null for anything that is not an X509Extension. This check runs before
        // super.copyFrom, so a rejected argument leaves this instance unchanged.
        X509Extension extension = TypeHelper.asType(encodedData, X509Extension.class);
        if (extension == null) {
            throw new ArgumentException(StringHelper.format("Expected a X509Extension instance.", new Object[0]));
        }

        super.copyFrom(encodedData);
        // The flag is copied after the base data, so both come from the same source.
        critical = extension.isCritical();
    }

    /**
     Converts the bytes to a hexadecimal string, two digits per byte.

     @param bytes
     The bytes to convert.
     @return
     The hexadecimal string; empty for null or empty input.
     */
    public String bytesToHex(byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0)) {
            return StringHelper.EMPTY;
        } else {
            TextBuilder2 stringBuilder = new TextBuilder2();

            for (int i = 0; i < bytes.length; i++) {
                // "X2" gives two hex digits per byte, so {0x0A, 0x1B} becomes "0A1B".
                stringBuilder.append(ByteHelper.format(bytes[i], "X2"));
            }

            return stringBuilder.toString();
        }
    }

    private boolean critical;
}
