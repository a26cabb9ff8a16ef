/*
 * Defines the DTD attribute types as int constants numbered 0 to 12 and registers each one by name
 * with EnumBase, so a value can be matched to its name. The private constructor means no instances
 * exist, and callers work with the int values directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DtdAttributeType extends EnumBase {
    public static final int CDATA = 0;
    public static final int ID = 1;
    public static final int IDREF = 2;
    public static final int IDREFS = 3;
    public static final int ENTITY = 4;
    public static final int ENTITIES = 5;
    public static final int NMTOKEN = 6;
    public static final int NMTOKENS = 7;
    public static final int NOTATION = 8;
    public static final int ENUMERATION = 9;
    public static final int QName = 10;
    public static final int NCName = 11;
    public static final int None = 12;

    static {
        // Registration runs in the static initializer, but these fields are compile-time constants
        // that Java inlines, so reading one such as CDATA does not by itself initialize the class
        // or run this block.
        EnumBase.register(
                new EnumBase.EnumRegistration(DtdAttributeType.class, Integer.class) {
                    {
                        // Each name string repeats its field name, and registration follows
                        // numeric order.
                        addConstant("CDATA", DtdAttributeType.CDATA);
                        addConstant("ID", DtdAttributeType.ID);
                        addConstant("IDREF", DtdAttributeType.IDREF);
                        addConstant("IDREFS", DtdAttributeType.IDREFS);
                        addConstant("ENTITY", DtdAttributeType.ENTITY);
                        addConstant("ENTITIES", DtdAttributeType.ENTITIES);
                        addConstant("NMTOKEN", DtdAttributeType.NMTOKEN);
                        addConstant("NMTOKENS", DtdAttributeType.NMTOKENS);
                        addConstant("NOTATION", DtdAttributeType.NOTATION);
                        addConstant("ENUMERATION", DtdAttributeType.ENUMERATION);
                        addConstant("QName", DtdAttributeType.QName);
                        addConstant("NCName", DtdAttributeType.NCName);
                        addConstant("None", DtdAttributeType.None);
                    }
                });
    }

    private DtdAttributeType() {
    }
}
