/*
 * Holds the named integer codes 0 through 13 for render modes and registers each one with EnumBase
 * under its field name, so name and value lookups can resolve them.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RenderModeType extends EnumBase
{
    public static final int Solid = 0;
    public static final int SolidWireframe = 1;
    public static final int Transparent = 2;
    public static final int TransparentWareFrame = 3;
    public static final int BoundingBox = 4;
    public static final int TransparentBoundingBox = 5;
    public static final int TransparentBoundingBoxOutline = 6;
    public static final int Wireframe = 7;
    public static final int ShadedWireframe = 8;
    public static final int Vertices = 9;
    public static final int ShadedVertices = 10;
    public static final int Illustration = 11;
    public static final int SolidOutline = 12;
    public static final int ShadedIllustration = 13;

    /**
     * Runs once when the class is loaded; until then EnumBase knows none of these constants.
     */
    static
    {
        register(new EnumRegistration(RenderModeType.class, Integer.class)
        {
            {
                defineConstant("Solid", Solid);
                defineConstant("SolidWireframe", SolidWireframe);
                defineConstant("Transparent", Transparent);
                defineConstant("TransparentWareFrame", TransparentWareFrame);
                defineConstant("BoundingBox", BoundingBox);
                defineConstant("TransparentBoundingBox", TransparentBoundingBox);
                defineConstant("TransparentBoundingBoxOutline", TransparentBoundingBoxOutline);
                defineConstant("Wireframe", Wireframe);
                defineConstant("ShadedWireframe", ShadedWireframe);
                defineConstant("Vertices", Vertices);
                defineConstant("ShadedVertices", ShadedVertices);
                defineConstant("Illustration", Illustration);
                defineConstant("SolidOutline", SolidOutline);
                defineConstant("ShadedIllustration", ShadedIllustration);
            }
        });
    }

    /**
     * Private, so the class serves only as a holder for its constants.
     */
    private RenderModeType()
    {
    }
}
