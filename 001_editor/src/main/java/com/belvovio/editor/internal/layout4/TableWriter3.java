/*
 * Writes a table's properties as WordprocessingML. At table level this is w:tblPr; otherwise it is
 * row-level w:tblPrEx and w:trPr. The properties are deep-copied without revision attributes and
 * wrapped in CellProperties, whose counts decide which elements appear. A separate revision table,
 * built from revision attributes or insert/delete marks, is passed down so each element can emit
 * its tracked-change child. That child is written by rebuilding CellProperties from the revision
 * table and calling the same writer with a null revision, so change elements never nest.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TableWriter3
{

    /**
     * writeRevisionElement switches on positions in this table, so the order must match its cases.
     */
    private static final KeywordTable REVISION_TAGS = new KeywordTable("w:tblPrChange", "w:tblPrExChange",
        "w:trPrChange");

    /**
     * A null table writes nothing. Open mode also suppresses w:tblPrEx and the fixed layout
     * element, and it changes how tblLook is handled.
     */
    static void writeTable(TableProperties table, boolean isTableLevel, boolean isOpenMode, ExportContext2 wordWriter)
        throws Exception
    {
        if (table == null)
        {
            return;
        }

        OpenXmlElementWriter writer = wordWriter.getResourceTable();
        CellProperties cellProps = new CellProperties(copyTable(table), isOpenMode, wordWriter);
        TableProperties tableRevision = extractRevisionTable(table);
        if (tableRevision != null)
        {
            // autoFit is a Boolean; a null value is treated like false here, and a true value
            // carries over to the revision copy.
            if (cellProps.autoFit != null && cellProps.autoFit)
            {
                tableRevision.setAllowAutoFit(true);
            }
        }

        if (isTableLevel)
        {
            writeTblPr(cellProps, tableRevision, writer, isOpenMode, wordWriter, true);
        }
        else
        {
            // In the modern format the row attributes go on first, before any child element is
            // started.
            if (cellProps.modernFormat)
            {
                writer.writeAttribute("w:rsidR", cellProps.rsidR);
                writer.writeAttribute("w:rsidTr", cellProps.rsidTr);
            }

            writeTblPrEx(cellProps, tableRevision, writer, isOpenMode, wordWriter, true);
            writeTrPr(cellProps, tableRevision, writer, isOpenMode, wordWriter, true);
        }
    }

    /**
     * A deep clone is used so that clearing revision attributes leaves the caller's table
     * untouched.
     */
    private static TableProperties copyTable(TableProperties baseTable)
    {
        TableProperties copy = (TableProperties) baseTable.deepClone();
        copy.clearRevisionAttrs();
        return copy;
    }

    /**
     * With revision attributes, this returns a clone that takes in the cleaned copy's missing
     * entries and drops key 10010, or null if nothing is left. With only insert or delete marks,
     * it returns the source table itself; otherwise it returns null.
     */
    private static TableProperties extractRevisionTable(TableProperties baseTable)
    {
        if (baseTable.hasRevisionAttrs())
        {
            WordAttrCollection collection = (WordAttrCollection) baseTable.deepClone();

            collection.addIfAbsent(copyTable(baseTable));
            collection.remove(10010);

            if (collection.getCount() > 0)
            {
                // The revision context is carried over because writeFormattedPart later reads it
                // from this table.
                collection.setRevisionContext(baseTable.getRevisionContext());
                return (TableProperties) collection;
            }
        }
        else if (baseTable.hasDeleteRevision() || baseTable.hasInsertRevision())
        {
            return baseTable;
        }

        return null;
    }

    /**
     * When isStartTag is false, only the children are written; revision writing passes
     * wordWriter.isExportable() for this flag.
     */
    private static void writeTblPr(CellProperties cellProps, TableProperties baseTable, OpenXmlElementWriter writer,
        boolean isOpenMode, ExportContext2 wordWriter, boolean isStartTag) throws Exception
    {
        if (isStartTag)
        {
            writer.writeStartElement("w:tblPr");
        }

        writeTblStyleProperties(cellProps, writer, wordWriter);
        // Style, caption and floating-position values are always offered to the writer; the layout
        // block needs a positive flagCount.
        if (cellProps.flagCount > 0)
        {
            writeTblProperties(cellProps, writer, isOpenMode);
        }

        // The change element sits inside tblPr, after the current properties.
        writeRevisionElement("w:tblPrChange", baseTable, writer, isOpenMode, wordWriter, wordWriter.isExportable());
        if (isStartTag)
        {
            writer.writeEndElement();
        }
    }

    private static void writeTrPr(CellProperties cellProps, TableProperties baseTable, OpenXmlElementWriter writer,
        boolean isOpenMode, ExportContext2 wordWriter, boolean isStartTag) throws Exception
    {
        // trPr is also written when the revision table has an insert or delete mark, so a tracked
        // row change is recorded even without other row formatting.
        if (cellProps.propertyCount > 0 ||
            (baseTable != null && (baseTable.hasDeleteRevision() || baseTable.hasInsertRevision())))
        {
            // With compliance 2, measures and widths are written in the OX form.
            boolean OX = wordWriter.getCompliance() == 2;
            if (isStartTag)
            {
                writer.writeStartElement("w:trPr");
            }

            writer.writeStringValue("w:divId", cellProps.caption);
            // cellSpacing feeds w:gridBefore and is skipped only at zero; rowSpan feeds
            // w:gridAfter and is skipped unless positive.
            if (cellProps.cellSpacing != 0)
            {
                writer.writeStringValue("w:gridBefore", NumberFormatter.formatNumber(cellProps.cellSpacing));
            }

            if (cellProps.rowSpan > 0)
            {
                writer.writeStringValue("w:gridAfter", NumberFormatter.formatNumber(cellProps.rowSpan));
            }

            if (cellProps.wBefore > 0)
            {
                writer.writeMeasure("w:wBefore", cellProps.wBefore, OX);
            }

            if (cellProps.wAfter > 0)
            {
                writer.writeMeasure("w:wAfter", cellProps.wAfter, OX);
            }

            if (cellProps.hidden)
            {
                writer.writeEmptyElement("w:hidden");
            }

            if (cellProps.cantSplit != null)
            {
                if (cellProps.cantSplit)
                {
                    writer.writeIntValue("w:cantSplit", 0);
                }
                else
                {
                    writer.writeEmptyElement("w:cantSplit");
                }
            }

            // The old format spells the rule attribute w:h-rule; the modern format uses w:hRule.
            writer.writeElementWithAttributes("w:trHeight", cellProps.modernFormat ? "w:hRule" : "w:h-rule",
                cellProps.trHeight, "w:val", cellProps.trHeightVal);

            if (cellProps.tblHeader != null)
            {
                if (cellProps.tblHeader)
                {
                    writer.writeEmptyElement("w:tblHeader");
                }
                else
                {
                    writer.writeIntValue("w:tblHeader", 0);
                }
            }

            writer.writePreferredWidth("w:tblCellSpacing", cellProps.cellSpacingValue, OX);
            writer.writeStringValue("w:jc", cellProps.justification);
            // The trPrChange child comes before the deletion and insertion marks; each mark is
            // opened with its revision and the page count, then closed by writeEmptyPart.
            writeRevisionElement("w:trPrChange", baseTable, writer, isOpenMode, wordWriter, wordWriter.isExportable());
            if (baseTable != null)
            {
                if (baseTable.hasDeleteRevision())
                {
                    writer.writeRevisionPart(baseTable.getDeleteRevision(), wordWriter.getPageCount());
                    writer.writeEmptyPart();
                }

                if (baseTable.hasInsertRevision())
                {
                    writer.writeRevisionPart(baseTable.getInsertRevision(), wordWriter.getPageCount());
                    writer.writeEmptyPart();
                }
            }

            if (isStartTag)
            {
                writer.writeEndElement();
            }
        }
    }

    private static void writeTblPrEx(CellProperties cellProps, TableProperties baseTable, OpenXmlElementWriter writer,
        boolean isOpenMode, ExportContext2 wordWriter, boolean isStartTag) throws Exception
    {
        // Nothing is written in open mode or when there are no layout flags.
        if (isOpenMode || cellProps.flagCount <= 0)
        {
            return;
        }

        if (isStartTag)
        {
            writer.writeStartElement("w:tblPrEx");
        }

        writeTblProperties(cellProps, writer, isOpenMode);
        writeRevisionElement("w:tblPrExChange", baseTable, writer, isOpenMode, wordWriter, wordWriter.isExportable());
        if (isStartTag)
        {
            writer.writeEndElement();
        }
    }

    /**
     * Writes one tracked-change element, or nothing if the table has no revision attributes.
     * Properties are rebuilt from the revision table, and if the relevant count is positive the
     * part is opened with the revision context. The matching writer then fills it, called with a
     * null revision, and the part is closed.
     */
    private static void writeRevisionElement(String name, TableProperties baseTable, OpenXmlElementWriter writer,
        boolean isOpenMode, ExportContext2 wordWriter, boolean isStartTag) throws Exception
    {
        if (baseTable == null || !baseTable.hasRevisionAttrs())
        {
            return;
        }

        CellProperties cellProps = new CellProperties(baseTable, isOpenMode, wordWriter);

        switch (REVISION_TAGS.indexOf(name))
        {
            case 0:
                // w:tblPrChange
                if (cellProps.flagCount <= 0)
                {
                    return;
                }

                writer.writeFormattedPart(baseTable.getRevisionContext(), name, wordWriter.getPageCount());
                writeTblPr(cellProps, null, writer, isOpenMode, wordWriter, isStartTag);
                writer.writeEmptyPart();
                return;

            case 1:
                // w:tblPrExChange
                if (cellProps.flagCount <= 0)
                {
                    return;
                }

                writer.writeFormattedPart(baseTable.getRevisionContext(), name, wordWriter.getPageCount());
                writeTblPrEx(cellProps, null, writer, isOpenMode, wordWriter, isStartTag);
                writer.writeEmptyPart();
                return;

            case 2:
                // w:trPrChange
                if (cellProps.propertyCount <= 0)
                {
                    return;
                }

                writer.writeFormattedPart(baseTable.getRevisionContext(), name, wordWriter.getPageCount());
                writeTrPr(cellProps, null, writer, isOpenMode, wordWriter, isStartTag);
                writer.writeEmptyPart();
                return;

            default:
                // Only the three REVISION_TAGS names are accepted; any other name throws.
                throw new IllegalArgumentException("Unexpected tag name.");
        }
    }

    private static void writeTblStyleProperties(CellProperties cellProps, OpenXmlElementWriter writer,
        ExportContext2 wordWriter)
    {
        writer.writeStringValue("w:tblStyle", cellProps.styleId);
        writer.writeStringValue("w:tblStyleRowBandSize", cellProps.description);
        writer.writeStringValue("w:tblStyleColBandSize", cellProps.title);

        if (cellProps.modernFormat)
        {
            if (wordWriter.getCompliance() != 0)
            {
                // The caption is written when the recorded version is 0 or at least 12. For
                // example, 11 skips it, while 12 or 14 writes it, but only in the modern format
                // with nonzero compliance.
                final int CaptionTagVersion = 12;
                int mswVersion = wordWriter.getDocument().getSettings().compatibilityOptions
                    .getMswVersion();
                boolean supportsCaption = (mswVersion == 0) || (mswVersion > CaptionTagVersion - 1);
                if (supportsCaption)
                {
                    writer.writeStringValue("w:tblCaption", cellProps.tblCaption);
                }

                writer.writeStringValue("w:tblDescription", cellProps.tblDescription);
            }
        }

        // All floating-position attributes go out in one w:tblpPr element.
        writer.writeElementWithAttributes("w:tblpPr", "w:leftFromText", cellProps.leftFromText, "w:rightFromText",
            cellProps.rightFromText, "w:topFromText", cellProps.topFromText, "w:bottomFromText", cellProps.bottomFromText,
            "w:vertAnchor", cellProps.vertAnchor, "w:horzAnchor", cellProps.horzAnchor, "w:tblpXSpec", cellProps.tblpXSpec,
            "w:tblpX", cellProps.tblpX, "w:tblpYSpec", cellProps.tblpYSpec, "w:tblpY", cellProps.tblpY);
        // Overlap is written only when the table is not visible, with the value cased to match the
        // format.
        if (!cellProps.visible)
        {
            writer.writeStringValue("w:tblOverlap", cellProps.modernFormat ? "never" : "Never");
        }

        if (cellProps.bidiVisual)
        {
            writer.writeEmptyElement("w:bidiVisual");
        }
    }

    private static void writeTblProperties(CellProperties cellProps, OpenXmlElementWriter writer, boolean isOpenMode)
        throws Exception
    {
        // Here OX also requires the modern format, whereas writeTrPr checks only the writer's
        // compliance.
        boolean OX = cellProps.modernFormat && cellProps.compliance == 2;
        writer.writePreferredWidth("w:tblW", cellProps.preferredWidth, OX);
        writer.writeStringValue("w:jc", cellProps.justification);
        writer.writePreferredWidth("w:tblCellSpacing", cellProps.cellSpacingValue, OX);
        writer.writePreferredWidth("w:tblInd", cellProps.tblInd, OX);

        // With OX, the left and right borders are named w:start and w:end.
        writer.writeBorders("w:tblBorders", "w:top", cellProps.topBorder, OX ? "w:start" : "w:left",
            cellProps.leftBorder, "w:bottom", cellProps.bottomBorder, OX ? "w:end" : "w:right",
            cellProps.rightBorderValue, "w:insideH", cellProps.insideHBorder, "w:insideV", cellProps.insideVBorder);

        writer.writeShading(cellProps.shading);
        // Outside open mode, a false autoFit writes a fixed layout, cased to match the format.
        if (!isOpenMode && !cellProps.autoFit)
        {
            writer.writeElementWithAttributes("w:tblLayout", "w:type", cellProps.modernFormat ? "fixed" : "Fixed");
        }

        writer.writePreferredWidths("w:tblCellMar", cellProps.cellMarTop, cellProps.cellMarLeft, cellProps.cellMarBottom,
            cellProps.cellMarRight, OX);

        writeTblLookAttributes(cellProps, writer, isOpenMode);
    }

    /**
     * In the old format outside open mode, a missing look writes a default hex value. Otherwise a
     * missing look writes nothing, and the modern format with compliance 2 expands the look into
     * attributes. All remaining cases write the stored string as is.
     */
    private static void writeTblLookAttributes(CellProperties cellProps, OpenXmlElementWriter writer,
        boolean isOpenMode)
    {
        if (!cellProps.modernFormat && !isOpenMode)
        {
            if (cellProps.tblLookValue == null)
            {
                writer.writeStringValue("w:tblLook",
                    NumberFormatter.formatHex(TableProperties.toggleFlagBits(672)));
                return;
            }

            // A look equal to this value is left out
            if (StringFormatter.areEqual(cellProps.tblLookValue,
                NumberFormatter.formatHex(TableProperties.toggleFlagBits(1536))))
            {
                return;
            }
        }
        else
        {
            if (cellProps.tblLookValue == null)
            {
                return;
            }

            if (cellProps.modernFormat && cellProps.compliance == 2)
            {
                // The stored hex word is parsed and its flag bits are toggled before being split
                // into attributes.
                int tblLook = TableProperties.toggleFlagBits(RtfValueHelper.parseHexWord(cellProps.tblLookValue));
                writeTblLook(tblLook, writer);
                return;
            }
        }

        writer.writeStringValue("w:tblLook", cellProps.tblLookValue);
    }

    private static void writeTblLook(int tblLook, OpenXmlElementWriter writer)
    {
        // A zero look writes no element at all.
        if (tblLook == 0)
        {
            return;
        }

        writer.writeStartElement("w:tblLook");

        // Each attribute tests one bit; for example, bit 0x20 set gives firstRow true. The band
        // attributes are inverted, so a clear 0x200 gives noHBand true.
        writer.writeBooleanAttribute("w:firstColumn", (tblLook & 0x80) != 0);
        writer.writeBooleanAttribute("w:firstRow", (tblLook & 0x20) != 0);
        writer.writeBooleanAttribute("w:lastColumn", (tblLook & 0x100) != 0);
        writer.writeBooleanAttribute("w:lastRow", (tblLook & 0x40) != 0);
        writer.writeBooleanAttribute("w:noHBand", (tblLook & 0x200) == 0);
        writer.writeBooleanAttribute("w:noVBand", (tblLook & 0x400) == 0);

        writer.writeEndElement();
    }
}
