/*
 * Converts a motion path animation between the MotionPath markup element and its binary slide
 * record form. writeSeriesData reads a shape container into a MotionPath, with timing passed to
 * AnimationBuilder and transform flag bits 0 to 2 gating the by, from and to offsets.
 * writeChartContent goes the other way, appending a new container holding a transform record, an
 * optional path string and timing children. encodeFlag and decodeFlag translate the origin value
 * between the two forms.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.markup.elements.ManualPosition;
import com.belvovio.editor.internal.markup.elements.MotionPath;
import com.belvovio.editor.internal.ppt.records.ShapeContainerRecord;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;
import com.belvovio.editor.internal.ppt.records.TransformRecord;
import com.belvovio.editor.internal.ppt.records.UnicodeString;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartXmlWriter {
    public static void writeSeriesData(MotionPath motionPath, SlideContainer2 timeNodes, SlideLoader slideLoader) {
        // Both the container and its shape child record are required; either missing raises
        // InvalidOperationException.
        if (timeNodes == null || timeNodes.getChildRecord61742() == null)
            throw new InvalidOperationException();

        ShapeContainerRecord shapeData = timeNodes.getChildRecord61742();

        AnimationBuilder.buildAnimations(motionPath.getBehavior(), timeNodes, shapeData.getGroupRecord(), slideLoader);
        // By offsets live in the record's origin fields, from in its scale fields and to in its
        // skew fields; writeChartFlags uses the same pairing.
        if (shapeData.getShapeProperties().isFlagBit0()) {
            ManualPosition by = motionPath.addBy();
            by.setXOffset(shapeData.getShapeProperties().getOriginX());
            by.setYOffset(shapeData.getShapeProperties().getOriginY());
        }
        if (shapeData.getShapeProperties().isFlagBit1()) {
            ManualPosition from = motionPath.addFrom();
            from.setXOffset(shapeData.getShapeProperties().getScaleX());
            from.setYOffset(shapeData.getShapeProperties().getScaleY());
        }
        if (shapeData.getShapeProperties().isFlagBit2()) {
            ManualPosition to = motionPath.addTo();
            to.setXOffset(shapeData.getShapeProperties().getSkewX());
            to.setYOffset(shapeData.getShapeProperties().getSkewY());
        }
        // The origin is set from the record's sequence whatever flag bit 3 holds; values other
        // than 0, 1 or 2 become -1.
        motionPath.setOrigin(encodeFlag(shapeData.getShapeProperties().getSequence()));
        motionPath.parseLong(shapeData.getTextRecord() == null ? null : formatNumbers(shapeData.getTextRecord().getValue()));
    }

    /**
     * Removes letters that are not path commands together with everything up to the next letter,
     * and inserts spaces before commands and minus signs; e.g. 'M1-2L3E' becomes 'M1 -2 L3E', and
     * 'Mx12L0' becomes 'M L0'.
     */
    private static String formatNumbers(String pathString) {
        // Drop stray " -7 " tokens
        pathString = StringHelper.replace(pathString, " -7 ", " ");

        TextBuilder2 builder = new TextBuilder2();
        String commands = "MLCZEmlcze";
        int state = 0;
        // whitespace holds the last character appended, starting as a space, and decides whether a
        // separator is needed.
        char whitespace = ' ';
        for (int i = 0; i < pathString.length(); i++) {
            // In state 1 only letters are examined; other characters are skipped until a command
            // letter resets the state to 0.
            if (state == 0 || CharHelper.isLetter(pathString.charAt(i))) {
                if (CharHelper.isLetter(pathString.charAt(i))) {
                    // letters that are not path commands are skipped up to the next letter
                    if (StringHelper.indexOf(commands, pathString.charAt(i)) == -1) {
                        state = 1;
                        continue;
                    } else {
                        // E and e attach to the previous token, while other commands get a space
                        // unless the last output was already one.
                        state = 0;

                        // separate the command from the previous token
                        if (whitespace != ' ' && pathString.charAt(i) != 'E' && pathString.charAt(i) != 'e')
                            builder.append(' ');
                    }
                }
                // negative sign - need to add a space
                else if (pathString.charAt(i) == '-')
                    if (whitespace != ' ' && whitespace != 'E' && whitespace != 'e')
                        builder.append(' ');

                builder.append(pathString.charAt(i));
                whitespace = pathString.charAt(i);
            }
        }

        return builder.toString();
    }

    /**
     * Maps a record sequence to an origin: 0 and 1 give 0, 2 gives 1, anything else -1.
     */
    private static byte encodeFlag(long value) {
        switch ((int) value) {
            case 0:
            case 1:
                return 0;
            case 2:
                return 1;
        }

        return -1;
    }

    /**
     * Reverses encodeFlag for writing: origin 0 gives sequence 0 and 1 gives 2, and any other
     * value raises NotImplementedException. writeChartFlags calls it only when the origin is not
     * -1.
     */
    private static long decodeFlag(byte value) {
        switch (value) {
            case 0:
                return 0;
            case 1:
                return 2;
        }

        throw new NotImplementedException();
    }

    /**
     * A null time node writes nothing, but a null parent list is an error; the new container is
     * added to the parent before its children are built.
     */
    public static void writeChartContent(MotionPath timeNode, TimeNodeContainer timeNodes, ShapeIdRegistry shapeIds) {
        if (timeNode == null)
            return;

        if (timeNodes == null)
            throw new InvalidOperationException();

        ShapeContainerRecord shapeData = new ShapeContainerRecord();
        timeNodes.getChildren().addItem(shapeData);

        writeChartFlags(timeNode, shapeData);
        if (!StringHelper.isNullOrEmpty(timeNode.getPath())) {
            UnicodeString animationPath = new UnicodeString(timeNode.getPath());
            // The path string is tagged with record type 1 and placed after the transform record.
            animationPath.setRecordType((short) 1);
            shapeData.getChildren().addItem(animationPath);
        }

        SlideChildRecords childNodes = new SlideChildRecords();
        shapeData.getChildren().addItem(childNodes);
        TimingConverter.writeTiming(timeNode.getBehavior(), childNodes, shapeIds);
    }

    /**
     * Each optional part of the MotionPath sets its flag bit and copies its values, and bit 5 is
     * not touched.
     */
    private static void writeChartFlags(MotionPath timeNode, ShapeContainerRecord shapeData) {
        if (timeNode == null)
            throw new ArgumentNullException();
        if (shapeData == null)
            throw new ArgumentNullException();

        TransformRecord shapeProperties = new TransformRecord();
        shapeData.getChildren().addItem(shapeProperties);
        if (timeNode.getBy() != null) {
            shapeProperties.setFlagBit0(true);
            shapeProperties.setOriginX(timeNode.getBy().getXOffset());
            shapeProperties.setOriginY(timeNode.getBy().getYOffset());
        } else
            shapeProperties.setFlagBit0(false);
        if (timeNode.getFrom() != null) {
            shapeProperties.setFlagBit1(true);
            shapeProperties.setScaleX(timeNode.getFrom().getXOffset());
            shapeProperties.setScaleY(timeNode.getFrom().getYOffset());
        } else
            shapeProperties.setFlagBit1(false);
        if (timeNode.getTo() != null) {
            shapeProperties.setFlagBit2(true);
            shapeProperties.setSkewX(timeNode.getTo().getXOffset());
            shapeProperties.setSkewY(timeNode.getTo().getYOffset());

        } else
            shapeProperties.setFlagBit2(false);
        // Bit 3 marks an origin other than -1; its sequence comes from decodeFlag, which throws
        // for origins other than 0 and 1.
        if (timeNode.getOrigin() != -1) {
            shapeProperties.setFlagBit3(true);
            shapeProperties.setSequence(decodeFlag(timeNode.getOrigin()));
        } else
            shapeProperties.setFlagBit3(false);
        if (!StringHelper.isNullOrEmpty(timeNode.getPath()))
            shapeProperties.setFlagBit4(true);
        else
            shapeProperties.setFlagBit4(false);
        // Bits 6 and 7 only record that a path edit mode or point types exist; no values are
        // copied for them.
        if (timeNode.getPathEditMode() != -1)
            shapeProperties.setFlagBit6(true);
        else
            shapeProperties.setFlagBit6(false);
        if (!StringHelper.isNullOrEmpty(timeNode.getPtsTypes()))
            shapeProperties.setFlagBit7(true);
        else
            shapeProperties.setFlagBit7(false);
    }
}
