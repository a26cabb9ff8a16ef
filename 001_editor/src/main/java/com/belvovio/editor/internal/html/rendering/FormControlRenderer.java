/*
 * Converts HTML form control nodes into editor document elements, then draws those elements as
 * vector shape trees. createControlVisual checks the node's type and calls a build method, which
 * creates a data element (ApsLabel, ArcElement, ApsComboBox, TextElement or ContainerElement) from
 * the layout bounds and the GraphicContext font. The public create*Visual methods take those same
 * element types and build a ShapeNode of rectangles, circles, arrows, check marks and glyph runs.
 * Small private helpers each append one ApsGroup to a target shape, and they all use the shared
 * static colors. The list box methods also move glyph nodes between item shapes and add scroll bar
 * marks.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOptionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsLabel;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsTextRun;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ArcElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.CurveShape2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GlyphsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GroupElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.KindSetThree;
import com.belvovio.editor.internal.font.truetype.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class FormControlRenderer
{
	/**
	 * Shared palette: lightStroke fills the text field background, darkStroke fills check boxes,
	 * radio circles and scroll bar tracks, accentStroke draws borders, circle outlines, the scroll
	 * thumb and grey arrows, and fillColor draws text, check marks, radio dots and dark arrows.
	 */
	private static final DrawingColor lightStroke = DrawingColor.ArgbFFFFFFFF;
	private static final DrawingColor darkStroke  = DrawingColor.ArgbFFF5F5F5;
	private static final DrawingColor accentStroke = DrawingColor.ArgbFFA9A9A9;
	private static final DrawingColor fillColor = DrawingColor.ArgbFF000000;

	/**
	 * Pen width for the accentStroke border drawn by drawFilledRect.
	 */
	private static final float unitScale = 1.0f;

	/**
	 * Puts one filled ApsFrame, holding a copy of rect, inside a new group; callers put the pen or
	 * brush on the returned group.
	 */
	private static ApsGroup createRectShape(Rectangle2 rect)
	{
		ApsGroup changeBar = new ApsGroup();
		ApsFrame frame = new ApsFrame();
		frame.setRect(rect.copy());
		frame.setFilled(true);
		changeBar.addChild(frame);
		return changeBar;
	}

	/**
	 * Appends a rectangle outlined with a 1-unit accentStroke pen; it is the outer border of text
	 * fields, check boxes, list boxes and buttons.
	 */
	private static void drawFilledRect(ShapeNode shape, Rectangle2 rect)
	{
		ApsGroup g = createRectShape(rect.copy());
		g.setPen(new Pen2(accentStroke, unitScale));
		shape.addChild((DocumentNode) g);
	}

	/**
	 * Appends a rectangle filled with a solid brush of the given color; no pen is set, so no
	 * outline is requested here.
	 */
	private static void drawColoredRect(ShapeNode shape, Rectangle2 rect, DrawingColor color)
	{
		ApsGroup g = createRectShape(rect.copy());
		g.setBrush(new SolidBrush(color));
		shape.addChild((DocumentNode) g);
	}

	/**
	 * The triangle's tip (2,3) points toward larger y. The transform moves it by (x-2, y-2), or
	 * for an up arrow flips y and moves by (x-2, y+2). For pos (100,50), a down arrow has its tip
	 * at (100,51) and its base at y 47; an up arrow has its tip at (100,49) and its base at y 53.
	 */
	private static void drawArrowMarker(ShapeNode shape, PointF2 pos, boolean bottomArrow, DrawingColor color)
	{
		ApsGroup g = new ApsGroup();
		g.setBrush(new SolidBrush(color));
		ApsFrame f = new ApsFrame();
		f.setPoints(new PointF2[] {
		new PointF2(-1, -1),
		new PointF2(5, -1),
		new PointF2(2, 3)});
		f.setFilled(true);
		g.addChild(f);
		float delta = 1.0f, dy = pos.getY() - 2.0f;
		if (!bottomArrow)
		{
			dy += 4.0f; delta = -1.0f;
		}
		g.setTransform(new Matrix2(1.0f, 0.0f, 0.0f, delta, pos.getX() - 2.0f, dy));
		shape.addChild((DocumentNode) g);
	}

	/**
	 * Builds a three-point check path from fractions of size, with a pen 0.2·size wide, then moves
	 * it to pt. For size 10 the points are (2,5), (4,8) and (8,2), and the pen is 2 wide.
	 */
	private static void drawCheckMark(ShapeNode s, PointF2 pt, float size)
	{
		float x1 = 0.2f, y1 = 0.5f;
		float x2 = 0.4f, y2 = 0.8f;
		float x3 = 0.8f, y3 = 0.2f;
		float scale = 0.2f;
		// draw check mark
		ApsGroup sb = new ApsGroup(new Pen2(fillColor, size * scale));
		ApsFrame f = new ApsFrame();
		f.setPoints(new PointF2[] {
				new PointF2(size * x1, size * y1),
						new PointF2(size * x2, size * y2),
						new PointF2(size * x3, size * y3) });
		sb.addChild(f);
		sb.setTransform(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, pt.getX(), pt.getY()));
		s.addChild((DocumentNode) sb);
	}

	/**
	 * Inflates rect in place by 1 in each direction before making it the shape's style, so callers
	 * pass a copy to keep their own rectangle unchanged.
	 */
	private static void addRectFrame(ShapeNode shape, Rectangle2 rect)
	{
		rect.inflate(1, 1);
		shape.setStyle(createRectShape(rect.copy()));
	}

	/**
	 * Approximates a circle with four cubic Bezier arcs, using the usual control-point factor
	 * 0.55228·radius. The arcs are built around the origin and the group transform moves them to
	 * (x,y). The outline is a 0.7-wide accentStroke pen and the fill is the supplied brush.
	 */
	private static void drawCircle(float x, float y, float radius, ShapeNode parent, Handle brush)
	{
		float circleK = 0.55228f;
		ApsGroup sb = new ApsGroup(new Pen2(accentStroke, 0.7f));
		sb.setTransform(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, x, y));
		ApsFrame f = new ApsFrame();
		f.setFilled(true);
		sb.addChild(f);

		// four cubic Bezier quarter arcs around the origin
		float cx = 0, cy = 0;
		// The arcs run from (0,r) through (r,0), (0,-r) and (-r,0) and back to (0,r), so each
		// curve starts where the last ended and the path closes.
		f.addCurve(new CurveShape2(new PointF2(
				cx, cy + radius),
				new PointF2(cx + radius * circleK, cy + radius),
				new PointF2(cx + radius, cy + radius * circleK),
				new PointF2(cx + radius, cy)));

		f.addCurve(new CurveShape2(new PointF2(
				cx + radius, cy),
				new PointF2(cx + radius, cy - radius * circleK),
				new PointF2(cx + radius * circleK, cy - radius),
				new PointF2(cx, cy - radius)));

		f.addCurve(new CurveShape2(new PointF2(
				cx, cy - radius),
				new PointF2(cx - radius * circleK, cy - radius),
				new PointF2(cx - radius, cy - radius * circleK),
				new PointF2(cx - radius, cy)));

		f.addCurve(new CurveShape2(new PointF2(
				cx - radius, cy),
				new PointF2(cx - radius, cy + radius * circleK),
				new PointF2(cx - radius * circleK, cy + radius),
				new PointF2(cx, cy + radius)));

		sb.setBrush(brush);
		parent.addChild((DocumentNode) sb);
	}

	/**
	 * Draws a text field in this order: light background, then text, then border. The box is inset
	 * 1.75 on the left and is 3.5 narrower, so x 10 and width 100 become x 11.75 and width 96.5.
	 */
	public static ShapeNode createTextFieldVisual(ApsLabel control)
	{
		ShapeNode shape = new ShapeNode();
		Rectangle2 r = control.getBounds().copy();
		r.setX(r.getX() + 1.75f);
		r.setWidth(r.getWidth() - 3.5f);
		drawColoredRect(shape, r.copy(), lightStroke);

		if (!StringUtil.isNullOrEmpty(control.getText()))
		{
			if (control.isMultiline())
			{
				// Multiline text is split at carriage return, line feed and the Unicode paragraph
				// separator (U+2029), and each piece becomes its own glyph run.
				String[] lines = StringUtil.split(control.getText(), (char)13, (char)10, (char)8233);
				// Line pitch is the control's own line spacing when it is positive; otherwise it
				// is ascent + descent + 1, so ascent 9 and descent 3 give 13.
				float lineSpacing = control.getFont().getAscent() + control.getFont().getDescent();
				lineSpacing = control.getLineSpacing() > 0.0f ? control.getLineSpacing() : (lineSpacing + 1f);

				int i = 0;
				for(String line: lines)
				{
					GlyphsElement text = new GlyphsElement(
							control.getFont(),
							fillColor,
							fillColor,
							new PointF2(0.0f, 0.0f),
							line,
							r.getSize().copy(),
							0.0f);
					// The line counter is pre-incremented, so line n's baseline sits at top +
					// pitch·n − descent. With pitch 13 and descent 3, the first baseline is at
					// top+10 and the second at top+23.
					text.setMatrix(new Matrix2(
							1.0f,
							0.0f,
							0.0f,
							1.0f,
							r.getLocation().getX() + 1.0f,
							r.getLocation().getY() + lineSpacing * (++i) - control.getFont().getDescent()));

					shape.addChild(text);
				}
			}
			else
			{
				GlyphsElement text = new GlyphsElement(
						control.getFont(),
						fillColor,
						fillColor,
						new PointF2(0.0f, 0.0f),
						control.getText(),
						r.getSize().copy(),
						0.0f);
				// Single-line text is centred vertically: baseline = top + height/2 + (ascent −
				// descent)/2. Height 20, ascent 9 and descent 3 give top+13.
				text.setMatrix(new Matrix2(
						1.0f,
						0.0f,
						0.0f,
						1.0f,
						r.getLocation().getX() + 1.0f,
						r.getLocation().getY() + control.getSize().getHeight() / 2f + (control.getFont().getAscent() - control.getFont().getDescent()) / 2));

				shape.addChild(text);
			}
		}

		// The border sits 0.5 outside the background, and addRectFrame inflates the frame style by
		// a further 1.
		float offset = 0.5f;
		r.inflate(offset, offset);
		drawFilledRect(shape, r.copy());
		addRectFrame(shape, r.copy());
		return shape;
	}

	/**
	 * Draws the check box as a square of side getLineWidth at the control location, filled
	 * darkStroke and given a border. When isClosed is true, a check mark of the same size is
	 * placed at the render bounds origin.
	 */
	public static ShapeNode createCheckBoxVisual(ArcElement control)
	{
		ShapeNode shape = new ShapeNode();
		Rectangle2 r = new Rectangle2(control.getLocation().copy(),
				new SizeF2(control.getLineWidth(), control.getLineWidth()));

		drawColoredRect(shape, r.copy(), darkStroke);
		drawFilledRect(shape, r.copy());

		if (control.isClosed())
		{
			Rectangle2 rect = control.getRenderBounds().copy();
			drawCheckMark(shape, new PointF2(rect.getX(), rect.getY()), control.getLineWidth());
		}
		return shape;
	}

	/**
	 * actualRect is the render bounds made 1 shorter, and an item is drawn only if its bounds lie
	 * inside it. entireRect is the bounds grown by 1 on each side, and it holds the outer border
	 * and the scroll bar.
	 */
	public static ShapeNode createListBoxVisual(ContainerElement listBox)
	{
		ShapeNode listBoxStyle = new ShapeNode();
		Rectangle2 listBoxRect = listBox.getRenderBounds().copy();

		Rectangle2 actualRect = new Rectangle2(listBoxRect.getX(), listBoxRect.getY(), listBoxRect.getWidth(), listBoxRect.getHeight() - 1);
		Rectangle2 entireRect = new Rectangle2(listBoxRect.getX() - 1, listBoxRect.getY() - 1, listBoxRect.getWidth() + 2, listBoxRect.getHeight() + 2);

		// The list box background becomes the style, with an identity transform.
		if (listBox.getBackground() != null)
		{
			listBoxStyle.setStyle(listBox.getBackground());

			listBoxStyle.setTransform(new Matrix2(1,0,0,1,0,0));
		}

		if (listBox.getChildren() != null)
		{
			// Depth above 1 always draws the list of items. Depth 0 or 1 draws it only when the
			// box is visible. Any other case, including negative depth, draws the single-line
			// selected-item view instead.
			if (listBox.getDepth() > 1
					|| (listBox.getDepth() == 0 && listBox.isVisible())
							|| (listBox.getDepth() == 1 && listBox.isVisible()))
			{
				int visibleIndex = 0;
				// Walks the items in order and stops at the first one that does not fit in
				// actualRect, so later items are skipped even if they would fit. visibleIndex
				// counts fitting items, including hidden ones.
				for(int i = 0; i < listBox.getChildren().size(); i++)
				{
					ApsTextRun item = (ApsTextRun) listBox.getChildren().get_Item(i);
					if (actualRect.contains(item.getBounds().copy()))
					{
						visibleIndex++;
						if (item.isVisible())
						{
							ShapeNode shape = new ShapeNode();
							listBoxStyle.setStyle(shape);
							shape.setStyle(item.getShape());

							addRectFrame(shape, actualRect.copy());

							GenericList<GlyphsElement> glyphList = new GenericList<GlyphsElement>();
							collectGlyphs(item.getShape(), glyphList);

							// Only marked items that have at least one glyph get a highlight. When
							// the box is not visible, only the item whose index equals getLevel
							// gets one.
							if (item.isMarked() && glyphList.size() > 0)
							{
								if (listBox.isVisible() || (!listBox.isVisible() && i == listBox.getLevel()))
								{
									GlyphsElement element = TypeHelper.<GlyphsElement>tryCast(glyphList.get_Item(0), GlyphsElement.class);
									if (element != null)
									{
										// The highlight origin comes from the first glyph's bounds
										// shifted into list box coordinates. If the next item
										// starts at a different y, the width runs to the box's
										// right edge: for box width 120 and x 10 the width is 110.
										// Otherwise the width is the item width.
										float x = (element.getBounds().getTop() + listBox.getRenderBounds().getX()) - 1.5f;
										float y = element.getBounds().getWidth() - element.getFont().getSize() + listBox.getRenderBounds().getY();
										float width = item.getSize().getWidth();
										if (i + 1 < listBox.getChildren().size() && item.getPosition().getY() != ((ApsTextRun) listBox.getChildren().get_Item(i + 1)).getPosition().getY())
										{
											width = listBox.getRenderBounds().getWidth() - x;
										}
										float height = item.getSize().getHeight();

										ApsGroup mark = new ApsGroup();
										mark.setBrush(new SolidBrush(DrawingColor.ArgbFFA9A9A9));

										ApsFrame fr = new ApsFrame();
										fr.setRect(new Rectangle2(x, y, width, height));
										mark.addChild(fr);

										// The highlight is inserted as the item's first child,
										// ahead of its glyphs in child order.
										item.getShape().insertChild(0, mark);
									}
								}
							}

							new Rectangle2(0.0f, 0.0f, item.getSize().getWidth(), item.getSize().getHeight());
							listBoxStyle.setStyle(shape);
						}
					}
					else
					{
						break;
					}
				}

				// A visible depth-1 box passes 1, which gives a single centred down arrow; other
				// boxes pass the count of fitting items.
				if (listBox.getDepth() == 1 && listBox.isVisible())
				{
					drawListBoxScrollBar(listBoxStyle, entireRect.copy(), listBox, 1);
				}
				else
				{
					drawListBoxScrollBar(listBoxStyle, entireRect.copy(), listBox, visibleIndex);
				}
			}
			else
			{
				if (listBox.getChildren().size() > 0)
				{
					// getLevel −1 means no selection, so the first item is shown instead.
					int index = listBox.getLevel() == -1 ? 0 : listBox.getLevel();
					ShapeNode shape2 = ((ApsTextRun) listBox.getChildren().get_Item(index)).getShape();
					if (shape2 != null && shape2.getChildCount() > 0)
					{
						GenericList<GlyphsElement> glyphListSel = new GenericList<GlyphsElement>();
						collectGlyphs(shape2, glyphListSel);

						ShapeNode shape1 = ((ApsTextRun) listBox.getChildren().get_Item(0)).getShape();
						GenericList<GlyphsElement> glyphListFirst = new GenericList<GlyphsElement>();
						collectGlyphs(shape1, glyphListFirst);

						if (glyphListSel.size() != 0 && glyphListFirst.size() != 0)
						{
							// The selected item's glyphs are moved under the parent of the first
							// item's first glyph, so they take the first item's slot.
							ShapeNode contentRoot = (ShapeNode) ((GlyphsElement) glyphListFirst.get_Item(0)).getParent();
							Iterator iterator = glyphListFirst.iterator();
							try
							{
								while (iterator.hasNext())
								{
									GlyphsElement glyph = (GlyphsElement) iterator.next();
									((ShapeNode)(glyph.getParent())).refresh();
								}
							}
							finally
							{
								if (TypeHelper.isInstance(iterator, Disposable.class))
								{
									((Disposable) iterator).dispose();
								}
							}

							// deltaY is the first glyph's top minus the selected glyph's top. For
							// example, tops 4 and 40 give −36. The X translation of each moved
							// glyph uses its bounds top plus deltaY.
							float deltaY = -((GlyphsElement)(glyphListSel.get_Item(0))).getBounds().getTop()
								+ (((GlyphsElement)(glyphListFirst.get_Item(0))).getBounds().getTop());

							Iterator selIterator = glyphListSel.iterator();
							try
							{
								while (selIterator.hasNext())
								{
									GlyphsElement glyph = (GlyphsElement) selIterator.next();

									contentRoot.addChild(glyph);

									// The vertical offset is box height/2 − item height/2, plus
									// the glyph bounds width, minus (the first item's y − the
									// padding height). Box 20, item 12, width value 10, y 3 and
									// padding 2 give 4 + 10 − 1 = 13.
									float bottom = (listBox.getSize().getHeight() / 2f - ((ApsTextRun) listBox.getChildren().get_Item(index)).getSize().getHeight() / 2f)
										+ glyph.getBounds().getWidth()
										- (((ApsTextRun) listBox.getChildren().get_Item(0)).getPosition().getY() - listBox.getPadding().getHeight());

									glyph.setMatrix(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, glyph.getBounds().getTop() + deltaY, bottom));
								}
							}
							finally
							{
								if (TypeHelper.isInstance(selIterator, Disposable.class))
								{
									((Disposable) selIterator).dispose();
								}
							}
						}

						// The first item's shape, now holding the moved glyphs, is framed and
						// added as the visible content.
						ApsTextRun item = (ApsTextRun) listBox.getChildren().get_Item(0);
						ShapeNode shape = new ShapeNode();
						listBoxStyle.setStyle(shape);
						shape.setStyle(item.getShape());

						addRectFrame(shape, actualRect.copy());
					}
				}

				// The single-line view always passes 1, so its scroll bar shows only a down arrow.
				drawListBoxScrollBar(listBoxStyle, entireRect.copy(), listBox, 1);
			}
		}

		// The outer accent border is added last, after every item and the scroll bar.
		drawFilledRect(listBoxStyle, entireRect.copy());
		return listBoxStyle;
	}

	/**
	 * Collects glyph runs depth-first in child order. A GlyphsElement is added without searching
	 * its children, and nodes that are neither glyphs nor ShapeNodes are ignored.
	 */
	private static void collectGlyphs(DocumentNode rootNode, GenericList<GlyphsElement> glyphList)
	{
		GlyphsElement element = TypeHelper.<GlyphsElement>tryCast(rootNode, GlyphsElement.class);
		if (element != null)
		{
			glyphList.addItem(element);
		}
		else
		{
			ShapeNode node = TypeHelper.<ShapeNode>tryCast(rootNode, ShapeNode.class);
			if (node == null)
			{
				return;
			}
			else
			{
				for(int i = 0; i < node.getChildCount(); i++)
				{
					DocumentNode child = node.getChild(i);
					collectGlyphs(child, glyphList);
				}
			}
		}
	}


	/**
	 * Centres the circles at location + radius. Diameter 12 gives radius 6, and a checked button
	 * adds a black dot of radius 6·0.428 = 2.568.
	 */
	public static ShapeNode createRadioButtonVisual(ApsComboBox control)
	{
		ShapeNode shape = new ShapeNode();

		float scale = 0.428f;
		float radius = control.getDiameter() / 2f;
		drawCircle(control.getLocation().getX() + radius, control.getLocation().getY() + radius, radius, shape, new SolidBrush(darkStroke));

		if (control.isChecked())
		{
			drawCircle(control.getLocation().getX() + radius, control.getLocation().getY() + radius, radius * scale, shape, new SolidBrush(fillColor));
		}

		return shape;
	}

	/**
	 * Draws only the button's 0.5-inflated border and its frame; the button text is not drawn
	 * here.
	 */
	public static ShapeNode createButtonVisual(TextElement control)
	{
		ShapeNode shape = new ShapeNode();
		Rectangle2 r = control.getRenderBounds().copy();

		float offset = 0.5f;
		r.inflate(offset, offset);
		drawFilledRect(shape, r.copy());
		addRectFrame(shape, r.copy());

		return shape;
	}

	// Joins the text of the following runs into the first run, filling gaps with spaces
	private static GlyphsElement mergeTextRuns(GenericList<GlyphsElement> list)
	{
		// The list must be non-empty, because index 0 is read without a check; space width is
		// measured from the first run's font.
		GlyphsElement firstRun = list.get_Item(0);
		float spaceWidth = firstRun.getFont().measureChar((char)32);
		GlyphsElement previousRun = firstRun;

		for(int i = 1; i < list.size(); i++)
		{
			GlyphsElement current = TypeHelper.<GlyphsElement>tryCast(list.get_Item(i), GlyphsElement.class);
			if (current == null)
			{
				continue;
			}

			// The gap from the previous run's right edge is turned into a space count. A 12-unit
			// gap with 4-unit spaces gives 3 spaces, and the width becomes 12 plus the current
			// run's width.
			float diff = current.getLocation().getX() - (previousRun.getLocation().getX() + previousRun.getSize().getWidth());
			int spaces = TypeHelper.clamp(MathUtil.round(diff / spaceWidth), 14);
			ManagedStringBuilder sb = new ManagedStringBuilder();

			float width = spaceWidth * spaces;

			for(int j = 0; j < spaces; j++)
			{
				sb.append((char)32);
			}
			sb.append(current.getText());

			width += current.getSize().getWidth();

			firstRun.setText(sb.toString(), width);
		}
		return firstRun;
	}

	/**
	 * Descends through first children that are ShapeNodes and returns the deepest one reached.
	 * When a node has exactly three children and its first child starts with a GroupElement, it
	 * descends into the second child instead.
	 */
	private static ShapeNode unwrapGroup(ShapeNode shape)
	{
		if (shape.getChildCount() > 0)
		{
			ShapeNode child1 = TypeHelper.<ShapeNode>tryCast(shape.getChild(0), ShapeNode.class);
			if (shape.getChildCount() == 3 && child1 != null && TypeHelper.isInstance(child1.getChild(0), GroupElement.class))
			{
				ShapeNode child2 = TypeHelper.<ShapeNode>tryCast(shape.getChild(1), ShapeNode.class);

				shape.setChild(0, shape.getChild(0));
				shape.setChild(1, shape.getChild(1));
				child1 = child2;
			}
			if (child1 != null)
			{
				return unwrapGroup(child1);
			}
		}
		return shape;
	}

	/**
	 * Draws a 12-wide track inset 1 from the right edge. Fewer than 2 fitting items give one down
	 * arrow at mid-height. Otherwise a grey up arrow is drawn near the top, and the down arrow is
	 * dark only when some items did not fit.
	 */
	private static void drawListBoxScrollBar(ShapeNode parent, Rectangle2 borderRect,
		ContainerElement listBox, int visibleIndex)
	{
		float width = 12.0f;

		drawColoredRect(parent, new Rectangle2(borderRect.getRight()-width-1, borderRect.getY()+1,
			width, borderRect.getHeight()-2).copy(), darkStroke);

		if (visibleIndex < 2)
		{
			drawArrowMarker(parent, new PointF2(borderRect.getRight()-6.5f, borderRect.getY()+borderRect.getHeight()/2f), true, fillColor);
		}
		else
		{
			drawArrowMarker(parent, new PointF2(borderRect.getRight()-6.5f, borderRect.getTop()+5.0f), false, accentStroke);

			if (visibleIndex != listBox.getChildren().size())
			{
				// visibleIndex is at least 2 here and counts at most all items, so the item count
				// is never zero. The thumb height is the fitting fraction of (height − 24), at
				// least 9; for height 100 with 5 of 20 items fitting it is 0.25·76 = 19.
				float percentage = visibleIndex / (float)listBox.getChildren().size();
				float scrollbarWidth = 9;
				float scrollbarHeight = (borderRect.getHeight() - 2 * width) * percentage;

				if (scrollbarHeight < scrollbarWidth)
				{
					scrollbarHeight = scrollbarWidth;
				}

				// A thumb that would fill the whole space between the arrows is not drawn.
				if (scrollbarHeight < (borderRect.getHeight() - 2 * width))
				{
					drawColoredRect(parent, new Rectangle2(borderRect.getRight()-10.7f, borderRect.getTop()+width, scrollbarWidth,
						scrollbarHeight).copy(), accentStroke);
				}

				drawArrowMarker(parent, new PointF2(borderRect.getRight()-6.5f, borderRect.getBottom()-5.0f), true, fillColor);
			}
			else
			{
				drawArrowMarker(parent, new PointF2(borderRect.getRight()-6.5f, borderRect.getBottom()-5.0f), true, accentStroke);
			}
		}
	}

	/**
	 * Checks the node in this order: textarea, input by parsed type, select, then an element whose
	 * tag matches BUTTON. It returns null when none of these applies, including inputs whose type
	 * value is not listed.
	 */
	public static ApsElement createControlVisual(Node node,
			Rectangle2 bounds,
			GraphicContext gc)
	{
		HTMLTextAreaElement textArea = TypeHelper.<HTMLTextAreaElement>tryCast(node, HTMLTextAreaElement.class);
		if (textArea != null)
		{
			return FormControlRenderer.buildTextFieldData(textArea, bounds.copy(), gc);
		}

		HTMLInputElement input = TypeHelper.<HTMLInputElement>tryCast(node, HTMLInputElement.class);
		if (input != null)
		{
			// The input's type string is parsed by the handler registered for KindSetThree, and
			// its numeric value picks the builder; unlisted values fall through to the select and
			// button checks.
			KindSetThree kindType = (KindSetThree) HandlerRegistry.getHandler(KindSetThree.class).parse(input.getType());
			switch (kindType.getValue())
			{
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 11:
				case 12:
				case 13:
					return FormControlRenderer.buildTextFieldData(input, bounds.copy(), gc);
				case 16:
					return FormControlRenderer.buildCheckBoxData(input, bounds.copy());
				case 17:
					return FormControlRenderer.buildRadioButtonData(input, bounds.copy());
				case 19:
				case 21:
				case 22:
					return FormControlRenderer.buildButtonData(input, bounds.copy(), gc);
				default:
					break;
			}
		}

		HTMLSelectElement select = TypeHelper.<HTMLSelectElement>tryCast(node, HTMLSelectElement.class);
		if (select != null)
		{
			return FormControlRenderer.buildListBoxData(select, bounds.copy(), gc);
		}

		HTMLElement element = TypeHelper.<HTMLElement>tryCast(node, HTMLElement.class);
		if (element != null
				&& TagName.of(element.getTagName()).matches(DomConstants.HtmlTagNames.BUTTON))
		{
			return FormControlRenderer.buildButtonData(element, bounds.copy(), gc);
		}

		return null;
	}

	/**
	 * Builds a label inset 1.75 on each side. The font is set only when the graphic context has
	 * one. Text comes from an input's value, or from a textarea's value with multiline on; other
	 * elements get no text.
	 */
	private static ApsLabel buildTextFieldData(HTMLElement field,
			Rectangle2 bounds,
			GraphicContext gc)
	{
		PointF2 location = new PointF2(bounds.getLocation().getX() + 1.75f, bounds.getLocation().getY());
		SizeF2 size = new SizeF2(bounds.getSize().getWidth() - 3.5f, bounds.getSize().getHeight());

		ApsLabel control = new ApsLabel(location.copy(), field.getId_Rename_Namesake(), size.copy(), false);
		if (gc.getFont() != null)
		{
			control.setFont(new FontInfo2(gc.getFontSize(), gc.getFontStyle(), (Font2) gc.getFont()));
		}

		HTMLInputElement input = TypeHelper.<HTMLInputElement>tryCast(field, HTMLInputElement.class);
		if (input != null)
		{
			control.setText(input.getValue());
		}
		else
		{
			HTMLTextAreaElement textArea = TypeHelper.<HTMLTextAreaElement>tryCast(field, HTMLTextAreaElement.class);
			if (textArea != null)
			{
				control.setText(textArea.getValue());
				control.setMultiline(true);
			}
		}

		return control;
	}

	private static ArcElement buildCheckBoxData(HTMLInputElement input, Rectangle2 bounds)
	{
		// The check box side is the smaller of the bounds' width and height, so 14×20 gives 14.
		ArcElement checkBox = new ArcElement(bounds.getLocation().copy(), input.getId_Rename_Namesake(), MathUtil.min(bounds.getWidth(), bounds.getHeight()));
		if (input.getChecked())
		{
			checkBox.setClosed(true);
		}

		checkBox.setValue(input.getValue());

		return checkBox;
	}

	/**
	 * Only an input supplies button text, from its value; a button-tag element gets none here.
	 */
	private static TextElement buildButtonData(HTMLElement field, Rectangle2 bounds, GraphicContext gc)
	{
		TextElement button = new TextElement(bounds.getLocation().copy(),
				field.getId_Rename_Namesake(),
				bounds.getSize().copy());

		if (gc.getFont() != null)
		{
			button.setFont(new FontInfo2(gc.getFontSize(), gc.getFontStyle(), (Font2) gc.getFont()));
		}

		HTMLInputElement input = TypeHelper.<HTMLInputElement>tryCast(field, HTMLInputElement.class);
		if (input != null)
		{
			button.setText(input.getValue());
		}

		return button;
	}

	private static ApsComboBox buildRadioButtonData(HTMLInputElement input, Rectangle2 bounds)
	{
		// The radio button is keyed by the input's name and sized by the smaller bounds dimension.
		ApsComboBox radioButton = new ApsComboBox(bounds.getLocation().copy(), input.getName(),
			MathUtil.min(bounds.getWidth(), bounds.getHeight()));

		if (input.getChecked())
		{
			radioButton.setChecked(true);
		}

		radioButton.setValue(input.getValue());

		return radioButton;
	}

	/**
	 * Builds one item per option, keeping items aligned with option indexes. The level ends as the
	 * index of the last selected option, or 0 when none is selected and items exist. It stays −1
	 * for an empty list.
	 */
	private static ContainerElement buildListBoxData(HTMLSelectElement select,
			Rectangle2 bounds, GraphicContext gc)
	{
		PointF2 location = new PointF2(bounds.getLocation().getX(), bounds.getLocation().getY());
		ContainerElement listBox = new ContainerElement(location.copy(), select.getId_Rename_Namesake(), new GenericList<String>(), 0);

		if (gc.getFont() != null)
		{
			listBox.setFont(new FontInfo2(gc.getFontSize(), gc.getFontStyle(), (Font2) gc.getFont()));
		}

		listBox.setSize(bounds.getSize().copy());
		listBox.setLevel(-1);

		Iterator iterator = select.getOptions().iterator();
		try
		{
			while (iterator.hasNext())
			{
				HTMLOptionElement option = (HTMLOptionElement) iterator.next();
				if (option.getSelected())
				{
					listBox.setLevel(listBox.getItems().size());
				}

				// Node type 3 is the DOM text node; its value is normalized, and a null value is
				// treated as empty. An option with any other first child adds an empty item.
				if (option.getFirstChild() != null && option.getFirstChild().getNodeType() == 3)
				{
					String txt = option.getFirstChild().getNodeValue();
					txt = txt ==null ? StringUtil.EMPTY : txt;
					listBox.getItems().addItem(StringUtil.normalize(txt));
				}
				else
				{
					listBox.getItems().addItem(StringUtil.EMPTY);
				}
			}
		}
		finally
		{
			// The iterator is disposed in finally when it implements Disposable, even if reading
			// an option throws.
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		if (listBox.getLevel() == -1 && listBox.getItems().size() > 0)
		{
			listBox.setLevel(0);
		}

		return listBox;
	}
}
