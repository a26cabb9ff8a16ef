/*
 * Builds a ShapeGeometry5 from a shape's records: its vertex, segment, guide, inscribed-rectangle
 * and connection tables. Each constructor reads the shape options and tables into fields, works
 * out the coordinate offsets and path scales, and then calls buildPath once. buildPath runs the
 * readers in a set order. readSegments needs the vertices and guides, buildPointFlags needs the
 * path list and guides, readAdjustPoints needs the flags and formulas, and remapFormulas runs last
 * because it renumbers references in everything built before it. Coordinates and operands are
 * longs in which very large negative numbers stand for reserved entries or guides and very large
 * positive numbers for adjust values; decodeCoord and decodeCoordTracked produce them, and flagOf
 * and remapIndex read them back.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.ElementTableRecord;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.PathEscapeInfo;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.c.a.s.internal.records.RecordHeader;
import com.belvovio.editor.internal.ppt.records.ShapeGroupHeader;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Shape path builder.
 */
final class ShapeGeometryBuilder {
    /**
     * Vertices.
     */
    private long[] vertexCoords;

    /**
     * Shape.
     */
    private ShapeGeometry5 shape;

    /**
     * Guides.
     */
    private List<FormulaToken2> guides;

    /**
     * Point flags.
     */
    private byte[] pointFlags;

    /**
     * Right bound from option 322. The first constructor starts it at 21600, so a missing option
     * still gives a 21600 by 21600 space. The second constructor sets it only when the option
     * exists and otherwise leaves the Java default of zero.
     */
    int width;

    /**
     * Bottom bound from option 323, with the same defaults as width in each constructor.
     */
    int height;

    /**
     * Option 339, or -1 when the effect list lacks it. Only its sign is tested, both in the aspect
     * correction and in buildPointFlags. The second constructor leaves it at zero when no effect
     * record is given.
     */
    int pathWidth;

    /**
     * Option 340. It is handled exactly like pathWidth, and both must be above -1 for the aspect
     * correction to run.
     */
    int pathHeight;

    /**
     * Option 324, defaulting to 4 when an effect record is read. It matters only when there is no
     * segment table: 0 gives lines, 1 closed lines, 2 beziers, 3 closed beziers, and any other
     * value keeps just the first point. With no effect record in the second constructor it stays
     * 0, so such a shape is drawn as a polyline.
     */
    int segmentMode;

    /**
     * Table from record 325, read by readVertices into vertexCoords with two longs per point.
     */
    ElementTableRecord vertexData;

    /**
     * Table from record 326. Each element's low 16 bits are parsed as one segment command by
     * readSegments.
     */
    ElementTableRecord segmentData;

    /**
     * Table from record 342. readGuides requires 8-byte elements and throws otherwise.
     */
    ElementTableRecord guideData;

    /**
     * Table from record 343. readAdjustPoints reads each element as four values: the first corner
     * goes to the text rectangles and the second to the connection sites.
     */
    ElementTableRecord adjustData;

    /**
     * Table from record 337. readConnections turns each element into one PathInfo.
     */
    ElementTableRecord connectionData;

    /**
     * Decoded option 320. Whenever it is nonzero, each x value is passed through formula code 1
     * together with it. It is also subtracted from the decoded width to give pathScaleX.
     */
    long xOffset;

    /**
     * Decoded option 321, applied to y values the same way xOffset is applied to x values.
     */
    long yOffset;

    /**
     * Horizontal extent handed to every SequenceInfo and to CoordinateResolver, and used by
     * normalizeValue for the right bound. Example: width 21600 and xOffset 600 give 21000.
     */
    long pathScaleX;

    /**
     * Vertical extent, used like pathScaleX for the bottom bound; it can be stretched by the
     * aspect correction.
     */
    long pathScaleY;

    /**
     * Gets the shape geometry.
     */
    final ShapeGeometry5 getShape() {
        return this.shape;
    }

    /**
     * Sets the shape geometry.
     */
    final void setShape(ShapeGeometry5 value) {
        this.shape = value;
    }

    /**
     * Gets the guides.
     */
    final List<FormulaToken2> getGuides() {
        // Holds one token per guide-table element in table order. readGuides replaces the list,
        // buildPointFlags normalizes its tokens, and buildPath then hands them to the shape as its
        // formulas.
        return this.guides;
    }

    /**
     * Sets the guides.
     */
    final void setGuides(List<FormulaToken2> value) {
        this.guides = value;
    }

    /**
     * Gets the point flags.
     */
    final byte[] getPointFlags() {
        // Entry i + 11 describes guide i; entries 0 to 10 are reserved and marked resolved. Bit 16
        // means resolved, and bits 1, 4, 2 and 8 record dependence on entries 7, 8, 9 and 10.
        return this.pointFlags;
    }

    /**
     * Sets the point flags.
     */
    final void setPointFlags(byte[] value) {
        this.pointFlags = value;
    }

    /**
     * Initializes the <see cref= "ShapeGeometryBuilder"/> class.
     * 
     * @param shape
     *            The shape.
     * @param info
     *            The ESC info.
     */
    ShapeGeometryBuilder(ShapeGeometry5 shape, EscherContainer info) {
        // The shape is stored first because every reader called from buildPath writes into it
        // through getShape.
        setShape(shape);
        // Every option and table below comes from this record's effect list, so the container must
        // supply a DgChild record.
        PictureEffectRecord en = info.getDgChild();
        int extWidth = 0;
        int extHeight = 0;

        // The 21600 defaults stand until options 322 and 323 replace them.
        this.width = 21600;
        this.height = 21600;

        // Option values are narrowed to int, keeping their low 32 bits. A value with the high bit
        // set and a small remainder therefore still reaches decodeCoord as a guide reference.
        ShapeOption opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(322), ShapeOption.class);
        if (opt != null) {
            width = (int) opt.getValue();
        }
        opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(323), ShapeOption.class);
        if (opt != null) {
            height = (int) opt.getValue();
        }
        // Options 320 and 321 give the origin offsets; without them both offsets stay zero.
        opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(320), ShapeOption.class);
        if (opt != null) {
            extWidth = (int) opt.getValue();
        }
        opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(321), ShapeOption.class);
        if (opt != null) {
            extHeight = (int) opt.getValue();
        }
        // The path-size options are only tested for presence: an absent option is recorded as -1.
        opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(339), ShapeOption.class);
        if (opt != null) {
            pathWidth = (int) opt.getValue();
        } else {
            pathWidth = -1;
        }
        opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(340), ShapeOption.class);
        if (opt != null) {
            pathHeight = (int) opt.getValue();
        } else {
            pathHeight = -1;
        }

        // The offsets are decoded so they can be guide references. For example, extWidth
        // 0x80000002 becomes -27273042329614, which flagOf maps to entry 13, the flag of guide 2.
        xOffset = extWidth != 0 ? decodeCoord(extWidth) : 0;
        yOffset = extHeight != 0 ? decodeCoord(extHeight) : 0;
        // With the defaults and no offsets both scales are 21600. With height option 43200 and
        // yOffset 0, pathScaleY becomes 43200.
        pathScaleX = (decodeCoord(width) - xOffset);
        pathScaleY = (decodeCoord(height) - yOffset);

        // The correction runs only when both path-size options exist and the scales came out
        // equal. It then stretches one axis to match the outer box. Example: both scales 21600 and
        // td 200, th 100 take the else branch, giving pathScaleX = 21600 * 200 / 100 = 43200.
        if (pathWidth > -1 && pathHeight > -1 && pathScaleX == pathScaleY) {
            long td = pathScaleX;
            long th = pathScaleY;
            // The W2Child record is preferred over the anchor. When neither exists, td and th both
            // equal the common scale, so the else branch leaves pathScaleX unchanged.
            if (info.getW2Child() != null) {
                td = info.getW2Child().getElementCount();
                th = info.getW2Child().getElementSize();
            } else if (info.getAnchor() != null) {
                td = info.getAnchor().getElementCount();
                th = info.getAnchor().getElementSize();
            }
            if (td < th) {
                pathScaleY = pathScaleX * th / td;
            } else {
                pathScaleX = pathScaleY * td / th;
            }
        }

        // Default segment mode 4, used when option 324 is absent.
        this.segmentMode = 4;
        opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(324), ShapeOption.class);
        if (opt != null) {
            segmentMode = (int) opt.getValue();
        }

        // Each table may be missing; every reader checks its table for null before using it.
        vertexData = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(325), ElementTableRecord.class);
        segmentData = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(326), ElementTableRecord.class);
        guideData = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(342), ElementTableRecord.class);
        adjustData = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                en.getEffectList().findChild(343), ElementTableRecord.class);
        connectionData = com
                .belvovio
                .editor
                .internal
                .c
                .a
                .s
                .internal
                .conversion
                .TypeHelper
                .asType(en.getEffectList().findChild(337), ElementTableRecord.class);
        // Build shape path
        buildPath();
    }

    /**
     * Initializes the <see cref= "ShapeGeometryBuilder"/> class.
     * 
     * @param shape
     *            The shape.
     * @param imp
     *            The imp.
     * @param en
     *            The en.
     */
    ShapeGeometryBuilder(ShapeGeometry5 shape, AutoShapeImp imp, PictureEffectRecord en) {
        // The shape is stored first, as in the other constructor, because buildPath writes into
        // it.
        setShape(shape);

        // The implementation's own size is the default scale; options 322 and 323 replace it only
        // when present.
        this.pathScaleX = imp.getWidth();
        this.pathScaleY = imp.getHeight();

        // With no effect record, all option-driven fields keep Java defaults: offsets 0, width and
        // height 0, pathWidth and pathHeight 0, and segmentMode 0. Only the implementation
        // supplies tables.
        boolean ext = en != null;
        if (ext) {
            int w2 = 0;
            int h2 = 0;
            int extWidth = 0;
            int extHeight = 0;

            // Options 320 and 321 are read before 322 and 323 on purpose. The offsets must already
            // be set when the scales are computed as decoded size minus offset.
            ShapeOption opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                    en.getEffectList().findChild(320), ShapeOption.class);
            if (opt != null) {
                extWidth = (int) opt.getValue();
                this.xOffset = extWidth != 0 ? decodeCoord(extWidth) : 0;
            }
            opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                    en.getEffectList().findChild(321), ShapeOption.class);
            if (opt != null) {
                extHeight = (int) opt.getValue();
                this.yOffset = extHeight != 0 ? decodeCoord(extHeight) : 0;
            }
            // Example: option 322 = 21600 with xOffset 600 sets width to 21600 and pathScaleX to
            // 21000.
            opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                    en.getEffectList().findChild(322), ShapeOption.class);
            if (opt != null) {
                w2 = (int) opt.getValue();
                this.width = w2;
                this.pathScaleX = decodeCoord(width) - xOffset;
            }
            opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                    en.getEffectList().findChild(323), ShapeOption.class);
            if (opt != null) {
                h2 = (int) opt.getValue();
                this.height = h2;
                this.pathScaleY = decodeCoord(height) - yOffset;
            }
            opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                    en.getEffectList().findChild(339), ShapeOption.class);
            if (opt != null) {
                pathWidth = (int) opt.getValue();
            } else {
                pathWidth = -1;
            }
            opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                    en.getEffectList().findChild(340), ShapeOption.class);
            if (opt != null) {
                pathHeight = (int) opt.getValue();
            } else {
                pathHeight = -1;
            }

            // Here the ratio comes from the implementation's own width and height. Example: both
            // scales 21600 and imp 100 by 200 give pathScaleY = 21600 * 200 / 100 = 43200.
            if (pathWidth > -1 && pathHeight > -1 && pathScaleX == pathScaleY) {
                if (imp.getWidth() < imp.getHeight()) {
                    pathScaleY = pathScaleX * imp.getHeight() / imp.getWidth();
                } else {
                    pathScaleX = pathScaleY * imp.getWidth() / imp.getHeight();
                }
            }

            this.segmentMode = 4;
            opt = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                    en.getEffectList().findChild(324), ShapeOption.class);
            if (opt != null) {
                segmentMode = (int) opt.getValue();
            }
        }

        // Vertex and connection tables in the effect list override the implementation's own. The
        // segment, guide and adjust tables are always taken from the implementation.
        if (ext && en.getEffectList().findChild(325) != null) {
            vertexData = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
                    en.getEffectList().findChild(325), ElementTableRecord.class);
        } else {
            vertexData = imp.getVertexData();
        }

        segmentData = imp.getSegmentData();
        guideData = imp.getGuideData();
        adjustData = imp.getAdjustData();

        if (ext && en.getEffectList().findChild(337) != null) {
            connectionData = com
                    .belvovio
                    .editor
                    .internal
                    .c
                    .a
                    .s
                    .internal
                    .conversion
                    .TypeHelper
                    .asType(en.getEffectList().findChild(337), ElementTableRecord.class);
        } else {
            connectionData = imp.getConnectionData();
        }

        // Building happens at the end, once every field that buildPath reads has been set.
        buildPath();
    }

    /**
     * Builds the path following shape structure specification.
     */
    private void buildPath() {
        // Mode 0 is set before any reader runs.
        getShape().setMode(0);

        // Vertices come first because readSegments returns at once when vertexCoords is null.
        readVertices();

        // Guides are read before segments: readSegments passes the guide list to every formula
        // evaluation, and buildPointFlags iterates it.
        readGuides();

        // readSegments stores the shape's path list, which buildPointFlags scans for references
        // that depend on the bounds.
        readSegments();

        // This normalizes the guide operands in place and fills pointFlags, which readAdjustPoints
        // hands to the resolver.
        buildPointFlags();

        // The formulas are stored after normalization, so readAdjustPoints and remapFormulas work
        // on the normalized operands.
        getShape().setFormulas(getGuides().toArray(new FormulaToken2[0]));

        readAdjustPoints();

        readConnections();

        // Renumbering runs last because it rewrites references in the formulas, path coordinates,
        // text rectangles, connection sites, paths and adjust values. Anything built afterwards
        // would still use the old numbering.
        remapFormulas();
    }

    /**
     * Reads the vertices.
     */
    private void readVertices() {
        // Without a table, vertexCoords is not assigned, and readSegments then leaves the path
        // list untouched.
        if (vertexData == null) {
            return;
        }

        // Only element sizes 4, 8 and 0xFFF0 are accepted. Any other size nulls vertexCoords, so
        // no path is built.
        if ((0xFFFF & vertexData.getElementSize()) != 4
                && (0xFFFF & vertexData.getElementSize()) != 8
                && (0xFFFF & vertexData.getElementSize()) != 0xFFF0) {
            this.vertexCoords = null;
            return;
        }

        // Two slots per element: the x value at an even index and the y value at the next odd
        // index.
        this.vertexCoords = new long[(0xFFFF & vertexData.getElementCount()) * 2];
        // 8-byte elements hold two 32-bit coordinates, the others two 16-bit ones
        if ((0xFFFF & vertexData.getElementSize()) != 4 && (0xFFFF & vertexData.getElementSize()) != 0xFFF0) {
            // Example for 8-byte elements: an element 0x0000003200000014 gives x = 0x14 = 20 from
            // the low word and y = 0x32 = 50 from the high word. Each word goes through
            // decodeCoord, so it can be a guide reference.
            for (int r = 0; r < (0xFFFF & vertexData.getElementCount()); r++) {
                long m = vertexData.readElement(r);
                vertexCoords[2 * r] = decodeCoord((int) (m & 0xFFFFFFFFL));
                vertexCoords[(2 * r) + 1] = decodeCoord((int) (m >> 32));
            }
        } else {
            // For 4-byte and 0xFFF0 elements both halves are taken unsigned (0 to 65535), so
            // decodeCoord returns them unchanged. Example: 0x00200010 gives x = 16 and y = 32.
            for (int r = 0; r < (0xFFFF & vertexData.getElementCount()); r++) {
                long m = 0xFFFFFFFFL & vertexData.readElement(r);
                vertexCoords[2 * r] = decodeCoord((int) (0xFFFF & (m & 0xFFFFFFFFL)));
                vertexCoords[(2 * r) + 1] = decodeCoord((int) ((m & 0xFFFFFFFFL) >> 16));
            }
        }
    }

    /**
     * Reads the guides.
     */
    private void readGuides() {
        // The list is replaced even when there is no guide table, so later steps always see a
        // list, possibly empty.
        setGuides(new List<FormulaToken2>());

        if (guideData == null || (0xFFFF & guideData.getElementCount()) == 0) {
            return;
        }

        // Despite its name, this tracks the highest adjust-value index referenced by any operand,
        // and stays -1 when none is.
        int lowestInvalidValue = -1;
        // Anything other than 8-byte elements aborts with PptReadException, which propagates out
        // of the constructor.
        if ((0xFFFF & guideData.getElementSize()) != 8 /* ShapeGroupHeader */) {
            throw new PptReadException("Wrong SG structure size in IMsoArray.");
        }

        // Slots are filled with null first so set_Item(i, ...) can write by index. Formulas
        // evaluated during this loop therefore see a list of full length.
        for (int i = 0; i < (0xFFFF & guideData.getElementCount()); i++) {
            getGuides().addItem(null);
        }

        for (int i = 0; i < (0xFFFF & guideData.getElementCount()); i++) {
            // Each 8-byte element is parsed as a ShapeGroupHeader carrying the operation type,
            // three 16-bit operands and one flag per operand.
            ShapeGroupHeader sg = new ShapeGroupHeader(guideData.getElementBytes(i));
            // A one-element array serves as an out parameter; after each decode its value is
            // copied back into the local.
            int[] lowestInvalidValueRef = { lowestInvalidValue };
            // An operand whose flag is set is decoded as a reference; otherwise it is the literal
            // 0 to 65535. Example: DataSize 1025 with HasChildren set becomes a reference to guide
            // 1, and without the flag it stays 1025.
            long val1 = sg.getHasChildren() ? decodeCoordTracked(0xFFFF & sg.getDataSize(), lowestInvalidValueRef)
                    : 0xFFFF & sg.getDataSize();
            lowestInvalidValue = lowestInvalidValueRef[0];
            long val2 = sg.getHasExtension() ? decodeCoordTracked(0xFFFF & sg.getWidth(), lowestInvalidValueRef)
                    : 0xFFFF & sg.getWidth();
            lowestInvalidValue = lowestInvalidValueRef[0];
            long val3 = sg.getHasFlags() ? decodeCoordTracked(0xFFFF & sg.getHeight(), lowestInvalidValueRef)
                    : 0xFFFF & sg.getHeight();
            lowestInvalidValue = lowestInvalidValueRef[0];

            // Names run G0, G1 and so on, matching the element index.
            String name = "G" + Int32.toStringValue(i);

            // map the guide operation to a formula code
            switch (sg.getSgfType()) {
            // Type 0 becomes formula code 1 with the three operands unchanged.
            case 0:
                getGuides().set_Item(i, new FormulaToken2(name, (byte) 1, val1, val2, val3));
                break;

            // Type 1 becomes code 0, with a zero third operand replaced by 1 first.
            case 1:
                if (val3 == 0) {
                    val3 = 1;
                }
                getGuides().set_Item(i, new FormulaToken2(name, (byte) 0, val1, val2, val3));
                break;

            // Type 2 becomes code 2, with the third operand fixed to 2 whatever the element holds.
            case 2:
                getGuides().set_Item(i, new FormulaToken2(name, (byte) 2, val1, val2, 2));
                break;

            // Type 3 becomes code 4 and keeps only the first operand.
            case 3:
                getGuides().set_Item(i, new FormulaToken2(name, (byte) 4, val1, 0, 0));
                break;

            // Types 4 and 5 become codes 9 and 8 with two operands and a zero third.
            case 4:
                getGuides().set_Item(i, new FormulaToken2(name, (byte) 9, val1, val2, 0));
                break;

            case 5:
                getGuides().set_Item(i, new FormulaToken2(name, (byte) 8, val1, val2, 0));
                break;

            // Types 6 and 7 become codes 3 and 10 with all three operands.
            case 6:
                getGuides().set_Item(i, new FormulaToken2(name, (byte) 3, val1, val2, val3));
                break;

            case 7:
                getGuides().set_Item(i, new FormulaToken2(name, (byte) 10, val1, val2, val3));
                break;

            // Type 8 precomputes its first operand now: code 5 is evaluated over val1 and val2
            // against the partly filled list, then stored under code 0 with 65536 and 60000.
            case 8:
                getGuides().set_Item(
                        i,
                        new FormulaToken2(name, (byte) 0, evaluateFormula(getGuides(), (byte) 5, val1,
                                val2, 0), 65536, 60000));
                break;

            // Type 9 becomes code 13. Its second operand is computed now by evaluating code 0 over
            // val2, 60000 and 65536.
            case 9:
                getGuides()
                        .set_Item(
                                i,
                                new FormulaToken2(name, (byte) 13, val1, evaluateFormula(getGuides(),
                                        (byte) 0, val2, 60000, 65536), 0));
                break;

            // Type 10 becomes code 7, with its second operand precomputed as for type 9.
            case 10:
                getGuides()
                        .set_Item(
                                i,
                                new FormulaToken2(name, (byte) 7, val1, evaluateFormula(getGuides(),
                                        (byte) 0, val2, 60000, 65536), 0));
                break;

            // Types 11, 12 and 13 become codes 6, 12 and 14; type 13 keeps only its first operand.
            case 11:
                getGuides().set_Item(i,
                        new FormulaToken2(name, (byte) 6, val1, val2, val3));
                break;

            case 12:
                getGuides().set_Item(i,
                        new FormulaToken2(name, (byte) 12, val1, val2, val3));
                break;

            case 13:
                getGuides().set_Item(i, new FormulaToken2(name, (byte) 14, val1, 0, 0));
                break;

            // Type 14 keeps val1 and precomputes the second operand in two steps: code 1 over val2
            // and val3, then code 0 with 65536 and that result.
            case 14:
                getGuides().set_Item(
                        i,
                        new FormulaToken2(
                                name,
                                (byte) 1,
                                val1,
                                evaluateFormula(
                                        getGuides(),
                                        (byte) 0,
                                        65536,
                                        evaluateFormula(getGuides(), (byte) 1, val2, 0, val3),
                                        1),
                                0));
                break;

            // Type 15 first evaluates q from val1 and val2. It then builds a code 0 token from
            // val3 and a value computed from q through codes 0, 1 and 14.
            case 15:
                {
                    long q = evaluateFormula(getGuides(), (byte) 0, val1, 1, val2);
                    getGuides().set_Item(
                            i,
                            new FormulaToken2(
                                    name,
                                    (byte) 0,
                                    val3,
                                    evaluateFormula(
                                            getGuides(),
                                            (byte) 14,
                                            evaluateFormula(
                                                    getGuides(),
                                                    (byte) 1,
                                                    1,
                                                    0,
                                                    evaluateFormula(getGuides(), (byte) 0, q, q, 1)), 0, 0),
                                    1));
                    break;
                }

            // Type 16 becomes code 15, with its second operand precomputed from val2 like types 9
            // and 10. Types not listed leave their slot null.
            case 16:
                getGuides().set_Item(
                        i,
                        new FormulaToken2(name, (byte) 15, val1, evaluateFormula(getGuides(), (byte) 0,
                                val2, 60000, 65536), 0));
                break;
            }
        }

        // The adjust-value array is sized to the highest index seen plus one. Example: operands
        // 327 and 329 give indexes 0 and 2, so three slots.
        if (lowestInvalidValue >= 0) {
            getShape().setAdjustValues(new LabelInfo[lowestInvalidValue + 1]);
        }
    }

    /**
     * Reads the segments from segmentData or from segmentMode and fills in the
     * vertexCoords array.
     */
    private void readSegments() {
        // Without decoded vertices nothing is built and the shape's path list is left as it was.
        if (vertexCoords == null) {
            return;
        }

        // rangeList collects one SequenceInfo per finished subpath. sequence holds one command
        // byte per segment, and coordinates holds the values those commands consume, in order.
        List<SequenceInfo> rangeList = new List<SequenceInfo>();
        List<Long> coordinates = new List<Long>(vertexCoords.length + 16);
        List<Byte> sequence = new List<Byte>();
        // breakSegment, close and firstMoveTo apply to the subpath being collected and are reset
        // when it ends.
        int breakSegment = 1; // path mode passed to every range
        boolean close = true;

        // While true, the next line, curve, arc or vector segment first emits a move to its own
        // starting point.
        boolean moveTo = true; // create moveTo point built-in into lineto
                               // segment

        int lastPointInRange = 0; // index of last point where range was ended
        // vertexCounter indexes longs in vertexCoords, so it advances by two per point.
        int vertexCounter = 0;
        int segmentCounter = 0;
        boolean firstMoveTo = true;

        if (this.segmentData == null || (0xFFFF & this.segmentData.getElementCount()) == 0) {
            // without segment info the path is built from the shape path mode
            if (vertexCoords.length < 4) {
                // Fewer than four values means fewer than two points, which is too few for a
                // segment.
                return;
            }

            // out x1, y1
            sequence.addItem((byte) 1);
            // The first point becomes a move. The offsets are applied to the stored copy only;
            // vertexCoords keeps the raw values here.
            coordinates.addItem(this.xOffset == 0 ? this.vertexCoords[vertexCounter] : this.evaluateFormula(
                    this.getGuides(),
                    (byte) 1,
                    this.vertexCoords[vertexCounter],
                    0,
                    this.xOffset));
            coordinates.addItem(this.yOffset == 0 ? this.vertexCoords[vertexCounter + 1] : this.evaluateFormula(
                    this.getGuides(),
                    (byte) 1,
                    this.vertexCoords[vertexCounter + 1],
                    0,
                    this.yOffset));
            vertexCounter += 2;

            // The remaining vertices are split according to segmentMode.
            switch (this.segmentMode) {
            case 0:
                {
                    // simple streight-line
                    int nPoint = (vertexCoords.length - vertexCounter) / 2;
                    // Example: eight values (four points) leave (8 - 2) / 2 = 3 line segments
                    // after the first move.
                    addSegmentPoints(
                            (byte) 2,
                            sequence,
                            coordinates,
                            this.vertexCoords,
                            nPoint,
                            vertexCounter,
                            2,
                            false);
                    break;
                }

            case 1:
                {
                    // simple streight-line polygon
                    int nPoint = (vertexCoords.length - vertexCounter) / 2;
                    // Same as mode 0, but addSegmentPoints appends a close command after the
                    // lines.
                    addSegmentPoints(
                            (byte) 2,
                            sequence,
                            coordinates,
                            this.vertexCoords,
                            nPoint,
                            vertexCounter,
                            2,
                            true);
                    break;
                }

            case 2:
                {
                    // #create beziers
                    int nPoint = (vertexCoords.length - vertexCounter) / 6;
                    // Each bezier uses six values (two control points and an end point). Example:
                    // fourteen values give (14 - 2) / 6 = 2 curves.
                    addSegmentPoints(
                            (byte) 5,
                            sequence,
                            coordinates,
                            this.vertexCoords,
                            nPoint,
                            vertexCounter,
                            6,
                            false);
                    break;
                }

            case 3:
                {
                    // #create closed beziers
                    int nPoint = (vertexCoords.length - vertexCounter) / 6;
                    // Same as mode 2, with a close command appended.
                    addSegmentPoints(
                            (byte) 5,
                            sequence,
                            coordinates,
                            this.vertexCoords,
                            nPoint,
                            vertexCounter,
                            6,
                            true);
                    break;
                }

            default:
                {
                    // cant determine the value
                    sequence.setCapacity(vertexCoords.length / 2);
                    break;
                }
            }

            // Modes other than 4 are stored as a range right away and the lists cleared. For mode
            // 4 the check at the end of the method still stores the lone move as a range.
            if (segmentMode != 4) {
                rangeList.addItem(new SequenceInfo(
                        MiscUtils.toByteArray(sequence),
                        coordinates,
                        0,
                        coordinates.size(),
                        this.pathScaleX,
                        this.pathScaleY,
                        (byte) breakSegment,
                        close,
                        firstMoveTo));

                sequence.clear();
                coordinates.clear();
                // The lists were just cleared, so this is always zero, and the final check amounts
                // to "coordinates is not empty".
                lastPointInRange = coordinates.size();
            }
        } else {
            // Segment elements are processed in order; each one may consume vertices from
            // vertexCounter onwards.
            while (segmentCounter < (0xFFFF & this.segmentData.getElementCount())) {
                try {
                    // Only the low 16 bits are parsed. segmentCounter is advanced inside the
                    // argument, so even an element whose parse throws is not read again.
                    RecordHeader segment = RecordHeader.parse((int) (this.segmentData.readElement(segmentCounter++) & 0xFFFFL));
                    // a segment that refers past the vertex array drops everything
                    // collected so far
                    if (vertexCounter >= this.vertexCoords.length - 1 && (0xFF & segment.getCount()) > 0
                            && segment.getType() < 3) {
                        // Clearing coordinates and rangeList also discards subpaths finished
                        // earlier, and the final check then finds nothing, so the shape ends with
                        // an empty path list. Example: with four values and vertexCounter 4, a
                        // line of count 1 triggers this. Escapes, closes and ends never do.
                        coordinates.clear();
                        rangeList.clear();
                        break;
                    }
                    // Types: 0 lines, 1 curves, 2 move, 3 close, 4 end of subpath, 5 and 6
                    // escapes.
                    switch (segment.getType()) {
                    case 0:
                        // line segments, skipped right after a composite bezier
                        if (sequence.size() > 1 && sequence.get_Item((int) (sequence.size() - 1)) == 4) {
                            // After a composite bezier (command 4) the line segment is dropped
                            // without consuming its vertices, so vertexCounter stays where it was.
                            break;
                        }
                        // The implicit move shifts the point in vertexCoords in place before
                        // copying it. Later reads of that point, such as the vector escape's
                        // current point, see the shifted value.
                        if (moveTo) {
                            sequence.addItem((byte) 1);
                            this.vertexCoords[vertexCounter] = this.xOffset == 0 ? this.vertexCoords[vertexCounter]
                                    : this.evaluateFormula(
                                            this.getGuides(),
                                            (byte) 1,
                                            this.vertexCoords[vertexCounter],
                                            0,
                                            this.xOffset);
                            this.vertexCoords[vertexCounter + 1] = this.yOffset == 0
                                    ? this.vertexCoords[vertexCounter + 1] : this.evaluateFormula(
                                            this.getGuides(),
                                            (byte) 1,
                                            this.vertexCoords[vertexCounter + 1],
                                            0,
                                            this.yOffset);
                            addRange(coordinates, this.vertexCoords, vertexCounter, 2);
                            vertexCounter += 2;
                            moveTo = false;
                        }

                        // Each line takes one point (two values). addSegmentPoints applies the
                        // offsets itself, but does not advance vertexCounter, hence the next line.
                        addSegmentPoints(
                                (byte) 2,
                                sequence,
                                coordinates,
                                this.vertexCoords,
                                segment.getCount() & 0xFF,
                                vertexCounter,
                                2,
                                false);
                        vertexCounter += (0xFF & segment.getCount()) * 2;
                        break;

                    case 1:
                        {
                            // curve segments
                            if (moveTo) {
                                sequence.addItem((byte) 1);
                                this.vertexCoords[vertexCounter] = this.xOffset == 0 ? this.vertexCoords[vertexCounter]
                                        : this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 1,
                                                this.vertexCoords[vertexCounter],
                                                0,
                                                this.xOffset);
                                this.vertexCoords[vertexCounter + 1] = this.yOffset == 0
                                        ? this.vertexCoords[vertexCounter + 1] : this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 1,
                                                this.vertexCoords[vertexCounter + 1],
                                                0,
                                                this.yOffset);
                                addRange(coordinates, this.vertexCoords, vertexCounter, 2);
                                vertexCounter += 2;

                                moveTo = false;
                            }

                            addSegmentPoints(
                                    (byte) 5,
                                    sequence,
                                    coordinates,
                                    this.vertexCoords,
                                    segment.getCount() & 0xFF,
                                    vertexCounter,
                                    6,
                                    false);
                            vertexCounter += (0xFF & segment.getCount()) * 6;
                            break;
                        }

                    case 2:
                        {
                            // move to
                            sequence.addItem((byte) 1);
                            this.vertexCoords[vertexCounter] = this.xOffset == 0 ? this.vertexCoords[vertexCounter]
                                    : this.evaluateFormula(
                                            this.getGuides(),
                                            (byte) 1,
                                            this.vertexCoords[vertexCounter],
                                            0,
                                            this.xOffset);
                            this.vertexCoords[vertexCounter + 1] = this.yOffset == 0
                                    ? this.vertexCoords[vertexCounter + 1] : this.evaluateFormula(
                                            this.getGuides(),
                                            (byte) 1,
                                            this.vertexCoords[vertexCounter + 1],
                                            0,
                                            this.yOffset);
                            addRange(coordinates, this.vertexCoords, vertexCounter, 2);
                            vertexCounter += 2;

                            moveTo = false;
                            break;
                        }

                    case 3:
                        {
                            // close path
                            if (vertexCounter < this.vertexCoords.length - 2) {
                                // allow extra line-lineto in beziers
                                if (segmentCounter == (0xFFFF & this.segmentData.getElementCount()) - 1
                                        || (int) (this.segmentData.readElement(segmentCounter + 1) >> 13) == 4) {
                                    // the remaining vertices become lines before the path ends
                                    while (vertexCounter < this.vertexCoords.length - 1) {
                                        // This runs only when at least two points remain, and
                                        // either the close is the second-to-last element or the
                                        // element two positions after it has 4 in the bits above
                                        // bit 12 (0x8000 >> 13 = 4). Every remaining point then
                                        // becomes a line. Example: ten values with vertexCounter 6
                                        // add lines to the points at 6 and 8.
                                        addSegmentPoints(
                                                (byte) 2,
                                                sequence,
                                                coordinates,
                                                this.vertexCoords,
                                                1,
                                                vertexCounter,
                                                2,
                                                false);
                                        vertexCounter += 2;
                                    }
                                }
                            }

                            // The close command is added in every case. moveTo is not reset, so a
                            // following line continues from the current vertex without a new move.
                            sequence.addItem((byte) 0);
                            break;
                        }

                    case 4:
                        {
                            // end of the current path
                            if (sequence.size() > 0 && coordinates.size() > 0) {
                                // A subpath is stored only when it has both commands and values,
                                // so back-to-back ends add nothing.
                                rangeList.addItem(new SequenceInfo(
                                        MiscUtils.toByteArray(sequence),
                                        coordinates,
                                        0,
                                        coordinates.size(),
                                        pathScaleX,
                                        pathScaleY,
                                        (byte) breakSegment,
                                        close,
                                        firstMoveTo));
                            }

                            // The per-subpath settings return to their defaults so escapes 10 and
                            // 11 affect only the subpath they appear in.
                            breakSegment = 1;
                            close = true;
                            firstMoveTo = true;

                            sequence.clear();
                            coordinates.clear();
                            // The next segment that needs a start point will emit a move again.
                            lastPointInRange = coordinates.size();
                            // new shape
                            moveTo = true;
                            break;
                        }

                    case 5:
                    case 6:
                        {
                            // escape
                            PathEscapeInfo info = (PathEscapeInfo) segment;
                            switch (info.getSegments()) {
                            case 1:
                            case 2:
                                {
                                    // A count of zero, or one not divisible by three, skips the
                                    // escape without consuming vertices.
                                    if ((0xFF & info.getCount()) == 0 || (0xFF & info.getCount()) % 3 != 0) {
                                        break;
                                    }

                                    // Each group of three points consumes six values: a start
                                    // point and a center point (both offset), then two angle
                                    // values used without offsets. Example: count 6 gives two arcs
                                    // and consumes twelve values.
                                    for (int it2 = (0xFF & info.getCount()); it2 > 0; it2 -= 3) {
                                        long startHeight = this.xOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                : this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        this.vertexCoords[vertexCounter++],
                                                        0,
                                                        this.xOffset);
                                        long startWidth = this.yOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                : this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        this.vertexCoords[vertexCounter++],
                                                        0,
                                                        this.yOffset);
                                        long centerHeight = this.xOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                : this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        this.vertexCoords[vertexCounter++],
                                                        0,
                                                        this.xOffset);
                                        long centerWidth = this.yOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                : this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        this.vertexCoords[vertexCounter++],
                                                        0,
                                                        this.yOffset);
                                        long arcLeft = this.vertexCoords[vertexCounter++];
                                        long arcTop = this.vertexCoords[vertexCounter++];

                                        // The first group of a new subpath moves to its start
                                        // point; later groups draw a line to it.
                                        if (moveTo) {
                                            sequence.addItem((byte) 1);
                                            moveTo = false;
                                        } else {
                                            sequence.addItem((byte) 2);
                                        }

                                        coordinates.addItem(startHeight);
                                        coordinates.addItem(startWidth);

                                        // Command 3 is followed by four values: the two center
                                        // values and the two converted angles.
                                        sequence.addItem((byte) 3);
                                        coordinates.addItem(centerHeight);
                                        coordinates.addItem(centerWidth);

                                        // degrees to radians
                                        long ooxStartAngle = TypeHelper.toLong(0.017453292519943295 * arcLeft, 14);
                                        // The swing value goes through the same conversion as the
                                        // start value, and both are appended after the center.
                                        long ooxSwingAngle = TypeHelper.toLong(0.017453292519943295 * arcTop, 14);

                                        coordinates.addItem(ooxStartAngle);
                                        coordinates.addItem(ooxSwingAngle);
                                    }

                                    break;
                                }

                            case 11:
                                // The current subpath is stored as open; the next end of subpath
                                // sets close back to true.
                                close = false;
                                break;

                            case 10:
                                // The current subpath is stored with path mode 0 instead of 1.
                                breakSegment = 0;
                                break;

                            case 9:
                                // read vector of information of bezier curves
                            {
                                // A zero count adds nothing and consumes nothing.
                                if ((0xFF & info.getCount()) == 0) {
                                    break;
                                }

                                // Each item consumes four values (two points, both offset) and
                                // adds one command 4 with those four values. Example: count 3
                                // consumes twelve values. Command 4 also makes the next type-0
                                // line segment be skipped.
                                for (int i = (0xFF & info.getCount()); i-- > 0;) {
                                    long lPointX = this.xOffset == 0 ? this.vertexCoords[vertexCounter++]
                                            : this.evaluateFormula(
                                                    this.getGuides(),
                                                    (byte) 1,
                                                    this.vertexCoords[vertexCounter++],
                                                    0,
                                                    this.xOffset);
                                    long lPointY = this.yOffset == 0 ? this.vertexCoords[vertexCounter++]
                                            : this.evaluateFormula(
                                                    this.getGuides(),
                                                    (byte) 1,
                                                    this.vertexCoords[vertexCounter++],
                                                    0,
                                                    this.yOffset);
                                    long rPointX = this.xOffset == 0 ? this.vertexCoords[vertexCounter++]
                                            : this.evaluateFormula(
                                                    this.getGuides(),
                                                    (byte) 1,
                                                    this.vertexCoords[vertexCounter++],
                                                    0,
                                                    this.xOffset);
                                    long rPointY = this.yOffset == 0 ? this.vertexCoords[vertexCounter++]
                                            : this.evaluateFormula(
                                                    this.getGuides(),
                                                    (byte) 1,
                                                    this.vertexCoords[vertexCounter++],
                                                    0,
                                                    this.yOffset);

                                    sequence.addItem((byte) 4);
                                    coordinates.addItem(lPointX);
                                    coordinates.addItem(lPointY);
                                    coordinates.addItem(rPointX);
                                    coordinates.addItem(rPointY);
                                }

                                break;
                            }

                            case 5:
                            case 6:
                            case 4:
                            case 3:
                                {
                                    // two points: bounding box of a whole ellipse
                                    if ((0xFF & info.getCount()) == 2) {
                                        // The two points are read in order, first and second
                                        // corner of the box, each with the offsets applied.
                                        long ptBottomLeft = this.xOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                : this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        this.vertexCoords[vertexCounter++],
                                                        0,
                                                        this.xOffset);
                                        long ptBottomTop = this.yOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                : this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        this.vertexCoords[vertexCounter++],
                                                        0,
                                                        this.yOffset);
                                        long ptTopLeft = this.xOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                : this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        this.vertexCoords[vertexCounter++],
                                                        0,
                                                        this.xOffset);
                                        long ptTopTop = this.yOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                : this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        this.vertexCoords[vertexCounter++],
                                                        0,
                                                        this.yOffset);

                                        // The move goes to the second corner's x. Its y comes from
                                        // code 2 over both y values and 2.
                                        sequence.addItem((byte) 1);
                                        coordinates.addItem(ptTopLeft);
                                        coordinates.addItem(this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 2,
                                                ptBottomTop,
                                                ptTopTop,
                                                2));

                                        sequence.addItem((byte) 3);
                                        // Two box measures are built with code 1 from the pairs of
                                        // x and y values. Each is passed through code 0 with 1 and
                                        // 2 to give the two values after command 3.
                                        long centerX = this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 1,
                                                ptTopLeft,
                                                0,
                                                ptBottomLeft);
                                        long centerY = this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 1,
                                                ptTopTop,
                                                0,
                                                ptBottomTop);
                                        coordinates.addItem(this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 0,
                                                centerX,
                                                1,
                                                2));
                                        coordinates.addItem(this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 0,
                                                centerY,
                                                1,
                                                2));
                                        // full turn
                                        coordinates.addItem(0L);
                                        coordinates.addItem(21600000L);
                                    } else {
                                        // groups of four points: bounding box, arc start and arc end
                                        if ((0xFF & info.getCount()) % 4 != 0) {
                                            // A count that is neither 2 nor a multiple of 4 raises
                                            // this exception, naming the escape, before any vertex
                                            // is consumed.
                                            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(
                                                    "Invalid data autoshape segment" + info);
                                        }

                                        // Each group of four points consumes eight values: two box
                                        // corners, the arc start and the arc end, all offset.
                                        // Example: count 8 gives two arcs and consumes sixteen
                                        // values.
                                        for (int i = (0xFF & info.getCount()); i > 0; i -= 4) {
                                            long ptBottomLeft = this.xOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                    : this.evaluateFormula(
                                                            this.getGuides(),
                                                            (byte) 1,
                                                            this.vertexCoords[vertexCounter++],
                                                            0,
                                                            this.xOffset);
                                            long ptBottomTop = this.yOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                    : this.evaluateFormula(
                                                            this.getGuides(),
                                                            (byte) 1,
                                                            this.vertexCoords[vertexCounter++],
                                                            0,
                                                            this.yOffset);
                                            long ptTopLeft = this.xOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                    : this.evaluateFormula(
                                                            this.getGuides(),
                                                            (byte) 1,
                                                            this.vertexCoords[vertexCounter++],
                                                            0,
                                                            this.xOffset);
                                            long ptTopTop = this.yOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                    : this.evaluateFormula(
                                                            this.getGuides(),
                                                            (byte) 1,
                                                            this.vertexCoords[vertexCounter++],
                                                            0,
                                                            this.yOffset);
                                            long ptArcStart = this.xOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                    : this.evaluateFormula(
                                                            this.getGuides(),
                                                            (byte) 1,
                                                            this.vertexCoords[vertexCounter++],
                                                            0,
                                                            this.xOffset);
                                            long ptArcStop = this.yOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                    : this.evaluateFormula(
                                                            this.getGuides(),
                                                            (byte) 1,
                                                            this.vertexCoords[vertexCounter++],
                                                            0,
                                                            this.yOffset);
                                            long ptArcEndX = this.xOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                    : this.evaluateFormula(
                                                            this.getGuides(),
                                                            (byte) 1,
                                                            this.vertexCoords[vertexCounter++],
                                                            0,
                                                            this.xOffset);
                                            long ptArcEndY = this.yOffset == 0 ? this.vertexCoords[vertexCounter++]
                                                    : this.evaluateFormula(
                                                            this.getGuides(),
                                                            (byte) 1,
                                                            this.vertexCoords[vertexCounter++],
                                                            0,
                                                            this.yOffset);

                                            // The first arc of a new subpath moves to its start
                                            // point; later arcs draw a line to it.
                                            if (moveTo) {
                                                sequence.addItem((byte) 1);
                                                moveTo = false;
                                            } else {
                                                sequence.addItem((byte) 2);
                                            }

                                            coordinates.addItem(ptArcStart);
                                            coordinates.addItem(ptArcStop);

                                            // Command 3 is followed by four values: two box
                                            // measures, the start angle and the sweep.
                                            sequence.addItem((byte) 3);

                                            // These repeat the whole-ellipse computation, giving
                                            // the first two values after command 3.
                                            long lastH = this.evaluateFormula(this.getGuides(), (byte) 1, ptTopLeft, 0, ptBottomLeft);
                                            long lastV = this.evaluateFormula(this.getGuides(), (byte) 1, ptTopTop, 0, ptBottomTop);

                                            coordinates.addItem(this.evaluateFormula(
                                                    this.getGuides(),
                                                    (byte) 0,
                                                    lastH,
                                                    1,
                                                    2));
                                            coordinates.addItem(this.evaluateFormula(
                                                    this.getGuides(),
                                                    (byte) 0,
                                                    lastV,
                                                    1,
                                                    2));

                                            // angles of the start and end points around the ellipse center
                                            long midX = this.evaluateFormula(this.getGuides(), (byte) 2, ptBottomLeft, ptTopLeft, 2);
                                            long midY = this.evaluateFormula(this.getGuides(), (byte) 2, ptBottomTop, ptTopTop, 2);
                                            // Both arc points are taken relative to the box
                                            // midpoint, and code 5 turns each offset pair into the
                                            // value stored as an angle.
                                            long startDx = this.evaluateFormula(this.getGuides(), (byte) 1, ptArcStart, 0, midX);
                                            long startDy = this.evaluateFormula(this.getGuides(), (byte) 1, ptArcStop, 0, midY);
                                            long endDx = this.evaluateFormula(this.getGuides(), (byte) 1, ptArcEndX, 0, midX);
                                            long endDy = this.evaluateFormula(this.getGuides(), (byte) 1, ptArcEndY, 0, midY);
                                            long startAngle = this.evaluateFormula(this.getGuides(), (byte) 5, startDx, startDy, 0);
                                            long stopAngle = this.evaluateFormula(this.getGuides(), (byte) 5, endDx, endDy, 0);

                                            coordinates.addItem(startAngle);

                                            // The sweep starts as code 1 over the stop and start
                                            // angles.
                                            long angleDiff = this.evaluateFormula(this.getGuides(), (byte) 1, stopAngle, 0, startAngle);
                                            // sweep angle, wrapped by a full turn according to the arc direction
                                            if (angleDiff == 0) {
                                                // A zero difference is stored unchanged.
                                                coordinates.addItem(angleDiff);
                                            } else if (info.getSegments() != 5 && info.getSegments() != 6) {
                                                // For kinds 3 and 4, code 3 gets the difference and
                                                // puts the value formed with 21600000 as its second
                                                // operand.
                                                coordinates.addItem(this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 3,
                                                        angleDiff,
                                                        this.evaluateFormula(this.getGuides(), (byte) 1, angleDiff, 0, 21600000),
                                                        angleDiff));
                                            } else {
                                                // For kinds 5 and 6, the value formed with 21600000
                                                // goes into the third operand instead.
                                                coordinates.addItem(this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 3,
                                                        angleDiff,
                                                        angleDiff,
                                                        this.evaluateFormula(this.getGuides(), (byte) 1, angleDiff, 21600000, 0)));
                                            }
                                        }
                                    }
                                    break;
                                }

                            default:
                                {
                                    // Any other escape kind is read as a run of vector points; a
                                    // zero count does nothing.
                                    if ((0xFF & info.getCount()) == 0) {
                                        break;
                                    }

                                    // add the vector to the end of the current point
                                    if (moveTo) {
                                        // Without a current point, the first vertex becomes a move
                                        // and is consumed.
                                        sequence.addItem((byte) 1);
                                        addRange(coordinates, this.vertexCoords, vertexCounter, 2);
                                        vertexCounter += 2;
                                        moveTo = false;
                                    }

                                    // the current point is the last vertex read
                                    long xCoord = this.vertexCoords[vertexCounter - 2];
                                    // The current point is the last pair consumed. The pair at
                                    // vertexCounter is read without advancing, and the loop below
                                    // consumes it as its first point.
                                    long yCoord = this.vertexCoords[vertexCounter - 1];
                                    long hx2 = this.vertexCoords[vertexCounter];
                                    long hy2 = this.vertexCoords[vertexCounter + 1];

                                    // wx and wy give the next point relative to the current one.
                                    long wx = this.evaluateFormula(
                                            this.getGuides(),
                                            (byte) 1,
                                            hx2,
                                            0,
                                            xCoord);
                                    long wy = this.evaluateFormula(
                                            this.getGuides(),
                                            (byte) 1,
                                            hy2,
                                            0,
                                            yCoord);
                                    // ak comes from code 3 over a code 0 product of wx and wy.
                                    // Kind 7 swaps the 1 and -1 operands.
                                    long ak = this.evaluateFormula(
                                            this.getGuides(),
                                            (byte) 3,
                                            this.evaluateFormula(
                                                    this.getGuides(),
                                                    (byte) 0,
                                                    wx,
                                                    wy,
                                                    1),
                                            (info.getSegments() != 7 ? 1L : -1L),
                                            (info.getSegments() != 7 ? -1L : 1L));

                                    // Each point consumes two raw values (no offsets) and emits
                                    // one cubic curve (command 5) with six values. xCoord and
                                    // yCoord are never updated, so every curve in the run starts
                                    // from the same current point.
                                    int it2 = (0xFF & info.getCount());
                                    while (it2-- > 0) {
                                        long x = this.vertexCoords[vertexCounter++];
                                        long y = this.vertexCoords[vertexCounter++];

                                        long wx2 = this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 1,
                                                x,
                                                0,
                                                xCoord);
                                        long wy2 = this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 1,
                                                y,
                                                0,
                                                yCoord);

                                        // d picks between the two control-point variants. ddx and
                                        // ddy come from code 0 over each delta with 1 and 2.
                                        long d = this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 0,
                                                wx2,
                                                wy2,
                                                ak);

                                        long ddx = this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 0,
                                                wx2,
                                                1,
                                                2);
                                        long ddy = this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 0,
                                                wy2,
                                                1,
                                                2);

                                        sequence.addItem((byte) 5);

                                        // first control point
                                        coordinates.addItem(this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 3,
                                                d,
                                                xCoord,
                                                this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        xCoord,
                                                        ddx,
                                                        0)));
                                        coordinates.addItem(this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 3,
                                                d,
                                                this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        yCoord,
                                                        ddy,
                                                        0),
                                                yCoord));

                                        // second control point
                                        coordinates.addItem(this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 3,
                                                d,
                                                this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        x,
                                                        0,
                                                        ddx),
                                                x));
                                        coordinates.addItem(this.evaluateFormula(
                                                this.getGuides(),
                                                (byte) 3,
                                                d,
                                                y,
                                                this.evaluateFormula(
                                                        this.getGuides(),
                                                        (byte) 1,
                                                        y,
                                                        0,
                                                        ddy)));

                                        // The curve ends at the raw point.
                                        coordinates.addItem(x);
                                        coordinates.addItem(y);
                                    }

                                    break;
                                }
                            } // escape switch end
                            break;
                        }
                    } // segment type switch end
                } catch (RuntimeException ex) {
                    // A RuntimeException in one element, for example
                    // ArrayIndexOutOfBoundsException when a segment asks for more vertices than
                    // remain, is swallowed and the loop moves to the next element. Commands and
                    // values added before the failure stay in the lists.
                    MiscUtils.ignoreException(ex);
                }
            } // segment info parse end
        }

        // The subpath still open when the table runs out, or the lone first point in segment mode
        // 4, becomes the last range.
        if (lastPointInRange < coordinates.size()) {
            rangeList.addItem(new SequenceInfo(
                    MiscUtils.toByteArray(sequence),
                    coordinates,
                    0,
                    coordinates.size(),
                    pathScaleX,
                    pathScaleY,
                    (byte) breakSegment,
                    close,
                    firstMoveTo));
        }

        // The path list is stored even when empty, which is what the vertex-overrun case leaves.
        getShape().setPathList(rangeList.toArray(new SequenceInfo[0]));
    }

    private void addRange(List<Long> list, long[] array, int index, int count) {
        // Copies array[index] through array[index + count - 1] in order. There is no bounds check,
        // so an overrun throws.
        for (int i = index; i < index + count; i++) {
            list.addItem(array[i]);
        }
    }

    /**
     * Builds the point flags.
     */
    private void buildPointFlags() {
        // One flag per guide after the reserved block, so guide i maps to entry i + 11.
        setPointFlags(new byte[getGuides().size() + 11]); // first 11 entries are
                                                          // reserved, 7..10 are
                                                          // the shape bounds

        int newVal = -1;
        // Each pass starts scanning at the lowest unresolved index found in the previous pass.
        int itr = 0;
        // Starts nonzero only so the first pass runs; afterwards it counts the guides resolved in
        // a pass.
        int cnt = 10;

        // bit 16 marks a resolved entry, bits 1, 4, 2 and 8 a dependency on a bound
        for (int i = 0; i < 11; i++) {
            // Reserved entries count as resolved from the start.
            getPointFlags()[i] = 16;
        }
        getPointFlags()[7] |= 1;
        getPointFlags()[8] |= 4;
        getPointFlags()[9] |= 2;
        getPointFlags()[10] |= 8;

        // Passes repeat until one resolves nothing or leaves nothing unresolved. Example: G0
        // refers to G1, and G1 is literal. Pass one resolves G1 and records 11 as lowest
        // unresolved. Pass two resolves G0, finds nothing else and stops.
        while (cnt > 0 && itr < getPointFlags().length) {
            newVal = itr;
            itr = getPointFlags().length;
            cnt = 0;

            for (int i = MathHelper.max(newVal, 11); i < getPointFlags().length; i++) {
                if ((getPointFlags()[i] & 16) != 16) {
                    FormulaToken2 wrGuide = getGuides().get_Item(i - 11);

                    // Literal operands and adjust-value references report 16. Guide and bound
                    // references report the flag of the entry they point at.
                    byte h1 = flagOf(getPointFlags(), wrGuide.getValue1());
                    byte h2 = flagOf(getPointFlags(), wrGuide.getValue2());
                    byte h3 = flagOf(getPointFlags(), wrGuide.getValue3());

                    if ((h1 & 16) == 16
                            && (h2 & 16) == 16
                            && (h3 & 16) == 16) {
                        // Combining the operand flags carries bound-dependency bits from
                        // referenced guides into this guide.
                        getPointFlags()[i] = (byte) (h1 | h2 | h3);
                        cnt++;

                        // Each guide is normalized once, when it resolves. Its flags were already
                        // taken from the unnormalized references.
                        wrGuide.setValue1(this.normalizeValue(getGuides(), wrGuide.getValue1(), pathScaleX, pathScaleY));
                        wrGuide.setValue2(this.normalizeValue(getGuides(), wrGuide.getValue2(), pathScaleX, pathScaleY));
                        wrGuide.setValue3(this.normalizeValue(getGuides(), wrGuide.getValue3(), pathScaleX, pathScaleY));
                    } else if (i < itr) {
                        itr = i;
                    }
                }
            }
        }

        int max = 15; // any bound flag

        // The list is null when readSegments returned before storing one.
        SequenceInfo[] paths = getShape().getPathList();
        if (paths != null) {
            for (int rangeIndex = 0; rangeIndex < paths.length; rangeIndex++) {
                long[] coords = paths[rangeIndex].getCoords();

                // A range whose width or height value is itself a reference counts as depending on
                // the bounds without checking its points.
                boolean refsOutOffBoundingBox = paths[rangeIndex].getWidth() < -27273042329600L
                        || paths[rangeIndex].getHeight() < -27273042329600L;

                // does any point of the range depend on a bound?
                if (!refsOutOffBoundingBox) {
                    for (int pointIndex = 0; pointIndex < coords.length; pointIndex++) {
                        if (coords[pointIndex] < -27273042329600L) {
                            // Example: coordinate -27273042329615 gives -27273042329600 +
                            // 27273042329615 - 1 = 14, the flag of guide 3.
                            int pointRef = (int) (-27273042329600L - coords[pointIndex] - 1L);
                            // References beyond the flag table are ignored; any of the four bound
                            // bits marks the range.
                            if (pointRef < getPointFlags().length && (getPointFlags()[pointRef] & max) != 0) {
                                refsOutOffBoundingBox = true;
                                break;
                            }
                        }
                    }
                }

                // Ranges that depend on the bounds are remapped unless both path sizes are given
                // and the scales differ.
                if (refsOutOffBoundingBox && (pathWidth <= -1 || pathHeight <= -1 || pathScaleX == pathScaleY)) {
                    paths[rangeIndex].remapIndex(getGuides(), getPointFlags());
                }
            }
        }
    }

    /**
     * Reads the inscribed text rectangles.
     */
    private void readAdjustPoints() {
        // Nothing is done when the table is missing or empty; text rectangles and connection sites
        // then stay as they were.
        if (adjustData != null && (0xFFFF & adjustData.getElementCount()) != 0) {
            // Only 8- and 16-byte elements are accepted; any other size throws PptReadException
            // out of the constructor.
            if ((0xFFFF & adjustData.getElementSize()) != 8 && (0xFFFF & adjustData.getElementSize()) != 16) {
                throw new PptReadException("Wront element size in IMsoArray p_Inscape_complex property.");
            }
            // Both arrays get one slot per element, and each element fills one slot in each.
            getShape().setTextRects(new RangeInfo[adjustData.getElementCount()]);
            getShape().setConnectionSites(new RangeInfo[adjustData.getElementCount()]);
            CoordinateResolver resolver = new CoordinateResolver(pathScaleX, pathScaleY);
            // The formulas are copied into a list handed to the resolver. The list is written back
            // to the shape after each element, so whatever the resolver leaves in it becomes the
            // formulas.
            List<FormulaToken2> formulas = new List<FormulaToken2>(ArrayHelper.toList(getShape().getFormulas()));
            for (int i = 0; i < (0xFFFF & adjustData.getElementCount()); i++) {
                byte[] data = adjustData.getElementBytes(i);
                int left;
                int top;
                int right;
                int bottom;
                // 8-byte elements hold 16-bit values, 16-byte elements 32-bit values
                if ((0xFFFF & adjustData.getElementSize()) == 8) {
                    // These 16-bit values are signed, but even -32768 is far above -2147479552, so
                    // decodeCoord returns them as literals. Only the 32-bit form can carry guide
                    // references.
                    left = BinaryConverter.toInt16(data, 0);
                    top = BinaryConverter.toInt16(data, 2);
                    right = BinaryConverter.toInt16(data, 4);
                    bottom = BinaryConverter.toInt16(data, 6);
                } else {
                    left = BinaryConverter.toInt32(data, 0);
                    top = BinaryConverter.toInt32(data, 4);
                    right = BinaryConverter.toInt32(data, 8);
                    bottom = BinaryConverter.toInt32(data, 12);
                }
                // The first corner (left, top) fills the text rectangle slot.
                long startX = resolver.resolveX(formulas, decodeCoord(left), getPointFlags());
                long startY = resolver.resolveY(formulas, decodeCoord(top), getPointFlags());
                if (getShape().getTextRects() != null) {
                    getShape().getTextRects()[i] = new RangeInfo(startX, startY);
                }
                // The second corner (right, bottom) fills the connection site slot with the same
                // index.
                long endX = resolver.resolveX(formulas, decodeCoord(right), getPointFlags());
                long endY = resolver.resolveY(formulas, decodeCoord(bottom), getPointFlags());
                if (getShape().getConnectionSites() != null) {
                    getShape().getConnectionSites()[i] = new RangeInfo(endX, endY);
                }
                getShape().setFormulas(formulas.toArray(new FormulaToken2[0]));
            }
        }
    }

    /**
     * Reads the connection sites.
     */
    private void readConnections() {
        // Without a table the shape's paths are left as they were; an unsupported element size
        // instead stores an empty array.
        if (connectionData == null) {
            return;
        }

        if ((0xFFFF & connectionData.getElementSize()) != 4
                && (0xFFFF & connectionData.getElementSize()) != 8
                && (0xFFFF & connectionData.getElementSize()) != 0xFFF0) {
            getShape().setPaths(new PathInfo[0]);
            return;
        }

        // Sized from the raw element count, while the loops below use the count masked to 16 bits.
        RangeInfo[] points = new RangeInfo[connectionData.getElementCount()];
        if ((0xFFFF & connectionData.getElementSize()) != 4 && (0xFFFF & connectionData.getElementSize()) != 0xFFF0) {
            for (int r = 0; r < (0xFFFF & connectionData.getElementCount()); r++) {
                // 8-byte elements hold a signed 32-bit x in the low word and y in the high word,
                // each decoded so it can be a guide reference.
                long m = connectionData.readElement(r);
                points[r] = new RangeInfo(decodeCoord((int) (m & 0xFFFFFFFFL)), decodeCoord((int) (m >> 32)));
            }
        } else {
            for (int r = 0; r < (0xFFFF & connectionData.getElementCount()); r++) {
                // Unlike readVertices, the halves are narrowed to short, so they are signed.
                // Example: 0xFFFF0010 gives x = 16 and y = -1.
                long m = 0xFFFFFFFFL & connectionData.readElement(r);
                points[r] = new RangeInfo(decodeCoord((short) (int) (m & 0xFFFFFFFFL & 0xFFFFL)),
                        decodeCoord((short) (int) ((m & 0xFFFFFFFFL) >> 16)));
            }
        }

        getShape().setPaths(new PathInfo[points.length]);
        for (int i = 0; i < points.length; i++) {
            // Each point becomes a PathInfo whose third value is zero.
            getShape().getPaths()[i] = new PathInfo(points[i].getStart(), points[i].getEnd(), 0L);
        }
    }

    private byte flagOf(byte[] array, long p) {
        // Adjust-value references count as resolved.
        if (p > 27273042316900L) {
            return 16;
        }
        if (p < -27273042329600L) {
            // A reference returns the flag of its entry. Example: -27273042329608 reads entry 7,
            // which is 17 after buildPointFlags.
            return array[(int) (-27273042329600L - p - 1L)];
        }
        // Ordinary literal values count as resolved.
        return 16;
    }

    /**
     * Reorders the formulas so that each one follows the formulas it depends on
     * and remaps all references in the shape to the new indexes.
     */
    private void remapFormulas() {
        // This local table shadows the field, so the flags from buildPointFlags stay untouched
        // while the formulas are reordered.
        byte[] pointFlags = new byte[getShape().getFormulas().length + 11]; // first
                                                                            // 11
                                                                            // entries
                                                                            // are
                                                                            // reserved
        int[] indexMap = new int[getShape().getFormulas().length + 11];

        int newVal = -1;
        int itr = 0;
        int cnt = 10;
        // Counts the passes; a single pass means the order needs no change.
        int initItr = 0;
        // Next free position in newGuides, which is also the new index minus 11.
        int addedFlags = 0;

        // reserved entries keep their indexes
        for (int i = 0; i < 11; i++) {
            pointFlags[i] = 16;
            indexMap[i] = i;
        }

        FormulaToken2[] newGuides = new FormulaToken2[getShape().getFormulas().length];
        // The same pass loop as buildPointFlags, except that each formula is placed in newGuides
        // when it resolves.
        while (cnt > 0 && itr < pointFlags.length) {
            initItr++;
            newVal = itr;
            itr = pointFlags.length;
            cnt = 0;
            for (int i = MathHelper.max(newVal, 11); i < pointFlags.length; i++) {
                if ((pointFlags[i] & 16) != 16) {
                    FormulaToken2 wrGuide = getShape().getFormulas()[i - 11];

                    byte h1 = flagOf(pointFlags, wrGuide.getValue1());
                    byte h2 = flagOf(pointFlags, wrGuide.getValue2());
                    byte h3 = flagOf(pointFlags, wrGuide.getValue3());

                    if ((h1 & 16) == 16
                            && (h2 & 16) == 16
                            && (h3 & 16) == 16) {
                        pointFlags[i] = (byte) (h1 | h2 | h3);
                        // Example: with G0 referring to G1, pass one places G1 first, so
                        // indexMap[12] = 11. Pass two places G0, so indexMap[11] = 12.
                        indexMap[i] = 11 + addedFlags;
                        newGuides[addedFlags++] = wrGuide;
                        cnt++;
                    } else if (i < itr) {
                        itr = i;
                    }
                }
            }
        }

        // unresolved formulas go to the end
        if (addedFlags < newGuides.length) {
            // Formulas that never resolved keep their original relative order after the resolved
            // ones.
            for (int i = 11; i < pointFlags.length; i++) {
                if ((pointFlags[i] & 16) != 16) {
                    FormulaToken2 wrGuide = getShape().getFormulas()[i - 11];
                    indexMap[i] = 11 + addedFlags;
                    newGuides[addedFlags++] = wrGuide;
                }
            }
        }

        // One pass happens only when nothing resolved or everything resolved in ascending order.
        // In both cases newGuides equals the original order and indexMap is the identity, so
        // nothing needs rewriting.
        if (initItr == 1) {
            return; // order is already correct
        }
        getShape().setFormulas(newGuides);

        // remap formula references
        for (int i = 0; i < getShape().getFormulas().length; i++) {
            FormulaToken2 frm = getShape().getFormulas()[i];
            // In the example, G0's reference -27273042329613 (entry 12) becomes -27273042329601 -
            // 11 = -27273042329612 (entry 11), where G1 now sits.
            frm.setValue1(remapIndex(indexMap, frm.getValue1()));
            frm.setValue2(remapIndex(indexMap, frm.getValue2()));
            frm.setValue3(remapIndex(indexMap, frm.getValue3()));
        }
        // remap shape location references in pathes
        for (int i = 0; i < getShape().getPathList().length; i++) {
            // Here the path list must exist, since it is read without a null check.
            long[] coords = getShape().getPathList()[i].getCoords();
            for (int pointIndex = 0; pointIndex < coords.length; pointIndex++) {
                coords[pointIndex] = remapIndex(indexMap, coords[pointIndex]);
            }
        }
        // and in other fields
        if (getShape().getTextRects() != null) {
            // Both corners of every text rectangle are renumbered.
            for (int i = 0; i < getShape().getTextRects().length; i++) {
                getShape().getTextRects()[i].setStart(remapIndex(indexMap, getShape().getTextRects()[i].getStart()));
                getShape().getTextRects()[i].setEnd(remapIndex(indexMap, getShape().getTextRects()[i].getEnd()));
            }
        }
        if (getShape().getConnectionSites() != null) {
            for (int i = 0; i < getShape().getConnectionSites().length; i++) {
                getShape().getConnectionSites()[i].setStart(remapIndex(indexMap,
                        getShape().getConnectionSites()[i].getStart()));
                getShape().getConnectionSites()[i].setEnd(remapIndex(indexMap,
                        getShape().getConnectionSites()[i].getEnd()));
            }
        }

        // The start, end and delay of each path are renumbered.
        if (getShape().getPaths() != null) {
            for (int i = 0; i < getShape().getPaths().length; i++) {
                getShape().getPaths()[i].getRange().setStart(remapIndex(indexMap,
                        getShape().getPaths()[i].getRange().getStart()));
                getShape().getPaths()[i].getRange().setEnd(remapIndex(indexMap,
                        getShape().getPaths()[i].getRange().getEnd()));
                getShape().getPaths()[i].setDelay(remapIndex(indexMap, getShape().getPaths()[i].getDelay()));
            }
        }

        // Every adjust value's position corners and its six values are renumbered.
        if (getShape().getAdjustValues() != null) {
            for (int i = 0; i < getShape().getAdjustValues().length; i++) {
                getShape().getAdjustValues()[i].position.setStart(remapIndex(indexMap,
                        getShape().getAdjustValues()[i].position.getStart()));
                getShape().getAdjustValues()[i].position.setEnd(remapIndex(indexMap,
                        getShape().getAdjustValues()[i].position.getEnd()));
                getShape().getAdjustValues()[i].valueA = remapIndex(indexMap, getShape().getAdjustValues()[i].valueA);
                getShape().getAdjustValues()[i].valueB = remapIndex(indexMap, getShape().getAdjustValues()[i].valueB);
                getShape().getAdjustValues()[i].valueC = remapIndex(indexMap, getShape().getAdjustValues()[i].valueC);
                getShape().getAdjustValues()[i].valueD = remapIndex(indexMap, getShape().getAdjustValues()[i].valueD);
                getShape().getAdjustValues()[i].valueE = remapIndex(indexMap, getShape().getAdjustValues()[i].valueE);
                getShape().getAdjustValues()[i].valueF = remapIndex(indexMap, getShape().getAdjustValues()[i].valueF);
            }
        }
    }

    private long remapIndex(int[] indexMap, long index) {
        // -27273042329601 - index is the flag index that flagOf uses. The result re-encodes the
        // mapped entry the same way, so literals and adjust-value references pass through
        // unchanged.
        if (index < -27273042329600L) {
            return (-27273042329601L - indexMap[(int) (-27273042329601L - index)]);
        }

        return index;
    }

    /**
     * Adds the segment points.
     * 
     * @param segmentType
     *            Type of the segment.
     * @param pathSegments
     *            The path segments.
     * @param coordinates
     *            The coordinates.
     * @param vertex
     *            The vertex.
     * @param segmentCount
     *            The segment count.
     * @param vertexCounter
     *            The current counter.
     * @param elementSize
     *            Size of the element.
     * @param closePath
     *            if set to <c>true</c> [close path].
     */
    private void addSegmentPoints(byte segmentType, List<Byte> pathSegments, List<Long> coordinates, long[] vertex,
            int segmentCount, int vertexCounter, int elementSize, boolean closePath) {
        // One command byte is added per segment, and each segment covers elementSize values
        // starting at vertexCounter + elementSize * i.
        for (int i = 0; i < segmentCount; i++) {
            pathSegments.addItem(segmentType);

            // Offsets are written back into the vertex array in place, so later reads of these
            // points see the shifted values. Each pair is processed as x then y, even when only
            // one offset is nonzero.
            if (this.xOffset != 0 || this.yOffset != 0) {
                for (int j = 0; j < elementSize; j = j + 2) {
                    vertex[vertexCounter + (elementSize * i) + j] = this.evaluateFormula(
                            this.getGuides(),
                            (byte) 1,
                            vertex[vertexCounter + (elementSize * i) + j],
                            0,
                            this.xOffset);
                    vertex[vertexCounter + (elementSize * i) + 1 + j] = this.evaluateFormula(
                            this.getGuides(),
                            (byte) 1,
                            vertex[vertexCounter + (elementSize * i) + 1 + j],
                            0,
                            this.yOffset);
                }
            }
        }

        // All segments' values are appended in one run. vertexCounter itself is not changed;
        // callers advance it.
        addRange(coordinates, vertex, vertexCounter, segmentCount * elementSize);

        // A single close command follows the whole run, not each segment.
        if (closePath) {
            pathSegments.addItem((byte) 0);
        }
    }

    /**
     * Replaces references to the shape bounds and scales adjust value references.
     * 
     * @param guides
     *            All guides.
     * @param value
     *            The value.
     * @param adjustValue
     *            The value used for the right bound.
     * @param inscapeValue
     *            The value used for the bottom bound.
     * @return The result.
     */
    private long normalizeValue(List<FormulaToken2> guides, long value, long adjustValue, long inscapeValue) {
        // These four constants are the encodings of entries 7 to 10. For example, -27273042329600
        // - 7 - 1 = -27273042329608 is entry 7, the bound that decodeCoordTracked produces for
        // code 320.
        final long leftRef = -27273042329608L;
        final long topRef = -27273042329609L;
        final long rightRef = -27273042329610L;
        final long bottomRef = -27273042329611L;

        if (value >= bottomRef && value <= leftRef) {
            // Entries 7 and 8 become 0, entry 9 becomes the horizontal scale and entry 10 the
            // vertical scale passed by the caller. Other values pass through unchanged.
            if (value != leftRef && value != topRef) {
                if (value == rightRef) {
                    value = adjustValue;
                } else if (value == bottomRef) {
                    value = inscapeValue;
                }
            } else {
                value = 0;
            }
        }

        // Adjust-value references are rewritten through code 0 with 21600 and 100000; literals and
        // guide references are returned as they are.
        if (value > 27273042316900L) {
            value = this.evaluateFormula(guides, (byte) 0, value, 21600L, 100000L);
        }

        return value;
    }

    private long evaluateFormula(List<FormulaToken2> guides, byte code, long value1, long value2, long value3) {
        // Every computation in this class goes through ExternalData.combineFormula with the guide
        // list, the code byte and three operands.
        return ExternalData.combineFormula(guides, code, value1, value2, value3);
    }

    /**
     * Decodes the coordinate.
     * 
     * @param code
     *            The code.
     * @return The coordinate or the encoded guide reference.
     */
    private long decodeCoord(int code) {
        // Codes from 0x80000000 to 0x80000FFF are guide references. Example: 0x80000003 becomes
        // -27273042329600 - (3 + 11) - 1 = -27273042329615, which flagOf reads as entry 14, guide
        // 3.
        if (code < -2147479552) {
            return (-27273042329600L - ((code & 0x7fffffffL) + 11) - 1);
        }

        // Everything else, negative values included, is a plain coordinate.
        return code;
    }

    /**
     * Decodes a guide operand and tracks the highest adjust value index that is
     * referenced.
     * 
     * @param code
     *            The code.
     * @param lowestInvalidValue
     *            Holds the highest adjust value index found so far.
     * @return The decoded operand.
     */
    private long decodeCoordTracked(int code, int[] lowestInvalidValue) {
        // Codes 1024 to 1151 refer to guides 0 to 127. Example: 1026 becomes -27273042329614,
        // entry 13.
        if (code >= 1024 && code <= 1151) {
            return (-27273042329600L - (code - 1024 + 11) - 1);
        } else if (code >= 327 && code <= 334) {
            int segment = code - 327;
            if (segment > lowestInvalidValue[0]) {
                lowestInvalidValue[0] = segment;
            }
            return (27273042316900L + 1 + segment);
        } else if (code >= 320 && code <= 323) {
            // Codes 320 to 323 refer to entries 7 to 10, the left, top, right and bottom bounds
            // that normalizeValue replaces. Example: 322 becomes -27273042329610.
            return (-27273042329600L - (code - 320 + 7) - 1);
        }

        // Any other code, such as 500, is a literal operand.
        return code;
    }
}
