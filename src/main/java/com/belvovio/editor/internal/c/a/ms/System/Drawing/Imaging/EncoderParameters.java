package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/// 
/// Stores an array of <see cref="EncoderParameter"/> objects that are used to set parameters that are supported by the image encoders.
/// 
public final class EncoderParameters implements IDisposable
{

    private EncoderParameter[] parameters;

    /// 
    /// Initializes a new instance of the <see cref="EncoderParameters"/> with one <see cref="Parameter"/> in its array.
    /// 
    public EncoderParameters()
    {
        // One slot, initially null, for the single-parameter case.
        parameters = new EncoderParameter[1];
    }

    /// 
    /// Initializes a new instance of the <see cref="EncoderParameters"/> class.
    /// 
    /// 
    /// Number of <see cref="EncoderParameter"/> objects in the <see cref="Param"/> array.
    ///             
    public EncoderParameters(int count)
    {
        // Slots start null. A negative count throws NegativeArraySizeException.
        parameters = new EncoderParameter[count];
    }

    /// 
    /// Gets or sets an array of <see cref="EncoderParameter"/> objects.
    /// 
    public EncoderParameter[] getParam()
    {
        // Returns the array itself, so writing into it changes this object's parameters.
        return parameters;
    }

    /// 
    /// Gets or sets an array of <see cref="EncoderParameter"/> objects.
    /// 
    public void setParam(EncoderParameter[] value)
    {
        parameters = value;
    }

    /// 
    /// Releases all resources used by this <see cref="EncoderParameters"/> object.
    /// 
    @Override
    public void dispose()
    {
        // Only suppresses finalization. The parameter array and its entries are left untouched.
        GC.suppressFinalize( this );
    }
}
