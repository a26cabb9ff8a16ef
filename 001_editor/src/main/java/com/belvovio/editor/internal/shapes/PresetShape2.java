/*
 * Draws one preset shape on the canvas graphics. draw saves the graphics state and resolves three
 * adjust values from the shape's adjustment list. It packs them with the static guide, handle and
 * connection tables into a ShapeGeometry2, then hands that geometry to a ShapeRenderer2 together
 * with the shape's position, stroke, fill and rotation. The inherited content drawing runs next,
 * and the saved state is restored last. The resolved values are kept in an instance field, so they
 * also shape later draws of the same object when its adjustment list is empty.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.drawing.shapes.render.util.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.engine.drawing.shapes.render.util.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class PresetShape2
  extends ShapeTransformer
{
  /**
   * Handle points passed unchanged as the last argument of every ShapeGeometry2 that draw builds;
   * all instances share them.
   */
  static final PathPoint[] handlePoints = { new PathPoint(10800, 0), new PathPoint(2700, -2147483635), new PathPoint(10800, -2147483612), new PathPoint(18900, -2147483635) };
  /**
   * Connection sites handed to each geometry; the array is static and not final, so every instance
   * shares one array.
   */
  static ChartPointPair[] connectionSites = { new ChartPointPair(-2147483643, -2147483619, -2147483632, -2147483641) };
  /**
   * Adjust values in slot order first, second, third. They start at 5400, 16200 and 2700, and draw
   * replaces them whenever the shape has at least one adjustment. With none, whatever this field
   * last held is used as is.
   */
  private int[] defaultAdjustValues = { 5400, 16200, 2700 };
  /**
   * Guide formula table handed to every ShapeGeometry2 together with guideTypes and guideValues;
   * draw never changes any of the three.
   */
  static final ShapeGuide[] guideFormulas = { new ShapeGuide(24576, 329, 1061, 0), new ShapeGuide(8193, 327, 1, 3), new ShapeGuide(24576, 1024, 1063, 0), new ShapeGuide(8193, 327, 2, 3), new ShapeGuide(40960, 1030, 0, 1072), new ShapeGuide(8192, 327, 0, 0), new ShapeGuide(24576, 1053, 1061, 0), new ShapeGuide(24576, 1053, 328, 0), new ShapeGuide(8192, 327, 2700, 0), new ShapeGuide(24576, 1081, 328, 0), new ShapeGuide(40960, 1033, 0, 1082), new ShapeGuide(8192, 1063, 21600, 0), new ShapeGuide(57345, 1086, 1086, 1071), new ShapeGuide(24576, 1042, 1088, 0), new ShapeGuide(32768, 21600, 0, 1025), new ShapeGuide(32768, 21600, 0, 1027), new ShapeGuide(32768, 21600, 0, 327), new ShapeGuide(32768, 21600, 0, 1032), new ShapeGuide(24576, 1036, 1061, 0), new ShapeGuide(8192, 327, 900, 0), new ShapeGuide(24576, 1031, 1093, 0), new ShapeGuide(8192, 327, 1800, 0), new ShapeGuide(24576, 1048, 1100, 0), new ShapeGuide(8192, 327, 2700, 0), new ShapeGuide(24576, 1097, 328, 0), new ShapeGuide(24576, 1048, 1061, 0), new ShapeGuide(32768, 21600, 0, 1043), new ShapeGuide(32768, 21600, 0, 1045), new ShapeGuide(32768, 21600, 0, 1047), new ShapeGuide(57345, 1069, 1069, 1071), new ShapeGuide(8193, 1091, 2, 3), new ShapeGuide(24576, 1053, 1094, 0), new ShapeGuide(8193, 1092, 1, 3), new ShapeGuide(32768, 21600, 0, 1056), new ShapeGuide(32768, 21600, 0, 1054), new ShapeGuide(24576, 328, 1055, 0), new ShapeGuide(8192, 328, 0, 0), new ShapeGuide(32768, 21600, 0, 1062), new ShapeGuide(24576, 328, 329, 0), new ShapeGuide(24577, 1064, 1065, 1), new ShapeGuide(16385, 10800, 1066, 1), new ShapeGuide(8192, 1067, 0, 1), new ShapeGuide(24577, 329, 1, 5400), new ShapeGuide(32768, 1, 0, 1068), new ShapeGuide(8193, 1025, 1, 10800), new ShapeGuide(32768, 1, 0, 1070), new ShapeGuide(8193, 327, 1, 10800), new ShapeGuide(32769, 1, 1, 329), new ShapeGuide(24577, 1073, 1074, 1), new ShapeGuide(24577, 1075, 1066, 1), new ShapeGuide(40960, 1069, 0, 1076), new ShapeGuide(32768, 10800, 0, 327), new ShapeGuide(32768, 1, 0, 1077), new ShapeGuide(8193, 1027, 1, 10800), new ShapeGuide(57345, 1079, 1079, 1071), new ShapeGuide(32768, 1, 0, 1080), new ShapeGuide(8193, 1032, 1, 10800), new ShapeGuide(24576, 1078, 1061, 0), new ShapeGuide(24577, 1083, 1084, 1), new ShapeGuide(24577, 1085, 1066, 1), new ShapeGuide(40960, 1079, 0, 1069), new ShapeGuide(32768, 10800, 0, 1032), new ShapeGuide(32768, 1, 0, 1087), new ShapeGuide(1, 2700, 1, 10800), new ShapeGuide(8193, 328, 1, 2), new ShapeGuide(32768, 1, 0, 1090), new ShapeGuide(8193, 1054, 1, 10800), new ShapeGuide(8192, 327, 5400, 0), new ShapeGuide(8192, 327, 21600, 0), new ShapeGuide(24577, 1073, 1, -12), new ShapeGuide(24577, 1073, 1095, 1), new ShapeGuide(40960, 1089, 0, 1069), new ShapeGuide(8193, 1043, 1, 10800), new ShapeGuide(57345, 1098, 1098, 1071), new ShapeGuide(32768, 1, 0, 1099), new ShapeGuide(8193, 1047, 1, 10800), new ShapeGuide(24577, 1101, 1066, -12), new ShapeGuide(32768, 10800, 0, 1047) };
  static final int[] guideTypes = { 8193, 2, 8193, 2, 24576, 32768, 8193, 2, 8193, 2, 24576, 32768, 8193, 2, 24576, 32770, 8193, 2, 24576, 32770, 8194, 1, 8194, 1, 24576, 32768 };
  static final PathPoint[] guideValues = { new PathPoint(0, Integer.MIN_VALUE), new PathPoint(-2147483647, -2147483646), new PathPoint(-2147483645, -2147483644), new PathPoint(-2147483643, -2147483642), new PathPoint(-2147483643, -2147483641), new PathPoint(-2147483640, -2147483639), new PathPoint(-2147483643, -2147483638), new PathPoint(-2147483647, -2147483637), new PathPoint(0, 21600), new PathPoint(2700, -2147483635), new PathPoint(0, Integer.MIN_VALUE), new PathPoint(21600, Integer.MIN_VALUE), new PathPoint(-2147483634, -2147483646), new PathPoint(-2147483633, -2147483644), new PathPoint(-2147483632, -2147483642), new PathPoint(-2147483632, -2147483641), new PathPoint(-2147483631, -2147483639), new PathPoint(-2147483632, -2147483638), new PathPoint(-2147483634, -2147483637), new PathPoint(21600, 21600), new PathPoint(18900, -2147483635), new PathPoint(21600, Integer.MIN_VALUE), new PathPoint(-2147483643, -2147483641), new PathPoint(-2147483629, -2147483628), new PathPoint(-2147483627, -2147483626), new PathPoint(-2147483625, -2147483624), new PathPoint(-2147483625, -2147483623), new PathPoint(-2147483643, -2147483641), new PathPoint(-2147483632, -2147483641), new PathPoint(-2147483622, -2147483628), new PathPoint(-2147483621, -2147483626), new PathPoint(-2147483620, -2147483624), new PathPoint(-2147483620, -2147483623), new PathPoint(-2147483632, -2147483641), new PathPoint(-2147483643, -2147483619), new PathPoint(-2147483618, -2147483617), new PathPoint(-2147483616, 0), new PathPoint(10800, 0), new PathPoint(-2147483615, 0), new PathPoint(-2147483614, -2147483617), new PathPoint(-2147483632, -2147483619), new PathPoint(-2147483632, -2147483641), new PathPoint(-2147483614, -2147483613), new PathPoint(-2147483615, -2147483612), new PathPoint(10800, -2147483612), new PathPoint(-2147483616, -2147483612), new PathPoint(-2147483618, -2147483613), new PathPoint(-2147483643, -2147483641), new PathPoint(-2147483643, -2147483619) };
  
  /**
   * Only forwards its arguments to ShapeTransformer; all per-draw work happens in draw.
   */
  PresetShape2(DrawingCanvas canvas, float x, float y, ShapeOptions options)
  {
    super(canvas, x, y, options);
  }
  
  @Override
  void draw()
    throws Exception
  {
    // The casts truncate the float bounds toward zero, so an x of 12.7 and a width of 99.9 become
    // 12 and 99 in both the bounds rectangle and the renderer.
    int x = (int)shape.getX();
    int y = (int)shape.getY();
    int width = (int)shape.getWidth();
    int height = (int)shape.getHeight();
    RectF bounds = new RectF(x, y, width, height);
    GraphicsState savedState = graphics.saveState();
    graphics.setOption(4, true);
    int firstAdjust = 0;
    int secondAdjust = 0;
    int thirdAdjust = 0;
    // Ids 327, 328 and 329 mark the first, second and third adjust value
    if (shape.adjustments.items.size() > 0) {
      // Adjustments are resolved by count: one or two are matched by id, exactly three are taken
      // by position, and four or more fall back to the defaults.
      switch (shape.adjustments.items.size())
      {
      case 1: 
        // A single adjustment fills the slot its id names, and the other two keep their defaults;
        // any id other than 327 or 328 goes to the third slot. Example: one adjustment with id 328
        // and value 10000 gives 5400, 10000, 2700.
        if (((ShapeAdjustment)shape.adjustments.items.get(0)).getId() == 327)
        {
          firstAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(0)).getValue());
          secondAdjust = 16200;
          thirdAdjust = 2700;
        }
        else if (((ShapeAdjustment)shape.adjustments.items.get(0)).getId() == 328)
        {
          firstAdjust = 5400;
          secondAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(0)).getValue());
          thirdAdjust = 2700;
        }
        else
        {
          firstAdjust = 5400;
          secondAdjust = 16200;
          thirdAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(0)).getValue());
        }
        break;
      case 2: 
        // Two adjustments match only as the ordered id pairs 327 then 328, 327 then 329, or 328
        // then 329. The slot that neither of them names gets its default, so ids 327 and 329 give
        // the first value, 16200, then the second value.
        if ((((ShapeAdjustment)shape.adjustments.items.get(0)).getId() == 327) && (((ShapeAdjustment)shape.adjustments.items.get(1)).getId() == 328))
        {
          firstAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(0)).getValue());
          secondAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(1)).getValue());
          thirdAdjust = 2700;
        }
        else if ((((ShapeAdjustment)shape.adjustments.items.get(0)).getId() == 327) && (((ShapeAdjustment)shape.adjustments.items.get(1)).getId() == 329))
        {
          firstAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(0)).getValue());
          secondAdjust = 16200;
          thirdAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(1)).getValue());
        }
        else if ((((ShapeAdjustment)shape.adjustments.items.get(0)).getId() == 328) && (((ShapeAdjustment)shape.adjustments.items.get(1)).getId() == 329))
        {
          firstAdjust = 5400;
          secondAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(0)).getValue());
          thirdAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(1)).getValue());
        }
        break;
      case 3: 
        // With exactly three adjustments, list order alone decides the slots; ids are not checked.
        firstAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(0)).getValue());
        secondAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(1)).getValue());
        thirdAdjust = AdjustValueConverter.toInt(((ShapeAdjustment)shape.adjustments.items.get(2)).getValue());
        break;
      default: 
        // Four or more adjustments are ignored, and all three defaults are used.
        firstAdjust = 5400;
        secondAdjust = 16200;
        thirdAdjust = 2700;
        break;
      }
      // Stored on the instance, so both the geometry below and later draws with an empty list see
      // these values.
      defaultAdjustValues = new int[] { firstAdjust, secondAdjust, thirdAdjust };
    }
    // A new geometry is built on every draw, so changed adjust values take effect on the next
    // draw.
    ShapeGeometry2 geometry = new ShapeGeometry2(guideValues, guideTypes, guideFormulas, defaultAdjustValues, connectionSites, 21600, 21600, 10800, 10800, handlePoints);
    // This runs before the renderer is created because the renderer takes the fill color at
    // construction. An empty fill is therefore drawn white and stays white on the shape
    // afterwards.
    if (shape.getFill().isEmpty()) {
      shape.getFill().setColor(Color.getWhite());
    }
    ShapeRenderer2 renderer = new ShapeRenderer2(108, x, y, width, height, shape.getStroke().getLineColor(), shape.getStroke().getLineWidth(), shape.getFill().getColor(), geometry);
    // Rotation is set after construction and before draw so the renderer applies it to this
    // drawing.
    renderer.setRotation(shape.getRotation());
    renderer.draw(graphics, shape, bounds);
    // The inherited content drawing runs after the shape and before the restore, so it still uses
    // the state set up above.
    super.drawContent();
    graphics.restoreState(savedState);
  }
}
