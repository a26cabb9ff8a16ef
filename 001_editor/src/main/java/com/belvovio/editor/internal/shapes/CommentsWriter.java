/*
 * Serializes the workbook's cell comments into a ZIP stream as records: an opening record, an
 * author table, one group per comment, and a closing record. The constructor gives each distinct
 * author a position, and each comment's note record refers back to that position, so the author
 * table and the comments come from the same comment collection.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.zip.ZipOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

class CommentsWriter extends BaseRangeOperation {
    private HashMap authorIndexes;
    private ArrayList authors;
    private SheetContext workbook;

    /**
     * Walks the comments in order and records each author the first time it appears; for authors
     * A, B, A the list becomes [A, B], with A at 0 and B at 1.
     */
    CommentsWriter(SheetContext range) {
        this.workbook = range;
        this.authorIndexes = new HashMap();
        this.authors = new ArrayList();
        for (int i = 0; i < this.workbook.book.getComments().getCount(); i++) {
            Comment comment = this.workbook.book.getComments().get(i);
            if (this.authorIndexes.get(comment.author) == null) {
                this.authorIndexes.put(comment.author, this.authors.size());
                ListUtil.add(this.authors, comment.author);
            }
        }
    }

    /**
     * Authors are written before comments, so the table is in place ahead of the index values that
     * point into it.
     */
    @Override
    void write(ZipOutputStream stream) throws Exception {
        XmlReaderFactory.write(this.range, stream);
        new BaseRecord(628).writeRecord(stream);
        writeAuthors((InputStreamSource) stream);
        writeComments(stream);
        new BaseRecord(629).writeRecord(stream);
    }

    private void writeAuthors(InputStreamSource out) throws Exception {
        new BaseRecord(630).writeRecord(out);
        for (int i = 0; i < this.authors.size(); i++) {
            String author = (String) this.authors.get(i);
            new StringRecord8(author).writeRecord(out);
        }
        new BaseRecord(631).writeRecord(out);
    }

    private void writeComments(InputStreamSource out) throws Exception {
        new BaseRecord(633).writeRecord(out);
        for (int i = 0; i < this.workbook.book.getComments().getCount(); i++) {
            writeComment(this.workbook.book.getComments().get(i), out);
        }
        new BaseRecord(634).writeRecord(out);
    }

    private void writeComment(Comment comment, InputStreamSource out) throws Exception {
        // The author index is looked up by getAuthor() in the map the constructor filled. The
        // rich-text record is written only when the comment has text, and an end record closes
        // each comment either way.
        new NoteRecord((Integer) this.authorIndexes.get(comment.getAuthor()), comment).writeRecord(out);
        if (comment.getRichText().getText() != null) {
            RichTextRecord richTextRecord = new RichTextRecord();
            richTextRecord.write(comment.getRichText(), this.workbook.workbook);
            richTextRecord.write(out);
        }
        new BaseRecord(636).writeRecord(out);
    }
}
