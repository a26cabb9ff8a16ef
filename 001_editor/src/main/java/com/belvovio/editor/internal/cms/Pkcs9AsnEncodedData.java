/*
 * Attribute value base for PKCS #9 attributes. It is built from an OID and encoded bytes, or
 * copied from another value, and setAsnEncodedData refuses to replace the data later.
 */
package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shared.platform.base.internal.cryptography.AttributeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.ObjectIdentifier;

public class Pkcs9AsnEncodedData extends AttributeValue {
    public Pkcs9AsnEncodedData() {
    }

    public Pkcs9AsnEncodedData(AttributeValue asnEncodedData) {
        super(asnEncodedData);
    }

    /**
     * Rejects a null OID, then sets the OID on the base and stores the bytes as raw data; null
     * bytes are not checked here.
     */
    public Pkcs9AsnEncodedData(ObjectIdentifier oid, byte[] encodedData) {
        if (oid == null) {
            throw new ArgumentNullException("oid");
        } else {
            super.setOid(oid);
            this.setRawData(encodedData);
        }
    }

    public Pkcs9AsnEncodedData(String oid, byte[] encodedData) {
        super(oid, encodedData);
    }

    /**
     * Always throws: a null argument gives ArgumentNullException, and any other value gives
     * ArgumentException.
     */
    @Override
    public void setAsnEncodedData(AttributeValue asnEncodedData) {
        if (asnEncodedData == null) {
            throw new ArgumentNullException("asnEncodedData");
        } else {
            throw new ArgumentException("Cannot convert the PKCS#9 attribute.");
        }
    }
}
