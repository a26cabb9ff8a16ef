/*
 * Declares the callbacks a layout pass sends to a consumer. Paired begin and end calls cover
 * sections, paragraphs, text boxes, lists, tables, rows, cells and inline spans. Single calls
 * write text runs, list levels and images, and further members cover height estimation hooks and
 * setters for text box and glyph bound maps. An implementation such as XmlStatisticsRenderer
 * builds nested output from the pairs, so each end call must close the most recently opened begin.
 * beginDocument is not declared here; AbstractRenderListener reaches it through setNestingLevel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.listeners;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.util.LinkedList;
import java.util.Map;

/**
 * Interface for various functionality to process layout data
 */
public interface RenderListener {

    /**
     * Sets the document nesting level.
     *
     * @param value
     */
     void setNestingLevel(int value);

    void endDocument();

    /**
     * Two ways to open a section, one with an attribute map; both are closed by the same
     * endSection.
     */
    void beginSection(float segmentWidth, float segmentHeight);

    void beginSectionWithAttributes(float segmentWidth, float segmentHeight, AttributeMap attributeMap);

    void endSection();

    void beginParagraphSpaced(float left, float right, float spaceBefore, float spaceAfter);

    void beginParagraphWithAttributes(AttributeMap attributeMap);

    void endParagraph();

    void writeTextBox(Rectangle2 location);

    void endTextBox();

    void beginList(int listType, String id);

    void endList();

    void beginTable(AttributeMap attributeMap);

    void endTable();

    void beginRow(float height, AttributeMap attributeMap);

    void endRow();

    /**
     * The estimation hooks return nothing, so an implementation keeps its own running result, as
     * XmlStatisticsRenderer does with its estimated height.
     */
    void estimateTextHeight(DestinationValue text);
    void estimateLineBreak();

    void beginCell(float cellWidth, AttributeMap attributeMap, boolean bLast);

    void endCell();

    void writeListLevel(int listLevel, AttributeMap levelAttributes);

    void writeTextRun(String text, AttributeMap textAttributes);

    void writeImage(PointF2 location, SizeF2 size, byte[] imageBytes, boolean is9Strip, boolean isTextBox, boolean isInPara, AttributeMap attributeMap);

    /**
     * The clip map passed here is keyed by path object; the only implementation in this document
     * ignores both arguments.
     */
    void beginPage(Canvas canvas, Map<PathObject, Integer> clips);

    void beginInline(AttributeMap attributeMap);

    void endInline();

    /**
     * AbstractRenderListener ignores both of these map setters by default.
     */
    void setTextBoxes(Map<Integer, LinkedList<Rectangle2>> textBoxes);

    void setGlyphBounds(Map<Integer, Map<DestinationValue, Rectangle2>> textBounds);
}
