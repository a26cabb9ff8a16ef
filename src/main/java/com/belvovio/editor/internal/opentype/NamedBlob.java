/*
 * Pairs a name with a byte array. The setters store the references as given and the getters return
 * them unchanged.
 */
package com.belvovio.editor.internal.opentype;

class NamedBlob {
    private String name;
    private byte[] data;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }
}
