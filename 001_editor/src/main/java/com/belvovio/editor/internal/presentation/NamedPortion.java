/*
 * Bundles a portion, its effective format and a string, exposing the string through
 * StringProvider, alongside a separate settable int.
 */
package com.belvovio.editor.internal.presentation;

final class NamedPortion implements StringProvider {

    private int index;
    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final Portion portion;

    public final String index2;

    public final PortionFormatEffective style;



    NamedPortion(Portion portion, String index, PortionFormatEffective style) {
        this.portion = portion;
        this.index2 = index;
        this.style = style;
    }

    /**
     * Returns index2, the constructor's index string, not the value of getIndex.
     */
    @Override
    public final String getString() {
        return index2;
    }
}
