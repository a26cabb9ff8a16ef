/*
 * Walks a tree of layout elements and turns each visited node into calls on a ProgressCallback
 * renderer and its writer. Sections set page size and margins on entry and end on exit. Paragraphs
 * and frames open and close around their children. Some nodes are rebuilt as new elements, either
 * a paragraph built from a glyph run or a layer built by the AppearanceBuilder, and fed back
 * through processRoot so they are visited in turn. The renderer, the writer and the
 * ContentTypesWriter handed to the renderer are created once per exporter and shared by every
 * visit.
 */
package com.belvovio.editor.internal.c.a.s.internal.render5;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FieldElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LabelElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ListElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ScaledPathNode;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextBox;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement2;
import com.belvovio.editor.internal.c.a.s.internal.opc.ContentTypesWriter;
import com.belvovio.editor.internal.c.a.s.internal.render6.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.s.internal.util.DocumentProperties;

/**
 * Visits layout elements and passes them on to the renderer.
 */
public class ElementExporter extends NodeVisitor {

	public ElementExporter(DocumentProperties documentProperties, Span span) {
		
		// Field initializers run before this body, so graphicsState already holds its
		// ContentTypesWriter when it is passed to the renderer here.
		renderer = new ProgressCallback(graphicsState);
		renderer.setDocumentProperties(documentProperties);
		renderer.setSpan(span);

		writer = new AppearanceBuilder(span);
	}

	private final ShapeRenderer2 resources = new ShapeRenderer2();
	
	private final ContentTypesWriter graphicsState = new ContentTypesWriter();

	private final ProgressCallback renderer;

	public final void emitNode(Element2 element) {
		
		// Entry point for a tree: the element goes to the inherited processRoot, which dispatches
		// to the visit and leave overrides below.
		processRoot(element);
	}	

	private AppearanceBuilder writer;

	public final void flush() {

		// Delegates to the renderer; call it after the last emitNode.
		renderer.flush();
	}

	@Override
	public void visitSection(PageContent element) {

		// Only size and margins are set when a section is entered; leaveSection ends it on the
		// renderer.
		renderer.setPageSize(element.getWidth(), element.getHeight());
		renderer.setPageMargins(element.getProperties().getMargins());
	}

	@Override
	public void leaveSection(PageContent element) {

		renderer.endSection();
	}

	@Override
	public void visitParagraph(ParagraphElement2 element) {

		renderer.getWriter().startParagraph(element);
	}

	@Override
	public void leaveParagraph(ParagraphElement2 element) {

		renderer.getWriter().endParagraph();
	}

	@Override
	public void visitTable(GlyphRun element) {

		// Three alternatives, since && binds tighter than ||: the text source has a fill with
		// nonzero opacity, or the font source has nonzero opacity, or the font source is absent or
		// its face is transparent while a text fill exists and the fallback face is not
		// transparent.
		if (element.getTextSource() != null && element.getTextSource().getFill() != null && element.getTextSource().getFill().getOpacity() != 0 ||
			element.getFontSource() != null && element.getFontSource().getOpacity() != 0 ||
			(element.getFontSource() == null || Color2.opEquality(element.getFontFace(), Color2.Transparent)) &&
				element.getTextSource() != null && element.getTextSource().getFill() != null && Color2.opInequality(element.getFallbackFace(), Color2.Transparent)) {

			// The run is rebuilt as a paragraph and visited again instead of being written as
			// glyphs.
			ParagraphElement2 paragraph = new ParagraphElement2();
			FrameElement frame = FrameElement.fromGlyphRun(element);
			paragraph.setMargin(element.getOffset());
			
			// Without a label the paragraph starts from a new Matrix2; otherwise it takes the
			// label's transform.
			if (element.getLabel() == null)
				paragraph.setTransform(new Matrix2());
			else
				paragraph.setTransform(element.getLabel().getTransform());
			
			// The vertical offset is the origin's Y minus the font ascent, so an origin Y of 100
			// with an ascent of 12 translates by 88.
			paragraph.getLabel().translate(element.getPosition(), element.getOrigin().getY() - element.getFont().getAscent(), 1);

			paragraph.setContent(element.getItem());
			paragraph.setSection(element.getSection());

			// setFrame is called once for each entry of the frame built from the run, in index
			// order.
			for (int i = 0; i < frame.count(); i++) {
				paragraph.setFrame(frame.get(i));
			}

			processRoot(paragraph);
		} else {
			// Runs that match none of the alternatives are written directly as a glyph run.
			renderer.getWriter().writeGlyphRun(element);
		}
	}

	@Override
	public void leaveFrame(FrameElement frame) {

		renderer.getWriter().endFrame(frame);
	}

	@Override
	public void visitFrame(FrameElement frame) {

		renderer.getWriter().beginFrame();
	}

	@Override
	public void visitHyperlink(GraphicsState element) {

		// The filtered result is written only when it is not null, so a null return drops the node
		// from the output.
		GraphicsState hyperLink = element.applyFilter(this, resources, false, renderer.getState().isFiltered());
		if (hyperLink != null) {
			renderer.getWriter().writeGraphicsState(hyperLink);
		}
	}

	@Override
	public void visitField(FieldElement element) {

		renderer.visitField(element);
	}

	@Override
	public void visitShape(TextElement2 element) {

		renderer.visitTextElement(element);
	}

	@Override
	public void visitText(TextElement element) {

		// When the renderer's options are disabled, this node and the layer built from it are
		// skipped.
		if (!renderer.getState().getOptions().isEnabled()) {
			return;
		}

		// The layer built by the AppearanceBuilder is itself a tree and is processed like any
		// other root.
		processRoot(writer.buildTextLayer(element));
	}

	@Override
	public void visitRect(ScaledPathNode element) {

		if (!renderer.getState().getOptions().isEnabled()) {
			return;
		}

		processRoot(writer.buildShapeLayer(element));
	}

	@Override
	public void visitList(ListElement2 element) {

		if (!renderer.getState().getOptions().isEnabled()) {
			return;
		}

		processRoot(writer.buildListLayer(element));
	}

	@Override
	public void visitLabel(LabelElement element) {

		if (!renderer.getState().getOptions().isEnabled()) {
			return;
		}

		processRoot(writer.buildCheckboxLayer(element));
	}

	@Override
	public void visitPicture(TextBox element) {

		if (!renderer.getState().getOptions().isEnabled()) {
			return;
		}

		processRoot(writer.buildLabelLayer(element));
	}

	public final ContentTypesWriter getGraphicsState() {
		
		return graphicsState;
	}
}
