/*
 * Builds and wires the timing nodes that play sound or media for a slide animation effect.
 * applyEffect first gives a node to an effect that has none, either an audio tree or a stop-audio
 * command tree. It then adds that node to the effect's time node and walks the children so their
 * trigger conditions and embedded sound targets refer to this effect's target node and audio. For
 * effects of preset class 4 on audio or video frames, addMediaFrame also makes sure root holds a
 * media node for the shape, taking a node id from the sequence counter. configureAudio and
 * configureVideo copy frame settings onto such media nodes and share configureTiming for the
 * common fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.AnimationTargetElement;
import com.belvovio.editor.internal.markup.elements.CmdElement;
import com.belvovio.editor.internal.markup.elements.ConditionList;
import com.belvovio.editor.internal.markup.elements.EmbedElement;
import com.belvovio.editor.internal.markup.elements.MediaNodeElement;
import com.belvovio.editor.internal.markup.elements.MediaTiming;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ParElementList;
import com.belvovio.editor.internal.markup.elements.PresentationSettings2;
import com.belvovio.editor.internal.markup.elements.SetElement;
import com.belvovio.editor.internal.markup.elements.TargetShape;
import com.belvovio.editor.internal.markup.elements.TimeNodeHolder;
import com.belvovio.editor.internal.markup.elements.TimingCondition;
import com.belvovio.editor.internal.markup.elements.TnElement;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.UnknownAudioType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * All members are static and keep no state of their own; the only mutable value shared across
 * calls is the Sequence counter that addMediaFrame advances.
 */
class SlideAudioAnimator
{
    /**
     * Order matters: the node is created before it is added to the time node, and retargeting runs
     * after adding, so the walk sees the new child along with any children that were already
     * there.
     */
    public static void applyEffect(Sequence animation, Effect baseEffect,
                                   TimeNodeHolder effect, ShapeIdRegistry relationShips,
                                   ParElementList root)
    {
        // An existing node is reused as is; when both are set, a sound takes priority over
        // stopPreviousSound.
        if (baseEffect.getData().getNode() == null)
        {
            if (baseEffect.getSound() != null)
            {
                baseEffect.getData().setNode(createAudioTree());
            }
            else if (baseEffect.getStopPreviousSound())
            {
                // Command type 0 with the onstopaudio command; its empty tn trigger is filled in
                // later by applyPlayerTargets during applyToNodes.
                baseEffect.getData().setNode(createCommandTree((byte) 0
                    , "onstopaudio"));
            }
        }

        effect.getTimeNode().addChild(baseEffect.getData().getNode());
        if (effect.getTimeNode().getChildList() != null)
        {
            applyToNodes(baseEffect, effect, relationShips);
        }

        // Preset class type 4 is the only case that also adds a standalone media node for the
        // shape to root.
        if (baseEffect.getPresetClassType() == 4)
        {
            addMediaFrame(animation, baseEffect, root);
        }
    }

    /**
     * Returns a fresh list holding one audio media node. Its start condition (event type 2, delay
     * 0) gets an empty tn trigger that applyAudioSound later points at the effect's target node.
     * Its end condition (event type 10, delay 0) targets the slide, and its media target is
     * created from the name sndTgt.
     */
    static ParElementList createAudioTree()
    {
        ParElementList element = new ParElementList();

        MediaNodeElement elem = (MediaNodeElement) element.parseLong("audio").getElement();
        elem.getMediaNode().getCommonTimeNode().setNodeType((byte) 0);
        elem.getMediaNode().getCommonTimeNode().setOverride((byte) 0);
        ConditionList conditionList = elem.getMediaNode().getCommonTimeNode().getOrCreateStartConditionList();

        TimingCondition condition = conditionList.addCondition();
        condition.setEventType((byte) 2);
        condition.setDelay("0");
        condition.parseLong("tn");

        ConditionList endConditionList = elem.getMediaNode().getCommonTimeNode().getEndConditions();
        TimingCondition endCondition = endConditionList.addCondition();
        endCondition.setEventType((byte) 10);
        endCondition.setDelay("0");
        ((AnimationTargetElement) endCondition.parseLong("tgtEl").getElement()).parseLong("sldTgt");
        elem.getMediaNode().getTargetElement().parseLong("sndTgt");

        return element;
    }

    /**
     * Builds the same start condition as createAudioTree (event type 2, delay 0, empty tn
     * trigger), but around a command element of the given type and command text aimed at the
     * slide, and with no end condition.
     */
    static ParElementList createCommandTree(byte type, String command)
    {
        ParElementList element = new ParElementList();
        CmdElement cmdElement = (CmdElement) element.parseLong("cmd").getElement();
        cmdElement.setType(type);
        cmdElement.setCommand(command);
        cmdElement.getBehavior().getCTn().setNodeType((byte) 0);

        cmdElement.getBehavior().getCTn().setOverride((byte) 0);
        ConditionList conditionList = cmdElement.getBehavior().getCTn().getOrCreateStartConditionList();
        TimingCondition condition = conditionList.addCondition();
        condition.setEventType((byte) 2);
        condition.setDelay("0");
        condition.parseLong("tn");

        cmdElement.getBehavior().getTgtEl().parseLong("sldTgt");

        return element;
    }

    /**
     * Handles each child of the effect's time node by element kind. Media nodes get their trigger
     * and sound reference resolved, set and command nodes only get their triggers retargeted, and
     * any other child is left unchanged.
     */
    private static void applyToNodes(Effect baseEffect, TimeNodeHolder effect, ShapeIdRegistry relationShips)
    {
        Iterator iterator = effect.getTimeNode().getChildList().getItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject node = (NamedObject) iterator.next();
                if (TypeHelper.isInstance2(node.getElement(), MediaNodeElement.class))
                {
                    applyAudioSound((MediaNodeElement) node.getElement(), baseEffect, effect, relationShips);
                }
                else
                {
                    SetElement setNode = TypeHelper.asType(node.getElement(), SetElement.class);
                    if (setNode != null)
                    {
                        applyPlayerTargets(setNode.getBehavior(), effect);
                    }
                    else
                    {
                        CmdElement cmdNode = TypeHelper.asType(node.getElement(), CmdElement.class);
                        if (cmdNode != null)
                        {
                            applyPlayerTargets(cmdNode.getBehavior(), effect);
                        }
                    }
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally, so it is released even when a handler throws.
            if (TypeHelper.canCast(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Only the first start condition with event type 2 and a trigger is retargeted; any later ones
     * keep their current targets.
     */
    private static void applyAudioSound(MediaNodeElement effect, Effect baseEffect
        , TimeNodeHolder child, ShapeIdRegistry relationShips)
    {
        if ((effect == null) || (effect.getMediaNode().getCommonTimeNode().getStartConditions() == null))
        {
            return;
        }

        for (TimingCondition audioTrigger : effect.getMediaNode().getCommonTimeNode().getStartConditions().getConditions())
        {
            if (audioTrigger.getEventType() == 2 && audioTrigger.getTrigger() != null)
            {
                TnElement tnElement = TypeHelper.asType(audioTrigger.getTrigger().getElement(), TnElement.class);
                tnElement.setTargetNode(child.getTimeNode().getTargetNode());
                break;
            }
        }

        // The sound reference is resolved only when the media target holds an EmbedElement; any
        // other target is left alone.
        if (effect.getMediaNode().getTargetElement() == null)
        {
            return;
        }

        EmbedElement target = TypeHelper.asType(effect.getMediaNode().getTargetElement().getTarget().getElement(), EmbedElement.class);
        if (target == null)
        {
            return;
        }

        // There are three outcomes. A sound with a known audio relationship uses the id of that
        // relationship's cell. A sound without one falls through to the numeric index below. No
        // sound at all uses a relationship of the unknown-audio type, if there is one.
        if (baseEffect.getSound() != null)
        {
            RelationshipsPart audioRelationShip = relationShips.getAudioRef(baseEffect.getSound());
            if (audioRelationShip != null)
            {
                target.parseLong(relationShips.getCell(audioRelationShip).getId());
                // A name already present is kept; otherwise the part URI with ppt/media/ removed
                // is used, e.g. ppt/media/sound1.wav gives sound1.wav.
                if (StringHelper.isNullOrEmpty(target.getName()))
                {
                    target.setName(StringHelper.replace(audioRelationShip.getPartUri(), "ppt/media/" , ""));
                }

                return;
            }
        }
        else
        {
            Relationship unknownAudio = relationShips.getRelationshipByType(UnknownAudioType.RELATIONSHIP_TYPE.getType());
            if (unknownAudio != null)
            {
                target.parseLong(unknownAudio.getRelationshipId());
            }

            return;
        }

        // Reached only for a sound that has no audio relationship. An index of 0 or less leaves
        // the target unset, and index 3 is passed on as the text 3.
        int index = relationShips.getAudioIndex(baseEffect.getSound());
        if (index > 0)
        {
            target.parseLong(StringHelper.concat(new String[]{"", Int32.toStringValue(index)}));
        }
    }

    /**
     * Unlike applyAudioSound, this retargets every start condition whose trigger is a TnElement,
     * whatever its event type. A missing behaviour, time node or condition list makes the call a
     * no-op.
     */
    private static void applyPlayerTargets(AnimateBehavior behavior, TimeNodeHolder effect)
    {
        if ((behavior == null) || (behavior.getCTn() == null) || (behavior.getCTn().getStartConditions() == null))
        {
            return;
        }

        for (TimingCondition playerTrigger : behavior.getCTn().getStartConditions().getConditions())
        {
            if (playerTrigger.getTrigger() != null)
            {
                TnElement
                tnElement = TypeHelper.asType(playerTrigger.getTrigger().getElement(), TnElement.class);
                if (tnElement != null)
                {
                    tnElement.setTargetNode(effect.getTimeNode().getTargetNode());
                }
            }
        }
    }

    private static void addMediaFrame(Sequence animation, Effect effect, ParElementList root)
    {
        IShape shape = effect.getData().getShape();
        // Shapes that are neither audio nor video frames get no media node.
        if (!(TypeHelper.isInstance2(shape, IAudioFrame.class) || TypeHelper.isInstance2(shape, IVideoFrame.class)))
        {
            return; 
        }

        // If root already has an audio or video node aimed at this shape, nothing is added, so
        // repeated calls do not duplicate it.
        for (NamedObject mediaNode : PresentationReader2.findAnimationTargets(root, shape))
        {
            if (("audio".equals(mediaNode.getName())) || ("video".equals(mediaNode.getName())))
            {
                return;
            }
        }

        MediaNodeElement movedAudioNode = null;
        PresentationSettings2 movedVideoNode = null;
        // Media nodes for the shape found in the slide's own animation root are added to root and
        // reused. If several match, all of them are added, and the last one of each kind is the
        // one configured.
        ParElementList baseNode = ((BaseSlide)shape.getSlide()).getAnimation().getTimeNode().getRoot();
        if (baseNode != null)
        {
            for (NamedObject mediaNode : PresentationReader2.findAnimationTargets(baseNode, shape))
            {
                if ("audio".equals(mediaNode.getName()))
                {
                    movedAudioNode = (MediaNodeElement)mediaNode.getElement();
                    root.addChild(mediaNode);
                }
                else if ("video".equals(mediaNode.getName()))
                {
                    movedVideoNode = (PresentationSettings2)mediaNode.getElement();
                    root.addChild(mediaNode);
                }
            }
        }

        long spId = TimeLineLoader.getShapeNumericId(shape);
        IAudioFrame aFrame = TypeHelper.asType(shape, IAudioFrame.class);
        if (aFrame != null)
        {
            if (movedAudioNode == null)
            {
                movedAudioNode = (MediaNodeElement)root.parseLong("audio").getElement();
            }

            // The counter is advanced before use, so the node id is one past the last id handed
            // out: counter 7 gives node id 8 and leaves the counter at 8.
            int nodeId = animation.getCounter().getValue() + 1;
            animation.getCounter().setValue(nodeId);
            configureAudio(movedAudioNode, aFrame, nodeId, spId, effect.getTiming());
        }
        else
        {
            // This cast holds because the check at the top admits only audio or video frames.
            IVideoFrame vFrame = (IVideoFrame)shape;
            if (movedVideoNode == null)
            {
                movedVideoNode = (PresentationSettings2)root.parseLong("video").getElement();
            }

            int nodeId = animation.getCounter().getValue() +1;
            animation.getCounter().setValue(nodeId);
            configureVideo(movedVideoNode, vFrame, nodeId, spId, effect.getTiming());
        }
    }

    /**
     * Overload without timings, so the repeat count comes only from the frame's loop mode.
     */
    public static void configureAudio(MediaNodeElement audioTiming, IAudioFrame frame, int markStartNode,
                                    long spId)
    {
        configureAudio(audioTiming, frame, markStartNode, spId, null);
    }

    public static void configureAudio(MediaNodeElement audioTiming, IAudioFrame frame, int markStartNode,
                                    long spId, ITiming timings)
    {
        MediaTiming mediaNode = audioTiming.getMediaNode();
        configureTiming(mediaNode, markStartNode, spId, !frame.getHideAtShowing(), true);
        // Rewinding frames get transform type 0 and all others get 2. This line and the narration
        // line both cast frame to AudioFrame.
        mediaNode.getCommonTimeNode().setXfrmType((((AudioFrame)frame).getRewindAudio()) ? (byte) 0 : (byte) 2);
        // A frame limited to its slide gets 1. A frame playing across slides keeps an existing
        // count of 2 or more and otherwise gets 999. The mask reads the count as an unsigned
        // 32-bit value, so -1 becomes 4294967295 and is kept.
        if (!frame.getPlayAcrossSlides())
        {
            mediaNode.setNumSlides(1L);
        }
        else if ((mediaNode.getNumSlides() & 0xffffffffL) < 2L)
        {
            mediaNode.setNumSlides(999L);
        }

        // Volume 0 also mutes the node, and the level from the table is still set below.
        if ((frame.getVolume() == 0))
        {
            mediaNode.setMute(true);
        }

        // A volume of -1 selects entry 2 of VOLUME_LEVELS; any other value is used directly as the
        // index, so it must lie within the table.
        mediaNode.setVolume(AudioFrameConverter.VOLUME_LEVELS[(frame.getVolume() == -1) ? 2 : frame.getVolume()]);
        // Explicit timings set the repeat count only for non-looping frames. A looping frame
        // always repeats forever, and a non-looping frame without timings plays once (1.0).
        if ((timings != null) && !frame.getPlayLoopMode())
        {
            mediaNode.getCommonTimeNode().setRepeatCount(TimeLineLoader.toTimeString(timings.getRepeatCount()));
        }
        else
        {
            mediaNode.getCommonTimeNode().setRepeatCount(TimeLineLoader.toTimeString((frame.getPlayLoopMode()) ? Float.POSITIVE_INFINITY
                : 1.0f));
        }

        audioTiming.setNarrationNode(TypeHelper.asType(frame, AudioFrame.class).getExtensionData().getElement());
    }

    /**
     * Overload without timings, with the same effect on the repeat count as the configureAudio
     * overload.
     */
    public static void configureVideo(PresentationSettings2 videoTiming, IVideoFrame frame, int markStartNode,
                                    long spId)
    {
        configureVideo(videoTiming, frame, markStartNode, spId, null);
    }

    public static void configureVideo(PresentationSettings2 videoTiming, IVideoFrame frame, int markStartNode,
                                    long spId, ITiming timings)
    {
        videoTiming.setFullScreen(frame.getFullScreenMode());
        configureTiming(videoTiming.getMediaNode(), markStartNode, spId, !frame.getHideAtShowing(), false);
        // Play mode 2 sets the slide count to 999. Other modes keep the existing count, unlike
        // configureAudio, which always sets it for frames that do not play across slides.
        if (((VideoFrame)frame).getPlayMode().getMode() == 2)
        {
            videoTiming.getMediaNode().setNumSlides(999L);
        }

        if ((frame.getVolume() == 0))
        {
            videoTiming.getMediaNode().setMute(true);
        }

        // Video volume comes from PresentationReader2.getVolumeLevel scaled by 100 instead of from
        // the audio table.
        videoTiming.getMediaNode().setVolume(PresentationReader2.getVolumeLevel(frame.getVolume()) * 100.0f);
        videoTiming.getMediaNode().getCommonTimeNode().setXfrmType((frame.getRewindVideo()) ? (byte) 0 : (byte) 2);

        // Same repeat rule as audio: timings apply only when the frame is not looping.
        if ((timings != null) && !frame.getPlayLoopMode())
        {
            videoTiming.getMediaNode().getCommonTimeNode().setRepeatCount(TimeLineLoader.toTimeString(timings.getRepeatCount()));
        }
        else
        {
            videoTiming.getMediaNode().getCommonTimeNode().setRepeatCount(TimeLineLoader.toTimeString((frame.getPlayLoopMode()) ? Float.POSITIVE_INFINITY
                : 1.0f));
        }
    }

    /**
     * Sets the fields shared by audio and video nodes: node id, zero acceleration and
     * deceleration, override 0, and the show-when-stopped flag. The target and start condition are
     * added only when missing, so reconfiguring a node keeps the ones it already has.
     */
    private static void configureTiming(MediaTiming media, int markStartNode, long spId,
                                        boolean showAnimationWhenStopped, boolean isAudio)
    {
        media.getCommonTimeNode().setNodeId(markStartNode);
        media.getCommonTimeNode().setAccelerate(0.0f);
        media.getCommonTimeNode().setDecelerate(0.0f);
        media.getCommonTimeNode().setOverride((byte) 0);
        media.setShowWhenStopped(showAnimationWhenStopped);
        // A missing target becomes a shape target whose spid is spId written as XML text.
        if (media.getTargetElement().getTarget() == null)
        {
            (((TargetShape) media.getTargetElement().parseLong("spTgt").getElement())).setSpid(XmlConvert.toStringValue(spId));
        }

        // A node without start conditions gets one with an infinite delay.
        if (media.getCommonTimeNode().getStartConditions() == null)
        {
            media.getCommonTimeNode().getOrCreateStartConditionList().addCondition().setDelay(TimeLineLoader.toTimeString(Float.POSITIVE_INFINITY));
        }

        // Only audio nodes, and only when no repeat condition is set, get two end conditions on
        // the slide target, with event types 9 and 10 and a delay of 0 each.
        if (isAudio && (media.getCommonTimeNode().getRepeatCondition() == null))
        {
            ConditionList endConditions = media.getCommonTimeNode().getEndConditions();
            TimingCondition condition = endConditions.addCondition();
            condition.setDelay(TimeLineLoader.toTimeString(0.0f));
            ((AnimationTargetElement)condition.parseLong("tgtEl").getElement()).parseLong("sldTgt");
            condition.setEventType((byte) 9);

            condition = endConditions.addCondition();
            condition.setDelay(TimeLineLoader.toTimeString(0.0f));
            ((AnimationTargetElement) condition.parseLong("tgtEl").getElement()).parseLong("sldTgt");
            condition.setEventType((byte) 10);
        }
    }
}
