/*
 * Lists variant type codes as int constants with the names and numbers of the OLE Automation
 * VARENUM values, and registers each name and value pair with EnumBase when the class is
 * initialized. The base types occupy small numbers, and three high single-bit values act as
 * modifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class VariantType extends EnumBase
{
    static
    {
        // The anonymous subclass calls addConstant once per constant from its instance
        // initializer. A new constant must be added both here and below, or it is not registered.
        // Reading the fields before their declarations works because static final int fields with
        // literal values are compile-time constants and are inlined.
        EnumBase.register(new ConstantEnumBuilder(VariantType.class,
            Integer.class)
        {
            {
                addConstant("VT_EMPTY", VariantType.VT_EMPTY);
                addConstant("VT_NULL", VariantType.VT_NULL);
                addConstant("VT_I2", VariantType.VT_I2);
                addConstant("VT_I4", VariantType.VT_I4);
                addConstant("VT_R4", VariantType.VT_R4);
                addConstant("VT_R8", VariantType.VT_R8);
                addConstant("VT_CY", VariantType.VT_CY);
                addConstant("VT_DATE", VariantType.VT_DATE);
                addConstant("VT_BSTR", VariantType.VT_BSTR);
                addConstant("VT_DISPATCH", VariantType.VT_DISPATCH);
                addConstant("VT_ERROR", VariantType.VT_ERROR);
                addConstant("VT_BOOL", VariantType.VT_BOOL);
                addConstant("VT_VARIANT", VariantType.VT_VARIANT);
                addConstant("VT_UNKNOWN", VariantType.VT_UNKNOWN);
                addConstant("VT_DECIMAL", VariantType.VT_DECIMAL);
                addConstant("VT_I1", VariantType.VT_I1);
                addConstant("VT_UI1", VariantType.VT_UI1);
                addConstant("VT_UI2", VariantType.VT_UI2);
                addConstant("VT_UI4", VariantType.VT_UI4);
                addConstant("VT_I8", VariantType.VT_I8);
                addConstant("VT_UI8", VariantType.VT_UI8);
                addConstant("VT_INT", VariantType.VT_INT);
                addConstant("VT_UINT", VariantType.VT_UINT);
                addConstant("VT_VOID", VariantType.VT_VOID);
                addConstant("VT_HRESULT", VariantType.VT_HRESULT);
                addConstant("VT_PTR", VariantType.VT_PTR);
                addConstant("VT_SAFEARRAY", VariantType.VT_SAFEARRAY);
                addConstant("VT_CARRAY", VariantType.VT_CARRAY);
                addConstant("VT_USERDEFINED", VariantType.VT_USERDEFINED);
                addConstant("VT_LPSTR", VariantType.VT_LPSTR);
                addConstant("VT_LPWSTR", VariantType.VT_LPWSTR);
                addConstant("VT_RECORD", VariantType.VT_RECORD);
                addConstant("VT_FILETIME", VariantType.VT_FILETIME);
                addConstant("VT_BLOB", VariantType.VT_BLOB);
                addConstant("VT_STREAM", VariantType.VT_STREAM);
                addConstant("VT_STORAGE", VariantType.VT_STORAGE);
                addConstant("VT_STREAMED_OBJECT", VariantType.VT_STREAMED_OBJECT);
                addConstant("VT_STORED_OBJECT", VariantType.VT_STORED_OBJECT);
                addConstant("VT_BLOB_OBJECT", VariantType.VT_BLOB_OBJECT);
                addConstant("VT_CF", VariantType.VT_CF);
                addConstant("VT_CLSID", VariantType.VT_CLSID);
                addConstant("VT_VECTOR", VariantType.VT_VECTOR);
                addConstant("VT_ARRAY", VariantType.VT_ARRAY);
                addConstant("VT_BYREF", VariantType.VT_BYREF);
            }
        });
    }

    /**
     * The base type codes are not contiguous: 0 to 14 and 16 to 31 form the main run, 15 is
     * unused, 36 stands alone, and 32 to 35 and 37 to 63 are skipped.
     */
    public static final int VT_EMPTY = 0;
    public static final int VT_NULL = 1;
    public static final int VT_I2 = 2;
    public static final int VT_I4 = 3;
    public static final int VT_R4 = 4;
    public static final int VT_R8 = 5;
    public static final int VT_CY = 6;
    public static final int VT_DATE = 7;
    public static final int VT_BSTR = 8;
    public static final int VT_DISPATCH = 9;
    public static final int VT_ERROR = 10;
    public static final int VT_BOOL = 11;
    public static final int VT_VARIANT = 12;
    public static final int VT_UNKNOWN = 13;
    public static final int VT_DECIMAL = 14;
    public static final int VT_I1 = 16;
    public static final int VT_UI1 = 17;
    public static final int VT_UI2 = 18;
    public static final int VT_UI4 = 19;
    public static final int VT_I8 = 20;
    public static final int VT_UI8 = 21;
    public static final int VT_INT = 22;
    public static final int VT_UINT = 23;
    public static final int VT_VOID = 24;
    public static final int VT_HRESULT = 25;
    public static final int VT_PTR = 26;
    public static final int VT_SAFEARRAY = 27;
    public static final int VT_CARRAY = 28;
    public static final int VT_USERDEFINED = 29;
    public static final int VT_LPSTR = 30;
    public static final int VT_LPWSTR = 31;
    public static final int VT_RECORD = 36;
    /**
     * 64 to 72 form a separate block of their own.
     */
    public static final int VT_FILETIME = 64;
    public static final int VT_BLOB = 65;
    public static final int VT_STREAM = 66;
    public static final int VT_STORAGE = 67;
    public static final int VT_STREAMED_OBJECT = 68;
    public static final int VT_STORED_OBJECT = 69;
    public static final int VT_BLOB_OBJECT = 70;
    public static final int VT_CF = 71;
    public static final int VT_CLSID = 72;
    /**
     * The last three are single bits, 0x1000, 0x2000 and 0x4000, above every base code. In VARENUM
     * they are combined with a base type by OR: VT_ARRAY | VT_I4 is 8192 + 3 = 8195, and VT_BYREF
     * | VT_VARIANT is 16384 + 12 = 16396. Such combined values have no name of their own in the
     * registration above.
     */
    public static final int VT_VECTOR = 4096;
    public static final int VT_ARRAY = 8192;
    public static final int VT_BYREF = 16384;
}
