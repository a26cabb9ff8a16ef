/*
 * Holds the layout position of a table header or footer and the render contexts of its rows.
 * isHeader only changes how the position is labelled. toString builds either
 * "TableHeaderPosition:" or "TableFooterPosition:", followed by the index and the rows.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/// Header or footer content.
public class TableHeaderFooter extends Position2 {
    public boolean isHeader;
    public List<RenderContext2> rows;

    public TableHeaderFooter(ItemTransform info, boolean isHeader, List<RenderContext2> rows) {
        super(info);

        this.isHeader = isHeader;
        this.rows = rows;
    }

    @Override
    public boolean isRoot() { return true; }

    @Override
    public String toString() {
        // The label is built in three appends, so "Table", the kind and "Position:" join without
        // spaces.
        TextBuilder2 buf = new TextBuilder2("Table");
        buf.append(isHeader ? "Header" : "Footer");
        buf.append("Position:");
        buf.append(getIndex()).append("(");
        buf.append(rows);
        buf.append(")");
        return buf.toString();
    }
}
