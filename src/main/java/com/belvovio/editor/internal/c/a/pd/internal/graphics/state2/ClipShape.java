/*
 * State holder for one frame-region record: six fields, each with its own getter and setter and no
 * link between them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * EMF frame-region record (type 72, PolygonRecordHandler): bounds, the size of the region data,
 * the brush index (count), the stroke width (style) and height (thickness), and the region.
 */
public class ClipShape extends ObjectBase {
    /**
     * Null by default.
     */
    private Rectangle2 bounds;
    /**
     * Set separately from entries; nothing here checks it against the region data actually held.
     */
    private int dataLength;
    private int count;
    /**
     * Zero until set; no range is enforced, so negative widths or heights are stored as given.
     */
    private int style;
    private int thickness;
    /**
     * A TileSet holds the region itself; null until setEntries, and kept by reference rather than
     * copied.
     */
    private TileSet entries;

    public ClipShape(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int value) {
        this.dataLength = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        this.style = value;
    }

    public int getThickness() {
        return thickness;
    }

    public void setThickness(int value) {
        this.thickness = value;
    }

    public TileSet getEntries() {
        return entries;
    }

    public void setEntries(TileSet value) {
        this.entries = value;
    }
}
