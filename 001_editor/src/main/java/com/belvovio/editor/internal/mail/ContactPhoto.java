/*
 * Pairs an image byte array with an integer image type and its own identifier. The public
 * constructor rejects null data; the package-private one leaves data null and imageType at -1.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class ContactPhoto {
    byte[] data;

    int imageType = -1;

    private final ObjectIdentifier uniqueId = new ObjectIdentifier();

    public final ObjectIdentifier getUniqueId() {
        return this.uniqueId;
    }

    public final int getImageType() {
        return this.imageType;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its bytes changes the photo.
     */
    public final byte[] getData() {
        return this.data;
    }


    ContactPhoto() {
    }

    public ContactPhoto(byte[] data, int imageType) {
        if (data == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}), "Parameter can not be null");
        }

        this.data = data;

        this.imageType = imageType;
    }
}
