/*
 * Indexed record with a name and a short weight; the name may be null and is stored as given, and
 * the weight is limited to the short range.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

public class NamedRecord extends BaseRecord {
    private String name;
    private short weight;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final short getWeight() {
        return weight;
    }

    public final void setWeight(short value) {
        weight = value;
    }
}
