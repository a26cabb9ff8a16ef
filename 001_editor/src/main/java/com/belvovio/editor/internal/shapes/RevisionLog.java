/*
 * One saved revision log: a header and the revisions it owns, both created by the constructor.
 * writeRows chains each revision's writeRow, handing the returned row index to the next one, and
 * returns the first unused row for the following log.
 */
package com.belvovio.editor.internal.shapes;

public class RevisionLog {
    RevisionLogCollection logCollection;
    RevisionHeader header;
    RevisionCollection revisions;

    public RevisionHeader getMetadataTable() {
        return header;
    }

    public RevisionCollection getRevisions() {
        return revisions;
    }

    RevisionLog(RevisionLogCollection logCollection) {
        this.logCollection = logCollection;
        header = new RevisionHeader();
        revisions = new RevisionCollection(this);
    }

    void applyHighlight(HighlightChangesOptions options) {
        if (revisions == null || revisions.getCount() == 0) {
            return;
        }

        for (Revision revision : revisions) {
            revision.applyHighlight(options);
        }
    }

    int writeRows(Cells cells, int start, HighlightChangesOptions options) {
        if (revisions == null || revisions.getCount() == 0) {
            return start;
        }

        int rowIndex = start;
        for (Revision revision : revisions) {
            rowIndex = revision.writeRow(cells, rowIndex, options);
        }

        // Runs only when at least one row was written. The flag limits applyStyle to the bottom
        // border, so the last row's other formatting stays as it was.
        if (start != rowIndex) {
            Row row = cells.getRows().get(rowIndex - 1);
            Style style = row.getStyle();
            // Thin bottom border under the last row of this log
            style.getBorders().getByBorderType(8).setLineStyle(1);
            StyleFlag flag = new StyleFlag();
            flag.setBottomBorder(true);
            row.applyStyle(style, flag);
        }

        return rowIndex;
    }
}
