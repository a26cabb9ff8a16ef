/*
 * Gives RenderListener implementations a base class. The structural callbacks stay abstract:
 * sections, paragraphs, tables, rows, cells, text runs, the two estimation hooks, page start and
 * dispose. The text box, list, list level, image and inline callbacks, and the text box and glyph
 * bound setters, default to doing nothing. The class stores a nesting level, and setting it also
 * invokes beginDocument, an empty hook here that subclasses override to start their output.
 * endDocument is likewise an empty default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.listeners;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.util.LinkedList;
import java.util.Map;

/**
 *   Base class for RenderListener
 */
public abstract class AbstractRenderListener implements RenderListener, Disposable
{

    /**
     * Gets the document nesting level.
     */
    protected int getNestingLevel() {
        return nestingLevel;
    }
    /**
     * Every call, even with an unchanged value, stores the value and then runs beginDocument. In
     * XmlStatisticsRenderer that replaces the statistics and the XML document, so anything
     * collected before is dropped.
     */
    public void setNestingLevel(int value)
    {
        nestingLevel = value;
        beginDocument();
    }

    /**
     * Starts at 0 and changes only through setNestingLevel; within this class only the getter
     * reads it.
     */
    private int nestingLevel = 0;

    /**
     * Empty hook whose only caller here is setNestingLevel; overriding it is how a subclass resets
     * its output when the nesting level is set.
     */
    public void beginDocument() { }

    public void endDocument() { }

    public abstract void beginSection(float segmentWidth, float segmentHeight);

    @Override
    public abstract void beginSectionWithAttributes(float segmentWidth, float segmentHeight, AttributeMap attributeMap);

    @Override
    public abstract void endSection();

    @Override
    public abstract void beginParagraphSpaced(float left, float right, float spaceBefore, float spaceAfter);

    @Override
    public abstract void beginParagraphWithAttributes(AttributeMap attributeMap);

    @Override
    public abstract void endParagraph();

    /**
     * The text box and list pairs default to no-ops. A subclass that opens a nested structure in
     * writeTextBox or beginList must also override the matching end call so the structure gets
     * closed.
     */
    public void writeTextBox(Rectangle2 location) {
    }

    @Override
    public void endTextBox() {
    }

    @Override
    public void beginList(int listType, String id) {
    }

    @Override
    public void endList() {
    }

    @Override
    public abstract void beginTable(AttributeMap attributeMap);

    @Override
    public abstract void endTable();

    @Override
    public abstract void beginRow(float height, AttributeMap attributeMap);

    @Override
    public abstract void endRow();

    @Override
    public abstract void estimateTextHeight(DestinationValue text);

    @Override
    public abstract void estimateLineBreak();

    @Override
    public abstract void beginCell(float cellWidth, AttributeMap attributeMap, boolean bLast);

    @Override
    public abstract void endCell();

    @Override
    public void writeListLevel(int listLevel, AttributeMap levelAttributes) {
    }

    @Override
    public abstract void writeTextRun(String text, AttributeMap textAttributes);

    /**
     * Image data is ignored by default, so a listener that does not override this neither stores
     * nor counts images.
     */
    @Override
    public void writeImage(PointF2 location, SizeF2 size, byte[] imageBytes, boolean is9Strip, boolean isTextBox, boolean isInPara, AttributeMap attributeMap) {
    }

    @Override
    public abstract void beginPage(Canvas canvas, Map<PathObject, Integer> clips);

    @Override
    public void beginInline(AttributeMap attributeMap) {
    }

    @Override
    public void endInline() {
    }

    @Override
    public void setTextBoxes(Map<Integer, LinkedList<Rectangle2>> textBoxes) {
    }

    @Override
    public void setGlyphBounds(Map<Integer, Map<DestinationValue, Rectangle2>> textBounds) {
    }

    /**
     * Left abstract, so every concrete listener must decide what, if anything, to release;
     * XmlStatisticsRenderer releases nothing.
     */
    @Override
    public abstract void dispose();

}
