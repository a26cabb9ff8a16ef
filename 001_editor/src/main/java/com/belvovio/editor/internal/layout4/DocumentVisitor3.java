/*
 * Declares callbacks that receive document content piece by piece: body, sections, paragraphs,
 * runs, tables, rows and cells, fields, hyperlinks, shapes, math, footnotes, revisions and
 * editable ranges. Each callback receives the formatting for its piece as an argument. Only some
 * members declare a checked Exception, so callers must handle it just for those.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

interface DocumentVisitor3
{
	void beginBody ()throws Exception;
	void setCompact(boolean val)throws Exception;
	void writeFormat(SectionProperties format);
	void endRun();
	void endBody();
	void beginParagraph()throws Exception;
	void setLevel(int level);
	void endParagraph()throws Exception;
	void setIndent(int indent);
	void beginTable()throws Exception;
	void endTable();
	void writeFrame(ParagraphFormat3 paraProps, RunProperties format)throws Exception;
	void writeText(String text, RunProperties format);
	/**
	 * Declares Exception, unlike writeText, so writing one character may fail where writing a
	 * string does not.
	 */
	void writeChar (char ch, RunProperties format)throws Exception;
	void writeField(FormFieldProperties field, RunProperties format);
	void writeBinary(byte[] binData);
	void writeHyperlink(RunProperties format, int relationId, String anchor)throws Exception;
	void writeRunStyle (RunProperties format, OleEmbedding oleObj)throws Exception;
	/**
	 * The three flags tell whether the cell is merged, whether it joins with the next one and
	 * whether it sits in the last row.
	 */
	void writeCellFlags(RunProperties cellProps, boolean merged, boolean includeNext,
			boolean lastRow) throws Exception;
	void writeShapeBase (ShapeBase shapeProps)throws Exception;
	void writeDrawing(Shape drawing);
	void writeShapeGroup(Shape group)throws Exception;
	void writeAttribute(String name, int val);
	void writeComment(String id);
	void writeSymbol(int level, boolean um, String name, RunProperties format);
	void endList()throws Exception;
	/**
	 * Vertical alignment and rpr come in as raw strings, not typed values.
	 */
	void writeTableCell(int rowSpan, int cellSpan, String rpr, String valign, DateValue thd,
			RunProperties format);
	void endField();
	void writeSpacing(int val);
	void setColumns(int val);
	void endHyperlink();
	void endSection()throws Exception;
	void beginFootnote();
	void writeRow(TableProperties format)throws Exception;
	void endMath();
	void beginMath();
	/**
	 * This and getLevel are the only members that return a value; all others are void.
	 */
	SmartTag getSmartTag();
	void endSmartTag();
	void writeSubDocument(SubDocument sub);
	int getLevel();
	void writeRevision(int type, String revInfo) throws Exception;
	void writeEditableRangeStart(EditableRangeStart range);
	void writeEditableRangeEnd(EditableRangeEnd range);
	void writeProcessingInstruction(String target, String data);
}
