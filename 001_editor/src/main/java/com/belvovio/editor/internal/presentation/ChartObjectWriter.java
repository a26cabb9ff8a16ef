/*
 * Copies chart animation timing between two representations. writeSeries and writeSeriesPoint take
 * a parsed record group that must hold a TimeAnimateAtom, have AnimationBuilder build the shape's
 * target from it, and then copy the enabled time value and behavior onto the CmdElement.
 * writeShape goes the other way: it appends a new TimeAnimateAtom to a TimeNodeContainer and fills
 * it in a fixed order, with a metadata atom, an optional text string, and child records that
 * TimingConverter populates. toByteValue and toIntValue keep only the flag values 0, 1 and 2, so
 * the two directions agree.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.ppt.records.TableCellPropertyGroup;
import com.belvovio.editor.internal.ppt.records.TimeAnimateAtom;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;
import com.belvovio.editor.internal.ppt.records.UnicodeString;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.ppt.records.ParagraphMetadataAtom;
import com.belvovio.editor.internal.markup.elements.CmdElement;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartObjectWriter {
    /**
     * A missing group, or a group without a TimeAnimateAtom, throws before anything is built. The
     * build runs before the flags and behavior are copied onto the shape.
     */
    public static void writeSeries(CmdElement shape, TableCellPropertyGroup seriesAnimation, AnimationOptions settings) {
        if (seriesAnimation == null || seriesAnimation.getTimeAnimate() == null) {
            throw new InvalidOperationException();
        }

        TimeAnimateAtom timeAnimate = seriesAnimation.getTimeAnimate();
        AnimationBuilder.build(shape.getTarget(), seriesAnimation, timeAnimate.getTimeNode(), settings);
        writeCommonProperties(shape, timeAnimate);
    }

    /**
     * Follows the same sequence as writeSeries; only the source record type differs.
     */
    public static void writeSeriesPoint(CmdElement shape, SlideContainer2 pointAnimation, AnimationOptions settings) {
        if (pointAnimation == null || pointAnimation.getTimeAnimate() == null) {
            throw new InvalidOperationException();
        }

        TimeAnimateAtom timeAnimate = pointAnimation.getTimeAnimate();
        AnimationBuilder.build(shape.getTarget(), pointAnimation, timeAnimate.getTimeNode(), settings);
        writeCommonProperties(shape, timeAnimate);
    }

    private static void writeCommonProperties(CmdElement shape, TimeAnimateAtom timeAnimate) {
        if (timeAnimate == null) {
            throw new InvalidOperationException();
        }

        // Flags are written only when the time node is enabled, so otherwise the shape keeps its
        // earlier flags. A missing behavior sets the shape's behavior value to null.
        if (timeAnimate.getTimeNodeAtom().isEnabled()) {
            shape.setFlags(toByteValue(timeAnimate.getTimeNodeAtom().getTimeSeconds()));
        }
        shape.setBehaviorValue(timeAnimate.getTimeBehavior() == null ? null : timeAnimate.getTimeBehavior().getValue());
    }

    /**
     * Narrows the value to int, keeps 0, 1 and 2, and maps everything else to -1. For example, 5
     * gives -1, which writeFlags reads as no flags.
     */
    private static byte toByteValue(long value) {
        switch ((int) value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 0:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Any byte other than 0, 1 or 2 throws, including -1, which is why writeFlags tests for -1
     * before calling this.
     */
    private static int toIntValue(byte value) {
        switch (value) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new NotImplementedException();
        }
    }

    /**
     * A null shape returns silently even when tagAnimation is also null, while a null tagAnimation
     * with a shape present throws. The new atom is attached to tagAnimation before any of its
     * children are added.
     */
    public static void writeShape(CmdElement video, TimeNodeContainer tagAnimation, AnimationTarget shapeTarget) {
        if (video == null) {
            return;
        }
        if (tagAnimation == null) {
            throw new InvalidOperationException();
        }

        TimeAnimateAtom effectsNode = new TimeAnimateAtom();
        tagAnimation.getChildren().addItem(effectsNode);
        writeFlags(video, effectsNode);

        // The shape text is stored only when the new atom's time node reports auto-reverse, and
        // its record size is set to 1.
        if (effectsNode.getTimeNodeAtom().isAutoReverse()) {
            UnicodeString seekString = new UnicodeString(video.getText());
            seekString.getRecordSize().setValue((short) 1);
            effectsNode.getChildren().addItem(seekString);
        }

        SlideChildRecords target = new SlideChildRecords();
        effectsNode.getChildren().addItem(target);

        TimingConverter.convert(video.getTarget(), target, shapeTarget);
    }

    private static void writeFlags(CmdElement shape, TimeAnimateAtom effectsNode) {
        if (shape == null) {
            throw new ArgumentNullException();
        }
        if (effectsNode == null) {
            throw new ArgumentNullException();
        }

        ParagraphMetadataAtom visualContentSettingsNode = new ParagraphMetadataAtom();
        effectsNode.getChildren().addItem(visualContentSettingsNode);

        // For flags 0 to 2 the mask with 65535 leaves the value unchanged, so flag 2 becomes
        // timestamp 2.
        if (shape.getFlags() != -1) {
            visualContentSettingsNode.setDateVisible(true);
            visualContentSettingsNode.setTimestamp(toIntValue(shape.getFlags()) & 65535);
        } else {
            visualContentSettingsNode.setDateVisible(false);
        }

        if (!StringHelper.isNullOrEmpty(shape.getText())) {
            visualContentSettingsNode.setTimeVisible(true);
        } else {
            visualContentSettingsNode.setTimeVisible(false);
        }
    }
}
