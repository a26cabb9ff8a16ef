/*
 * Turns the text of a table cell into the string that goes into spreadsheet output. renderRowText
 * walks the cell's paragraphs and text lines and passes each line's fragments to renderCells.
 * renderCells writes each fragment either as raw text, as escaped text, or as a formatted run
 * built by buildRunXml. buildRunXml chooses the markup by output format: plain text for CSV and
 * ODS, nested h:-prefixed font elements for XML Spreadsheet 2003, and an r/rPr/t run for the other
 * formats. renderRowText also changes the cell's vertical span while it renders, so the cell's
 * state depends on how many times it has been rendered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.collections.BooleanFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.DocumentConverter;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.pdf.internal.layout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TextUtils;
import com.belvovio.editor.internal.c.a.pd.internal.text2.XmlEscaper;

// Builds the text and run markup of table cells for spreadsheet output
public class CellMarkupBuilder extends BaseObject {
	
    /**
     * Hook with an empty body that only the no-argument constructor calls.
     */
    protected static void initialize(CellMarkupBuilder instance) {
    }
	/**
	 * Unlike the no-argument constructor, this one does not run initialize.
	 */
	public CellMarkupBuilder(Context context) {
	}
	public CellMarkupBuilder() {
		initialize(this);
	}
    	
	// Renders cells as plain text string 
    public static String renderRowText(FileFormat2 format, TableCell cell, boolean hideLabelInXml) {
        String rowText = "";
        // With tracing on, the text starts with the cell id, then ":" and the clone source id when
        // there is one, then "|".
        if (DocumentConverter.enableTracing) {
            // writing the cell id to the row text
            rowText += ValueConverter.wrap((Object) cell.id);
            // -1 is taken to mean the cell has no clone source, so the suffix is left out.
            if (cell.clonedFromId != -1) {
                rowText += ":" + cell.clonedFromId;
            }
            rowText += "|";
        }

        // Empty cells and cells that hold an image or part of an image give an empty string, so
        // they contribute no text.
        if (cell.empty || cell.isImage() || cell.isPartOfImage()) {
            return "";
        }

        // counts lines across all paragraphs of the cell
        int lineCounter = 0;
        // In strict mode, a cell with no paragraphs is rendered with its own toString instead of
        // line by line.
        if (DocumentConverter.strictMode && cell.paragraphs.count == 0) {
            return cell.toString();
        }

        if (cell.paragraphs != null) {
            // lineCounter keeps counting across paragraph boundaries, so it is the line's index
            // within the whole cell, not within its paragraph.
            for (int i = 0; i < cell.paragraphs.count; i++) {
                Paragraph2 paragr = (Paragraph2) cell.paragraphs.get(i);
                for (int j = 0; j < paragr.textLines.count; j++) {
                    TextLine textLine = (TextLine) paragr.textLines.get(j);
                    // These three spreadsheet formats handle the last line of the cell differently
                    // from the earlier lines.
                    if (format == FileFormat2.XLSX || format == FileFormat2.XMLSpreadSheet2003 || format == FileFormat2.XLSM) {
                        // The last line is found by comparing the running index with
                        // cell.textLines.count, the cell's total line count. Example: with 3
                        // lines, indexes 0 and 1 take this branch and index 2 takes the else
                        // branch.
                        if (lineCounter < cell.textLines.count - 1)
                        {
                            rowText += renderCells(textLine.fragments, cell.isFragmentsFormattingNotEqual(),  (cell.getVerticalSpan() != 1) && (lineCounter != 0),hideLabelInXml, format);
                            // Raising the span after each earlier line is what turns the flag on
                            // for later lines; with a starting span of 1 the last line sees a span
                            // above 1 whenever there was at least one earlier line.
                            cell.setVerticalSpan(cell.getVerticalSpan()+1);
                        }
                        else
                        {
                            // XML Spreadsheet 2003 gets a line feed as a numeric character
                            // reference before its last line. The CRLF added further down is only
                            // written for earlier lines, so without this the last line would run
                            // into the previous one.
                            if (format == FileFormat2.XMLSpreadSheet2003 && lineCounter != 0)
                            {
                                rowText += "&#10;";
                            }
                            rowText += renderCells(textLine.fragments, cell.isFragmentsFormattingNotEqual(), (cell.getVerticalSpan() > 1), hideLabelInXml, format);
                        }
                    }
                    else
                    {
                        // Formats other than the three spreadsheet formats never get a space
                        // setting on their first fragment.
                        rowText += renderCells(textLine.fragments, cell.isFragmentsFormattingNotEqual(), false, hideLabelInXml, format);
                    }
                    // CRLF separators are written only when the cell's fragment formatting is
                    // uniform and the line is not the cell's last line, so a uniform three-line
                    // cell gets two separators.
                    if (!cell.isFragmentsFormattingNotEqual() && lineCounter < cell.textLines.count - 1)
                    {
                        rowText += "\r\n";
                    }
                    lineCounter++;
                }
            }
        }
        return rowText;
    }

    /**
     * Builds the text for one line by concatenating its fragments in order. The writeInRun path
     * wins over the format checks unless strict mode is on.
     */
    public static String renderCells(ObjectList<TextFragment2> fragments, boolean writeInRun, boolean xlsmAndXlsxConvertingFormat, boolean hideLabelInXml, FileFormat2 format) {
        String rowText = "";

        for (int i = 0; i < fragments.count; i++) {
            TextFragment2 fgmnt = fragments.get(i);
            if (writeInRun && !DocumentConverter.strictMode) {
                // buildRunXml returns an XmlBuffer, and BooleanFormatter.toText turns it into the
                // string that is appended.
                rowText += BooleanFormatter.toText(buildRunXml(fgmnt, xlsmAndXlsxConvertingFormat, hideLabelInXml, format));
                xlsmAndXlsxConvertingFormat = false; // if any other fragment exist, then it can't be first, and it's space setting = default
            } else {
                // CSV fragments are written unescaped, exactly as their values.
                if (format == FileFormat2.CSV) {
                    rowText += fgmnt.getValue();

                } else if (format == FileFormat2.XMLSpreadSheet2003 || format == FileFormat2.ODS) {
                    // These two formats still get buildRunXml output when runs are not requested.
                    // For XML Spreadsheet 2003 that output contains styled font markup.
                    rowText += BooleanFormatter.toText(buildRunXml(fgmnt, xlsmAndXlsxConvertingFormat, hideLabelInXml, format));
                } else {
                    // Every other format gets only the escaped fragment text, with no run markup
                    // around it.
                    rowText += XmlEscaper.escapeXml(fgmnt.getValue());
                }
            }
        }
        return rowText;
    }

    /**
     * Returns a buffer holding either nothing, plain text, or run markup for one fragment.
     * writeSpaceSetting matters only in the final branch, the one used for formats other than CSV,
     * ODS and XML Spreadsheet 2003.
     */
    public static XmlBuffer buildRunXml(TextFragment2 fragment, boolean writeSpaceSetting, boolean hideLabelInXml, FileFormat2 format) {
        Object appendedText = null;
        XmlBuffer text = new XmlBuffer();
        Object fragmentStyle = fragment.getStyle();

        // A fragment with an empty value yields an empty buffer, even when it has styling.
        if (ValueConverter.equalsText(fragment.getValue(), "")) {
            return text;
        }

        // CSV and ODS get the raw, unescaped value with no markup.
        if (format == FileFormat2.CSV || format == FileFormat2.ODS) {
            appendedText = ValueConverter.wrap(fragment.getValue());
            text.append(appendedText);

        } else if (format == FileFormat2.XMLSpreadSheet2003) {
            // A styled fragment is wrapped in h:Font with the style's integer size. Bold, italic,
            // underline, superscript and subscript elements are then opened inside it in that
            // order.
            if (fragmentStyle != null) {
                appendedText = ValueConverter.wrap("<h:Font h:Size=\"" +
                        (int) ValueConverter.getValue(fragmentStyle, "size", true) +
                        "\">");
                text.append(appendedText);
                appendedText = null;

                if ((com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer.isBit0Set(
                        (int) ValueConverter.getValue(fragmentStyle, "style", true)))) {
                    appendedText = ValueConverter.wrap("<h:B>");
                    text.append(appendedText);
                    appendedText = null;
                }
                if (com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer.isBit1Set(
                        (int) ValueConverter.getValue(fragmentStyle, "style", true))) {
                    appendedText = ValueConverter.wrap("<h:I>");
                    text.append(appendedText);
                    appendedText = null;
                }
                if (com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer.isBit2Set(
                        (int) ValueConverter.getValue(fragmentStyle, "style", true))) {
                    appendedText = ValueConverter.wrap("<h:U>");
                    text.append(appendedText);
                    appendedText = null;
                }

                if (ValueConverter.isTrue((Boolean) ValueConverter.getProperty(fragmentStyle, "isSuperScript", true))) {
                    appendedText = ValueConverter.wrap("<h:Sup>");
                    text.append(appendedText);
                    appendedText = null;
                }
                if (ValueConverter.isTrue((Boolean) ValueConverter.getProperty(fragmentStyle, "isSubScript", true))) {
                    appendedText = ValueConverter.wrap("<h:Sub>");
                    text.append(appendedText);
                    appendedText = null;
                }

                // The text is escaped so that characters such as < and & in the fragment value
                // cannot break the surrounding elements.
                appendedText = ValueConverter.wrap(XmlEscaper.escapeXml(fragment.getValue()));
                text.append(appendedText);
                appendedText = null;

                // The closing tags come in the reverse order of the opening tags (Sub, Sup, U, I,
                // B, then Font), which keeps the elements properly nested.
                if (ValueConverter.isTrue((Boolean) ValueConverter.getProperty(fragmentStyle, "isSubScript", true))) {
                    appendedText = ValueConverter.wrap("</h:Sub>");
                    text.append(appendedText);
                    appendedText = null;
                }
                if (ValueConverter.isTrue((Boolean) ValueConverter.getProperty(fragmentStyle, "isSuperScript", true))) {
                    appendedText = ValueConverter.wrap("</h:Sup>");
                    text.append(appendedText);
                    appendedText = null;
                }
                if (com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer.isBit2Set(
                        (int) ValueConverter.getValue(fragmentStyle, "style", true))) {
                    appendedText = ValueConverter.wrap("</h:U>");
                    text.append(appendedText);
                    appendedText = null;
                }
                if (com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer.isBit1Set(
                        (int) ValueConverter.getValue(fragmentStyle, "style", true))) {
                    appendedText = ValueConverter.wrap("</h:I>");
                    text.append(appendedText);
                    appendedText = null;
                }
                if (com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer.isBit0Set(
                        (int) ValueConverter.getValue(fragmentStyle, "style", true))) {
                    appendedText = ValueConverter.wrap("</h:B>");
                    text.append(appendedText);
                    appendedText = null;
                }
                appendedText = ValueConverter.wrap("</h:Font>");
                text.append(appendedText);
                appendedText = null;
            } else {
                // Without a style, XML Spreadsheet 2003 gets only the escaped text.
                appendedText = ValueConverter.wrap(XmlEscaper.escapeXml(fragment.getValue()));
                text.append(appendedText);
                appendedText = null;
            }
        } else {
            // This empty string is placed after every "<" and "</" in the run, so all run element
            // names here have no prefix.
            String r_stringFormat = "";

            appendedText = ValueConverter.wrap("<");
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap(r_stringFormat);
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap("r><");
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap(r_stringFormat);
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap("rPr>");
            text.append(appendedText);
            appendedText = null;

            // Each set style bit adds an empty element inside rPr. Example: bits 0 and 1 set give
            // <b/><i/>.
            if ((com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer.isBit0Set(
                    (int) ValueConverter.getValue(fragmentStyle, "style", true)))) {
                appendedText = ValueConverter.wrap("<");
                text.append(appendedText);
                appendedText = null;

                appendedText = ValueConverter.wrap(r_stringFormat);
                text.append(appendedText);
                appendedText = null;

                appendedText = ValueConverter.wrap("b/>");
                text.append(appendedText);
            }
            if (com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer.isBit1Set(
                    (int) ValueConverter.getValue(fragmentStyle, "style", true))) {
                appendedText = ValueConverter.wrap("<");
                text.append(appendedText);
                appendedText = null;

                appendedText = ValueConverter.wrap(r_stringFormat);
                text.append(appendedText);
                appendedText = null;

                appendedText = ValueConverter.wrap("i/>");
                text.append(appendedText);
                appendedText = null;
            }
            if (com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer.isBit2Set(
                    (int) ValueConverter.getValue(fragmentStyle, "style", true))) {
                appendedText = ValueConverter.wrap("<");
                text.append(appendedText);
                appendedText = null;

                appendedText = ValueConverter.wrap(r_stringFormat);
                text.append(appendedText);
                appendedText = null;

                appendedText = ValueConverter.wrap("u/>");
                text.append(appendedText);
                appendedText = null;
            }

            // Unlike the XML Spreadsheet 2003 branch, this one never checks the style for null
            // before reading size, font name and the script flags.
            appendedText = ValueConverter.wrap("<sz val=\"");
            text.append(appendedText);
            appendedText = null;

            appendedText = Integer.valueOf((int) ValueConverter.getValue(fragmentStyle, "size", true));
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap("\"/>");
            text.append(appendedText);
            appendedText = null;

            // The font name is written as it is, without XML escaping.
            appendedText = ValueConverter.wrap("<rFont val=\"");
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap(ValueConverter.getProperty(fragmentStyle, "fontName", true));
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap("\"/>");
            text.append(appendedText);
            appendedText = null;

            // If a fragment is marked both superscript and subscript, only superscript is written,
            // because of the else-if.
            if (ValueConverter.isTrue((Boolean) ValueConverter.getProperty(fragment.getStyle(), "isSuperScript", true))) {
                appendedText = ValueConverter.wrap("<vertAlign val=\"superscript\"/>");
                text.append(appendedText);
                appendedText = null;
            } else if (ValueConverter.isTrue((Boolean) ValueConverter.getProperty(fragment.getStyle(), "isSubScript", true))) {
                appendedText = ValueConverter.wrap("<vertAlign val=\"subscript\"/>");
                text.append(appendedText);
                appendedText = null;
            }

            appendedText = ValueConverter.wrap("</");
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap(r_stringFormat);
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap("rPr>");
            text.append(appendedText);
            appendedText = null;

            // A plain <t> is used only when no space setting was asked for and
            // TextUtils.containsSpace finds no space. Otherwise xml:space="preserve" is set so
            // that the spaces are kept.
            if (!writeSpaceSetting && !TextUtils.containsSpace(fragment.getValue())) {
                appendedText = ValueConverter.wrap("<");
                text.append(appendedText);
                appendedText = null;

                appendedText = ValueConverter.wrap(r_stringFormat);
                text.append(appendedText);
                appendedText = null;

                appendedText = ValueConverter.wrap("t>");
                text.append(appendedText);
                appendedText = null;

            } else {
                appendedText = ValueConverter.wrap("<");
                text.append(appendedText);
                appendedText = null;

                appendedText = ValueConverter.wrap(r_stringFormat);
                text.append(appendedText);
                appendedText = null;

                appendedText = ValueConverter.wrap("t xml:space=\"preserve\">");
                text.append(appendedText);
                appendedText = null;

                // When the space setting is on, a CRLF is written inside <t> before the text, so
                // it becomes part of the run's content.
                if (writeSpaceSetting) {
                    appendedText = ValueConverter.wrap("\r\n");
                    text.append(appendedText);
                    appendedText = null;
                }
            }

            // Example: text "a b" with style bits 0 and 1 and size 11 gives <r><rPr><b/><i/><sz
            // val="11"/><rFont val="…"/></rPr><t xml:space="preserve">a b</t></r>.
            appendedText = ValueConverter.wrap(XmlEscaper.escapeXml(fragment.getValue()));
            text.append(appendedText);
            appendedText = null;

            // The closing </t></r> mirrors the opening and uses the same empty prefix.
            appendedText = ValueConverter.wrap("</");
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap(r_stringFormat);
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap("t></");
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap(r_stringFormat);
            text.append(appendedText);
            appendedText = null;

            appendedText = ValueConverter.wrap("r>");
            text.append(appendedText);
            appendedText = null;
        }
        return text;
    }
}
