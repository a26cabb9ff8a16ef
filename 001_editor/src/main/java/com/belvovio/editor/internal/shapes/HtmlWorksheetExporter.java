/*
 * Exports a workbook as HTML by one of three paths: a single body document when the context is not
 * multi-sheet, or one combined document when the save options' flag a is set. Otherwise it writes
 * separate per-sheet files, then shared style, tab and layout files, then the main body. The
 * combined document writes the head, a script that toggles which sheet div is shown, and each
 * sheet with optional header and footer tables. It then writes a tab footer and, last, the styles.
 * The workbook setting o is forced to 15 when it is -1 and written back at the end of the
 * separate-files path.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;
import com.belvovio.editor.internal.bytestreams.util.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.bytestreams.util.SystemColorPalette;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.shapes.runtime.system.ObjectCasts;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class HtmlWorksheetExporter implements ObjectWriter
{
    HtmlExportContext context = null;
    private HtmlSaveOptions options;

    HtmlWorksheetExporter(Workbook workbook, SaveOptions options) throws Exception
    {
        // Given options are reused when they already are HTML save options. Otherwise a new
        // HtmlSaveOptions(12) is built, and the general settings are copied in through a(options),
        // which is skipped for null.
        this.options = ObjectCasts.tryCast(options, HtmlSaveOptions.class);
        if (this.options == null)
        {
            this.options = new HtmlSaveOptions(12);
            if (options != null)
            {
                this.options.a(options);
            }
        }

        context = new HtmlExportContext(workbook, this.options.l, this.options);
    }

    @Override
    public void writeTo(InputStreamSource stream) throws Exception
    {
        // The original value is kept so it can be written back after the separate-files export.
        int bookShowMode = context.workbook.getSettings().o;
        if (bookShowMode == -1)
        {
            context.workbook.getSettings().o = 15;
        }

        // The sheet count is captured before writing. If writing adds sheets, the active index is
        // set to this old count, which is the first added sheet.
        int lastIndex = context.workbook.getWorksheets().getCount();

        if ((!context.multipleSheets))
        {
            writeDefault(stream);
        }
        else if (context.saveOptions.a)
        {
            writeMultiSheet(stream);
        }
        else
        {
            // Each sheet in context.sheets gets its own file first; the shared style file, tab
            // file and layout follow, and the main document comes last.
            for (int i = 0; i < context.sheets.length; i++)
            {
                new HtmlSheetWriter(context, i, options).writeSheetFile(options);
            }
            if (context.multipleSheets)
            {
                // Styles go to a separate stream from the stream provider, which is closed with
                // the same options object.
                StreamProviderOptions opts = new StreamProviderOptions();
                HtmlWriter w = context.createStreamWriter(opts);
                new StyleWriter(context).writeStyles(w);
                context.streamProvider.closeStream(opts);

                new FooterWriter(context).writeTabFile();
            }
            new WorksheetLayoutWriter(context).write();

            writeDefault(stream);

            if (lastIndex < context.workbook.getWorksheets().getCount())
            {
                context.workbook.getWorksheets().setActiveSheetIndex(lastIndex);
            }
            context.workbook.getSettings().o = bookShowMode;
        }
    }

    private void writeDefault(InputStreamSource stream) throws Exception
    {
        new HtmlBodyWriter(context, options).write(stream, options);
    }


    private void writeMultiSheet(InputStreamSource stream) throws Exception
    {
        HtmlWriter w = context.createWriter(stream);
        

        // The html element is marked right-to-left only when the workbook has exactly one sheet
        // and that sheet displays right to left.
        boolean sharedRtl = (1 == context.workbook.getWorksheets().getCount() && context.workbook.getWorksheets().get(0).getDisplayRightToLeft());
        w.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
        w.newLine();
        w.writeHtmlStart(true, sharedRtl);
        w.newLine();


        w.writeHeadStart();
        w.writeHeadElements(false);

        // Position of the active worksheet within context.sheets; it stays 0 if that sheet is not
        // in the array, so table_0 is the div left visible.
        int activeSheetIdx = 0;
        Worksheet sh = context.workbook.getWorksheets().get(context.workbook.getWorksheets().getActiveSheetIndex());

        for (int i = 0; i < context.sheets.length; i++)
        {
            if (context.sheets[i] == sh)
            {
                activeSheetIdx = i;

                break;
            }
        }

        // The script's starting index must match the div left visible below, or the first tab
        // click would hide the wrong div.
        writeScript(w, activeSheetIdx);

        w.writeHeadEnd();

        w.writeLine("<body link='blue' vlink='purple' bgcolor='white'>");

        w.writeLine("<div id='section'>"); //Section open

        for (int i = 0; i < context.sheets.length; i++)
        {
            // Hidden sheets are skipped unless the options export them; div ids still use i, so
            // the ids can have gaps.
            if (!context.saveOptions.getExportHiddenWorksheet() && !context.sheets[i].isVisible())
            {
                continue;
            }

            Worksheet currentSheet = context.sheets[i];

            w.writeLine("<div id='table_" + i + "'");

            // Every div except the active one starts hidden, unless all sheets are shown at once.
            if (i != activeSheetIdx && !options.getShowAllSheets())
            {
                w.write(" style='display:none'");
            }

            w.write(" sheetName='" + escapeAttribute(currentSheet.getName()) + "'");
            w.write(">");

            if (options.getExportPageHeaders())
            {
                writeHeaderFooter(w, currentSheet.getPageSetup().g, currentSheet.getPageSetup().getHeaderMarginInch(), currentSheet);
            }

            new HtmlSheetWriter(context, i, options).writeSheet(w, options);

            if (options.getExportPageFooters())
            {
                writeHeaderFooter(w, currentSheet.getPageSetup().f, currentSheet.getPageSetup().getFooterMarginInch(), currentSheet);
            }

            w.writeLine("</div>");
        }

        w.writeLine("</div>"); //Section close

        // The tab footer is written only when sheets are shown one at a time.
        if (!options.getShowAllSheets())
        {
            w.writeLine("<div id='footer'>");
            new FooterWriter(context).writeTabs(w);
            w.writeLine("</div>");
        }

        w.writeLine("<style>");
        w.newLine();

        StyleWriter sw = new StyleWriter(context);
        sw.writeStyles(w);
        sw.writeSheetStyles(w);

        w.writeLine("</style>");

        w.writeLine("</body>");

        w.newLine();
    }

    // escapes text for use in HTML content or inside a single-quoted HTML attribute
    private static String escapeAttribute(String value)
    {
        // Null passes straight through, so callers concatenating the result get the text "null".
        if (value == null)
        {
            return null;
        }
        // The ampersand must be replaced first, or the entities added afterwards would be escaped
        // again; for example, A&B's becomes A&amp;B&#39;s.
        return value.replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;");
    }

    private void writeHeaderFooter(HtmlWriter w, String[] header, double margin, Worksheet ws) throws Exception
    {
        w.writeLine("<table>");
        w.write("<tr ");
        // The margin is in inches and times 72 gives points, so 0.5 becomes 36 pt.
        w.write("height = '" + NumberFormatter.formatNumber(margin * 72) + "pt'");
        w.write(">");

        if (header != null)
        {
            // Each header or footer section becomes one table cell in the single row.
            for (int i = 0; i < header.length; i++)
            {
                w.write("<td>");

                w.write(formatHeaderFooter(header[i], ws));
                w.writeLine("</td>");
            }
        }

        w.writeLine("</tr>");
        w.writeLine("</table>");
    }

    private String formatHeaderFooter(String txt, Worksheet ws)
    {
        HeaderFooterCommand[] cmds = ws.getPageSetup().getCommands(txt);
        // Text that yields no commands gives null instead of an empty string.
        if (cmds == null || cmds.length == 0)
        {
            return null;
        }

        StringBuilder b = new StringBuilder();
        for (HeaderFooterCommand c : cmds)
        {

            // Type 0 is text with an optional font; 1 and 2 write a literal "1"; 3 and 4 write the
            // current date and time; 5 writes the sheet name; 6 and 7 write the workbook's file
            // name and full path; any other type adds nothing.
            switch (c.getType())
            {
                case 0:
                    if (c.a != null)
                    {
                        b.append("<font style='");

                        b.append("FONT-FAMILY: " + escapeAttribute(c.a.getName()) + ";");
                        b.append("FONT-SIZE: " + NumberFormatter.formatRounded(c.a.getDoubleSize(), 2) + "pt;");

                        // Each colour channel is masked to 0–255 and appended in hex after '#'.
                        b.append("COLOR: #" +
                            NumberFormatter.toHex(SystemColorPalette.getRed(c.a.getColor()) & 0xFF) +
                            NumberFormatter.toHex(SystemColorPalette.getGreen(c.a.getColor()) & 0xFF) +
                            NumberFormatter.toHex(SystemColorPalette.getBlue(c.a.getColor()) & 0xFF) + ";");

                        b.append("'>");
                    }

                    b.append(escapeAttribute(c.getText()));

                    if (c.a != null)
                    {
                        b.append("</font>");
                    }

                    break;
                case 1:
                case 2:
                    b.append("1");
                    break;
                case 3:
                    b.append(DateFormatter.formatDate(DateTime.getNow()));
                    break;
                case 4:
                    b.append(DateFormatter.formatTime(DateTime.getNow()));
                    break;
                case 5:
                    b.append(escapeAttribute(ws.getName()));
                    break;
                case 6:
                    // If the workbook has no file name, this command adds nothing.
                    if (ws.getWorkbook().getFileName() != null)
                    {
                        b.append(escapeAttribute(PathUtil.getFileName(ws.getWorkbook().getFileName())));
                    }
                    break;
                case 7:
                    if (ws.getWorkbook().getFileName() != null)
                    {
                        b.append(escapeAttribute(ws.getWorkbook().getFileName()));
                    }
                    break;
            }
        }
        return HexParser.asString(b);
    }

    /**
     * The emitted fnSetActiveSheet shows table_<iSh>, hides the current div and records iSh;
     * calling it with the index already active does nothing.
     */
    private void writeScript(HtmlWriter w, int activeSheetIdx) throws Exception
    {
        w.writeLine("<script language=\"JavaScript\" type=\"text/javascript\">");
        w.writeLine("<!--");
        w.writeLine("var activeSheetIndex = " + activeSheetIdx + ";");
        w.writeLine("function fnSetActiveSheet(iSh)");
        w.writeLine("{");
        w.writeLine("if(activeSheetIndex == iSh) return;");

        w.writeLine("document.getElementById('table_' + iSh).style.display = \"block\";");

        w.writeLine("document.getElementById('table_' + activeSheetIndex).style.display = \"none\";");

        w.writeLine("activeSheetIndex = iSh;");
        w.writeLine("}");

        w.writeLine("//-->");
        w.writeLine("</script>");
    }

    @Override
    public void dispose()
    {
        // After disposal the exporter cannot write again, because both the context and the options
        // are dropped.
        if (context != null)
        {
            context.dispose();
            context = null;
        }
        options = null;
    }

    @Override
    public void flush()
    {
        // Flush releases resources exactly as dispose does, rather than writing any pending
        // output.
        if (context != null)
        {
            context.dispose();
            context = null;
        }
        options = null;
    }
}
