/*
 * Wraps an ASN.1 sequence whose element 0 is an identifier pair, element 1 a tag value and element
 * 2 a counter. The pair is decoded once in the constructor, while the tag and counter are decoded
 * from the stored sequence on every call. toAsn1Object returns the same sequence object the
 * wrapper was built from.
 */
package com.belvovio.editor.internal.pairs;

import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Sequence;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Primitive;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Encodable;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Counter;
import com.belvovio.editor.internal.c.a.pd.internal.structures.ValuePair;

public class ExtendedPair extends ASN1Encodable {

    private final ASN1Sequence sequence;
    private final IdentifierPair pair;

    private ExtendedPair(ASN1Sequence seq) {
        sequence = seq;
        // Element 0 is decoded here, so any error in parsing it surfaces from getInstance rather
        // than from a later getter.
        pair = IdentifierPair.getInstance(sequence.getObjectAt(0));
    }

    public static ExtendedPair getInstance(Object obj) {
        if (obj instanceof ExtendedPair) {
            return (ExtendedPair) obj;
        } else if (obj!=null) {
            return new ExtendedPair(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toAsn1Object() {
        return sequence;
    }

    public IdentifierPair getPair() {
        return pair;
    }

    /**
     * Decodes a new ValuePair from element 1 on each call instead of caching it.
     */
    public ValuePair getTag() {
        return ValuePair.getInstance(sequence.getObjectAt(1));
    }

    public ASN1Counter getCounter() {
        return ASN1Counter.getInstance(sequence.getObjectAt(2));
    }
}
