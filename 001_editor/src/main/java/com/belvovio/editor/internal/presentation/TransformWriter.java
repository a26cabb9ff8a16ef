/*
 * Moves an AnimationTiming between a record tree and its markup form. The first writeTiming reads:
 * it takes the holder's client child container, builds the nested behavior with AnimationBuilder,
 * and copies the anchor's x, y and scale into by, from and to. The second writeTiming appends a
 * new container to a time node, adds a float rect record whose flags show which of by, from and to
 * are set, and then adds a child list filled by TimingConverter. NaN marks an unset value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.markup.elements.AnimationTiming;
import com.belvovio.editor.internal.ppt.records.ClientChildContainer;
import com.belvovio.editor.internal.ppt.records.FloatRectRecord;
import com.belvovio.editor.internal.ppt.records.SlideChildRecords;
import com.belvovio.editor.internal.ppt.records.SlideContainer2;
import com.belvovio.editor.internal.ppt.records.TimeNodeContainer;

class TransformWriter {

    /**
     * Reads data from an animation data holder.
     *
     * @param timing An animation descriptor class.
     * @param timingHolder An animation data holder class.
     * @param clientContext    A context for animation actions.
     */
    public static void writeTiming(AnimationTiming timing, SlideContainer2 timingHolder, AnimationOptions clientContext) {
        // Throws when the holder or its client child container is missing.
        if (timingHolder == null || timingHolder.getChildRecord61743() == null)
            throw new InvalidOperationException();

        ClientChildContainer clientData = timingHolder.getChildRecord61743();

        AnimationBuilder.build(timing.getBehavior(), timingHolder, clientData.getClientData(), clientContext);
        
        // The order x to by, y to from, and scale to to matches how writeTimingBounds stores them.
        timing.setBy(clientData.getClientAnchor().getPosX());
        timing.setFrom(clientData.getClientAnchor().getPosY());
        timing.setTo(clientData.getClientAnchor().getScale());
    }

    /**
     * Writes the animation descriptor to a time node.
     *
     * @param timing   An animation descriptor.
     * @param timeNode A composite element of a time node.
     * @param target   A target for animation.
     */
    public static void writeTiming(AnimationTiming timing, TimeNodeContainer timeNode, AnimationTarget target) {
        // A null timing writes nothing, and a null time node throws. The rect record is added
        // before the child list.
        if (timing == null)
            return;

        if (timeNode == null)
            throw new InvalidOperationException();

        ClientChildContainer clientData = new ClientChildContainer();
        timeNode.getChildren().addItem(clientData);
        writeTimingBounds(timing, clientData);

        SlideChildRecords children = new SlideChildRecords();
        clientData.getChildren().addItem(children);
        TimingConverter.writeTimeChildren(timing.getBehavior(), children, target);
    }

    /**
     * Each value that is not NaN sets its flag and is stored. An unset from stores 0, an unset to
     * stores 360, and an unset by leaves posX as created. For example, by NaN, from 0.5 and to NaN
     * give flag1 true with posY 0.5, and flag2 false with scale 360.
     */
    private static void writeTimingBounds(AnimationTiming timing, ClientChildContainer timingHolder) {
        if (timing == null)
            throw new ArgumentNullException();

        if (timingHolder == null)
            throw new ArgumentNullException();

        FloatRectRecord rect = new FloatRectRecord();
        timingHolder.getChildren().addItem(rect);

        if (!Float.isNaN(timing.getBy())) {
            rect.setFlag0(true);
            rect.setPosX(timing.getBy());
        } else
            rect.setFlag0(false);

        if (!Float.isNaN(timing.getFrom())) {
            rect.setFlag1(true);
            rect.setPosY(timing.getFrom());
        } else {
            rect.setFlag1(false);
            rect.setPosY(0.0F);
        }

        if (!Float.isNaN(timing.getTo())) {
            rect.setFlag2(true);
            rect.setScale(timing.getTo());
        } else {
            rect.setFlag2(false);
            rect.setScale(360.0F);
        }
    }
}
