/*
 * Pairs a kind number with a sub-kind number and shares five common pairs as static instances;
 * both values are set only in the constructor and read through getters.
 */
package com.belvovio.editor.internal.layout4;

final class ObjectTypeCode
{
    public static ObjectTypeCode CODE_20_4 = new ObjectTypeCode(20, 4);
    public static ObjectTypeCode CODE_20_6 = new ObjectTypeCode(20, 6);
    public static ObjectTypeCode CODE_20_7 = new ObjectTypeCode(20, 7);
    public static ObjectTypeCode CODE_20_5 = new ObjectTypeCode(20, 5);
    public static ObjectTypeCode CODE_19_0 = new ObjectTypeCode(19, 0);

    private int kind;
    private int subKind;

    public ObjectTypeCode(int kind, int subKind)
    {
        this.kind = kind;
        this.subKind = subKind;
    }

    public final int getKind()
    {
        return kind;
    }

    public final int getSubKind()
    {
        return subKind;
    }
}
