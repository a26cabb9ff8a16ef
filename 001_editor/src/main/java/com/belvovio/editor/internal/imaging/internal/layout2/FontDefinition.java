/*
 * Describes one font or glyph definition: its identity, family, style, size, scale, flags,
 * alternate variant names and a path, plus origin and advance points and an offset and transform
 * that can change later. Setting the offset or transform clears cachedPath, so a path derived from
 * the old geometry is not kept. The short constructor derives flags from a character-reference
 * identifier.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.collections.TypedList;
import com.belvovio.editor.internal.c.a.pd.internal.collections.UntypedList;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.containers.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

public class FontDefinition {
    private final String identifier;
    private final String familyName;
    private final PointF origin = new PointF();
    private final PointF advance = new PointF();
    private final float size;
    private final PointF offset = new PointF(0, 0);
    private final String style;
    private float scale;
    private int flags;
    private TypedList<String> variants;
    private String path;

    public String getStyle() {
        return style;
    }

    GraphicsPath2 cachedPath = null;
    protected TextSegment2 glyphSlot;
    protected Matrix2 transform;

    public FontDefinition(final String id, final UntypedList alternates, final String path, final String familyName,
                          PointF origin, PointF advance, final float size, final float scale, final int flags, final FontSpec fontSpec, final String style, final TextBoundsProvider sourceNode){
        identifier = id;
        this.familyName = familyName;
        origin.CloneTo(this.origin);
        advance.CloneTo(this.advance);
        this.size = size;
        this.scale = scale;
        this.flags = flags;
        this.style = style;
        variants = (TypedList<String>) alternates;
        this.path = path;
    }

    /**
     * Leaves familyName empty, scale at 0, and variants and path null. Origin, advance and offset
     * stay as their initializers create them.
     */
    public FontDefinition(final String identifier, final float size, final String style) {
        this.identifier = identifier;
        this.familyName = "";
        this.size = size;
        // Only an identifier starting with "&#x" sets flags. The prefix and ";" are removed and
        // the rest is parsed, so "&#x41;" parses "41". Any other identifier leaves flags at 0.
        if(StringExtensions.startsWith(identifier, "&#x")){
            // the digits of a "&#x...;" character reference are hexadecimal
            final String hex = StringExtensions.replace(StringExtensions.replace(identifier, "&#x", ""), ";", "");
            flags = Int32Helper.parse(hex, 512);
        }
        this.style = style;
    }

    public String getIdentifier() {
        return identifier;
    }

    public ItemList getVariants() {
        // Builds a new ItemList on each call, so callers can change it without touching variants.
        final ItemList list = new ItemList();
        list.addAll(variants);
        return list;
    }

    public String getPath() {
        return path;
    }

    public int getFlags() {
        return flags;
    }

    public TextSegment2 hitTest(final float x, final float y) {
        return null;
    }

    public Matrix2 getTransform() {
        return transform;
    }

    public void setTransform(final Matrix2 transform) {
        this.transform = transform;

        // Clears cachedPath so a path built under the previous transform is not reused.
        cachedPath = null;
    }

    /**
     * Returns the stored PointF itself. Changing it directly does not clear cachedPath, unlike
     * setOffset.
     */
    public PointF getOffset() {
        return offset;
    }

    public void setOffset(final PointF offset) {
        // The coordinates are copied into the final offset field, so the argument stays separate
        // from this definition.
        this.offset.setX(offset.getX());
        this.offset.setY(offset.getY());

        cachedPath = null;
    }

    public String getFamilyName() {
        return familyName;
    }

    public PointF getOrigin() {
        return origin;
    }

    public PointF getAdvance() {
        return advance;
    }

    public float getSize() {
        return size;
    }

    public float getScale() {
        return scale;
    }
}
