/*
 * Wraps a two-element ASN.1 sequence, read as an identifier followed by a value of any ASN.1 type.
 * Both parts are decoded once in the constructor and kept alongside the original sequence, which
 * toAsn1Object returns as is.
 */
package com.belvovio.editor.internal.pairs;

import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Sequence;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Primitive;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Encodable;
import com.belvovio.editor.internal.c.a.pd.internal.asn1.ASN1Element;
import com.belvovio.editor.internal.c.a.pd.internal.structures.Identifier;

public class IdentifierPair extends ASN1Encodable {
    private IdentifierPair(ASN1Sequence seq) {
        sequence = seq;
        identifier = Identifier.getInstance(sequence.getObjectAt(0));
        value = ASN1Element.getInstance(sequence.getObjectAt(1));
    }

    private ASN1Sequence sequence;
    private Identifier identifier;
    private ASN1Element value;

    /**
     * Passes an existing IdentifierPair through and maps null to null; any other object is wrapped
     * after being viewed as a sequence. ExtendedPair decodes its first element through this
     * method.
     */
    public static IdentifierPair getInstance(Object obj) {
        if (obj instanceof IdentifierPair) {
            return (IdentifierPair) obj;
        } else if (obj != null) {
            return new IdentifierPair(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toAsn1Object() {
        return sequence;
    }

    public Identifier getIdentifier()   {
        return identifier;
    }

    public ASN1Element getValue() {
        return value;
    }
}
