package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/// 
/// Specifies the data type of the values for an encoder parameter.
/// 
public final class EncoderParameterValueType extends com.belvovio.editor.internal.c.a.ms.System.Enum
{

    public final static int ValueTypeAscii = 2;

    /**
     Array can have one value or more values.  Each value is an unsigned 1-byte integer (UBYTE) in the range from 0 through 255.
     */
    public final static int ValueTypeByte = 1;
	
	/**
         Array can have one value or more values.  Each value is an unsigned 4-byte integer (UINT32) that ranges from 0 through 4294967295.
     */
    public final static int ValueTypeLong = 4;
    
    public final static int ValueTypeLongRange = 6;
    
    /**
     Array can have one value or more values.  Each value consists of two parts.  The first part is a 4-byte integer (UINT32)
     that specifies the numerator of a fraction.  The second part is a 4-byte integer (UINT32) that specifies the denominator
     of the fraction.
     */
    public final static int ValueTypeRational = 5;
    
    /**
     Array can have one value or more values.  Each value consists of two parts.  Each part is a 4-byte integer
     that specifies a reduced signed rational number.
     */
    public final static int ValueTypeRationalRange = 8;
    
    /**
     Array can have one value only.  The value is an unsigned 2-byte integer that ranges from 0 through 65535.
     */
    public final static int ValueTypeShort = 3;
    
    /**
     Array values have a type of <see langword="Byte" />.
     */
    public final static int ValueTypeUndefined = 7;

    static {
        // The values cover 1 to 8 with no gaps but are declared out of order. Each registered
        // value must equal its field for name and value lookups to agree.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(EncoderParameterValueType.class, Integer.class) {
            {
                addConstant("ValueTypeAscii", 2l);
                addConstant("ValueTypeByte", 1l);
                addConstant("ValueTypeLong", 4l);
                addConstant("ValueTypeLongRange", 6l);
                addConstant("ValueTypeRational", 5l);
                addConstant("ValueTypeRationalRange", 8l);
                addConstant("ValueTypeShort", 3l);
                addConstant("ValueTypeUndefined", 7l);
            }
        });
    }
}
