/*
 * Visitor that turns a sequence of path elements into shape nodes. It is driven in this order:
 * beginSequence; then, for each element, beginElement, any number of beginPath/addPoint/endPath
 * runs, and addItem; then endSequence; and finally getResults. Points are mapped by the transform
 * and shifted by dx and dy. Each element's paths become one ShapeNode at the next index, and the
 * bounds of bound-affecting elements are merged as items arrive. endSequence passes each node, its
 * source element, the combined transform and the merged bounds to the item factory.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.ClipPath;
import com.belvovio.editor.internal.support.internal.ColorList;
import com.belvovio.editor.internal.support.internal.ColorSource;
import com.belvovio.editor.internal.support.internal.EffectList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NodeVisitor;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.Path3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import java.util.ArrayList;

final class PathListBuilder extends NodeVisitor
{
	
	PathListBuilder(ClipPath transform, ClipPath baseTransform, float dx, float dy, ElementVisitor2 itemFactory)
	{
		this.transform = transform;
		this.baseTransform = baseTransform;
		this.itemFactory = itemFactory;
		this.dx = dx;
		this.dy = dy;
		this.segmentCalculator = new BoundsCalculator();
	}

	@Override
	public final void beginSequence(EffectList list) throws Exception
	{
		// Both arrays are sized from the list count, so addItem may run at most that many times
		// before the index passes the end.
		this.resultItems = new ShapeNode[list.getCount()];
		this.transformStack = new ClipPath();

		this.pathCollection = new Path3[list.getCount()];

		this.resultBounds = new RectF();

		if (this.baseTransform != null)
			this.transformStack.multiply(this.baseTransform);

		// The combined transform is the base followed by the own transform. Only the item factory
		// receives it, while addPoint applies the own transform alone.
		this.transformStack.multiply(this.transform);

		this.pathIndex = 0;
	}

	@Override
	public final void endSequence() throws Exception
	{
		for (int i = 0; i < this.resultItems.length; i++)
		{
			// The factory's return value replaces each node, and slots never filled by addItem are
			// passed in as null.
			this.resultItems[i] = this.itemFactory.visitElement(this.resultItems[i], this.pathCollection[i], this.transformStack, this.resultBounds);
		}

		this.resultElements = new ArrayList<ShapeElement2>(this.resultItems.length);
		ListUtil.addAll(this.resultElements, (ShapeElement2[])this.resultItems);

		this.resultItems = null;
	}

	@Override
	public final void beginElement(Path3 e) throws Exception
	{
		this.currentPathList = new ArrayList<Path2>();
	}

	@Override
	public final void addItem(Path3 e) throws Exception
	{
		ShapeNode path_list_node = new ShapeNode();

		ListUtil.addRange(path_list_node.getGeometry().getPaths(), this.currentPathList);
		this.resultItems[this.pathIndex] = path_list_node;
		this.pathCollection[this.pathIndex] = e;

		if (MapUtil.affectsBounds(e.getType()))
		{
			RectF segmentRectangle = this.segmentCalculator.calculate((ShapeElement2)path_list_node);

			// the first measured element replaces the empty bounds, later ones are merged into them
			this.resultBounds = (RectF.areEqual(this.resultBounds, RectF.empty())) ? segmentRectangle : RectF.union(this.resultBounds, segmentRectangle);
		}

		this.pathIndex++;
	}

	@Override
	public final void beginPath(ColorList fillingMode) throws Exception
	{
		this.currentPointList = new PointList2();
	}

	@Override
	public final void endPath(ColorList fillingMode) throws Exception
	{
		// Each path's closed flag comes from the filling mode. Clearing the point list means
		// addPoint is only valid between beginPath and endPath.
		ListUtil.add(this.currentPathList, Path2.fromPoints(this.currentPointList, false, fillingMode.isClosed()));

		this.currentPointList = null;
	}

	@Override
	public final void addPoint(ColorSource p) throws Exception
	{
		ColorSource transformed = this.transform.transformPoint(p);

		this.currentPointList.add(PointFactory.create((float)transformed.getX() + this.dx, (float)transformed.getY() + this.dy));
	}

	/**
	 * Null until endSequence has run.
	 */
	final ArrayList<ShapeElement2> getResults()
	{
		return this.resultElements;
	}

	private ClipPath baseTransform;
	private ClipPath transform;
	private ClipPath transformStack;
	private Path3[] pathCollection;
	private ArrayList<ShapeElement2> resultElements;
	private ShapeNode[] resultItems; //temporal
	private ElementVisitor2 itemFactory;
	private BoundsCalculator segmentCalculator;

	private float dx;
	private float dy;

	private RectF resultBounds = RectF.empty();

	private int pathIndex;

	private ArrayList<Path2> currentPathList;
	private PointList2 currentPointList; //temporal
}
