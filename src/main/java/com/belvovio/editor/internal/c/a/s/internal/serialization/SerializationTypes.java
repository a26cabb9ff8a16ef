/*
 * Maps between runtime types and the one-byte primitive type codes of the binary format. A static
 * block fills primitiveTypes, indexed by format code, and typeCodes, indexed by runtime type code,
 * then sets initialized; getTypeCode and getPrimitiveType look up those tables. isSerializableType
 * and checkSerializable decide which types may be written, and checkSerializable throws
 * SerializationException for the rest.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.serialization3.ISurrogateSelector;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;

class SerializationTypes {
    public static boolean isSerializableType(RuntimeType t)
    {
        // Marshalable types qualify except Guid2, while DateTimeValue, TimeSpan2 and DecimalNumber
        // qualify whether marshalable or not.
        return (t.isMarshalable() && t != TypeHelper.getTypeInfo(Guid2.class)) || t == TypeHelper.getTypeInfo(DateTimeValue.class) || t == TypeHelper.getTypeInfo(TimeSpan2.class) || t == TypeHelper.getTypeInfo(DecimalNumber.class);
    }
    static RuntimeType[] primitiveTypes;
    static byte[] typeCodes;
    public static boolean initialized;
    static{
        initialized = false;
        // indexed by the binary format's primitive type code
        primitiveTypes = new RuntimeType[19];
        primitiveTypes[1] = TypeHelper.getTypeInfo(boolean.class);
        primitiveTypes[2] = TypeHelper.getTypeInfo(byte.class);
        primitiveTypes[3] = TypeHelper.getTypeInfo(char.class);
        primitiveTypes[12] = TypeHelper.getTypeInfo(TimeSpan2.class);
        primitiveTypes[13] = TypeHelper.getTypeInfo(DateTimeValue.class);
        primitiveTypes[5] = TypeHelper.getTypeInfo(DecimalNumber.class);
        primitiveTypes[6] = TypeHelper.getTypeInfo(double.class);
        primitiveTypes[7] = TypeHelper.getTypeInfo(short.class);
        primitiveTypes[8] = TypeHelper.getTypeInfo(int.class);
        primitiveTypes[9] = TypeHelper.getTypeInfo(long.class);
        primitiveTypes[10] = TypeHelper.getTypeInfo(byte.class);
        primitiveTypes[11] = TypeHelper.getTypeInfo(float.class);
        primitiveTypes[14] = TypeHelper.getTypeInfo(int.class);
        primitiveTypes[15] = TypeHelper.getTypeInfo(long.class);
        primitiveTypes[16] = TypeHelper.getTypeInfo(long.class);
        // Codes 0, 4 and 17 map to null, so getPrimitiveType returns null for them; several codes
        // share a type, for example 8 and 14 both give int.
        primitiveTypes[17] = null;
        primitiveTypes[18] = TypeHelper.getTypeInfo(String.class);
        // maps a runtime type code to the binary format's primitive type code
        typeCodes = new byte[30];
        // Runtime codes that are not listed stay 0 in this table, and getTypeCode then returns 0
        // for them.
        typeCodes[3] = 1;
        typeCodes[6] = 2;
        typeCodes[4] = 3;
        typeCodes[16] = 13;
        typeCodes[15] = 5;
        typeCodes[14] = 6;
        typeCodes[7] = 7;
        typeCodes[9] = 8;
        typeCodes[11] = 9;
        typeCodes[5] = 10;
        typeCodes[13] = 11;
        typeCodes[8] = 14;
        typeCodes[10] = 15;
        typeCodes[12] = 16;
        typeCodes[18] = 18;
        initialized = true;
    }
    public static byte getTypeCode(RuntimeType rtype)
    {
        // TimeSpan2 is checked before the table because no entry in typeCodes yields 12, so this
        // is the only way to get that code.
        if (rtype == TypeHelper.getTypeInfo(TimeSpan2.class)) {
            return 12;
        }
        // The runtime code must be below 30, the array's size, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        return typeCodes[RuntimeType.getTypeCode(rtype)];
    }
    public static byte[] typeFlags = new byte[] { 0, 1, 0, 0, 0, -1, -1, -1, -1, 1, 0, 0, 0, 0, 0, 0, 0 };
    public static RuntimeType getPrimitiveType(int code)
    {
        // code must be 0 to 18, or the lookup throws ArrayIndexOutOfBoundsException; codes that
        // were never set return null.
        return primitiveTypes[code];
    }
    public static void checkSerializable(RuntimeType t, ISurrogateSelector selector, StreamingContext2 context)
    {
        // Object-or-attributed types and value types pass at once; any other type passes only if a
        // non-null selector returns a surrogate for it.
        if (!(t.isObjectOrAttributed() || t.isValueType()))
        {
            final ISurrogateSelector[] tempVar = new ISurrogateSelector[] { selector };
            if ((selector == null) || (selector.getSurrogate(t, context, tempVar) == null))
            {
                selector = tempVar[0];
                throw new SerializationException(StringHelper.format(new Object[] { "Type ", t, " is not marked as Serializable." }));
            }
        }
    }
}
