package com.belvovio.editor.internal.layout4;

import java.util.Iterator;
import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/// <summary>
/// Layout for a row of shapes split by breakpoints.
/// </summary>
final class BreakpointLineLayout extends CompositeLayoutUnit
{
	/// <summary>
	/// Settings for the layout object.
	/// </summary>
	private GraphLayoutOptions settings;

	/// <summary>
	/// Line layout created for the current content.
	/// </summary>
	private ScaledLayoutBase line;
	private BorderLine fontScale;

	public BreakpointLineLayout(LayoutContext2 layoutContext)
	{
		super(layoutContext);
		settings = new GraphLayoutOptions();
	}

	/// <summary>
	/// Fills the internal tag storage.
	/// </summary>
	@Override
	public final void bindTags()
	{
		super.bindTags();
		fontScale = getChildSet().bindTag(30);
		getChildSet().bindTag(1);
		getChildSet().bindTag(4);
		getChildSet().bindTag(15);
	}

	/// <summary>
	/// Loads the settings from the given names.
	/// </summary>
	/// <param name="names">The names to load the settings from.</param>
	@Override
	public final void collectNames(ItemList<String> names)
	{
		settings.load(names);
	}

	/// <summary>
	/// Gets a value indicating whether the layout is active for the object.
	/// </summary>
	/// <value>
	/// <c>true</c> if this instance is available for layout; otherwise, <c>false</c>.
	/// </value>
	@Override
	protected final boolean isLayoutEnabled()
	{
		return !Float.isInfinite(Float.intBitsToFloat((int) getSize())) && !Float.isInfinite(UnitConverter.unpackY(getSize())) || hasAlternateBreakpoint();
	}

	private boolean hasAlternateBreakpoint()
	{
		return settings.getBreakpoint() != 1;
	}

	/// <summary>
	/// Lays out the content contained within the object.
	/// </summary>
	@Override
	protected final void layoutContent()
	{
		float scale;
		scale = StyleResolver2.resolveScale(fontScale);
		line = createLine(
			settings.getFlowDirection().toFlow(getSize()),
			getChildren6().size(),
			scale);
		for (DrawingElement child : getChildren6())
		{
			ScaledMetrics shape = new ScaledMetrics(child, settings.getFlowDirection().toFlow(child.getLeft()));
			line.applyTo(shape);
		}
	}

	/// <summary>
	/// Determines whether the layout is done.
	/// </summary>
	@Override
	protected final boolean isDone()
	{
		return line.getTransform().totalExtent().isEmpty();
	}

	/// <summary>
	/// Determines whether the layout needs to be retried.
	/// </summary>
	@Override
	protected final boolean needsRetry()
	{
		return line.isScaledDown();
	}

	/// <summary>
	/// Prepares the content for content layout.
	/// </summary>
	@Override
	protected final void prepareContent()
	{
		applyScale(line.getTransform().getScale());
		applyLineOffsets(line);
	}

	/// <summary>
	/// Aligns the laid out items.
	/// </summary>
	@Override
	protected final void onMeasure()
	{
		alignToBounds(line.getTransform());
	}

	/// <summary>
	/// Computes the offset from the top of the enclosing rectangle to the first line baseline.
	/// </summary>
	/// <returns>Absolute offset within the line-split structure.</returns>
	@Override
	protected final long computeOffset()
	{
		return getStartPosition(line.getTransform());
	}

	private void applyScale(float value)
	{
		getContext().getFrame().addFiniteItem(value * fontScale.getLimitValue(), fontScale);
	}

	/// <summary>
	/// Creates the base layout object for linear row lines.
	/// </summary>
	/// <param name="baseline">The baseline of the line for the object.</param>
	/// <param name="count">Number of items on the line.</param>
	/// <param name="scale">Scale to apply.</param>
	/// <returns>An instance of one of standard line layout classes, based on presence of breakpoint parameters.</returns>
	/// <exception cref="IllegalStateException">Incorrect breakpoint parameter.</exception>
	private ScaledLayoutBase createLine(long baseline, int count, float scale)
	{
		switch (settings.getBreakpoint())
		{
			case 1:
				return new ScaledSplitter(baseline, settings.getContourDirection(), settings.getOffset(), scale);
			case 2:
				return new BoundedPageLayout(baseline, settings.getContourDirection(), settings.getOffset(), scale, settings.getBreakpointFixedValue());
			case 0:
				return new BoundedPageLayout(baseline, settings.getContourDirection(), settings.getOffset(), scale, ceilSqrt(count));
			default:
				throw new IllegalStateException("Unexpected breakpoint parameter.");
		}
	}

	private static int ceilSqrt(int x)
	{
		for (int i = 1; i <= x; i++)
		{
			if (x <= i * i)
				return i;
		}
		return 1;
	}

	/// <summary>
	/// Applies the line offsets to items, registering them in the structure containers.
	/// </summary>
	/// <param name="line">The line layout object.</param>
	private void applyLineOffsets(ScaledLayoutBase line)
	{
		long value;
		for (ScaledMetrics shape : line.getTransform().getMatched())
		{
			value = settings.getFlowDirection().fromFlow(shape.getScaledLocation());
			getContext().getFrame().addLongItem(value, shape.getOwner());
		}
	}

	/// <summary>
	/// Aligns the column of items contained within lines to the borders of the enclosing rectangle.
	/// </summary>
	/// <param name="lineBounds">The line bounds.</param>
	private void alignToBounds(DiffPath lineBounds)
	{
		RectF bounds;
		bounds = settings.getFlowDirection().mapRect(lineBounds.totalExtent());
		long shift = UnitConverter.pack(-bounds.getX(), -bounds.getY());
		GeometryTransform orientation = settings.getFlowDirection().getOrientation(settings.getNodeHorizontalAlign(), settings.getNodeVerticalAlign());
		RectF d0, d1, d2, d3, d4, result1;
		Iterator iterator = lineBounds.getPaths().iterator();
		while (iterator.hasNext())
		{
			TransformableShape column = (TransformableShape) iterator.next();
			for (ScaledMetrics baseline : column.getElements())
			{
				if (baseline.isFlipped())
					continue;

				d0 = new RectF(baseline.getPackedOrigin(), baseline.getScaledLocation());
				d1 = orientation.transform(d0, column.getPosition().getScaledY());
				d2 = settings.getFlowDirection().mapRect(d1);
				d3 = bounds;
				d4 = settings.getGraphDirection().align(d2, d3);

				result1 = new RectF(
					PointFactory.pack(
						d4.getX() + Float.intBitsToFloat((int) shift),
						d4.getY() + UnitConverter.unpackY(shift)),
					d4.getPackedSize());

				baseline.getOwner().setTop(result1.getPackedOrigin());
			}
		}
	}

	/// <summary>
	/// Gets the start position of the first row.
	/// </summary>
	/// <param name="lineDiff">The line differential, describing the positions of lines within the column.</param>
	/// <returns>Start position of the first row.</returns>
	private long getStartPosition(DiffPath lineDiff)
	{
		RectF rectangle = settings.getFlowDirection().mapRect(lineDiff.totalExtent());
		return rectangle.getPackedSize();
	}

	@Override
	public final void advance(long delta)
	{
		setTop(settings.getLayoutOptions().translate(getLeft(),
			new RectF(0L, delta)).getPackedOrigin());
	}
}
