/*
 * Holds per-CID widths as an ordered list of ranges that is parsed from a PDF width array and
 * written back to one. A range is either a start id with an array of individual widths or a
 * start-end pair sharing one width. Lookups and updates take the first range in list order that
 * matches the id, and toNodes concatenates the ranges' objects in that same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

public class WidthTable {

    private GenericList<IndexRange> entries = new GenericList<IndexRange>();
    private DocumentContext owner;

    public WidthTable(DocumentContext dc)
    {
        this.owner = dc;
    }

    public WidthTable(PdfArray2 array)
    {
        this((DocumentContext) array);
        this.parse(array);
    }

    /**
     * For [1 [500 600] 10 20 250] this yields a DoubleWidthRange at 1 holding the sub-array and a
     * ConstantWidthRange from 10 to 20 with width 250; each step consumes two or three items.
     */
    private void parse(PdfArray2 array)
    {
        int index = 0;
        while (index < array.size())
        {
            GlyphProperty startNode = array.getItem(index++).asNumber();
            PdfObject node = array.getItem(index++);
            PdfArray2 subArray = node.asArray();
            if (subArray != null)
            {
                this.entries.addItem(new DoubleWidthRange(startNode.intValue(), subArray));
            }
            else if (node.isNumber())
            {
                GlyphProperty endNode = node.asNumber();
                GlyphProperty widthNode = array.getItem(index++).asNumber();
                this.entries.addItem(new ConstantWidthRange(startNode.intValue(), endNode.intValue(), widthNode.toDouble()));
            }
            else if (node.isReference())
            {
                // An indirect end id is resolved before it is read as a number, and the width
                // after it is read directly.
                GlyphProperty endNode = node.resolve().asNumber();
                GlyphProperty widthNode = array.getItem(index++).asNumber();
                this.entries.addItem(new ConstantWidthRange(startNode.intValue(), endNode.intValue(), widthNode.toDouble()));
            }
        }
    }

    public double getWidth(int cid)
    {
        for (int index = 0; index < this.entries.size(); index++)
        {
            IndexRange entry = this.entries.get_Item(index);
            if (entry.contains(cid))
            {
                return entry.getValue(cid);
            }
        }
        // Ids that no range covers get the width 1000.
        return 1000;
    }

    public boolean hasEntry(int cid)
    {
        for (int index = 0; index < this.entries.size(); index++)
        {
            IndexRange entry = this.entries.get_Item(index);
            if (entry.contains(cid))
            {
                return true;
            }
        }
        return false;
    }

    public void setWidth(int cid, double value)
    {
        for (int index = 0; index < this.entries.size(); index++)
        {
            IndexRange entry = this.entries.get_Item(index);
            // Only the first range that accepts the width takes it, and later ranges are not
            // tried.
            if (entry.canAssign(cid, value))
            {
                entry.tryAssign(cid, value);
                return;
            }
        }
        // When no range accepts the width, a new range starting at cid with an empty width array
        // is appended at the end of the list.
        this.entries.addItem(new DoubleWidthRange(cid,
                PdfObjectFactory.createArray(this.owner, new double[] { })));
    }

    public PdfArray2 toNodes()
    {
        PdfArray2 array = PdfObjectFactory.createArray(this.owner);
        for (int index = 0; index < this.entries.size(); index++)
        {
            // Each range's objects are appended in list order, so ranges that came first in the
            // parsed array come first here.
            array.addAll(this.entries.get_Item(index).toPdfObjects());
        }

        return array;

    }
}
