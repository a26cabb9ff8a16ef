package com.belvovio.editor.internal.c.a.i.internal.font2;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Glyph2
{

    private final PointF2 advance = new PointF2(0, 0);
    GraphicsPath2 cachedShape = null;
    protected GlyphOutline outline;
    protected Matrix2 bounds;
    private final PointF2 startPoint = new PointF2();
    private final PointF2 endPoint = new PointF2();
    private final String code;
    private final String path;
    private List<String> parts;
    private final float width;
    private float height;
    private int codePoint;
    private String text;

    private final String name;

    /**
     * Glyph name
     *
     * @return
     */
    public String getName()
    {
        return name;
    }

    public Glyph2(String code, IGenericList parts, String text, String path,
                  PointF2 startPoint, PointF2 endPoint, float width,
                  float height, int codePoint, PaintInfo paintInfo, String name,
                  GlyphPlacement paintHint)
    {
        this.code = code;
        this.path = path;
        startPoint.copyTo(this.startPoint);
        endPoint.copyTo(this.endPoint);
        this.width = width;
        this.height = height;
        this.codePoint = codePoint;
        // Unchecked cast: a parts object that is not a List fails here with ClassCastException,
        // while null is accepted.
        this.parts = (List<String>) parts;
        this.text = text;
        this.name = name;
    }

    /**
     * Only code, width and name are given: path is empty, height is 0, text and parts stay null,
     * and codePoint stays 0 unless the code is a hex reference.
     */
    public Glyph2(String code, float width, String name)
    {

        this.code = code;
        this.path = "";
        this.width = width;

        // For code "&#x41;", stripping "&#x" and every ";" leaves "41", which is parsed as hex to
        // 65.
        if (StringHelper.startsWith(code, "&#x"))
        {
            String hex = StringHelper.replace(StringHelper.replace(code, "&#x", ""), ";", "");
            // 512: hexadecimal number style
            this.codePoint = GroupCodes.parse(hex, 512);

        }

        this.name = name;
    }

    /**
     * Glyph code that is displayed on surface according to it's position
     *
     * @return Returns universal glyph code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * Glyph source parts.
     *
     * @return Returns a new list holding a copy of the parts
     */

    public ArrayList getPartsCopy()
    {
        // The parts go into a fresh list, so adding to or removing from the result leaves this
        // glyph's list unchanged.
        ArrayList copyParts = new ArrayList();
        copyParts.addAll(parts);

        return copyParts;
    }

    /**
     * Source text.
     *
     * @return Source text
     */
    public String getText()
    {
        return text;
    }

    /**
     * Gets the glyph's code point.
     *
     * @return int
     */
    public int getCodePoint()
    {
        return this.codePoint;
    }

    /**
     * Creates the glyph outline adjusted by the given values; the base implementation returns null.
     *
     * @param x First adjustment value
     * @param y Second adjustment value
     * @return Outline represented by GlyphOutline
     */
    public GlyphOutline createOutline(float x, float y)
    {
        // Callers get null here unless a subclass overrides this method.
        return null;
    }

    public Matrix2 getBounds()
    {
        return bounds;
    }

    public void setBounds(Matrix2 value)
    {
        bounds = value;
        // The cached shape is dropped whenever bounds change, so code reading cachedShape must
        // handle null.
        cachedShape = null;
    }

    /**
     * Advance of this glyph.
     *
     * @return Value is a PointF2 representing advance value on X and Y axis
     */

    public PointF2 getAdvance()
    {
        // This returns the live point, so changing it directly skips the cachedShape reset done in
        // setAdvance.
        return this.advance;
    }

    public void setAdvance(PointF2 value)
    {
        // The values go into the existing final point, so references returned earlier by
        // getAdvance see the new values.
        this.advance.setX(value.getX());
        advance.setY(value.getY());
        cachedShape = null; // discard the cached shape
    }

    /**
     * Gets the glyph path string.
     *
     * @return Returns the path string.
     */

    public String getPath()
    {
        return this.path;
    }

    public PointF2 getStartPoint()
    {
        return this.startPoint;
    }

    public PointF2 getEndPoint()
    {
        return this.endPoint;
    }

    public float getWidth()
    {
        return this.width;
    }

    public float getHeight()
    {
        return this.height;
    }

}
