/*
 * Supplies the contour and the two end vertices for a PathExtruder subclass, choosing the geometry
 * from the inherited orientation. getContour builds one rectangle from the inherited bounds and
 * the absolute value of scaleY. It hands that rectangle to ContourFactory, with an anchor taken
 * from texCoords when one applies. frontVertex and backVertex compute points relative to
 * texCoords. Each blends a centred position with one driven by the height and width arguments,
 * using factors read from PresetGeometryData. Both vertex methods read texCoords.getValue(), so
 * they expect texCoords to hold a value.
 */
package com.belvovio.editor.internal.presentation;

/**
 * A polar label layout built from an extruded rectangular contour.
 */
class PolarLabelLayout extends PathExtruder
{
    /**
     * Initializes a new instance of the PolarLabelLayout class.<br/>
     *
     * @param path          The path.
     * @param scaleX        The scale x.
     * @param scaleY        The scale y.
     * @param rotation      The rotation.
     * @param alignment     The alignment.
     * @param frameAnchor   The frame anchor.
     */
    public PolarLabelLayout(com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 path, float scaleX, float scaleY, int rotation, EqualityHelper alignment,
        com.belvovio.editor.internal.dotnet.System2.Nullable<com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2> frameAnchor) {

        super(path, scaleX, scaleY, rotation, alignment, frameAnchor);
    }

    /**
     * Gets the contour.<br/>
     */
    @Override
    protected com.belvovio.editor.internal.c.a.s.internal.geometry4.ContourBuilder getContour()
    {
        // The path starts empty; if neither alignment check passes, it stays empty and reaches the
        // factory through the final return with an empty anchor.
        com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 path = new com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2();

        // A top-aligned rectangle spans getWidth() along x from getX(), with height |scaleY|; for
        // example, a scaleY of -4 gives a height of 4.
        if (ChartCheck.isTopAligned(orientation))
        {
            path.addRectangle(new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(
                    getX(), 0.0f,
                    getWidth(), com.belvovio.editor.internal.globalization.MathHelper.abs(scaleY)));

            // Without texCoords the top branch does not return, so control goes on to the
            // bottom-alignment check and then, if that fails, to the final return with an empty
            // anchor.
            if (texCoords.hasValue())
            {
                return com.belvovio.editor.internal.presentation.internal.geometry4.ContourFactory.createContour(
                        path, ready, new com.belvovio.editor.internal.dotnet.System2.Nullable<com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2>(new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2(texCoords.getValue().getX(), scaleX)));
            }
        }

        // The bottom-aligned rectangle puts getY() and getHeight() in the x and width slots, and
        // its anchor pairs the y of texCoords with scaleX.
        if (ChartCheck.isBottomAligned(orientation))
        {
            path.addRectangle(new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(
                    getY(), 0.0f,
                    getHeight(), com.belvovio.editor.internal.globalization.MathHelper.abs(scaleY)));

            return com.belvovio.editor.internal.presentation.internal.geometry4.ContourFactory.createContour(path, ready,
                    new com.belvovio.editor.internal.dotnet.System2.Nullable<com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2>(new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2(texCoords.getValue().getY(), scaleX)));
        }

        return com.belvovio.editor.internal.presentation.internal.geometry4.ContourFactory.createContour(path, ready, new com.belvovio.editor.internal.dotnet.System2.Nullable<com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2>());
    }

    /**
     * Computes the front vertex.<br/>
     *
     * @param height The height.
     * @param width The width.
     */
    @Override
    protected com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3 frontVertex(float height, float width)
    {
        // tableStart is a blend factor: each blended coordinate is base*(1 - tableStart) +
        // target*tableStart, so 0 keeps the centred base and 1 gives the height- and width-driven
        // target.
        float tableStart = PresetGeometryData.tableStart();

        if (ChartCheck.isBottomAligned(orientation))
        {
            float x = getX() - texCoords.getValue().getX();
            float y = (-(getCenterY() - texCoords.getValue().getY())) * (1 - tableStart) - (height * tableStart);
            // Worked example: scaleX 10, scaleY 4, width 6 and tableStart 0.25 give base 10 - 2 =
            // 8 and target (20 - 4) - 6 = 10, so z = 8*0.75 + 10*0.25 = 8.5.
            float z = (((float)scaleX - (float)scaleY / 2.0f)) * (1 - tableStart) + (((2.0f * (float)scaleX - (float)scaleY) - width) * tableStart);
            return new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3(x, y, z);
        }

        // Outside bottom alignment the blend applies to x and z, while y is a fixed offset from
        // texCoords to the bottom edge.
        float x = (height * tableStart) + ((getCenterX() - texCoords.getValue().getX()) * (1 - tableStart));
        float y = (texCoords.getValue().getY() - getBottom());
        float z = (width * tableStart) + (((float)scaleX - (float)scaleY / 2.0f) * (1 - tableStart));
        return new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3(x, y, z);
    }

    /**
     * Computes the back vertex.<br/>
     *
     * @param height The height.
     * @param width The width.
     */
    @Override
    protected com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3 backVertex(float height, float width)
    {
        // Mirrors frontVertex with stream as the blend factor. In the bottom branch it takes the
        // right edge instead of getX(), and otherwise getY() instead of getBottom(), so the two
        // vertices sit at opposite edges.
        float stream = PresetGeometryData.stream();

        if (ChartCheck.isBottomAligned(orientation))
        {
            float x = getRight() - texCoords.getValue().getX();
            float y = (-(getCenterY() - texCoords.getValue().getY())) * (1 - stream) - (height * stream);
            float z = (((float)scaleX - (float)scaleY / 2.0f)) * (1 - stream) + (((2.0f * (float)scaleX - (float)scaleY) - width) * stream);
            return new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3(x, y, z);
        }

        float x = (height * stream) + ((getCenterX() - texCoords.getValue().getX()) * (1 - stream));
        float y = (texCoords.getValue().getY() - getY());
        float z = (width * stream) + (((float)scaleX - (float)scaleY / 2.0f) * (1 - stream));
        return new com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3(x, y, z);
    }
}
