/*
 * Converts animation timing between shape group records and timing conditions, one direction per
 * public method. applyAnimation reads a group's shape options and writes into the condition: a
 * target, time-node or runtime-node element, then its event type and delay. addAnimation goes the
 * other way. It appends a new group to a time node container and fills a color scheme record from
 * the condition's trigger, event type and delay. The private encodeNodeType and decodeNodeType
 * pair translates between the two numberings, and AnimationWriter writes the target element
 * contents.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.ColorSchemeRecord;
import com.belvovio.editor.internal.ppt.records.ShapeGroupRecord;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.presentation.internal.xml.RuntimeNodeElement;
import com.belvovio.editor.internal.presentation.internal.xml.TargetElement;
import com.belvovio.editor.internal.presentation.internal.xml.TimeNodeElement;
import com.belvovio.editor.internal.markup.elements.TimingCondition;

class AnimationWriter2 {

    /**
     * Trigger names read by applyTiming; their positions 0, 1 and 2 select the cases of its
     * switch.
     */
    private static final NameIndex attributeNames = new NameIndex("tgtEl", "tn", "rtn");

    /**
     * Returns without change when the group or its shape options are null. Action type 1 writes an
     * element only if the group has a child shape. Types 2 and 3 set a value on the condition's tn
     * or rtn element. Any other type, or type 1 without a child, writes no element, but the event
     * type and delay below are still set.
     */
    public static void applyAnimation(TimingCondition condition, ShapeGroupRecord group, AnimationOptions options) {
        if (group == null) return;
        if (group.getShapeOptions() == null) return;
        if (group.getShapeOptions().getActionType() == 1 && group.getChildShape() != null) {
            AnimationWriter.writeAnimation((TargetElement) condition.parseLong("tgtEl").getElement(), group.getChildShape().getElement(), options);
        } else if (group.getShapeOptions().getActionType() == 3) {
            ((RuntimeNodeElement) condition.parseLong("rtn").getElement()).setValue(3);
        } else if (group.getShapeOptions().getActionType() == 2) {
            ((TimeNodeElement) condition.parseLong("tn").getElement()).setValue((int) group.getShapeOptions().getTargetValue());
        }
        // Node types without a case in encodeNodeType, such as 2, are stored as -1.
        condition.setEventType(encodeNodeType(group.getShapeOptions().getNodeType()));
        // Duration is divided by 1000 before formatting, so 1500 becomes 1.5f.
        condition.setDelay(TimingConverter.formatSeconds(group.getShapeOptions().getDuration() / 1000.0f));
    }

    // Maps a record node type to the condition's event type code; unknown values give -1.
    private static byte encodeNodeType(long nodeType) {
        // Each listed type maps to itself minus one. Types 2, 6 and 8 share -1 with 0 and unknown
        // values, so decodeNodeType returns them as 0. The long is cast to int first, so values
        // outside int range wrap before matching.
        switch ((int) nodeType) {
            case 0:
                return -1;
            case 1:
                return 0;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 7:
                return 6;
            case 9:
                return 8;
            case 10:
                return 9;
            case 11:
                return 10;
            default:
                return -1;
        }
    }

    // Inverse of encodeNodeType; unknown codes give 0.
    private static long decodeNodeType(byte code) {
        // Codes 1, 5 and 7 also have no case and fall to 0.
        switch ((int) code) {
            case -1:
                return 0;
            case 0:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 6:
                return 7;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            default:
                return 0;
        }
    }

    /**
     * Does nothing for a null condition, and the node must be non-null. The new group is added to
     * the node's children before its timing record is filled. Only a trigger named tgtEl also
     * writes the main sequence, using the filled group.
     */
    public static void addAnimation(TimingCondition condition, TimeNodeContainer node, int nodeId, AnimationTarget target) {
        if (condition == null) return;
        ShapeGroupRecord group = new ShapeGroupRecord(nodeId);
        node.getChildren().addItem(group);

        applyTiming(condition, group);

        if (condition.getTrigger() != null && "tgtEl".equals(condition.getTrigger().getName())) {
            AnimationWriter.writeMainSequence((TargetElement) condition.getTrigger().getElement(), group, target);
        }
    }

    private static void applyTiming(TimingCondition condition, ShapeGroupRecord group) {
        ColorSchemeRecord record = new ColorSchemeRecord();
        group.getChildren().addItem(record);

        if (condition.getTrigger() == null) {
            record.setColor1(0);
        } else {
            // The trigger name sets color1: 1 for tgtEl, 2 for tn, 3 for rtn, and 0 for any other
            // name, as for no trigger.
            switch (attributeNames.indexOf(condition.getTrigger().getName())) {
                case 0:
                    record.setColor1(1);
                    break;
                case 1:
                    record.setColor1(2);
                    // Masking reads the int as unsigned, so -1 is stored as 4294967295.
                    record.setColor3(((TimeNodeElement) condition.getTrigger().getElement()).getValue() & 0xFFFFFFFFL);
                    break;
                case 2:
                    record.setColor1(3);
                    record.setColor3(2L);
                    break;
                default:
                    record.setColor1(0);
                    break;
            }
        }

        // Converts the event code back to node type numbering, for example code 2 to 3.
        record.setColor2(decodeNodeType(condition.getEventType()));
        record.setColor3(TimingConverter.decodeFloatValue(TimeLineLoader.parseTime(condition.getDelay())));
    }
}
