/*
 * Models a table entity as a set of group-code tags, split between a block-reference part and a
 * table part, plus lists of cell values and per-row format records. The constructor creates each
 * tag through TagFactory from a group code, this owner and a subclass name. writeSubclassData then
 * writes them in a fixed order: base entity data, the block-reference marker and fields, the table
 * marker and fields, the three cell lists, every row expanded by writeRow, and finally extended
 * data. Getters hand out the live tag and list objects, so changes made through them appear in the
 * next write.
 */
package com.belvovio.editor.internal.cad.internal.table;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Field order in the output depends only on the write sequence below; declaration order and
 * constructor order have no effect on it.
 */
public class DwgTable extends DwgEntity {
    private StringTag styleHandle;
    private StringTag overrideHandle;
    /**
     * Final and without a setter, so callers change the insert point only through the coordinate
     * tags of this same Vector3.
     */
    private final Vector3 insertPoint; // 11, 21, 31
    private IntTag columnCountField; // 90
    private IntTag rowCountField; // 91
    private IntTag cellCountField; // 92
    private IntTag borderStyle; // 93
    private IntTag borderColor; // 94
    private IntTag borderWeight; // 95
    private IntTag textStyle; // 96
    private DoubleTag horizontalScale; // 40
    private DoubleTag verticalScale; // 41
    /**
     * Every tag in this list is written in list order right after the vertical scale tag; an empty
     * list adds nothing to the output.
     */
    private List<DoubleTag> cells;
    /**
     * Final and without a setter, so callers fill this list in place through getMergedCells.
     */
    private final List<DoubleTag> mergedCells;
    private final List<DoubleTag> spanCells;
    private StringTag blockReferenceName; // 2
    private Vector3 blockPosition; // 10, 20, 30
    private ShortTag tableVersion; // 280
    private List<StringTag> handleList;
    /**
     * Each CellFormat here becomes 36 consecutive tags in the output, in the fixed order set by
     * writeRow.
     */
    private List<CellFormat> rows;

    public DwgTable() {
        super();

        setSpace(40);
        this.rows = new List<CellFormat>();
        // The cast relies on TagFactory returning a ShortTag for code 280. If it returns another
        // type, construction fails with a ClassCastException, and the same holds for every cast
        // below.
        this.tableVersion = (ShortTag) TagFactory.create(280, this, "AcDbTable");

        // Instance Block Reference ids
        this.blockReferenceName = (StringTag) TagFactory.create(2, this, "AcDbBlockReference");
        // The position gets its three group codes first and is then attached under the
        // block-reference subclass, so its coordinates belong to that part rather than to the
        // table part.
        this.blockPosition = Vector3.create(10, 20, 30);
        this.blockPosition.attach("AcDbBlockReference", this);

        this.styleHandle = (StringTag) TagFactory.create(342, this, "AcDbTable");
        this.overrideHandle = (StringTag) TagFactory.create(343, this, "AcDbTable");
        // Being final, insertPoint must be assigned exactly once, here in the constructor.
        this.insertPoint = Vector3.create(11, 21, 31);
        this.insertPoint.attach("AcDbTable", this);
        this.columnCountField = (IntTag) TagFactory.create(90, this, "AcDbTable");
        this.rowCountField = (IntTag) TagFactory.create(91, this, "AcDbTable");
        this.cellCountField = (IntTag) TagFactory.create(92, this, "AcDbTable");
        this.borderStyle = (IntTag) TagFactory.create(93, this, "AcDbTable");
        this.borderColor = (IntTag) TagFactory.create(94, this, "AcDbTable");
        this.borderWeight = (IntTag) TagFactory.create(95, this, "AcDbTable");
        this.textStyle = (IntTag) TagFactory.create(96, this, "AcDbTable");
        this.horizontalScale = (DoubleTag) TagFactory.create(40, this, "AcDbTable");
        this.verticalScale = (DoubleTag) TagFactory.create(41, this, "AcDbTable");
        // All lists start empty, so a freshly built table writes only its scalar tags, the two
        // markers and the extended data.
        this.cells = new List<DoubleTag>();
        this.mergedCells = new List<DoubleTag>();
        this.spanCells = new List<DoubleTag>();
        this.handleList = new List<StringTag>();
    }

    public final List<CellFormat> getRows() {
        return rows;
    }

    /**
     * Replaces the list that writeSubclassData iterates. Passing null would make the row loop fail
     * at rows.iterator().
     */
    public final void setRows(List<CellFormat> value) {
        rows = value;
    }

    public final List<DoubleTag> getCells() {
        return cells;
    }

    /**
     * Replaces the list written after the scale tags. Like rows, it must not be null when writing.
     */
    public final void setCells(List<DoubleTag> value) {
        cells = value;
    }

    public final DoubleTag getHorizontalScale() {
        return horizontalScale;
    }

    public final void setHorizontalScale(DoubleTag value) {
        horizontalScale = value;
    }

    public final DoubleTag getVerticalScale() {
        return verticalScale;
    }

    public final void setVerticalScale(DoubleTag value) {
        verticalScale = value;
    }

    public final StringTag getBlockReferenceName() {
        return blockReferenceName;
    }

    public final void setBlockReferenceName(StringTag value) {
        blockReferenceName = value;
    }

    public final IntTag getColumnCountField() {
        return columnCountField;
    }

    public final void setColumnCountField(IntTag value) {
        columnCountField = value;
    }

    public final IntTag getBorderStyle() {
        return borderStyle;
    }

    public final void setBorderStyle(IntTag value) {
        borderStyle = value;
    }

    public final IntTag getBorderColor() {
        return borderColor;
    }

    public final void setBorderColor(IntTag value) {
        borderColor = value;
    }

    public final IntTag getBorderWeight() {
        return borderWeight;
    }

    public final void setBorderWeight(IntTag value) {
        borderWeight = value;
    }

    public final IntTag getTextStyle() {
        return textStyle;
    }

    public final void setTextStyle(IntTag value) {
        textStyle = value;
    }

    public final Vector3 getBlockPosition() {
        return blockPosition;
    }

    public final void setBlockPosition(Vector3 value) {
        blockPosition = value;
    }

    public final IntTag getCellCountField() {
        return cellCountField;
    }

    public final void setCellCountField(IntTag value) {
        cellCountField = value;
    }

    public final IntTag getRowCountField() {
        return rowCountField;
    }

    public final void setRowCountField(IntTag value) {
        rowCountField = value;
    }

    public final StringTag getOverrideHandle() {
        return overrideHandle;
    }

    public final void setOverrideHandle(StringTag value) {
        overrideHandle = value;
    }

    public final StringTag getStyleHandle() {
        return styleHandle;
    }

    public final void setStyleHandle(StringTag value) {
        styleHandle = value;
    }

    public final ShortTag getTableVersion() {
        return tableVersion;
    }

    public final void setTableVersion(ShortTag value) {
        tableVersion = value;
    }

    public final List<StringTag> getHandleList() {
        return handleList;
    }

    public final void setHandleList(List<StringTag> value) {
        handleList = value;
    }

    /**
     * Returns the same IntTag as getRowCountField, so a change through either accessor is seen by
     * the other.
     */
    public final IntTag getRowCountRef() {
        return rowCountField;
    }

    /**
     * Same object as getCellCountField; the two accessors are interchangeable.
     */
    public final IntTag getCellCountRef() {
        return cellCountField;
    }

    public final List<DoubleTag> getMergedCells() {
        return mergedCells;
    }

    public final List<DoubleTag> getSpanCells() {
        return spanCells;
    }

    public final Vector3 getInsertPoint() {
        return insertPoint;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        // Passes this table to the visitor, which chooses the handling through its own visit
        // overloads.
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter dwgObjectWriter, StreamContainer stream) {
        // Base entity data goes out first, so shared entity fields come before both subclass
        // sections.
        writeEntityData(dwgObjectWriter, stream);

        // The subclass marker is written as a literal string with group code 100 rather than taken
        // from a tag, so it is present whatever state the fields are in.
        dwgObjectWriter.writeString(stream, GroupCodes.valueOf(100), "AcDbBlockReference");
        dwgObjectWriter.write(stream, blockReferenceName);
        // Each coordinate is written as its own tag, always in X, Y, Z order.
        dwgObjectWriter.write(stream, blockPosition.getXSource());
        dwgObjectWriter.write(stream, blockPosition.getYSource());
        dwgObjectWriter.write(stream, blockPosition.getZSource());
        // A second code-100 marker separates the table fields from the block-reference fields
        // written just above.
        dwgObjectWriter.writeString(stream, GroupCodes.valueOf(100), "AcDbTable");
        dwgObjectWriter.write(stream, tableVersion);
        dwgObjectWriter.write(stream, styleHandle);
        dwgObjectWriter.write(stream, overrideHandle);
        // The insert point is written after the two handle tags and before the count tags, with
        // the same X, Y, Z layout as the block position.
        dwgObjectWriter.write(stream, insertPoint.getXSource());
        dwgObjectWriter.write(stream, insertPoint.getYSource());
        dwgObjectWriter.write(stream, insertPoint.getZSource());
        dwgObjectWriter.write(stream, columnCountField);
        dwgObjectWriter.write(stream, rowCountField);
        dwgObjectWriter.write(stream, cellCountField);
        dwgObjectWriter.write(stream, borderStyle);
        dwgObjectWriter.write(stream, borderColor);
        dwgObjectWriter.write(stream, borderWeight);
        dwgObjectWriter.write(stream, textStyle);
        dwgObjectWriter.write(stream, horizontalScale);
        dwgObjectWriter.write(stream, verticalScale);

        // The finally block disposes the iterator when it implements IDisposable. This runs even
        // if a write throws part way through the list.
        Iterator<DoubleTag> cellIterator = cells.iterator();
        try {
            while (cellIterator.hasNext()) {
                DoubleTag cell = cellIterator.next();
                dwgObjectWriter.write(stream, cell);
            }
        } finally {
            if (TypeHelper.isInstanceOf(cellIterator, IDisposable.class)) {
                ((IDisposable) cellIterator).dispose();
            }
        }

        // This variable is reused for spanCells below, so merged cells are always written in full
        // before any span cell.
        Iterator<DoubleTag> tagIterator = mergedCells.iterator();

        try {
            while (tagIterator.hasNext()) {
                DoubleTag mergedCell = tagIterator.next();
                dwgObjectWriter.write(stream, mergedCell);
            }
        } finally {
            if (TypeHelper.isInstanceOf(tagIterator, IDisposable.class)) {
                ((IDisposable) tagIterator).dispose();
            }
        }

        // Reassigning is allowed here because the previous iterator was already disposed in its
        // own finally block.
        tagIterator = spanCells.iterator();
        try {
            while (tagIterator.hasNext()) {
                DoubleTag spanCell = tagIterator.next();
                dwgObjectWriter.write(stream, spanCell);
            }
        } finally {
            if (TypeHelper.isInstanceOf(tagIterator, IDisposable.class)) {
                ((IDisposable) tagIterator).dispose();
            }
        }

        // Rows come after all three cell lists. A table with two rows, for example, adds 72 tags
        // at this point.
        Iterator<CellFormat> rowIterator = rows.iterator();
        try {
            while (rowIterator.hasNext()) {
                CellFormat cellFormat = rowIterator.next();
                writeRow(cellFormat, dwgObjectWriter, stream);
            }
        } finally {
            if (TypeHelper.isInstanceOf(rowIterator, IDisposable.class)) {
                ((IDisposable) rowIterator).dispose();
            }
        }

        // Extended data is written last, after every row.
        dwgObjectWriter.write(stream, getExtendedData());
    }

    /**
     * Static and stateless, it writes one row's 36 tags straight to the stream in the order of the
     * getter calls below. Reordering these calls changes the output layout.
     */
    private static void writeRow(CellFormat row, DwgObjectWriter writer, StreamContainer stream) {
        // The column and item markers lead each row, ahead of its record and owner references.
        writer.write(stream, row.getColumnMarker());
        writer.write(stream, row.getItemMarker());
        writer.write(stream, row.getBlockRecord());
        writer.write(stream, row.getOwnerHandle());
        writer.write(stream, row.getEntityKind());
        // The top margin value written here is a separate getter from the top margin written later
        // among the four margins, and both are emitted.
        writer.write(stream, row.getTopMarginValue());
        writer.write(stream, row.getColumnCount());
        writer.write(stream, row.getRowIndex());
        writer.write(stream, row.getHandleSeed());
        writer.write(stream, row.getCountValue());
        writer.write(stream, row.getCellMarker());
        writer.write(stream, row.getDoubleValue());
        writer.write(stream, row.getBorderFlag());
        writer.write(stream, row.getColorIndex());
        writer.write(stream, row.getLineWeight());
        writer.write(stream, row.getFillFlag());
        writer.write(stream, row.getAlignFlag());
        writer.write(stream, row.getMarginFlag());
        // The margins are written in top, bottom, left, right order.
        writer.write(stream, row.getTopMargin());
        writer.write(stream, row.getBottomMargin());
        writer.write(stream, row.getLeftMargin());
        writer.write(stream, row.getRightMargin());
        writer.write(stream, row.getRowHeight());
        writer.write(stream, row.getColumnWidth());
        writer.write(stream, row.getCellWidth());
        writer.write(stream, row.getCellHeight());
        writer.write(stream, row.getCellSpan());
        writer.write(stream, row.getStyleId());
        writer.write(stream, row.getMergeCount());
        writer.write(stream, row.getRowCount());
        writer.write(stream, row.getColumnCountValue());
        writer.write(stream, row.getNameValue());
        writer.write(stream, row.getRowIndexValue());
        writer.write(stream, row.getFlagsValue());
        writer.write(stream, row.getMergeFlag());
        // The trailer tag closes each row, so the next row's column marker follows it directly.
        writer.write(stream, row.getTrailer());
    }
}
