/*
 * Lays out a flow block into the layout tree held by the shared state. Single-line frames with
 * wide gaps between runs are first split into one frame per run. Each text frame then gets its own
 * Frame, pushed as the current item, and its runs are collected by a keep-together
 * TextLayoutHandler. The frame's children receive offsets under numbered attribute keys, depending
 * on the editor mode. Placeholders are laid out as blocks and root areas become break nodes. The
 * current item is restored after each line on both exit paths of layoutLine.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.measuring.ElementRelations;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.ContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.Frame;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.LineNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.TextElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextShaper;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCollection;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FlowBlock;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemListView;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.RootArea;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextLine;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 Ajusta la altura de cada línea para cubrir todos los caracteres (incluyendo elementos descendentes)
 */
class TextLineAdjuster extends LayoutBase
{
	/**
	 * Lays out runs with keep-together enabled; both the whole-line path and the per-part path of
	 * layoutLine use it.
	 */
	private TextLayoutHandler lineFitter;

	public TextLineAdjuster(LayoutState state)
	{
		super(state);

		this.lineFitter = new TextLayoutHandler(state);
		this.lineFitter.setKeepTogether(true);
	}

	@Override
	protected boolean layoutContent(FlowBlock block, ItemList coveredLines)
	{
		// Segmenting first means the loop below sees the split frames rather than the original
		// lines.
		splitIntoSegments(block);
		for (NodeCursor cursor : block)
		{
			// Items already in coveredLines are skipped, and every other item is dispatched by
			// type; the method always returns true.
			if (coveredLines.contains(cursor))
				continue;

			FrameElement line = TypeHelper.cast(cursor.getItem(), FrameElement.class);
			if (line != null)
			{
				layoutLine(line);
			}

			PlaceholderElement solidParagraph = TypeHelper.cast(cursor.getItem(), PlaceholderElement.class);
			if (solidParagraph != null)
			{
				layoutBlock(solidParagraph);
			}

			RootArea breakObj = TypeHelper.cast(cursor.getItem(), RootArea.class);
			if (breakObj != null)
			{
				addBreak(breakObj);
			}
		}
		return true;
	}

	/**
	 Divide a los layout runs que vienen ajustados en grupos.
	 */
	private static void splitIntoSegments(FlowBlock block)
	{
		ElementCollection result = new ElementCollection();
		TextShaper shaper = new TextShaper();
		for (NodeCursor cursor : block)
		{
			FrameElement line = TypeHelper.cast(cursor.getItem(), FrameElement.class);
			// Only single-line frames whose first item is a TextLine of two or more parts can be
			// split.
			if (line != null && line.getLineCount() == 1)
			{
				TextLine tl = TypeHelper.cast(line.getLine(0).getItem(0), TextLine.class);
				if (tl != null && tl.size() != 1 && !tl.isEmpty())
				{
					// The threshold is the width of one space in the first part's font times the
					// line spacing; with a space 4 wide and spacing 1.5 it is 6, so a gap of 5
					// keeps the line whole and a gap of 7 splits it.
					float separation = shaper.shapeText(" ", ((ParagraphElement2)tl.getPart(0)).getFontMetrics()).getWidth() * line.getSpacing();
					boolean split = false;
					for (int i = 1; i < tl.size(); i++)
					{
						ParagraphElement2 prev = (ParagraphElement2)tl.getPart(i - 1);
						ParagraphElement2 curr = (ParagraphElement2)tl.getPart(i);
						if (ElementRelations.gap(prev, curr) < separation)
							continue;
						split = true;
						break;
					}

					// On a split, every part and then each of the line's side parts becomes its
					// own single-item frame.
					if (split)
					{
						for (NodeCursor curCursor : tl)
						{
							FrameElement framePrt = new FrameElement();
							framePrt.setItem(curCursor.getItem());
							result.add(framePrt);
						}

						for (NodeCursor curCursor : tl.collectSideParts())
						{
							FrameElement framePrt = new FrameElement();
							framePrt.setItem(curCursor.getItem());
							result.add(framePrt);
						}

						cursor.reset();
					}
				}
			}
		}
		shaper.dispose();

		// The block's contents are replaced by the frames gathered in result.
		block.clear();
		block.setBox(result);
	}

	private void layoutLine(FrameElement lineNode)
	{
		// The enclosing item is saved so it can be restored once the line's frame has been filled.
		LayoutNode currentBlock = this.state.getCurrentItem();
		AttributeMap format = createLineFormat(lineNode);
		Frame box = new Frame(format);

		this.state.getCurrentItem().addChild(box);

		this.state.setCurrentItem(box);

		// When mode and layout mode are both zero, the whole line is handed to lineFitter at once.
		boolean forceTextInterpretation = EditorContext.current().getSettings().getMode() == 0 && EditorContext.current().getSettings().getLayoutMode() == 0;
		if (forceTextInterpretation && !this.state.isFinished())
		{
			if (!this.lineFitter.collectRuns(lineNode))
				throw new InvalidOperationException2("Please report exception.");
			if (this.state.getCurrentItem().getChildCount() > 0)
			{
				LayoutNode previous = this.state.getCurrentItem().getChild(this.state.getCurrentItem().getChildCount() - 1);
				// A value under key 37 on the last child offsets the frame by that amount and is
				// subtracted from key 1 of the format.
				if (previous.getAttributes().containsKey(37))
				{
					float lstep = (float)previous.getAttributes().getValue(37);
					box.offsetY(lstep);
					format.putValue(1, (float)format.getValue(1) - (float)previous.getAttributes().getValue(37));
				}
			}

			this.state.setCurrentItem(currentBlock);
			// Format key 7 plus the line's top Y is passed to setWidth before returning.
			this.state.setWidth((float)format.getValue(7) + lineNode.getBounds().getY());

			return;
		}

		float offset = (float)box.getAttributes().getValue(1);
		float offsetOriginal = offset;

		// Placeholders found inside the line are held here and laid out only after the enclosing
		// item is restored.
		List<PlaceholderElement> special = new LinkedList<PlaceholderElement>();

		for (int iLine = 0; iLine < lineNode.getLineCount(); iLine++)
		{
			ItemListView line = lineNode.getLine(iLine);

			// With wrapRuns on, a line of several items is flattened into one TextLine: paragraph
			// elements are kept, and each TextLine item contributes its parts in order.
			if (EditorContext.current().getSettings().isWrapRuns())
			{
				if (line.size() > 1)
				{
					List parts = new LinkedList();
					for (int iPart = 0; iPart < line.size(); iPart++)
					{
						LayoutElement part = line.getItem(iPart);
						ParagraphElement2 e = TypeHelper.cast(part, ParagraphElement2.class);
						if (e != null)
						{
							parts.add(e);
						}
						else
						{
							TextLine subLine2 = TypeHelper.cast(part, TextLine.class);
							for (int i = 0; i < subLine2.size(); i++)
								parts.add(subLine2.getPart(i));
						}
					}

					List<TextLine> newLine = new LinkedList<TextLine>();
					newLine.add(new TextLine(parts));
					line = new ItemListView(newLine);
				}
			}

			for (int iPart = 0; iPart < line.size(); iPart++)
			{
				LayoutElement part = line.getItem(iPart);

				// Placeholders are deferred; every other part is wrapped in its own frame,
				// parented to the line node, and passed to lineFitter, which must succeed.
				if (part instanceof PlaceholderElement)
				{
					special.add((PlaceholderElement)part);
				}
				else
				{
					FrameElement prt = new FrameElement();
					prt.setItem(part);
					prt.setParent(lineNode);
					if (!this.lineFitter.collectRuns(prt))
						throw new InvalidOperationException2("Please report exception.");
				}
			}
		}

		if (EditorContext.current().getSettings().getMode() == 0)
		{
			if (this.state.getCurrentItem().getChildCount() > 1)
			{
				for (int i = 0; i < this.state.getCurrentItem().getChildCount(); i++)
				{
					LayoutNode child = this.state.getCurrentItem().getChild(i);
					float spaceBefore = child.getAttributes().containsKey(13) ? (float)child.getAttributes().getValue(13) : 0F;
					float spaceAfter = child.getAttributes().containsKey(4) ? (float)child.getAttributes().getValue(4) : 0F;

					offset += spaceBefore + spaceAfter;

					// offset sums the exact spacing before and after each child, and
					// offsetOriginal sums the rounded spacing; both start from key 1 of the frame.
					offsetOriginal += (float)Math.round(spaceBefore) + Math.round(spaceAfter);

					// When the rounded sum drifts half a unit or more from the exact sum, the
					// child gets 0.5 against the drift under key 38 and offsetOriginal moves one
					// unit back; with two children that each have 0.6 before, the drift is 0.4 and
					// then 0.8, giving -0.5 and leaving -0.2.
					if (Math.abs(offsetOriginal - offset) >= 0.5)
					{
						float ypos = -Math.signum(offsetOriginal - offset) * 0.5F;

						child.getAttributes().putValue(38, ypos);
						offsetOriginal -= Math.signum(offsetOriginal - offset);
					}
				}
			}
		}
		else
		{
			// Ajusta el tamaño de cada línea para que tenga en cuanta el tamaño de los caracteres con descendentes
			Map<TextElement, Float> sizeCorrection = new HashMap<TextElement, Float>();

			// sizeCorrection is shared by all lines and marks runs whose font offset is under a
			// third of the font height.
			for (int i = 0; i < this.state.getCurrentItem().getChildCount(); i++)
			{
				LineNode framesLine = TypeHelper.cast(this.state.getCurrentItem().getChild(i), LineNode.class);
				if (framesLine != null)
				{
					float descModMultiplier = 0F;
					float nonArabicLineDescs = Float.MAX_VALUE;
					int lastIndex = 0;
					boolean emptyLine = false;

					for (int j = 0; j < framesLine.getChildCount(); j++)
					{
						TextElement framesRun = TypeHelper.cast(framesLine.getChild(j), TextElement.class);
						if (framesRun != null)
						{
							FontMetrics2 fm0 = framesRun.getAttributes().containsKey(23) ? (FontMetrics2)framesRun.getAttributes().getValue(23) : (FontMetrics2)null;
							if (fm0 != null)
							{
								// A font with positive height and an offset below a third of that
								// height raises the multiplier to half its measured range over the
								// font size, and raises lastIndex to its char count; a font that
								// fails this test and has zero char count marks the line as empty.
								if (fm0.getFont().getHeight() > 0 && fm0.getFont().getOffset() < fm0.getFont().getHeight() / 3F)
								{
									lastIndex = Math.max(lastIndex, fm0.getFont().getCharCount());
									descModMultiplier = Math.max(descModMultiplier, fm0.getFont().measureRange(fm0.getFont().getHeight() - fm0.getFont().getOffset(), fm0.getSize()) / fm0.getSize() / 2F);

									sizeCorrection.put(framesRun, fm0.getDescender() / fm0.getSize());
								}
								else if (fm0.getFont().getCharCount() == 0)
								{
									emptyLine = true;
								}

								// Keeps the smallest descender of every run that has metrics,
								// whichever branch matched.
								nonArabicLineDescs = Math.min(nonArabicLineDescs, fm0.getDescender());
							}
						}
					}

					// If no run on the line passed the test, its runs are left unchanged.
					if (!Single.isEqual(descModMultiplier, 0F))
					{
						for (int j = 0; j < framesLine.getChildCount(); j++)
						{
							TextElement framesRun = TypeHelper.cast(framesLine.getChild(j), TextElement.class);
							if (framesRun != null)
							{
								FontMetrics2 fm0 = framesRun.getAttributes().containsKey(23) ? (FontMetrics2)framesRun.getAttributes().getValue(23) : (FontMetrics2)null;
								if (fm0 != null)
								{
									// Every run with metrics gets the line multiplier under key
									// 38; a run not in sizeCorrection whose char count equals
									// lastIndex and is positive also adds its own descender over
									// its size.
									framesRun.getAttributes().putValue(38, descModMultiplier);

									if (!sizeCorrection.containsKey(framesRun) && fm0.getFont().getCharCount() == lastIndex && fm0.getFont().getCharCount() > 0)
									{
										framesRun.getAttributes().putValue(38, (float)framesRun.getAttributes().getValue(38) + fm0.getDescender() / fm0.getSize());
									}

									// On a line marked empty, each such run also gets the smallest
									// descender under key 42.
									if (emptyLine)
									{
										framesRun.getAttributes().putValue(42, nonArabicLineDescs);
									}
								}
							}
						}
					}
				}
			}
		}

		this.state.setCurrentItem(currentBlock);
		this.state.setWidth((float)format.getValue(7) + lineNode.getBounds().getY());

		// Deferred placeholders run only now, after the line's frame is no longer the current
		// item.
		for (PlaceholderElement element : special)
		{
			this.layoutBlock(element);
		}
	}

	/**
	 * Wraps the area in a content node appended to the current item.
	 */
	private void addBreak(RootArea area)
	{
		this.state.getCurrentItem().addChild(new ContentNode(area));
	}
}
