/*
 * Holds the bare DSC keywords that mark section boundaries and bounding-box and orientation
 * entries, without the "%%" prefix that DscCommentUtils.isComment adds when matching.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dsc;

public final class DscKeywords {
    public static final String END_COMMENTS = "EndComments";

    public static final String BEGIN_DEFAULTS = "BeginDefaults";

    public static final String END_DEFAULTS = "EndDefaults";

    public static final String BEGIN_PROLOG = "BeginProlog";

    public static final String END_PROLOG = "EndProlog";

    public static final String BEGIN_SETUP = "BeginSetup";

    public static final String END_SETUP = "EndSetup";

    public static final String TRAILER = "Trailer";

    public static final String PAGE_TRAILER = "PageTrailer";

    public static final String PAGE = "Page";

    /**
     * BoundingBox carries integer coordinates and HiResBoundingBox carries float ones;
     * DscBoundingBoxes.setBoundingBox writes both together.
     */
    public static final String BOUNDING_BOX = "BoundingBox";

    public static final String HI_RES_BOUNDING_BOX = "HiResBoundingBox";

    public static final String VIEWING_ORIENTATION = "ViewingOrientation";

    public static final String EOF = "EOF";

    private DscKeywords() {
    }
}
