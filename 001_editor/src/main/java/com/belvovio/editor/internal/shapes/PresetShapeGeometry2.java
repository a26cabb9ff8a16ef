/*
 * Draws one preset shape. draw() reads up to two of the shape's adjustments by their ids 327, 328
 * and 329, turns them into a pair of ints, and builds a ShapeGeometry from that pair and the
 * static tables, which every instance shares. ShapeRenderer2 then paints it into the shape bounds
 * between a save and a restore of the graphics state.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.office.spreadsheet.core.system.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.office.spreadsheet.core.system.common.drawing.drawing2d.GraphicsState;

/**
 * Generic preset shape geometry renderer.
 */
class PresetShapeGeometry2 extends BaseGeometry{
    
    /**
     * Passed unchanged to ShapeGeometry. The array is static, so editing an entry changes every
     * shape this class draws.
     */
    static final PathPoint[] VERTICES = new PathPoint[]{new PathPoint(0,0), new PathPoint(21600,21600),new PathPoint(Integer.MIN_VALUE,-2147483647),new PathPoint(-2147483646,-2147483645),new PathPoint(10800,10800)
    ,new PathPoint(Integer.MIN_VALUE,-2147483647), new PathPoint(0,0),new PathPoint(21600,21600),new PathPoint(Integer.MIN_VALUE,-2147483647),new PathPoint(-2147483646,-2147483645)};
    
    static final int[] ADJUST_HANDLE_FLAGS = new int[]{42244,2,24576,32788,42244,32768};
    
    static final PathPoint[] EXTRA_VERTICES = new PathPoint[]{new PathPoint(Integer.MIN_VALUE,-2147483647),new PathPoint(-2147483646,-2147483645),new PathPoint(10800,10800)};
    
    /**
     * Several entries carry 327 and 328, the same numbers draw() matches as adjustment ids.
     */
    static final ShapeGuide[] GUIDE_DEFS = new ShapeGuide[]{
        new ShapeGuide(0x4000, 10800, 1028, 0),new ShapeGuide(0x4000, 10800, 1029, 0),new ShapeGuide(0x4000, 10800, 1030, 0),new ShapeGuide(0x4000, 10800, 1031, 0),new ShapeGuide(0x400A, 10800, 327, 0),
        new ShapeGuide(0x4009, 10800, 327, 0),new ShapeGuide(0x400A, 10800, 328, 0),new ShapeGuide(0x4009, 10800, 328, 0)};
    
	/**
	 * The starting value equals the default case in draw(), and each draw() replaces the whole
	 * array.
	 */
	private int[] adjustValues = {0x10e0000, 0};
    
    
    /**
	 * Constructor with parent canvas and shape.
	 * 
	 * @param doc Parent canvas.
	 * @param shape Properties of shape.
	 */
    PresetShapeGeometry2(Canvas doc, float aValue, float lightingIdx, ShapeOptions shape){
        
        super(doc, aValue, lightingIdx, shape);
    }
    
    /**
	 * Draws the shape.
	 */
    @Override
    void draw() throws Exception{
        
        // The bounds are cut to int before both the RectF and the renderer use them, e.g. a width
        // of 120.9 becomes 120.
        int bndLeft = (int)shape.getLeft();
        int bndTop = (int) shape.getTop();
        int bndWidth = (int) shape.getWidth();
		int bndHeight = (int) shape.getHeight();
        
        RectF bounds = new RectF(bndLeft, bndTop, bndWidth, bndHeight);
        
        // Saved so that the mode set on the next line is undone by the restore at the end.
        GraphicsState state = graphics.save();
		graphics.setMode(4, true);


        int v0 = 0;
        int v1 = 0;
        
        // This local list hides the adjustValues field, which is only set later from v0 and v1.
        ArrayList adjustValues = shape.adjustments.values;
        
        // Only lists of one or two adjustments are read. An empty list or three or more fall to
        // the default pair.
        switch(adjustValues.size()){
            case 1:
                // A lone 327 sets v0 and leaves v1 at 0. A lone adjustment with any id other than
                // 327 or 328 leaves both values at 0.
                if (((ShapeAdjustment)adjustValues.get(0)).getId() == 327)
                {
                    v0 = AdjustValueConverter.toInt((((ShapeAdjustment)adjustValues.get(0)).getValue()));
                    v1 = 0;
                }
                else if ((((ShapeAdjustment)adjustValues.get(0)).getId()) == 328)
                {
                    // A lone 328 gives {0x10e0000, its value}.
                    v0 = 0x10e0000;
                    v1 = AdjustValueConverter.toInt((((ShapeAdjustment)adjustValues.get(0)).getValue()));
                }
                break;
            case 2:
                if ((((ShapeAdjustment)adjustValues.get(0)).getId()) == 327 && (((ShapeAdjustment)adjustValues.get(1)).getId()) == 328)
                {
                    // Pairs are only read in the orders 327+328, 327+329 or 328+329. Any other
                    // pair leaves both values at 0.
                    v0 = AdjustValueConverter.toInt((((ShapeAdjustment)adjustValues.get(0)).getValue()));
                    v1 = AdjustValueConverter.toInt((((ShapeAdjustment)adjustValues.get(1)).getValue()));
                }
                else if ((((ShapeAdjustment)adjustValues.get(0)).getId()) == 327 && (((ShapeAdjustment)adjustValues.get(1)).getId()) == 329)
                {
                    v0 = AdjustValueConverter.toInt((((ShapeAdjustment)adjustValues.get(0)).getValue()));
                    // The 329 adjustment is not read.
                    v1 = 0;
                }
                else if ((((ShapeAdjustment)adjustValues.get(0)).getId()) == 328 && (((ShapeAdjustment)adjustValues.get(1)).getId()) == 329)
                {
                    v0 = 0x10e0000;
                    // Index 0 holds the 328 adjustment here, so v1 comes from it and the 329
                    // adjustment is ignored.
                    v1 = AdjustValueConverter.toInt((((ShapeAdjustment)adjustValues.get(0)).getValue()));
                }
                break;
            default:
                v0 = 0x10e0000;
                v1 = 0;
                break;
        
        }
       
        this.adjustValues = new int[]{v0,v1};
        
        ShapeGeometry geometry = new ShapeGeometry(VERTICES, ADJUST_HANDLE_FLAGS, GUIDE_DEFS, this.adjustValues, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, EXTRA_VERTICES);
        
        ShapeRenderer2 shapeRenderer = new ShapeRenderer2(19, bndLeft, bndTop, bndWidth, bndHeight, shape.getFill().getForeColor(), shape.getFill().getBackColor(), shape.getLine().getWeight(), geometry);
        shapeRenderer.setFormat(shape.getFormat());
        shapeRenderer.draw(graphics, shape, bounds);
        // Undoes the setMode call for whatever draws next.
        graphics.restore(state);
    }
    
    
    
}
