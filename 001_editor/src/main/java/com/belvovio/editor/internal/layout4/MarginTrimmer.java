/*
 * Rewrites the horizontal margins of block elements in an HTML tree so that their content no
 * longer reaches past the left or right edge. A depth-first visit pushes one style-processor frame
 * per element and keeps a stack of ElementFrame objects for tables, list items, paragraphs,
 * headings and elements of index 4 or 5. Each frame records, per side, the lowest offset its
 * content reaches. Finished frames are queued child first, and after the visit every queued frame
 * gets new margin-left and margin-right values in its inline style, with a warning for each
 * changed side.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class MarginTrimmer
{
	/**
	 * Each processElement or processRoot call pushes a style frame that a matching popFrame call
	 * removes.
	 */
	private ElementStyleProcessor styleContext;
	private DisplayClassifier blockChecker;
	private IWarningCallback warningCallback;
	/**
	 * Open frames, innermost on top; pending holds frames whose element has been fully visited,
	 * children before their ancestors.
	 */
	private ObjectStack<ElementFrame> frames = new ObjectStack<ElementFrame>();
	private ArrayList<ElementFrame> pending = new ArrayList<ElementFrame>();

	private MarginTrimmer(Collection<FormulaBinding> sources, HtmlSaveOptions saveOptions, IWarningCallback warningCallback)
	{
		// Output kind 0 selects style context mode 2, and every other kind selects mode 0.
		int outputKind = saveOptions.getOutputKind() == 0 ? 2 : 0;
		RootStyleContext context = new RootStyleContext(outputKind);
		this.styleContext = context.createStyleProcessor(sources);
		this.blockChecker = context.getDisplayClassifier();
		this.warningCallback = warningCallback;
	}

	static void trimMargins(MarkupElement root, Collection<FormulaBinding> sources, HtmlSaveOptions saveOptions, IWarningCallback warningCallback)
	{
		MarginTrimmer trimmer = new MarginTrimmer(sources, saveOptions, warningCallback);
		trimmer.process(root);
	}

	private void process(MarkupElement root)
	{
		this.frames.size();
		this.pending.size();
		// The visit starts with no inherited margins, no text indent and outside any
		// single-paragraph container.
		this.visit(root, 0.0d, 0.0d, 0.0d, false);
		this.frames.size();

		// Each side is trimmed on its own, and trimFrame does nothing for a side whose relative
		// offset is zero.
		for (ElementFrame frame : this.pending)
		{
			this.trimFrame(frame, true);
			this.trimFrame(frame, false);
		}

		this.pending.clear();
	}

	private void visit(MarkupElement element, double leftMargin, double rightMargin, double textIndent, boolean inBlockParent)
	{
		// Head content is skipped, so no style frame is pushed and no frame is opened for anything
		// inside it.
		if ("head".equals(element.getName()))
		{
			return;
		}

		this.styleContext.processElement(element, null);

		// Once such a container is found, its whole subtree is measured by the block-level rule
		// below.
		if (hasSingleParagraph(element))
		{
			inBlockParent = true;
		}

		// A frame opens only at top level or inside a table or list item frame, so elements inside
		// a paragraph or heading frame are measured as part of it.
		boolean createFrame = (this.currentFrame() == null || this.currentFrame().isBlock())
				&& (element.getIndex() == 5 || element.getIndex() == 4 || "table".equals(element.getName()) || "p"
						.equals(element.getName()) || "h1".equals(element.getName()) || "h2".equals(element.getName()) || "h3".equals(element.getName())
						|| "h4".equals(element.getName()) || "h5".equals(element.getName()) || "h6".equals(element.getName()) || "li".equals(element.getName()));
		if (createFrame)
		{
			boolean isTableOrItem = "table".equals(element.getName()) || "li".equals(element.getName());
			// Edges chain to the enclosing frame only while it is collapsible, so frames opened
			// after a table cell start a new chain.
			ElementFrame parentFrame = this.currentFrame() != null && this.currentFrame().isCollapsible() ? this.currentFrame() : (ElementFrame) null;
			this.frames.push(new ElementFrame(element, parentFrame, isTableOrItem));
		}

		// A table cell resets the inherited margins, so offsets inside it are measured from the
		// cell edge.
		if ("td".equals(element.getName()))
		{
			if (this.currentFrame() != null)
			{
				this.currentFrame().setCollapsible(false);
			}

			leftMargin = 0.0d;
			rightMargin = 0.0d;
		}

		double childLeft = leftMargin;
		double childRight = rightMargin;
		double newIndent = 0.0d;
		StyleProperties4 styles = this.styleContext.currentStyle();
		boolean isAbsolute = "absolute".equals(styles.getString("position"));
		boolean updateMargins = false;
		// Inside a single-paragraph container every block-level or absolutely positioned element
		// is measured; elsewhere only the element that owns the current frame is.
		if (inBlockParent)
		{
			updateMargins = DisplayClassifier.isBlockLevel(element, styles) || isAbsolute;
		}
		else
		{
			updateMargins = this.currentFrame() != null && this.currentFrame().getElement() == element;
		}

		if (updateMargins)
		{
			double marginLeft = marginValue(styles, "margin-left");
			double marginRight = marginValue(styles, "margin-right");
			double padLeft = marginValue(styles, "padding-left");
			double padRight = marginValue(styles, "padding-right");
			newIndent = marginValue(styles, "text-indent");
			boolean isRtl = "rtl".equals(styles.getString("direction"));
			if (this.currentFrame() != null)
			{
				// Offsets add this element's margin to the inherited margin; absolute elements
				// also add the parent's text indent.
				double leftOffset = leftMargin + marginLeft;
				if (isAbsolute)
				{
					leftOffset += textIndent;
				}

				double rightOffset = rightMargin + marginRight;
				// The first line starts at the margin plus text-indent, on the right for rtl and
				// on the left otherwise. Example, ltr with inherited 0, margin-left -20 and
				// text-indent 5: leftOffset -20, tentativeOffset -15, minLeft -20.
				double tentativeOffset = isRtl ? rightOffset + newIndent : leftOffset + newIndent;
				double minLeft = Math.min(0.0d, leftOffset);
				if (!isRtl)
				{
					minLeft = Math.min(minLeft, tentativeOffset);
					if ("li".equals(element.getName()))
					{
						// A list item also counts its own width to the left of its start edge.
						minLeft = Math.min(minLeft, -element.getWidth());
					}
				}

				double minRight = Math.min(0.0d, rightOffset);
				if (isRtl)
				{
					minRight = Math.min(minRight, tentativeOffset);
					if ("li".equals(element.getName()))
					{
						minRight = Math.min(minRight, -element.getWidth());
					}
				}

				// Edges keep the lowest value seen, starting from 0, so minOffset never becomes
				// positive.
				this.currentFrame().getLeftEdge().minOffset = Math.min(this.currentFrame().getLeftEdge().minOffset, minLeft);
				this.currentFrame().getRightEdge().minOffset = Math.min(this.currentFrame().getRightEdge().minOffset, minRight);
			}

			// Padding adds to the offsets passed to children but not to this element's own
			// measurement.
			childLeft += marginLeft + padLeft;
			childRight += marginRight + padRight;
		}

		if (element.getChildren5().getCount() > 0)
		{
			Iterator childIterator = element.getChildren5().iterator();
			while (childIterator.hasNext())
			{
				FragmentChild node = (FragmentChild) childIterator.next();
				{
					MarkupElement childElement = com.belvovio.editor.internal.support.internal.MapUtil.safeCast(node, MarkupElement.class);
					if (childElement != null)
					{
						this.visit(childElement, childLeft, childRight, newIndent, inBlockParent);
					}
				}
			}
		}

		this.styleContext.popFrame();
		// restoreMargins reads currentFrame, so it must run before the frame is popped and queued.
		if (this.currentFrame() != null && this.currentFrame().getElement() == element)
		{
			this.restoreMargins(element, styles);
			ElementFrame completedFrame = this.frames.pop();
			com.belvovio.editor.internal.support.internal.ListUtil.addItem(this.pending, completedFrame);
		}
	}

	/**
	 * True only for an element of index 2 whose children are all elements: exactly one p, with at
	 * most one index-3 element before it and at most one after it. Example: (index 3, p, index 3)
	 * gives true, while (p, p), a text child or no children give false.
	 */
	private static boolean hasSingleParagraph(MarkupElement element)
	{
		if (element.getIndex() != 2)
		{
			return false;
		}
		else
		{
			boolean parentIsCell = true;
			boolean isFirstChild = true;
			Iterator childIterator = element.getChildren5().iterator();

			while (childIterator.hasNext())
			{
				FragmentChild child = (FragmentChild) childIterator.next();
				{
					MarkupElement childElement = com.belvovio.editor.internal.support.internal.MapUtil.safeCast(child, MarkupElement.class);
					if (childElement == null)
					{
						return false;
					}

					if (childElement.getIndex() == 3)
					{
						if (!isFirstChild)
						{
							return false;
						}

						isFirstChild = false;
						continue;
					}

					if (!"p".equals(childElement.getName()))
					{
						return false;
					}

					if (!parentIsCell)
					{
						return false;
					}

					parentIsCell = false;
					isFirstChild = true;
				}
			}

			return !parentIsCell;
		}
	}

	private void restoreMargins(MarkupElement element, StyleProperties4 computedStyles)
	{
		ElementFrame frame = this.currentFrame();
		if (frame != null)
		{
			frame.getElement();
		}

		// If neither edge moved, the margins stay unrecorded, and trimFrame then returns early for
		// both sides.
		if (com.belvovio.editor.internal.support.internal.NumberUtil.isZero(frame.getLeftEdge().relativeOffset())
				&& com.belvovio.editor.internal.support.internal.NumberUtil.isZero(frame.getRightEdge().relativeOffset()))
		{
			return;
		}

		StyleProperties4 effectiveStyles;
		NamedAttribute styleAttr = element.getAttributes().getAttribute("style");
		// To get the margin the element would have without its inline style, the style attribute
		// is removed, the element is styled again, and the attribute is put back.
		if (styleAttr != null)
		{
			element.getAttributes().remove("style");
			this.styleContext.processRoot(element);
			effectiveStyles = this.styleContext.currentStyle();
			this.styleContext.popFrame();
			element.getAttributes().add(styleAttr);
		}
		else
		{
			effectiveStyles = computedStyles;
		}

		// originalMargin holds the margin with the inline style applied, and currentMargin holds
		// it without.
		frame.getLeftEdge().originalMargin = marginValue(computedStyles, "margin-left");
		frame.getRightEdge().originalMargin = marginValue(computedStyles, "margin-right");
		frame.getLeftEdge().currentMargin = marginValue(effectiveStyles, "margin-left");
		frame.getRightEdge().currentMargin = marginValue(effectiveStyles, "margin-right");
	}

	private void trimFrame(ElementFrame frame, boolean leftSide)
	{
		EdgeBox edge = leftSide ? frame.getLeftEdge() : frame.getRightEdge();
		// Example: originalMargin -20 and relative offset -20 give newMargin 0, and if the
		// stylesheet alone already yields 0, no inline margin is written.
		double targetMargin = edge.relativeOffset();
		if (com.belvovio.editor.internal.support.internal.NumberUtil.isZero(targetMargin))
		{
			return;
		}

		String propertyName = leftSide ? "margin-left" : "margin-right";
		// The property is dropped from the element's style list and added back only when the
		// stylesheet would give a different value.
		NamedStyleList updatedStyles = new NamedStyleList(frame.getElement().getLayout());
		updatedStyles.remove(propertyName);
		double newMargin = edge.originalMargin - targetMargin;
		if (!com.belvovio.editor.internal.support.internal.NumberUtil.areEqual(newMargin, edge.currentMargin))
		{
			NamedPart marginPart = new NamedPart(propertyName, new ItemSet(new LengthValue(newMargin, 4)));
			updatedStyles.add(marginPart);
		}

		frame.getElement().getAttributes().remove("style");
		frame.getElement().getAttributes().add(new StyleAttribute(updatedStyles.snapshot()));
		this.warnTrimmed(leftSide, edge.originalMargin);
	}

	private void warnTrimmed(boolean leftSide, double originalValue)
	{
		if (this.warningCallback == null)
		{
			return;
		}
		else
		{
			StringBuilder message = new StringBuilder();
			String side = leftSide ? "Left" : "Right";
			message.append(side);
			message.append(" margin of an element was trimmed. The original value was ");
			message.append(NumberFormatter.formatNumber(originalValue));

			WarningInfo warning = new WarningInfo(65536, 16, message.toString());
			this.warningCallback.warning(warning);
		}
	}

	private static double marginValue(StyleProperties4 styles, String name)
	{
		double value = styles.getDouble(name);
		// The lowest double value marks an unset property and is read as 0.
		return value != -1.7976931348623157E308d ? value : 0.0d;
	}

	private ElementFrame currentFrame()
	{
		return this.frames.size() > 0 ? this.frames.peek() : null;
	}

	static final class EdgeBox
	{
		double minOffset;
		double originalMargin;
		double currentMargin;
		private EdgeBox parent;

		EdgeBox(EdgeBox parent)
		{
			this.parent = parent;
		}

		/**
		 * Gives only the offset beyond what the parent edge already reached, so a nested frame
		 * trims just its own extra amount. Example: parent -20 and own -30 give -10.
		 */
		final double relativeOffset()
		{
			double relative = this.minOffset;
			if (this.parent != null)
			{
				relative -= this.parent.minOffset;
			}

			return relative;
		}
	}

	/**
	 * One measured element. block lets frames open inside it and is set only for tables and list
	 * items. collapsible lets nested frames chain their edges to this one, and it starts true.
	 */
	static final class ElementFrame
	{
		private MarkupElement element;
		private boolean block;
		private MarginTrimmer.EdgeBox leftEdge;
		private MarginTrimmer.EdgeBox rightEdge;
		private boolean collapsible;

		ElementFrame(MarkupElement element, ElementFrame parent, boolean block)
		{
			if (parent != null)
			{
				boolean flag = parent.collapsible;
			}

			this.element = element;
			this.block = block;
			this.leftEdge = new MarginTrimmer.EdgeBox(parent != null ? parent.leftEdge : (MarginTrimmer.EdgeBox) null);
			this.rightEdge = new MarginTrimmer.EdgeBox(parent != null ? parent.rightEdge : (MarginTrimmer.EdgeBox) null);
			this.collapsible = true;
		}

		final MarkupElement getElement()
		{
			return this.element;
		}

		final boolean isBlock()
		{
			return this.block;
		}

		final MarginTrimmer.EdgeBox getLeftEdge()
		{
			return this.leftEdge;
		}

		final MarginTrimmer.EdgeBox getRightEdge()
		{
			return this.rightEdge;
		}

		final boolean isCollapsible()
		{
			return this.collapsible;
		}

		final void setCollapsible(boolean collapsible)
		{
			this.collapsible = collapsible;
		}
	}
}
