/*
 * Walks a document node as a visitor and folds the bounds of each visited leaf into one rectangle,
 * which measure returns. Group-like nodes push a cumulative transform on entry and pop it on
 * leave, so each leaf rectangle is mapped through all enclosing transforms. Entries also push half
 * their border width, which inflates the leaves inside them. A block with a fill measures its
 * children on their own, then clips the fill's bounds to them before merging.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 Visitor that computes the rendered bounds of a document node.
 */
public class BoundsCalculator extends ElementVisitor
{
	/**
	 * Cumulative transforms with the product of all enclosing ones on top; each push in
	 * addTransform is matched by a pop in clearTransforms in the paired leave method or in
	 * visitMarker.
	 */
	private final ObjectStack<Matrix2> transforms;
	/**
	 * Half border widths of enclosing entries, 0 for entries without a border; only the innermost
	 * one is applied.
	 */
	private final ObjectStack<Float> widths;
	/**
	 * Outer bounds saved while a filled block's children are measured on their own; pushed and
	 * popped together with flags.
	 */
	private final ObjectStack<Rectangle2> bounds;
	private final ObjectStack<Boolean> flags;
	private CurveFlattener flattener;
	private Rectangle2 currentBounds;
	/**
	 * False until the first rectangle is appended, so that rectangle replaces the empty bounds
	 * instead of being unioned with them.
	 */
	private boolean pending;


	public BoundsCalculator()
	{
		this.transforms = new ObjectStack<Matrix2>();
		this.widths = new ObjectStack<Float>();
		this.bounds = new ObjectStack<Rectangle2>();
		this.flags = new ObjectStack<Boolean>();

		this.currentBounds = new Rectangle2();

	}

	@Override
	public void enterSegment(ApsPageItem segment)
	{
	}

	@Override
	public void leaveSegment(ApsPageItem segment)
	{
	}

	@Override
	public void enterBlock(ShapeNode block)
	{
		this.addTransform(block);
		// save current state as it may get overwritten for block
		if (block.getFill() != null)
		{
			// Children of a filled block start from empty bounds, so their extent alone can clip
			// the fill.
			this.bounds.push(this.currentBounds.copy());
			this.flags.push(this.pending);
			Rectangle2.EMPTY.copyTo(this.currentBounds);
			this.pending = false;
		}
	}

	@Override
	public void leaveBlock(ShapeNode block)
	{
		if (block.getFill() != null)
		{
			// calculate bounds for fill which may have some children
			Rectangle2 currentCopy = this.currentBounds.copy();
			// measure resets currentBounds and pending and returns that same field, which is why
			// the children's bounds were copied first and the saved state is restored only
			// afterwards; this block's transform is still on the stack, so the fill is mapped
			// through it.
			Rectangle2 fillBounds = this.measure((DocumentNode)block.getFill()).copy();

			// restore previous values
			this.bounds.pop().copyTo(this.currentBounds);
			this.pending = this.flags.pop();

			// The fill counts only where it overlaps the children: children at (0,0,100,100) and a
			// fill at (50,50,100,100) leave (50,50,50,50); with no overlap nothing is added.
			if (fillBounds.intersects(currentCopy.copy()))
			{
				fillBounds.intersect(currentCopy.copy());

				if (!fillBounds.isEmpty())
					if (this.pending)
						Rectangle2.union(this.currentBounds.copy(), fillBounds.copy()).copyTo(this.currentBounds);
					else
					{
						fillBounds.copyTo(this.currentBounds);
						this.pending = true;
					}
			}
		}

		// Popped only after the fill was measured, so the fill used this block's transform.
		this.clearTransforms();

	}

	@Override
	public void visitMarker(GlyphsElement marker)
	{
		this.addTransform(marker);
		this.append(marker.getBounds().copy());
		this.clearTransforms();
	}

	@Override
	public void enterEntry(ApsGroup entry)
	{
		this.addTransform(entry);

		// A border of width 3 pushes 1.5, so leaves inside grow by half the stroke.
		if (entry.getBorder() != null)
			this.widths.push(entry.getBorder().getWidth() / 2.0f);
		else
			this.widths.push(0.0f);

	}

	@Override
	public void leaveEntry(ApsGroup entry)
	{
		this.widths.pop();
		this.clearTransforms();
	}

	@Override
	public void enterFrame(ApsFrame frame)
	{
	}

	@Override
	public void leaveFrame(ApsFrame frame)
	{
	}

	@Override
	public void visitImage(ImageElement image)
	{
		// Each point is added as a zero-size rectangle; the finally block disposes the iterator
		// when it is Disposable, even if appending throws.
		Iterator iterator = image.getPoints().iterator();
		try
		{
			while (iterator.hasNext())
				this.addPoint(((PointF2)iterator.next()).copy());
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
	}

	@Override
	public void visitShape(CurveShape2 shape)
	{
		this.append(this.getFlattener().getPathBounds(shape).copy().copy());
	}

	@Override
	public void visitTextBox(ImageAnnotation textBox)
	{
		this.append(textBox.getBounds().copy());
	}

	@Override
	public void visitNote(ApsComboBox note)
	{
		this.append(note.getRenderBounds().copy());
	}

	@Override
	public void visitAnnotation(TextElement annotation)
	{
		this.append(annotation.getRenderBounds().copy());
	}

	@Override
	public void visitPicture(ApsLabel picture)
	{
		this.append(picture.getRenderBounds().copy());
	}

	@Override
	public void visitField(ArcElement field)
	{
		this.append(field.getRenderBounds().copy());
	}

	@Override
	public void visitLayer(ContainerElement layer)
	{
		this.append(layer.getRenderBounds().copy());
	}

	@Override
	public void visitLink(LinkElement link)
	{
		// Only the location counts, as a single point.
		this.addPoint(link.getLocation().copy());
	}

	@Override
	public void visitTable(NamedElement table)
	{
		this.addPoint(table.getLocation().copy());
	}

	@Override
	public boolean shouldVisit(GroupElement section)
	{
		return true;
	}

	/**
	 * Resets the accumulated state first; a null node yields Rectangle2.EMPTY without visiting
	 * anything. The returned rectangle is the internal field and is overwritten by the next call.
	 */
	public Rectangle2 measure(DocumentNode node)
	{
		Rectangle2.EMPTY.copyTo(this.currentBounds);
		this.pending = false;

		if (node == null)
			return Rectangle2.EMPTY;

		node.accept(this);

		return this.currentBounds;
	}
		
	/**
	 * Hook applied after the matrix, and only when the transform stack is not empty.
	 */
	protected Rectangle2 transform(Rectangle2 rect)
	{
		// Returns the rectangle unchanged; subclasses may adjust it.
		return rect;
	}

	private void append(Rectangle2 rect)
	{
		// The border half-width is applied before the transform, so the inflation happens in the
		// element's local coordinates.
		if (this.widths.size() > 0)
		{
			float extent = this.widths.peek();
			Rectangle2.inflate(rect.copy(), extent, extent).copyTo(rect);
		}

		if (this.transforms.size() > 0)
		{
			this.transform(this.transforms.peek().transform(rect.copy()).copy()).copyTo(rect);
		}

		if (this.pending)
			Rectangle2.union(this.currentBounds.copy(), rect.copy()).copyTo(this.currentBounds);
		else
		{
			rect.copyTo(this.currentBounds);
			this.pending = true;
		}
	}

	private void addPoint(PointF2 point)
	{
		this.append(new Rectangle2(point.copy(), SizeF2.EMPTY.copy()));
	}

	private void addTransform(Selectable element)
	{
		Matrix2 transform = element.getTransform();
		if (null == transform)
			transform = new Matrix2();
		
		if (this.transforms.size() > 0)
		{
			Matrix2 current = this.transforms.peek();

			Matrix2 combined = transform.copy();
			// Combines this element's transform with the enclosing cumulative one, so the top of
			// the stack covers all ancestors; with an empty stack the element's transform, or the
			// identity when it has none, is pushed as is.
			combined.multiply(current, 1);
			this.transforms.push(combined);
		}
		else
			this.transforms.push(transform);
	}

	private void clearTransforms()
	{
		this.transforms.pop();
	}

	/**
	 * Created on first use and reused for later shapes.
	 */
	private CurveFlattener getFlattener()
	{
		CurveFlattener flattener = this.flattener;
		if (null == flattener)
			flattener = this.flattener = new CurveFlattener();
		return flattener;
	}
}
