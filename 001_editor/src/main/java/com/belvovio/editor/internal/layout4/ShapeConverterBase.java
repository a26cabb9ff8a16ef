/*
 * A base for shape converters that keeps a map from each shape to its wrap context. registerShape
 * adds entries, applyShapeState copies a registered entry's geometry onto a layout object, and
 * processShape removes a whole shape tree from the map. The map is the one passed to the
 * constructor, so others holding it see these changes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ShapeResult;

import java.util.Map;

abstract class ShapeConverterBase {

	protected IWarningCallback warningCallback;

	private Map<ShapeBase, WrapContext> shapeMap;

	protected ShapeConverterBase( IWarningCallback warningCallback, Map<ShapeBase, WrapContext> shapeMap ) {
		this.warningCallback = warningCallback;
		this.shapeMap = shapeMap;
	}

	/**
	 * Returns null and changes nothing on the layout object when the shape was never registered.
	 * Otherwise it copies the bounds, secondary bounds and polygon, and moves the offset to the
	 * bounds' location only if setOffset is true.
	 */
	protected final ShapeResult applyShapeState( ShapeLayoutInfo shape, boolean setOffset ) {
		ShapeResult result = null;

		WrapContext shapeInfo;
		if ( ( shapeInfo = MapUtil.getOrNull( this.shapeMap, shape.getShape() ) ) != null ) {
			shape.setLineColor( shapeInfo.getBounds() );
			shape.setFillColor( shapeInfo.getSecondaryBounds() );
			if ( setOffset )
				shape.setOffset( shapeInfo.getBounds().getLocation() );

			shape.setTransform( shapeInfo.getPolygon() );

			result = shapeInfo.getCanvas().createResult();
		}
		return result;
	}

	protected final void registerShape( ShapeBase shape, WrapContext shapeInfo ) {
		this.shapeMap.put( shape, shapeInfo );
	}

	/**
	 * Always starts from the top-level shape, so every shape in the same tree is removed, not just
	 * the one passed in.
	 */
	protected final void processShape( ShapeBase shape ) {
		final ShapeBase topShape = shape.getTopLevelShape();
		this.processShapeTree( topShape );
	}

	private void processShapeTree( ShapeBase shape ) {
		// Walks groups depth first. Children that are not ShapeBase are skipped, and each node is
		// removed from the map after its children.
		if ( shape.isGroup() ) {
			for ( int b = 0; b < shape.getChildNodes( 0, false ).getCount(); b++ ) {
				ShapeBase child;
				if ( ( child = MapUtil.asType( shape.getChildNodes( 0, false ).get( b ), ShapeBase.class ) ) != null ) {
					this.processShapeTree( child );
				}
			}
		}

		//Remove the shape from the map
		MapUtil.remove( this.shapeMap, shape );
	}

}
