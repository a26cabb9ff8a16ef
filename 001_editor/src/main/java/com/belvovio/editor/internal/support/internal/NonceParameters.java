/*
 * Holds a nonce and a tag length, decoded from a Sequence whose second element is optional and
 * means 12 when absent. toPrimitive writes the same layout back.
 */
package com.belvovio.editor.internal.support.internal;

public final class NonceParameters extends AbstractParameters {
    private byte[] nonce;
    private int tagLength;

    /**
     * An existing instance is returned as is, any other non-null object is read as a Sequence, and
     * null gives null.
     */
    public static NonceParameters getInstance(Object o) {
        if (o instanceof NonceParameters) {
            return (NonceParameters) o;
        }

        if (o != null) {
            return new NonceParameters(Sequence.getInstance(o));
        }

        return null;
    }

    private NonceParameters(Sequence seq) {
        nonce = OctetStrings.getInstance(seq.getObjectAt(0)).getOctets();

        // Only a size of exactly 2 reads the tag length, so a one-element sequence gets 12.
        if (seq.size() == 2) {
            tagLength = PropertySet.parse(seq.getObjectAt(1)).getValue().intValue();
        } else {
            tagLength = 12;
        }
    }

    public NonceParameters(byte[] nonce, int tagLength) {
        this.nonce = MapUtil.copy(nonce);
        this.tagLength = tagLength;
    }

    public final byte[] getNonce() {
        return MapUtil.copy(nonce);
    }

    public final int getTagLength() {
        return tagLength;
    }

    @Override
    public final Primitive toPrimitive() {
        VectorBuilder builder;
        (builder = new VectorBuilder()).add(new OctetString(nonce));

        // The default tag length of 12 is left out of the encoding.
        if (tagLength != 12) {
            builder.add(new PropertySet(tagLength));
        }

        return new SourceNodeProvider(builder);
    }
}
