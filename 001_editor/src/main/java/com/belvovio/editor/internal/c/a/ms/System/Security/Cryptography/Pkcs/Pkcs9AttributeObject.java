package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.AsnEncodedData;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Oid;

/**
 * Represents the base class for a PKCS #9 attribute. This provides functionality that is common to all PKCS #9 attributes.
 */
public class Pkcs9AttributeObject extends AsnEncodedData {
    /**
     * Instantiates a new instance of the {@link Pkcs9AttributeObject} class.
     */
    public Pkcs9AttributeObject() {
    }
    
    /**
     * Initializes a new instance of the {@link Pkcs9AttributeObject} class by using an {@link AsnEncodedData}
     * object that represents a PKCS #9 attribute.
     * 
     * @param asnEncodedData The PKCS #9 attribute as an {@link AsnEncodedData} object.
     */
    public Pkcs9AttributeObject(AsnEncodedData asnEncodedData) {
        super(asnEncodedData);
    }
    
    /**
     * Initializes a new instance of the {@link Pkcs9AttributeObject} class by using an object identifier (OID) and a
     * collection of bytes that represent a PKCS #9 attribute.
     * 
     * @param oid The OID for the PKCS #9 attribute.
     * @param encodedData The PKCS#9 attribute as a collection of bytes.
     */
    public Pkcs9AttributeObject(Oid oid, byte[] encodedData) {
        if (oid == null) {
            throw new ArgumentNullException("oid");
        }
        super.setOid(oid);
        setRawData(encodedData);
    }
    
    /**
     * Initializes a new instance of the {@link Pkcs9AttributeObject} class by using a string that represents an object
     * identifier (OID) and a collection of bytes that represent a PKCS #9 attribute.
     * 
     * @param oid A string that represents the OID for the PKCS #9 attribute.
     * @param encodedData The PKCS#9 attribute as a collection of bytes.
     */
    public Pkcs9AttributeObject(String oid, byte[] encodedData) {
        super(oid, encodedData);
    }
    
    /**
     * Copies attributes values from the specified {@link AsnEncodedData} object to the current
     * {@link AsnEncodedData} object.
     * 
     * @param asnEncodedData The {@link AsnEncodedData} object to copy.
     */
    @Override
    public void copyFrom(AsnEncodedData asnEncodedData) {
        if (asnEncodedData == null) {
            throw new ArgumentNullException("asnEncodedData");
        }
        
        throw new ArgumentException("Cannot convert the PKCS#9 attribute.");
    }
}
