package com.belvovio.editor.internal.c.a.pd.internal.dynamicmedia;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * The audio channels type.
 */
public final class AudioChannelType {

    /**
     * These strings are the stored XMP text; toString returns them unchanged.
     */
    static final String MONO = "Mono";
    static final String STEREO = "Stereo";
    static final String FIVE_POINT_ONE = "5.1";
    static final String SEVEN_POINT_ONE = "7.1";
    static final String SIXTEEN_CHANNEL = "16 Channel";
    static final String OTHER = "Other";

    private final String type;

    /**
     * Only the factories below call this. The null/empty check guards the constant values.
     */
    private AudioChannelType(String type) {

        if (StringUtils.isNullOrEmpty(type)) {

            throw new ArgumentNullException("type");
        }

        this.type = type;
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {

        // This text is what DynamicMediaSchema writes as the property value.
        return this.type;
    }

    /**
     * Mono type.
     *
     * @return AudioChannelType.
     */
    public static AudioChannelType mono() {

        // Each factory returns a new instance. The class does not override equals, so compare
        // toString values rather than the instances.
        return new AudioChannelType(MONO);
    }

    /**
     * Stereo type.
     *
     * @return AudioChannelType.
     */
    public static AudioChannelType stereo() {

        return new AudioChannelType(STEREO);
    }

    /**
     * FivePointOne type.
     *
     * @return AudioChannelType.
     */
    public static AudioChannelType fivePointOne() {

        return new AudioChannelType(FIVE_POINT_ONE);
    }

    /**
     * SevenPointOne type.
     *
     * @return AudioChannelType.
     */
    public static AudioChannelType sevenPointOne() {

        return new AudioChannelType(SEVEN_POINT_ONE);
    }

    /**
     * SixteenChannel type.
     *
     * @return AudioChannelType.
     */
    public static AudioChannelType sixteenChannel() {

        return new AudioChannelType(SIXTEEN_CHANNEL);
    }

    /**
     * Other type.
     *
     * @return AudioChannelType.
     */
    public static AudioChannelType other() {

        return new AudioChannelType(OTHER);
    }
}
