/*
 * Holds an identifier paired with a byte value. An instance is either parsed from a two-element
 * sequence or built directly, and it can be written back out as a DER sequence of the identifier
 * and an octet string.
 */
package com.belvovio.editor.internal.cmap;

/**
 * Sequence of an identifier and an octet string value.
 */

public final class SignatureSequence extends Encodable {
	private Identifier identifier;
    private byte[] value;

    /**
     * Returns an instance from the passed object.
     */
    public static SignatureSequence getInstance(Object o) {
        // An existing instance is returned as is, and null gives null. Anything else is parsed as
        // a sequence, which may throw.
        if (o instanceof SignatureSequence) {
            return (SignatureSequence)o;
        }
        if (o != null) {
            return new SignatureSequence(Sequence.getInstance(o));
        }
        return null;
    }

    private SignatureSequence(Sequence seq) {
        // Exactly two elements are required: the identifier first, then an octet string. Any other
        // count throws IllegalArgumentException.
        if (seq.size() == 2) {
            identifier = Identifier.getInstance(seq.element(0));
            value = OctetStringParser.getInstance(seq.element(1)).getOctets();
        } else {
            throw new IllegalArgumentException("sequence has wrong number of elements");
        }
    }

    public SignatureSequence(Identifier identifier, byte[] value) {
    	this.identifier = identifier;
        this.value = ArrayCopier.copyBytes(value);
    }

    /**
     * Gets the identifier.
     *
     */
    public final Identifier getIdentifier() {
        return identifier;
    }

    /**
     * Returns a copy of the value.
     *
     */
    public final byte[] getValue() {
        return ArrayCopier.copyBytes(value);
    }

    /**
     * The elements are written in the same order the parsing constructor reads them, so encoding a
     * parsed instance again yields a two-element sequence of the same shape.
     */
    public final Primitive toPrimitive() {
        SequenceBuilder v = new SequenceBuilder(2);

        v.add(identifier);
        v.add(new OctetString(value));

        return new DerSequence(v);
    }
}
