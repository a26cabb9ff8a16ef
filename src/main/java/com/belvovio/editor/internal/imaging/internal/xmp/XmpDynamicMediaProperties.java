/*
 * Holds the qualified names of XMP dynamic media properties as public string constants, each
 * formed from the "xmpDM" prefix and a local name that begins with a colon. The constants are
 * meant to be read as keys for XMP property lookup or writing elsewhere in the imaging code. The
 * class has no state beyond these fields and cannot be instantiated. Because each value comes from
 * a call to StringHelper.concat rather than a literal, none is a compile-time constant: the values
 * are computed when the class is initialized, and other classes read them at run time rather than
 * having them inlined.
 */
package com.belvovio.editor.internal.imaging.internal.xmp;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Defines XMP dynamic media properties.
 */
public final class XmpDynamicMediaProperties {
    /**
     * Every field follows the same pattern: the prefix is passed without a trailing colon and the
     * local name carries the leading colon. A new property added here must keep that split so the
     * joined name keeps its single separator.
     */
    public static final String absPeakAudioFilePath = StringHelper.concat(new String[] { "xmpDM", ":absPeakAudioFilePath" });
    public static final String album = StringHelper.concat(new String[] { "xmpDM", ":album" });
    public static final String altTapeName = StringHelper.concat(new String[] { "xmpDM", ":altTapeName" });
    public static final String altTimecode = StringHelper.concat(new String[] { "xmpDM", ":altTimecode" });
    public static final String artist = StringHelper.concat(new String[] { "xmpDM", ":artist" });
    /**
     * The Deprecated annotation only makes the compiler warn at each use of this constant. The
     * value is still built and available like the others.
     */
    @Deprecated
    public static final String audioModDate = StringHelper.concat(new String[] { "xmpDM", ":audioModDate" });
    public static final String audioChannelType = StringHelper.concat(new String[] { "xmpDM", ":audioChannelType" });
    public static final String audioCompressor = StringHelper.concat(new String[] { "xmpDM", ":audioCompressor" });
    public static final String audioSampleRate = StringHelper.concat(new String[] { "xmpDM", ":audioSampleRate" });
    public static final String audioSampleType = StringHelper.concat(new String[] { "xmpDM", ":audioSampleType" });
    public static final String beatSpliceParams = StringHelper.concat(new String[] { "xmpDM", ":beatSpliceParams" });
    public static final String cameraAngle = StringHelper.concat(new String[] { "xmpDM", ":cameraAngle" });
    public static final String cameraLabel = StringHelper.concat(new String[] { "xmpDM", ":cameraLabel" });
    public static final String cameraMove = StringHelper.concat(new String[] { "xmpDM", ":cameraMove" });
    public static final String client = StringHelper.concat(new String[] { "xmpDM", ":client" });
    public static final String comment = StringHelper.concat(new String[] { "xmpDM", ":comment" });
    public static final String composer = StringHelper.concat(new String[] { "xmpDM", ":composer" });
    public static final String contributedMedia = StringHelper.concat(new String[] { "xmpDM", ":contributedMedia" });
    /**
     * As with audioModDate, this constant stays usable, and the annotation only marks its uses
     * with a deprecation warning.
     */
    @Deprecated
    public static final String copyright = StringHelper.concat(new String[] { "xmpDM", ":copyright" });
    public static final String director = StringHelper.concat(new String[] { "xmpDM", ":director" });
    public static final String directorPhotography = StringHelper.concat(new String[] { "xmpDM", ":directorPhotography" });
    public static final String duration = StringHelper.concat(new String[] { "xmpDM", ":duration" });
    public static final String engineer = StringHelper.concat(new String[] { "xmpDM", ":engineer" });
    public static final String fileDataRate = StringHelper.concat(new String[] { "xmpDM", ":fileDataRate" });
    public static final String genre = StringHelper.concat(new String[] { "xmpDM", ":genre" });
    public static final String good = StringHelper.concat(new String[] { "xmpDM", ":good" });
    public static final String instrument = StringHelper.concat(new String[] { "xmpDM", ":instrument" });
    public static final String introTime = StringHelper.concat(new String[] { "xmpDM", ":introTime" });
    public static final String key = StringHelper.concat(new String[] { "xmpDM", ":key" });
    public static final String logComment = StringHelper.concat(new String[] { "xmpDM", ":logComment" });
    public static final String loop = StringHelper.concat(new String[] { "xmpDM", ":loop" });
    public static final String numberOfBeats = StringHelper.concat(new String[] { "xmpDM", ":numberOfBeats" });
    /**
     * The fields are mostly alphabetical, but this one breaks that order. Nothing depends on field
     * order, so new entries can go anywhere.
     */
    public static final String markers = StringHelper.concat(new String[] { "xmpDM", ":markers" });
    public static final String outCue = StringHelper.concat(new String[] { "xmpDM", ":outCue" });
    public static final String projectName = StringHelper.concat(new String[] { "xmpDM", ":projectName" });
    public static final String projectRef = StringHelper.concat(new String[] { "xmpDM", ":projectRef" });
    /**
     * This field and the three after it have short, general local names, yet they still carry the
     * same "xmpDM" prefix as the rest of the class.
     */
    public static final String timeFormat = StringHelper.concat(new String[] { "xmpDM", ":timeFormat" });
    public static final String timeValue = StringHelper.concat(new String[] { "xmpDM", ":timeValue" });
    public static final String scale = StringHelper.concat(new String[] { "xmpDM", ":scale" });
    public static final String value = StringHelper.concat(new String[] { "xmpDM", ":value" });

    /**
     * The private constructor, together with the final class, means the constants are reached only
     * through the class name and never through an instance.
     */
    private XmpDynamicMediaProperties() {
        // prevent class instantiation
    }
}
