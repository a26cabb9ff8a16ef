/*
 * Holds the state of one layout run: a root ElementGroup built from copies of the page size and
 * margins, a node queue, a dispatcher and a node factory. The create methods build nodes through
 * the factory, place them at the root's margin-adjusted origin and enqueue them. buildNodeArray
 * then drains the queue into pages. Each page takes the root's size and the drawables of one row
 * that NodeQueue fills from a fresh clone of the root. The constructor wires the dispatcher back
 * to this context, which the dispatcher needs when it rewrites the queue.
 */
package com.belvovio.editor.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.ElementGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Padding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.TextLayoutEngine;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.styling.MutatorHelper;

public class LayoutContext {
    private final NodeQueue nodeQueue;
    private final NodeDispatcher dispatcher;
    private final TextLayoutEngine nodeFactory;
    private final ElementGroup rootRow;
    private final MutatorHelper mutatorHelper;


    /**
     * This field is not final: setNodesFactory can replace it, and getNodesFactory throws
     * ArgumentNullException if it has been set to null.
     */
    private ImageObjectFactory nodesFactory;

    {
        // An instance initializer runs before the constructor body, so the queue already exists
        // when setContext hands this context to the dispatcher.
        nodeQueue = new NodeQueue(this);
    }

    LayoutContext(FontMetrics2 defaultFontStyle, DrawingColor defaultTextStyle, NodeDispatcher dispatcher, TextLayoutEngine nodeFactory, SizeF2 pageSize, Padding pageMargins) {
        this.dispatcher = dispatcher;
        // The dispatcher reaches the node queue through this context when it splits a node.
        this.dispatcher.setContext(this);
        this.nodeFactory = nodeFactory;
        rootRow = new ElementGroup(pageSize.copy(), pageMargins.copy(), this);
        nodesFactory = new ImageObjectFactory(defaultFontStyle, defaultTextStyle, this);

        mutatorHelper = new MutatorHelper(this);
    }

    public ImageObjectFactory getNodesFactory() {
        if (nodesFactory == null)
            throw new ArgumentNullException("NodesFactory", "Set NodesFactory");
        return nodesFactory;
    }

    public void setNodesFactory(ImageObjectFactory value) {
        nodesFactory = value;
    }

    public NodeDispatcher getDispatcher() {
        return dispatcher;
    }

    public TextLayoutEngine getNodeFactory() {
        return nodeFactory;
    }

    public MutatorHelper getMutatorHelper() {
        return mutatorHelper;
    }

    public NodeQueue getNodeQueue() {
        return nodeQueue;
    }

    /**
     * The loop stops at the first null row, meaning a row in which nothing could be placed. An
     * empty queue gives an empty array. A head node that neither fits nor splits also ends the
     * output.
     */
    public Page2[] buildNodeArray() {
        ObjectList pages = new ObjectList<Page2>();

        ElementGroup row;
        while ((row = nodeQueue.buildResultRow()) != null) {
            Page2 page = new Page2(rootRow.getSize().getWidth(), rootRow.getSize().getHeight());
            page.addShapes(row.getDrawables());
            pages.addItem(page);
        }
        return (Page2[]) pages.toArray(new Page2[0]);
    }

    public TextBlock createNode(Padding padding)
    {
        TextBlock result;

        result = this.getNodesFactory().createTextBlock(padding, rootRow);
        positionInRoot(result, rootRow);

        nodeQueue.enqueue(result);
        return result;
    }

    public RowNode createRow(int columns, Padding padding)
    {
        RowNode result;

        result = this.getNodesFactory().createRowNode(columns, padding, rootRow);
        positionInRoot(result, rootRow);

        nodeQueue.enqueue(result);
        return result;
    }

    /**
     * The column count comes from the first row only, and each later row still adds one text
     * element per string it holds. Each data row becomes one CellNode, and each string becomes a
     * text element with a single paragraph using cellMargins. The whole table is enqueued as one
     * node.
     */
    public RowNode createTable(String[][] data, Padding pageMargins, Padding cellMargins) {
        if (data.length == 0) {
            throw new ArgumentOutOfRangeException("Data cannot be empty");
        }
        int columns = data[0].length;
        if (columns == 0) {
            throw new ArgumentOutOfRangeException("Column count cannot be zero");
        }

        RowNode table = getNodesFactory().createRowNode(columns, pageMargins, rootRow);
        positionInRoot(table, rootRow);
        for (String[] dataRow : data) {
            CellNode row = table.addCell();
            for (String cellString : dataRow) {
                Image2 cellTextBlock = row.addTextElement();
                cellTextBlock.addParagraph(0, cellMargins).addText(cellString);
            }
        }

        nodeQueue.enqueue(table);
        return table;
    }

    public ElementGroup cloneRootRow() {
        return (ElementGroup) rootRow.deepClone();
    }

    protected void positionInRoot(Element2 child, ElementGroup forRow) {
        // X is offset by the root's top margin and Y by its left margin. A root at (0,0) with top
        // 20 and left 10 places the child at (20,10).
        child.copyLocationTo(new PointF2(rootRow.getLocation().getX() + rootRow.getMargin().getTop(), rootRow.getLocation().getY() + rootRow.getMargin().getLeft()));
    }

    public void resetNodeQueue() {
        // A default buffer is appended after whatever is already queued; existing items stay.
        nodeQueue.enqueue(ImageObjectFactory.createDefaultBuffer());
    }

    public void addStyle(DrawingColor style) {
        this.nodesFactory.addStyle(style);
    }

    public void addStyle(FontMetrics2 style) {
        this.nodesFactory.addStyle(style);
    }
}
