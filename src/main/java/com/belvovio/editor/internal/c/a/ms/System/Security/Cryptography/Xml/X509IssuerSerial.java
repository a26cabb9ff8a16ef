/*
 * Holds an issuer name and a serial number as strings with value semantics. Clone copies both
 * fields into a fresh instance through CloneTo. equals and hashCode compare and hash the same two
 * fields, so equal instances produce the same hash.
 */
package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Xml;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class X509IssuerSerial extends Struct<X509IssuerSerial>  {

    private String _issuerName;
    private String _serialNumber;
    
    public X509IssuerSerial() {
    }
    
    public X509IssuerSerial(String issuerName, String serialNumber) {
        _issuerName = issuerName;
        _serialNumber = serialNumber;
    }
    
    public String getIssuerName() {
        return _issuerName;
    }
    
    public void setIssuerName(String value) {
        _issuerName = value;
    }
    
    public String getSerialNumber() {
        return _serialNumber;
    }
    
    public void setSerialNumber(String value) {
        _serialNumber = value;
    }
    
    @Override
    public void CloneTo(X509IssuerSerial another) {
        // Copies the string references. Since strings are immutable, changing the original's
        // fields later does not affect the clone.
        another._issuerName = _issuerName;
        another._serialNumber = _serialNumber;
    }

    @Override
    public X509IssuerSerial Clone() {
        X509IssuerSerial result = new X509IssuerSerial();
        CloneTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean EqualsByValue(X509IssuerSerial another) {
        return ObjectExtensions.equals(another._issuerName, _issuerName) && ObjectExtensions.equals(another._serialNumber, _serialNumber);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument throws AssertionError here. Without assertions,
        // the null check below returns false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof X509IssuerSerial)) {
            return false;
        }
        return EqualsByValue(((X509IssuerSerial)(obj)));
    }

    public static boolean equals(X509IssuerSerial value1, X509IssuerSerial value2) {
        // value1 must be non-null, because the instance equals is called on it.
        return value1.equals (value2);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0. With both fields null the hash is 0, and with only the serial
        // set it equals the serial's own hash.
        return 31 * (_issuerName != null ? _issuerName.hashCode() : 0) + (_serialNumber != null ? _serialNumber.hashCode() : 0);
    }
}
