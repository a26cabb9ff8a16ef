/*
 * Builds the layout tree for text: it opens page rows in the shared state's container, adds
 * line-break lines, builds line attribute maps and adds text runs and placeholder blocks under the
 * current item. layout starts a new row, and layoutRoot hands the frame to layoutContent in a
 * subclass with an empty ItemList. runLayoutPasses repeats the pass controller and segmenter steps
 * over a box. addTextRun moves the current item down one level and returns the old one, so callers
 * can restore it with setCurrentElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.RenderUtils;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.TextFragment;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.PassController;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.TextSegmenter;
import com.belvovio.editor.internal.c.a.pd.internal.comparison.FloatComparer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributedNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.TextRun;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.Box;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ContentElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextBlock;

/// Base object for text layout
abstract class LayoutBase extends LayoutElement {
	private static final float LINE_SPACING_FACTOR = 1.5f;
	/**
	 * Multiplies the element's vertical offset to get the extra space before a line in
	 * createLineFormat.
	 */
	private static final float BASELINE_FACTOR = 1.5F;
	private static final float DESCENT_FACTOR = 0.25f;

	private static final float TOLERANCE = 30f;

	/**
	 * When set, layout adds a new row even if the page size has not changed.
	 */
	private boolean needsRelayout = false;

	public LayoutBase(LayoutState state) {
		super(null, state);
	}

	/// Perform layout
	public void layout(SizeF2 paperSize, Rectangle2 rect) {
		// The reflow result is not kept, and width and leading are reset to zero before each new
		// row.
		needsReflow(paperSize.copy(), rect.copy());
		state.setWidth(0);
		state.setLeading(0);
		boolean addLineBox = true;
		appendLineBreak();

		if (addLineBox ||
			state.getContainer().getChildCount() == 0 ||
			sizeChanged(paperSize.copy()) ||
			needsRelayout)
		{
			// addLineBox gets the flag as newpage, so the margin keys are written only when it is
			// true.
			addLineBox(paperSize.copy(), rect.copy(), addLineBox);
		}
	}

	/**
	 * Adds a line holding only "\r" to the last row when its last item is a text line whose last
	 * text is longer than one character and does not end in '\r'. It returns early on an empty
	 * container, an empty row, a non-line item or a non-text last child.
	 */
	private void appendLineBreak() {
		if (state.getContainer().getChildCount() == 0 || state.getLastRow().getChildCount() == 0)
		{
			return;
		}

		TextLine line = TypeHelper.as(state.getLastItem(), TextLine.class);
		if (line == null || line.getChildCount() == 0)
		{
			return;
		}

		if (!(line.getChild(line.getChildCount() - 1) instanceof TextElement))
		{
			return;
		}

		TextElement el2 = (TextElement) line.getChild(line.getChildCount() - 1);

		if (el2.getText().length() > 1 && el2.getText().charAt(el2.getText().length() - 1) != '\r')
		{
			TextLine newLine = new TextLine(new AttributeMap(), null);
			newLine.addChild(new TextElement("\r", new AttributeMap(), null));
			state.getLastRow().addChild(newLine);
		}
	}

	/**
	 * Compares the width (key 6) and height (key 7) that addLineBox stored on the last row with
	 * the given size.
	 */
	private boolean sizeChanged(SizeF2 sz) {
		float w = (float)state.getLastRow().getAttributes().getValue(6);
		float h = (float)state.getLastRow().getAttributes().getValue(7);
		return !FloatComparer.areEqual(w, sz.getWidth()) || !FloatComparer.areEqual(h, sz.getHeight());
	}

	/**
	 * Returns true when there is no row yet or the last row has no top margin (key 4). Otherwise
	 * it checks the stored top (key 4) and left (key 2) against the rectangle with a tolerance of
	 * 30.
	 */
	private boolean needsReflow(SizeF2 sz, Rectangle2 rect) {
		if (state.getContainer().getChildCount() == 0)
		{
			return true;
		}
		if (!state.getLastRow().getAttributes().containsKey(4))
			return true;
		// The non-short-circuit | always evaluates both comparisons.
		return !FloatComparer.areClose((float)state.getLastRow().getAttributes().getValue(4), rect.getTop(), 30.0) |
			   !FloatComparer.areClose((float)state.getLastRow().getAttributes().getValue(2), rect.getLeft(), 30.0);
	}

	/**
	 * Creates a Page2 row with the page width and height under keys 6 and 7, adds it to the
	 * container and makes it the current item.
	 */
	private void addLineBox(SizeF2 pageSize, Rectangle2 rect, boolean newpage) {
		AttributeMap frmt = new AttributeMap();
		frmt.setValue(6, pageSize.getWidth());
		frmt.setValue(7, pageSize.getHeight());

		if (newpage)
		{
			frmt.setValue(4, RenderUtils.max(rect.getTop(), 0.0F));
			// Margins are clamped at zero; for example, page height 800 and rect bottom 780 give a
			// bottom margin of 20, and rect bottom 820 gives 0.
			frmt.setValue(5, RenderUtils.max(pageSize.getHeight() - rect.getBottom(), 0.0F));
			// The left margin is also kept as the state offset, which bindLayoutResult later
			// passes to toLocal.
			state.setOffset(RenderUtils.max(rect.getLeft(), 0.0F));
			frmt.setValue(2, TypeHelper.box(Float.valueOf(state.getOffset())));
			frmt.setValue(3, RenderUtils.max(pageSize.getWidth() - rect.getRight(), 0.0F));
		}

		Page2 lineContainer = new Page2(frmt);
		state.getContainer().addChild(lineContainer);
		state.setCurrentItem(lineContainer);
	}

	@Override
	public boolean layoutRoot(ContentElement root) {
		FrameElement block = TypeHelper.as(root, FrameElement.class);
		if (root == null)
		{
			throw new ArgumentException2(StringUtil.concat(new String[]{"Please report exception. Invalid root element in",
					this.toString()}));
		}

		// The result depends only on layoutContent; a non-null root that is not a FrameElement
		// reaches layoutContent as a null block.
		boolean res = true;
		res = res & layoutContent(block, new ItemList());

		return res;
	}

	abstract protected boolean layoutContent(FrameElement block, ItemList enumList);

	/// Performs a set of the layout stabilization passes
	public static void runLayoutPasses(Box block, ItemList enumList) {
		boolean fRes = false;
		for (int i = 0; i < PassController.getPassCount(); i++)
		{
			fRes =	fRes |
				PassController.preparePass(block, enumList) |
				TextSegmenter.segment(block, enumList) |
				PassController.finishPass(block, enumList);
			if (!fRes)
				break;
			block.invalidate();
		}
	}

	public void setNeedsRelayout(boolean value) {
		needsRelayout = value;
	}

	/// Set up line properties
	protected AttributeMap createLineFormat(ContentElement el) {
		float descent = 0;
		TextBlock afe = TypeHelper.as(el, TextBlock.class);

		if (EditorContext.getInstance().getOptions().useDescent() && afe != null) // read descent for last row in the text
		{
			// The descent is the max font size of the line element in cell (0, 0), and it is used
			// only when the options enable descent.
			LineElement inner = TypeHelper.as(afe.getCell(0, 0).getElement(), LineElement.class);
			if (inner != null)
			{
				descent = inner.getMaxFontSize();
			}
		}

		AttributeMap retValue = new AttributeMap();
		retValue.setValue(0, el.getBounds().getX());
		retValue.setValue(1, el.getBounds().getY() - descent);
		retValue.setValue(7, el.getBounds().getWidth() + 3);

		// Spacing starts from the larger of the element's spacing and its height.
		float spacing = MathUtil.max(el.getSpacing(), el.getBounds().getHeight());

		// Extra space before the line, capped at 12
		boolean fDecreaseSpace = afe != null && (state.isFinished() || afe.getLineCount() == 1);
		// Example: spacing 10 and offsetY 4 on a one-line block give max(6, 1.5) = 6, so 16. A
		// block that is not reduced gets +1 before the layout is finished and +0 after. The extra
		// is capped at 12.
		spacing = spacing + (float)Math.min(fDecreaseSpace ?
				Math.max (el.getOffsetY() * BASELINE_FACTOR, spacing * 0.15f) :
				state.isFinished() ? 0.0f : 1, 12);
		retValue.setValue(6, spacing);
		return retValue;
	}

	/**
	 * Adds an attributed node with the fragment id under key 33 to the current item and makes it
	 * current. It returns the previous current item so the caller can restore it.
	 */
	public LayoutNode addTextRun(TextFragment frag) {
		AttributedNode atl = new AttributedNode();
		atl.getAttributes().setValue(33, frag.getId());

		// A weight of zero is not stored.
		if (!Single.areEqual(frag.getWeight(), 0))
			atl.getAttributes().setValue(34, frag.getWeight());
		state.getCurrentItem().addChild(atl);
		LayoutNode res = state.getCurrentItem();
		state.setCurrentItem(atl);
		return res;
	}

	public void setCurrentElement(LayoutNode topContainer) {
		state.setCurrentItem(topContainer);
	}

	/// Layout container
	protected void layoutBlock(PlaceholderElement el) {
		AttributeMap frmt = createLineFormat(el);
		state.getCurrentItem().addChild(new TextRun(el, false, true, el.getSource(), frmt));
		state.setWidth(el.getBounds().getBottom());
	}
}
