package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Each constant is a distinct single bit, so values combine with | and are tested with &. Bits 0x1
 * to 0x20 describe capabilities; 0x10000 to 0x40000 describe where the codec comes from.
 */
@EnumMarker()
public final class EmfPlusFlags extends EnumBase
{
    /**
     * Encoder means that the codec can encode images.
     **/
    public static final int Encoder           = 0x00000001;
    /**
     * Decoder means the codec is capable of decoding the data.
     */
    public static final int Decoder           = 0x00000002;
    /**
     * SupportBitmap means the codec implements raster image support.
     */
    public static final int SupportBitmap     = 0x00000004;
    /**
     * SupportVector means the codec implements vector image support.
     */
    public static final int SupportVector     = 0x00000008;
    /**
     * SeekableEncode means the encoder needs a seekable stream.
     */
    public static final int SeekableEncode    = 0x00000010;
    /**
     * BlockingDecode means the decoder reads its data synchronously from the stream.
     */
    public static final int BlockingDecode    = 0x00000020;
    /**
     * Builtin means a built-in codec.
     */
    public static final int Builtin           = 0x00010000;
    /**
     * System means system codec.
     */
    public static final int System            = 0x00020000;
    /**
     * User means user installed codec.
     */
    public static final int User              = 0x00040000;

    static
    {
        // Registered through EnumDescriptor, unlike the ConstantEnumBuilder used by the other
        // enums here. The alphabetical order of the calls does not affect the values.
        register(new EnumBase.EnumDescriptor(EmfPlusFlags.class, Integer.class)
        {
            {

                addConstant("BlockingDecode", BlockingDecode);
                addConstant("Builtin", Builtin);
                addConstant("Decoder", Decoder);
                addConstant("Encoder", Encoder);
                addConstant("SeekableEncode", SeekableEncode);
                addConstant("SupportBitmap", SupportBitmap);
                addConstant("SupportVector", SupportVector);
                addConstant("System", System);
                addConstant("User", User);
            }
        });
    }
}
