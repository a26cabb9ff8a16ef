package com.belvovio.editor.internal.c.a.pd.internal.dynamicmedia;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * The audio sample type.
 */
public final class AudioSampleType {

    /**
     * These strings are the stored XMP text and are public, so callers can compare against
     * toString.
     */
    public static final String BITS_8_INT = "8Int";
    public static final String BITS_16_INT = "16Int";
    public static final String BITS_24_INT = "24Int";
    public static final String BITS_32_INT = "32Int";
    public static final String BITS_32_FLOAT = "32Float";
    public static final String COMPRESSED = "Compressed";
    public static final String PACKED = "Packed";
    public static final String OTHER = "Other";

    private final String sampleType;

    /**
     * Only the factories call this. The null/empty check guards the constant values.
     */
    private AudioSampleType(String sampleType) {

        if (StringUtils.isNullOrEmpty(sampleType)) {

            throw new ArgumentNullException("type");
        }

        this.sampleType = sampleType;
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {

        // This text is what DynamicMediaSchema writes as the audio sample type.
        return this.sampleType;
    }

    /**
     * Eight bit integer type.
     *
     * @return AudioSampleType.
     */
    public static AudioSampleType eightBitInt() {

        // Each factory returns a new instance. There is no equals override, so compare toString
        // values.
        return new AudioSampleType(BITS_8_INT);
    }

    /**
     * Sixteen bit integer type.
     *
     * @return AudioSampleType.
     */
    public static AudioSampleType sixteenBitInt() {

        return new AudioSampleType(BITS_16_INT);
    }

    /**
     * TwentyFour bit integer type.
     *
     * @return AudioSampleType.
     */
    public static AudioSampleType twentyFourBitInt() {

        return new AudioSampleType(BITS_24_INT);
    }

    /**
     * Thirty two bit integer type.
     *
     * @return AudioSampleType.
     */
    public static AudioSampleType thirtyTwoBitInt() {

        return new AudioSampleType(BITS_32_INT);
    }

    /**
     * Thirty two bit float type.
     *
     * @return AudioSampleType.
     */
    public static AudioSampleType thirtyTwoBitFloat() {

        return new AudioSampleType(BITS_32_FLOAT);
    }

    /**
     * Compressed type.
     *
     * @return AudioSampleType.
     */
    public static AudioSampleType compressed() {

        return new AudioSampleType(COMPRESSED);
    }

    /**
     * Packed type.
     *
     * @return AudioSampleType.
     */
    public static AudioSampleType packed() {

        return new AudioSampleType(PACKED);
    }
}
