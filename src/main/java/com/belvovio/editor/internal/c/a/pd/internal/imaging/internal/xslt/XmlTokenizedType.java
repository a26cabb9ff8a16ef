package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The type of the value of an attribute as declared in the DTD.
 */
public final class XmlTokenizedType extends EnumBase {
    /**
     * The attribute type is CDATA.
     */
    public static final int CDATA = 0;
    /**
     * The attribute type is ID.
     */
    public static final int ID = 1;
    /**
     * The attribute type is IDREF.
     */
    public static final int IDREF = 2;
    /**
     * The attribute type is IDREFS.
     */
    public static final int IDREFS = 3;
    /**
     * The attribute type is ENTITY.
     */
    public static final int ENTITY = 4;
    /**
     * The attribute type is ENTITIES.
     */
    public static final int ENTITIES = 5;
    /**
     * The attribute type is NMTOKEN.
     */
    public static final int NMTOKEN = 6;
    /**
     * The attribute type is NMTOKENS.
     */
    public static final int NMTOKENS = 7;
    /**
     * The attribute type is NOTATION.
     */
    public static final int NOTATION = 8;
    /**
     * The attribute type is ENUMERATION.
     */
    public static final int ENUMERATION = 9;
    /**
     * The attribute type is QNAME.
     */
    public static final int QNAME = 10;
    /**
     * The attribute type is NCNAME.
     */
    public static final int NCNAME = 11;
    /**
     * No attribute type.
     */
    public static final int NONE = 12;

    /**
     * Holds only constants and is never instantiated.
     */
    private XmlTokenizedType() {
    }

    static {
        // The registered values match the int constants above. The registered names for 10 to 12
        // are spelled QName, NCName and None, so name lookups use those spellings rather than the
        // field names.
        EnumBase.register(new ConstantEnumBuilder(XmlTokenizedType.class, Integer.class) {
            {
                addConstant("CDATA", 0L);
                addConstant("ID", 1L);
                addConstant("IDREF", 2L);
                addConstant("IDREFS", 3L);
                addConstant("ENTITY", 4L);
                addConstant("ENTITIES", 5L);
                addConstant("NMTOKEN", 6L);
                addConstant("NMTOKENS", 7L);
                addConstant("NOTATION", 8L);
                addConstant("ENUMERATION", 9L);
                addConstant("QName", 10L);
                addConstant("NCName", 11L);
                addConstant("None", 12L);
            }
        });
    }
}
