/*
 * Writes a worksheet's comments as a comments XML part. The constructor scans the comments once
 * and gives each distinct author an id, in order of first appearance. renderPath writes the root
 * element with its namespaces, then the author list, then one comment element per comment. Each
 * comment's text is split into runs along its font settings. The writer is flushed and closed when
 * output finishes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;
import java.util.ArrayList;
import java.util.HashMap;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Renders XL comments as *.xml.
 */
class CommentsWriter2 extends AbstractPathRenderer {

    private SheetContext sheet;
    private HashMap authorIds;
    private ArrayList authors;

    CommentsWriter2(SheetContext sheet) {
        this.sheet = sheet;

        // Generate list of authors
        authorIds = new HashMap();
        authors = new ArrayList();
        // Authors are deduplicated, and each id is formatted from authors.size() before the name
        // is added, so an id matches the author's position in the list. For example, comments by
        // A, B, A give A formatAuthorId(0) and B formatAuthorId(1).
        for (int i = 0; i < sheet.worksheet.getComments().getCount(); i++) {
            Comment comment = sheet.worksheet.getComments().get(i);
            if (authorIds.get(comment.author) == null) {
                authorIds.put(comment.author, CellRangeFormatter.formatAuthorId(authors.size()));
                ListUtil.add(authors, comment.author);
            }
        }
    }

    @Override
    void renderPath(XmlWriter xmlWriter) throws Exception {
        // When the options are empty nothing is written, and the writer is not closed here.
        if (sheet.context.options.isEmpty())
            return;

        // Write root element
        xmlWriter.writeStartDocument(true);
        xmlWriter.writeStartElement("comments");
        xmlWriter.writeAttribute("xmlns", sheet.namespaces.main.getUri());
        xmlWriter.writeAttribute("xmlns:mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
        xmlWriter.writeAttribute("mc:Ignorable", "xr");
        xmlWriter.writeAttribute("xmlns:xr", "http://schemas.microsoft.com/office/spreadsheetml/2014/revision");

        // Write authors
        xmlWriter.writeStartElement("authors");
        // Authors are written in the same order used to assign ids, so each comment's authorId
        // points at the right author element.
        for (int i = 0; i < authors.size(); i++) {
            xmlWriter.writeStartElement("author");
            xmlWriter.writeString((String) authors.get(i));
            xmlWriter.writeEndElement();
        }
        xmlWriter.writeEndElement();

        xmlWriter.writeStartElement("commentList");

        for (int i = 0; i < sheet.worksheet.getComments().getCount(); i++) {
            writeComment(xmlWriter, sheet.worksheet.getComments().get(i));
        }
        xmlWriter.writeEndElement();

        xmlWriter.writeEndElement();

        // The writer is closed here, so no other part can be written to it after this call.
        xmlWriter.flush();
        xmlWriter.close();

    }

    private void writeComment(XmlWriter xmlWriter, Comment comment) throws Exception {
        xmlWriter.writeStartElement("comment");
        // The ref attribute is the cell name built from the comment's row and column.
        xmlWriter.writeAttribute("ref", CellsHelper.cellIndexToName(comment.getRow(), comment.getColumn()));
        xmlWriter.writeAttribute("authorId", (String) authorIds.get(comment.author));
        // When a shape id exists, shapeId is written as "0" and the id goes into xr:uid. The root
        // marks the xr prefix as ignorable, so readers that do not know it may skip the attribute.
        if (!StringHelper.isNullOrEmpty(comment.shapeId)) {
            xmlWriter.writeAttribute("shapeId", "0");
            xmlWriter.writeAttribute("xr:uid", comment.shapeId);
        }

        xmlWriter.writeStartElement("text");
        
        // Each font setting covers the text from its start index for its length, and that slice
        // becomes one run. A setting with no font falls back to its owner's default font.
        ArrayList coll = comment.getTextSource().getFontSettings(false, false);
        int siz = coll.size();
        for (int i = 0; i < siz; i++) {
            FontSetting fs = (FontSetting)coll.get(i);
            Font f = fs.getFont();
            if (f == null) {
                f = fs.getOwner().defaultFont;
            }
            writeRun(xmlWriter, f, comment.getTextSource().getText().substring(fs.getStartIndex(), fs.getStartIndex() + fs.getLength()));
        }
        xmlWriter.writeEndElement();
        
        xmlWriter.writeEndElement();
    }

    private void writeRun(XmlWriter xmlWriter, Font font, String text) throws Exception {
        xmlWriter.writeStartElement("r");

        // Write font (if specified)
        if (font != null) {
            xmlWriter.writeStartElement("rPr");
            FontWriter.write(font, xmlWriter, "rFont");
            xmlWriter.writeEndElement();
        }

        // Write text
        xmlWriter.writeStartElement("t");
        // xml:space="preserve" is added only when the helper says the text needs it. Null text
        // skips that check.
        if ((text != null) && (CellRangeFormatter.requiresSpacePreserve(text)))
            xmlWriter.writeAttribute("xml:space", null, "preserve");
        xmlWriter.writeString(text);
        xmlWriter.writeEndElement();

        xmlWriter.writeEndElement();
    }
}
