/*
 * Lays out the paragraph children of the container's shape as text fragments stacked top to bottom
 * into one ShapeResult. layout() seeds the running width from the first entry of widths. It sends
 * each paragraph node to layoutParagraph, then records the overall bounds. The maxWidth and
 * totalHeight fields carry state across paragraphs: each fragment's box can widen maxWidth, and
 * each placed fragment adds its height to totalHeight. getBounds returns null until layout has
 * run.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapCompositor;
import com.belvovio.editor.internal.support.internal.BitmapRotator;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.CodeMapper;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import java.util.ArrayList;

final class DocumentLayout3
{
	private LayoutState2 context;
	private DmlShape container;
	private Shading shading;
	private RectF bounds;
	private Path2[] widths;
	
	private float maxWidth = 0.0f;
	private float totalHeight = 0.0f;
	
	DocumentLayout3(DmlShape container, LayoutState2 context, Path2[] widths, Shading shading)
	{
		this.container = container;
		this.context = context;
		this.widths = widths;
		this.shading = shading;
	}
	
	final ShapeResult layout() throws Exception
	{
		double widthEmu;
		// Divides the measured width by 12700, the EMU-per-point ratio, so a measure of 127000
		// gives 10 points.
		float widthPt = (float)((widthEmu = CodeMapper.measure(widths[0])) / 12700.0);
		ShapeResult result = new ShapeResult();
		// This same array goes unchanged to every collectShadings call made for this container.
		int[] ids = new int[]
		{ 
			825,
			830,
			815,
			810,
			820,
			140,
			80,
			300
		};
	
		// Both fields are reset here so a repeated layout call starts again from the container
		// width and zero height; fragments narrower than that width are aligned inside it.
		totalHeight = 0.0f;
		maxWidth = widthPt;
	
		for (Node node : container.getShape3().getChildNodes(0, false))
		{
			// Only nodes of type 8 are cast to Paragraph and laid out; all other children are
			// skipped.
			switch (node.getNodeType())
			{
				case 8:
					layoutParagraph((Paragraph)node, ids, result); break;
	  
				default: break;
			}
		}
	
		// Built after every paragraph has run, so it covers the widest fragment seen and the sum
		// of all fragment heights.
		bounds = new RectF(0.0f, 0.0f, MapUtil.convertSize(maxWidth), MapUtil.convertSize(totalHeight));
	
		BitmapRotator rotator = new BitmapRotator();
		rotator.apply(result, 1, 12700);
		return result;
	}
	
	private void layoutParagraph(Paragraph paragraph, int[] ids, ShapeResult result) throws Exception
	{
		if (!paragraph.hasChildNodes())
			return;
	
		ArrayList elements;
		RectF[] boxes = new RectF[(elements = ShadingRunCollector.collectShadings(paragraph, shading, ids)).size()];
		ShapeResult[] shapes = new ShapeResult[elements.size()];
		// First pass: builds every fragment and measures its box before any is placed, because a
		// later fragment in this paragraph can still widen maxWidth.
		for (int i = 0; i < elements.size(); i++)
		{
			ShapeElement2 element = (ShapeElement2)elements.get(i);
			ShapeResult shape = new ShapeResult();
			shape.set(element);
			ShapeResult rendered = FragmentBuilder.buildFragment
			(
				shape, true, context.getOwner().getDocument().getTextMeasurer(), null);

			shapes[i] = rendered;
			RectF box = new BoundsCalculator().calculate((ShapeElement2)rendered);
			if (box.getWidth() > maxWidth)
				maxWidth = box.getWidth();

			boxes[i] = box;
		}
	
		for (int i = 0; i < shapes.length; i++)
		{
			ShapeResult shape = shapes[i];
			RectF box = boxes[i];
			float offset;
			// Alignment 0 puts the fragment at the left edge, 2 at the right, and any other value
			// centres it; with maxWidth 100 and box width 60, case 2 gives 40 and the default
			// gives 20.
			switch (paragraph.getParagraphProperties().getAlignment())
			{
				default:
					offset = (maxWidth - box.getWidth()) * 0.5f; break;
	
				case 0:
					offset = 0.0f; break;
	
				case 2:
					offset = maxWidth - box.getWidth(); break;
			}
	
			Matrix3 matrix = new Matrix3();
			// Subtracting the box origin moves the fragment's own top-left to (offset,
			// totalHeight); a box at y=5 with totalHeight 30 is shifted down by 25.
			matrix.set(offset - box.getX(), totalHeight - box.getY(), 0);
			shape.set(matrix);
			BitmapCompositor.compose(shape, true, false, false);
			result.set(shape);
			// Moves the running height down so the next fragment, in this paragraph or the next,
			// sits directly below this one.
			totalHeight += box.getHeight();
		}
	}

	public final RectF getBounds() { return bounds; }
}
