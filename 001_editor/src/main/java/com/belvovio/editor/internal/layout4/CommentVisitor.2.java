/*
 * Draws comment-area graphics onto each page through the renderer. visitStart fills the page
 * rectangle with a background colour and tints the rectangles of every non-hidden region. visitEnd
 * first rescales the page transform to make room for padding. It then outlines regions owned by
 * the page with rounded brackets and adds connector lines, arrowheads and edge markers for every
 * region. Both visits do nothing when the comment display mode is 2. Every shape is wrapped in its
 * own story and drawn at once, so later shapes are drawn after earlier ones.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefFloat;
import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RectList;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.SolidFill2;
import com.belvovio.editor.internal.support.internal.Story;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;

final class CommentVisitor implements NodeVisitor4
{
	private ContentRenderer renderer;

	/**
	 * Serves as both the outline colour and the fill colour of the page background.
	 */
	private ColorValue2 commentColor = new ColorValue2(242, 242, 242);

	CommentVisitor(
			ContentRenderer renderer)
	{
		this.renderer = renderer;
	}

	/**
	 * Draws the comment area background and the highlights of the visible regions at the start of a page.
	 *
	 * @param page The page element to access.
	 * @param matrices The transformation stack used to place the element in a page.
	 */
	@Override
	public final void visitStart(
			PageElement page,
			TransformStack matrices) throws Exception
	{
		if (page.owner.getOptions().getCommentDisplayMode() == 2)
			return;

		// Runs before the visibility test, so pages with no visible content and no comments still
		// get a background.
		this.addBackground(page);

		if (!page.isVisible(false) && !page.hasComments())
			return;

		// Must run before getRegions so the region list is ready to iterate.
		page.prepareRegions();

		for (SeriesRegionBuilder region : page.getRegions())
		{
			if (!region.getContext().isHidden())
				this.addHighlights(region, page, matrices);
		}
	}

	private void addBackground(
			PageElement page) throws Exception
	{
		ShapeNode shape = new ShapeNode(new CharacterProperties(this.commentColor));
		shape.setFill(new SolidFill2(this.commentColor));

		Path2 border = new Path2();
		// The path is registered with the shape's geometry first and then closed and given the
		// rectangle.
		ListUtil.addPath(shape.getGeometry().getPaths(), border);
		border.setClosed(true);

		border.addRectangle(page.getRect());
		this.appendShape(shape);
	}

	/**
	 * Scales the page and draws the comment brackets and connectors at the end of a page.
	 *
	 * @param page The page element to access.
	 * @param matrices The transformation stack used to place the element in a page.
	 */
	@Override
	public final void visitEnd(
			PageElement page,
			TransformStack matrices) throws Exception
	{
		if (page.owner.getOptions().getCommentDisplayMode() == 2)
			return;

		// Runs before the visibility test, so every page outside mode 2 has its transform scaled,
		// even a page that then returns early.
		computeTransform(page);

		if (!page.isVisible(false) && !page.hasComments())
			return;

		for (SeriesRegionBuilder source : page.getRegions())
		{
			// Only a region whose source frame is this page gets brackets and is applied to the
			// renderer. Connectors are added for all regions.
			if (source.sourceNode.getFrame() == page.sourceNode)
			{
				this.addBrackets(source, matrices);
				source.apply(this.renderer);
			}

			this.addConnectors(source, page, matrices);
		}
	}

	private void addHighlights(
			SeriesRegionBuilder region,
			PageElement page,
			TransformStack matrices) throws Exception
	{
		ColorValue2.ensureVisible(matrices.getSettings().getColors().getPrimaryColor(), ColorValue2.FALLBACK);

		ColorValue2 color = matrices.getSettings().getColors().getPrimaryColor();

		// Each rectangle gets its own translucent filled shape in the primary colour.
		RectList regions = region.buildRegions(page);

		for (int index = 0; index < regions.getCount(); index++)
		{
			RectF current = regions.get(index);

			ShapeNode shape = new ShapeNode(new CharacterProperties(color, 0.2F));
			shape.setFill(new SolidFill2(color));

			Path2 border = new Path2();
			ListUtil.addPath(shape.getGeometry().getPaths(), border);
			border.setClosed(true);

			border.addRectangle(current);
			this.appendShape(shape);
		}
	}

	private void addBrackets(
			SeriesRegionBuilder region,
			TransformStack matrices) throws Exception
	{
		ColorValue2.ensureVisible(matrices.getSettings().getColors().getPrimaryColor(), ColorValue2.FALLBACK);
		ColorValue2.ensureVisible(matrices.getSettings().getColors().getSecondaryColor(), ColorValue2.FALLBACK);

		// A hidden region is filled with NONE, so only its secondary-colour outline shows.
		ColorValue2 color = region.getContext().isHidden() ? ColorValue2.NONE : matrices.getSettings().getColors().getPrimaryColor();
		ColorValue2 lineColor = matrices.getSettings().getColors().getSecondaryColor();

		RectF bounds = region.getBounds();

		ShapeNode shape = new ShapeNode(new CharacterProperties(lineColor, 0.5F));
		shape.setFill(new SolidFill2(color));

		Path2 path = new Path2();
		ListUtil.addPath(shape.getGeometry().getPaths(), path);
		path.setClosed(true);

		/* top-left */
		addCorner(path, bounds.getTopLeftPoint(), 6, 180f, 90f);

		/* top-right */
		addCorner(path, PointFactory.of(bounds.getRight() - 6, bounds.getTop()), 6, 270f, 90f);

		/* bottom-right */
		addCorner(path, PointFactory.of(bounds.getRight() - 6, bounds.getBottom() - 6), 6, 0f, 90f);

		/* bottom-left */
		addCorner(path, PointFactory.of(bounds.getLeft(), bounds.getBottom() - 6), 6, 90f, 90f);

		this.appendShape(shape);
	}

	/**
	 * Takes a packed point from PointFactory as the arc box position and appends one arc to the
	 * owning path.
	 */
	private static void addCorner(Path2 owner, long position, float size, float start, float sweep)
	{
		ArcPath corner = new ArcPath();
		corner.setSize(UnitConverter.of(6F, 6F));
		corner.setStartAngle(start);
		corner.setSweepAngle(90.0);
		corner.setPosition(position);
		owner.addShape(corner);
	}

	private void addConnectors(
			SeriesRegionBuilder region,
			PageElement page,
			TransformStack matrices) throws Exception
	{
		ColorValue2.ensureVisible(matrices.getSettings().getColors().getSecondaryColor(), ColorValue2.FALLBACK);

		ColorValue2 color = matrices.getSettings().getColors().getSecondaryColor();

		RectList regions;
		// Head is the first rectangle and tail the last. The code expects buildRegions to return
		// at least one rectangle.
		RectF head = (regions = region.buildRegions(page)).get(0);
		RectF tail = regions.get(regions.getCount() - 1);

		boolean rtl = page.isMirrored();

		// A hidden region is joined from its tail rectangle to its bounds by an arrowhead plus a
		// dashed line, both following the context's flip flag and the page's mirroring.
		if (region.getContext().isHidden())
		{
			RectF target = region.getBounds();

			ShapeNode shape = buildArrow(color, tail, target, region.getContext().isFlipped(), rtl);
			target = region.getBounds();
			ShapeNode arrow = buildDashedLine(color, tail, target, region.getContext().isFlipped(), rtl);

			this.appendShape(shape);
			this.appendShape(arrow);
		}
		else
		{
			// A visible region may get a start marker on its head and, separately, an end marker
			// on its tail with an unflipped dashed line to its bounds.
			if (region.endsAtAxis(page))
				this.appendShape(buildStartMarker(color, head));

			if (region.startsAtAxis(page))
			{
				this.appendShape(buildEndMarker(color, tail));

				ShapeNode notch = buildDashedLine(color, tail, region.getBounds(), false, rtl);
				this.appendShape(notch);
			}
		}
	}

	/**
	 * Uses computeEdges to find the target's near edge x and a point 30 units outside it.
	 * Unflipped, the polyline runs from the head's bottom-right corner across to that outer x,
	 * then to the edge 3 units below the target's top. Flipped, it goes straight from the outer x
	 * at the head's top to that same end point.
	 */
	private static ShapeNode buildDashedLine(
			ColorValue2 color,
			RectF head,
			RectF target,
			boolean flipped,
			boolean rtl)
	{
		RefFloat current = new RefFloat(0F);
		RefFloat minimum = new RefFloat(0F);

		computeEdges(target, rtl, current, minimum);

		float canvasX = current.get();
		float canvasY = minimum.get();

		CharacterProperties properties = new CharacterProperties(color, 0.25F);
		properties.setDashStyle(2);

		ShapeNode shape = new ShapeNode(properties);

		Path2 path = new Path2();
		ListUtil.addPath(shape.getGeometry().getPaths(), path);

		if (flipped)
			path.addCoordinates(new long[] {PointFactory.of(canvasY, head.getTop()), PointFactory.of(canvasX, target.getY() + 3F)}, false);
		else
			path.addCoordinates(new long[] {
					PointFactory.of(head.getRight(), head.getBottom()),
					PointFactory.of(canvasY, head.getBottom()),
					PointFactory.of(canvasX, target.getY() + 3F)},
					false);

		return shape;
	}

	/**
	 * Builds a filled triangle 2.6 units long and 2.6 wide. Flipped, its tip sits 2.6 left of the
	 * outer x at the head's top. Otherwise the tip is at the head's bottom-right corner and the
	 * base lies 2.6 above it.
	 */
	private static ShapeNode buildArrow(
			ColorValue2 color,
			RectF head,
			RectF target,
			boolean flipped,
			boolean rtl)
	{
		ShapeNode shape = new ShapeNode(new CharacterProperties(color, 0.1F));
		shape.setFill(new SolidFill2(color));

		Path2 path = new Path2();
		ListUtil.addPath(shape.getGeometry().getPaths(), path);

		if (flipped)
		{
			RefFloat current = new RefFloat(0F);
			RefFloat minimum = new RefFloat(0F);

			computeEdges(target, rtl, current, minimum);

			float canvasX = current.get();
			float canvasY = minimum.get();

			path.addCoordinates(new long[] {
					PointFactory.of(canvasY - 2.6f, head.getTop()),
					PointFactory.of(canvasY, head.getTop() - 1.3f),
					PointFactory.of(canvasY, head.getTop() + 1.3f)},
					false);
		}
		else
		{
			path.addCoordinates(new long[] {
					PointFactory.of(head.getRight(), head.getBottom()),
					PointFactory.of(head.getRight() - 1.3f, head.getBottom() - 2.6f),
					PointFactory.of(head.getRight() + 1.3f, head.getBottom() - 2.6f)},
					false);
		}

		return shape;
	}

	/**
	 * Writes its results into the two RefFloat holders. For example, with x 50 and width 20, it
	 * gives current 50 and minimum 20, or current 70 and minimum 100 when rtl.
	 */
	private static void computeEdges(
			RectF target,
			boolean rtl,
			RefFloat current,
			RefFloat minimum)
	{
		current.set(rtl ? target.getX() + target.getWidth() : target.getX());
		minimum.set(rtl ? current.get() + 30 : current.get() - 30);
	}

	private static ShapeNode buildStartMarker(
			ColorValue2 color,
			RectF source)
	{
		// The bevel is 3 percent of the rectangle height. A height of 100 gives 3, which traces an
		// open bracket along the left edge with corners cut by 3.
		float size = source.getHeight() * 0.03F;
		return buildPolygon(color, 0.2F, new long[] {
				PointFactory.of(source.getLeft() + size, source.getTop()),
				PointFactory.of(source.getLeft(), source.getTop() + size),
				PointFactory.of(source.getLeft(), source.getBottom() - size),
				PointFactory.of(source.getLeft() + size, source.getBottom())});
	}

	private static ShapeNode buildEndMarker(
			ColorValue2 color,
			RectF source)
	{
		// Mirrors buildStartMarker on the right edge, using the same 3 percent bevel.
		float size = source.getHeight() * 0.03F;
		return buildPolygon(color, 0.2F, new long[] {
				PointFactory.of(source.getRight() - size, source.getTop()),
				PointFactory.of(source.getRight(), source.getTop() + size),
				PointFactory.of(source.getRight(), source.getBottom() - size),
				PointFactory.of(source.getRight() - size, source.getBottom())});
	}

	private static ShapeNode buildPolygon(
			ColorValue2 color,
			float width,
			long[] points)
	{
		ShapeNode shape = new ShapeNode(new CharacterProperties(color, 0.2F));
		Path2 path = new Path2();
		ListUtil.addPath(shape.getGeometry().getPaths(), path);
		path.addCoordinates(points, false);
		return shape;
	}

	private static void computeTransform(
			PageElement page) throws Exception
	{
		// Shrinks the page so its width plus padding fits the original width, then centres it
		// vertically. For example, width 600, padding 200 and height 800 give a factor of 0.75, a
		// zoomed height of 600 and a centreY of 100. When mirrored, translateX is 150.
		float zoomFactor = page.getWidth() / (page.getWidth() + page.getPadding());

		float zoomHeight = page.getHeight() * zoomFactor;

		float centerY = (page.getHeight() - zoomHeight) / 2;

		float translateX = 0;

		if (page.isMirrored())
			translateX = page.getWidth() - (page.getWidth() * zoomFactor);

		// Creates a transform when none exists, so the scale and translate below always have a
		// matrix to act on.
		if (page.getTransform() == null)
			page.setTransform(new Matrix3());

		page.getTransform().scale(zoomFactor, zoomFactor, 1);
		page.getTransform().translate(translateX, centerY, 1);
	}

	private void appendShape(
			ShapeElement2 shape)
	{
		// Makes a new story for each shape and draws it straight away.
		Story story = this.renderer.getRenderTarget().createStory();
		story.add(shape);
		this.renderer.getGraphics().draw(story);
	}
}
