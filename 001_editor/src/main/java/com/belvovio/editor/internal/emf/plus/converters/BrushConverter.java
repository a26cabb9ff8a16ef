/*
 * Turns the target record of an EMF+ brush binding into a drawing brush, picking the conversion by
 * the target's runtime type. The private converters call StyleConverter for colors and matrices,
 * ImageConverter for the image in the image-based brush, and StringRecordConverter for a
 * path-shaped boundary. Color-stop and color-blend sub-records go through two shared helpers,
 * which the linear-gradient and texture conversions both use. All methods are static and keep no
 * state between calls.
 */
package com.belvovio.editor.internal.emf.plus.converters;

import com.belvovio.editor.internal.drawing3.BrushSpec;
import com.belvovio.editor.internal.drawing3.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawing3.PatternBrush;
import com.belvovio.editor.internal.drawing3.PointBuffer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.shared.imaging.engine.internal.drawing6.FloatPair;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.PointConverter;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.RectangleConverter;
import com.belvovio.editor.internal.layout.model.Binding;
import com.belvovio.editor.internal.layout.model.ColorRecord;
import com.belvovio.editor.internal.layout.model.Coords;
import com.belvovio.editor.internal.layout.model.ElementGroup;
import com.belvovio.editor.internal.layout.model.Frame;
import com.belvovio.editor.internal.layout.model.IntVertices;
import com.belvovio.editor.internal.layout.model.Layer;
import com.belvovio.editor.internal.layout.model.Leaf;
import com.belvovio.editor.internal.shared.imaging.engine.internal.layoutmodel.LinearGradientRecord;
import com.belvovio.editor.internal.layout.model.ParagraphRecord;
import com.belvovio.editor.internal.layout.model.Sheet;
import com.belvovio.editor.internal.layout.model.SpacingRecord;
import com.belvovio.editor.internal.layout.model.Style2;
import com.belvovio.editor.internal.layout.model.StyleRunRecord;
import com.belvovio.editor.internal.layout.model.Tag;
import com.belvovio.editor.internal.layout.model.Vertices;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class BrushConverter {
    /**
     * Only the binding's target decides the result: each instanceof test is tried in order, and
     * the first match wins. Any other target type, null included, falls through to the exception.
     */
    public static Brush2 convertBrush(Binding binding) {
        Leaf target = binding.getTarget();

        if (target instanceof LinearGradientRecord) {
            return convertLinearGradientBrush((LinearGradientRecord) target);
        } else if (target instanceof StyleRunRecord) {
            return convertTextureBrush((StyleRunRecord) target);
        } else if (target instanceof Tag) {
            return convertSolidBrush((Tag) target);
        } else if (target instanceof ColorRecord) {
            return convertPathGradientBrush((ColorRecord) target);
        } else if (target instanceof Frame) {
            return convertHatchBrush((Frame) target);
        }

        // Reached for any target that is not one of the five handled record types.
        throw new IllegalArgumentException("Unknown type of EMF+ brush");
    }

    /**
     * The record's single int value becomes the brush color through convertBlendMode; no other
     * field is read.
     */
    public static SolidBrush2 convertSolidBrush(Tag record) {
        return new SolidBrush2(StyleConverter.convertBlendMode(record.getValue()));
    }

    /**
     * The brush is created first from the rectangles and two colors, then flags, stops, blend and
     * transform are applied to it. A null group leaves only the base brush and its flags.
     */
    private static HatchBrush2 convertLinearGradientBrush(LinearGradientRecord record) {
        HatchBrush2 brush = HatchBrush2.create(
                RectangleConverter.toRectangles(record.getChildren()),
                StyleConverter.convertBlendMode(record.getSpanCount()),
                StyleConverter.convertBlendMode(record.getTop()), 0);

        brush.setFlags(record.getFlags());
        ElementGroup group = record.getGroup();
        if (group != null) {
            Vertices[] groupElements = group.getElements();

            // A null or empty element array skips the loop, but the transform check below still
            // runs as long as the group exists.
            if (groupElements != null && groupElements.length > 0) {


                // Elements are visited in array order. IntVertices go to the color-stop setter and
                // Coords go to the blend setter; any other Vertices subtype is skipped.
                for (Vertices vertices : groupElements) {
                    if (vertices instanceof IntVertices) {
                        brush.setColorStops(BrushConverter.convertColorStop((IntVertices) vertices));
                    } else if (vertices instanceof Coords) {
                        brush.setColorBlend(BrushConverter.convertColorBlend((Coords) vertices));
                    }
                }
            }

            // The transform is set only when bounds are present, so a group with no bounds keeps
            // the brush's own transform.
            if (group.getBounds() != null) {
                brush.setTransform(StyleConverter.convertFormat(group.getBounds()));
            }
        }
        return brush;
    }

    /**
     * The boundary comes from the parent record. A Layer parent supplies a path built from its
     * owner's string record; any other parent is cast to Sheet, and its cells give the boundary
     * points.
     */
    private static BrushSpec convertTextureBrush(StyleRunRecord record) {
        BrushSpec bs;
        if (record.getParent() instanceof Layer) {
            Layer lr = (Layer) record.getParent();
            bs = new BrushSpec(StringRecordConverter.convertStringRecord(lr.getOwner()));
        } else {
            PointF2[] points = ((Sheet) record.getParent()).getCells();
            // The whole cell array is passed, from index 0 to its length, with both boolean
            // options off.
            bs = new BrushSpec(PointConverter.toPointsRange(points, 0, points.length, false, false));
        }
        bs.setLength(record.getLength());
        bs.setCenterColor(StyleConverter.convertBlendMode(record.getStyle()));

        // The packed flags value is read as the center point through PointConverter.
        bs.setCenterPoint(PointConverter.toPointF(record.getPackedFlags()));
        // Each int in the index array becomes one surround color, in the same order.
        bs.setSurroundColors(StyleConverter.convertBlendModes(record.getIndices()));

        // Every paragraph-derived setting is optional. Each is applied only when its own field is
        // non-null, and content that is neither IntVertices nor Coords is ignored.
        if (record.getParagraph() != null) {
            ParagraphRecord pgr = record.getParagraph();

            if (pgr.getPosition() != null) {
                bs.setTransform(StyleConverter.convertFormat(pgr.getPosition()));
            }
            if (pgr.getContent() != null) {
                if (pgr.getContent() instanceof IntVertices) {
                    bs.setColorStops(BrushConverter.convertColorStop((IntVertices) pgr.getContent()));
                } else if (pgr.getContent() instanceof Coords) {
                    bs.setColorBlend(BrushConverter.convertColorBlend((Coords) pgr.getContent()));
                }
            }
            if (pgr.getSpacing() != null) {
                SpacingRecord sr = pgr.getSpacing();
                // The before and after spacing values become the x and y of the focus-scale pair.
                bs.setFocusScales(new FloatPair(sr.getBefore(), sr.getAfter()));
            }
        }
        return bs;
    }

    private static PatternBrush convertPathGradientBrush(ColorRecord record) {
        // The blue value is passed through unchanged as the first argument, while green and red
        // are converted to colors.
        return new PatternBrush(record.getBlue(), StyleConverter.convertBlendMode(record.getGreen()), StyleConverter.convertBlendMode(record.getRed()));
    }

    private static com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush convertHatchBrush(Frame frame) {
        // The style and its pen are dereferenced without a null check, so a frame must carry both.
        // Only the brush matrix is optional.
        Style2 style = frame.getStyle();
        BaseImage image = ImageConverter.convertImage(style.getPen());
        com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush brush = new com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush(image, frame.getHeight());
        if (style.getBrush() != null) {
            brush.setTransform(StyleConverter.convertFormat(style.getBrush()));
        }
        return brush;
    }

    /**
     * The count sizes the gradient, and the colors and positions are then copied in as parallel
     * arrays, one color per position.
     */
    public static ColorGradient convertColorStop(IntVertices coords){
        ColorGradient pathData = new ColorGradient(coords.getCount());
        pathData.setColors(StyleConverter.convertBlendModes(coords.getColors()));
        pathData.setPositions(coords.getPositions());
        return pathData;
    }

    /**
     * Factors are set unchanged. Positions go through the near-one snap before they are stored.
     */
    private static PointBuffer convertColorBlend(Coords coords){
        PointBuffer buffer = new PointBuffer(coords.getCount());
        buffer.setFactors(coords.getFactors());
        final float[] values = coords.getPositions();
        // a last position that is almost 1 is snapped to exactly 1
        if (Math.abs(values[values.length - 1] - 1) < 1e-05) {
            // For example, a last position of 0.999995 differs from 1 by 5e-06, so it becomes
            // exactly 1. A last position of 0.9999 differs by 1e-04 and stays as it is; so does
            // anything at least 1e-05 away, above or below 1.
            values[values.length - 1] = 1;
        }
        buffer.setPositions(values);
        return buffer;
    }
}
