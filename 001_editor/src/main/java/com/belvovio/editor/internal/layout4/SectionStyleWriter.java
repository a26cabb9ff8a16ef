/*
 * Writes the ODF style:section-properties element and its nested style:columns for a section
 * through the export visitor's XML writer. readSectionProperties first collects the section's
 * attributes into a FormatInfo kept in a field, warning through the visitor about attributes it
 * does not export. The write methods then read that shared state, so a read must come before
 * writeColumns. Column widths are written as relative values that include half of the neighbouring
 * spacing.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

//
// Single purpose writer for the section properties.
//
//
final class SectionStyleWriter
{
///#region Constructors
    
    SectionStyleWriter(OdtExportVisitor _modelWriter)
    {
        SectionStyleWriter.this.writer = _modelWriter;
    }
    
///#endregion
    
///#region Data
    
    private OdtExportVisitor writer;
    /**
     * Rebuilt by each readSectionProperties call and read by writeColumns and writeColumn, which
     * fail on a null field if no read came first.
     */
    private FormatInfo sectionProps;
    private boolean inColumns;
    
///#endregion
    
///#region Public Members
    
    final void writeSection(Section section)
    {
        OdfXmlWriter s = SectionStyleWriter.this.writer.getXmlWriter();
        {
            // Nested properties (id 10010) are read again; that second read starts a new
            // FormatInfo, so the values written come from the nested set.
            SectionStyleWriter.this.readSectionProperties(section.getSectionAttributes());
            if (SectionStyleWriter.this.sectionProps.properties != null)
            {
                SectionStyleWriter.this.readSectionProperties(SectionStyleWriter.this.sectionProps.properties.getAttributes());
            }
            // index counts the properties found; with none, no element is written.
            if (SectionStyleWriter.this.sectionProps.index <= 0)
            {
                return;
            }
            s.openElement("style:section-properties");
            s.writeAttribute("text:dont-balance-text-columns", SectionStyleWriter.this.sectionProps.label);
            SectionStyleWriter.this.writeColumns();
            s.closeElement("style:section-properties");
        }
    }
    
    final void writeColumns()
    {
        SectionStyleWriter.this.inColumns = true;
        OdfXmlWriter s = SectionStyleWriter.this.writer.getXmlWriter();
        {
            // kind is the explicit column list, count the column number and name the formatted
            // column gap.
            TextColumnList columns = SectionStyleWriter.this.sectionProps.kind;
            s.openElement("style:columns");
            s.writeAttribute("fo:column-count", Integer.toString(SectionStyleWriter.this.sectionProps.count));
            // The uniform gap is written only when there is no explicit column list, the list is
            // empty, or the flag read from id 2360 is set.
            if (columns == null || columns.getCount() == 0 || SectionStyleWriter.this.sectionProps.hidden)
            {
                s.writeAttribute("fo:column-gap", SectionStyleWriter.this.sectionProps.name);
            }
            if (SectionStyleWriter.this.sectionProps.enabled)
            {
                s.writeEmptyElement("style:column-sep");
            }
            if (columns != null)
            {
                // Each explicit column becomes one style:column child, in list order, with its
                // position passed on for the spacing split.
                for (int i = 0; i < SectionStyleWriter.this.sectionProps.kind.getCount(); i++)
                {
                    SectionStyleWriter.this.writeColumn(SectionStyleWriter.this.sectionProps.kind.get(i), i);
                }
            }
            s.closeElement("style:columns");
            SectionStyleWriter.this.inColumns = false;
        }
    }
    
///#endregion
    
///#region Implementation
    
    private void writeColumn(TextColumn column, int columnIndex)
    {
        // The relative width of a column includes half of the spacing on each of its sides.
        int leftSpacing = 0;
        int rightSpacing = 0;
        // Spacing after a column is stored on that column, so the left share comes from the
        // previous column and the right share from this one; the first column has no left share
        // and the last has no right share. With widths 100, 200, 300 and spacings 20, 40, 0, the
        // middle column gives 200 + 10 + 20 = 230, written "230*", the first 110 and the last 320.
        // Integer division drops odd halves: a spacing of 15 gives 7.
        if (columnIndex > 0)
        {
            leftSpacing = SectionStyleWriter.this.sectionProps.kind.get(columnIndex - 1).getSpacing() / 2;
        }
        if (columnIndex < SectionStyleWriter.this.sectionProps.kind.getCount() - 1)
        {
            rightSpacing = column.getSpacing() / 2;
        }
        int relWidth = column.getWidth() + leftSpacing + rightSpacing;
        // A width of zero or less writes an empty rel-width; zero indents pass null.
        SectionStyleWriter.this.writer.getXmlWriter().writeElementWithAttributes("style:column", "style:rel-width", relWidth > 0 ? StringFormatter.format("{0}*", relWidth) : "", "fo:start-indent", SectionStyleWriter.this.formatIndent(leftSpacing), "fo:end-indent", SectionStyleWriter.this.formatIndent(rightSpacing));
    }
    
    private String formatIndent(int indent)
    {
        return indent != 0 ? SectionStyleWriter.this.writer.formatMeasurement(indent) : null;
    }
    
    final FormatInfo readSectionProperties(WordAttrCollection props)
    {
        // Each call replaces the previous FormatInfo, so results of an earlier read are lost.
        SectionStyleWriter.this.sectionProps = new FormatInfo();
        SectionStyleWriter.this.sectionProps.hidden = false;
        for (int i = 0; i < props.getCount(); i++)
        {
            int attrId = props.getIdAt(i);
            Object value = props.getValueAt(i);
            if (value == null)
            {
                continue;
            }
            // Counted before the switch; the default branch takes the count back for ids not
            // handled here, and null values are never counted.
            SectionStyleWriter.this.sectionProps.index++;
            switch (attrId)
            {
                case 2070:
                case 2080:
                case 2090:
                case 2100:
                case 2170:
                case 2230:
                case 2190:
                case 2020:
                    // These ids are not exported; the visitor is only warned. Id 2250 below is
                    // warned with the two flags swapped.
                    SectionStyleWriter.this.writer.warnFormattingModifier(attrId, "section", true, false);
                    break;
                
                case 2430:
                case 2420:
                case 2410:
                case 2220:
                case 2312:
                case 2610:
                case 2600:
                case 2630:
                case 2340:
                case 2620:
                    SectionStyleWriter.this.writer.warnFormattingModifier(attrId, "section", true, false);
                    break;
                
                case 2060:
                    SectionStyleWriter.this.sectionProps.enabled = (Boolean) value;
                    break;
                
                case 2250:
                    SectionStyleWriter.this.writer.warnFormattingModifier(attrId, "section", false, true);
                    break;
                
                case 2350:
                    // The casts here and below throw ClassCastException if an attribute holds
                    // another type.
                    SectionStyleWriter.this.sectionProps.count = (Integer) value;
                    break;
                
                case 2360:
                    SectionStyleWriter.this.sectionProps.hidden = (Boolean) value;
                    break;
                
                case 2370:
                    SectionStyleWriter.this.sectionProps.name = SectionStyleWriter.this.writer.formatMeasurement((Integer) value);
                    break;
                
                case 2380:
                    SectionStyleWriter.this.sectionProps.kind = (TextColumnList) value;
                    break;
                
                case 10010:
                    SectionStyleWriter.this.sectionProps.properties = (RevisionProperties) value;
                    break;
                
                default:
                    SectionStyleWriter.this.sectionProps.index--;
                    break;
            }
        }
        // Falls back to the default column spacing.
        if (SectionStyleWriter.this.sectionProps.name == null)
        {
            // With no gap given, the default value stored for id 2370 is formatted and counted
            // like a property that was read.
            SectionStyleWriter.this.sectionProps.name = SectionStyleWriter.this.writer.formatMeasurement((Integer) SectionProperties.getSectionAttrForId(2370));
            SectionStyleWriter.this.sectionProps.index++;
        }
        //Controled via compatibilityOptions
        SectionStyleWriter.this.sectionProps.label = SectionStyleWriter.this.writer.getDocument().getCompatibilityOptions().getNoColumnBalance() ? "true" : "false";
        // The balance flag is always written, so it is always counted.
        SectionStyleWriter.this.sectionProps.index++;
        return SectionStyleWriter.this.sectionProps;
    }
    
///#endregion
}
