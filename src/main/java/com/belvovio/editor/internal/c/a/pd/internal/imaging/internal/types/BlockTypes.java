package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.util.Collection;

/**
 * The DjVu chunk types, in the order of the format's chunk table, with each block class that reads
 * one. The registered names are the chunk ids (a FORM's secondary id as FORM_xxxx), so that
 * DataBlock2.parseType maps an id read from the file to its type and getTypeName gives back
 * "FORM:DJVU", "INFO", "BG44" and so on.
 */
public final class BlockTypes extends EnumBase {
    /** FORM: a container of chunks (NestedBlockContainer). */
    public static final Integer NESTED_CONTAINER = 0;
    /** The secondary id DJVM: a multi-page document (GuideBlock). */
    public static final Integer GUIDE = 1;
    /** The secondary id DJVU: a page (GridBlock). */
    public static final Integer GRID = 2;
    /** The secondary id DJVI: a file included by pages, shared annotations or shapes (GlobalAngleBlock). */
    public static final Integer GLOBAL_ANGLE = 3;
    /** The secondary id THUM: a form of thumbnails (PaddingBlock). */
    public static final Integer PADDING = 4;
    /** DIRM: the document directory (ChannelInfoBlock). */
    public static final Integer CHANNEL_INFO = 5;
    /** NAVM: the bookmarks (LayerRecordsBlock). */
    public static final Integer LAYER_RECORDS = 6;
    /** ANTa: plain annotations. */
    public static final Integer COLOR_MODE = 7;
    /** ANTz: BZZ-coded annotations. */
    public static final Integer COLOR_DATA = 8;
    /** TXTa: plain text layer. */
    public static final Integer FILE_HEADER = 9;
    /** TXTz: BZZ-coded text layer. */
    public static final Integer IMAGE_INFO = 10;
    /** Djbz: a shared JB2 shape dictionary (ThumbnailBlock). */
    public static final Integer THUMBNAIL = 11;
    /** Sjbz: the JB2 mask of a page (ContentBlock). */
    public static final Integer CONTENT = 12;
    /** FG44: the IW44 foreground colours (PathBlock). */
    public static final Integer PATH = 13;
    /** BG44: the IW44 background (ObjectBlock). */
    public static final Integer OBJECT = 14;
    /** TH44: an IW44 thumbnail (MatrixBlock). */
    public static final Integer MATRIX = 15;
    /** WMRM: the JB2 watermark removal mask (LayerBlock). */
    public static final Integer LAYER = 16;
    /** FGbz: the foreground colour palette (PatternBlock). */
    public static final Integer PATTERN = 17;
    /** INFO: the page information (LayerHeaderBlock). */
    public static final Integer LAYER_HEADER = 18;
    /** INCL: the id of an included file (UnicodeStringBlock). */
    public static final Integer UNICODE_STRING = 19;
    /** BGjp: a JPEG background. */
    public static final Integer BLOCK = 20;
    /** FGjp: a JPEG foreground (SliceBlock). */
    public static final Integer SLICE = 21;
    /** Smmr: a G4 (MMR) mask (UnsupportedBlock). */
    public static final Integer UNSUPPORTED = 22;
    /** Any other chunk (UnknownBlock). */
    public static final Integer UNKNOWN = 23;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(BlockTypes.class, Integer.class) {{
            addValue("FORM", 0L);
            addValue("FORM_DJVM", 1L);
            addValue("FORM_DJVU", 2L);
            addValue("FORM_DJVI", 3L);
            addValue("FORM_THUM", 4L);
            addValue("DIRM", 5L);
            addValue("NAVM", 6L);
            addValue("ANTa", 7L);
            addValue("ANTz", 8L);
            addValue("TXTa", 9L);
            addValue("TXTz", 10L);
            addValue("Djbz", 11L);
            addValue("Sjbz", 12L);
            addValue("FG44", 13L);
            addValue("BG44", 14L);
            addValue("TH44", 15L);
            addValue("WMRM", 16L);
            addValue("FGbz", 17L);
            addValue("INFO", 18L);
            addValue("INCL", 19L);
            addValue("BGjp", 20L);
            addValue("FGjp", 21L);
            addValue("Smmr", 22L);
            addValue("UNKNOWN", 23L);
        }});
    }

    private BlockTypes() {
    }

    /**
     * The registered values, in the order of the names that EnumBase.getNames gives.
     */
    public static Long[] getValues(Class<?> enumType) {
        Collection<String> names = EnumBase.getNames(enumType);
        Long[] values = new Long[names.size()];
        int i = 0;
        for (String name : names) {
            values[i++] = EnumBase.getValue(enumType, name);
        }
        return values;
    }
}
