/*
 * Defines type attribute values as int constants packed into one word: some are single-bit flags,
 * others are enumerated values inside a field picked out by a *_MASK constant. Read a field by
 * AND-ing with its mask and comparing the result; for example 0x00100081 & VISIBILITY_MASK is 1,
 * PUBLIC, and & LAYOUT_MASK is 0, AUTO_LAYOUT, while the ABSTRACT and BEFORE_FIELD_INIT bits are
 * set. A static initializer registers every name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@EnumMarker
public final class TypeAttributes extends EnumBase {
    /**
     * NOT_PUBLIC through NESTED_FAM_OR_ASSEM are the eight values of this three-bit field, not
     * separate flags, so NESTED_PRIVATE (3) contains the bits of PUBLIC (1) and NESTED_PUBLIC (2);
     * compare them by equality after masking.
     */
    public static final int VISIBILITY_MASK = 0x00000007;
    public static final int NOT_PUBLIC = 0x00000000;
    public static final int PUBLIC = 0x00000001;
    public static final int NESTED_PUBLIC = 0x00000002;
    public static final int NESTED_PRIVATE = 0x00000003;
    public static final int NESTED_FAMILY = 0x00000004;
    public static final int NESTED_ASSEMBLY = 0x00000005;
    public static final int NESTED_FAM_AND_ASSEM = 0x00000006;
    public static final int NESTED_FAM_OR_ASSEM = 0x00000007;
    public static final int LAYOUT_MASK = 0x00000018;
    /**
     * AUTO_LAYOUT, CLASS, ANSI_CLASS and NOT_PUBLIC are all zero and can only be detected as their
     * masked field being 0.
     */
    public static final int AUTO_LAYOUT = 0x00000000;
    public static final int SEQUENTIAL_LAYOUT = 0x00000008;
    public static final int EXPLICIT_LAYOUT = 0x00000010;
    public static final int CLASS_SEMANTICS_MASK = 0x00000020;
    public static final int CLASS = 0x00000000;
    public static final int INTERFACE = 0x00000020;
    public static final int ABSTRACT = 0x00000080;
    public static final int SEALED = 0x00000100;
    public static final int SPECIAL_NAME = 0x00000400;
    public static final int IMPORT = 0x00001000;
    public static final int SERIALIZABLE = 0x00002000;
    public static final int STRING_FORMAT_MASK = 0x00030000;
    public static final int ANSI_CLASS = 0x00000000;
    public static final int UNICODE_CLASS = 0x00010000;
    public static final int AUTO_CLASS = 0x00020000;
    public static final int BEFORE_FIELD_INIT = 0x00100000;
    /**
     * Equals RT_SPECIAL_NAME | HAS_SECURITY, that is 0x800 + 0x40000.
     */
    public static final int RESERVED_MASK = 0x00040800;
    public static final int RT_SPECIAL_NAME = 0x00000800;
    public static final int HAS_SECURITY = 0x00040000;
    /**
     * Has the same value as STRING_FORMAT_MASK, with both string-format bits set.
     */
    public static final int CUSTOM_FORMAT_CLASS = 0x00030000;
    public static final int CUSTOM_FORMAT_MASK = 0x00C00000;
    static {
        // Registration repeats the field values as long literals in the same order as the fields,
        // so a change to a field value must be made here as well.
        EnumBase.register(new EnumBase.EnumDescriptor(TypeAttributes.class, Integer.class) {
            {
                addConstant("VisibilityMask", 0x00000007L);
                addConstant("NotPublic", 0x00000000L);
                addConstant("Public", 0x00000001L);
                addConstant("NestedPublic", 0x00000002L);
                addConstant("NestedPrivate", 0x00000003L);
                addConstant("NestedFamily", 0x00000004L);
                addConstant("NestedAssembly", 0x00000005L);
                addConstant("NestedFamANDAssem", 0x00000006L);
                addConstant("NestedFamORAssem", 0x00000007L);
                addConstant("LayoutMask", 0x00000018L);
                addConstant("AutoLayout", 0x00000000L);
                addConstant("SequentialLayout", 0x00000008L);
                addConstant("ExplicitLayout", 0x00000010L);
                addConstant("ClassSemanticsMask", 0x00000020L);
                addConstant("Class", 0x00000000L);
                addConstant("Interface", 0x00000020L);
                addConstant("Abstract", 0x00000080L);
                addConstant("Sealed", 0x00000100L);
                addConstant("SpecialName", 0x00000400L);
                addConstant("Import", 0x00001000L);
                addConstant("Serializable", 0x00002000L);
                addConstant("StringFormatMask", 0x00030000L);
                addConstant("AnsiClass", 0x00000000L);
                addConstant("UnicodeClass", 0x00010000L);
                addConstant("AutoClass", 0x00020000L);
                addConstant("BeforeFieldInit", 0x00100000L);
                addConstant("ReservedMask", 0x00040800L);
                addConstant("RTSpecialName", 0x00000800L);
                addConstant("HasSecurity", 0x00040000L);
                addConstant("CustomFormatClass", 0x00030000L);
                addConstant("CustomFormatMask", 0x00C00000L);
            }
        });
    }

    /**
     * Private so the class serves only as a holder of constants and cannot be instantiated from
     * outside.
     */
    private TypeAttributes() {
    }
}
