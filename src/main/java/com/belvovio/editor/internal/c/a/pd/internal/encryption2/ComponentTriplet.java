/*
 * Holds up to three child Asn1Objects by position, as first, second and third. It can rebuild them
 * into a single container in which every empty slot is filled with a placeholder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encryption2;

class ComponentTriplet {
    private Asn1Object first;

    public Asn1Object getFirst() {
        return first;
    }

    private Asn1Object second;

    public Asn1Object getSecond() {
        return second;
    }

    private Asn1Object third;

    public Asn1Object getThird() {
        return third;
    }

    /**
     * Only children at indices 0, 1 and 2 are kept, and any later ones are ignored. A null child
     * leaves its field null, so a parent with two children leaves third null.
     */
    public ComponentTriplet(Asn1Object objInfo) {
        for (int i = 0; i < objInfo.getChildCount(); i++) {
            if (objInfo.getChild(i) != null) {
                switch (i) {
                    case 0:
                        this.first = objInfo.getChild(i);
                        break;
                    case 1:
                        this.second = objInfo.getChild(i);
                        break;
                    case 2:
                        this.third = objInfo.getChild(i);
                        break;
                }
            }
        }
    }

    public ComponentTriplet(Asn1Object componentFirst, Asn1Object componentSecond, Asn1Object componentThird) {
        this.first = componentFirst;
        this.second = componentSecond;
        this.third = componentThird;
    }

    /**
     * The result is a new Asn1Object(48) with exactly three children in order. Each null field is
     * replaced by its own new Asn1Object(48), so the output always has three entries.
     */
    public Asn1Object toPdfArray() {
        Asn1Object result = new Asn1Object(48);
        if (this.first != null) {
            result.addChild(this.first);
        } else {
            result.addChild(new Asn1Object(48));
        }
        if (this.second != null) {
            result.addChild(this.second);
        } else {
            result.addChild(new Asn1Object(48));
        }
        if (this.third != null) {
            result.addChild(this.third);
        } else {
            result.addChild(new Asn1Object(48));
        }
        return result;
    }
}
