package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.CodecException;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.endianbinary.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.endianbinary.EndianBinaryWriter;

/**
 * Represents colour specification box.
 */
public class ColourBox extends Jp2DataBox {
    /**
     * Only one of iccProfile and enumeratedColorSpace describes the colour. colourMethod says
     * which, and data holds its encoded form.
     */
    private Stream2 iccProfile;
    private int colourMethod;
    /**
     * The field initialiser runs after the super call, so the constructors taking an ICC profile
     * or box data also leave this at SRGB; only setIccProfile sets it to 0.
     */
    private int enumeratedColorSpace = EnumeratedColorSpace.SRGB;

    /**
     * Initializes a new instance of the {@link ColourBox} class.
     */
    public ColourBox() {
        this(EnumeratedColorSpace.SRGB);
    }

    /**
     * Initializes a new instance of the {@link ColourBox} class.
     *
     * @param iccProfile ICC profile
     */
    public ColourBox(Stream2 iccProfile) {
        // Encoding runs inside the super call, so a null or empty profile throws before any field
        // is set.
        super(BoxType.COLOUR_SPECIFICATION, encodeIccProfile(iccProfile));
        this.iccProfile = iccProfile;
        colourMethod = ColourMethod.ICC_PROFILE;
    }

    /**
     * Initializes a new instance of the {@link ColourBox} class.
     *
     * @param colorSpace color space.
     */
    public ColourBox(final int colorSpace) {
        super(BoxType.COLOUR_SPECIFICATION, encodeEnumeratedColorSpace(colorSpace));
        enumeratedColorSpace = colorSpace;
        colourMethod = ColourMethod.ENUMERATED;
    }

    /**
     * Initializes a new instance of the {@link ColourBox} class.
     *
     * @param boxType box type
     * @param boxData box data
     */
    public ColourBox(int boxType, byte[] boxData) {
        super(boxType, boxData);
        // Box data layout: byte 0 is the method, bytes 1 and 2 are precedence and approximation,
        // and from byte 3 comes either a 4-byte colour space or the ICC profile. Seven bytes is
        // the enumerated size, so an ICC payload under 4 bytes is also rejected.
        if (data.length < 7) {
            throw new CodecException(StringUtils.format("Invalid length of box data {0}", new Object[]{Integer.valueOf(data.length)}));
        }

        // 1. Reading method identifier
        colourMethod = data[0] & 0xFF;

        // The method byte is read unsigned, and any value other than 1 or 2 throws.
        switch (colourMethod) {
            // Colour space values above Integer.MAX_VALUE become negative after the int cast.
            case ColourMethod.ENUMERATED:
                // 1.1. Reading enumerated colour space
                enumeratedColorSpace = (int) (ByteConverter2.toUInt32(data, 3) & 0xFFFFFFFFL);
                break;
            // The profile stream covers data from byte 3 to the end.
            case ColourMethod.ICC_PROFILE:
                // 1.1. Reading ICC profile
                iccProfile = new MemoryStream2(data, 3, data.length - 3);
                break;
            default:
                throw new CodecException(StringUtils.format("Invalid method identifier value {0}", new Object[]{Integer.valueOf(colourMethod)}));
        }
    }

    /**
     * Gets the ICC profile.
     */
    public Stream2 getIccProfile() {
        return iccProfile;
    }

    /**
     * Sets the ICC profile.
     */
    public void setIccProfile(final Stream2 value) {
        iccProfile = value;
        // A null or zero-length profile is stored, but data and colourMethod keep their previous
        // values.
        if (iccProfile != null && iccProfile.getLength() > 0) {
            data = encodeIccProfile(iccProfile);
            colourMethod = ColourMethod.ICC_PROFILE;
            enumeratedColorSpace = 0;
        }
    }

    /**
     * Gets the enumerated color space.
     */
    public int getEnumeratedColorSpace() {
        return enumeratedColorSpace;
    }

    /**
     * Sets the enumerated color space.
     */
    public void setEnumeratedColorSpace(final int value) {
        enumeratedColorSpace = value;
        // UNKNOWN is stored but leaves data, colourMethod and iccProfile unchanged.
        if (enumeratedColorSpace != EnumeratedColorSpace.UNKNOWN) {
            data = encodeEnumeratedColorSpace(enumeratedColorSpace);
            colourMethod = ColourMethod.ENUMERATED;
            iccProfile = null;
        }
    }

    /**
     * Encodes ICC profile to colour specification box
     *
     * @param iccProfile ICC profile
     */
    public static byte[] encodeIccProfile(Stream2 iccProfile) {
        // Preconditions are a non-null, non-empty profile. The length is cast to int, so the
        // profile must fit in one array.
        if (iccProfile == null) {
            throw new ArgumentNullException("iccProfile");
        }

        // Check ICC profile
        if (iccProfile.getLength() <= 0) {
            throw new CodecException(StringUtils.format("Invalid ICC profile length {0}", new Object[]{Long.valueOf(iccProfile.getLength())}));
        }

        // 1. Preparing box data
        // 1.1. Add 1 byte of method identifier
        byte methodId = ColourMethod.ICC_PROFILE;
        byte precedence = 0;
        byte approximation = 0;
        byte[] methodIdArray = new byte[]{methodId, precedence, approximation};

        // 1.2 Read the ICC profile bytes
        byte[] iccProfileArray = new byte[(int) iccProfile.getLength()];
        iccProfile.read(iccProfileArray, 0, iccProfileArray.length);

        // 2. Merging arrays
        byte[] resultArray = new byte[(int) (methodIdArray.length + iccProfile.getLength())];
        // The result is 3 header bytes followed by the profile; a 500-byte profile gives 503 bytes
        // of box data.
        System.arraycopy(methodIdArray, 0, resultArray, 0, methodIdArray.length);
        System.arraycopy(iccProfileArray, 0, resultArray, methodIdArray.length, iccProfileArray.length);

        return resultArray;
    }

    /**
     * Encodes enumerated colour space values into box data.
     *
     * @param enumeratedColorSpace enumerated colour space
     */
    public static byte[] encodeEnumeratedColorSpace(final int enumeratedColorSpace) {
        // UNKNOWN (0) is refused because it names no colour space.
        if (enumeratedColorSpace == EnumeratedColorSpace.UNKNOWN) {
            throw new CodecException(StringUtils.format("Invalid color space {0}", new Object[]{Integer.valueOf(enumeratedColorSpace)}));
        }

        // 1.Adding first byte equal to 1
        byte methodId = ColourMethod.ENUMERATED;
        // Precedence and approximation are always written as 0.
        byte precedence = 0;
        byte approximation = 0;
        byte[] methodIdArray = new byte[]{methodId, precedence, approximation};

        // 2. Adding other bytes that correspond to enumerated colour space value
        MemoryStream2 memoryStream = new MemoryStream2(methodIdArray);
        try {
            EndianBinaryWriter binaryWriter = new EndianBinaryWriter(BitConverter2.getInstance(), memoryStream, true);
            try {
                // The colour space goes out as a 4-byte unsigned value meant to follow the three
                // header bytes. The data constructor reads it back from offset 3.
                binaryWriter.writeUInt32(enumeratedColorSpace);
            } finally {
                binaryWriter.closeWriter();
            }
            return memoryStream.toArray();
        } finally {
            memoryStream.close();
        }
    }

    /**
     * Container class for ColourMethod values.
     */
    static final class ColourMethod extends EnumBase {
        /**
         * Value 1 - enumerated colour space.
         */
        public static final int ENUMERATED = 0x1;
        /**
         * Value 2 - ICC profile.
         */
        public static final int ICC_PROFILE = 0x2;
        /**
         * This is not a valid method in box data, and the data constructor throws on it.
         */
        public static final int UNKNOWN = 0;
        static {
            EnumBase.register(new ColourMethodRegistry());
        }

        private ColourMethod() {
        }

        private static final class ColourMethodRegistry extends ConstantEnumBuilder {
            ColourMethodRegistry() {
                super(ColourMethod.class, Integer.class);
                // These values must match the int constants above.
                this.addConstant("Ecs", 0x1L);
                this.addConstant("Icp", 0x2L);
                this.addConstant("Unknown", 0L);
            }
        }
    }

    /**
     * Container class for EnumeratedColorSpace values
     */
    static final class EnumeratedColorSpace extends EnumBase {
        /**
         * 16 - sRGB.
         */
        public static final int SRGB = 16;
        /**
         * 17 - greyscale.
         */
        public static final int MONOCHROME = 17;
        /**
         * 22 - YCbCr.
         */
        public static final int YCBCR = 22;
        /**
         * This value is rejected by encodeEnumeratedColorSpace and ignored by
         * setEnumeratedColorSpace.
         */
        public static final int UNKNOWN = 0;
        static {
            EnumBase.register(new EnumeratedColorSpaceRegistry());
        }
        private EnumeratedColorSpace() {
        }

        private static final class EnumeratedColorSpaceRegistry extends ConstantEnumBuilder {
            EnumeratedColorSpaceRegistry() {
                super(EnumeratedColorSpace.class, Integer.class);

                this.addConstant("SRgb", 0x10L);
                // These values must match the int constants above.
                this.addConstant("Monochrome", 0x11L);
                this.addConstant("YCbCr", 0x16L);
                this.addConstant("Unknown", 0L);
            }
        }
    }
}
