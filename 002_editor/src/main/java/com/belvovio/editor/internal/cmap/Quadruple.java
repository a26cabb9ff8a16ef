/*
 * Holds four Element references that are set in the constructor and read through getters. This
 * class has no setters, so nothing in it changes them after construction.
 */
package com.belvovio.editor.internal.cmap;

final class Quadruple {

    private Element first;
    private Element second;
    private Element third;
    private Element fourth;

    public Quadruple(Element first, Element second, Element third, Element fourth) {

        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public final Element getFirst() {
        return first;
    }

    public final Element getSecond() {
        return second;
    }

    public final Element getThird() {
        return third;
    }

    public final Element getFourth() {
        return fourth;
    }
}
