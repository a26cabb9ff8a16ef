/*
 * Describes an audio resource type as a one-byte code, where 0 is undefined and 1 is MP3; the
 * name, extension and MIME getters each switch on that code. Two shared instances back
 * getUndefined and getMp3, and parseFromFilenameWithExtension returns one of them, so its result
 * can be compared by reference. Equality and hashing depend only on the code. Clone and CloneTo
 * copy the code into another instance, which gives a caller a private copy instead of one shared
 * by everyone.
 */
package com.belvovio.editor.htmlcss.resources.audio;

import com.belvovio.editor.htmlcss.resources.IResourceType;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 *  Type of audio resource (formal name, file extension and mime code)
 */
public class AudioType implements IResourceType {

    private  static final AudioType undefinedInstance = new AudioType((byte)0);
    private static final AudioType mp3Instance = new AudioType((byte)1);

    /**
     * Only 0 or 1 is ever stored here: the private constructor is called with just those values,
     * the public one sets 0, and CloneTo copies from existing instances.
     */
    private byte formatCode;

    /**
     *  Raw format definition (for internal usage)
     */
    public AudioType() {
        formatCode = 0;
    }
    /**
     *  Raw format definition (for internal usage)
     */
    private AudioType(byte formatCode) {
        this.formatCode = formatCode;
    }

    @Override
    public final String getFormalName() {
        switch (this.formatCode) {
            case 0:
                return "Undefined";
            case 1:
                return "MPEG-1 Audio Layer III";
            default:
                // Any code other than 0 or 1 throws InvalidEnumArgumentException, and the other
                // two getters follow the same rule.
                throw new InvalidEnumArgumentException();
        }
    }

    @Override
    public final String getFileExtension() {
        switch (this.formatCode) {
            case 0:
                return "undefined";
            case 1:
                return "mp3";
            default:
                throw new InvalidEnumArgumentException();
        }
    }

    @Override
    public final String getMimeCode() {
        switch (this.formatCode) {
            case 0:
                return "undefined";
            case 1:
                return "audio/mpeg";
            default:
                throw new InvalidEnumArgumentException();
        }
    }

    private static boolean valuesEqual(AudioType value1,
                                       AudioType value2) {
        return value1.formatCode == value2.formatCode;
    }

    public final boolean equals(AudioType other) {
        // Only the codes are compared, so a clone of the MP3 instance equals the shared MP3
        // instance.
        return valuesEqual(this.Clone(), other.Clone());
    }
    @Override
    public boolean equals(Object obj) {
        // Null, or any object that is not an AudioType, gives false.
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        return Operators.is(obj, AudioType.class) &&
                valuesEqual(Clone(), Operators.unboxing(obj, AudioType.class).Clone());
    }

    public static boolean op_Equality(AudioType left,
                                      AudioType right) {
        return valuesEqual(left.Clone(), right.Clone());
    }

    public static boolean op_Inequality(AudioType left,
                                        AudioType right) {
        return !valuesEqual(left.Clone(), right.Clone());
    }

    @Override
    public int hashCode() {
        return ByteExtensions.getHashCode(formatCode);
    }

    /**
     *  undefined format
     */
    public static AudioType getUndefined() {
        return undefinedInstance;
    }

    /**
     *  .mp3
     */
    public static AudioType getMp3() {
        return mp3Instance;
    }

    /**
     *  Get AudioType from filename or file extension
     */
    public static AudioType parseFromFilenameWithExtension(String name) {
        if (name == null) {
            throw new NullPointerException("filename");
        }

        String extension = Path.getExtension(name);

        // When the name has no extension, the whole name is parsed as one. So both "song.MP3" and
        // "mp3" become "mp3" once leading dots are trimmed and the text is lowercased.
        String digestedName = StringExtensions.equals(extension, StringExtensions.Empty) ? name : extension;

        String digestedExtension = StringExtensions.trim(
                StringExtensions.toLowerInvariant(StringExtensions.trimStart(digestedName, '.')));

        // 5 is StringComparison.OrdinalIgnoreCase
        if (StringExtensions.equals(digestedExtension,
                getMp3().getFileExtension(),
                (short) 5)) {

            return getMp3();
        }
        // Any other extension, including an empty one, maps to the shared undefined instance.
        return getUndefined();
    }

    public void CloneTo(AudioType other) {
        // This mutates the target, so passing the shared instance from getUndefined or getMp3 here
        // changes it for every caller.
        other.formatCode = this.formatCode;
    }

    public AudioType Clone() {
        // The copy starts at code 0 from the public constructor before the source's code is
        // written over it.
        AudioType copy = new AudioType();
        CloneTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.Clone();
    }
}
