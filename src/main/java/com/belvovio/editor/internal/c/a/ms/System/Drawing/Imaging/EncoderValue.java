package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/// 
/// Used to specify the parameter value passed to an image encoder (the SaveFlag values this code tests).
/// 
public final class EncoderValue
{
    private EncoderValue()
    {
    }

    public final static int MultiFrame = 18;
    public final static int Flush = 20;
    public final static int FrameDimensionTime = 21;
    public final static int FrameDimensionResolution = 22;
    public final static int FrameDimensionPage = 23;
}
