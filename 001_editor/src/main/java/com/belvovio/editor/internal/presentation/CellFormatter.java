/*
 * Converts table cells in both directions between a cell model and a TableCell3 markup element.
 * applyCellFormat reads the markup into the cell. It fills the cell's text frame from the text
 * body. When cell properties exist, it also copies six borders, the fill, margins, text direction,
 * anchor and style values onto the cell. applyCellDelegates writes the other way, into a
 * TableCell3 taken from a provider: the text frame, border and fill mappers get delegates that add
 * the matching child element only when invoked, and plain values and span data are copied
 * directly. Both methods cast the ICell to Cell and work on the ShapeStyle3 returned by ky().
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TableCell3;
import com.belvovio.editor.internal.markup.elements.TableCellProperties;
import com.belvovio.editor.internal.markup.elements.TextBody;

class CellFormatter {

    /**
     * Precondition: source must be a Cell, since it is cast without a check, so any other ICell
     * raises ClassCastException. The text frame is filled and set to wrap even when the target has
     * no TableCellProperties; only the border-to-style block depends on them.
     */
    public static void applyCellFormat(ICell source, TableCell3 target, int idx, int offset, int factor, int binomial, PresentationContext3 context) {
        // A null target leaves the cell untouched, because nothing is read or written.
        if (target == null) {
            return;
        }
        Cell pptCell = (Cell) source;
        ShapeStyle3 style = ((Cell) source).ky();
        // The text body is applied before the wrap flag is set, so the wrap value 1 is written
        // over any value the frame format held after the conversion.
        TextFrameConverter.applyTextFrame(source.getTextFrame(), target.getTextBody(), context);
        source.getTextFrame().getTextFrameFormat().setWrapText((byte) 1);

        TableCellProperties cellProps = target.getTableCellProperties();
        // Without cell properties, the borders, fill, margins, anchor and style values keep their
        // current cell values.
        if (cellProps != null) {

            ((CellFormat) pptCell.getCellFormat()).ky();

            // Each border of the cell format is filled from its markup counterpart, in the order
            // left, top, both diagonals, right, bottom. The diagonal-down border maps to
            // top-left-to-bottom-right, and diagonal-up maps to bottom-left-to-top-right.
            LineFormatMapper2.fillLineFormat(pptCell.getCellFormat().getBorderLeft(), cellProps.getLeftBorder());
            LineFormatMapper2.fillLineFormat(pptCell.getCellFormat().getBorderTop(), cellProps.getTopBorder());
            LineFormatMapper2.fillLineFormat(pptCell.getCellFormat().getBorderDiagonalDown(), cellProps.getTopLeftToBottomRightBorder());
            LineFormatMapper2.fillLineFormat(pptCell.getCellFormat().getBorderDiagonalUp(), cellProps.getBottomLeftToTopRightBorder());
            LineFormatMapper2.fillLineFormat(pptCell.getCellFormat().getBorderRight(), cellProps.getRightBorder());
            LineFormatMapper2.fillLineFormat(pptCell.getCellFormat().getBorderBottom(), cellProps.getBottomBorder());

            FillFormatHelper.applyFill(pptCell.getCellFormat().getFillFormat(), cellProps.getFillProperties(), context);
            source.setMarginLeft(cellProps.getMarginLeft());
            source.setMarginRight(cellProps.getMarginRight());
            source.setMarginTop(cellProps.getMarginTop());
            source.setMarginBottom(cellProps.getMarginBottom());
            // A markup value of -1 is mapped to 0 for both text vertical type and anchor. For
            // example, an anchor of -1 becomes 0 while 3 stays 3, and any other value passes
            // through unchanged.
            source.setTextVerticalType(cellProps.getVertical() == -1 ? (byte) 0 : cellProps.getVertical());
            source.setTextAnchorType(cellProps.getAnchor() == -1 ? (byte) 0 : cellProps.getAnchor());
            source.setAnchorCenter(cellProps.getAnchorCenter());
            // Horizontal overflow, 3D settings and the extension list go to the shape style rather
            // than the cell; setLine receives the properties' extension list.
            style.setKind(cellProps.getHorzOverflow());
            style.copyFrom(cellProps.getCell3D());
            style.setLine(cellProps.getExtensionList());

            ((CellFormat) pptCell.getCellFormat()).dz();
        }
        // This runs after the properties block so the frame format picks up the vertical type just
        // set from the markup; with no cell properties it re-applies the cell's existing value.
        source.getTextFrame().getTextFrameFormat().setTextVerticalType(source.getTextVerticalType());

        // The cell element's own extension list is stored last through setFill, separately from
        // the properties' extension list stored via setLine above.
        style.setFill(target.getExtensionList());
    }

    /**
     * Precondition: source must be a Cell. The reads in applyCellFormat have counterparts here;
     * for example, getKind goes to setHorzOverflow and getLine goes to setExtensionList.
     */
    public static void applyCellDelegates(ICell source, NoArgDelegate<TableCell3> cellProvider, PptxMediaContext context) {
        // The provider is invoked once, up front, so the cell element exists even if nothing else
        // gets written; every delegate below then shares this tableCell.
        TableCell3 tableCell = cellProvider.invoke();
        Cell pptCell = (Cell) source;
        ShapeStyle3 style = pptCell.ky();
        {
            // The delegate adds the text body only when writeTextFrame invokes it. Its id joins
            // the identity hash of tableCell with a fixed suffix, so ids differ between cell
            // elements.
            TextFrameConverter.writeTextFrame(source.getTextFrame(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(tableCell) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellElementData.AddTxBody()";
                }

                public TextBody getBody() {
                    return tableCell.addTextBody();
                }

                @Override
                public Object invoke() {
                    return getBody();
                }
            }, context);
        }

        // mergeTarget is set only when xb() is true; it then supplies the span values below
        // instead of the cell's own.
        Cell mergeTarget = pptCell.xb() ? pptCell.v6() : null;
        // Unlike the borders, the properties element is added eagerly, because margins, anchor and
        // style values are always written into it.
        final TableCellProperties cellProps = tableCell.addTableCellProperties();
        // Each border delegate adds its line element to cellProps only when the mapper invokes it,
        // so a border the mapper never asks for leaves no element. The ids combine the identity
        // hash of cellProps with a per-border suffix.
        LineFormatMapper2.fillLineFormatLazy(pptCell.getCellFormat().getBorderLeft(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(cellProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnL()";
            }

            public LineProperties getBorder() {
                return cellProps.addLeftBorder();
            }

            @Override
            public Object invoke() {
                return getBorder();
            }
        });

        LineFormatMapper2.fillLineFormatLazy(pptCell.getCellFormat().getBorderRight(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(cellProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnR()";
            }

            public LineProperties getBorder() {
                return cellProps.addRightBorder();
            }

            @Override
            public Object invoke() {
                return getBorder();
            }
        });

        LineFormatMapper2.fillLineFormatLazy(pptCell.getCellFormat().getBorderTop(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(cellProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnT()";
            }

            public LineProperties getBorder() {
                return cellProps.addTopBorder();
            }

            @Override
            public Object invoke() {
                return getBorder();
            }
        });

        LineFormatMapper2.fillLineFormatLazy(pptCell.getCellFormat().getBorderBottom(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(cellProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnB()";
            }

            public LineProperties getBorder() {
                return cellProps.addBottomBorder();
            }

            @Override
            public Object invoke() {
                return getBorder();
            }
        });

        LineFormatMapper2.fillLineFormatLazy(pptCell.getCellFormat().getBorderDiagonalDown(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(cellProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnTlToBr()";
            }

            public LineProperties getBorder() {
                return cellProps.addTopLeftToBottomRightBorder();
            }

            @Override
            public Object invoke() {
                return getBorder();
            }
        });

        LineFormatMapper2.fillLineFormatLazy(pptCell.getCellFormat().getBorderDiagonalUp(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(cellProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnBlToTr()";
            }

            public LineProperties getBorder() {
                return cellProps.addBottomLeftToTopRightBorder();
            }

            @Override
            public Object invoke() {
                return getBorder();
            }
        });

        // The fill factory passes the requested element name to addFillProperties, so the mapper
        // decides which fill element is created.
        FillFormatHelper.writeFill(pptCell.getCellFormat().getFillFormat(), new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(cellProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddFillProperties(System.String)";
            }

            @Override
            public NamedObject create(String name) {
                return cellProps.addFillProperties(name);
            }
        }, context);

        // These plain values mirror the reads in applyCellFormat, but -1 is not restored: a
        // vertical type or anchor of 0 is written as 0.
        cellProps.setMarginLeft(source.getMarginLeft());
        cellProps.setMarginRight(source.getMarginRight());
        cellProps.setMarginTop(source.getMarginTop());
        cellProps.setMarginBottom(source.getMarginBottom());
        cellProps.setVertical(source.getTextVerticalType());
        cellProps.setAnchor(source.getTextAnchorType());
        cellProps.setAnchorCenter(source.getAnchorCenter());
        cellProps.setHorzOverflow(style.getKind());
        cellProps.setCell3D(style.getFormat());
        cellProps.setExtensionList(style.getLine());

        // With a mergeTarget, each axis is decided separately by comparing eb() values. Differing
        // dz().eb() sets HMerge, while equal values copy mergeTarget's column span into GridSpan;
        // po().eb() does the same for VMerge and RowSpan. For example, equal dz().eb() with a
        // colSpan of 3 gives GridSpan 3, while differing po().eb() sets VMerge and writes no
        // RowSpan.
        if (mergeTarget != null) {
            if (mergeTarget.dz().eb() != pptCell.dz().eb()) {
                tableCell.setHMerge(true);
            } else {
                tableCell.setGridSpan(mergeTarget.getColSpan());
            }

            if (mergeTarget.po().eb() != pptCell.po().eb()) {
                tableCell.setVMerge(true);
            } else {
                tableCell.setRowSpan(mergeTarget.getRowSpan());
            }
        } else {
            // Without a mergeTarget, the cell's own column and row spans are written.
            tableCell.setGridSpan(source.getColSpan());
            tableCell.setRowSpan(source.getRowSpan());
        }

        // The style's fill value becomes the cell element's extension list, the counterpart of
        // setFill in applyCellFormat.
        tableCell.setExtensionList(style.getFill());
    }
}
