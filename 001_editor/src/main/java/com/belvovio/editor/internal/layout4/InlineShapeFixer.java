/*
 * Walks a story with a visitor that repositions and rewraps shapes and prefixes list formats onto
 * runs. install builds the visitor over a story and hands it to story.accept. visitNode routes
 * each node by type: type 33554432 nodes get a packed offset added to their parent's matrix, then
 * their bounds rebuilt from the nearest enclosing group, while type 67108864 nodes get that
 * group's list format placed before their children. Upward searches stop at the story given to the
 * constructor, and layoutLevel gates which shapes are rewrapped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.ColumnTarget;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.Story;
import com.belvovio.editor.internal.support.internal.TransformHolder;

class InlineShapeFixer extends RenderVisitor
{
	/**
	 * Wraps the nodes in a fresh ShapeResult and hands it to chooseLayoutEngine.
	 */
	static ShapeNode[] runLayout(ShapeNode[] nodes, RectF bounds, Path2[] paths, boolean flag) throws Exception
	{
		ShapeResult result;
		(result = new ShapeResult()).addAll(nodes);
		return chooseLayoutEngine(result, bounds, paths, true);
	}

	/**
	 * An empty paths array counts as even and goes to PointRemapper; three paths go to
	 * TextOnArcPath.
	 */
	static ShapeNode[] chooseLayoutEngine(ShapeResult result, RectF bounds, Path2[] paths, boolean flag) throws Exception
	{
		// An even number of paths goes to the point remapper, an odd number to the arc layout
		if (paths.length % 2 == 0) {
			return (new PointRemapper()).flatten(result, bounds, paths, flag);
		}

		return (new TextOnArcPath()).flatten(result, bounds, paths, flag);
	}

	static void install(Story story, LayoutBox2 context, int layoutLevel) throws Exception
	{
		story.accept(new InlineShapeFixer(story, context, layoutLevel));
	}

	@Override
	public boolean visitNode(ByteStream node) throws Exception
	{
		switch (node.getType()) {
			case 33554432:
				// adjustFloatPosition runs first because updateWrapping later reads the same
				// parent matrix when transforming floating shapes.
				this.adjustFloatPosition(node);
				this.updateWrapping(node);
				break;
			case 67108864:
				this.mergeRunChildren(node);
				break;
		}

		return true;
	}

	private InlineShapeFixer(Story rootNode, LayoutBox2 context, int layoutLevel)
	{
		this.rootNode = rootNode;
		this.context = context;
		this.layoutLevel = layoutLevel;
	}

	private void adjustFloatPosition(ByteStream node) throws Exception
	{
		ShapeWrapper2 shape;
		// Only shapes that are ShapeWrapper2 instances and neither composite nor inline are moved;
		// every other node is left as it is.
		if ((shape = MapUtil.as(node.getNode(), ShapeWrapper2.class)) == null) {
			return;
		}
		else if (shape.getShapeType().isComposite()) {
			return;
		}
		else if (shape.getShapeType().isInline()) {
			return;
		}
		else
		{
			long offset;
			if (PointFactory.isInvalid(offset = shape.getShapeGroup().computeOffset(this.context))) {
				return;
			}
			else
			{
				TransformHolder transformHolder;
				// The cast result is used without a null check, so the shape's parent must be a
				// TransformHolder.
				Matrix3 matrix = (transformHolder = MapUtil.as(shape.getParent(), TransformHolder.class)).getMatrix();
				// The low 32 bits of the packed offset hold a float value
				matrix.translate(Float.intBitsToFloat((int) offset), PointFactory.getExtra(offset), 1);
			}
		}
	}

	private void mergeRunChildren(ByteStream node)
	{
		ListLinkedNode group;
		// Does nothing when no group is found below the root or the group has no list format.
		if ((group = this.findEnclosingGroup(node)) == null || group.getListFormat() == null) {
			return;
		}
		ShapeResult merged;
		(merged = new ShapeResult()).add(group.getListFormat());
		for (int i = 0; i < node.getCount(); ++i) {
			merged.add(node.get(i));
		}
		// The children are copied into merged before clear, so a node with children a and b ends
		// with one child holding the list format, a and b.
		node.clear();
		node.add(merged);
	}

	/**
	 * Upward searches return null on reaching this node instead of walking past the story.
	 */
	private Story rootNode;
	private LayoutBox2 context;
	/**
	 * Compared against 12 and 15 in isEligibleForWrap.
	 */
	private int layoutLevel;

	/**
	 * Returns the first direct group met walking up; the parent chain must reach rootNode, as a
	 * null parent is not checked.
	 */
	private ListLinkedNode findEnclosingGroup(ShapeElement2 element)
	{
		if (element == this.rootNode) {
			return null;
		}

		ListLinkedNode group;
		if ((group = getDirectGroup(element)) == null) {
			group = this.findEnclosingGroup(element.getParent());
		}

		return group;
	}

	private void updateWrapping(ByteStream node) throws Exception
	{
		FormatBase2 format = MapUtil.as(node.getNode(), FormatBase2.class);
		// Bounds are rebuilt before the columns are derived, so setColumns sees the updated data;
		// the parent must then be a ColumnTarget.
		this.relayoutShape(format);
		if (format.isDataSet()) {
			MapUtil.as(format.getParent(), ColumnTarget.class).setColumns(ColumnCollection.fromData(format.getData()));
		}
	}

	private void relayoutShape(FormatBase2 format) throws Exception
	{
		if (this.isEligibleForWrap(format) == false) {
			return;
		}
		else
		{
			boolean inline = MapUtil.as(format, ShapeWrapper2.class).getShapeType().isInline();
			ListLinkedNode group;
			if ((group = this.findGroupInAncestors(format.getParent(), inline)) == null) {
				return;
			}
			else
			{
				RectF bounds;
				if (inline) {
					// Inline bounds already carry the transforms applied by findGroupInAncestors.
					bounds = group.getData();
				} else {
					TransformHolder transformHolder;
					Matrix3 matrix;
					// The group rectangle passes through each ancestor transform between the root
					// and the group, then through the shape's parent matrix.
					bounds = (matrix = (transformHolder = MapUtil.as(format.getParent(), TransformHolder.class)).getMatrix()).toMatrix()
							.apply(translateThroughAncestors(group.getData(), group.getParent(), this.rootNode));
				}

				format.setData(applyWrapOffset(bounds, format));
				return;
			}
		}
	}

	/**
	 * Recurses to the root before applying anything, so outer transforms come first: for root, P,
	 * E the rectangle gets P's matrix, then E's.
	 */
	private static RectF translateThroughAncestors(RectF bounds, ShapeElement2 element, Story root)
	{
		if (element == root) {
			return bounds;
		}
		bounds = translateThroughAncestors(bounds, element.getParent(), root);
		TransformHolder transformHolder;
		if ((transformHolder = MapUtil.as(element, TransformHolder.class)) == null) {
			return bounds;
		}
		else
		{
			transformHolder.getMatrix();
			bounds.isEmpty();
			return transformHolder.getMatrix().apply(bounds);
		}
	}

	/**
	 * Level 13 with a borderless, non-composite inline image whose wrap type isn't 3 gives true;
	 * the same shape at level 11 gives false, and at level 15 any borderless non-composite shape
	 * with another wrap type qualifies.
	 */
	private boolean isEligibleForWrap(FormatBase2 format) throws Exception
	{
		ShapeWrapper2 shape;
		if ((shape = MapUtil.as(format, ShapeWrapper2.class)) == null) {
			return false;
		}
		else
		{
			ShapeWrapper shapeType;
			if ((shapeType = shape.getShapeType()).isComposite()) {
				return false;
			} else if (shapeType.getWrapType() == 3) {
				return false;
			} else if (shapeType.isBorderless() == false) {
				return false;
			} else if (this.layoutLevel >= 15) {
				return true;
			} else if (this.layoutLevel < 12) {
				return false;
			// Levels 12 to 14 only handle inline images, charts and SmartArt
			} else if (shapeType.isInline() == false) {
				return false;
			} else if (shapeType.isImage()) {
				return true;
			} else if (shapeType.hasChart()) {
				return true;
			} else if (shapeType.hasSmartArt()) {
				return true;
			} else
			{
				return false;
			}
		}
	}

	/**
	 * Returns null at the root or a parentless element. For inline shapes, each TransformHolder
	 * passed on the way back down replaces the group with a transformed copy, so the result
	 * carries those matrices.
	 */
	private ListLinkedNode findGroupInAncestors(ShapeElement2 element, boolean inline)
	{
		if (element == this.rootNode) {
			return null;
		} else if (element.getParent() == null) {
			return null;
		} else
		{
			ListLinkedNode group;
			if ((group = getDirectGroup(element)) == null) {
				group = this.findGroupInAncestors(element.getParent(), inline);
				if (inline && group != null && element instanceof TransformHolder) {
					group = MapUtil.as(copyWithTransform(group, MapUtil.as(element, TransformHolder.class)), ListLinkedNode.class);
				}
			}

			return group;
		}
	}

	/**
	 * A group exists only when the parent is a ByteStream of type 33554432; its node is then taken
	 * as a ListLinkedNode.
	 */
	private static ListLinkedNode getDirectGroup(ShapeElement2 element)
	{
		ByteStream parentNode;
		if ((parentNode = MapUtil.as(element.getParent(), ByteStream.class)) == null) {
			return null;
		} else if (parentNode.getType() != 33554432) {
			return null;
		} else {
			return MapUtil.as(parentNode.getNode(), ListLinkedNode.class);
		}
	}

	private static RectF applyWrapOffset(RectF bounds, FormatBase2 format)
	{
		// Existing data widens the new bounds by union; without it the bounds are used unchanged.
		if(format.isDataSet()) {
			return RectF.union(bounds, format.getData());
		} else {
			return bounds;
		}
	}

	private static FormatBase2 copyWithTransform(FormatBase2 format, TransformHolder transformHolder)
	{
		// The holder's matrix is applied to the data of the object returned by copy().
		FormatBase2 copy = format.copy();
		copy.setData(transformHolder.getMatrix().toMatrix().apply(copy.getData()));
		return copy;
	}
}
