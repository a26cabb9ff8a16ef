/*
 * Converts a table between its record form and the in-memory Table model, in both directions. On
 * read, buildShapeGeometry runs the private helpers in a fixed order: it builds the grid, then
 * stamps border lines from child line shapes onto cell edges, then applies merges, cell fills and
 * text, and finally clears any border still undefined. It then reads the name, alternative text
 * and hidden flag, and applies row heights and column widths. On write, writeTable emits the group
 * shape, its property records, one shape per visible cell, diagonal line shapes, and one line
 * shape per run of matching shared border. Record coordinates are eight times the model's units,
 * so reading divides by 8 and writing multiplies by 8 and rounds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.PptReadException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.ppt.records.ByteDataRecord;
import com.belvovio.editor.internal.ppt.records.ChildAnchor;
import com.belvovio.editor.internal.ppt.records.ElementTableRecord;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.EscherShapeRecord;
import com.belvovio.editor.internal.ppt.records.FlagWordRecord;
import com.belvovio.editor.internal.ppt.records.FlagsRecord4;
import com.belvovio.editor.internal.ppt.records.IntArrayRecord;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RectangleRecord3;
import com.belvovio.editor.internal.c.a.s.internal.records.ShapeBooleanProperties;
import com.belvovio.editor.internal.ppt.records.ShapeGroupContainer;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.ppt.records.TextRunHolder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Helper class for table and cell border read/write
 */
class TableBorderWriter extends BaseHelper
{
    // Convert table shape record
    static void buildShapeGeometry(ShapeRecordReader shapeReader)
    {
        BookmarkRefField bookmarkRef = (BookmarkRefField)shapeReader.getHandler();
        ShapeGroupContainer groupContainer = bookmarkRef.getGroupContainer();

        // The table is created lazily and stored back on the handler, so the helpers below, which
        // each fetch it through bookmarkRef.getTable(), all see the same instance.
        Table table = bookmarkRef.getTable();
        if (table == null)
        {
            table = bookmarkRef.getOwner().createTable();
            bookmarkRef.setTable(table);
        }

        applyMetadata(shapeReader);

        // Order matters here. The grid must exist before borders can be looked up by cell index.
        // Borders must be applied before merges, because a merged cell copies its right and bottom
        // border from the last cell it spans. Undefined borders are cleared only after both steps,
        // so just edges that no line shape touched lose their fill.
        setGridSizes(bookmarkRef);

        applyBorders(bookmarkRef);

        applyCellMerges(bookmarkRef);

        // Clear undefined borders
        clearUndefinedBorders(bookmarkRef);

        // Name, alternative text, hidden flag and placeholder update all depend on the primary
        // options record, so none of them are applied when it is absent.
        if (groupContainer.getPrimaryOptions() != null)
        {
            ByteDataRecord descArrayRecord = TypeHelper.asType(groupContainer.getPrimaryOptions().getProperties().getProperty(897), ByteDataRecord.class);
            if (descArrayRecord != null)
            {
                char[] descChars = new TextEncoding().getChars(descArrayRecord.getData());
                if (descChars != null && descChars.length > 0)
                {
                    // A trailing zero character is dropped, so the characters ['A','b',0] give
                    // "Ab". A single character with no trailing zero is kept as is.
                    if (descChars[descChars.length - 1] == 0)
                    {
                        table.setAlternativeText(StringHelper.fromChars(descChars, 0, descChars.length - 1));
                    }
                    else
                    {
                        table.setAlternativeText(StringHelper.fromChars(descChars));
                    }
                }
            }

            ByteDataRecord nameArrayRecord = TypeHelper.asType(groupContainer.getPrimaryOptions().getProperties().getProperty(896), ByteDataRecord.class);
            if (nameArrayRecord != null)
            {
                char[] nameChars = new TextEncoding().getChars(nameArrayRecord.getData());
                if (nameChars != null && nameChars.length > 0)
                {
                    if (nameChars[nameChars.length - 1] == 0)
                    {
                        table.setName(StringHelper.fromChars(nameChars, 0, nameChars.length - 1));
                    }
                    else
                    {
                        table.setName(StringHelper.fromChars(nameChars));
                    }
                }
            }

            ShapeOption flagsProperty = TypeHelper.asType(groupContainer.getPrimaryOptions().getProperties().getProperty(959), ShapeOption.class);
            if (flagsProperty != null)
            {
                // Only bit 2 of the property value is tested. For example, a value of 3 marks the
                // table hidden and a value of 1 leaves it visible.
                table.setHidden((flagsProperty.getValue() & 0xFFFFFFFFL & 2 & 0xFFFFFFFFL) != 0);
            }

            // The placeholder update runs after the name and flags are set, and only when primary
            // options exist.
            PlaceholderHelper.updatePlaceholder(shapeReader);
        }

        // Check whether table has a row height array and apply it
        IntArrayRecord gridSizeArray = groupContainer.getTertiaryOptions();
        // The tertiary options hold one value per row, which is read as a minimum row height. Only
        // as many rows as both the table and the array have are updated, so extra values on either
        // side are ignored.
        if (gridSizeArray != null)
        {
            int[] gridArray = gridSizeArray.getValues();
            int minColCount = MathHelper.min(table.rowCollection.size(), gridArray.length);
            for (int i = 0; i < minColCount; i++)
            {
                table.rowCollection.get_Item(i).setMinimalHeight(gridArray[i] / 8.0d);
            }
        }

        // Check if we have real width available and recalculate it
        float realTableWidth = bookmarkRef.getAnchor().getWidth() / 8.0f;
        // The variable holds the table's current grid width, not a ratio. Columns are rescaled
        // only when the anchor is narrower than the grid. For example, columns of 100 and 200
        // (grid width 300) under an anchor width of 1920 (240 after dividing by 8) become 80 and
        // 160.
        float realToGridWidthRatio = table.getWidth();
        if (realTableWidth < realToGridWidthRatio)
        {
            for (int i = 0; i < table.columnCollection.size(); i++)
            {
                double gridValue = table.columnCollection.get_Item(i).getWidth();
                gridValue = gridValue / realToGridWidthRatio;
                gridValue = gridValue * realTableWidth;
                table.columnCollection.get_Item(i).setWidth(gridValue);
            }
        }

        // The layout is recomputed last, so that it sees the final row minimum heights and column
        // widths.
        table.getLayoutManager().update();
    }

    // Parses table grid size info
    private static void setGridSizes(BookmarkRefField bookmarkRef)
    {
        // Column and row counts come from the handler, not from the table. initGrid is what sizes
        // the table's row and column collections for the later steps.
        Table table = bookmarkRef.getTable();

        double[] colWidths = new double[bookmarkRef.getColumnCount()];
        double[] rowHeights = new double[bookmarkRef.getRowCount()];

        for (int colN = 0; colN < bookmarkRef.getColumnCount(); colN++)
        {
            // Stored widths and heights are eight times the model values. For example, a stored
            // width of 800 becomes 100.
            colWidths[colN] = bookmarkRef.columnWidth(colN) / 8.0;
        }

        for (int rowN = 0; rowN < bookmarkRef.getRowCount(); rowN++)
        {
            rowHeights[rowN] = bookmarkRef.rowHeight(rowN) / 8.0;
        }

        // Set width arrays
        table.initGrid(colWidths, rowHeights);

        // Read bounds
        Rectangle2 bounds = bookmarkRef.getAnchor().getBounds();

        // The position is copied from the anchor bounds before setSize, so the table takes both
        // its origin and its overall size from the anchor.
        ElementLayoutData iLayout = table.getLayoutData();
        double y = bounds.getY() / 8.0;
        iLayout.copyPositionTo(new PointD2(bounds.getX() / 8.0, y));

        double width = bounds.getWidth() / 8.0;
        double height = bounds.getHeight() / 8.0;

        table.setSize(width, height);
    }

    /**
     * Read borders information
     */
    private static void applyBorders(BookmarkRefField bookmarkRef)
    {
        // Counts are taken from the table after setGridSizes has built it. Here they are used as
        // the exclusive upper bounds for the cell on the far side of a boundary line.
        Table table = bookmarkRef.getTable();

        int rowCount = table.getRows().size();
        int colCount = table.getColumns().size();

        Rectangle2 cellRect = new Rectangle2();
        Rectangle2 cellSpan = new Rectangle2();

        // Only children whose handler is a BookmarkElement are treated as border lines. Every
        // other child shape is skipped.
        Iterator er = bookmarkRef.getChildShapes().iterator();
        try
        {
            while (er.hasNext())
            {
                ShapeRecordReader shape = (ShapeRecordReader) er.next();

                BookmarkElement borderRef = TypeHelper.asType(shape.getHandler(), BookmarkElement.class);
                if (borderRef == null)
                {
                    continue;
                }

                EscherContainer container = borderRef.getContainer();
                borderRef.getAnchor().copyBoundsTo(cellRect);

                // Try find corresponding cell(s) and apply formatting
                Rectangle2 cellInfo = bookmarkRef.mapCellBounds(cellRect.copy());
                cellInfo.copyTo(cellSpan);

                int cellIndexH = cellSpan.getX();
                int cellIndexV = cellSpan.getY();
                int spanH = cellSpan.getWidth();
                int spanV = cellSpan.getHeight();

                // Create line drop on cells
                LineFormat lineFormat = new LineFormat(table);
                // The line format is built once per border shape and then copied onto every cell
                // edge it covers, so each cell receives its own copy.
                LineFormatMapper.applyLineFormat(lineFormat, (byte) 2, false, borderRef);

                switch (borderRef.loadLineSpacing())
                {
                    // A horizontal line lies on the boundary above row cellIndexV. It becomes the
                    // bottom border of the row above and the top border of that row. At the
                    // table's top edge (V = 0) only the top border is set, and at the bottom edge
                    // (V = rowCount) only the bottom border is set.
                    case 1: // Horizontal line
                        while (spanH > 0)
                        {
                            if (cellIndexV > 0)
                            {
                                LineFormat linePrev = (LineFormat) table.get_Item(cellIndexH, cellIndexV - 1).getCellFormat().getBorderBottom();
                                linePrev.copyFrom(lineFormat);
                            }
                            if (cellIndexV < rowCount)
                            {
                                LineFormat lineNext = (LineFormat) table.get_Item(cellIndexH, cellIndexV).getCellFormat().getBorderTop();
                                lineNext.copyFrom(lineFormat);
                            }
                            cellIndexH++;
                            spanH--;
                        }
                        break;

                    // A vertical line lies on the boundary left of column cellIndexH. It becomes
                    // the right border of the column before it and the left border of that column.
                    // The outer edges guard against index -1 and against colCount.
                    case 2: // Vertical line
                        while (spanV > 0)
                        {
                            if (cellIndexH > 0)
                            {
                                LineFormat linePrev = (LineFormat) table.get_Item(cellIndexH - 1, cellIndexV).getCellFormat().getBorderRight();
                                linePrev.copyFrom(lineFormat);
                            }
                            if (cellIndexH < colCount)
                            {
                                LineFormat lineNext = (LineFormat) table.get_Item(cellIndexH, cellIndexV).getCellFormat().getBorderLeft();
                                lineNext.copyFrom(lineFormat);
                            }
                            cellIndexV++;
                            spanV--;
                        }
                        break;

                    // When exactly one of the horizontal and vertical flips is set, the line is
                    // treated as the up diagonal. The walk then starts at the last column of the
                    // span and steps leftward. Otherwise the down diagonal is set, starting from
                    // the first column and stepping right.
                    case 3: // One of the two diagonals
                        boolean reversedAx = container.getShapeRecord().isFlipH() != container.getShapeRecord().isFlipV();
                        int dx = 1;
                        if (reversedAx)
                        {
                            dx = -1;
                            cellIndexH += spanH - 1;
                        }
                        while (spanH > 0)
                        {
                            while (spanV > 0)
                            {
                                if (reversedAx)
                                {
                                    LineFormat diag = (LineFormat) table.get_Item(cellIndexH, cellIndexV).getCellFormat().getBorderDiagonalUp();
                                    diag.copyFrom(lineFormat);
                                }
                                else
                                {
                                    LineFormat diag = (LineFormat) table.get_Item(cellIndexH, cellIndexV).getCellFormat().getBorderDiagonalDown();
                                    diag.copyFrom(lineFormat);
                                }
                                cellIndexV++;
                                spanV--;
                            }
                            cellIndexH += dx;
                            spanH--;
                        }
                        break;

                    default:
                        // Any direction value other than 1, 2 or 3 aborts reading the table with a
                        // PptReadException.
                        throw new PptReadException("Unknown direction of table border!");
                }
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable. This runs on the normal
            // path and also when an exception is thrown.
            if (TypeHelper.isType(er, IDisposable.class))
            {
                ((IDisposable) er).dispose();
            }
        }
    }

    // Clears the fill of all undefined cell borders
    private static void clearUndefinedBorders(BookmarkRefField bookmarkRef)
    {
        // Only the four outer edges are checked. Diagonal borders are left untouched. Note that
        // get_Item takes the column index first and the row index second.
        Table table = bookmarkRef.getTable();

        for (int columnIndex = 0; columnIndex < bookmarkRef.getColumnCount(); columnIndex++)
        {
            for (int rowIndex = 0; rowIndex < bookmarkRef.getRowCount(); rowIndex++)
            {
                Cell cell = (Cell) table.get_Item(columnIndex, rowIndex);
                if (cell.getCellFormat().getBorderLeft().isFormatNotDefined())
                {
                    // Fill type 0 is applied to every edge that no border line defined.
                    cell.getCellFormat().getBorderLeft().getFillFormat().setFillType((byte) 0);
                }
                if (cell.getCellFormat().getBorderTop().isFormatNotDefined())
                {
                    cell.getCellFormat().getBorderTop().getFillFormat().setFillType((byte) 0);
                }
                if (cell.getCellFormat().getBorderRight().isFormatNotDefined())
                {
                    cell.getCellFormat().getBorderRight().getFillFormat().setFillType((byte) 0);
                }
                if (cell.getCellFormat().getBorderBottom().isFormatNotDefined())
                {
                    cell.getCellFormat().getBorderBottom().getFillFormat().setFillType((byte) 0);
                }
            }
        }
    }

    /**
     * Read cell information
     */
    private static void applyCellMerges(BookmarkRefField bookmarkRef)
    {
        // This pass runs after applyBorders, so the border values it copies below already hold the
        // lines that were read.
        Table table = bookmarkRef.getTable();

        // Read all cells
        Iterator er = bookmarkRef.getChildShapes().iterator();
        try
        {
            while (er.hasNext())
            {
                ShapeRecordReader shape = (ShapeRecordReader) er.next();

                // Only children whose handler is a CellShapeElement are treated as cells. Border
                // line shapes and other children are skipped.
                CellShapeElement cellRef = TypeHelper.asType(shape.getHandler(), CellShapeElement.class);
                if (cellRef == null)
                {
                    continue;
                }

                EscherContainer container = cellRef.getContainer();
                ShapeContext context = cellRef.getContext();

                // Try find corresponding cell(s) and apply formatting
                Rectangle2 biasedRect = cellRef.getAnchor().getBounds().copy();
                // The mapped rectangle gives the top-left cell of the shape in X and Y, and the
                // number of columns and rows it covers in width and height.
                Rectangle2 cellInfo = bookmarkRef.mapCellBounds(biasedRect).copy();

                Cell cell = (Cell) table.get_Item(cellInfo.getX(), cellInfo.getY());
                // The cell is linked to its shape handler before the fill is read.
                cellRef.setCell(cell);

                // Parse cell fill and line style
                FillFormatSerializer.readFill(cell.getCellFormat().getFillFormat(), cellRef);

                // Read the text frame only when the text holder allows it
                TextRunHolder textRunHolder = container.getTextHolder();
                // The text frame is converted and copied only when a text holder exists and its
                // flags report text. readCellFormat has to come after the copy, because it reads
                // the cell's text frame format.
                if (textRunHolder != null && textRunHolder.getFlags().hasText())
                {
                    SlideTextConverter.applyTextFrame(context);
                    ((TextFrame) cell.getTextFrame()).copyFrom((ITextFrame) context.getTextFrame2());

                    readCellFormat(cell);
                }

                // Update cell metadata
                cell.colSpan = (cellInfo.getWidth());
                // The spans are set directly from the mapped size, so a cell that is not merged
                // gets 1 and 1.
                cell.rowSpan = (cellInfo.getHeight());

                // A cell merged across columns takes its right border from the last cell in its
                // span. For example, X = 1 with width 3 copies from column 3 of the same row.
                if (cellInfo.getWidth() > 1)
                {
                    LineFormat borderRight = (LineFormat) cell.getCellFormat().getBorderRight();
                    LineFormat mergedRight = (LineFormat) table.get_Item(cellInfo.getX() + cellInfo.getWidth() - 1, cellInfo.getY()).getCellFormat().getBorderRight();
                    borderRight.copyFrom(mergedRight);
                }

                // A cell merged across rows takes its bottom border from the last row in its span,
                // in the same column as the top-left cell.
                if (cellInfo.getHeight() > 1)
                {
                    LineFormat borderBottom = (LineFormat) cell.getCellFormat().getBorderBottom();
                    LineFormat bottomBottom = (LineFormat) table.get_Item(cellInfo.getX(), cellInfo.getY() + cellInfo.getHeight() - 1).getCellFormat().getBorderBottom();
                    borderBottom.copyFrom(bottomBottom);
                }

                // The cell is marked clean once it has been fully populated from the records.
                cell.setDirty(false);
            }
        }
        finally
        {
            if (TypeHelper.isType(er, IDisposable.class))
            {
                ((IDisposable) er).dispose();
            }
        }
    }

    // Reads cell formatting information
    static void readCellFormat(Cell cell)
    {
        // This is the reverse of writeCellFormat. It copies margins and anchoring from the cell's
        // text frame format onto the cell.
        TextFrameFormat textFrameFormat = (TextFrameFormat) cell.getTextFrame().getTextFrameFormat();

        // Assign cell margin explicitly from text frame
        cell.setMargins(textFrameFormat.getMargins().combine(cell.getMargins().copy()).copy());

        // A value of -1 in the frame format means unset and is mapped to 0 on the cell. Center
        // text is true only when the stored value is 1.
        cell.setTextAnchorType(textFrameFormat.getAnchoringType() == -1 ? 0 : textFrameFormat.getAnchoringType());
        cell.setAnchorCenter(textFrameFormat.getCenterText() == 1);
        cell.setTextVerticalType(textFrameFormat.getTextVerticalType() == -1 ? 0 : textFrameFormat.getTextVerticalType());
    }

    /**
     * Writes table information
     */
    static void writeTable(BookmarkStartElement bookmarkStart)
    {
        // The table's container receives the group shape record, its anchor, the option records
        // and one child shape for each cell and border run.
        Table table = bookmarkStart.getTable();
        EscherContainer parentContainer = bookmarkStart.getContainer();

        // Update table primitive shape transform
        int x = TypeHelper.toInt(MathHelper.round(table.getX() * 8.0),14);
        int y = TypeHelper.toInt(MathHelper.round(table.getY() * 8.0),14);
        int width = TypeHelper.toInt(MathHelper.round(table.getWidth() * 8.0),14);
        int height = TypeHelper.toInt(MathHelper.round(table.getHeight() * 8.0),14);

        Rectangle2 rectangle = new Rectangle2(x, y, width, height);
        parentContainer.getAnchor().setBounds(rectangle);

        EscherShapeRecord shapeRecord = parentContainer.getShapeRecord();
        shapeRecord.setGroup(true);
        shapeRecord.setPatriarch(false);
        shapeRecord.setFlipH(table.getFrame().getFlipH() == 1);
        shapeRecord.setFlipV(table.getFrame().getFlipV() == 1);
        shapeRecord.setHaveAnchor(true);

        // Get and update primitive options
        PictureEffectRecord effectStyle = table.getSourceRecords().getPrimaryOptions();
        // Primary options kept from the source records take precedence and replace the container's
        // own options. Otherwise the container's existing record is updated in place.
        if (effectStyle == null)
        {
            effectStyle = parentContainer.getPrimaryOptions();
        }
        else
        {
            parentContainer.setPrimaryOptions(effectStyle);
        }

        ShapeLockConverter.extractLockSettings(table.getShapeLock(), effectStyle);

        // The boolean properties record is created and added only when it is missing, so any
        // existing record keeps its other bits.
        ShapeBooleanProperties shapeFlags = (ShapeBooleanProperties) effectStyle.getProperties().getProperty(959);
        if (shapeFlags == null)
        {
            shapeFlags = new ShapeBooleanProperties();
            effectStyle.getProperties().addProperty(shapeFlags);
        }
        shapeFlags.setPrint(true);
        shapeFlags.setHidden(table.getHidden());
        shapeFlags.setOneD(false);
        shapeFlags.setButton(false);
        shapeFlags.setOnDblClickNotify(false);

        // Rotation is written only when it is a number. The value is reduced modulo 360 and
        // shifted left by 16 bits, so a rotation of 450 becomes 90, which is stored as 5898240.
        if (!SingleUtils.isNaN(table.getRotation()))
        {
            // Rotation is stored as whole degrees in the high 16 bits
            ShapeOption option = new ShapeOption(4, ((TypeHelper.toUnsignedInt(table.getRotation(), 13) & 0xFFFFFFFFL) % 360 & 0xFFFFFFFFL) << 16 & 0xFFFFFFFFL);
            effectStyle.getProperties().setProperty(option);
        }

        // Table name
        ByteDataRecord tableName = new ByteDataRecord(896, table.getName());
        // The name is written into the same property number that buildShapeGeometry reads it back
        // from.
        effectStyle.getProperties().setProperty(tableName);

        // Assign additional new properties
        effectStyle.getProperties().setProperty(new ShapeOption(0x7F, 0x01000100));

        // Get table Op object for further properties access
        IntArrayRecord shapePrimitiveOp;
        IntArrayRecord tablePrimitiveOp;

        // These are two separate records. Flags are read from the source tertiary options, but
        // everything here is written to the container's tertiary options.
        shapePrimitiveOp = table.getSourceRecords().getTertiaryOptions();
        tablePrimitiveOp = parentContainer.getTertiaryOptions();

        // Assign table flags
        FlagWordRecord flagRecord = new FlagWordRecord();
        // An existing flag record from the source is reused, so its other flags carry over. In
        // both cases the table flag is set before the record is stored.
        if (shapePrimitiveOp != null && shapePrimitiveOp.getProperties().getProperty(927) != null)
        {
            flagRecord = (FlagWordRecord) shapePrimitiveOp.getProperties().getProperty(927);
        }
        flagRecord.setTableFlag(true);
        tablePrimitiveOp.getProperties().setProperty(flagRecord);

        // Row height array
        ElementTableRecord heightArray = new ElementTableRecord(928, table.getRows().size() & 0xFFFF, 4);
        // The array has one 4-byte element per row, matching the row array that buildShapeGeometry
        // reads back as minimum heights.
        tablePrimitiveOp.getProperties().setProperty(heightArray);

        for (int i = 0; i < table.getRows().size(); i++)
        {
            double minHeight = MathHelper.round(table.getRows().get_Item(i).getMinimalHeight() * 8.0);
            // Each minimum height is multiplied by 8 and rounded, so a height of 20.25 is stored
            // as 162.
            heightArray.setElement(i,TypeHelper.toLongChecked(minHeight,14));
        }

        // Assign table frame (bounds - aka location)
        RectangleRecord3 bounds = new RectangleRecord3();
        // The bounds record is added before the early return below, so even an empty table gets a
        // frame.
        parentContainer.getChildren().addItem(bounds);
        x = TypeHelper.toInt(MathHelper.round(table.getX() * 8.0),14);
        y = TypeHelper.toInt(MathHelper.round(table.getY() * 8.0),14);
        width = TypeHelper.toInt(MathHelper.round(table.getWidth() * 8.0),14);
        height = TypeHelper.toInt(MathHelper.round(table.getHeight() * 8.0),14);

        bounds.setX(x);
        bounds.setY(y);
        bounds.setHeight(height);
        bounds.setWidth(width);

        // Loop for all table cells
        if (table.getRows().size() < 1 || table.getColumns().size() < 1)
        {
            return;
        }

        // Update table layout
        table.getLayoutManager().update();

        // Build cell bounds array
        int colCount = table.getColumns().size();
        int rowCount = table.getRows().size();

        int[] xPos = new int[colCount + 1];
        int[] yPos = new int[rowCount + 1];

        // The edges are accumulated in model units and each one is rounded separately. That way
        // adjacent cells share exactly the same integer edge. For example, x = 10 with column
        // widths 20 and 30 gives xPos values of 80, 240 and 480.
        double off = table.getX();
        xPos[0] = TypeHelper.toInt(MathHelper.round(off * 8.0),14);
        for (int i = 0; i < colCount; i++)
        {
            off += table.columnCollection.getColumn(i).getWidth();
            xPos[i + 1] = TypeHelper.toInt(MathHelper.round(off * 8.0),14);
        }

        off = table.getY();
        yPos[0] = TypeHelper.toInt(MathHelper.round(off * 8.0),14);
        for (int i = 0; i < rowCount; i++)
        {
            off += table.rowCollection.getRow(i).getHeight();
            yPos[i + 1] = TypeHelper.toInt(MathHelper.round(off * 8.0),14);
        }

        // Export cell shapes
        Row rowPrev = null;
        Row row = null; // Current row
        for (int rowIndex = 0; rowIndex < table.getRows().size(); rowIndex++)
        {
            row = table.rowCollection.getRow(rowIndex);
            // The column index advances by the span of each cell, so every merged cell is written
            // once, from its top-left position.
            for (int columnIndex = 0; columnIndex < colCount; )
            {
                Cell cell = row.getCell(columnIndex);
                // A cell hidden by a merge is skipped by the column span of its main cell.
                if (cell.isHiddenByMerge())
                {
                    columnIndex += cell.getMainCell().getColSpan();
                    continue;
                }

                // The bounds reach the edge past the last spanned column and row. For example,
                // columnIndex 1 with colSpan 2 gets width xPos[3] - xPos[1].
                Rectangle2 cellBounds = new Rectangle2(
                        xPos[columnIndex],
                        yPos[rowIndex],
                        xPos[columnIndex + cell.getColSpan()] - xPos[columnIndex],
                        yPos[rowIndex + cell.getRowSpan()] - yPos[rowIndex]);

                CellContentPainter cellWriter = new CellContentPainter(cell, bookmarkStart);
                writeCellBorder(cellBounds.copy(), cellWriter);

                // Line properties are represented by primitive line shape, same as drawing separators
                if (!cell.getCellFormat().getBorderDiagonalDown().isFormatNotDefined())
                {
                    LineShape diagonalLine = new LineShape(cell.getCellFormat().getBorderDiagonalDown(), bookmarkStart);
                    writeBorderLine(cellBounds.copy(), diagonalLine);
                }

                if (!cell.getCellFormat().getBorderDiagonalUp().isFormatNotDefined())
                {
                    LineShape diagonalLine = new LineShape(cell.getCellFormat().getBorderDiagonalUp(), bookmarkStart);
                    EscherContainer diagLine = writeBorderLine(cellBounds.copy(), diagonalLine);
                    EscherShapeRecord diagShape = diagLine.getShapeRecord();
                    // The up diagonal uses the same bounds as the down diagonal, but is flipped
                    // vertically. This mirrors the flip test used when reading.
                    diagShape.setFlipV(true);
                }

                columnIndex += cell.getColSpan();
            }
        }

        // Write vertical separators
        int y0 = 0;
        // Each column boundary from 0 to colCount is walked down the rows. At the outer edges one
        // of the two neighbouring cells is null.
        for (int x0 = 0; x0 <= colCount; x0++)
        {
            ILineFormat lastLine = null;

            for (int y1 = 0; y1 < rowCount; y1++)
            {
                row = table.rowCollection.getRow(y1);
                Cell cell1 = null;
                Cell cell2 = null;

                if (x0 > 0)
                {
                    cell1 = row.getCell(x0 - 1);
                }
                if (x0 < colCount)
                {
                    cell2 = row.getCell(x0);
                }

                // The final argument selects vertical sharing between a left and right cell. The
                // horizontal pass below passes false instead.
                ILineFormat line = Table.getSharedBorder(cell1, cell2, true);
                // A run continues while the shared border equals the previous one. When it
                // changes, the previous run is written if it is defined, and a new run starts at
                // the top of the current row. For example, rows 0 and 1 sharing format A followed
                // by row 2 with format B give one A segment from yPos[0] to yPos[2].
                if ((line != null) ? !line.equals(lastLine) : lastLine != null)
                {
                    if (lastLine != null && !lastLine.isFormatNotDefined())
                    {
                        LineShape cellLine = new LineShape(lastLine, bookmarkStart);
                        writeBorderLine(new Rectangle2(xPos[x0], y0, 0, yPos[y1] - y0), cellLine);
                    }

                    lastLine = line;
                    y0 = yPos[y1];
                }
            }

            // The last open run on this boundary extends down to the bottom edge, yPos[rowCount].
            if (lastLine != null && lastLine.isFormatNotDefined() == false)
            {
                LineShape cellLine = new LineShape(lastLine, bookmarkStart);
                writeBorderLine(new Rectangle2(xPos[x0], y0, 0, yPos[rowCount] - y0), cellLine);
            }
        }

        // Write horizontal separators
        int x0_ = 0;
        // Each row boundary from 0 to rowCount is walked across the columns. At the top and bottom
        // edges one of the two rows is null, so its cells are passed as null.
        for (int y1 = 0; y1 <= rowCount; y1++)
        {
            ILineFormat lastLine = null;
            Row row1 = null;
            Row row2 = null;
            if (y1 > 0)
            {
                row1 = table.rowCollection.getRow(y1 - 1);
            }
            if (y1 < rowCount)
            {
                row2 = table.rowCollection.getRow(y1);
            }

            for (int x1 = 0; x1 < colCount; x1++)
            {
                Cell cell1 = null;
                Cell cell2 = null;
                if (row1 != null)
                {
                    cell1 = row1.getCell(x1);
                }
                if (row2 != null)
                {
                    cell2 = row2.getCell(x1);
                }

                ILineFormat line = Table.getSharedBorder(cell1, cell2, false);
                // This uses the same run-merging rule as the vertical pass. A run's start moves to
                // the left edge of the column where the format changes, and defined runs are
                // written as zero-height lines.
                if ((line != null) ? !line.equals(lastLine) : lastLine != null)
                {
                    if (lastLine != null && !lastLine.isFormatNotDefined())
                    {
                        LineShape cellLine = new LineShape(lastLine, bookmarkStart);
                        writeBorderLine(new Rectangle2(x0_, yPos[y1], xPos[x1] - x0_, 0), cellLine);
                    }

                    lastLine = line;
                    x0_ = xPos[x1];
                }
            }

            // The last open run on this row boundary extends right to xPos[colCount].
            if (lastLine != null && !lastLine.isFormatNotDefined())
            {
                LineShape cellLine = new LineShape(lastLine, bookmarkStart);
                writeBorderLine(new Rectangle2(x0_, yPos[y1], xPos[colCount] - x0_, 0), cellLine);
            }
        }
    }

    // Writes a table cell shape
    private static void writeCellBorder(Rectangle2 cellBounds, CellContentPainter cellWriter)
    {
        // findMainEffect supplies the cell whose fill, margins and text frame are written into
        // this shape.
        Cell cell = cellWriter.findMainEffect();

        EscherContainer shapeContainer = cellWriter.getContainer();
        EscherShapeRecord shapeRecord = shapeContainer.getShapeRecord();
        shapeRecord.setChild(true);
        shapeRecord.setHaveAnchor(true);
        shapeRecord.setHaveShapeType(true);
        // The cell is written as a child shape with an anchor, using shape type 1.
        shapeRecord.setShapeType(1);

        PictureEffectRecord effectStyle = cellWriter.getPrimaryOptions();
        cellWriter.getTertiaryOptions();

        FlagsRecord4 wordArtRecord = new FlagsRecord4();
        effectStyle.getProperties().addProperty(wordArtRecord);
        wordArtRecord.setFlag(true);

        // Shape boolean properties
        ShapeBooleanProperties shapeFlags;
        // The boolean properties record is reused if present, otherwise created. Cell shapes are
        // always written printable and not hidden.
        shapeFlags = (ShapeBooleanProperties) effectStyle.getProperties().getProperty(959);
        if (shapeFlags == null)
        {
            shapeFlags = new ShapeBooleanProperties();
            effectStyle.getProperties().addProperty(shapeFlags);
        }
        shapeFlags.setPrint(true);
        shapeFlags.setHidden(false);
        shapeFlags.setOneD(false);
        shapeFlags.setButton(false);
        shapeFlags.setOnDblClickNotify(false);

        // Write cell fill
        FillFormatSerializer.writeFill(cell.getCellFormat().getFillFormat(), cellWriter);

        // Write cell margins to text frame
        writeCellFormat(cell);

        // Write text frame properties
        SlideTextConverter.writeFrameProperties(cell.getTextFrame().getTextFrameFormat(), cellWriter);

        // Create and set bounds
        ChildAnchor anchor = new ChildAnchor();
        shapeContainer.getChildren().addItem(anchor);
        // A copy of the bounds is stored, so the caller's rectangle is not shared with the anchor.
        anchor.setBounds(cellBounds.copy());

        // Write cell text frame
        cellWriter.writeTextFrame(cell.getTextFrame(), 7);
        // finish is called only after the anchor and text frame have been added.
        cellWriter.finish();
    }

    // Writes table or column cell format
    static void writeCellFormat(Cell cell)
    {
        TextFrameFormat textFrameFormat = (TextFrameFormat) cell.getTextFrame().getTextFrameFormat();

        // Assign text frame margins explicitly from cell
        textFrameFormat.setMargins(cell.getMargins().combine(textFrameFormat.getMargins().copy()).copy());

        // On the cell, 0 means unset and is written as -1. Center text is written as 1 or -1,
        // never 0.
        textFrameFormat.setAnchoringType(cell.getTextAnchorType() == 0 ? (byte) -1 : cell.getTextAnchorType());
        textFrameFormat.setCenterText(cell.getAnchorCenter() ? (byte) 1 : (byte) -1);
        textFrameFormat.setTextVerticalType(cell.getTextVerticalType() == 0 ? (byte) -1 : cell.getTextVerticalType());
    }

    // Writes LineShape object (used for table borders)
    private static EscherContainer writeBorderLine(Rectangle2 cellBounds, LineShape borderLine)
    {
        // The shape's primary options receive the same added record and boolean flags as a cell
        // shape, before the line format is written.
        EscherContainer container = borderLine.getContainer();
        PictureEffectRecord effectStyle = container.getPrimaryOptions();
        container.getTertiaryOptions();

        FlagsRecord4 wordArtRecord = new FlagsRecord4();
        effectStyle.getProperties().addProperty(wordArtRecord);
        wordArtRecord.setFlag(true);

        // Shape boolean properties
        ShapeBooleanProperties shapeFlags;
        shapeFlags = (ShapeBooleanProperties) effectStyle.getProperties().getProperty(959);
        if (shapeFlags == null)
        {
            shapeFlags = new ShapeBooleanProperties();
            effectStyle.getProperties().addProperty(shapeFlags);
        }
        shapeFlags.setPrint(true);
        shapeFlags.setHidden(false);
        shapeFlags.setOneD(false);
        shapeFlags.setButton(false);
        shapeFlags.setOnDblClickNotify(false);

        // Apply line formatting
        LineFormatMapper.writeLineFormat(borderLine.getLineFormat(), container, (byte) 2, borderLine.findMainEffect().getParent().getStyleSource());

        ShapeOption options;
        options = new ShapeOption(0xBF, 393216);

        options = new ShapeOption(0x017F, 0x10000);

        options = new ShapeOption(0x01BF, 0x100000);

        // Create and set bounds
        ChildAnchor anchor = new ChildAnchor();
        container.getChildren().addItem(anchor);
        // A zero width or zero height in the bounds gives a vertical or horizontal separator.
        // Cell-sized bounds give a diagonal.
        anchor.setBounds(cellBounds.copy());

        borderLine.finish();

        // The container is returned so the caller can still adjust its shape record, as the up
        // diagonal does with FlipV.
        return container;
    }
}
