/*
 * Sets up a canvas transform for one shape and then draws that shape's fill, border and text on
 * the canvas. The constructor chooses a matrix from the numeric shape type and the shape's flip
 * and rotation flags, and multiplies it onto the canvas. Each matrix helper also sets
 * `transformed`, which `drawText` later reads. `draw` fills, then strokes, then lays out the text
 * inside the bounds after removing stroke, anchor padding and margins. When a transform was built,
 * the text is drawn inside a saved state that applies the source shape's rotation and flips,
 * including those of enclosing groups, about the text centre. Types 53 and 54 write a changed
 * rotation back into the shared `ShapeOptions`.
 */
package com.belvovio.editor.internal.rendering.common.shapes;

import com.belvovio.editor.internal.rendering.common.shapes.port.system.FormatSource;
import com.belvovio.editor.internal.rendering.common.shapes.port.system.GcUtils;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.rendering.common.shapes.port.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.rendering.common.shapes.styles.strokes.Canvas;

/**
 * The matrix the constructor applies stays on `graphics` for every later draw call, because it is
 * multiplied on without a saved state.
 */
class  BaseGeometry implements FormatSource
{
	protected DrawingCanvas graphics;
	protected ShapeOptions shape;
	protected boolean disposed = false;
	
	protected float left;
	protected float top;
	protected float rotation = 0f;
	/**
	 * startX and startY keep the left and top values given to the constructor.
	 */
	protected float startX;
	protected float startY;

	/**
	 * Set by every matrix helper and by the centre-rotation branch for types 13, 20, 32, 87 and
	 * 136; drawText reads it to decide whether to wrap the text in its own rotation and flip.
	 */
	private boolean transformed = false;

    BaseGeometry(DrawingCanvas graphics, float left, float top, ShapeOptions shape) 
    {
        this.graphics = graphics;
        this.shape = shape;
        this.left = left;
        this.top = top;
        startX = this.left;
        startY = this.top;

	    Matrix2 matrix = new Matrix2();
	    switch (shape.getShapeType())
        {
		    // Type 0 builds a text transform only when a flip or a nonzero rotation is present;
		    // otherwise the identity matrix is applied.
		    case 0:
			    if (shape.useFlipTransform)
    				matrix = createFlipTransform(shape);
			    else if (shape.isFlipHorizontal() || shape.isFlipVertical() || shape.getRotation() != 0)
    				matrix = createTextTransform(shape);
			    break;

		    case 1:
			    if (shape.useFlipTransform)
			    {
				    // the horizontal flip flag is restored after building the flip transform
				    boolean flipHorizontal = shape.isFlipHorizontal();
    				matrix = createFlipTransform(shape);
				    shape.setFlipHorizontal(flipHorizontal);
			    }
			    else if (shape.getRotation() > 0 && !(shape.getRotation() == 180 && shape.isFlipVertical()))
					if (shape.useFlipTransform || shape.rotateAroundCenter)
						matrix = createRotationAroundCenter(shape.getRotation());
					else
						matrix = createShapeTransform(shape);
			    break;

		    case 4:
			    if (shape.useFlipTransform)
			    {
				    // the horizontal flip flag is restored after building the flip transform
				    boolean flipHorizontal = shape.isFlipHorizontal();
    				matrix = createFlipTransform(shape);
				    shape.setFlipHorizontal(flipHorizontal);
			    }
			    else if (shape.getRotation() > 0)
					if (shape.rotateAroundCenter)
						matrix = createRotationAroundCenter(shape.getRotation());
					else
						matrix = createShapeTransform(shape);
			    break;

		    case 13:
		    case 20:
		    case 32:
		    case 87:
		    case 136:
                // Unlike the other cases, a negative rotation also triggers this branch. Example:
                // left 10, top 20, bounds 100 by 50 give the centre (60, 45); the scaled centre is
                // moved to the origin, rotated, and moved back.
                if (shape.getRotation() != 0)
                {
                    RectF accurateBounds = new RectF(this.left, this.top, shape.getBounds().getWidth(), shape.getBounds().getHeight());
                    // empty bounds fall back to the layout rectangle
                    if (shape.getBounds().getHeight() == 0 || shape.getBounds().getWidth() == 0)
                    {
                        accurateBounds = new RectF(shape.getLayoutBounds().getX(), shape.getLayoutBounds().getY(),
                                shape.getLayoutBounds().getWidth(), shape.getLayoutBounds().getHeight());
                    }
                    PointF2 center = new PointF2(accurateBounds.getX() + accurateBounds.getWidth() / 2, accurateBounds.getY() + accurateBounds.getHeight() / 2);
                    matrix.translate(MathUtils.scale(center.getX()), MathUtils.scale(center.getY()));
                    matrix.rotate(shape.getRotation());
                    matrix.translate(-MathUtils.scale(center.getX()), -MathUtils.scale(center.getY()));
                    transformed = true;
                }
			    break;

		    // Type 19 always gets a flip transform, whatever its flags are.
		    case 19:
			    matrix = createFlipTransform(shape);
			    break;

		    case 33:
		    case 34:
		    case 35:
		    case 36:
		    case 37:
		    case 38:
		    case 39:
		    case 40:
			    // Every type from 33 to 40 gets a matrix even with no flip or rotation, so
			    // `transformed` is always true for these types.
			    if (shape.useFlipTransform)
    				matrix = createFlipTransform(shape);
			    else
    				matrix = createTextTransform(shape);
			    break;

		    case 53:
			    // The 180 degrees are stored back into the shape, so a rotation of 30 becomes 210
			    // for every later reader of getRotation.
			    if (!shape.isFlipVertical())
    			{
    				shape.setRotation(shape.getRotation() + 180);
    				matrix = createRotationAroundCenter(shape.getRotation());
    			}
    			else if (shape.getRotation() > 0)
    				matrix = createRotationAroundCenter(shape.getRotation());
			    break;

		    case 54:
			    // This is the mirror of type 53: the 180 degrees are added when the shape is
			    // flipped vertically rather than when it is not.
			    if (shape.isFlipVertical())
			    {
				    shape.setRotation(shape.getRotation() + 180);
				    matrix = createRotationAroundCenter(shape.getRotation());
				}
				else if (shape.getRotation() > 0)
					matrix = createRotationAroundCenter(shape.getRotation());
			    break;

		    default:
			    
				if (shape.getRotation() > 0)
    				if (shape.useFlipTransform || shape.rotateAroundCenter)
    					matrix = createRotationAroundCenter(shape.getRotation());
    				else
    					matrix = createShapeTransform(shape);
			    break;
	    }

	    // When no branch built a matrix, the identity is multiplied on and the canvas is
	    // unchanged.
	    this.graphics.multiplyTransform(matrix);
	}

	/**
	 * Returns an empty path whatever rect is, and drawFill and drawBorder paint whatever path this
	 * returns.
	 */
	GeometryPath createRegion(RectF rect) {
		return new GeometryPath();
	}

	void drawBorder(DrawingCanvas graphics, float left, float top, float width, float height) {
        GeometryPath region = createRegion(new RectF(left, top, width, height));
        Canvas pen = ShapeRenderer5.createStrokePen(shape.getStroke());
        // The state is saved before rendering option 4 is set and restored afterwards, so the
        // option does not stay on the canvas.
        GraphicsState gstate = graphics.save();
        graphics.setRenderingOption(4, true);
        graphics.drawPath(pen, region);
        graphics.restore(gstate);
    }

    void drawFill(DrawingCanvas graphics, float left, float top, float width, float height) throws Exception {
        GeometryPath region = createRegion(new RectF(left, top, width, height));
        // The brush is built from the region as well as the fill, so the same path is handed to
        // both the brush factory and fillPath.
        Brush2 brush = ShapeRenderer5.getFillBrush(shape.getFill(), region);
        GraphicsState gstate = graphics.save();
        graphics.setRenderingOption(4, true);
        graphics.fillPath(brush, region);
        graphics.restore(gstate);
    }

    /**
     * Fill is painted before the border so the stroke lies on top, and text comes last. Position
     * comes from the left and top fields, size from the shape bounds.
     */
    void draw() throws Exception {
        RectF clientRectF = new RectF(left, top, shape.getBounds().getWidth(), shape.getBounds().getHeight());

        if (!shape.getFill().isEmpty())
            drawFill(graphics, left, top, shape.getBounds().getWidth(), shape.getBounds().getHeight());
        if (!shape.getStroke().isEmpty())
            drawBorder(graphics, left, top, shape.getBounds().getWidth(), shape.getBounds().getHeight());
        drawContent();
    }

    void drawContent() throws Exception {
        drawText(shape.getBounds());
    }

    void drawText(RectF baseRect) throws Exception {
        // Text that is exactly one newline is not drawn.
        if (shape.getText().equals("\n"))
            return;

        // layoutRect is the same object as baseRect, so every adjustment below also changes
        // baseRect.
        RectF layoutRect = baseRect;
        if (!shape.getStroke().isEmpty()) {
            layoutRect.inflate(-(shape.getStroke().getWidth() / 2), -(shape.getStroke().getWidth() / 2));
        }

        float reduceLenght = ShapeRenderer5.toQuarterValue(shape.getFont().getSize());
        // The int cast counts a margin below 1, such as 0.6, as zero. Anchor 7 moves the left edge
        // in by reduceLenght; anchor 8 only narrows the width.
        if (shape.getTextAnchor() == 7 && (int) shape.getInternalMargins().getLeft() == 0) {
            layoutRect.setX(layoutRect.getX() + reduceLenght);
            layoutRect.setWidth(layoutRect.getWidth() - reduceLenght);
        } else {
            if (shape.getTextAnchor() == 8 && (int) shape.getInternalMargins().getRight() == 0)
                layoutRect.setWidth(layoutRect.getWidth() - reduceLenght);
        }

        // Example: x 10, width 100, left margin 5, right margin 3 give x 15 and width 92.
        layoutRect.setX(layoutRect.getX() + (float) shape.getInternalMargins().getLeft());
        layoutRect.setWidth(layoutRect.getWidth() - (float) (shape.getInternalMargins().getLeft() + shape.getInternalMargins().getRight()));

        layoutRect.setY(layoutRect.getY() + (float) shape.getInternalMargins().getTop());
        layoutRect.setHeight(layoutRect.getHeight() - (float) (shape.getInternalMargins().getTop() + shape.getInternalMargins().getBottom()));

        int fontHeight = shape.getFont().getHeight();
        // The rectangle grows to the font height around its old centre: height 10 and font height
        // 16 give hDif 3, so y moves up by 3 and height becomes 16.
        if (layoutRect.getHeight() < fontHeight) {
            float hDif = (fontHeight - layoutRect.getHeight()) / 2;
            layoutRect = new RectF(layoutRect.getX(), layoutRect.getY() - hDif, layoutRect.getWidth(), fontHeight);
        }

        GraphicsState gstate = null;
        if (transformed) {
            gstate = graphics.save();
            // The centre is truncated to whole units because PathPoint takes ints.
            PathPoint center = new PathPoint((int) (layoutRect.getLeft() + layoutRect.getWidth() / 2), (int) (layoutRect.getTop() + layoutRect.getHeight() / 2));
            // Translating to the centre, rotating, flipping and translating back makes the
            // rotation and flip act about the text centre rather than the canvas origin.
            graphics.translateTransform(center.getX(), center.getY());
            Matrix2 flipTranslate = new Matrix2();
            double rotate = 0;
            // One-element arrays carry the flip matrix and angle back out of
            // computeRotationAndFlip.
            Matrix2[] flipTranslate_ref = new Matrix2[] {flipTranslate};
            double[] rotate_ref = new double[] {rotate};
            computeRotationAndFlip(flipTranslate_ref, rotate_ref);
            flipTranslate = flipTranslate_ref[0];
            rotate = rotate_ref[0];

            graphics.rotateTransform(-(float) rotate);
            graphics.multiplyTransform(flipTranslate);
            graphics.translateTransform(-center.getX(), -center.getY());
        }

        ShapeRenderer5.drawShapeText(graphics, shape, layoutRect, shape.getText(), shape.getTextStyle(), shape.getFont(), shape.getTextAlignment(), shape.getTextAnchor(), shape.getTextOrientation());

        // gstate is non-null here, because transformed can only be true if it was saved above.
        if (transformed)
            graphics.restore(gstate);
    }
    /**
     * The centre comes from the left and top fields plus the bounds size, with no fallback to
     * layout bounds for an empty size, and it is scaled before translate, rotate, translate.
     */
    private Matrix2 createRotationAroundCenter(int rotation) {
		Matrix2 result = new Matrix2();
		RectF accurateBounds = new RectF(left, top, shape.getBounds().getWidth(), shape.getBounds().getHeight());
		PointF2 center = new PointF2(accurateBounds.getX() + accurateBounds.getWidth() / 2, accurateBounds.getY() + accurateBounds.getHeight() / 2);
		result.translate(MathUtils.scale(center.getX()), MathUtils.scale(center.getY()));
		result.rotate(rotation);
		result.translate(-MathUtils.scale(center.getX()), -MathUtils.scale(center.getY()));

        transformed = true;

		return result;
	}

	/**
	 * The centre comes from the shape's own position, not from the left and top fields. With a
	 * rotated text frame the axes swap: left 10, top 20, width 100, height 40 give rotationX 40
	 * and rotationY 60.
	 */
	private Matrix2 createShapeTransform(ShapeOptions shapeToDraw)
	{
		Matrix2 result = new Matrix2();
		int rotation = shapeToDraw.getRotation();
		float diff = Math.abs(shapeToDraw.getWidth() - shapeToDraw.getHeight());
		float rotationX;
		float rotationY;

		if (shapeToDraw.hasTextFrame())
		{
			if (shapeToDraw.isTextFrameRotated())
			{
				rotationX = shapeToDraw.getTop() + shapeToDraw.getHeight() / 2f;
				rotationY = shapeToDraw.getLeft() + shapeToDraw.getWidth() / 2f;
			}
			else
			{
				rotationX = shapeToDraw.getLeft() + shapeToDraw.getWidth() / 2f;
				rotationY = shapeToDraw.getTop() + shapeToDraw.getHeight() / 2f;
			}
		}
		else
		{
			rotationX = shapeToDraw.getLeft() + shapeToDraw.getWidth() / 2f;
			rotationY = shapeToDraw.getTop() + shapeToDraw.getHeight() / 2f;
		}

		result.rotateAt(rotation, new PointF2(MathUtils.scale(rotationX), MathUtils.scale(rotationY)));

		if (shapeToDraw.hasTextFrame() && shapeToDraw.isTextFrameRotated())
		{
			// Continuing the example, the extra shift is (40/2 - 100/2, 100/2 - 40/2) = (-30, 30),
			// scaled.
			result.translate(MathUtils.scale(shapeToDraw.getHeight() / 2f - shapeToDraw.getWidth() / 2f),
					  MathUtils.scale(shapeToDraw.getWidth() / 2f - shapeToDraw.getHeight() / 2f));
		}

		transformed = true;
 
		return result;
	}

	/**
	 * A flipped axis gets scale -1 and an offset of twice the centre, so x maps to 2c - x. With
	 * centre 60, x 50 maps to 70.
	 */
	Matrix2 createFlipTransform(ShapeOptions shapeToDraw)
	{
		float rotationX;
		float rotationY;
		if (shapeToDraw.useFlipTransform)
		{
			rotationX = shapeToDraw.getLeft() + shapeToDraw.getWidth() / 2f;
			rotationY = shapeToDraw.getTop() + shapeToDraw.getHeight() / 2f;
		}
		else
		{
			// Without useFlipTransform, a shape with a text frame swaps the axes when finding its
			// centre.
			if (shapeToDraw.hasTextFrame())
			{
				rotationX = shapeToDraw.getTop() + shapeToDraw.getHeight() / 2f;
				rotationY = shapeToDraw.getLeft() + shapeToDraw.getWidth() / 2f;
			}
			else
			{
				rotationX = shapeToDraw.getLeft() + shapeToDraw.getWidth() / 2f;
				rotationY = shapeToDraw.getTop() + shapeToDraw.getHeight() / 2f;
			}
		}

		Matrix2 transform = new Matrix2(shapeToDraw.isFlipHorizontal() ? -1 : 1, 0, 0, shapeToDraw.isFlipVertical() ? -1 : 1,
			shapeToDraw.isFlipHorizontal() ? MathUtils.scale(rotationX * 2f) : 0,
			shapeToDraw.isFlipVertical() ? MathUtils.scale(rotationY * 2f) : 0);

		// When exactly one axis is mirrored, the rotation is negated, because a single mirror
		// reverses the direction of turning.
		transform.rotateAt(shapeToDraw.isFlipHorizontal() ^ shapeToDraw.isFlipVertical() ? (float) -shapeToDraw.getRotation() : shapeToDraw.getRotation(), new PointF2(MathUtils.scale(rotationX), MathUtils.scale(rotationY)));

        transformed = true;

		return transform;
	}

	Matrix2 createTextTransform(ShapeOptions shape)
	{
		float rotationX = 0f;
		float rotationY = 0f;

		if (shape.hasTextFrame())
		{
			// With a text frame the centre depends only on the size, with the axes swapped, and
			// not on the shape's position.
			rotationX = 1f + shape.getHeight() / 2f;
			rotationY = 1f + shape.getWidth() / 2f;
		}
		else
		{
			rotationX = shape.getLeft() + shape.getWidth() / 2f;
			rotationY = shape.getTop() + shape.getHeight() / 2f;
		}
		Matrix2 transform = new Matrix2(shape.isFlipHorizontal() ? -1 : 1, 0, 0,
			shape.isFlipVertical() ? -1 : 1,
			shape.isFlipHorizontal() ? MathUtils.scale(rotationX * 2f) : 0,
			shape.isFlipVertical() ? MathUtils.scale(rotationY * 2f) : 0);

		transform.rotateAt(shape.isFlipHorizontal() ^ shape.isFlipVertical() ? (float) -shape.getRotation() : shape.getRotation(), new PointF2(MathUtils.scale(rotationX), MathUtils.scale(rotationY)));

		if (shape.hasTextFrame())
		{
			if (shape.useFlipTransform)
			{
				if (shape.getRotation() == 90)
				{
					transform.translate(MathUtils.scale(shape.getTop() + (shape.getHeight() / 2f - shape.getWidth() / 2f)),
						MathUtils.scale(-shape.getLeft() + (shape.getWidth() / 2f - shape.getHeight() / 2f)));
				}
				else if (shape.getRotation() == 270)
				{
					transform.translate(MathUtils.scale(shape.getTop() + (shape.getHeight() / 2f - shape.getWidth() / 2f)),
						MathUtils.scale(shape.getLeft() + (shape.getWidth() / 2f - shape.getHeight() / 2f)));
				}
				else
					transform.translate(MathUtils.scale(shape.getHeight() / 2f - shape.getWidth() / 2f),
						MathUtils.scale(shape.getWidth() / 2f - shape.getHeight() / 2f));
			}
			else
				transform.translate(MathUtils.scale(shape.getHeight() / 2f - shape.getWidth() / 2f),
					MathUtils.scale(shape.getWidth() / 2f - shape.getHeight() / 2f));
		}
		else
		{
			// Without a text frame the position offset is added only at rotations of 0 and 180.
			if (shape.getRotation() == 180 || shape.getRotation() == 0)
				transform.translate(MathUtils.scale(shape.getLeft()),
					MathUtils.scale(shape.getTop()));
		}

        transformed = true;

		return transform;
	}

	@Override
	public void dispose() {
		setDisposed(true);
		GcUtils.suppressFinalize(this);
	}

	/**
	 * The argument is ignored; the flag is set to true once and stays true.
	 */
	protected void setDisposed(boolean disposing) {
		if (!this.disposed) {
			this.disposed = true;
		}
	}

	@Override
	protected void finalize() throws Exception {
		dispose();
	}

	private void computeRotationAndFlip(Matrix2[] flipTransform, double[] rotation) {
		// Example: a shape rotated 30 and flipped horizontally gives -30. An unflipped parent
		// group rotated 20 then adds -1 × 1 × 20, for -50 in total.
		if (4 == shape.sourceShape.getAutoShapeType() || 1 == shape.getShapeType()) {
			rotation[0] = shape.sourceShape.getRotationAngle();

			float flipX = 1f;
			float flipY = 1f;
			if (shape.sourceShape.isFlippedHorizontally())
				flipX = -flipX;

			if (shape.sourceShape.isFlippedVertically())
				flipY = -flipY;

			// Each flip changes the sign once, so flipping both axes keeps the angle's sign.
			rotation[0] = flipX * flipY * rotation[0];

			// add the rotation of every enclosing group, honouring the flips collected so far
			Shape currentShape= shape.sourceShape;
			while (currentShape.isInGroup()) {
				// The parent of a shape in a group is cast to Shape, so any other parent type
				// throws ClassCastException.
				currentShape = (Shape) currentShape.getParent();
				if (currentShape.isFlippedHorizontally())
					flipX = -flipX;

				if (currentShape.isFlippedVertically())
					flipY = -flipY;

				rotation[0] += flipX * flipY * currentShape.getRotationAngle();
			}
			// Java's remainder keeps the sign of the angle, so -370 becomes -10, not 350.
			rotation[0] = (float) (rotation[0] % 360);
			flipTransform[0] = new Matrix2(flipX, 0, 0, flipY, 0, 0);
		} else {
			// For other shapes the angle comes from the options, and the caller's identity flip
			// matrix is left in place.
			rotation[0] = shape.getRotation();
		}
	}
}
