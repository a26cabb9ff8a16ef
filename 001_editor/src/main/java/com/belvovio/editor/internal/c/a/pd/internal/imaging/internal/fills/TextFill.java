/*
 * Produces a single text entity from a string, a position point, a colour and a text style name,
 * and makes sure a text style with that name exists in the style table. updateTextStyles adds a
 * style record keyed by label, with title as its font file, only when no record of that name is
 * present. getEntities then refers to the style by the same label.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fills;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.ShapeList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.TextEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TextStyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.points.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class TextFill extends ShapeFill {

    private String text;
    /**
     * Insertion point; it must be set before getEntities, which reads its X, Y and Z.
     */
    private Point3D brush;
    /**
     * getEntities uses offsetX as the text height and offsetY as the width.
     */
    private float offsetX;
    private float offsetY;
    private DrawingColor colour;
    /**
     * Text style name, used both as the entity's style and as the lookup key in updateTextStyles.
     */
    private String label;
    /**
     * Font file written into a newly created text style.
     */
    private String title;

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    public final Point3D getBrush() {
        return brush;
    }

    public final void setBrush(Point3D value) {
        brush = value;
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(float value) {
        offsetX = value;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(float value) {
        offsetY = value;
    }

    public final DrawingColor getColour() {
        return colour;
    }

    public final void setColour(DrawingColor value) {
        colour = value;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    /**
     * Offset 0 is the only handle used, matching getEntityCount of 1; unlike the gradient fill, no
     * layer is set here.
     */
    @Override
    public ObjectList<DxfEntity> getEntities() {
        TextEntity entity = new TextEntity();
        entity.setHeight(offsetX);
        entity.setText(text);
        entity.setWidth(offsetY);
        entity.setPosition(new Vector3D(brush.getX(), brush.getY(), brush.getZ()));
        entity.setStyleName(label);
        // A black or white colour maps to the empty palette source through toPaletteSource.
        entity.setColorIndex((int) toPaletteSource(colour).getColorIndex());

        initHandle(entity, 0);

        ObjectList<DxfEntity> list = new ObjectList<DxfEntity>();
        list.addItem(entity);
        return list;
    }

    @Override
    public int getEntityCount() {
        return 1;
    }

    /**
     * Names are compared with StringUtils.isEqual, and a style already present under label stops
     * the scan and leaves the table unchanged. Duplicates are avoided only by name, not by font
     * file or width.
     */
    @Override
    public void updateTextStyles(ShapeList textStyleTable) {
        Iterator iterator = textStyleTable.iterator();
        while (iterator.hasNext()) {
            if (StringUtils.isEqual(((TextStyleRecord) iterator.next()).getName(), label)) {
                return;
            }
        }
        TextStyleRecord textStyle = new TextStyleRecord();
        textStyle.setName(label);
        // New styles use a width factor of 1.0.
        textStyle.setWidthFactor(1.0);
        textStyle.setFontFile(title);
        textStyleTable.addItem(textStyle);
    }
}
