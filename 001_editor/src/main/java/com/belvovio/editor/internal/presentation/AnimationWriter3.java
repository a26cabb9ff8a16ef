/*
 * Writes animation "set" behavior into slide record containers and reads it back into markup set
 * elements. writeSetBehavior appends a fresh record container to a time node. It fills that
 * container with a behavior-flags record, an optional target-name string and timing atoms. The
 * writeEffectNode overloads work the other way: they build the element's context from an effect's
 * record container, then pass the container's main master value to the element's "strVal"
 * attribute.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.markup.elements.ChartValueElement;
import com.belvovio.editor.internal.markup.elements.SetElement;
import com.belvovio.editor.internal.ppt.records.FlaggedCountRecord;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.ppt.records.SlideRecordContainer;
import com.belvovio.editor.internal.ppt.records.TableCellPropertyGroup;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;
import com.belvovio.editor.internal.ppt.records.UnicodeString;

class AnimationWriter3 {
    /**
     * Needs an effect with a record container, or InvalidOperationException is thrown. The
     * container's slide atoms set goes to AnimationBuilder first, so the node's context is built
     * before the value is written.
     */
    public static void writeEffectNode(SetElement node, TableCellPropertyGroup effect, AnimationOptions commonContext) {
        if (effect == null || effect.getRecordContainer() == null) {
            throw new InvalidOperationException();
        }
        SlideRecordContainer container = effect.getRecordContainer();
        AnimationBuilder.buildNode(node.getContext(), effect, container.getSlideAtomsSet(), commonContext);
        writeAnimationValue(node, container);
    }

    public static void writeEffectNode(SetElement node, SlideContainer2 effect, AnimationOptions commonContext) {
        if (effect == null || effect.getRecordContainer() == null) {
            throw new InvalidOperationException();
        }
        SlideRecordContainer container = effect.getRecordContainer();
        AnimationBuilder.buildNode(node.getContext(), effect, container.getSlideAtomsSet(), commonContext);
        writeAnimationValue(node, container);
    }

    /**
     * Does nothing unless the record has a main master. In that case the node must carry a
     * "strVal" attribute holding a ChartValueElement, or the cast fails, and that element parses
     * the master's value.
     */
    private static void writeAnimationValue(SetElement node, SlideRecordContainer effectObjectRecord) {
        if (effectObjectRecord == null) {
            throw new InvalidOperationException();
        }
        if (effectObjectRecord.getMainMaster() != null) {
            ChartValueElement strVal = (ChartValueElement) node.getAttributes().getItem("strVal").getValue();
            strVal.parseLong(effectObjectRecord.getMainMaster().getValue());
        }
    }

    /**
     * The flags record is appended before the branch, so it is in the container even when the
     * target name is unusable. A missing target or name gives disabled with count 1, and a
     * "strVal" name gives enabled with count 1. Any other name leaves the record as constructed
     * and reports a failure message with value 1 to commonContext.
     */
    private static void writeBehaviorFlags(SetElement node, SlideRecordContainer containerRecord, AnimationTarget commonContext) {
        if (node == null) {
            throw new ArgumentNullException();
        }
        if (containerRecord == null) {
            throw new ArgumentNullException();
        }
        // Add the behavior flags
        FlaggedCountRecord behaviorFlags = new FlaggedCountRecord();
        containerRecord.getChildren().addItem(behaviorFlags);
        if (node.getTarget() == null || node.getTarget().getName() == null) {
            behaviorFlags.setEnabledFlag(false);
            behaviorFlags.setCount(1);
        } else if ("strVal".equals(node.getTarget().getName().getValue())) {
            behaviorFlags.setEnabledFlag(true);
            behaviorFlags.setCount(1);
        } else {
            commonContext.setTrackValue("Writing of the animation set behavior failed.", 1);
        }
    }

    /**
     * A null anim writes nothing, but a null container throws. Children of the new record
     * container are appended in this order: behavior flags, then a name string record with record
     * type 1 only for a "strVal" target, then the timing atoms written by TimingConverter.
     */
    public static void writeSetBehavior(SetElement anim, TimeNodeContainer container, AnimationTarget commonContext) {
        if (anim == null) {
            return;
        }
        if (container == null) {
            throw new InvalidOperationException();
        }
        SlideRecordContainer slideRecordContainer = new SlideRecordContainer();
        container.getChildren().addItem(slideRecordContainer);
        writeBehaviorFlags(anim, slideRecordContainer, commonContext);
        // Store the string value of the target
        if (anim.getTarget() != null
                && anim.getTarget().getName() != null
                && "strVal".equals(anim.getTarget().getName().getValue())) {
            ChartValueElement strVal = (ChartValueElement) anim.getTarget().getName().getValueNode();
            UnicodeString nameRecord = new UnicodeString(strVal.getValue());
            nameRecord.getHeader().setRecordType((short) 1);
            slideRecordContainer.getChildren().addItem(nameRecord);
        }
        SlideChildRecords slideAtomsSet = new SlideChildRecords();
        slideRecordContainer.getChildren().addItem(slideAtomsSet);
        TimingConverter.writeTimingNode(anim.getContext(), slideAtomsSet, commonContext);
    }
}
