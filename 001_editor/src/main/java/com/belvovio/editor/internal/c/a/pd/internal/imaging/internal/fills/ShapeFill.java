/*
 * Base for fills that emit drawing entities. It holds the shared graphics style and the flags
 * value used as the handle base, and gives subclasses helpers for palette colors, layer and handle
 * setup. The linetype and text-style hooks do nothing here and are overridden by subclasses that
 * need table entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fills;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.EntityOwner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.NamedObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.ShapeList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandledObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

public abstract class ShapeFill implements EntityOwner {

    private GraphicsState style;
    /**
     * Base number for handles; initHandle adds each entity's index to it.
     */
    private int flags;

    public final GraphicsState getStyle() {
        return style;
    }

    public final void setStyle(GraphicsState value) {
        style = value;
    }

    @Override
    public final int getFlags() {
        return flags;
    }

    @Override
    public final void setFlags(int value) {
        flags = value;
    }

    @Override
    public void updateLinetypes(NamedObjectDictionary dictionary) {
    }

    @Override
    public void updateTextStyles(ShapeList list) {
    }

    /**
     * Black and white yield an empty palette source; any other color yields one built from its
     * red, green and blue parts.
     */
    protected final PaletteSource toPaletteSource(DrawingColor color) {
        if (DrawingColor.isEqual(color, DrawingColor.Black) || DrawingColor.isEqual(color, DrawingColor.WHITE)) {
            return PaletteSource.empty();
        }
        return new PaletteSource(color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * Every entity goes on layer "0"; the style argument is not read.
     */
    protected final void initLayer(DxfEntity entity, GraphicsState viewSettings) {
        entity.setLayer("0");
    }

    /**
     * The handle is flags plus index, formatted with the "X2" pattern, so distinct indexes give
     * distinct handles within one fill.
     */
    protected final void initHandle(HandledObject entity, int index) {
        entity.setHandle(IntUtils.format(flags + index, "X2"));
    }
}
