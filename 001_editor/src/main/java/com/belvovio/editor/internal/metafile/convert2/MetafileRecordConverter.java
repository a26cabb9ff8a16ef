/*
 * Converts the editor's drawing objects (points, paths, pens, brushes, images and image
 * attributes) into the record objects of a metafile record model, and renders an image into a
 * fresh bitmap. Every method is static and the class holds no state, so calls can come in any
 * order. convertPen goes deepest: it fills a pen descriptor, builds custom caps through
 * convertFillStyle or convertLineStyle (each turns cap paths into path records with
 * convertPathData), then attaches convertBrush's result. convertBrush picks one of five private
 * converters through getBrushType, and the texture case goes on into convertImage. Optional parts
 * are reported by OR-ing bits into a flags field as each part is filled, and size fields are read
 * only after the record they measure is complete.
 */
package com.belvovio.editor.internal.metafile.convert2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.ByteData;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BitmapData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendColors;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendPositions;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BoundaryPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushPair;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushReference;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompoundLineData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompressedImage;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomEndCapData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCap2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCapData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.DashedLineData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FocusScales;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.GraphicsVersion;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.HatchBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageData3;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.LinearGradientBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.LinearGradientBrushData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.NestedRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PackedDataFlags;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathGradientBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SolidBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformBlend;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformedImage;
import com.belvovio.editor.internal.drawing4.Border2;
import com.belvovio.editor.internal.drawing4.Brush2;
import com.belvovio.editor.internal.drawing4.ClipState;
import com.belvovio.editor.internal.drawing4.Drawing;
import com.belvovio.editor.internal.drawing4.FilledRectStyle;
import com.belvovio.editor.internal.drawing4.GradientBrush;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.drawing4.LineBrush;
import com.belvovio.editor.internal.drawing4.Path2;
import com.belvovio.editor.internal.drawing4.RectangleWrapper;
import com.belvovio.editor.internal.drawing4.RenderState;
import com.belvovio.editor.internal.drawing4.SolidBrush2;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.records3.TextParser;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Stateless utility holder; everything it returns is a newly built record, and nothing is cached
 * between calls.
 */
public class MetafileRecordConverter {

    /**
     * Null in gives null out, while an empty array gives an empty array. Any null element inside a
     * non-null array fails on toPointF, so callers must pass fully populated arrays.
     */
    public static PointRecord[] convertPoints(PointF2[] sourcePoints) {
        if (sourcePoints == null) {
            return null;
        } else {
            PointRecord[] result = new PointRecord[sourcePoints.length];
            for (int i = 0; i < sourcePoints.length; i++) {
                // Each point is converted through toPointF before wrapping, so the output keeps
                // the input's order and length one for one.
                result[i] = new PointRecord(sourcePoints[i].toPointF());
            }
            return result;
        }
    }

    /**
     * Fills point count, points and per-point type bytes from the source path, and raises bit 13
     * of the point flags when the fill mode is 1. Null in gives null out. A path whose raw data is
     * empty still gets a complete record with zero count and empty arrays, so callers can always
     * read its fields.
     */
    public static PathData convertPathData(GraphicsPath2 sourcePath) {
        if (sourcePath == null) {
            return null;
        } else {
            PathData targetPathData = new PathData();
            // The empty test looks at the raw path data, not at getPoints, so a path with no data
            // skips getPoints and getTypes entirely.
            if (sourcePath.getPathData().getData().length == 0) {
                targetPathData.setPathPointCount(0L);
                targetPathData.setPathPoints(new PointRecord[0]);
                targetPathData.setPathPointFlags((short) 0);
                targetPathData.setPathPointTypes(new PackedDataFlags[0]);
                return targetPathData;
            }
            PointF2[] points = sourcePath.getPoints();
            byte[] pathTypes = sourcePath.getTypes();
            // The int length is widened to an unsigned long. For any real array length this keeps
            // the same value, for example 7 stays 7.
            targetPathData.setPathPointCount(points.length & 0xffffffffL);
            targetPathData.setPathPoints(MetafileRecordConverter.convertPoints(points));
            // pathTypes to PackedDataFlags[]
            PackedDataFlags[] typeFlags = new PackedDataFlags[pathTypes.length];

            for (int i = 0; i < pathTypes.length; i++) {
                PackedDataFlags flags = new PackedDataFlags();
                // Masking with 0xFF reads the type byte as unsigned, so a byte of -127 (bit
                // pattern 0x81) is stored as 129 instead of a negative int.
                flags.setData(pathTypes[i] & 0xFF);
                typeFlags[i] = flags;
            }

            targetPathData.setPathPointTypes(typeFlags);
            // Only fill mode 1 changes the flags. Any other mode leaves them at their default.
            // Starting from 0, setBit(0, 13, true) gives 8192 (0x2000), narrowed back to short
            // without loss.
            if (sourcePath.getFillMode() == 1) {
                targetPathData.setPathPointFlags((short) MetafileRecordConverter.setBit(targetPathData.getPathPointFlags(), 13, true));
            }
            return targetPathData;
        }
    }

    /**
     * Builds the pen's optional descriptor first, then works out the pen flag word from which
     * source values differ from their defaults, and finally wraps pen data and the converted brush
     * in one PenData2. The descriptor is always attached, while the flag bits mark which of its
     * fields matter. The source pen and its brush must be non-null, because both are read without
     * checks.
     */
    public static PenData2 convertPen(Path2 sourcePen) {
        PenData penData = new PenData();
        // The flag word starts at 128 (0x80), and every later step only ORs bits into it. Nothing
        // is cleared, so setting the same bit twice is harmless.
        penData.setPenDataFlags(128L);
        PenDescriptor penDescriptor = new PenDescriptor();
        // The start cap from getColor is only a first choice. When the repeat value is 255, a
        // later step replaces it with the cap built from getEndCap.
        if (!sourcePen.getColor().isEmpty()) {
            penDescriptor.setCustomStartCap(convertFillStyle(sourcePen.getColor()));
        }
        // Repeat and offset are stored as unsigned longs, so a value such as 255 keeps its value
        // and can still be compared against 255 below.
        penDescriptor.setStartCap(sourcePen.getRepeat() & 0xffffffffL);
        penDescriptor.setEndCap(sourcePen.getOffset() & 0xffffffffL);
        penDescriptor.setJoin(sourcePen.getLength());
        penDescriptor.setMiterLimit(sourcePen.getSpacing());
        penDescriptor.setLineStyle(sourcePen.getSegmentCount());
        penDescriptor.setDashCapType(sourcePen.getFlags());
        penDescriptor.setDashOffset(sourcePen.getScale());
        // line style 5 is the custom dash style
        if (sourcePen.getSegmentCount() == 5 && sourcePen.getYCoords().length > 0) {
            // The dash array is shared by reference with the source pen and is not copied. Its
            // length becomes the dash data size.
            penDescriptor.setDashData(new DashedLineData());
            penDescriptor.getDashData().setDashes(sourcePen.getYCoords());
            penDescriptor.getDashData().setDashedLineDataSize(sourcePen.getYCoords().length & 0xffffffffL);
            penData.setPenDataFlags(penData.getPenDataFlags() | 0x100L);
        }
        // Alignment is copied every time, but bit 0x200 is raised further down only when this
        // value is non-zero.
        penDescriptor.setAlignment(sourcePen.getPointCount());
        // A non-empty x-coordinate array becomes compound line data, and the same test later
        // raises bit 0x400. These two checks must stay in step.
        if (sourcePen.getXCoords().length > 0) {
            penDescriptor.setCompoundData(new CompoundLineData());
            penDescriptor.getCompoundData().setCompoundLineData(sourcePen.getXCoords());
            penDescriptor.getCompoundData().setCompoundLineDataSize(sourcePen.getXCoords().length);
        }
        // cap value 255 marks a custom cap
        if (sourcePen.getRepeat() == 255) {
            // For a repeat of 255, the flags gain 2 and 0x800. The generic repeat-not-zero check
            // below sets bit 2 again, which changes nothing. A pen with repeat 255 and offset 255
            // ends with 0x80 | 2 | 4 | 0x800 | 0x1000 = 0x1886, plus any other bits that apply.
            penDescriptor.setCustomStartCap(convertFillStyle(sourcePen.getEndCap()));
            penData.setPenDataFlags(penData.getPenDataFlags() | 2L);
            penData.setPenDataFlags(penData.getPenDataFlags() | 0x800L);
        }
        if (sourcePen.getOffset() == 255) {
            // The end cap comes from getStartCap through convertLineStyle, which wraps the cap in
            // CustomEndCapData rather than BrushReference.
            penDescriptor.setCustomEndCap(MetafileRecordConverter.convertLineStyle(sourcePen.getStartCap()));
            penData.setPenDataFlags(penData.getPenDataFlags() | 4L);
            penData.setPenDataFlags(penData.getPenDataFlags() | 0x1000L);
        }
        if (sourcePen.getPointCount() != 0) {
            penData.setPenDataFlags(penData.getPenDataFlags() | 0x200L);
        }
        if (sourcePen.getXCoords().length > 0) {
            penData.setPenDataFlags(penData.getPenDataFlags() | 0x400L);
        }
        // Line style 5 is left out here because it has already raised 0x100 above. Any other
        // non-zero style, such as 2, raises 0x20 instead, so a pen never carries both bits from
        // this pair.
        if (sourcePen.getSegmentCount() != 0 && sourcePen.getSegmentCount() != 5) {
            penData.setPenDataFlags(penData.getPenDataFlags() | 0x20L);
        }
        if (sourcePen.getFlags() != 0) {
            penData.setPenDataFlags(penData.getPenDataFlags() | 0x40L);
        }
        if (sourcePen.getOffset() != 0) {
            penData.setPenDataFlags(penData.getPenDataFlags() | 4L);
        }
        if (sourcePen.getRepeat() != 0) {
            penData.setPenDataFlags(penData.getPenDataFlags() | 2L);
        }
        if (sourcePen.getLength() != 0) {
            penData.setPenDataFlags(penData.getPenDataFlags() | 8L);
        }
        // The spacing is compared with 10 using a 0.001 tolerance, so 10.0005 counts as unchanged
        // and raises no bit, while 10.5 raises 0x10.
        if (MathHelper.abs(sourcePen.getSpacing() - 10.0F) > 0.001) {
            penData.setPenDataFlags(penData.getPenDataFlags() | 0x10L);
        }
        // The pen unit is always written as 0 and the width is copied as-is, with no unit
        // conversion.
        penData.setPenUnit(0);
        penData.setPenWidth(sourcePen.getWidth());
        penData.setOptionalData(penDescriptor);
        PenData2 penData2 = new PenData2();
        penData2.setPenData(penData);
        // The pen's brush goes through convertBrush, so an unsupported brush class makes the whole
        // pen conversion throw ArgumentException.
        penData2.setBrushObject(MetafileRecordConverter.convertBrush(sourcePen.getBrush()));
        return penData2;
    }

    /**
     * The type code from getBrushType both labels the record and picks the converter. Each case
     * casts to the class that getBrushType tested for that same code, so the two methods must
     * change together.
     */
    public static BrushRecord2 convertBrush(Brush2 sourceBrush) {
        BrushRecord2 brushRecord2 = new BrushRecord2();
        brushRecord2.setType(getBrushType(sourceBrush));
        // The switch has no default case. getBrushType throws for anything outside codes 0 to 4,
        // so every code that reaches here has a matching case.
        switch ((int) brushRecord2.getType()) {
            case 1:
                brushRecord2.setBrushData(MetafileRecordConverter.convertLinearBrush((LineBrush) sourceBrush));
                break;
            case 2:
                brushRecord2.setBrushData(MetafileRecordConverter.convertPathGradientBrush((Drawing) sourceBrush));
                break;
            case 3:
                brushRecord2.setBrushData(MetafileRecordConverter.convertHatchBrush((Border2) sourceBrush));
                break;
            case 0:
                brushRecord2.setBrushData(MetafileRecordConverter.convertSolidBrush((SolidBrush2) sourceBrush));
                break;
            case 4:
                brushRecord2.setBrushData(MetafileRecordConverter.convertGradientBrush((GradientBrush) sourceBrush));
                break;
        }
        return brushRecord2;
    }

    /**
     * Reads the region's raw bytes through an in-memory binary reader, skips the first two fields,
     * and lets TextParser decode the rest.
     */
    public static ImageRecord2 convertImageStream(ClipRegion imageStream) {
        ByteData imageData = imageStream.getData();
        BinaryReader2 reader = new BinaryReader2(new MemoryStream2(imageData.getData()));
        reader.skipField();
        reader.skipField();
        TextParser textParser = new TextParser();
        // The parsed object is cast to ImageRecord2, so any other record type from the parser
        // raises ClassCastException here.
        return (ImageRecord2) textParser.read(reader);
    }

    /**
     * Builds an image attributes record from only two source values: the index becomes the clamp
     * color as an unsigned long, and the area color becomes the object clamp in ARGB. Wrap mode,
     * clamp flags and reserved are always 0.
     */
    public static ImageAttributes2 convertFont(ClipState sourceFont) {
        ImageAttributes2 imageAttributes2 = new ImageAttributes2();
        imageAttributes2.setWrapMode(0);
        imageAttributes2.setClampColor(sourceFont.getIndex() & 0xffffffffL);
        imageAttributes2.setObjectClamp(new ArgbColor2(sourceFont.getArea().toArgb()));
        imageAttributes2.setClampFlags(0);
        imageAttributes2.setReserved(0);
        return imageAttributes2;
    }

    /**
     * Builds a custom line cap wrapped in a BrushReference and returns null for null input. A
     * FilledRectStyle source becomes cap type 1 with gradient-style data. Any other RenderState
     * becomes type 0 with CustomLineCapData and optional fill and stroke paths. convertLineStyle
     * repeats this logic but wraps the cap in CustomEndCapData, so a change to one usually belongs
     * in both.
     */
    private static BrushReference convertFillStyle(RenderState sourceLineStyle) {
        if (sourceLineStyle != null) {
            BrushReference targetCustomLineCapData = new BrushReference();
            targetCustomLineCapData.setTarget(new CustomLineCap2());
            targetCustomLineCapData.getTarget().setGraphicsVersion(new GraphicsVersion());
            // asType yields null when the source is not a FilledRectStyle, and that null is what
            // sends control to the type 0 branch.
            FilledRectStyle filledRectStyle = TypeHelper.asType(sourceLineStyle, FilledRectStyle.class);
            if (filledRectStyle != null) {
                targetCustomLineCapData.getTarget().setType(1);
                LinearGradientBrushData gradientBrush = new LinearGradientBrushData();
                gradientBrush.setRectX(filledRectStyle.getWidth37());
                gradientBrush.setRectY(filledRectStyle.getHeight25());
                gradientBrush.setRectWidth(filledRectStyle.getMiddleInset());
                gradientBrush.setGammaCorrected(filledRectStyle.isFilled());
                int outX = 0;
                int outY = 0;
                // The one-element arrays act as output parameters. getPoints writes into slot 0 of
                // each, and those values are then read back into outX and outY.
                int[] outXRef = new int[]{outX};
                int[] outYRef = new int[]{outY};
                filledRectStyle.getPoints(outXRef, outYRef);
                outX = outXRef[0];
                outY = outYRef[0];
                gradientBrush.setStartColor(outX & 0xffffffffL);
                gradientBrush.setEndColor(outY & 0xffffffffL);
                gradientBrush.setReserved(filledRectStyle.getReserved());
                // Rect height is always 10.0, whatever the source style holds. The start and end
                // points are empty PointRecords.
                gradientBrush.setRectHeight(10.0F);
                gradientBrush.setAngle(filledRectStyle.getAngle());
                gradientBrush.setStartBrush(new PointRecord());
                gradientBrush.setEndBrush(new PointRecord());
                targetCustomLineCapData.getTarget().setGradientBrush(gradientBrush);
            } else {
                targetCustomLineCapData.getTarget().setType(0);
                CustomLineCapData customLineCapData = new CustomLineCapData();
                // Width is stored as an unsigned long. In this branch the values come from
                // setPoints on the source, which also fills the output arrays through slot 0.
                customLineCapData.setBaseCap(sourceLineStyle.getWidth() & 0xffffffffL);
                customLineCapData.setStrokeJoin(sourceLineStyle.getHorizontalResolution());
                int outX = 0;
                int outY = 0;
                int[] outXRef = new int[]{outX};
                int[] outYRef = new int[]{outY};
                sourceLineStyle.setPoints(outXRef, outYRef);
                outX = outXRef[0];
                outY = outYRef[0];
                customLineCapData.setStrokeStartCap(outX & 0xffffffffL);
                customLineCapData.setStrokeEndCap(outY & 0xffffffffL);
                customLineCapData.setStrokeJoin(sourceLineStyle.getHeight());
                customLineCapData.setStrokeMiterLimit(10.0F);
                customLineCapData.setWidthScale(sourceLineStyle.getVerticalResolution());
                customLineCapData.setFillHotSpot(new PointRecord());
                customLineCapData.setStrokeHotSpot(new PointRecord());
                customLineCapData.setOptionalData(new BrushPair());
                // Each optional path is converted, its record size is stored beside it, and one
                // flag bit is raised: 1 for the start brush path, 2 for the end brush path. A cap
                // with both paths ends with flags 3.
                if (sourceLineStyle.getStartBrush() != null) {
                    NestedRecord nestedRecord = new NestedRecord();
                    nestedRecord.setChild(MetafileRecordConverter.convertPathData(sourceLineStyle.getStartBrush()));
                    nestedRecord.setCount(nestedRecord.getChild().size());
                    customLineCapData.getOptionalData().setPrimary(nestedRecord);
                    customLineCapData.setFlags(customLineCapData.getFlags() | 1L);
                }
                if (sourceLineStyle.getEndBrush() != null) {
                    BrushRecord brushRecord = new BrushRecord();
                    brushRecord.setBrush(MetafileRecordConverter.convertPathData(sourceLineStyle.getEndBrush()));
                    brushRecord.setBrushIndex(brushRecord.getBrush().size());
                    customLineCapData.getOptionalData().setSecondary(brushRecord);
                    customLineCapData.setFlags(customLineCapData.getFlags() | 2L);
                }
                targetCustomLineCapData.getTarget().setCustomLineCapData(customLineCapData);
            }
            // The id is set last because it is the size of the finished cap. Moving this line
            // before the cap's data is filled would record a smaller size.
            targetCustomLineCapData.setId(targetCustomLineCapData.getTarget().size() & 0xffffffffL);
            return targetCustomLineCapData;
        } else {
            return null;
        }
    }

    /**
     * Same conversion as convertFillStyle, but the result is a CustomEndCapData whose size field
     * holds the cap's size. convertPen uses it only for the end cap, when the offset value is 255.
     */
    private static CustomEndCapData convertLineStyle(RenderState sourceLineStyle) {
        if (sourceLineStyle != null) {
            CustomEndCapData targetCustomLineCapData = new CustomEndCapData();
            targetCustomLineCapData.setCustomEndCap(new CustomLineCap2());
            targetCustomLineCapData.getCustomEndCap().setGraphicsVersion(new GraphicsVersion());
            FilledRectStyle filledRectStyle = TypeHelper.asType(sourceLineStyle, FilledRectStyle.class);
            if (filledRectStyle != null) {
                targetCustomLineCapData.getCustomEndCap().setType(1);
                LinearGradientBrushData gradientBrush = new LinearGradientBrushData();
                gradientBrush.setRectX(filledRectStyle.getWidth37());
                gradientBrush.setRectY(filledRectStyle.getHeight25());
                gradientBrush.setRectWidth(filledRectStyle.getMiddleInset());
                gradientBrush.setGammaCorrected(filledRectStyle.isFilled());
                int outX = 0;
                int outY = 0;
                int[] outXRef = new int[]{outX};
                int[] outYRef = new int[]{outY};
                filledRectStyle.getPoints(outXRef, outYRef);
                outX = outXRef[0];
                outY = outYRef[0];
                gradientBrush.setStartColor(outX & 0xffffffffL);
                gradientBrush.setEndColor(outY & 0xffffffffL);
                gradientBrush.setReserved(filledRectStyle.getReserved());
                gradientBrush.setRectHeight(10.0F);
                gradientBrush.setAngle(filledRectStyle.getAngle());
                gradientBrush.setStartBrush(new PointRecord());
                gradientBrush.setEndBrush(new PointRecord());
                targetCustomLineCapData.getCustomEndCap().setGradientBrush(gradientBrush);
            } else {
                targetCustomLineCapData.getCustomEndCap().setType(0);
                CustomLineCapData customLineCapData = new CustomLineCapData();
                customLineCapData.setBaseCap(sourceLineStyle.getWidth() & 0xffffffffL);
                customLineCapData.setStrokeJoin(sourceLineStyle.getHorizontalResolution());
                int outX = 0;
                int outY = 0;
                int[] outXRef = new int[]{outX};
                int[] outYRef = new int[]{outY};
                sourceLineStyle.setPoints(outXRef, outYRef);
                outX = outXRef[0];
                outY = outYRef[0];
                customLineCapData.setStrokeStartCap(outX & 0xffffffffL);
                customLineCapData.setStrokeEndCap(outY & 0xffffffffL);
                customLineCapData.setStrokeJoin(sourceLineStyle.getHeight());
                customLineCapData.setStrokeMiterLimit(10.0F);
                customLineCapData.setWidthScale(sourceLineStyle.getVerticalResolution());
                customLineCapData.setFillHotSpot(new PointRecord());
                customLineCapData.setStrokeHotSpot(new PointRecord());
                customLineCapData.setOptionalData(new BrushPair());
                if (sourceLineStyle.getStartBrush() != null) {
                    NestedRecord nestedRecord = new NestedRecord();
                    nestedRecord.setChild(MetafileRecordConverter.convertPathData(sourceLineStyle.getStartBrush()));
                    nestedRecord.setCount(nestedRecord.getChild().size());
                    customLineCapData.getOptionalData().setPrimary(nestedRecord);
                    customLineCapData.setFlags(customLineCapData.getFlags() | 1L);
                }
                if (sourceLineStyle.getEndBrush() != null) {
                    BrushRecord brushRecord = new BrushRecord();
                    brushRecord.setBrush(MetafileRecordConverter.convertPathData(sourceLineStyle.getEndBrush()));
                    brushRecord.setBrushIndex(brushRecord.getBrush().size());
                    customLineCapData.getOptionalData().setSecondary(brushRecord);
                    customLineCapData.setFlags(customLineCapData.getFlags() | 2L);
                }
                targetCustomLineCapData.getCustomEndCap().setCustomLineCapData(customLineCapData);
            }
            // Measured after the cap is fully built, for the same reason as in convertFillStyle.
            targetCustomLineCapData.setCustomEndCapSize(targetCustomLineCapData.getCustomEndCap().size());
            return targetCustomLineCapData;
        } else {
            return null;
        }
    }

    /**
     * The six elements go in order to M11, M12, M21, M22, Dx and Dy, so the source array must hold
     * at least six values. Identity elements 1, 0, 0, 1, 0, 0 give the identity target matrix.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 convertMatrix(Matrix2 sourceMatrix) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 targetMatrix = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2();
        targetMatrix.setM11(sourceMatrix.getElements()[0]);
        targetMatrix.setM12(sourceMatrix.getElements()[1]);
        targetMatrix.setM21(sourceMatrix.getElements()[2]);
        targetMatrix.setM22(sourceMatrix.getElements()[3]);
        targetMatrix.setDx(sourceMatrix.getElements()[4]);
        targetMatrix.setDy(sourceMatrix.getElements()[5]);
        return targetMatrix;
    }

    /**
     * Only the ARGB value of the brush's source color is carried over.
     */
    private static SolidBrushData convertSolidBrush(SolidBrush2 sourceSolidBrush) {
        SolidBrushData targetSolidBrushData = new SolidBrushData();
        targetSolidBrushData.setColor(new ArgbColor2(sourceSolidBrush.getSource().toArgb()));
        return targetSolidBrushData;
    }

    /**
     * Produces a HatchBrush2: the end color becomes the fore color, the start color becomes the
     * back color, and the count becomes the hatch style as an unsigned long.
     */
    private static HatchBrush2 convertLinearBrush(LineBrush sourceHatchBrush) {
        HatchBrush2 targetLinearBrush = new HatchBrush2();
        targetLinearBrush.setForeColor(new ArgbColor2(sourceHatchBrush.getEnd().toArgb()));
        targetLinearBrush.setBackColor(new ArgbColor2(sourceHatchBrush.getStart().toArgb()));
        targetLinearBrush.setHatchStyle(sourceHatchBrush.getCount() & 0xffffffffL);
        return targetLinearBrush;
    }

    /**
     * Turns a Border2 into a BrushData with a center color, a center point, a boundary path,
     * surrounding colors, and an optional transform, blend and focus scales. Each optional part
     * raises its own flag bit, and bit 1 is always set.
     */
    private static BrushData convertHatchBrush(Border2 sourceHatchBrush) {
        BrushData targetPenData = new BrushData();
        // The flags start at 0 and only gain bits: 1 always, then 2 for the transform, 4 or 8 for
        // the blend, and 0x40 for focus scales.
        targetPenData.setBrushDataFlags(0L);
        targetPenData.setWrapMode(sourceHatchBrush.getZOrder() & 0xffffffffL);
        targetPenData.setCenterColor(new ArgbColor2(sourceHatchBrush.getRect().toArgb()));
        targetPenData.setCenterPointF(new PointRecord(sourceHatchBrush.getPath().getPathData()));
        targetPenData.setBrushDataFlags(targetPenData.getBrushDataFlags() | 1L);

        BoundaryPathRecord boundaryPathRecord = new BoundaryPathRecord();
        boundaryPathRecord.setData(MetafileRecordConverter.convertPathData(sourceHatchBrush.getSnapshot()));
        // The boundary size is read from the converted path record, so it must come after setData.
        boundaryPathRecord.setSize(boundaryPathRecord.getData().size());
        targetPenData.setBoundaryData(boundaryPathRecord);

        // Calling getPoints on the snapshot throws if the snapshot is null. convertPathData
        // returns null in that case without failing, so this line is the first to fail.
        int pointsCount = sourceHatchBrush.getSnapshot().getPoints().length;
        if (sourceHatchBrush.getItems() != null && sourceHatchBrush.getItems().length > 0) {
            // When there are several colors but fewer than the path has points, the last color is
            // repeated to fill the gap. For example, items [A, B] with 4 points give [A, B, B, B].
            // A single color, or at least as many colors as points, is copied unchanged.
            if (sourceHatchBrush.getItems().length > 1 && sourceHatchBrush.getItems().length < pointsCount) {
                targetPenData.setSurroundingColorCount(pointsCount & 0xffffffffL);
                targetPenData.setSurroundingColors(new ArgbColor2[(int) (targetPenData.getSurroundingColorCount())]);
                // First, copy the original items up to their count.
                for (int i = 0; i < sourceHatchBrush.getItems().length; i++) {
                    targetPenData.getSurroundingColors()[i] = new ArgbColor2(sourceHatchBrush.getItems()[i].toArgb());
                }
                // Then, pad the remainder using the last item.
                for (int i = sourceHatchBrush.getItems().length; i < pointsCount; i++) {
                    targetPenData.getSurroundingColors()[i] = new ArgbColor2(sourceHatchBrush.getItems()[sourceHatchBrush.getItems().length - 1].toArgb());
                }
            } else {
                targetPenData.setSurroundingColorCount(sourceHatchBrush.getItems().length & 0xffffffffL);
                targetPenData.setSurroundingColors(new ArgbColor2[(int) (targetPenData.getSurroundingColorCount())]);
                for (int i = 0; i < sourceHatchBrush.getItems().length; i++) {
                    targetPenData.getSurroundingColors()[i] = new ArgbColor2(sourceHatchBrush.getItems()[i].toArgb());
                }
            }
        } else {
            // With no items the count is 0 and the surrounding color array is not set at all.
            targetPenData.setSurroundingColorCount(0L);
        }

        PathGradientBrushData pathGradientBrushData = new PathGradientBrushData();
        // An identity transform is left out and no flag bit is raised. Any other matrix is
        // converted and raises bit 2.
        if (!sourceHatchBrush.getFillColor().isIdentity()) {
            pathGradientBrushData.setTransformMatrix(MetafileRecordConverter.convertMatrix(sourceHatchBrush.getFillColor()));
            targetPenData.setBrushDataFlags(targetPenData.getBrushDataFlags() | 2L);
        }
        // positionChanged takes priority. When it is set, the color blend is written with bit 4
        // and sizeChanged is never checked, so at most one of bits 4 and 8 is raised.
        if (sourceHatchBrush.positionChanged) {
            BlendColors blendColors = new BlendColors();
            blendColors.setCount(sourceHatchBrush.getSelection().getColors().length & 0xffffffffL);
            blendColors.setBlendColors(new ArgbColor2[sourceHatchBrush.getSelection().getColors().length]);
            blendColors.setPositions(new float[sourceHatchBrush.getSelection().getPositions().length]);
            // The positions array must have at least as many entries as there are colors, because
            // both arrays are read with the same index up to the color count.
            for (int i = 0; i < blendColors.getBlendColors().length; i++) {
                blendColors.getBlendColors()[i] = new ArgbColor2(sourceHatchBrush.getSelection().getColors()[i].toArgb());
                blendColors.getPositions()[i] = sourceHatchBrush.getSelection().getPositions()[i];
            }

            pathGradientBrushData.setBlendColors(blendColors);
            targetPenData.setBrushDataFlags(targetPenData.getBrushDataFlags() | 4L);
        } else if (sourceHatchBrush.sizeChanged) {
            targetPenData.setBrushDataFlags(targetPenData.getBrushDataFlags() | 8L);
            BlendRecord blendRecord = new BlendRecord();
            blendRecord.setCount(sourceHatchBrush.getBounds().getFactors().length & 0xffffffffL);
            blendRecord.setBlendFactors(new float[sourceHatchBrush.getBounds().getFactors().length]);
            blendRecord.setBlendPositions(new float[sourceHatchBrush.getBounds().getPositions().length]);
            for (int i = 0; i < blendRecord.getBlendFactors().length; i++) {
                blendRecord.getBlendFactors()[i] = sourceHatchBrush.getBounds().getFactors()[i];
                blendRecord.getBlendPositions()[i] = sourceHatchBrush.getBounds().getPositions()[i];
            }

            pathGradientBrushData.setBlendRecord(blendRecord);
        }

        // Focus scales take their X and Y from the outline and always report a count of 2.
        if (sourceHatchBrush.styleChanged) {
            FocusScales focusScales = new FocusScales();
            focusScales.setFocusScaleX(sourceHatchBrush.getOutline().getX());
            focusScales.setFocusScaleY(sourceHatchBrush.getOutline().getY());
            focusScales.setFocusScaleCount(2L);
            pathGradientBrushData.setFocusScaleData(focusScales);
            targetPenData.setBrushDataFlags(targetPenData.getBrushDataFlags() | 0x40L);
        }
        targetPenData.setOptionalData(pathGradientBrushData);
        return targetPenData;
    }

    /**
     * Builds a texture brush record: an optional transform, raising bit 2 only when the tint
     * matrix is not the identity, plus the brush image and wrap mode.
     */
    private static BrushData2 convertPathGradientBrush(Drawing sourcePathGradientBrush) {
        BrushData2 targetHatchBrush = new BrushData2();
        TransformedImage transformedImage = new TransformedImage();
        if (!sourcePathGradientBrush.getTint().isIdentity()) {
            transformedImage.setTransform(MetafileRecordConverter.convertMatrix(sourcePathGradientBrush.getTint()));
            targetHatchBrush.setFlags(targetHatchBrush.getFlags() | 2L);
        }
        // The handle must be a TextureBrush2, or the cast throws. Its image is wrapped so that
        // convertImage takes its bitmap (PNG) branch.
        transformedImage.setImage(MetafileRecordConverter.convertImage(
                new RectangleWrapper(((TextureBrush2) sourcePathGradientBrush.getHandle()).getImage())
        ));
        // The mode is stored as an unsigned long.
        targetHatchBrush.setWrapMode(sourcePathGradientBrush.getMode() & 0xffffffffL);
        targetHatchBrush.setOptionalData(transformedImage);
        return targetHatchBrush;
    }

    /**
     * Builds a linear gradient record starting from flag 2. Filled sources add 0x80. A blend comes
     * either from the bounds factors (bit 8) or from the color stops (bit 4), and the transform is
     * always written.
     */
    private static LinearGradientBrushData2 convertGradientBrush(GradientBrush sourceLinearGradientBrush) {
        LinearGradientBrushData2 targetGradientBrush = new LinearGradientBrushData2();
        targetGradientBrush.setBrushDataFlags(2L);
        // The start color comes from points[1] and the end color from points[0], so the source
        // must hold at least two points.
        targetGradientBrush.setStartColor(new ArgbColor2(sourceLinearGradientBrush.getPoints()[1].toArgb()));
        targetGradientBrush.setEndColor(new ArgbColor2(sourceLinearGradientBrush.getPoints()[0].toArgb()));
        targetGradientBrush.setRectF(new FloatRectangle(sourceLinearGradientBrush.getOrigin().toRectangle()));
        targetGradientBrush.setWrapMode(sourceLinearGradientBrush.getAngle() & 0xffffffffL);

        if (sourceLinearGradientBrush.isFilled()) {
            targetGradientBrush.setBrushDataFlags(targetGradientBrush.getBrushDataFlags() | 0x80L);
        }

        TransformBlend transformBlend = new TransformBlend();
        // Unlike the path and texture brush converters, this one writes the transform even when it
        // is the identity, and raises no flag bit for it.
        transformBlend.setTransformMatrix(MetafileRecordConverter.convertMatrix(sourceLinearGradientBrush.getFillColor()));

        // Non-null bounds take priority over color stops. The factor record goes into the second
        // slot of the blend pattern, and the first slot is left null.
        if (sourceLinearGradientBrush.getBounds() != null) {
            targetGradientBrush.setBrushDataFlags(targetGradientBrush.getBrushDataFlags() | 8L);

            BlendRecord blendRecord = new BlendRecord();
            blendRecord.setCount(sourceLinearGradientBrush.getBounds().getFactors().length & 0xffffffffL);
            blendRecord.setBlendFactors(new float[sourceLinearGradientBrush.getBounds().getFactors().length]);
            blendRecord.setBlendPositions(new float[sourceLinearGradientBrush.getBounds().getPositions().length]);

            for (int i = 0; i < blendRecord.getBlendFactors().length; i++) {
                blendRecord.getBlendFactors()[i] = sourceLinearGradientBrush.getBounds().getFactors()[i];
                blendRecord.getBlendPositions()[i] = sourceLinearGradientBrush.getBounds().getPositions()[i];
            }
            transformBlend.setBlendPattern(new BlendPositions[]{null, blendRecord});
        } else {
            // If reading the stops throws ArgumentException, the exception is swallowed. The brush
            // is then written with no blend, and bit 4 stays clear.
            try {
                BlendColors blendColors = new BlendColors();
                blendColors.setCount(sourceLinearGradientBrush.getStops().getColors().length & 0xffffffffL);
                blendColors.setBlendColors(new ArgbColor2[sourceLinearGradientBrush.getStops().getColors().length]);
                blendColors.setPositions(new float[sourceLinearGradientBrush.getStops().getPositions().length]);

                for (int i = 0; i < blendColors.getBlendColors().length; i++) {
                    blendColors.getBlendColors()[i] = new ArgbColor2(sourceLinearGradientBrush.getStops().getColors()[i].toArgb());
                    blendColors.getPositions()[i] = sourceLinearGradientBrush.getStops().getPositions()[i];
                }
                // The color blend goes into the only slot of a one-element pattern array, unlike
                // the factor blend, which uses the second slot.
                transformBlend.setBlendPattern(new BlendPositions[]{blendColors});
                targetGradientBrush.setBrushDataFlags(targetGradientBrush.getBrushDataFlags() | 4L);
            } catch (ArgumentException argumentException) {
            }

        }
        // Both reserved fields always get these fixed values, whatever the source brush holds.
        targetGradientBrush.setReserved1(0xffff0000);
        targetGradientBrush.setReserved2(0xff0000ff);
        targetGradientBrush.setOptionalData(transformBlend);
        return targetGradientBrush;
    }

    /**
     * A RectangleWrapper is written as image type 1 with bitmap type 1, holding PNG bytes padded
     * to a multiple of 4. Any other source must be a metafile image, written as type 2 with
     * metafile type 4 and its saved bytes. Anything else throws ArgumentException.
     */
    public static ImageData3 convertImage(Image2 sourceImage) {
        if (TypeHelper.isInstance2(sourceImage, RectangleWrapper.class)) {
            ImageBase bitmapImage = ((RectangleWrapper) sourceImage).getInner();
            ImageData3 targetImageData = new ImageData3();
            targetImageData.setType(1L);
            BitmapData2 bitmapData = new BitmapData2();
            bitmapData.setType(1L);
            CompressedImage compressedImage = new CompressedImage();
            MemoryStream2 ms = new MemoryStream2();
            try {
                bitmapImage.saveToStream(ms, ImageFormat2.getPng());
                // The PNG bytes are padded so their length is a multiple of 4. A 10-byte PNG, for
                // instance, is stored as 12 bytes, with two trailing zeros.
                compressedImage.setData(padToMultipleOf4(ms.toArray()));
            } finally {
                if (ms != null) {
                    // The stream is released in finally, so it is freed even when saving the image
                    // throws.
                    ms.dispose();
                }
            }

            bitmapData.setData(compressedImage);
            targetImageData.setImageData(bitmapData);
            return targetImageData;
        } else {
            com.belvovio.editor.internal.c.a.s.internal.color2.Metafile metafileImage = TypeHelper.asType(sourceImage, com.belvovio.editor.internal.c.a.s.internal.color2.Metafile.class);
            if (metafileImage == null) {
                throw new ArgumentException("unknown image type");
            }

            ImageData3 targetImageData = new ImageData3();
            targetImageData.setType(2L);
            Metafile targetMetafile = new Metafile();
            targetMetafile.setType(4L);
            MemoryStream2 ms = new MemoryStream2();
            try {
                metafileImage.saveTo(ms);
                // The stream is rewound to its start after saving, before its bytes are read out.
                ms.seek(0L, 0);
                targetMetafile.setData(ms.toArray());
                // The size field is the unpadded byte count of the saved metafile. Unlike the
                // bitmap branch, this branch adds no padding.
                targetMetafile.setMetafileDataSize(targetMetafile.getData().length & 0xffffffffL);
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }

            targetImageData.setImageData(targetMetafile);
            return targetImageData;
        }
    }

    /**
     * Allocates a bitmap the size of the source image, then draws the whole image into it at the
     * origin through a context, applying the attributes' native handle.
     */
    public static RasterBitmap renderImage(Image2 sourceImage, ClipState sourceAttributes) {
        RasterBitmap targetBitmap = new RasterBitmap(sourceImage.getWidth(), sourceImage.getHeight());
        RenderContext2 imageContext = RenderContext2.forImage(targetBitmap);
        try {
            // The source rectangle and the destination rectangle both cover the full image, so the
            // picture is copied at 1:1 scale.
            imageContext.drawImageTransformed(sourceImage.getPixelFormat(), new Rectangle2(0, 0, sourceImage.getWidth(), sourceImage.getHeight()),
                    0, 0, sourceImage.getWidth(), sourceImage.getHeight(), 2, sourceAttributes.getNativeHandle()
            );
        } finally {
            // The context is disposed in finally, so it is released even if drawing throws. The
            // bitmap itself is still returned to the caller.
            if (imageContext != null) {
                imageContext.dispose();
            }
        }
        return targetBitmap;
    }

    private static long getBrushType(Brush2 sourceBrush) {
        long brushType;
        // The tests run in this order, and the first one that matches wins. Reordering them would
        // change the code returned for an object that passes more than one test.
        if (TypeHelper.isInstance2(sourceBrush, SolidBrush2.class)) {
            brushType = 0L;
        } else if (TypeHelper.isInstance2(sourceBrush, LineBrush.class)) {
            brushType = 1L;
        } else if (TypeHelper.isInstance2(sourceBrush, GradientBrush.class)) {
            brushType = 4L;
        } else if (TypeHelper.isInstance2(sourceBrush, Border2.class)) {
            brushType = 3L;
        } else if (TypeHelper.isInstance2(sourceBrush, Drawing.class)) {
            brushType = 2L;
        } else {
            throw new ArgumentException("brush");
        }
        return brushType;
    }

    /**
     * Returns true only when the bit at the given position is set. For example, getBit((short)
     * 0x2000, 13) is true and getBit((short) 0x2000, 12) is false.
     */
    public static boolean getBit(short value, int position) {
        boolean bit = false;
        // Java masks the shift count to its low five bits, so position 32 behaves like position 0.
        int temp = (1 << position);
        if ((value & temp) == temp) {
            bit = true;
        }
        return bit;
    }

    /**
     * Sets or clears one bit and returns the new value, leaving the input unchanged. setBit(0, 13,
     * true) gives 8192, and setBit(8193, 0, false) also gives 8192.
     */
    public static int setBit(int value, int position, boolean bitValue) {
        int temp = (1 << position);
        int buffer = value;
        if (bitValue) {
            buffer |= temp;
        } else {
            buffer &= ~temp;
        }
        return buffer;
    }

    /**
     * Pads a byte array to the next multiple of 4 by appending zero bytes, since a new Java byte
     * array starts zeroed. An input of length 10 comes back with length 12.
     */
    public static byte[] padToMultipleOf4(byte[] data) {
        int mod = data.length % 4;
        // A length that is already a multiple of 4, including 0, skips the copy.
        if (mod != 0) {
            int neededPadding = 4 - mod;
            byte[] padded = new byte[data.length + neededPadding];
            ArrayHelper2.copy(ArrayHelper2.wrap(data), 0, ArrayHelper2.wrap(padded), 0, data.length);
            // The remaining bytes remain zero (default behavior).
            return padded;
        }
        // In that case the very same array instance is returned rather than a copy, so writes to
        // it reach the caller's array.
        return data;
    }
}
