/*
 * Regroups shapes under the direct children of a root story. attach runs one visitor over the
 * root: visitNode files each qualifying node's ShapeWrapper2 into one of six lists keyed by kind,
 * chosen by hidden, behind-text and plain-image flags. When the root itself is visited as a block
 * or group start, processChildren gives each matching child the shapes of its list, sorted by
 * z-order, and removes their original content nodes. processChildren uses only the shapes filed by
 * that point.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.ImageInfo;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.Story;
import com.belvovio.editor.internal.support.internal.TransformGroup;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.HashMap;

final class ShapeGroupingVisitor extends RenderVisitor {
	private Story root;

	private ShapeGroupingVisitor(Story root) {
		this.root = root;
		// These six keys are the only values classifyBucket returns, so buckets.get in tryRegister
		// always finds a list.
		buckets = new HashMap<Integer, ArrayList<ShapeWrapper2>>();
		MapUtil.put(buckets, Integer.valueOf(524288), new ArrayList<ShapeWrapper2>());
		MapUtil.put(buckets, Integer.valueOf(1048576), new ArrayList<ShapeWrapper2>());
		MapUtil.put(buckets, Integer.valueOf(2097152), new ArrayList<ShapeWrapper2>());
		MapUtil.put(buckets, Integer.valueOf(4194304), new ArrayList<ShapeWrapper2>());
		MapUtil.put(buckets, Integer.valueOf(8388608), new ArrayList<ShapeWrapper2>());
		MapUtil.put(buckets, Integer.valueOf(16777216), new ArrayList<ShapeWrapper2>());
	}

	private HashMap<Integer, ArrayList<ShapeWrapper2>> buckets;

	/**
	 * The constructor is private, so this is the only way in; each call builds a fresh visitor
	 * with empty lists.
	 */
	final static void attach(Story root) throws Exception {
		root.accept(new ShapeGroupingVisitor(root));
	}

	@Override
	public final void visitBlock(ImageInfo block) throws Exception {
		// Reference comparison: only the root, not nested blocks, gets its children regrouped.
		if (block == root)
			processChildren(block);
	}

	@Override
	public final void visitGroupStart(ShapeResult group) throws Exception {
		if (group == root)
			processChildren(group);
	}

	@Override
	public final boolean visitNode(ByteStream node) throws Exception {
		// Returns false only after the node's wrapper has been filed; every other node returns
		// true.
		if (node.getKind() != 33554432)
			return true;

		if (tryRegister(node))
			return false;
		return true;
	}

	private void processChildren(Story root) throws Exception {
		int startIndex = 0;
		for (int i = startIndex; i < root.getCount(); i++)
		{
			ByteStream node = MapUtil.safeCast(root.getChild(i), ByteStream.class);
			if (node == null)
				continue;
			Ref<ArrayList<ShapeWrapper2>> group = new Ref<ArrayList<ShapeWrapper2>>(null);
			// tryGetValue leaves the Ref at null for kinds that are not bucket keys, so such
			// children are skipped, as are children whose list is empty.
			MapUtil.tryGetValue(buckets, node.getKind(), group);
			if (group.get() != null && group.get().size() > 0)
				node.setItems(collectItems(group.get()));
		}
	}

	private ArrayList<ShapeElement2> collectItems(
			ArrayList<ShapeWrapper2> shapes) throws Exception {
		// Sorts the list in place, so the items come out in z-order.
		ZOrderComparator.sortByZOrder(shapes);
		ArrayList<ShapeElement2> items = new ArrayList<ShapeElement2>();
		for (ShapeWrapper2 wrapper : shapes)
		{
			ShapeElement2 item = buildItem(wrapper);
			ByteStream source = wrapper.getContent();
			// Detaching the source content means each shape appears only under the grouping child.
			source.remove();
			ListUtil.add(items, item);
		}
		return items;
	}

	private boolean tryRegister(ByteStream node) throws Exception {
		// Only nodes whose source is a ShapeWrapper2 owned by main text are filed.
		ShapeWrapper2 wrapper = MapUtil.safeCast(node.getSource(), ShapeWrapper2.class);
		if (wrapper == null)
			return false;

		if (!wrapper.getOwner().isMainText())
			return false;

		int bucket = classifyBucket(wrapper);
		ListUtil.add(buckets.get(bucket), wrapper);
		return true;
	}

	private static int classifyBucket(ShapeWrapper2 wrapper) {
		// Hidden shapes use their own three keys; within each group behind-text is checked before
		// plain-image, e.g. a hidden behind-text image goes to 4194304.
		if (wrapper.isHidden())
		{
			if (wrapper.isBehindText())
				return 4194304;
			if (wrapper.isPlainImage())
				return 8388608;
			return 16777216;
		}

		if (wrapper.isBehindText())
			return 524288;
		if (wrapper.isPlainImage())
			return 1048576;
		return 2097152;
	}

	private ShapeElement2 buildItem(ShapeWrapper2 wrapper) throws Exception {
		wrapper.getContent().getCount();
		ShapeElement2 shape = wrapper.getContent().getChild(0);
		// Non-inline shapes are returned as the content's first child, without any wrapping.
		if (!wrapper.getShapeType().isInline())
			return shape;

		Matrix3 transform = combineTransforms(wrapper.getStory().getParent());
		// A wrapping ShapeResult is added only for a non-identity transform, so untransformed
		// inline shapes stay as they are.
		if (transform == null || transform.isIdentity())
			return shape;

		ShapeResult result = new ShapeResult();
		result.setTransform(transform);
		result.add(shape);
		if (wrapper.getChildShapes() != null)
			applyEffects(wrapper, result);

		return result;
	}

	private static void applyEffects(ShapeWrapper2 wrapper, ShapeResult target) {
		// Without data the child shapes are attached directly.
		if (!wrapper.isDataSet())
		{
			target.attach(wrapper.getChildShapes());
			return;
		}

		// With data set, the data is run through the story's own transform and attached in a
		// nested group with a fresh Matrix3, followed by the child shapes.
		ShapeResult content = new ShapeResult();
		content.setTransform(new Matrix3());
		content.attach(ColumnCollection.create(MapUtil
				.safeCast(wrapper.getStory(), TransformGroup.class).getTransform().transform(wrapper.getData())));
		content.attach(wrapper.getChildShapes());
		target.add(content);
	}

	/**
	 * Recurses up to the root, which contributes null, then folds in each TransformGroup transform
	 * on the way back. Example: root, A with transform TA, B without one: B gets TA. The base is
	 * copied before multiply so no group's stored matrix is changed.
	 */
	private Matrix3 combineTransforms(Story source) {
		if (source == root)
			return null;
		Matrix3 baseTransform = combineTransforms(source.getParent());
		TransformGroup group = MapUtil.safeCast(source, TransformGroup.class);
		if (group == null)
			return baseTransform;
		Matrix3 outputTransform = group.getTransform();
		if (outputTransform == null)
			return baseTransform;
		if (baseTransform == null)
			return outputTransform;
		Matrix3 copy = baseTransform.copy();
		copy.multiply(outputTransform, 0);
		return copy;
	}

}
