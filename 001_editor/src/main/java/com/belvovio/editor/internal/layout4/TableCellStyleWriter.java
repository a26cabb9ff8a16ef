/*
 * Writes the ODF style:table-cell-properties element for one cell. writeCellStyle creates a fresh
 * EmptyTmNode in cellProperties and runs applyCellAttributes over the cell's own attributes, then
 * over its owner's attributes when there is an owner. Each pass lets the node take the keys it
 * knows, handles the others by key, computes the alignment, and fills missing borders and paddings
 * from the table. The element then receives the background, vertical alignment, paddings and
 * borders for each side, the writing mode (except under strict ODF 1.1) and the wrap option.
 * cellProperties is per-call state shared by the private methods, so one instance writes one cell
 * at a time.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TableCellStyleWriter {
    
    /**
     * Provides the XML writer, the save options, warnings, measurement formatting and border
     * output.
     */
    private OdtExportVisitor context;
    
    // Cell properties collected for the cell being written
    private EmptyTmNode cellProperties;

    TableCellStyleWriter(OdtExportVisitor context) {
        
        this.context = context;
    }

    // Collects the cell formatting and writes the style:table-cell-properties element
    final void writeCellStyle(Cell cell) {
        
        OdfXmlWriter writer = this.context.getXmlWriter();
        
        EmptyTmNode tmNode = new EmptyTmNode();
        // A fresh node for each call keeps values from the previous cell from carrying over.
        this.cellProperties = tmNode;
        this.applyCellAttributes(cell, cell.getAttrs());
        
        // The owner is read from the node after the first pass. The second pass reruns the whole
        // method, so its alignment, computed only from the owner's 3050/3060 values (0 when
        // absent), replaces the first result.
        Node owner = this.cellProperties.getOwner();
        boolean hasOwner = owner != null;
        if (hasOwner) {
            
            Node ownerNode = this.cellProperties.getOwner();
            // The owner's attributes must be a CellAttrCollection, or the cast throws
            // ClassCastException.
            CellAttrCollection ownerAttrs = (CellAttrCollection) ownerNode.getAttributes();
            this.applyCellAttributes(cell, ownerAttrs);
        }
        
        String tableCellProperties = "style:table-cell-properties";
        writer.beginElement(tableCellProperties);
        
        String attributeName = "fo:background-color";
        String backgroundColor = this.cellProperties.getBackgroundColor();
        writer.writeAttribute(attributeName, backgroundColor);
        
        attributeName = "style:vertical-align";
        String verticalAlignment = this.cellProperties.getVerticalAlignment();
        writer.writeAttribute(attributeName, verticalAlignment);
        
        // Paddings and borders are written inside the element after the alignment and before the
        // writing mode.
        this.writeBorders();
        
        SaveOptions saveOptions = this.context.getSaveOptions();
        boolean isStrictSchema = saveOptions.isStrictSchema11();
        // Under strict ODF 1.1 no writing-mode or glyph-orientation attribute is written.
        if (!isStrictSchema) {
            
            String writingMode = this.cellProperties.getWritingMode();
            String tbLrV = "tb-lr-v";
            boolean isTbLrV = tbLrV.equals(writingMode);
            // The mode "tb-lr-v" is expressed as glyph-orientation-vertical "0" instead of a
            // writing-mode value.
            if (isTbLrV) {
                
                attributeName = "style:glyph-orientation-vertical";
                writer.writeAttribute(attributeName, "0");
            } else {
                
                attributeName = "style:writing-mode";
                writingMode = this.cellProperties.getWritingMode();
                writer.writeAttribute(attributeName, writingMode);
            }
        }
        
        attributeName = "fo:wrap-option";
        CellAttrCollection attrs = cell.getAttrs();
        // Key 3180 must hold a Boolean, or the cast or the unboxing fails. true writes "wrap" and
        // false writes "no-wrap".
        Object value = attrs.getValue(3180);
        boolean wrap = ((Boolean) value).booleanValue();
        String wrapOption = wrap ? "wrap" : "no-wrap";
        writer.writeAttribute(attributeName, wrapOption);
        
        writer.endElement(tableCellProperties);
    }

    // Applies the cell attributes not handled by the cell properties themselves
    private void applyCellAttributes(Cell cell, CellAttrCollection attrs) {
        
        int i = 0;
        // Both values start at 0 on each pass, so computeAlignment sees 0 for a key this
        // collection lacks.
        int verticalAlignmentValue = 0;
        int marginValue = 0;
        while (i < attrs.getCount()) {
            
            int key = attrs.keyAt(i);
            Object value = attrs.valueAt(i);
            // Keys the node applies itself are done; the switch only sees the rejected ones.
            boolean applied = this.cellProperties.applyAttr(key, value);
            if (!applied) {
                
                switch (key) {
                    
                    case 3020:
                    case 3150:
                    case 3160:
                    case 3190:
                    case 3200:
                    case 3210:
                    case 3220:
                    case 3900:
                        
                        // These keys are not exported; each only produces a warning for the "cell"
                        // context.
                        this.context.warnFormattingModifier(key, "cell", true, false);
                        break;
                    case 3050:
                        
                        // The raw value is both converted for the node and kept for the alignment
                        // computation after the loop.
                        int verticalAlign = (Integer) value;
                        this.cellProperties.setVerticalAlignment(EnumConverter.toVerticalAlign(verticalAlign));
                        verticalAlignmentValue = (Integer) value;
                        break;
                    case 3060:
                        
                        // Key 3060 is only remembered for computeAlignment; nothing is set here.
                        marginValue = (Integer) value;
                        break;
                    // The padding keys take their numbers from the collection's margin getters,
                    // not from the entry value.
                    case 3070:
                        
                        int topMargin = attrs.getTopMargin();
                        this.cellProperties.setTopPadding(topMargin);
                        break;
                    case 3080:
                        
                        int leftMargin = attrs.getLeftMargin();
                        this.cellProperties.setBottomPadding(leftMargin);
                        break;
                    case 3090:
                        
                        int bottomValue = attrs.getBottomMargin();
                        this.cellProperties.setRightPadding(bottomValue);
                        break;
                    case 3100:
                        
                        int rightValue = attrs.getRightMargin();
                        this.cellProperties.setLeftPadding(rightValue);
                        break;
                    case 3170:
                        
                        // Shading is turned into a color string that later becomes
                        // fo:background-color.
                        Shading data = (Shading) value;
                        String shadingColor = OdfValueUtils.getShadingColor(data);
                        this.cellProperties.setBackgroundColor(shadingColor);
                        break;
                    case 10010:
                        
                        // The value must be RevisionProperties for this cast.
                        this.cellProperties.setRevisionContext((RevisionProperties) value);
                        break;
                    default:
                        
                        break;
                }
            }
            
            i += 1;
        }
        
        // The cell must have a first paragraph with a paragraph format, since its alignment is
        // always read here.
        int alignmentValue = EnumConverter.computeAlignment(marginValue, verticalAlignmentValue,
                cell.getFirstParagraph().getParagraphFormat().getAlignment());
        this.cellProperties.setAlignment(alignmentValue);
        
        // Borders and then default paddings are filled after the attribute loop, so they only fill
        // what the attributes left unset.
        this.writeCellBorderSpacing(cell);
        this.fillDefaultMargins(cell);
    }

    // Takes missing cell borders from the table's outer or inside borders
    private void writeCellBorderSpacing(Cell cell) {
        
        // Each side whose cell border counts as none takes a table border instead: outer borders
        // at the table's edge, inside borders elsewhere. Example: a cell in a middle row and a
        // middle column gets the inside horizontal border at top and bottom and the inside
        // vertical border at left and right. The codes pair with the sides: 3110 top, 3130 bottom,
        // 3120 left, 3140 right.
        Row parentRow = cell.getParentRow();
        TableProperties tableProps = parentRow.getTableAttributes();
        CellAttrCollection attrs = cell.getAttrs();
        CellBorders borders = this.cellProperties.getBorders();
        
        // The test reads the cell's own attribute border, not the node's current borders.
        Border borderTable = attrs.getTopBorder();
        boolean isNoBorder = CellBorders.isNoBorder(borderTable);
        if (isNoBorder) {
            
            boolean firstRow = parentRow.isFirstRow();
            
            if (firstRow) {
                
                Border tableTop = tableProps.getTopBorder();
                borders.setBorderBySprm(3110, tableTop);
                
            } else {
                
                Border tableInside = tableProps.getInsideHorizontalBorder();
                borders.setBorderBySprm(3110, tableInside);
            }
        }
        
        Border bottomBorder = attrs.getBottomBorder();
        boolean isNoBottom = CellBorders.isNoBorder(bottomBorder);
        if (isNoBottom) {
            
            boolean lastRow = parentRow.isLastRow();
            
            if (lastRow) {
                
                Border tableBottom = tableProps.getBottomBorder();
                borders.setBorderBySprm(3130, tableBottom);
                
            } else {
                
                Border tableInside = tableProps.getInsideHorizontalBorder();
                borders.setBorderBySprm(3130, tableInside);
            }
        }
        
        Border leftBorder = attrs.getLeftBorder();
        boolean isNoLeft = CellBorders.isNoBorder(leftBorder);
        if (isNoLeft) {
            
            boolean firstCell = cell.isFirstCell();
            
            if (firstCell) {
                
                Border tableLeft = tableProps.getLeftBorder();
                borders.setBorderBySprm(3120, tableLeft);
                
            } else {
                
                Border tableInside = tableProps.getInsideVerticalBorder();
                borders.setBorderBySprm(3120, tableInside);
            }
        }
        
        Border rightBorder = attrs.getRightBorder();
        boolean isNoRight = CellBorders.isNoBorder(rightBorder);
        if (isNoRight) {
            
            boolean lastCell = cell.isLastCell();
            
            if (lastCell) {
                
                Border tableRight = tableProps.getRightBorder();
                borders.setBorderBySprm(3140, tableRight);
                
            } else {
                
                Border tableInside = tableProps.getInsideVerticalBorder();
                borders.setBorderBySprm(3140, tableInside);
            }
        }
    }

    // Takes unset cell paddings from the table settings
    private void fillDefaultMargins(Cell cell) {
        
        Row parentRow = cell.getParentRow();
        TableProperties tableProps = parentRow.getTableAttributes();
        
        int topPadding = this.cellProperties.getTopPadding();
        // Integer.MIN_VALUE marks an unset padding; an explicit 0 is kept and only fails the later
        // positive check when writing.
        boolean needsTopDefault = topPadding == Integer.MIN_VALUE;
        if (needsTopDefault) {
            
            topPadding = tableProps.getCellSpacingTop();
            this.cellProperties.setTopPadding(topPadding);
        }
        
        int bottomPadding = this.cellProperties.getBottomPadding();
        boolean needsBottomDefault = bottomPadding == Integer.MIN_VALUE;
        if (needsBottomDefault) {
            
            bottomPadding = tableProps.getCellSpacingBottom();
            this.cellProperties.setBottomPadding(bottomPadding);
        }
        
        int rightPadding = this.cellProperties.getRightPadding();
        boolean needsRightDefault = rightPadding == Integer.MIN_VALUE;
        if (needsRightDefault) {
            
            // Right and left defaults come from the table indents, while top and bottom come from
            // the cell spacing values.
            rightPadding = tableProps.getIndent();
            this.cellProperties.setRightPadding(rightPadding);
        }
        
        int leftPadding = this.cellProperties.getLeftPadding();
        boolean needsLeftDefault = leftPadding == Integer.MIN_VALUE;
        if (needsLeftDefault) {
            
            leftPadding = tableProps.getLeftIndent();
            this.cellProperties.setLeftPadding(leftPadding);
        }
    }

    /**
     * Each side writes its padding before its border, in the order top, bottom, left, right.
     */
    private void writeBorders() {
        
        String top = "top";
        this.writePadding(top);
        this.writeBorder(top);
        
        String bottom = "bottom";
        this.writePadding(bottom);
        this.writeBorder(bottom);
        
        String left = "left";
        this.writePadding(left);
        this.writeBorder(left);
        
        String right = "right";
        this.writePadding(right);
        this.writeBorder(right);
    }

    // Writes the border of one side if it is visible
    private void writeBorder(String side) {
        
        CellBorders borders = this.cellProperties.getBorders();
        Border border = borders.getBorderBySide(side);
        // A side whose border is not visible writes no border attributes.
        boolean visible = CellBorders.isVisibleBorder(border);
        if (!visible) {
            
            return;
        }
        
        CellBorders borders2 = this.cellProperties.getBorders();
        this.context.writeBorder(borders2, side);
        // Both calls take the whole borders object plus the side name.
        this.context.writeDoubleBorderWidth(borders2, side);
    }

    // Writes the padding of one side if it is positive
    private void writePadding(String side) {
        
        int padding = this.cellProperties.getPaddingForSide(side);
        int zero = 0;
        // Zero, negative and leftover MIN_VALUE paddings are skipped. Example: 144 on "top" writes
        // fo:padding-top with the context's formatted measurement.
        boolean hasPadding = padding > zero;
        if (!hasPadding) {
            
            return;
        }
        
        OdfXmlWriter writer = this.context.getXmlWriter();
        String attributeName = StringFormatter.format("fo:padding-{0}", side);
        String measurement = this.context.formatMeasurement(padding);
        writer.writeAttribute(attributeName, measurement);
    }
}
