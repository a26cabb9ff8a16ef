/*
 * Represents a font program whose glyph outlines are built by running char strings found through
 * the table set held in locator. The constructor wires up a metrics provider and a char map that
 * both receive this font. The default glyph must be set through its setter before outlines or
 * style flags are requested, while the layout array is optional. Glyphs can be looked up by
 * numeric id or by name, and a name goes through the char map's name table to a numeric id first.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TrueTypeFont extends FontProgram {
    private String name;

    private GraphicsState3 defaultGlyph;

    private GraphicsState3[] glyphLayouts;

    private int codepoints;

    private GlyphAdvanceProvider glyphIndex;

    private TableSet locator;

    private CffStandardEncoding cmap;

    private FontInfo2 reader;

    public final TableSet getLocator() {
        return this.locator;
    }

    public final GraphicsState3[] getGlyphLayouts() {
        return glyphLayouts;
    }

    public final void setGlyphLayouts(GraphicsState3[] value) {
        glyphLayouts = value;
    }

    public final GraphicsState3 getDefaultGlyph() {
        return defaultGlyph;
    }

    public final void setDefaultGlyph(GraphicsState3 value) {
        defaultGlyph = value;
    }

    private List<Integer> codepointList;

    public final List<Integer> getCodepoints() {
        return this.codepointList;
    }


    private Object lock1;

    private Object lock2;


    public TrueTypeFont(FontInfo2 reader) {
        this.lock1 = new Object();
        this.lock2 = new Object();

        this.glyphIndex = new GlyphAdvanceProvider(this);
        this.locator = new TableSet();
        this.cmap = new CffStandardEncoding(this);
        this.reader = reader;
        this.codepoints = 0;
        this.codepointList = new List<Integer>();
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Reads the default glyph's paint, so setDefaultGlyph must have been called; a nonzero clipId
     * counts as italic.
     */
    public final boolean isItalic() {
        return getDefaultGlyph().getPaint().clipId != 0;
    }

    /**
     * A CID-keyed font: its top dict has the ROS operator, which sets hasBounds.
     */
    public final boolean isCidFont() {
        return getDefaultGlyph().getPaint().hasBounds;
    }

    public int getCmapIndex() {
        return getLocator().getCmapTable().getTableIndex();
    }


    @Override
    public MetricsProvider getMetrics() {
        return this.glyphIndex;
    }

    @Override
    public CharMap getCharMap() {
        return this.cmap;
    }

    @Override
    public FontInfo2 getSource() {
        return this.reader;
    }

    /**
     * Creates a metrics proxy.
     * \return Returns a metrics proxy.
     */
    @Override
    public FontTableProvider getTableProvider() {
        // Each call creates a new ProxyFont wrapper rather than returning a shared one.
        return new ProxyFont(this);
    }

    /**
     * Gets a glyph outline by the glyph id.
     * \param glyphId The glyph id.
     * \return Returns a glyph outline.
     */
    @Override
    public GlyphOutline getGlyph(ValueObject glyphId) {
        // A SmallInt id goes to the numeric overload, a GlyphName goes to the name lookup, and any
        // other type throws Type1Exception.
        SmallInt intGlyphId;
        if ((intGlyphId = TypeHelper.asType(glyphId, SmallInt.class)) != null) {
            return getGlyph(intGlyphId.getValue());
        }

        GlyphName stringGlyphId;
        if ((stringGlyphId = TypeHelper.asType(glyphId, GlyphName.class)) != null) {
            return getGlyphByName(stringGlyphId.getName());
        }

        throw new Type1Exception("string name Glyph ID is not supported for this font type.");
    }

    /**
     * Gets a glyphs outline by the glyph name.
     * \param glyphName The glyph name.
     * \return Returns glyph outline.
     */
    public final GlyphOutline getGlyphByName(String glyphName) {
        // A result of -1 means the name is unknown, and that becomes a null outline.
        int glyphId = getGlyphIdByName(glyphName);
        if (glyphId != -1) {
            return getGlyph(glyphId);
        } else {
            return null;
        }

    }

    /**
     * Gets a glyph id by its name.
     * \param glyphName The glyph name.
     * \return Returns the glyph id.
     */
    public final int getGlyphIdByName(String glyphName) {
        int glyphId = -1;

        // The name lookup only works when the char map is a CffStandardEncoding, which the
        // constructor installs; otherwise -1 is returned.
        CffStandardEncoding cmap = TypeHelper.asType(getCharMap(), CffStandardEncoding.class);
        if (cmap != null) {
            StringIntMap nm = cmap.getGlyphNameMap();
            if (nm.containsName(glyphName)) {
                // The name's index in the map is narrowed to char and used to fetch a char-map
                // node, whose SmallInt value is the glyph id.
                glyphId = ((SmallInt) getCharMap().getNodeAt((char) (nm.getIndex(glyphName)))).getValue();
            }

        }

        return glyphId;

    }

    /**
     * Gets a glyph outline by the glyph id.
     * \param glyphId The glyph id.
     * \return Returns a glyph outline.
     */
    public final GlyphOutline getGlyph(int glyphId) {
        int val = 0;
        int cur = 0;
        double len = 0f;
        GraphicsState3 glyph = getDefaultGlyph();
        if (glyphLayouts != null && glyphLayouts.length != 0) {
            // The maxp table turns the glyph id into a byte index read as 0 to 255. An index at or
            // past the array's end keeps the default glyph; for example, index 3 with two layouts
            // falls back to the default.
            byte index = getLocator().getMaxpTable().decodeValue(glyphId);
            if ((((int) index) & 0xff) < glyphLayouts.length) {
                glyph = glyphLayouts[(((int) index) & 0xff)];
            }

        }

        len = glyph.getStroke().minValue;

        // One-element arrays serve as out parameters: computeRun fills two values that later bound
        // the SegmentedBuffer over the cmap table's data.
        int[] tempVal = new int[]{0};
        int[] tempCur = new int[]{0};
        getLocator().getCmapTable().computeRun(glyphId, tempVal, tempCur);
        val = tempVal[0];
        cur = tempCur[0];

        // Precision always comes from the default glyph, while the LabelInfo receives the layout
        // chosen above.
        CharStringInterpreter cs = new CharStringInterpreter(getDefaultGlyph().getPaint().precision);
        GlyphOutline data = new GlyphOutline();

        LabelInfo stack = new LabelInfo(cs, this, glyph, data);

        cs.executeOperator(stack);
        stack.getState().setWidth(len);

        // get the char string from the font
        cs.setContext(new SegmentedBuffer(getLocator().getCmapTable().getData(), val, cur));

        return data;
    }
}
