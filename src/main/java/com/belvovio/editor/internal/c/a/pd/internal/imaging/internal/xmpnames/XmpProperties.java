package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpnames;

/**
 * Prefixed names of the properties of the "xmp" (XMP basic) schema.
 */
public final class XmpProperties
{
    public static final String CREATE_DATE = "xmp:CreateDate";

    public static final String METADATA_DATE = "xmp:MetadataDate";

    public static final String MODIFY_DATE = "xmp:ModifyDate";

    public static final String IDENTIFIER = "xmp:Identifier";

    public static final String RATING = "xmp:Rating";

    public static final String KEYWORDS = "xmp:Keywords";

    public static final String CREATOR_TOOL = "xmp:CreatorTool";

    public static final String LABEL = "xmp:Label";

    /**
     * The raw (untyped) text property that XmpMetadata.setLabel writes.
     */
    public static final String METADATA_DATE_RAW = "xmp:Label";

    private XmpProperties()
    {
    }
}
