/*
 * Lays out one shape-like inline node and answers line-layout questions about how it is drawn.
 * buildLayout wraps a ShapeLayoutNode in an element, runs layout and hands back the metrics that
 * layout filled in. layout picks a path by node type: two shape types go to a renderer or a
 * converter, and a third reuses an office math layout that was already computed. Both shape paths
 * set the metrics field before wrapForShape and applyRotation read it. The shape and story
 * predicates further down read a ShapeWrapper that getShapeInfo creates lazily and caches.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import java.util.Map;

class ShapeLayoutElement extends TextSpan
{
	ShapeLayoutElement(ActionContext actionContext) throws Exception
	{
		super(actionContext);
	}

	/**
	 * The node itself is passed as the action context, and the ShapeResult from layout is
	 * discarded. For node type 35, layout never assigns metrics, so this returns null.
	 */
	static ShapeLayoutInfo buildLayout(ShapeLayoutNode layoutNode) throws Exception
	{
		ShapeLayoutElement tmpInstance;
		(tmpInstance = new ShapeLayoutElement(layoutNode)).layout(layoutNode.getLayoutState());
		return tmpInstance.metrics;
	}

	@Override
	final void apply(NodeVisitor3 visitor) throws Exception
	{
		visitor.visitShapeElement(this);
	}

	/**
	 * Node types 17 and 18 must be ShapeBase instances, because both branches cast to it. Any type
	 * other than 17, 18 or 35 ends in an IllegalStateException.
	 */
	final ShapeResult layout(LayoutState state) throws Exception
	{
		switch (((ShapeLayoutNode) this.sourceNode).getWrapper().getNode().getNodeType())
		{
			case 17:
			case 18:
			{
				// markup language 1 is VML, everything else goes through the DrawingML converter
				if (((ShapeBase) ((ShapeLayoutNode) this.sourceNode).getWrapper().getNode()).getMarkupLanguage() == 1)
				{
					return layoutShape(state);
				}
				else
				{
					return layoutText(state);
				}
			}
			case 35:
			{
				return getFragment();
			}
		}
		throw new IllegalStateException("Unexpected node type.");
	}

	private ShapeResult layoutShape(LayoutState state) throws Exception
	{
		// A TextBoxMeasure is made only when the node has a text box; otherwise the renderer gets
		// null.
		TextBoxMeasure measure = null;
		if (((ShapeLayoutNode) this.sourceNode).hasTextBox())
		{
			(measure = new TextBoxMeasure((ShapeLayoutNode) this.sourceNode)).setShading(state);
		}

		// Divides the parent's width by 1000, so a parent width of 612000 gives 612.0.
		float width = getWidthInPoints();
		ShapeBase shape;
		Document document = (shape = (ShapeBase) ((ShapeLayoutNode) this.sourceNode).getWrapper().getNode()).getOwnerDocument();
		// Metrics must be assigned before renderRoot receives it and before applyRotation reads
		// its line-color bounds.
		this.metrics = new ShapeLayoutInfo(shape, 0L, width);
		Map map = ((Document) ((ShapeLayoutNode) this.sourceNode).getWrapper().getNode().getDocument()).getShapeCache();

		ShapeRenderer5 renderer;
		// The flag is true when the state asks for default fonts or when the shape has no type-22
		// children.
		ShapeResult tmpResult = wrapForShape((renderer = new ShapeRenderer5(measure, document.getWarningCallback(), map)).renderRoot(this.metrics, state.isUseDefaultFonts() || !shape.hasType22Children()), shape);
		applyRotation(tmpResult, this.metrics.getShape().isInline());
		return tmpResult;
	}

	private ShapeResult layoutText(LayoutState state) throws Exception
	{
		TextBoxMeasure measure = null;
		if (((ShapeLayoutNode) this.sourceNode).hasTextBox())
		{
			(measure = new TextBoxMeasure((ShapeLayoutNode) this.sourceNode)).setShading(state);
		}

		int dmlEffectsRenderingMode = state.getDmlEffectsRenderingMode();
		int dml3dEffectsRenderingMode = state.getDml3DEffectsRenderingMode();
		Document document;
		(document = (Document) ((ShapeLayoutNode) this.sourceNode).getWrapper().getNode().getDocument()).getWordCounter().setTextShaperFactory(state.getTextShaperFactory());
		Map map = document.getShapeCache();
		DmlShapeConverter converter = new DmlShapeConverter(document.getWarningCallback(), dmlEffectsRenderingMode, dml3dEffectsRenderingMode, measure, map);
		ShapeBase shape = (ShapeBase) ((ShapeLayoutNode) this.sourceNode).getWrapper().getNode();
		this.metrics = new ShapeLayoutInfo(shape);
		ShapeResult tmpResult = wrapForShape(converter.convertShape(this.metrics, state.isUseDefaultFonts() || !this.metrics.getShape().hasType22Children()), shape);
		// Unlike layoutShape, this path takes the inline flag from the node's top-level shape, not
		// from the metrics' shape.
		applyRotation(tmpResult, ((ShapeBase) ((ShapeLayoutNode) this.sourceNode).getWrapper().getNode()).getTopLevelShape().isInline());
		return tmpResult;
	}

	/**
	 * The result is regrouped only for a shape under a header or footer that has no type-22
	 * children, no hyperlink and no type-9 children; in every other case the same object comes
	 * back unchanged.
	 */
	private static ShapeResult wrapForShape(ShapeResult shapeResult, ShapeBase shape)
	{
		if (shape.hasHeaderFooterParent() && !shape.hasType22Children() && !shape.hasHyperlink() && !shape.hasChildrenOfType9())
		{
			if (shapeResult.getTransform() != null)
			{
				// Keeps the four linear terms and drops the translation, so any offset the
				// renderer added is cleared.
				shapeResult.setTransform(new Matrix3(shapeResult.getTransform().getM11(), shapeResult.getTransform().getM12(), shapeResult.getTransform().getM21(), shapeResult.getTransform().getM22(), 0, 0));
			}

			// group the result under an element carrying the shape id
			ByteStream byteStream;
			(byteStream = new ByteStream(268435456)).setId(Integer.toString(shape.getId()));
			byteStream.addContent(shapeResult);
			ShapeResult flatList = null;
			(flatList = new ShapeResult()).addGroup(byteStream);
			return flatList;
		}
		else
		{
			return shapeResult;
		}
	}

	/**
	 * A null result is left alone. A missing transform becomes a fresh Matrix3 and an existing one
	 * loses its translation. After that comes an optional rotation, then a shift by the negated
	 * origin of the metrics' line-color bounds. With bounds at (10, 20), the shift is (-10, -20)
	 * when unrotated and (-20, -10) when rotated, because X and Y swap.
	 */
	private void applyRotation(ShapeResult result, boolean inline)
	{
		if (result == null)
		{
			return;
		}
		if (result.getTransform() == null)
		{
			result.setTransform(new Matrix3());
		}
		else
		{
			result.setTransform(new Matrix3(result.getTransform().getM11(), result.getTransform().getM12(), result.getTransform().getM21(), result.getTransform().getM22(), 0, 0));
		}

		boolean fragmentRotated = false;
		if (inline)
		{
			fragmentRotated = rotateFragment(result);
		}

		float dx = fragmentRotated ? -metrics.getLineColor().getY() : -metrics.getLineColor().getX();
		float dy = fragmentRotated ? -metrics.getLineColor().getX() : -metrics.getLineColor().getY();
		result.getTransform().translate(dx, dy, 1);
	}

	/**
	 * Casts the wrapper to OfficeMathInline and returns its model's stored layout result; metrics
	 * is not touched.
	 */
	private ShapeResult getFragment() throws Exception
	{
		return (ShapeResult) ((OfficeMathInline) ((ShapeLayoutNode) this.sourceNode).getWrapper()).getModel().getLayout().getResult();
	}

	/**
	 * Returns false for a zero rotation. Otherwise it negates the angle and unpacks the center
	 * point, with X stored as float bits in the low 32 bits of the long. It translates by (-cx,
	 * -cy), rotates, then translates by (cy, cx). A center of (50, 30) gives translate(-50, -30),
	 * rotate, translate(30, 50).
	 */
	private boolean rotateFragment(ShapeResult fragment)
	{
		float rotationDegree;
		if ((rotationDegree = NodeTypeChecker.getRotation(((ShapeLayoutNode) this.sourceNode).getWrapper().getNode())) == 0.0F)
		{
			return false;
		}

		rotationDegree = -rotationDegree;
		long packedPoint = MapUtil.getCenter(this.metrics.getLineColor());
		fragment.getTransform().translate(-Float.intBitsToFloat((int) packedPoint), -PointFactory.getY(packedPoint), 1);
		fragment.getTransform().rotate(rotationDegree, 1);
		fragment.getTransform().translate(PointFactory.getY(packedPoint), Float.intBitsToFloat((int) packedPoint), 1);
		return true;
	}

	private float getWidthInPoints() throws Exception
	{
		return this.sourceNode.getParent().getWidth() / 1000.0F;
	}

	final ShapeLayoutInfo getMetrics()
	{
		return this.metrics;
	}

	final boolean isInline() throws Exception
	{
		return this.getShapeInfo().isInline();
	}

	@Override
	final boolean hasUnderline() throws Exception
	{
		if (this.getShapeInfo().isInline() && super.hasUnderline())
		{
			return true;
		}
		return false;
	}

	/**
	 * Only inline shapes qualify, and a double-strikethrough image or chart does not. Composite,
	 * cropped or image shapes pass. Other shapes pass when the version exceeds 12; otherwise
	 * horizontal rules, type-17 nodes below version 12 and shape types 1 to 135 fail. For example,
	 * version 12 with a non-rule type-17 node of shape type 0 returns true.
	 */
	@Override
	final boolean isVisibleDecoration() throws Exception
	{
		if (!super.isVisibleDecoration())
		{
			return false;
		}
		else if (!this.getShapeInfo().isInline())
		{
			return false;
		}
		else if (this.getFont().getDoubleStrikeThrough() && this.isImageOrChart())
		{
			return false;
		}
		else if (!this.getShapeInfo().isComposite() && !this.getShapeInfo().isCropped() && !this.getShapeInfo().isImage())
		{
			int depth;
			if ((depth = this.sourceNode.getOptions().getVersion()) > 12)
			{
				return true;
			}
			else
			{
				ShapeBase shape = MapUtil.asType(((ShapeLayoutNode) this.sourceNode).getWrapper().getNode(), ShapeBase.class);
				if (shape.isHorizontalRule())
				{
					return false;
				}
				else if (((ShapeLayoutNode) this.sourceNode).getWrapper().getNode().getNodeType() == 17 && depth < 12)
				{
					return false;
				}
				else if (shape.getShapeType() > 0 && shape.getShapeType() < 136)
				{
					return false;
				}
				else
				{
					return true;
				}
			}
		}
		else
		{
			return true;
		}
	}

	/**
	 * WordArt, cropped shapes and images with a border always need their own line. Otherwise the
	 * answer is false above version 11 and for composites, and true only for a borderless image.
	 */
	final boolean needsSeparateLine()
	{
		if (!this.getShapeInfo().isWordArt() && !this.getShapeInfo().isCropped() && (!this.getShapeInfo().isImage() || this.getShapeInfo().isBorderless()))
		{
			if (this.getDepth() > 11)
			{
				return false;
			}
			else if (this.getShapeInfo().isComposite())
			{
				return false;
			}
			else if (this.getShapeInfo().isImage())
			{
				return true;
			}
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Uses the same outer test as needsSeparateLine. Inside it, a version above 11 gives false,
	 * while a chart or a borderless image gives true.
	 */
	final boolean isImageOrChart()
	{
		if (!this.getShapeInfo().isWordArt() && !this.getShapeInfo().isCropped() && (!this.getShapeInfo().isImage() || this.getShapeInfo().isBorderless()))
		{
			if (this.getDepth() > 11)
			{
				return false;
			}
			else if (this.getShapeInfo().hasChart())
			{
				return true;
			}
			else if (this.getShapeInfo().isImage())
			{
				return true;
			}
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * The answer is false in comment stories, for composites and for inline cropped shapes.
	 * Otherwise it is true, except for an unselectable inline image at version 11 or lower whose
	 * grandparent has layout type 16.
	 */
	final boolean canMergeWithText() throws Exception
	{
		if (((ShapeLayoutNode) this.sourceNode).getStory() instanceof CommentsStoryRange)
		{
			return false;
		}
		else if (this.getShapeInfo().isComposite())
		{
			return false;
		}
		else if (this.getShapeInfo().isInline() && this.getShapeInfo().isCropped())
		{
			return false;
		}
		else
		{
			if (!(this.sourceNode.getOptions().getVersion() <= 11 && this.getShapeInfo().isImage() && this.getShapeInfo().isInline() && this.sourceNode.getParent().getParent().getLayoutType() == 16) || this.getShapeInfo().isSelectable())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	private int getDepth()
	{
		return this.sourceNode.getOptions().getVersion();
	}

	final Node getNode()
	{
		return ((ShapeLayoutNode) this.sourceNode).getWrapper().getNode();
	}

	/**
	 * Inside a table cell, X comes from the cell's position and Y is the cell's Y plus
	 * getHeight28(). The pair is repacked with X's float bits in the low 32 bits.
	 */
	@Override
	final long getPackedOffset() throws Exception
	{
		if (this.getCharInfo().getOwner().getFrame().isLayoutInCell())
		{
			CellElement cell = CellElement.findCell(this.getCharInfo());
			long packedPoint;
			float newY = PointFactory.getY((packedPoint = MapUtil.convertPoint(cell.getPosition()))) + this.getHeight28();
			return PointFactory.create(Float.intBitsToFloat((int) (packedPoint)), newY);
		}
		else
		{
			return super.getPackedOffset();
		}
	}

	/**
	 * Returns an empty string when the wrapped node is not a ShapeBase.
	 */
	final String getAltText()
	{
		ShapeWrapper shape;
		if ((shape = ((ShapeLayoutNode) (this.getCharInfo())).getWrapper()).getNode() instanceof ShapeBase)
		{
			return ((ShapeBase) shape.getNode()).getAlternativeText();
		}
		return "";
	}

	/**
	 * Without positioning, the clip is an empty rect. Width and left come from the metrics'
	 * line-color bounds when their width is positive; otherwise the width is the char extent
	 * divided by 1000 and left is 0. Spacing replaces left and right with the cell span.
	 */
	@Override
	final RectF getClip() throws Exception
	{
		if (!this.hasPositioning())
		{
			return RectF.empty();
		}

		float width;
		float left;
		if (this.metrics != null && this.metrics.getLineColor().getWidth() > 0.0F)
		{
			width = this.metrics.getLineColor().getWidth();
			left = this.metrics.getLineColor().getLeft();
		}
		else
		{
			width = this.getCharInfo().getExtent() / 1000.0F;
			left = 0.0F;
		}

		float right = width;
		if (this.hasSpacing())
		{
			FloatPoint2 borderMinMax = BorderPainter2.computeCellSpan(this.getCharInfo(), left, width);
			left = borderMinMax.getX();
			right = borderMinMax.getY();
		}

		// A negative top (top above baseline) pushes the clip down. For example, top 3000 with
		// baseline 5000 gives -2000, so yOffset is 2.0.
		int top = this.getCharInfo().getTop() - this.getCharInfo().getBaseline();
		int bottom = this.getCharInfo().getHeight();
		if (this.isWrappedAbove())
		{
			// When the shape is wrapped above, the clip extends to the line height minus top
			// instead of using the char height.
			bottom = ((LineLayout) this.getCharInfo().getParent()).getHeight() - top;
		}

		float yOffset = (top >= 0 ? 0 : -top) / 1000.0F;
		return new RectF(left, yOffset, right, bottom / 1000.0F);
	}

	final boolean hasPositioning() throws Exception
	{
		if (!this.isWrappedAbove() && !this.hasSpacing())
		{
			return false;
		}
		return true;
	}

	private boolean hasSpacing() throws Exception
	{
		if (((LineLayout) this.getCharInfo().getParent()).getSpacing() > 0 && this.getCharInfo().isSpaced())
		{
			return true;
		}
		return false;
	}

	/**
	 * True only for a graphic (image, cropped, WordArt, SmartArt or chart) with wrap type 0 in a
	 * body or header/footer story. Its line must have neither exact height nor anchored items, and
	 * the shape must reach above the baseline or start below the line's height.
	 */
	private boolean isWrappedAbove() throws Exception
	{
		int top = this.getCharInfo().getTop() - this.getCharInfo().getBaseline();
		int bottom = this.getCharInfo().getTop();
		int isGraphic = !this.getShapeInfo().isImage() && !this.getShapeInfo().isCropped() && !this.getShapeInfo().isWordArt() && !this.getShapeInfo().hasSmartArt() && !this.getShapeInfo().hasChart() ? 0 : 1;
		int inlineGraphic = isGraphic != 0 && this.getCharInfo().getOwner().getFrame().getWrapType() == 0 && (this.getCharInfo().getStory().isBody() || this.getCharInfo().getStory().isHeaderFooter()) ? 1 : 0;
		int fixedLine = !((LineLayout) this.getCharInfo().getParent()).hasExactHeight() && NodeTypeChecker.getAnchoredCount((LineLayout) this.getCharInfo().getParent()) <= 0 ? 0 : 1;

		if (inlineGraphic != 0 && fixedLine == 0 && (top < 0 || bottom > ((LineLayout) this.getCharInfo().getParent()).getHeight()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Created on first use and cached for the element's lifetime.
	 */
	private ShapeWrapper getShapeInfo()
	{
		if (this.shapeInfo == null)
		{
			this.shapeInfo = ShapeWrapper.create(this.getNode());
		}
		return this.shapeInfo;
	}

	private ShapeWrapper shapeInfo;
	private ShapeLayoutInfo metrics;
}
