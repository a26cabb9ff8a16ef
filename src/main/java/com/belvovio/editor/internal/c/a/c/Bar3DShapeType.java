package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the bar 3D shape type.
 **/
public final class Bar3DShapeType {
    /**
     * Private constructor: the class only holds int codes and is never instantiated. The codes run
     * without gaps from 0 (BOX) to 5 (CONE_TO_MAX).
     */
    private Bar3DShapeType() {
    }

    /**
     * box
     **/
    public static final int BOX = 0;
    /**
     * pyramidToPoint
     **/
    public static final int PYRAMID_TO_POINT = 1;
    /**
     * pyramidToMax
     **/
    public static final int PYRAMID_TO_MAX = 2;
    /**
     * cylinder
     **/
    public static final int CYLINDER = 3;
    /**
     * coneToPoint
     **/
    public static final int CONE_TO_POINT = 4;
    /**
     * coneToMax
     **/
    public static final int CONE_TO_MAX = 5;
}
