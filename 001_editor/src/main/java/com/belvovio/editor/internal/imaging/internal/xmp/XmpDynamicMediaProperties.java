package com.belvovio.editor.internal.imaging.internal.xmp;

import com.belvovio.editor.internal.core.engine.pdf.internal.imaging.internal.primitives.Record;

/**
 * Defines XMP dynamic media properties.
 */
public final class XmpDynamicMediaProperties {
    /**
     * Each value comes from a method call at class initialization, so it is not a compile-time
     * constant. Callers read it at run time rather than inlining it, and it cannot serve as a
     * switch case label. Every entry is built from the same two pieces, the "xmpDM" prefix and a
     * local part that starts with the colon, so a new entry should follow that shape.
     */
    public static final String absPeakAudioFilePath = Record.concat(new String[] { "xmpDM", ":absPeakAudioFilePath" });
    public static final String album = Record.concat(new String[] { "xmpDM", ":album" });
    public static final String altTapeName = Record.concat(new String[] { "xmpDM", ":altTapeName" });
    public static final String altTimecode = Record.concat(new String[] { "xmpDM", ":altTimecode" });
    public static final String artist = Record.concat(new String[] { "xmpDM", ":artist" });
    /**
     * Deprecated but kept, because removing it would break any caller that still refers to it,
     * while using it only draws a compiler warning.
     */
    @Deprecated
    public static final String audioModDate = Record.concat(new String[] { "xmpDM", ":audioModDate" });
    public static final String audioChannelType = Record.concat(new String[] { "xmpDM", ":audioChannelType" });
    public static final String audioCompressor = Record.concat(new String[] { "xmpDM", ":audioCompressor" });
    public static final String audioSampleRate = Record.concat(new String[] { "xmpDM", ":audioSampleRate" });
    public static final String audioSampleType = Record.concat(new String[] { "xmpDM", ":audioSampleType" });
    public static final String beatSpliceParams = Record.concat(new String[] { "xmpDM", ":beatSpliceParams" });
    public static final String cameraAngle = Record.concat(new String[] { "xmpDM", ":cameraAngle" });
    public static final String cameraLabel = Record.concat(new String[] { "xmpDM", ":cameraLabel" });
    public static final String cameraMove = Record.concat(new String[] { "xmpDM", ":cameraMove" });
    public static final String client = Record.concat(new String[] { "xmpDM", ":client" });
    public static final String comment = Record.concat(new String[] { "xmpDM", ":comment" });
    public static final String composer = Record.concat(new String[] { "xmpDM", ":composer" });
    public static final String contributedMedia = Record.concat(new String[] { "xmpDM", ":contributedMedia" });
    /**
     * Deprecated rather than removed, like audioModDate, so existing references keep compiling.
     */
    @Deprecated
    public static final String copyright = Record.concat(new String[] { "xmpDM", ":copyright" });
    public static final String director = Record.concat(new String[] { "xmpDM", ":director" });
    public static final String directorPhotography = Record.concat(new String[] { "xmpDM", ":directorPhotography" });
    public static final String duration = Record.concat(new String[] { "xmpDM", ":duration" });
    public static final String engineer = Record.concat(new String[] { "xmpDM", ":engineer" });
    public static final String fileDataRate = Record.concat(new String[] { "xmpDM", ":fileDataRate" });
    public static final String genre = Record.concat(new String[] { "xmpDM", ":genre" });
    public static final String good = Record.concat(new String[] { "xmpDM", ":good" });
    public static final String instrument = Record.concat(new String[] { "xmpDM", ":instrument" });
    public static final String introTime = Record.concat(new String[] { "xmpDM", ":introTime" });
    public static final String key = Record.concat(new String[] { "xmpDM", ":key" });
    public static final String logComment = Record.concat(new String[] { "xmpDM", ":logComment" });
    public static final String loop = Record.concat(new String[] { "xmpDM", ":loop" });
    public static final String numberOfBeats = Record.concat(new String[] { "xmpDM", ":numberOfBeats" });
    public static final String markers = Record.concat(new String[] { "xmpDM", ":markers" });
    public static final String outCue = Record.concat(new String[] { "xmpDM", ":outCue" });
    public static final String projectName = Record.concat(new String[] { "xmpDM", ":projectName" });
    public static final String projectRef = Record.concat(new String[] { "xmpDM", ":projectRef" });
    public static final String timeFormat = Record.concat(new String[] { "xmpDM", ":timeFormat" });
    public static final String timeValue = Record.concat(new String[] { "xmpDM", ":timeValue" });
    public static final String scale = Record.concat(new String[] { "xmpDM", ":scale" });
    public static final String value = Record.concat(new String[] { "xmpDM", ":value" });

    /**
     * The class holds only static names, so the constructor is private and the class is final, and
     * nothing can create or extend it.
     */
    private XmpDynamicMediaProperties() {
        // prevent class instantiation
    }
}
