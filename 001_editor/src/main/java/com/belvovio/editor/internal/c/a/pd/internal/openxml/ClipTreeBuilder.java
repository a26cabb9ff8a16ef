package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.document2.LayoutBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.SpatialIndex;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.SpatialIndex.SpatialEntry;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Stack;

public class ClipTreeBuilder
{
	/**
	 * Node kinds registered with EnumBase so their names can be looked up; RenderNode.kind holds
	 * one of these int values.
	 */
	public final static class NodeKind extends EnumBase
	{
		public final static int Path = 0;
		public final static int Clip = 1;
		public final static int Image = 2;

		static
		{
			EnumBase.register(new EnumBase.EnumRegistration(NodeKind.class, Integer.class)
			{{
				addValue("Path", Path);
				addValue("Clip", Clip);
				addValue("Image", Image);
			}});
		}

		private NodeKind()
		{
		}
	}

	/**
	 * One drawable or clip from the source tree, with its accumulated matrix, page bounds and
	 * document order.
	 */
	public static class RenderNode
	{
		private int kind;
		private Stack<Canvas[]> ancestors;
		private Object payload;
		private boolean done = false;
		private int order;

		private Matrix2 matrix = new Matrix2();

		/** 
		 Returns the bounds of the node.
		*/

		private Rectangle2 bounds = new Rectangle2();
		public Rectangle2 getBounds()
		{
			return bounds;
		}
		/** 
		 Sets the bounds of the node.
		*/
		public void setBounds(Rectangle2 value)
		{
			// Keeps a zero-extent bound, such as a horizontal line's, from becoming an empty
			// rectangle.
			if (Single.isEqual(value.getWidth(), 0) || Single.isEqual(value.getHeight(), 0))
			{
				// a zero width or height is replaced by 1
				bounds = new Rectangle2(value.getX(), value.getY(), Single.isEqual(value.getWidth(), 0) ? 1 : value.getWidth(), Single.isEqual(value.getHeight(), 0) ? 1 : value.getHeight());
			}
			else
			{
				value.copyTo(bounds);
			}
		}

		/** 
		 Returns the ancestor nodes of the current node.
		*/
		public Stack<Canvas[]> getAncestors()
		{
			return ancestors;
		}

		/** 
		 Gets the matrix.
		*/
		public Matrix2 getMatrix()
		{
			return matrix;
		}

		/** 
		 Gets the order of the node in which it was added in the document.
		*/
		public int getOrder()
		{
			return order;
		}
		/** 
		 Sets the order of the node in which it was added in the document.
		*/
		public void setOrder(int value)
		{
			order = value;
		}

		/** 
		 Indicates whether the node has been processed and added to the render tree.
		*/
		public boolean isDone()
		{
			return done;
		}
		/** 
		 Indicates whether the node has been processed and added to the render tree.
		*/
		public void setDone(boolean value)
		{
			done = value;
		}

		/** 
		 Gets the kind of the node.
		*/
		public int getKind()
		{
			return kind;
		}

		/** 
		 Gets the node itself.
		*/
		public Object getPayload()
		{
			return payload;
		}

		/**
		 * Used when the matrix is already accumulated: it is stored as given, with no ancestor
		 * folding, while bounds are copied.
		 */
		public RenderNode(Object payload, int kind, Stack<Canvas[]> ancestors, Matrix2 matrix, int order, Rectangle2 bounds)
		{
			this.payload = payload;
			this.kind = kind;
			this.order = order;
			this.ancestors = ancestors;
			this.matrix = matrix;
			bounds.copyTo(this.bounds);
		}

		/**
		 * Folds every ancestor canvas matrix into the given matrix, which is changed in place, so
		 * callers pass a clone or a fresh matrix.
		 */
		public RenderNode(Object payload, int kind, Stack<Canvas[]> ancestors, Matrix2 matrix, int order)
		{
			this.payload = payload;
			this.kind = kind;
			this.order = order;

			Matrix2 ancestorMatrix = new Matrix2();

			// For a clip, the node keeps its owning canvas on top of its own ancestor copy, which
			// buildRenderList reads with peek.
			if (kind == NodeKind.Clip)
			{
				//Copy ancestors and remove the top entry from the given stack
				this.ancestors = (Stack<Canvas[]>)ancestors.clone();
				// This pops the caller's stack, so callers must pass a copy; ClipCollector passes
				// clones.
				ancestors.pop();
			}
			else
			{
				this.ancestors = ancestors;
			}

			this.matrix = matrix;

			//Cumulate ancestors to matrix
			for (Canvas[] tuple : ancestors)
			{
				if (tuple[0].getMatrix() != null)
				{
					ancestorMatrix.multiply(tuple[0].getMatrix(), 1);
				}
			}

			this.matrix.multiply(ancestorMatrix, 1);
		}

		/**
		 * Returns Rectangle2.EMPTY for an empty list. Example: (0,0,10,10) and (5,-2,20,3) give
		 * left 0, top -2, right 25, bottom 10.
		 */
		public static Rectangle2 unionBounds(GenericList<RenderNode> nodes)
		{
			if (nodes.size() == 0)
			{
				return Rectangle2.EMPTY;
			}

			float left = nodes.get_Item(0).getBounds().getLeft();
			float top = nodes.get_Item(0).getBounds().getTop();
			float right = nodes.get_Item(0).getBounds().getRight();
			float bottom = nodes.get_Item(0).getBounds().getBottom();

			for (int i = 1; i < nodes.size(); i++)
			{
				RenderNode node = nodes.get_Item(i);

				left = MathUtil.min(left, node.getBounds().getLeft());
				top = MathUtil.min(top, node.getBounds().getTop());
				right = MathUtil.max(right, node.getBounds().getRight());
				bottom = MathUtil.max(bottom, node.getBounds().getBottom());
			}

			return Rectangle2.fromPoints(left, top, right, bottom);
		}
	}

	public static class ClipRegion
	{
		private Canvas tree;
		private Rectangle2 clipBounds = new Rectangle2();

		/** 
		 Gets the new filtered tree.
		*/
		public Canvas getTree()
		{
			return tree;
		}

		/** 
		 The clipping region bounds.
		*/
		public Rectangle2 getClipBounds()
		{
			return clipBounds;
		}

		public ClipRegion(Canvas tree, Rectangle2 clipPath)
		{
			this.tree = tree;
			clipPath.copyTo(this.clipBounds);
		}
	}

	/**
	 * Matches by reference against the first canvas of each ancestor entry.
	 */
	private static boolean isAncestor(Canvas ancestor, RenderNode node)
	{
		boolean observer = false;

		for (Canvas[] ancestorNode : node.getAncestors())
		{
			if (ancestor == ancestorNode[0])
			{
				observer = true;
				break;
			}
		}

		return observer;
	}

	/**
	 * Turns each connected group into fresh render nodes whose ancestors are the clips in force,
	 * not the canvases. Every input node is marked done so later regions skip it.
	 */
	private static void buildRenderList(GenericList<RenderNode> nodes, GenericList<SpatialEntry> renderList)
	{
		// Document order puts a canvas's clip before its contents, since the clip is counted
		// first.
		nodes.sort(new OrderComparer());

		Stack<Canvas[]> clipStack = new Stack<Canvas[]>();

		for (RenderNode node : nodes)
		{
			// clear unrelated clip instrict
			while (clipStack.size() > 0 && !isAncestor(clipStack.peek()[1], node))
			{
				clipStack.pop();
			}

			// first draw clips
			if (node.getKind() == NodeKind.Clip)
			{
				Canvas clip = new Canvas();
				clip.setGraphics((PathObject)node.getPayload());

				if (!node.getMatrix().isIdentity())
				{
					clip.getGraphics().setMatrix(node.getMatrix());
				}

				clipStack.push(new Canvas[] { clip, node.getAncestors().peek()[0] });

				node.setDone(true);
			}
			else
			{
				Rectangle2 bounds = node.getBounds().clone();
				bounds.scale(1, 1);
				// The new node starts not done and keeps the already accumulated matrix through
				// the six-argument constructor.
				renderList.addItem(new SpatialEntry(bounds.clone(), new RenderNode(node.getPayload(), node.getKind(), (Stack<Canvas[]>)clipStack.clone(), node.getMatrix(), node.getOrder(), node.getBounds().clone())));

				node.setDone(true);
			}
		}
	}

	/**
	 * Each node gets its own chain of clip canvases from root down, so nodes never share a clip
	 * subtree.
	 */
	private static Canvas buildTree(GenericList<RenderNode> nodes)
	{
		nodes.sort(new OrderComparer());

		// here we will store top tree element
		Canvas root = new Canvas();

		for (RenderNode node : nodes)
		{
			Canvas currentNode = root;

			for (Canvas[] ancestor : node.getAncestors())
			{
				Canvas subNode = new Canvas();
				subNode.setGraphics(ancestor[0].getGraphics());
				subNode.setMatrix(ancestor[0].getMatrix());

				currentNode.addChild(subNode);

				currentNode = subNode;
			}

			if (node.getKind() == NodeKind.Path)
			{
				//If it is a path, we need to draw it
				PathObject path = (PathObject)node.getPayload();
				// This sets the matrix on the PathObject from the source tree itself.
				path.setMatrix(node.getMatrix());

				currentNode.addChild(path);

				node.setDone(true);
			}
			else if (node.getKind() == NodeKind.Image)
			{
				Canvas imageNode = new Canvas();
				imageNode.setMatrix(node.getMatrix());
				imageNode.setImage((ImageNode)node.getPayload());

				currentNode.addChild(imageNode);

				node.setDone(true);
			}
		}

		return root;
	}

	/**
	 * Clamps only the origin to zero and the size to the page. Example: (-5,10,900,50) on a
	 * 600x800 page gives (0,10,600,50).
	 */
	private static Rectangle2 clampToPage(Rectangle2 pathRect, SizeF2 pageSize)
	{
		if (pathRect.getX() < 0 || pathRect.getY() < 0 || pathRect.getWidth() > pageSize.getWidth() || pathRect.getHeight() > pageSize.getHeight())
		{
			return new Rectangle2(pathRect.getX() < 0 ? 0 : pathRect.getX(), pathRect.getY() < 0 ? 0 : pathRect.getY(), pathRect.getWidth() > pageSize.getWidth() ? pageSize.getWidth() : pathRect.getWidth(), pathRect.getHeight() > pageSize.getHeight() ? pageSize.getHeight() : pathRect.getHeight());
		}
		else
		{
			return pathRect;
		}
	}

	/**
	 * Grows the query until it reaches a fixed point: everything touching the union of the found
	 * nodes is pulled in again. Index entries must carry RenderNode data.
	 */
	public GenericList<RenderNode> collectNodes(Rectangle2 rect, SpatialIndex index)
	{
		// recursively find all nodes
		ListBuilder resultList = new ListBuilder();

		index.query(rect.clone(), resultList);

		final GenericList<RenderNode> list = new GenericList<RenderNode>(Array2.toEnumerable(TypeHelper.castTo(resultList
				.toArray(TypeHelper.typeOf(RenderNode.class)), RenderNode[].class)));

		// total bounds of nodes
		Rectangle2 recheck = RenderNode.unionBounds(list).clone();

		int lastNodesCount = list.size();

		list.clear();
		resultList.clear();

		index.query(recheck.clone(), resultList);

		final GenericList<RenderNode> newList = new GenericList<RenderNode>(Array2.toEnumerable(TypeHelper.castTo(resultList
				.toArray(TypeHelper.typeOf(RenderNode.class)), RenderNode[].class)));

		// An unchanged count ends the growth; otherwise the function recurses on the larger union,
		// one level per step of overlap.
		if (lastNodesCount == newList.size())
		{
			return newList;
		}

		final Rectangle2 unionRect = RenderNode.unionBounds(newList);

		return collectNodes(unionRect.clone(), index);
	}

	/** 
	 Computes clipping region and returns filtered trees
	 
	 @param tree The tree.
	 @param pageSize Size of the page.
	 @param layoutInfo The layout info that receives the image ids and bounds.
	*/
	public GenericList<ClipRegion> computeClipRegions(Canvas tree, SizeF2 pageSize, LayoutBlock layoutInfo)
	{
		GenericList<ClipRegion> result = new GenericList<ClipRegion>();

		ClipCollector collectMainVisitorClipCollector = new ClipCollector(layoutInfo);
		tree.accept(collectMainVisitorClipCollector);

		SpatialIndex idx = new SpatialIndex();
		idx.load(new GenericList<SpatialEntry>(collectMainVisitorClipCollector.getRegions()));

		GenericList<SpatialEntry> shuffled = new GenericList<SpatialEntry>();

		// if there are any free objects - shuffle them
		for (SpatialEntry entry : collectMainVisitorClipCollector.getRegions())
		{
			if (!((RenderNode)entry.getData()).isDone())
			{
				buildRenderList(collectNodes(entry.getGeometry().clone(), idx), shuffled);
			}
		}

		// sort the shuffled entries by order
		shuffled.sort(new NodeComparer());

		// create new index with shuffled elements
		idx = new SpatialIndex();
		idx.load(new GenericList<SpatialEntry>(shuffled));

		// get regions
		for (SpatialEntry entry : shuffled)
		{
			if (!((RenderNode)entry.getData()).isDone())
			{
				GenericList<RenderNode> nodeSet = collectNodes(entry.getGeometry().clone(), idx);
				Canvas currentTree = buildTree(nodeSet);
				Rectangle2 finalClip = clampToPage(RenderNode.unionBounds(nodeSet).clone(), pageSize.clone());

				// if this region contains any other elements - they become part of this region and they are not rendered alone
				ClipRegion region = new ClipRegion(currentTree, finalClip.clone());

				// iterate backwards
				for (int i = result.size() - 1; i >= 0; i--)
				{
					ClipRegion checkRegion = result.get_Item(i);

					if (region.getClipBounds().contains(checkRegion.getClipBounds().clone()))
					{
						result.removeItem(result.get_Item(i));
					}
				}

				result.addItem(region);
			}
		}

		return result;
	}


	public static class ClipCollector extends ApsVisitor
	{
		/**
		 * Each entry is a one-element array holding the open canvas, kept in the same tuple shape
		 * as clip entries.
		 */
		private Stack<Canvas[]> canvasStack = new Stack<Canvas[]>(); // previous clips
		private GenericList<SpatialEntry> regions = new GenericList<SpatialEntry>();
		private int counter = 0;

		private LayoutBlock resources;

		public ClipCollector(LayoutBlock resources)
		{
			this.resources = resources;
		}

		/** 
		 Gets the regions.
		*/
		public GenericList<SpatialEntry> getRegions()
		{
			return regions;
		}

		// Method called from local methods
		private void addPath(PathObject pathObject, int kind)
		{
			// The stack is cloned because a clip node pops the stack it is given. The matrix is
			// cloned because the constructor multiplies it in place.
			final RenderNode currentNode = new RenderNode(pathObject, kind, (Stack<Canvas[]>)canvasStack.clone(),
					pathObject.getMatrix() != null ? pathObject.getMatrix().clone() : new Matrix2(), ++counter);

			PathGeometryVisitor geometryVisitor = new PathGeometryVisitor();
			pathObject.accept(geometryVisitor);
			currentNode.setBounds(geometryVisitor.getCurrentPath().computeBounds(MatrixConverter.convert(currentNode
					.getMatrix())).clone());

			// a negative height means a mirrored matrix: flip it vertically and compute the bounds again
			if (currentNode.getBounds().getHeight() < 0)
			{
				// This scales y by -1.
				currentNode.getMatrix().multiplyBy(new Matrix2(1, 0, 0, -1, 0, 0));
				currentNode.setBounds(geometryVisitor.getCurrentPath().computeBounds(MatrixConverter.convert(currentNode
						.getMatrix())).clone());
			}

			regions.addItem(new SpatialEntry(currentNode.getBounds().clone(), currentNode));
		}
		/** 
		 Called before visiting canvas node.
		 
		 @param canvas Canvas node.
		*/
		@Override
		public void visitCanvasStart(Canvas canvas)
		{
			// Mark the canvas with the current counter value
			canvas.setLayer(new DestinationValue(Rectangle2.EMPTY.clone(), Int32Helper.toText(counter)));

			// Put ancestor into a collection
			canvasStack.push(new Canvas[] { canvas });

			// add object clip if it may have one
			if (canvas.getGraphics() != null)
			{
				addPath(canvas.getGraphics(), NodeKind.Clip);
			}
		}
		/** 
		 Called when visiting of the canvas node is finished.
		 
		 @param canvas Canvas node.
		*/
		@Override
		public void visitCanvasEnd(Canvas canvas)
		{
			canvasStack.pop();
		}
		/** 
		 Called before visiting a path node.
		 
		 @param path Path node.
		*/
		@Override
		public void visitPathStart(PathObject path)
		{
			addPath(path, NodeKind.Path);
		}
		/** 
		 Called before visiting an image node.
		 
		 @param image Image node.
		*/
		@Override
		public void visitImage(ImageNode image)
		{
			// With an identity matrix, the node's matrix ends up as the accumulated ancestor
			// matrices.
			final RenderNode currentNode = new RenderNode(image, NodeKind.Image, (Stack<Canvas[]>)canvasStack.clone(),
					new Matrix2(), ++counter);
			currentNode.setBounds(currentNode.getMatrix().transform(new Rectangle2(image.getLocation().clone(), image
					.getSize().clone())).clone());

			// Do we have ID in image property?
			Rectangle2 bounds = currentNode.getBounds().clone();

			if (!StringUtil.isNullOrEmpty(image.getId()))
			{
				// The segment gets the bounds before normalisation, so its width or height may be
				// negative.
				resources.getLines().add(new LayoutBlock.Segment(Int32Helper.parse(image.getId()), bounds.clone()));
			}

			// normalize bounds with a negative width or height
			if (currentNode.getBounds().getWidth() < 0 || currentNode.getBounds().getHeight() < 0)
			{
				currentNode.setBounds(Rectangle2.fromPoints(MathUtil.min(currentNode.getBounds().getLeft(), currentNode
						.getBounds().getRight()), MathUtil.min(currentNode.getBounds().getTop(), currentNode.getBounds
						().getBottom()), MathUtil.max(currentNode.getBounds().getLeft(), currentNode.getBounds()
						.getRight()), MathUtil.max(currentNode.getBounds().getTop(), currentNode.getBounds().getBottom
						())).clone());
			}

			regions.addItem(new SpatialEntry(currentNode.getBounds().clone(), currentNode));
		}
	}

	public static class OrderComparer implements Comparator<RenderNode>
	{
		/**
		 * Ascending document order; numbering starts at 1 in ClipCollector.
		 */
		public int compare(RenderNode x, RenderNode y)
		{
			return Int32Helper.compare(x.getOrder(), y.getOrder());
		}
	}

	public static class NodeComparer implements Comparator<SpatialEntry>
	{
		public int compare(SpatialEntry x, SpatialEntry y)
		{
			RenderNode renderNodeX = (RenderNode)x.getData();
			RenderNode renderNodeY = (RenderNode)y.getData();
			return new OrderComparer().compare(renderNodeX, renderNodeY);
		}
	}
}
