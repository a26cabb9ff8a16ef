/*
 * Holds four ints that map to and from an encoded sequence whose first item is an integer and
 * whose second is a single integer or a nested sequence of three. The private constructor parses
 * that shape, getInstance adapts other objects to it, and toAsn1Object writes it back.
 */
package com.belvovio.editor.internal.cmap;

public final class ExtendedIntegerSequence
        extends EncodableObject {
    private int first;
    private int second;
    private int third;
    private int fourth;

    private ExtendedIntegerSequence(Sequence seq) {
        first = IntegerElement.getInstance(seq.getObjectAt(0)).intValue();

        // A plain integer fills only second, leaving third and fourth at 0; a nested sequence
        // fills second, third and fourth from its first three items; anything else throws
        // IllegalArgumentException.
        if (seq.getObjectAt(1) instanceof IntegerElement) {
            second = ((IntegerElement) seq.getObjectAt(1)).intValue();
        } else if (seq.getObjectAt(1) instanceof Sequence) {
            Sequence seq1 = Sequence.getInstance(seq.getObjectAt(1));
            second = IntegerElement.getInstance(seq1.getObjectAt(0)).intValue();
            third = IntegerElement.getInstance(seq1.getObjectAt(1)).intValue();
            fourth = IntegerElement.getInstance(seq1.getObjectAt(2)).intValue();
        } else {
            throw new IllegalArgumentException("object parse error");
        }
    }

    /**
     * An existing instance is returned as is, null gives null, and any other object goes through
     * Sequence.getInstance before parsing.
     */
    public static ExtendedIntegerSequence getInstance(Object obj) {
        if (obj instanceof ExtendedIntegerSequence) {
            return (ExtendedIntegerSequence) obj;
        } else if (obj != null) {
            return new ExtendedIntegerSequence(Sequence.getInstance(obj));
        }

        return null;
    }

    public ExtendedIntegerSequence(int minWeight, int maxWeight, int b1, int b2) {
        this.first = minWeight;
        this.second = maxWeight;
        this.third = b1;
        this.fourth = b2;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    public final int getThird() {
        return third;
    }

    public final int getFourth() {
        return fourth;
    }

    public ExtendedIntegerSequence(int minWeight, int maxWeight) {
        this(minWeight, maxWeight, 0, 0);
    }

    @Override
    public final PrimitiveElement toAsn1Object() {
        ElementVector asnSec = new ElementVector(2);
        asnSec.add(new IntegerElement(first));
        // A third value of 0 picks the flat form: (5, 10, 0, 0) encodes as {5, 10}, while (5, 10,
        // 2, 3) encodes as {5, {10, 2, 3}}. Fourth is written only in the nested form.
        if (third == 0) {
            asnSec.add(new IntegerElement(second));
        } else {
            ElementVector s = new ElementVector(3);
            s.add(new IntegerElement(second));
            s.add(new IntegerElement(third));
            s.add(new IntegerElement(fourth));
            asnSec.add(new EncodedSequence(s));
        }

        return new EncodedSequence(asnSec);
    }
}
