package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;

/**
 * TransformedShape: common base for shapes whose content is rendered with a
 * rotation, a scale and a 3-D transform.  Paragraphs are counter-rotated
 * while they are visited, and the produced elements are rotated back.
 */
abstract class TransformedShape extends BlockConverter
{
	/** Block that produced elements are currently added to. */
	private com.belvovio.editor.internal.support.internal.ShapeResult matrixStack;

	/** Whether visited paragraphs get counter-rotated. */
	private boolean needsMirror;

	/** Whether a counter-rotation was applied and still has to be undone. */
	private boolean mirrorPending;

	/** Whether a visited block reported scaling. */
	private boolean hasScale;

	/** Creates a transformed shape for {@code shape}. */
	protected TransformedShape(ShapeProperties3 shape, int level)
	{
		super(shape, level);
		// Paragraphs are counter-rotated only when width is nonzero and opacity or height is also
		// nonzero. A zero width would be a rotation by zero.
		needsMirror = !com.belvovio.editor.internal.c.a.w.internal
            .NumberUtil.isZero(context.getWidth())
            && (!com.belvovio.editor.internal.c.a.w.internal.
            NumberUtil.isZero(context.getOpacity())
            || !com.belvovio.editor.internal.c.a.w.internal.
            NumberUtil.isZero(context.getHeight()));
	}

	/** {@inheritDoc} */
	@Override
	public final void visitGroupStart(com.belvovio.editor.internal.support.internal.ShapeResult value) throws Exception
    {
        // The first visited block is nested under resultBlock.
        if (matrixStack == null)
            matrixStack = resultBlock;
        com.belvovio.editor.internal.support.internal.ShapeResult m = new com.belvovio.editor.internal.support.internal.ShapeResult();
        // Once set, hasScale stays true for the rest of this shape.
        if (value.isScaled())
            hasScale = true;
        // Push: the new block becomes the current one. visitGroupEnd pops back to its parent, so
        // visitGroupStart and visitGroupEnd calls must pair up.
        matrixStack.addChild(m);
        matrixStack = m;
        matrixStack.setTransform(value.getTransform());
        super.visitGroupStart(value);
    }

	/** {@inheritDoc} */
	@Override
	public final void visitGroupEnd(com.belvovio.editor.internal.support.internal.ShapeResult value) throws Exception
    {
        super.visitGroupEnd(value);
        matrixStack = (com.belvovio.editor.internal.support.internal.ShapeResult)matrixStack.getParent();
    }

	/** {@inheritDoc} */
	@Override
	public final void visitShape(com.belvovio.editor.internal.support.internal.ShapeNode node) throws Exception
    {
		if (needsMirror)
		{
            // The paragraph is rotated by -width about the shape position. mirrorPending records
            // that the rendered output must be rotated by +width.
            node.transform(buildMirrorMatrix(
                -context.getWidth()));
            mirrorPending = true;
        }
        super.visitShape(node);
    }

	/** {@inheritDoc} */
	@Override
	protected final void initialize() throws Exception
    {
		// Shadow, reflection and glow are only set when rotation plus left is nonzero. The same
		// two values are passed to EffectsRenderer3 in createBlock.
		if (context.getRotation()
            + context.getLeft() != 0.0f)
        {
			((EffectsRenderer3) currentBlock).setShadowEffect(createOutline());
			((EffectsRenderer3) currentBlock).setReflectionEffect(new RtfPathTransformer());
			((EffectsRenderer3) currentBlock).setGlowEffect(buildOffsetTransform());
		}
		// A negative vertical scale flips the sign of the opacity used as the x scale factor.
		float n = styleRanges.getScaleY() < 0.0f
            ? -context.getOpacity()
            : context.getOpacity();
		long m = computeTimeKey();
		((EffectsRenderer3) currentBlock).setTextEffect(createFill());
		((EffectsRenderer3) currentBlock).setClipPath(
            buildTransformMatrix(m, n,
            context.getHeight(), context.getDepth()));
		com.belvovio.editor.internal.support.internal.ShapeElement2[] dp;
		// When render returns null, nothing is added and mirrorPending stays set.
		if ((dp = ((EffectsRenderer3) currentBlock).render(
            buildRotationMatrix(context),
            context.getRatio(), context.getThickness())) != null)
		{
			// Rotate the produced elements back by the angle the paragraphs
			// were counter-rotated with.
			if (needsMirror && mirrorPending)
            {
                // Rotating by +width cancels the -width rotation applied in visitParagraph.
                com.belvovio.editor.internal.support.internal.Matrix3 m2 = buildMirrorMatrix(context.getWidth());
                for (int i = 0; i < dp.length; i++)
                    ((com.belvovio.editor.internal.support.internal.ShapeNode)dp[i]).transform(m2);
                mirrorPending = false;
            }
			matrixStack.addAll(dp);
		}
		// styleRanges is reset before the base initialize, so the next shape starts from fresh
		// ranges.
		styleRanges.reset();
        super.initialize();
    }

	/**
	 * Returns the packed position, divided by the block scale when a visited
	 * block reported scaling.
	 */
	private long computeTimeKey()
	{
		// When ignoreTransform is set, the raw position is used.
		long m = ignoreTransform ? context.getPosition() : styleRanges.transformPoint(
            context.getPosition());
		if (hasScale)
		{
			// The low 32 bits hold x as float bits. For example, x = 10 with a scale x of 2 gives
			// 5. A zero scale component leaves that coordinate unchanged.
			float x = Float.intBitsToFloat((int) context.getPosition());
			float y = PointFactory.getY(context.getPosition());
			if (!com.belvovio.editor.internal.c.a.w
                .internal.NumberUtil.isZero(
                styleRanges.getScaleX()))
				x /= styleRanges.getScaleX();
			if (!com.belvovio.editor.internal.c.a.w
                .internal.NumberUtil.isZero(
                styleRanges.getScaleY()))
				y /= styleRanges.getScaleY();
			m = PointFactory.toLong(x, y);
		}
		return m;
	}

	/** Builds a rotation by {@code angle} about the shape position. */
	private com.belvovio.editor.internal.support.internal.Matrix3 buildMirrorMatrix(float angle)
	{
		com.belvovio.editor.internal.support.internal.Matrix3 m = new com.belvovio.editor.internal.support.internal.Matrix3();
		float x = Float.intBitsToFloat((int) context.getPosition());
		float y = PointFactory.getY(context.getPosition());
		// Translating to the origin, rotating and translating back rotates about (x, y), so the
		// position itself stays fixed.
		m.translate(-x, -y, 1);
		m.rotate(angle, 1);
		m.translate(x, y, 1);
		return m;
	}

	/** {@inheritDoc} */
	@Override
	protected final LineSegmentBuilder createBlock()
	{
		return new EffectsRenderer3(context.getRotation(),
            context.getLeft());
	}

	/** Builds the glow effect from the shape's direction and origin. */
	private NodeRangeFilter buildOffsetTransform()
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 m1;
		// Index 1 uses the offset from position plus fill to timestamp. Every other index uses a
		// direction derived from the top angle.
		if (context.getIndex() == 1)
			m1 = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(
                Float.intBitsToFloat((int) context.getTimestamp())
                    - (Float.intBitsToFloat((int) context.getPosition())
                    + context.getFill().getX()),
                PointFactory.getY(
                    context.getTimestamp())
                    - (PointFactory.getY(
                        context.getPosition())
                    + context.getFill().getY()),
                -context.getFill().getZ());
		else
		{
			float o = 0.0f, o2 = 0.0f;
			if (context.getTop() != 0.0f)
			{
				// For example, top = 180 gives m = 0, so o = 0.5 and o2 = 0. With top = 0 this
				// block is skipped, and o and o2 stay 0, giving (0, 0, -1).
				float m = (float) (Math.PI - NumberUtil.toRadians(
                    context.getTop()));
				o = (float)Math.cos(m) / 2f;
				o2 = (float)Math.sin(m) / 2f;
			}
			m1 = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(-o, -o2, -1.0);
		}
		com.belvovio.editor.internal.support.internal.ColorSource m2 = new com.belvovio.editor.internal.support.internal.ColorSource(
                Float.intBitsToFloat((int) context.getTimestamp())
                    + context.getFill().getX(),
                PointFactory.getY(
                    context.getTimestamp())
                    + context.getFill().getY(),
                context.getFill().getZ());
		return applyTransform(m1, m2);
	}

	/** Builds the rotation for a shape. */
	private static com.belvovio.editor.internal.support.internal.ClipPath buildRotationMatrix(ShapeProperties3 shape)
	{
		// A null shape gives a rotation by zero.
		if (shape == null)
			return com.belvovio.editor.internal.c.a.w.
            com.belvovio.editor.internal.support.internal.ClipPath.fromAngle(0.0);
		return shape.getIndex() != 1
            ? com.belvovio.editor.internal.c.a.w.
                com.belvovio.editor.internal.support.internal.ClipPath.fromAngle(shape.getTop())
            : com.belvovio.editor.internal.c.a.w.
                com.belvovio.editor.internal.support.internal.ClipPath.fromAxis(
                new com.belvovio.editor.internal.support.internal.ColorSource(shape.getFill()
                    .getX(),
                    shape.getFill().getY(),
                    shape.getFill().getZ()),
                shape.getTimestamp());
	}

	/** Builds a scale about the packed point {@code pointF}. */
	private static com.belvovio.editor.internal.support.internal.ClipPath buildTransformMatrix(long pointF, float radiusY, float width, float f)
	{
		com.belvovio.editor.internal.support.internal.ClipPath m = new com.belvovio.editor.internal.support.internal.ClipPath();
		// This scales about pointF rather than the origin. For example, with an x factor of 2
		// about x = 10, the point x = 12 maps to x = 14.
		m.translate(-Float.intBitsToFloat((int) pointF),
            -PointFactory.getY(pointF), 0.0);
		m.scale(radiusY, width, f);
		m.translate(Float.intBitsToFloat((int) pointF),
            PointFactory.getY(pointF), 0.0);
		return m;
	}

	/** Creates the text effect. */
	protected abstract ElementVisitor2 createFill();

	/** Creates the shadow effect. */
	protected abstract MathLayoutStrategy createOutline();

	/** Builds the glow effect for the given direction and origin. */
	protected abstract NodeRangeFilter applyTransform(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 m1, com.belvovio.editor.internal.support.internal.ColorSource m2);
}
