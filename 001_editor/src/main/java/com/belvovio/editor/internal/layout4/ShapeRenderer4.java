/*
 * Turns a container shape into a Story. The Story holds a leading Matrix3, then a fill-and-outline
 * node when the shape kind is 10, then one entry for each child shape of type 0, with glow effects
 * applied around the whole. Children are converted while the container's fill format is pushed on
 * the state stack. Each converted child is also recorded in the page setup's shape map.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Converts a container shape: adds its fill and outline, then the converted child shapes.
 */
class ShapeRenderer4 implements NodeConverter {
	@Override
	public com.belvovio.editor.internal.support.internal.ShapeElement2 convert(LayoutState2 state) throws Exception {
		// The finally block pops the fill format even when a child conversion throws, so the state
		// stack stays balanced.
		state.getState().push(shapeProps.getFillFormat());
		try {
			return renderShape(state);
		} finally {
			state.getState().pop();
		}
	}

	protected final com.belvovio.editor.internal.support.internal.Story renderShape(LayoutState2 state) throws Exception {
		com.belvovio.editor.internal.support.internal.Story appearance = createContainer();
		applyFillAndOutline(state, appearance);
		for (ShapeBase p : (NodeCollection<ShapeBase>)this.shape.getChildNodes(ShapeType, false)) {
			if (!p.getShapeInfo().getHidden()) {
				NodeConverter dr = NodeTypeChecker.getConverter(p);
				com.belvovio.editor.internal.support.internal.ShapeElement2 c = dr.convert(state);
				appearance.add(c);
				state.getOwner().getPageSetup().getShapeMap().put(p, c);
			} else {				
				// A hidden child still adds an empty ShapeResult, keeping one entry per child in
				// the container.
				appearance.add(new com.belvovio.editor.internal.support.internal.ShapeResult());
			}
		}

		return EffectsRenderer.applyEffects(shapeProps.getGlow(), appearance, state.getOwner(), shapeProps.hasTransparency());
	}

	private void applyFillAndOutline(LayoutState2 state, com.belvovio.editor.internal.support.internal.Story appearance) throws Exception {
		if (shapeProps.getShapeKind() != 10) {
			return;
		}

		ShapeElement2 fill = shapeProps.getFill();
		LineFormat2 outline = ((CanvasOptions)shapeProps).getOutline();
		// A fill of type 6 is set as no fill below, so with no outline either there is nothing to
		// draw.
		if (fill.getType7() == 6 && outline == null) {
			return;
		}

		// Inside a parent of node type 18 the fill format's bounds are used; otherwise the shape's
		// effective bounds rectangle is converted.
		com.belvovio.editor.internal.graphics.RectF bounds = 
				(shape.getParentNode().getNodeType() == 18) 
				? shapeProps.getFillFormat().getBounds()
				: com.belvovio.editor.internal.support.internal.MapUtil.toRect(shape.getEffectiveBoundsRect());
		DrawingState manager = new DrawingState(shapeProps, state.getOwner(), new PropertySet());
		manager.setGeometry(bounds);
		manager.setRotation(state.getWidth());
		manager.setScaleX(state.getHeight());
		manager.setScaleY(state.getBaseline());
		// This local shadows the shape field, so shape refers to the new node for the rest of the
		// method.
		com.belvovio.editor.internal.support.internal.ShapeNode shape = com.belvovio.editor.internal.support.internal.ShapeNode
				.create(bounds);
		shape.setFill((fill.getType7() == 6) ? null : fill.createDefaultShading(manager));
		shape.setOutline((outline == null) ? null : outline.buildLine(manager, false));
		appearance.add(shape);
	}

	ShapeRenderer4(ShapeBase shape) {
		this.shape = shape;
		// Throws ClassCastException unless the binding is a ContainerShapeData;
		// applyFillAndOutline also casts it to CanvasOptions.
		this.shapeProps = (ContainerShapeData)shape.getShapeBinding();
	}

	private static com.belvovio.editor.internal.support.internal.Story createContainer() {
		com.belvovio.editor.internal.support.internal.ShapeResult result = new com.belvovio.editor.internal.support.internal.ShapeResult();
		result.add(new com.belvovio.editor.internal.support.internal.Matrix3());
		return result;
	}

	protected final ContainerShapeData getShapeProps() {
		return shapeProps;
	}

	protected final ShapeBase getShape() {
		return shape;
	}

	private ContainerShapeData shapeProps;
	private ShapeBase shape;
	private static final int ShapeType = 0;
}
