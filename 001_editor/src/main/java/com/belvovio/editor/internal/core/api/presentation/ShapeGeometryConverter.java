/*
 * Converts shape geometry between in-memory shapes and the option records held in a shape's effect
 * record. On read, readBlackWhiteMode copies option 0x304 into the shape, and readAdjustValues
 * turns the shape's adjustment numbers into named adjust values on its geometry. On export,
 * exportGeometry writes a custom path as a point table and a command table when mapShapeType
 * returns 0 for the shape type. It then adds the computed path options, drops a flags record that
 * has no flag set, and writes the black and white mode. exportShapeType writes a mapped or preset
 * type number into the shape record. mapShapeType is the lookup both export methods share,
 * returning 0 for any type it does not list.
 */
package com.belvovio.editor.internal.core.api.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.ppt.records.ElementTableRecord;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.EscherShapeRecord;
import com.belvovio.editor.internal.ppt.records.FlagsRecord3;
import com.belvovio.editor.internal.ppt.records.IntPair;
import com.belvovio.editor.internal.core.api.presentation.internal.escher.PathCommand;
import com.belvovio.editor.internal.ppt.records.PathEscapeInfo;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Reads and writes shape geometry and shape type records.
/// </summary>
class ShapeGeometryConverter extends ShapeConverter {
    /// <summary>
    /// Reads the black and white mode of a shape.
    /// </summary>
    /// <param name="reader">The reader.</param>
    static void readBlackWhiteMode(ShapeRecordReader reader) {
        // The shape is prepared before the handler's shape object is read, so the cast below sees
        // the object that prepareShape leaves in place.
        prepareShape(reader);
        // The result is null when the handler's object is not a GeometryShape, but it is only
        // dereferenced once a 0x304 option has been found.
        GeometryShape shape = (GeometryShape) ((reader.getHandler().getShapeObject() instanceof GeometryShape) ? reader.getHandler().getShapeObject() : null);
        PictureEffectRecord effect = reader.getShapeContainer().getEffectRecord();
        if (effect != null) {
            // findChildById is called twice, once for the type test and once for the value; a
            // child with that id that is not a ShapeOption is treated the same as no child.
            ShapeOption option = (ShapeOption) ((effect.getEffectList().findChildById(0x304) instanceof ShapeOption) ? effect.getEffectList().findChildById(0x304)
                    : null);
            if (option != null) {
                // The option value is narrowed to a byte, so only its low 8 bits are kept;
                // exportGeometry writes this same option back unless the mode is -1.
                shape.setBlackWhiteMode((byte) option.getValue());
            }

        }
    }

    /**
     * Copies the autoshape's adjustments into the geometry's adjust value array, one entry per
     * adjustment, leaving the array untouched when the autoshape has none.
     */
    static void readAdjustValues(ShapeGeometry5 geometry, AutoShapeImp autoshape, EscherContainer shapeContainer) {
        new ShapeGeometryBuilder(geometry, autoshape, shapeContainer.getDgChild());
        if (autoshape.getAdjustments() != null) {
            for (int i = 0; i < autoshape.getAdjustments().length; i++) {
                // Each entry is named "adj" followed by its index and holds the adjustment scaled
                // by 1000/216, converted by TypeHelper.toLong with mode 0xE; for example index 2
                // with value 21.6 gives the name adj2 and 21.6 * 1000 / 216.0 = 100. The loop
                // indexes getAdjustValues() with the adjustment's index, so that array must be at
                // least as long as the adjustments array.
                geometry.getAdjustValues()[i] = new LabelInfo(StringHelper.concat(new String[]{"adj", Int32.toStringValue(i)}), TypeHelper.toLong(autoshape.getAdjustments()[i] * 1000 / 216.0, 0xE));
            }

        }
    }

    /**
     * Writes the geometry options of one shape into the parent's effect list; shapes that are not
     * GeometryShape are skipped entirely.
     */
    static void exportGeometry(AuthorNameField parent) {
        GeometryShape geometryShape = (GeometryShape) ((parent.getShape() instanceof GeometryShape) ? parent.getShape() : null);
        if (geometryShape == null)
            return;

        PictureEffectRecord props = parent.getEffectRecord();
        // The flags record is looked up first and created when absent, so flags is never null when
        // its value is tested near the end of this method.
        FlagsRecord3 flags = (FlagsRecord3) props.getEffectList().findChildById(0x17F);

        if (flags == null)
            props.getEffectList().addChild(flags = new FlagsRecord3());

        // Only shape types that mapShapeType does not list (result 0) get their path written out
        // point by point; listed types, including -1, skip straight to the computed path options
        // below.
        if (mapShapeType(geometryShape.getShapeType()) == 0) {
            // Five fixed options are written before the path; 0x142 and 0x143 get 21600 here and
            // are written again after the path with the measured extents.
            ShapeOption so1 = new ShapeOption(0x140, 0L);
            props.getEffectList().addOption(so1);
            ShapeOption so2 = new ShapeOption(0x141, 0L);
            props.getEffectList().addOption(so2);
            ShapeOption so3 = new ShapeOption(0x142, 21600L);
            props.getEffectList().addOption(so3);
            ShapeOption so4 = new ShapeOption(0x143, 21600L);
            props.getEffectList().addOption(so4);
            ShapeOption so5 = new ShapeOption(0x144, 4L);
            props.getEffectList().addOption(so5);
            // Out parameters filled by fillPathData.
            byte[] commandTypes = null;
            double[] pointValues = null;
            // Single-element arrays act as out parameters: fillPathData stores its arrays in slot
            // 0, and they are read back into the locals right after the call.
            byte[][] commandTypesOut = {commandTypes};
            double[][] pointValuesOut = {pointValues};
            // The frame size is multiplied by 21600 before being passed, so the filled values are
            // in the same scaled units as the 21600 defaults above.
            geometryShape.getGeometry().fillPathData(geometryShape.getFrame().getWidth() * 21600.0F, geometryShape.getFrame().getHeight() * 21600.0F, commandTypesOut, pointValuesOut);
            commandTypes = commandTypesOut[0];
            pointValues = pointValuesOut[0];
            ExternalData data = geometryShape.getGeometry().getPathData();
            // When the path data is in a non-zero mode, its parent supplies the path list, while
            // the mode test near the end still reads the geometry's own path data.
            if (data.getMode() != 0)
                data = data.getParent();
            // A null path list leaves the point and command lists empty, so neither table is
            // written and only the extents from the mode branch are emitted.
            SequenceInfo[] list = data.getPathList();
            // maxX and maxY grow with both each path entry's size and every end point written; w
            // and h grow only with the path entries' sizes.
            int maxX = 0, maxY = 0, w = 0, h = 0;
            List<IntPair> points = new List<IntPair>();
            List<PathCommand> commands = new List<PathCommand>();
            if (list != null) {
                // currPoint carries the last end point across verbs and across path entries; the
                // arc case needs it to place the ellipse so the arc starts there.
                IntPair currPoint = new IntPair(0, 0);
                for (int li = 0; li < list.length; li++) {

                    SequenceInfo info = list[li];
                    // Width and height are truncated to int when they raise the maximum.
                    if (info.getWidth() > maxX)
                        maxX = (int) info.getWidth();
                    if (info.getHeight() > maxY)
                        maxY = (int) info.getHeight();

                    long[] coords = info.getCoords();
                    // was11 and was12 make each of the two escape commands appear at most once per
                    // path entry, and they are reset for every entry.
                    boolean was11 = false;
                    boolean was12 = false;
                    // offset walks coords in step with the verbs: cases 1 and 2 consume two
                    // values, cases 3 and 4 consume four, case 5 consumes six, and verb 0 and
                    // unknown verbs consume none.
                    int offset = 0;

                    for (int ui8 = 0; ui8 < info.getVerbs().length; ui8++) {
                        byte cmd = info.getVerbs()[ui8];
                        // The escape is emitted just before the first verb other than 0 or 1, and
                        // only when the entry's fill rule is 0.
                        if (!was11 && info.getFillRule() == 0 && !(cmd == 1 || cmd == 0)) {
                            commands.addItem(new PathEscapeInfo(5, 0xA, (byte) 0));
                            was11 = true;
                        }
                        // Likewise emitted once, before the first verb other than 0 or 1, when the
                        // entry is not stroked; when both hold, the 0xA escape comes before the
                        // 0xB escape.
                        if (!was12 && info.getStroke() == false && !(cmd == 1 || cmd == 0)) {
                            commands.addItem(new PathEscapeInfo(5, 0xB, (byte) 0));
                            was12 = true;
                        }
                        // Each coordinate is evaluated through data.evaluate against the filled
                        // command types and point values, then converted to int with
                        // TypeHelper.toInt mode 0xD.
                        switch (cmd) {
                            // Verb 0 adds a command with no point and leaves currPoint unchanged.
                            case 0: {
                                commands.addItem(new PathCommand(3, (byte) 1));
                                break;
                            }

                            // Verb 1 adds one point under a command whose second argument is 0,
                            // unlike the other point-carrying cases, which use 1.
                            case 1: {
                                int x = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset]), 0xD);
                                int y = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset + 1]), 0xD);
                                offset += 2;
                                commands.addItem(new PathCommand(2, (byte) 0));
                                currPoint = new IntPair(x, y);
                                points.addItem(currPoint);
                                if (currPoint.getFirst() > maxX)
                                    maxX = currPoint.getFirst();

                                if (currPoint.getSecond() > maxY)
                                    maxY = currPoint.getSecond();
                                break;
                            }

                            // Verb 2 adds one point under command 0 and makes it the current
                            // point.
                            case 2: {
                                int x = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset]), 0xD);
                                int y = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset + 1]), 0xD);
                                offset += 2;
                                commands.addItem(new PathCommand(0, (byte) 1));
                                currPoint = new IntPair(x, y);
                                points.addItem(currPoint);
                                if (currPoint.getFirst() > maxX)
                                    maxX = currPoint.getFirst();

                                if (currPoint.getSecond() > maxY)
                                    maxY = currPoint.getSecond();
                                break;
                            }

                            // Verb 3 draws an elliptical arc: the first two values are used as the
                            // x and y radii, and the last two, divided by 60000, are used as start
                            // and sweep angles in degrees.
                            case 3: {
                                float a = data.evaluate(pointValues, commandTypes, coords[offset]);
                                float b = data.evaluate(pointValues, commandTypes, coords[offset + 1]);
                                // For example a raw value of 5400000 gives 5400000 / 60000 = 90
                                // degrees.
                                float startRotation = data.evaluate(pointValues, commandTypes, coords[offset + 2]) / 60000.0F;
                                float sweepAngle = data.evaluate(pointValues, commandTypes, coords[offset + 3]) / 60000.0F;
                                float endRotation = startRotation + sweepAngle;
                                offset += 4;
                                // Zero radii are replaced by 0.00001 because both are divisors in
                                // the radius formula below.
                                if (a == 0.0f)
                                    a = 0.00001f;
                                if (b == 0.0f)
                                    b = 0.00001f;
                                double cosStart = MathHelper.cos(startRotation * Math.PI / 180.0);
                                double sinStart = MathHelper.sin(startRotation * Math.PI / 180.0);
                                // Radius of the ellipse at the start angle.
                                double R = MathHelper.sqrt(1 / ((((((cosStart * cosStart)) / a) / a) + ((((sinStart * sinStart)) / b) / b))));
                                // x0 and y0 are the top-left corner of the ellipse's bounding box,
                                // placed so the point at the start angle lands on currPoint. For
                                // example, with a = b = 100 and a start angle of 0, cos is 1 and R
                                // is 100, so x0 = currentX - 200 and y0 = currentY - 100, giving a
                                // centre at (currentX - 100, currentY) and a start point at
                                // currentX.
                                float x0 = (float) (currPoint.getFirst() - (cosStart * R) - a);
                                float y0 = (float) (currPoint.getSecond() - (sinStart * R) - b);
                                // A zero sweep adds no command or point and leaves currPoint where
                                // it was.
                                if (sweepAngle == 0.0f) {
                                    break;
                                }

                                // GraphicsPath2.addArc turns the arc into points starting with the
                                // arc's start point, followed by three points per curve segment.
                                GraphicsPath2 gp = new GraphicsPath2();
                                gp.addArc(x0, y0, a * 2, b * 2, startRotation, sweepAngle);
                                PointF2[] res = gp.getPoints();
                                // The first point is skipped because it equals the current point;
                                // for example 7 points give (7 - 1) / 3 = 2 segments, each written
                                // as one command 1 with two control points and an end point.
                                int added = (res.length - 1) / 3;
                                for (int i = 0; i < added * 3; i += 3) {
                                    commands.addItem(new PathCommand(1, (byte) 1));
                                    // Coordinates are rounded before conversion with
                                    // TypeHelper.toInt mode 0xE, unlike the other cases, which
                                    // convert evaluated values with mode 0xD.
                                    points.addItem(new IntPair(TypeHelper.toInt(MathHelper.roundValue(res[i + 1].getX()), 0xE), TypeHelper.toInt(MathHelper.roundValue(res[i + 1].getY()), 0xE)));
                                    points.addItem(new IntPair(TypeHelper.toInt(MathHelper.roundValue(res[i + 2].getX()), 0xE), TypeHelper.toInt(MathHelper.roundValue(res[i + 2].getY()), 0xE)));
                                    currPoint = new IntPair(TypeHelper.toInt(MathHelper.roundValue(res[i + 3].getX()), 0xE), TypeHelper.toInt(MathHelper.roundValue(res[i + 3].getY()), 0xE));
                                    points.addItem(currPoint);
                                }

                                // Only the final end point of the arc updates the maxima; control
                                // points and intermediate end points do not.
                                if (currPoint.getFirst() > maxX)
                                    maxX = currPoint.getFirst();

                                if (currPoint.getSecond() > maxY)
                                    maxY = currPoint.getSecond();
                                break;
                            }

                            // Verb 4 produces two commands: the 0x9 escape carrying the first
                            // point, then command 0 carrying the second, which becomes the current
                            // point.
                            case 4: {
                                int x = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset]), 0xD);
                                int y = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset + 1]), 0xD);
                                int x2i = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset + 2]), 0xD);
                                int y2i = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset + 3]), 0xD);
                                offset += 4;
                                commands.addItem(new PathEscapeInfo(5, 0x9, (byte) 1));
                                points.addItem(new IntPair(x, y));
                                commands.addItem(new PathCommand(0, (byte) 1));
                                currPoint = new IntPair(x2i, y2i);
                                points.addItem(currPoint);
                                if (currPoint.getFirst() > maxX)
                                    maxX = currPoint.getFirst();

                                if (currPoint.getSecond() > maxY)
                                    maxY = currPoint.getSecond();
                                break;
                            }

                            // Verb 5 adds three points under one command 1, the same command each
                            // arc segment uses, with the third point becoming current.
                            case 5: {
                                int x = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset]), 0xD);
                                int y = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset + 1]), 0xD);
                                int x2i = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset + 2]), 0xD);
                                int y2i = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset + 3]), 0xD);
                                int x3i = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset + 4]), 0xD);
                                int y3i = TypeHelper.toInt(data.evaluate(pointValues, commandTypes, coords[offset + 5]), 0xD);
                                offset += 6;
                                commands.addItem(new PathCommand(1, (byte) 1));
                                points.addItem(new IntPair(x, y));
                                points.addItem(new IntPair(x2i, y2i));
                                currPoint = new IntPair(x3i, y3i);
                                points.addItem(currPoint);
                                if (currPoint.getFirst() > maxX)
                                    maxX = currPoint.getFirst();

                                if (currPoint.getSecond() > maxY)
                                    maxY = currPoint.getSecond();
                                break;
                            }

                            default:
                                break;
                        }
                    }

                    // Every path entry ends with command 4, even one that has no verbs.
                    commands.addItem(new PathCommand(4, (byte) 0));
                    if (info.getWidth() > w)
                        w = (int) info.getWidth();
                    if (info.getHeight() > h)
                        h = (int) info.getHeight();
                }
            }

            // The original path data's mode decides which extents are written: in a non-zero mode
            // the largest entry sizes w and h, otherwise the largest coordinates seen.
            if (geometryShape.getGeometry().getPathData().getMode() != 0) {
                // When no entry has a positive width, the shape width scaled by 21600 is written
                // instead; for example a width of 2.0 gives 43200. The masks keep the int's bit
                // pattern as an unsigned value.
                if (w > 0)
                    props.getEffectList().addOption(new ShapeOption(0x142, false, w & 0xFFFFFFFFL));
                else
                    props.getEffectList().addOption(new ShapeOption(0x142, false, TypeHelper.toUnsignedLong(geometryShape.getWidth() * 21600.0F, 0xD)));

                if (h > 0)
                    props.getEffectList().addOption(new ShapeOption(0x143, false, h & 0xFFFFFFFFL));
                else
                    props.getEffectList().addOption(new ShapeOption(0x143, false, TypeHelper.toUnsignedLong(geometryShape.getHeight() * 21600.0F, 0xD)));
            } else {
                // A zero maximum writes no option, leaving only the 21600 default written earlier.
                if (maxX != 0)
                    props.getEffectList().addOption(new ShapeOption(0x142, false, maxX & 0xFFFFFFFFL));
                if (maxY != 0) {
                    // For shape type 0x59 the height extent is doubled before being written, for
                    // example 300 becomes 600.
                    if (geometryShape.getShapeType() == 0x59)
                        maxY = maxY * 2;
                    props.getEffectList().addOption(new ShapeOption(0x143, false, maxY & 0xFFFFFFFFL));
                }

            }

            // Points are written as 8-byte elements, each packed by IntPair.toLong; the element
            // count is masked to 16 bits, so it is taken modulo 65536.
            if (points.size() > 0) {
                ElementTableRecord table = new ElementTableRecord(0x145, points.size() & 0xFFFF, 8);
                props.getEffectList().addOption(table);
                for (int ti = 0; ti < points.size(); ti++) {
                    table.writeElement(ti, points.get_Item(ti).toLong());
                }

            }

            if (commands.size() > 0) {
                // The command table must end with command 4, so one is appended when the last
                // collected command differs.
                if (commands.get_Item(commands.size() - 1).getCommand() != 4)
                    commands.addItem(new PathCommand(4, (byte) 0));
                ElementTableRecord table2 = new ElementTableRecord(0x146, commands.size() & 0xFFFF, 2);
                props.getEffectList().addOption(table2);
                for (int ti = 0; ti < commands.size(); ti++) {
                    // Each command value is converted to 2-byte element data by
                    // TypeHelper.toLongChecked before being written.
                    table2.writeElement(ti, TypeHelper.toLongChecked(commands.get_Item(ti).getValue(), 8));
                }

            }

        }
        // The copied size supplies the x and y extents, passed as floats to computePath.
        PointD2 size = geometryShape.getSizeInfo().Copy();
        int[] values = SchemeColors.computePath(geometryShape.getGeometry().getPathPoints(), geometryShape.getGeometry().getPathMode(), (float) size.X, (float) size.Y);
        for (int i22 = 0; i22 < values.length; i22++) {

            // Computed values go to consecutive option ids starting at 0x147, so three values fill
            // 0x147, 0x148 and 0x149; this runs for every geometry shape, not just those whose
            // path was written above.
            ShapeOption option2 = new ShapeOption(0x147 + i22, values[i22] & 0xFFFFFFFFL);
            props.getEffectList().addOption(option2);
        }

        // Drop the flags record when no flag is set.
        long shapProps = flags.getValue() & 0xFFFFFFFFL;
        // The value is read as unsigned, so only an all-zero value removes the record; any flag
        // set keeps it.
        if (shapProps == 0) {
            props.getEffectList().removeChildById(0x17F);
        }

        byte black = geometryShape.getBlackWhiteMode();
        // A mode of -1 is left unwritten, which mirrors readBlackWhiteMode, where a missing 0x304
        // option leaves the shape's mode untouched.
        if (black != -1) {
            ShapeOption so = new ShapeOption(0x304, (black) & 0xFFFFFFFFL);
            props.getEffectList().addOption(so);
        }

    }

    /**
     * Sets the shape record's header version and flag 12 from the kind of shape being exported.
     */
    static void exportShapeType(AuthorNameField parent) {
        Shape source = parent.getShape();
        EscherShapeRecord shapeRecord = parent.getShapeRecord();
        // Picture frames, OLE frames, SmartArt and ink all share header version 0x4B with flag 12
        // set, whatever their geometry.
        if ((((source instanceof PictureFrame) != false || (source instanceof OleObjectFrame) != false) || (source instanceof SmartArt) != false) || (source instanceof Ink) != false) {
            shapeRecord.setHeaderVersion(0x4B);
            shapeRecord.setFlag12(true);
        } else {
            GeometryShape geometryShape = (GeometryShape) ((source instanceof GeometryShape) ? source : null);
            // Other shapes that are not GeometryShape leave the record unchanged.
            if (geometryShape == null)
                return;
            // A type of -1 with a preset geometry takes the preset's id and custom flag; a type of
            // -1 without one falls through to mapShapeType, which gives 1 with flag 12 cleared.
            if ((geometryShape.getShapeType() == -1 && source.getShapeProperties().getPresetGeometry() != null)) {
                shapeRecord.setHeaderVersion(source.getShapeProperties().getPresetGeometry().getPresetId());
                shapeRecord.setFlag12(source.getShapeProperties().getPresetGeometry().isCustom());
            } else {
                int mappedType = mapShapeType(geometryShape.getShapeType());
                if (mappedType != 0) {
                    shapeRecord.setHeaderVersion(mappedType);
                    // Flag 12 is set for every mapped type other than -1.
                    shapeRecord.setFlag12(geometryShape.getShapeType() != -1 ? true : false);
                } else {
                    // Unmapped types keep their existing header version and only clear flag 12;
                    // exportGeometry writes their path as explicit tables.
                    shapeRecord.setFlag12(false);
                }

            }
        }
    }

    /**
     * Maps a shape type to the number written into the shape record; for example 3 gives 5 and 172
     * gives 200. Both -1 and 5 map to 1, and both 110 and 116 map to 52.
     */
    private static int mapShapeType(int shapeType) {
        int mappedType = 0;
        switch(shapeType) {
            case -1:
                mappedType = 1;
                break;
            case 1:
                mappedType = 20;
                break;
            case 3:
                mappedType = 5;
                break;
            case 4:
                mappedType = 6;
                break;
            case 5:
                mappedType = 1;
                break;
            case 6:
                mappedType = 4;
                break;
            case 7:
                mappedType = 7;
                break;
            case 10:
                mappedType = 56;
                break;
            case 11:
                mappedType = 9;
                break;
            case 13:
                mappedType = 10;
                break;
            case 16:
                mappedType = 187;
                break;
            case 17:
                mappedType = 12;
                break;
            case 20:
                mappedType = 58;
                break;
            case 23:
                mappedType = 59;
                break;
            case 24:
                mappedType = 92;
                break;
            case 25:
                mappedType = 60;
                break;
            case 26:
                mappedType = 2;
                break;
            case 34:
                mappedType = 21;
                break;
            case 35:
                mappedType = 3;
                break;
            case 37:
                mappedType = 15;
                break;
            case 38:
                mappedType = 55;
                break;
            case 44:
                mappedType = 13;
                break;
            case 45:
                mappedType = 66;
                break;
            case 46:
                mappedType = 68;
                break;
            case 47:
                mappedType = 67;
                break;
            case 49:
                mappedType = 94;
                break;
            case 51:
                mappedType = 69;
                break;
            case 52:
                mappedType = 70;
                break;
            case 56:
                mappedType = 77;
                break;
            case 57:
                mappedType = 78;
                break;
            case 58:
                mappedType = 79;
                break;
            case 59:
                mappedType = 80;
                break;
            case 60:
                mappedType = 81;
                break;
            case 61:
                mappedType = 82;
                break;
            case 68:
                mappedType = 102;
                break;
            case 69:
                mappedType = 103;
                break;
            case 70:
                mappedType = 104;
                break;
            case 71:
                mappedType = 105;
                break;
            case 73:
                mappedType = 16;
                break;
            case 74:
                mappedType = 22;
                break;
            case 75:
                mappedType = 73;
                break;
            case 77:
                mappedType = 183;
                break;
            case 78:
                mappedType = 184;
                break;
            case 79:
                mappedType = 96;
                break;
            case 80:
                mappedType = 71;
                break;
            case 81:
                mappedType = 72;
                break;
            case 82:
                mappedType = 65;
                break;
            case 83:
                mappedType = 84;
                break;
            case 90:
                mappedType = 85;
                break;
            case 91:
                mappedType = 86;
                break;
            case 92:
                mappedType = 87;
                break;
            case 93:
                mappedType = 88;
                break;
            case 94:
                mappedType = 185;
                break;
            case 95:
                mappedType = 186;
                break;
            case 96:
                mappedType = 32;
                break;
            case 97:
                mappedType = 33;
                break;
            case 98:
                mappedType = 34;
                break;
            case 99:
                mappedType = 35;
                break;
            case 100:
                mappedType = 36;
                break;
            case 101:
                mappedType = 37;
                break;
            case 102:
                mappedType = 38;
                break;
            case 103:
                mappedType = 39;
                break;
            case 104:
                mappedType = 40;
                break;
            case 105:
                mappedType = 41;
                break;
            case 106:
                mappedType = 42;
                break;
            case 107:
                mappedType = 43;
                break;
            case 108:
                mappedType = 44;
                break;
            case 109:
                mappedType = 45;
                break;
            case 110:
                mappedType = 52;
                break;
            case 111:
                mappedType = 47;
                break;
            case 112:
                mappedType = 48;
                break;
            case 113:
                mappedType = 49;
                break;
            case 114:
                mappedType = 50;
                break;
            case 115:
                mappedType = 51;
                break;
            case 116:
                mappedType = 52;
                break;
            case 117:
                mappedType = 61;
                break;
            case 118:
                mappedType = 62;
                break;
            case 119:
                mappedType = 63;
                break;
            case 120:
                mappedType = 106;
                break;
            case 122:
                mappedType = 53;
                break;
            case 123:
                mappedType = 54;
                break;
            case 124:
                mappedType = 107;
                break;
            case 125:
                mappedType = 108;
                break;
            case 127:
                mappedType = 97;
                break;
            case 128:
                mappedType = 98;
                break;
            case 129:
                mappedType = 64;
                break;
            case 130:
                mappedType = 188;
                break;
            case 131:
                mappedType = 11;
                break;
            case 132:
                mappedType = 109;
                break;
            case 133:
                mappedType = 110;
                break;
            case 134:
                mappedType = 111;
                break;
            case 135:
                mappedType = 112;
                break;
            case 136:
                mappedType = 113;
                break;
            case 137:
                mappedType = 114;
                break;
            case 138:
                mappedType = 115;
                break;
            case 139:
                mappedType = 116;
                break;
            case 140:
                mappedType = 117;
                break;
            case 141:
                mappedType = 118;
                break;
            case 142:
                mappedType = 119;
                break;
            case 144:
                mappedType = 121;
                break;
            case 145:
                mappedType = 122;
                break;
            case 146:
                mappedType = 123;
                break;
            case 147:
                mappedType = 124;
                break;
            case 149:
                mappedType = 126;
                break;
            case 150:
                mappedType = 127;
                break;
            case 151:
                mappedType = 128;
                break;
            case 152:
                mappedType = 129;
                break;
            case 153:
                mappedType = 130;
                break;
            case 154:
                mappedType = 131;
                break;
            case 155:
                mappedType = 132;
                break;
            case 156:
                mappedType = 133;
                break;
            case 157:
                mappedType = 134;
                break;
            case 158:
                mappedType = 135;
                break;
            case 159:
                mappedType = 176;
                break;
            case 160:
                mappedType = 177;
                break;
            case 161:
                mappedType = 189;
                break;
            case 162:
                mappedType = 190;
                break;
            case 163:
                mappedType = 191;
                break;
            case 164:
                mappedType = 192;
                break;
            case 165:
                mappedType = 193;
                break;
            case 166:
                mappedType = 194;
                break;
            case 167:
                mappedType = 195;
                break;
            case 168:
                mappedType = 196;
                break;
            case 169:
                mappedType = 197;
                break;
            case 170:
                mappedType = 198;
                break;
            case 171:
                mappedType = 199;
                break;
            case 172:
                mappedType = 200;
                break;
            default:
                break;
        }
        // Any type not listed returns 0, which both export methods treat as having no mapped type.
        return mappedType;
    }
}
