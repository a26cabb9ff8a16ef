/*
 * Routes layout visitor callbacks to whichever ElementVisitor is current, switching between the
 * main story writer and side writers as sections, shapes and notes begin and end. All writers
 * share one ElementState that carries position, transform and numbering. Buffers created for side
 * stories and notes are added, in creation order, to one DefaultResultCollector returned by
 * getResult. startSection and endSection switch to a side writer, and visitDocumentEnd and
 * flushPending switch back. The note writer is created lazily and dropped on each visitPosition.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.AltContentBuffer;
import com.belvovio.editor.internal.layout4.internal.ContentBuffer;
import com.belvovio.editor.internal.layout4.internal.DefaultResultCollector;
import com.belvovio.editor.internal.layout4.internal.DocumentResult;
import com.belvovio.editor.internal.layout4.internal.HyperlinkFinder;
import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.layout4.internal.NoteElement;
import com.belvovio.editor.internal.layout4.internal.ResultCollector;
import com.belvovio.editor.internal.layout4.internal.ScreenTipItem;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.Story;
import com.belvovio.editor.internal.layout4.internal.StoryRange;

final class StoryWriterRouter implements DocumentVisitor2
{
	public StoryWriterRouter(boolean complete, String exportNamespace, boolean protectedMode)
	{
		// The constructor flags go onto the shared state. The main writer feeds the collector
		// directly, and it starts out as both the current and the saved writer.
		_state = new ElementState();
		_state.setClosed(complete);
		_state.setName(exportNamespace);
		_state.setLocked(protectedMode);
		DefaultResultCollector outResult = new DefaultResultCollector();
		_sink = outResult;
		_mainWriter = new StoryVisitor(_state, outResult);
		_currentWriter = _mainWriter;
		_savedWriter = _mainWriter;
	}

	@Override
	public final void visitPosition(long pos, TransformStack matrix)
	{
		// A new position also drops the note writer, so the next note starts a fresh auxiliary
		// buffer.
		_state.setPosition(pos);
		_state.setStyle(matrix);
		_noteWriter = null;
	}

	@Override
	public final void visitEnd()
	{
		_state.setStyle(null);
	}

	@Override
	public final void visitStart()
	{
		_currentWriter.visitBegin();
	}

	@Override
	public final void visitRun(ShapeBounds3 bounds) throws Exception
	{
		// Assumes the bounds are a ShapeLayout.
		startSection((ShapeLayout)bounds);
	}

	@Override
	public final void visitRunEnd(ShapeBounds3 text)
	{
		visitDocumentEnd();
	}

	@Override
	public final void startSection(ShapeLayout section) throws Exception
	{
		ElementVisitor newWriter = null;
		// Only a writer other than the main one is started and made current; default story types
		// leave the main writer in place.
		if ((newWriter = createStoryWriter(section)) != _mainWriter)
		{
			newWriter.visitEnd();
			_currentWriter = newWriter;
		}

	}

	private ElementVisitor createStoryWriter(ShapeLayout section) throws Exception
	{
		switch (section.getStoryType())
		{
			// Story types 2 and 3 get their own buffers, registered with the collector at once so
			// that output order follows creation order.
			case 2:
				ContentBuffer buffer = new ContentBuffer();
				_sink.add(buffer);
				return new StoryVisitor(_state, buffer);
			case 3:
				AltContentBuffer acb = new AltContentBuffer();
				_sink.add(acb);
				return new StoryVisitor(_state, acb);
			// Types 6, 7 and 10 render through ShapeRenderStep with mode argument 1, and types 8,
			// 9 and 11 with mode argument 2. Each is bounded by the section and the current
			// position.
			case 6:
			case 7:
			case 10:
				return new ShapeRenderStep(_state, 0, 1, new StoryRange(section.getBounds(), _state.getPosition()));
			case 8:
			case 9:
			case 11:
				return new ShapeRenderStep(_state, 0, 2, new StoryRange(section.getBounds(), _state.getPosition()));
			default:
				return _mainWriter;
		}

	}

	@Override
	public final void visitDocumentEnd()
	{
		// Closes a side writer with visitBreak and returns to the main writer; while the main
		// writer is current this does nothing.
		if (_currentWriter != _mainWriter)
		{
			_currentWriter.visitBreak();
			_currentWriter = _mainWriter;
		}
	}

	@Override
	public final void visitShape(ParagraphLayout2 shape) throws Exception
	{
		_currentWriter.enterSection(shape);
	}

	@Override
	public final void visitShapeEnd(ParagraphLayout2 shape) throws Exception
	{
		_currentWriter.exitSection(shape);
	}

	@Override
	public final HasFormat openField(ShapeLayoutElement shape) throws Exception
	{
		return _currentWriter.createDrawing(shape);
	}

	@Override
	public final void closeField(ShapeElement2 element, HasFormat result) throws Exception
	{
		ListItemProvider hyperlink;
		// Only results that are ListItemProviders get screen tips. Each hyperlink with id 0, or
		// whose id applyFill rejects, gets a new screen tip and a fresh number from the shared
		// state, written to both.
		if ((hyperlink = MapUtil.castTo(result, ListItemProvider.class)) == null)
			return;

		for (HyperlinkItem shape : HyperlinkFinder.findHyperlinks(element))
		{
			if (shape.getId() == 0 || !StyleResolver2.applyFill(hyperlink.getListTemplate(), shape.getId()))
			{
				ScreenTipItem screenTip = new ScreenTipItem(shape.getScreenTip());
				hyperlink.getListTemplate().add(screenTip);
				shape.setId(_state.nextNumber());
				screenTip.setId(shape.getId());
			}

		}
	}

	@Override
	public final void visitParagraph(TextSpan paragraph) throws Exception
	{
		_currentWriter.enterField(paragraph);
	}

	@Override
	public final void visitParagraphEnd()
	{
		_currentWriter.endField();
	}

	@Override
	public final void visitTable(RunChainMerger table)
	{
		_currentWriter.enterTable(table);
	}

	@Override
	public final void visitTableEnd(RunChainMerger table)
	{
		_currentWriter.exitTable(table);
	}

	@Override
	public final void visitRow(TimingNode row)
	{
		_currentWriter.enterRow(row);
	}

	@Override
	public final void visitRowEnd(TimingNode row)
	{
		_currentWriter.exitRow(row);
	}

	@Override
	public final void visitCell(TableCellLayout cell) throws Exception
	{
		_currentWriter.enterCell(cell);
	}

	@Override
	public final void visitCellEnd(TableCellLayout cell)
	{
		_currentWriter.exitCell(cell);
	}

	@Override
	public final void visitComment(HyperlinkItem match)
	{
		_currentWriter.applyStyle(match);
	}

	@Override
	public final void visitCommentEnd()
	{
		_currentWriter.visitLineBreak();
	}

	@Override
	public final void visitSectionContent(ShapeLayout section)
	{
		visitDocumentEnd();
	}

	@Override
	public final void endSection(ShapeLayout section) throws Exception
	{
		// Only one writer is kept in _savedWriter, and flushPending restores it after closing the
		// render step.
		_savedWriter = _currentWriter;
		_currentWriter = new ShapeRenderStep(_state, 1, 0, new StoryRange(section.getBounds(), _state.getPosition()));
		_currentWriter.visitEnd();
	}

	@Override
	public final void visitNote(NoteElement note)
	{
		getAuxWriter().write(note);
	}

	@Override
	public final void flushPending()
	{
		// Ends the current writer and restores the one saved by endSection, or the main writer if
		// none was saved.
		_currentWriter.visitBreak();
		_currentWriter = _savedWriter;
	}

	@Override
	public final void visitBreak()
	{
		// Switches to the note writer without saving the previous writer.
		_currentWriter = getAuxWriter();
	}

	private ContentWriter2 getAuxWriter()
	{
		// One note writer exists per position, and its story target is added to the collector when
		// the writer is created.
		if (_noteWriter != null)
			return _noteWriter;

		_noteWriter = new ContentWriter2(_state);
		_sink.add(_noteWriter.getStoryTarget());
		return _noteWriter;
	}

	@Override
	public final Story getPageSetup()
	{
		return getAuxWriter().getMainStory();
	}

	@Override
	public final Story getDefaultStyle()
	{
		return _currentWriter.getNotesStory();
	}

	@Override
	public final void finish()
	{
		_currentWriter.finish();
	}

	@Override
	public final void closeStream() throws Exception
	{
		_currentWriter.closeStream();
	}

	@Override
	public final DocumentResult getResult()
	{
		return _sink;
	}

	@Override
	public final boolean isComplete()
	{
		// Always reports completion.
		return true;
	}

	private ElementState _state;
	private ResultCollector _sink;
	private StoryVisitor _mainWriter;
	private ContentWriter2 _noteWriter;
	/**
	 * Receives every forwarded callback; it is replaced by startSection, endSection, visitBreak,
	 * flushPending and visitDocumentEnd.
	 */
	private ElementVisitor _currentWriter;
	private ElementVisitor _savedWriter;
}
