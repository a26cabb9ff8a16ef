/*
 * Converts a transition element between a slide's record tree and its markup form, in both
 * directions. writeBehavior reads: it takes the holder's style-group child, lets AnimationBuilder
 * fill the nested behavior from that group's character run, and then maps the group's
 * document-info record to a transition code and its string record to the preset list.
 * writeBehaviorEntry writes: it appends a new style group to a time node and gives it a flags
 * record, an optional string, an optional float value and the time children, in that order.
 * Transition codes 1 and 2 pair with stored values 0 and 1, and -1 marks no transition.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.FloatValue;
import com.belvovio.editor.internal.markup.elements.TransitionElement;
import com.belvovio.editor.internal.ppt.records.DocumentStyleGroup;
import com.belvovio.editor.internal.ppt.records.FlagsLongRecord;
import com.belvovio.editor.internal.ppt.records.FloatValueRecord;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;
import com.belvovio.editor.internal.ppt.records.UnicodeString;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Manages serialization of the animation effect behavior.
 */
class AnimationBehaviorWriter {
    /**
     * Requires a holder that carries the style-group child. The nested behavior is built first,
     * and then the transition and preset list are read from the same group.
     */
    public static void writeBehavior(TransitionElement behavior, SlideContainer2 behaviorHolder, AnimationOptions clientContext) {
        if (behaviorHolder == null || behaviorHolder.getChildRecord61741() == null)
            throw new InvalidOperationException();

        DocumentStyleGroup data = behaviorHolder.getChildRecord61741();

        AnimationBuilder.build(behavior.getBehavior(), behaviorHolder, data.getCharacterRun(), clientContext);

        behavior.setTransition(getTransitionCode(behaviorHolder.getChildRecord61741()));
        behavior.setPresetList(getTargetName(behaviorHolder.getChildRecord61741()));
    }

    /**
     * Returns -1 unless document info exists with flag0 set. Otherwise the stored value selects
     * the code: stored 0 gives 1, stored 1 gives 2, and any other stored value gives -1.
     */
    private static byte getTransitionCode(DocumentStyleGroup behavior) {
        if (!(behavior.getDocumentInfo() != null && behavior.getDocumentInfo().isFlag0()))
            return (byte) -1;

        switch ((int) behavior.getDocumentInfo().getLongValue()) {
            case 0:
                return (byte) 1;
            case 1:
                return (byte) 2;
        }

        return (byte) -1;
    }

    /**
     * Inverse of getTransitionCode, so code 2 stores 1. Any code other than 1 or 2 reports the
     * failure message with 1 through setTrackValue and stores 0.
     */
    private static long toTransitionValue(byte transition, AnimationTarget target) {
        switch (transition) {
            case 1:
                return 0;
            case 2:
                return 1;
        }

        target.setTrackValue("Writing of the animation effect behavior transition failed.", 1);

        return 0;
    }

    /**
     * Yields the string only when flag1 is set and the style-sheet child is a UnicodeString.
     * Otherwise it yields null.
     */
    private static String getTargetName(DocumentStyleGroup behavior) {
        if (behavior.getDocumentInfo() != null && behavior.getDocumentInfo().isFlag1()) {
            UnicodeString record = TypeHelper.asType(behavior.getStyleSheet(), UnicodeString.class);

            if (record == null)
                return null;

            return record.getValue();
        }

        return null;
    }

    /**
     * A null behavior writes nothing, and a null time node throws. The flags record comes first,
     * and its flag1 and flag2 match whether the string and float children appended after it are
     * present.
     */
    public static void writeBehaviorEntry(TransitionElement behavior, TimeNodeContainer timeNode, AnimationTarget target) {
        if (behavior == null)
            return;

        if (timeNode == null)
            throw new InvalidOperationException();

        DocumentStyleGroup behaviorElement = new DocumentStyleGroup();
        timeNode.getChildren().addItem(behaviorElement);
        writeBehaviorCore(behavior, behaviorElement, target);

        if (!StringHelper.isNullOrEmpty(behavior.getFilter())) {
            UnicodeString microId = new UnicodeString(behavior.getFilter());
            microId.getHeader().setRecordType((short) 1);
            behaviorElement.getChildren().addItem(microId);
        }

        // Only a progress element named "fltVal" produces a float child, and the cast below relies
        // on that name.
        if (behavior.getProgress() != null && behavior.getProgress().getNamedObject() != null
                && "fltVal".equals(behavior.getProgress().getNamedObject().getName())) {
            FloatValue fltVal = (FloatValue) behavior.getProgress().getNamedObject().getElement();
            FloatValueRecord child = new FloatValueRecord(fltVal.getValue());
            behaviorElement.getChildren().addItem(child);
        }

        // The child list is appended last and filled by TimingConverter from the nested behavior.
        SlideChildRecords children = new SlideChildRecords();
        behaviorElement.getChildren().addItem(children);
        TimingConverter.writeTimeChildren(behavior.getBehavior(), children, target);
    }

    /**
     * Both arguments are required. Transition -1 clears flag0 and stores 0. Transition 2 sets
     * flag0 and stores 1. Flag3 is always cleared.
     */
    private static void writeBehaviorCore(TransitionElement behavior, DocumentStyleGroup behaviorElement, AnimationTarget target) {
        if (behavior == null)
            throw new ArgumentNullException();

        if (behaviorElement == null)
            throw new ArgumentNullException();

        FlagsLongRecord data = new FlagsLongRecord();
        behaviorElement.getChildren().addItem(data);

        if (behavior.getTransition() != -1) {
            data.setFlag0(true);
            data.setLongValue(toTransitionValue(behavior.getTransition(), target));
        } else {
            data.setFlag0(false);
            data.setLongValue(0L);
        }

        if (!StringHelper.isNullOrEmpty(behavior.getFilter()))
            data.setFlag1(true);
        else
            data.setFlag1(false);

        // A progress element with any other name clears flag2 and reports a failure, so no float
        // child follows in writeBehaviorEntry.
        if (behavior.getProgress() != null && behavior.getProgress().getNamedObject() != null) {
            if ("fltVal".equals(behavior.getProgress().getNamedObject().getName()))
                data.setFlag2(true);
            else {
                data.setFlag2(false);
                target.setTrackValue("Writing of the animation effect behavior failed.", 1);
            }
        } else
            data.setFlag2(false);

        data.setFlag3(false);
    }
}
