/*
 * Holds the tag objects of one table style entity: a version, a style name, a flow direction,
 * flags, two cell margins, two suppression switches and a list of TableCellStyle entries. The
 * constructor sets mode 75 and builds every tag except version through TagFactory, giving each one
 * this entity as owner and "AcDbTableStyle" as the subclass name. Version is made directly with
 * number 280. The accessors hand out and replace the tag objects themselves, and accept passes the
 * entity to a NodeVisitor.
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.tablestyles;

import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class TableStyle2 extends DwgVertexEntity {
    private ShortTag version;
    private StringTag styleName;
    private ShortTag flowDirection;
    private ShortTag flags;
    private DoubleTag horizontalCellMargin;
    private DoubleTag verticalCellMargin;
    private ShortTag titleSuppressed;
    private ShortTag headerSuppressed;
    /**
     * Starts as an empty list; getCellStyles returns this stored list, so callers that add to it
     * change this style.
     */
    private List<TableCellStyle> cellStyles;

    public TableStyle2() {
        this.setMode(75);
        // Built directly rather than through TagFactory, so unlike the other tags it is not given
        // this entity or the subclass name.
        this.version = new ShortTag(280);
        this.styleName = (StringTag) TagFactory.create(3, this, "AcDbTableStyle");
        this.flowDirection = (ShortTag) TagFactory.create(70, this, "AcDbTableStyle");
        this.flags = (ShortTag) TagFactory.create(71, this, "AcDbTableStyle");
        this.horizontalCellMargin = (DoubleTag) TagFactory.create(40, this, "AcDbTableStyle");
        this.verticalCellMargin = (DoubleTag) TagFactory.create(41, this, "AcDbTableStyle");
        this.titleSuppressed = (ShortTag) TagFactory.create(280, this, "AcDbTableStyle");
        this.headerSuppressed = (ShortTag) TagFactory.create(281, this, "AcDbTableStyle");
        this.cellStyles = new List<>();
    }

    public final List<TableCellStyle> getCellStyles() {
        return this.cellStyles;
    }

    /**
     * Stores the given list as it is; a null passed here is kept and later returned by
     * getCellStyles.
     */
    public final void setCellStyles(List<TableCellStyle> value) {
        this.cellStyles = value;
    }

    public final ShortTag getVersion() {
        return this.version;
    }

    public final void setVersion(ShortTag value) {
        this.version = value;
    }

    public final StringTag getStyleName() {
        return this.styleName;
    }

    public final void setStyleName(StringTag value) {
        this.styleName = value;
    }

    public final ShortTag getFlowDirection() {
        return this.flowDirection;
    }

    public final void setFlowDirection(ShortTag value) {
        this.flowDirection = value;
    }

    public final ShortTag getFlags() {
        return this.flags;
    }

    public final void setFlags(ShortTag value) {
        this.flags = value;
    }

    public final DoubleTag getHorizontalCellMargin() {
        return this.horizontalCellMargin;
    }

    public final void setHorizontalCellMargin(DoubleTag value) {
        this.horizontalCellMargin = value;
    }

    public final DoubleTag getVerticalCellMargin() {
        return this.verticalCellMargin;
    }

    public final void setVerticalCellMargin(DoubleTag value) {
        this.verticalCellMargin = value;
    }

    public final ShortTag getTitleSuppressed() {
        return this.titleSuppressed;
    }

    public final void setTitleSuppressed(ShortTag value) {
        this.titleSuppressed = value;
    }

    public final ShortTag getHeaderSuppressed() {
        return this.headerSuppressed;
    }

    public final void setHeaderSuppressed(ShortTag value) {
        this.headerSuppressed = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Hands this entity to the visitor; Java picks the visit method that matches the static
        // type TableStyle2.
        visitor.visit(this);
    }
}
