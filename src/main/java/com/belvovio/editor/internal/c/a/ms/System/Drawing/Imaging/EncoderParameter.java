package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/// 
/// Used to pass a value, or an array of values, to an image encoder.
/// 
public final class EncoderParameter
{
    private final Encoder encoder;
    private final int type;
    private final int numberOfValues;
    private final long value;

    /// 
    /// Initializes a new instance of the EncoderParameter class with the specified Encoder object and one 64-bit integer.
    /// The value is stored as a ValueTypeLong, as the 32-bit values the encoders read.
    /// 
    public EncoderParameter(Encoder encoder, long value)
    {
        this.encoder = encoder;
        this.type = EncoderParameterValueType.ValueTypeLong;
        this.numberOfValues = 1;
        this.value = value;
    }

    /// 
    /// Gets the Encoder object associated with this EncoderParameter object.
    /// 
    public Encoder getEncoder()
    {
        return encoder;
    }

    /// 
    /// Gets the data type of the values stored in this EncoderParameter object (an EncoderParameterValueType value).
    /// 
    public int getType()
    {
        return type;
    }

    /// 
    /// Gets the number of elements in the array of values stored in this EncoderParameter object.
    /// 
    public int getNumberOfValues()
    {
        return numberOfValues;
    }

    /**
     * The stored value as a 32-bit integer, as the native encoders read a ValueTypeLong.
     */
    public int intValue()
    {
        return (int) value;
    }
}
