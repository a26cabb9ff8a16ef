/*
 * Callback interface for walking document content. It has paired enter and exit calls for
 * sections, tables, rows and cells, single calls for breaks, styles, fields and drawings, begin,
 * end and finish hooks, and accessors for the main and notes stories.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.support.internal.Story;

interface ElementVisitor
{
	void visitBegin();
    void visitEnd() throws Exception;
    void visitBreak();
    void enterSection(ParagraphLayout2 section) throws Exception;
    void exitSection(ParagraphLayout2 section) throws Exception;
    void enterTable(RunChainMerger table);
    void exitTable(RunChainMerger table);
    void enterRow(TimingNode row);
    void exitRow(TimingNode row);
    void enterCell(TableCellLayout cell) throws Exception;
    void exitCell(TableCellLayout cell);
    void applyStyle(HyperlinkItem style);
    void visitLineBreak();
    void enterField(TextSpan fieldInfo) throws Exception;
    void endField();
    /**
     * The only callback that returns a value: the implementation supplies the formatted drawing
     * object.
     */
    HasFormat createDrawing(ShapeLayoutElement drawingInfo) throws Exception;

    void visitPageBreak();
    void finish() throws Exception;
    
    Story getMainStory();
    Story getNotesStory();
}
