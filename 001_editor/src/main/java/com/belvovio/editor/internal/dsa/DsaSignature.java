/*
 * Holds a signature as two ASN.1 integers, r and s, and converts it to and from a two-element DER
 * sequence. getInstance parses any object that ASN1Sequence.getInstance accepts. toAsn1Object
 * writes r and then s, the same order in which the private constructor reads them back.
 */
package com.belvovio.editor.internal.dsa;

import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1EncodableVector;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Encodable;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Integer;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Primitive;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Sequence;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.DERSequence;

import java.math.BigInteger;
import java.util.Enumeration;

public class DsaSignature extends ASN1Encodable {
    ASN1Integer rValue;
    ASN1Integer sValue;

    public DsaSignature(BigInteger r, BigInteger s) {
        rValue = new ASN1Integer(r);
        sValue = new ASN1Integer(s);
    }

    private DsaSignature(ASN1Sequence seq)
    {
        // Reads only the first two elements, r then s, and ignores any further ones. A non-integer
        // element fails the cast with a ClassCastException.
        Enumeration enumeration = seq.getObjects();
        rValue = (ASN1Integer) enumeration.nextElement();
        sValue = (ASN1Integer) enumeration.nextElement();
    }

    /**
     * An existing DsaSignature is returned as is and null maps to null. Any other object is first
     * viewed as a sequence.
     */
    public static DsaSignature getInstance(Object o) {
        if (o instanceof DsaSignature) {
            return (DsaSignature) o;
        }
        if (o != null) {
            return new DsaSignature(ASN1Sequence.getInstance(o));
        }
        return null;
    }

    public BigInteger getR()  {
        return rValue.getValue();
    }

    public BigInteger getS() {
        return sValue.getValue();
    }

    @Override
    public ASN1Primitive toAsn1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(rValue);
        v.add(sValue);
        return new DERSequence(v);
    }
}
