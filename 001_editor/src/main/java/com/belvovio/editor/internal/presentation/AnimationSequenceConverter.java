/*
 * Converts between a slide's parsed timing tree and a Sequence of Effect objects, in both
 * directions. Reading starts at appendSequenceNode: each top-level par node is walked recursively
 * by buildEffectFromParallel, which turns every preset-bearing node into an Effect with behaviors,
 * targets, sound and iterate settings, and adjustEffectStartIndices then fixes click indices.
 * Writing starts at buildSequenceNodes, which creates a seq node, groups effects into click-group
 * par nodes and hands each effect to writeEffectNode and writeBehaviors. While writing, the
 * sequence data holds shared running state: the last node id handed out, the current effect and
 * click nodes, and the end time, span and total time used to derive start delays.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.c.a.s.internal.markup.AnimateElement;
import com.belvovio.editor.internal.markup.elements.AnimationTargetElement;
import com.belvovio.editor.internal.markup.elements.AnimationTiming;
import com.belvovio.editor.internal.markup.elements.CmdElement;
import com.belvovio.editor.internal.markup.elements.ColorAnimation;
import com.belvovio.editor.internal.markup.elements.ConditionList;
import com.belvovio.editor.internal.markup.elements.EmbedElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.GraphicElement;
import com.belvovio.editor.internal.markup.elements.IterateTiming;
import com.belvovio.editor.internal.markup.elements.MediaNodeElement;
import com.belvovio.editor.internal.markup.elements.MotionPath;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NumberingLevel;
import com.belvovio.editor.internal.markup.elements.ParElementList;
import com.belvovio.editor.internal.c.a.s.internal.markup.RuntimeNodeElement;
import com.belvovio.editor.internal.markup.elements.SeriesRangeElement;
import com.belvovio.editor.internal.markup.elements.SetElement;
import com.belvovio.editor.internal.markup.elements.TargetShape;
import com.belvovio.editor.internal.c.a.s.internal.markup.TimeAbsoluteElement;
import com.belvovio.editor.internal.markup.elements.TimeNodeHolder;
import com.belvovio.editor.internal.markup.elements.TimeNodeParallel;
import com.belvovio.editor.internal.markup.elements.TimeNodeProperties;
import com.belvovio.editor.internal.c.a.s.internal.markup.TimePercentElement;
import com.belvovio.editor.internal.markup.elements.TimePeriod;
import com.belvovio.editor.internal.markup.elements.TimingCondition;
import com.belvovio.editor.internal.markup.elements.TnElement;
import com.belvovio.editor.internal.markup.elements.TransitionElement;
import com.belvovio.editor.internal.markup.elements.ZoomAnimation;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Stateless helper: every member is static, and all mutable state lives in the Sequence and its
 * sequence data passed in by callers.
 */
class AnimationSequenceConverter
{
	/**
	 * The switch statements in this class use positions in this list as case labels (par 0, audio
	 * 1, spTgt 2, bg 3, tmAbs 7, tmPct 8, subSp 9, txEl 11, graphicEl 12). Reordering or inserting
	 * names silently changes which branch each element takes.
	 */
	private static final NameIndex elementNames = new NameIndex(
		"par", "audio", "spTgt", "bg", "inkTgt",
		"sldTgt", "sndTgt", "tmAbs", "tmPct",
		"subSp", "oleChartEl", "txEl", "graphicEl");
	
	
	/**
	 * Reads one top-level timing node into the sequence. Conversion must run before
	 * adjustEffectStartIndices, because the adjustment walks the effects that the conversion has
	 * just appended.
	 */
	public static void appendSequenceNode(Sequence sequence, TimeNodeParallel rootNode, SlideComponentRef chartContext)
	{
		// A missing root is rejected outright, unlike a missing child list, which
		// convertChildNodes treats as nothing to do.
		if (rootNode == null)
			throw new InvalidOperationException();

		convertChildNodes(sequence, rootNode.getCTn().getChildTimeNodes(), chartContext);
		
		adjustEffectStartIndices(sequence, rootNode);
	}

	
	/**
	 * Dispatches each top-level child by element name. A par becomes an effect tree with no parent
	 * node, an audio node is attached to the effect read most recently, and any other name aborts
	 * with a PptxException. The order of children matters because audio binds to whatever effect
	 * is last at that moment.
	 */
	public static void convertChildNodes(Sequence sequence, ParElementList childTimeNodes, SlideComponentRef slideRef)
	{
		if (childTimeNodes == null)
			return;
			
		// Children are read through a raw Iterator so the finally block can dispose it; the same
		// dispose-if-IDisposable pattern repeats in every loop of this class.
		Iterator iterator = childTimeNodes.getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject obj = (NamedObject)iterator.next();
				switch(elementNames.indexOf(obj.getName()))
				{
				// Top-level par nodes get a null parent, so adjustEffectStartIndices later gives
				// the effects built from them click index 0.
				case 0: //par:
					buildEffectFromParallel(sequence, null, TypeHelper.asType(obj.getElement(), TimeNodeHolder.class), slideRef);
					continue;
				case 1: //audio:
					addAudioEffect(sequence, slideRef, TypeHelper.asType(obj.getElement(), MediaNodeElement.class));
					continue;
				default:
					throw new PptxException("fail!");
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	
	/**
	 * Needs at least one effect already in the sequence, because it indexes size() - 1. The
	 * effect's sub time nodes are replaced by a fresh list holding only this audio node, so any
	 * sub nodes set earlier by createEffect are dropped.
	 */
	private static void addAudioEffect(Sequence sequence, SlideComponentRef slideRef, MediaNodeElement ctmn)
	{
		// the audio node belongs to the last effect read so far
		Effect effect = (Effect)sequence.getSequenceData().getEffects().get_Item(sequence.getSequenceData().getEffects().size() - 1);

		// Resolves the sound before the node is rewrapped, so the effect gets both the audio
		// reference and the raw node that is written back later.
		applySoundSource(slideRef, ctmn, effect);
		
		// The entry is created with an empty MediaNodeElement and then given the parsed node as
		// its value, so the stored entry carries the original audio settings.
		NamedObject testCtmn = new NamedObject("audio", new MediaNodeElement());
		testCtmn.setValue(ctmn);
		
		effect.getData().setSubTimeNodes(new ParElementList());
		effect.getData().getSubTimeNodes().addChild(testCtmn);
	}

	
	/**
	 * Only an audio node whose media target is an embed element gives the effect a sound. The
	 * embed id is resolved through the slide reference, and any other target element, or a missing
	 * one, leaves the sound as it was.
	 */
	private static void applySoundSource(SlideComponentRef slideRef, MediaNodeElement ctmn, Effect effect)
	{
		if (ctmn == null || ctmn.getMediaNode().getTargetElement() == null)
			return;
		
		Object cmediafileElement = ctmn.getMediaNode().getTargetElement().getTarget().getElement();
		EmbedElement embed = TypeHelper.asType(cmediafileElement, EmbedElement.class);
		if (embed != null)
			effect.getData().setSound(slideRef.resolveAudio(embed.getEmbedId()));
	}


	/**
	 * Scans start conditions for event type 4 whose trigger is a shape target and makes that shape
	 * the sequence's trigger shape. With several matches the last one wins, and when nothing
	 * matches the trigger shape is left unchanged.
	 */
	public static void setTriggerShapeFromConditions(Sequence sequence, TimingCondition[] conditions, SlideComponentRef slideRef)
	{
		for(TimingCondition cond : conditions)
		{
			if (cond.getEventType() == 4 && cond.getTrigger() != null)
			{
				AnimationTargetElement tgtEl = TypeHelper.asType(cond.getTrigger().getElement(), AnimationTargetElement.class);
				if (tgtEl != null)
				{
					if ("spTgt".equals(tgtEl.getTarget().getName()))
					{
						sequence.setTriggerShape(findShapeById(slideRef, TypeHelper.asType(tgtEl.getTarget().getElement(), TargetShape.class).getSpid()));
					}
				}
			}
		}
	}


	/**
	 * Reassigns click indices after reading. For each par child of the root, every effect without
	 * a parent node gets index 0, and every effect whose parent node id is greater than that
	 * child's node id gets the owner's current click count. Because the inner loop runs once per
	 * child, the last child that matches decides an effect's value.
	 */
	private static void adjustEffectStartIndices(Sequence sequence, TimeNodeParallel now)
	{
		// Any missing level in the chain from sequence to the child list makes this a no-op rather
		// than a failure.
		if (sequence == null || now == null || now.getCTn().getChildTimeNodes() == null || now.getCTn().getChildTimeNodes().getChildren() == null)
			return;

		Iterator iterator = now.getCTn().getChildTimeNodes().getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Non-par children come back null from asType and are skipped.
				TimeNodeHolder clickEffectCtn = TypeHelper.asType(((NamedObject)iterator.next()).getElement(), TimeNodeHolder.class);
				if (clickEffectCtn == null)
					continue;

				Iterator effectIterator = sequence.getSequenceData().getEffects().iterator();
				try
				{
					while (effectIterator.hasNext())
					{
						Effect effect = (Effect)effectIterator.next();
						if (effect.getData().getParentNode() == null)
						{
							effect.getData().setClickIndex(0);
						}
						else
						{
							// Example: with root children of ids 3 and 10, an effect whose parent
							// has id 7 is updated on the pass for child 3 but not on the pass for
							// child 10.
							if (effect.getData().getParentNode().getTimeNode().getNodeId() > clickEffectCtn.getTimeNode().getNodeId())
							{
								effect.getData().setClickIndex(sequence.getOwner().getOwnerData().getClickCount());
							}
						}
					}
				}
				finally
				{
					if (TypeHelper.isInstance(effectIterator, IDisposable.class))
						((IDisposable)effectIterator).dispose();
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}


	/**
	 * Builds an effect for this node when it has a preset, appends it to the sequence, then
	 * recurses into the child par nodes with this node as their parent. Effects therefore land in
	 * the list in pre-order, parent before children. It returns null when this node produced no
	 * effect.
	 */
	public static Effect buildEffectFromParallel(Sequence sequence, TimeNodeHolder parent, TimeNodeHolder node, SlideComponentRef slideRef)
	{
		TimeNodeProperties info = node.getTimeNode();
		Effect effect = null;
		// The subtraction is done in long arithmetic, so only a preset id equal to
		// Integer.MIN_VALUE minus one skips effect creation; such a node contributes only its
		// children.
		if (info.getPresetId() - Integer.MIN_VALUE != -1L)
		{
			effect = createEffect(sequence, parent, info, slideRef);
			sequence.getSequenceData().getEffects().addItem(effect);
		}

		if (info.getChildTimeNodes() != null)
		{
			Iterator iterator = info.getChildTimeNodes().getChildren().iterator();
			try
			{
				while (iterator.hasNext())
				{
					TimeNodeHolder ctn = TypeHelper.asType(((NamedObject)iterator.next()).getElement(), TimeNodeHolder.class);
					if (ctn == null)
						continue;
						
					// Recursion passes the current node as parent, which later drives parent-node
					// comparisons, node-type inheritance and delay copying when writing.
					Effect clickEffect = buildEffectFromParallel(sequence, node, ctn, slideRef);
					// A child effect still lacking a trigger delay (NaN) inherits the delay from
					// this node's start conditions; children whose own conditions set a delay keep
					// it.
					if (clickEffect != null && SingleUtils.isNaN(clickEffect.getTiming().getTriggerDelayTime()))
					{
						applyTriggerDelays(info, clickEffect.getTiming());
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstance(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}
		}
		
		return effect;
	}

	
	/**
	 * Copies start-condition delays onto the timing, skipping any delay that reads indefinite.
	 * With several usable conditions, the last one wins. A node without start conditions leaves
	 * the timing as it was, for example NaN.
	 */
	private static void applyTriggerDelays(TimeNodeProperties info, ITiming timing)
	{
		if (info.getStartConditions() != null)
		for(TimingCondition cond : info.getStartConditions().getConditions())
		{
			if (!"indefinite".equals(cond.getDelay()))
				timing.setTriggerDelayTime(SerializationHelper.parseTime(cond.getDelay()));
		}
	}


	/**
	 * Builds one Effect from a preset-bearing node: timing, trigger type, a behavior per
	 * recognised child, sound and stop-sound commands from sub nodes, iterate settings, preset
	 * class and effect type. It expects a non-null child list with at least one entry, since it
	 * iterates that list and reads its first element for the background flag.
	 */
	private static Effect createEffect(Sequence sequence, TimeNodeHolder parent, TimeNodeProperties info, SlideComponentRef slideRef)
	{
		long _presetId = info.getPresetId();
		long _presetSubType = info.getPresetSubtype();
		
		Effect result = new Effect(sequence);
		applyTimingAttributes(result.getTiming(), info);
		// Only an infinite repeat count that is also ended by an event-8 slide-target end
		// condition becomes repeat-until-next-click. writeEffectNode reverses this by writing that
		// end condition back.
		if (result.getTiming().getRepeatCount() == Float.POSITIVE_INFINITY)
		if (hasSlideTargetCondition(info.getEndConditions(), (byte)8))
		{
			result.getTiming().setRepeatUntilNextClick(true);
		}
		result.getData().setParentNode(parent);
		// When the sequence has a target shape, its default trigger type overrides the node type.
		// Otherwise node types 0, 1 and 2 map to trigger types 1, 2 and 0, which is the inverse of
		// the mapping in writeEffectNode. Other node types keep the Timing default.
		if (sequence.getSequenceData().getTargetShape() != null)
		{
			result.getTiming().setTriggerType(sequence.getSequenceData().getDefaultTriggerType());
		}
		else
		{
			switch(info.getNodeType())
			{
			case 0:
				result.getTiming().setTriggerType(1);
				break;
			case 1:
				result.getTiming().setTriggerType(2);
				break;
			case 2:
				result.getTiming().setTriggerType(0);
				break;
			}
		}
		
		Iterator iterator = info.getChildTimeNodes().getChildren().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject child = (NamedObject)iterator.next();
				IBehavior behaviorTemp;
				AnimateBehavior ctnTemp;
				
				{
					// createBehaviorForNode returns two values through one-element arrays; the
					// locals only seed those arrays.
					IBehavior behaviorTemp1 = null;
					AnimateBehavior animationBehaviorTemp1 = null;
					IBehavior[] behaviorTemp1Arr = {behaviorTemp1};
					AnimateBehavior[] animationBehaviorTemp1Arr = {animationBehaviorTemp1};
					if (createBehaviorForNode(child, sequence, behaviorTemp1Arr, animationBehaviorTemp1Arr))
					{
						behaviorTemp = behaviorTemp1Arr[0];
						ctnTemp = animationBehaviorTemp1Arr[0];
					}
					else
					{
						behaviorTemp = null;
						ctnTemp = null;
					}
				}
				
				// Children with an unrecognised name yield no behavior and are skipped without
				// error.
				if (behaviorTemp == null)
					continue;

				((Behavior)behaviorTemp).getContext().setEffect(result);
				// The effect is set on the behavior's context before the behavior is applied, so
				// anything done during the apply step can already reach its owning effect.
				BehaviorApplier.applyBehavior(behaviorTemp, child.getElement(), slideRef);
				result.getBehaviors().add(behaviorTemp);
				
				// Target resolution runs after the behavior is added to the effect, so a later
				// behavior in the same node can overwrite the effect's target shape.
				applyBehaviorTarget(sequence, ctnTemp, result, behaviorTemp, slideRef);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		
		// The raw sub node list is kept on the effect so it can be written back, and it is also
		// scanned here for sound and commands.
		result.getData().setSubTimeNodes(info.getSubTimeNodes());
		if (info.getSubTimeNodes() != null)
		{
			Iterator subIterator = info.getSubTimeNodes().getChildren().iterator();
			try
			{
				while (subIterator.hasNext())
				{
					NamedObject temp = (NamedObject)subIterator.next();
					MediaNodeElement ctmn = TypeHelper.asType(temp.getElement(), MediaNodeElement.class);
					if (ctmn != null)
					{
						applySoundSource(slideRef, ctmn, result);
					}
					else
					{
						CmdElement ctc = TypeHelper.asType(temp.getElement(), CmdElement.class);
						if (ctc == null)
							continue;
						
						// Only the onstopaudio command is recognised; other command nodes in the
						// sub list are ignored.
						if ("onstopaudio".equals(ctc.getCommand()))
						{
							result.getData().setStopPreviousSound(true);
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstance(subIterator, IDisposable.class))
					((IDisposable)subIterator).dispose();
			}
		}
		
		if (info.getIterate() != null)
		{
			result.getData().setIterateBackwards(info.getIterate().isBackwards());
			result.getData().setIterateType(info.getIterate().getType());
			// parseTimeValue encodes a percent interval as a non-positive number and an absolute
			// interval as seconds, and addTimeCondition decodes the same convention when writing.
			Object tval = parseTimeValue(info.getIterate().getInterval());
			result.getData().setIterateInterval((float)tval);
		}
		
		result.getData().setPresetClass(info.getPresetClass());

		// Preset classes 0 to 3 map to the same class type, while 4 and 5 are swapped into class
		// types 5 and 4. Other values leave the class type unset.
		switch(result.getData().getPresetClass())
		{
		case 0:
			result.getData().setPresetClassType(0);
			break;
		case 1:
			result.getData().setPresetClassType(1);
			break;
		case 2:
			result.getData().setPresetClassType(2);
			break;
		case 3:
			result.getData().setPresetClassType(3);
			break;
		case 4:
			result.getData().setPresetClassType(5);
			break;
		case 5:
			result.getData().setPresetClassType(4);
			break;
		}
		result.getData().setGroupId((int)info.getGroupId());
		// The background flag comes only from the first child's behavior target: attribute type 1,
		// the bg sub-target, marks the whole effect as animating the background.
		result.getData().setAnimateBackground(getBehaviorAttributeType(SerializationHelper.getCommonBehavior((NamedObject)info.getChildTimeNodes().getChildren().get_Item(0))) == 1);
		
		// The effect type is derived from the raw preset id and class, and the subtype from the
		// class, that derived type and the raw subtype. The type must be set before the subtype
		// call reads it.
		result.getData().setEffectType(EffectData.toEffectType(_presetId, info.getPresetClass()));
		result.getData().setEffectSubtype(EffectData.toEffectSubtype(result.getData().getPresetClass(), result.getData().getEffectType(), _presetSubType));
		
		return result;
	}

	
	/**
	 * Maps a character range onto whole paragraphs. Each non-empty paragraph counts its length
	 * plus one separator and each empty paragraph counts one, and both ends must fall exactly on
	 * paragraph boundaries. For paragraphs "ab", "" and "cde", the offsets run 0 to 3, then 4,
	 * then 4 to 8, so a range of 4 to 8 binds paragraph 2 alone. It returns false when either
	 * boundary is not hit.
	 */
	private static boolean applyCharacterRange(Effect effect, AutoShape shape, TimePeriod charRg)
	{
		if (StringHelper.isNullOrEmpty(shape.getTextFrame().getText()))
			return false;
		
		int charIndex = 0;
		int startIndex = -1;
		int endIndex = -1;
		IParagraphCollection paragraphs = shape.getTextFrame().getParagraphs();
		for(int pIndex = 0; pIndex < paragraphs.getCount(); pIndex++)
		{
			IParagraph paragraph = paragraphs.get_Item(pIndex);
			// An empty paragraph moves the offset by one but can never be chosen as a start or end
			// paragraph.
			if (StringHelper.isNullOrEmpty(paragraph.getText()))
			{
				charIndex++;
			}
			else
			{
				if (startIndex == -1)
				{
					// Masking with 0xFFFFFFFFL reads the stored start as an unsigned 32-bit value
					// before comparing.
					if (charIndex == (charRg.getStart() & 0xFFFFFFFFL))
					{
						startIndex = pIndex;
					}
				}
				// The plus one accounts for the separator after the paragraph, so the end offset
				// is compared against the position after that separator.
				charIndex += paragraph.getText().length() + 1;
				if (endIndex == -1 && charIndex == (charRg.getEnd() & 0xFFFFFFFFL))
				{
					endIndex = pIndex;
				}
				
				// Binding happens as soon as both ends are found; paragraphs after the end are
				// never examined.
				if (startIndex > -1 && endIndex > -1)
				{
					effect.bindParagraphs(startIndex, endIndex, (ParagraphCollection)paragraphs);
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Copies per-behavior timing and context, then fixes the effect's target. A sequence-level
	 * target shape wins outright. Otherwise only a shape target is resolved, with optional
	 * paragraph or character sub-ranges, while background, ink, slide and sound targets leave the
	 * target alone. Any other target name throws a PptxException.
	 */
	private static void applyBehaviorTarget(Sequence sequence, AnimateBehavior ctn, Effect effect,
			IBehavior behavior, SlideComponentRef slideRef)
	{
		BehaviorContext context = ((Behavior)behavior).getContext();
		TimeNodeProperties info = ctn.getCTn();
		applyTimingAttributes(behavior.getTiming(), info);
		context.setName(ctn.getOverride());
		context.setPath(info.getTransitionFilter());
		context.setKind(ctn.getRctx());
		
		// Only the accumulate values -1, 0 and 1 are copied; any other value leaves the behavior's
		// default in place.
		switch(ctn.getAccumulate())
		{
		case -1:
			behavior.setAccumulate((byte)-1);
			break;
		case 0:
			behavior.setAccumulate((byte)0);
			break;
		case 1:
			behavior.setAccumulate((byte)1);
			break;
		}

		behavior.setAdditive(ctn.getAdditive());
		
		if (sequence.getSequenceData().getTargetShape() != null)
		{
			effect.getData().setTargetShape(sequence.getSequenceData().getTargetShape());
		}
		else
		{
			AnimationTargetElement tgtEl = ctn.getTgtEl();
			// A target element without an inner target leaves the effect untargeted and skips the
			// remaining steps.
			if (tgtEl.getTarget() == null)
				return;

			switch(elementNames.indexOf(tgtEl.getTarget().getName()))
			{
			case 2: //spTgt:
				TargetShape spTgt = TypeHelper.asType(tgtEl.getTarget().getElement(), TargetShape.class);
				effect.getData().setShapeTarget(spTgt);
				// The raw shape target is stored alongside the resolved shape, and the shape is
				// null when the spid is not among the slide's components.
				effect.getData().setTargetShape(findShapeById(slideRef, spTgt.getSpid()));
				
				NamedObject temp = spTgt.getTargetShape();
				if (temp != null && "txEl".equals(temp.getName()))
				{
					SeriesRangeElement txEl = TypeHelper.asType(temp.getElement(), SeriesRangeElement.class);
					
					AutoShape targetShape = TypeHelper.asType(effect.getData().getTargetShape(), AutoShape.class);
					// Text sub-ranges apply only to auto shapes that have paragraphs; otherwise
					// the effect keeps the whole shape as its target.
					if (targetShape == null)
						break;
					
					if (targetShape.getTextFrame().getParagraphs().getCount() == 0)
						break;
						
					TimePeriod charRg = TypeHelper.asType(txEl.getRange().getElement(), TimePeriod.class);
					
					if ("pRg".equals(txEl.getRange().getName()))
					{
						IParagraphCollection targetParagraphs = targetShape.getTextFrame().getParagraphs();
						// A paragraph range is bound only when both ends are valid paragraph
						// indices. An out-of-range pair is dropped silently rather than clamped.
						if ((int)charRg.getStart() < targetParagraphs.getCount()
							&& (int)charRg.getEnd() < targetParagraphs.getCount())
						{
							effect.bindParagraphs((int)charRg.getStart(), (int)charRg.getEnd(), (ParagraphCollection)targetParagraphs);
						}
					}
					else if ("charRg".equals(txEl.getRange().getName()))
					{
						// If the character range does not line up with paragraph boundaries, the
						// raw range is kept on the effect instead.
						if (!applyCharacterRange(effect, targetShape, charRg))
							effect.getData().setCharacterRange(charRg);
					}
				}
				break;
			case 3: //bg:
			case 4: //inkTgt:
			case 5: //sldTgt:
			case 6: //sndTgt:
				break;
			default:
				throw new PptxException("fail!");
			}
		}
	}

	
	/**
	 * Fills a timing object from node attributes. Acceleration, deceleration and speed are stored
	 * in hundredths, so 50 becomes 0.5, and writeEffectNode and writeBehaviors multiply by 100
	 * again. Delays come from the start conditions, through applyTriggerDelays.
	 */
	private static void applyTimingAttributes(ITiming result, TimeNodeProperties srcInfo)
	{
		result.setAccelerate(srcInfo.getAcceleration() / 100f);
		result.setDecelerate(srcInfo.getDeceleration() / 100f);
		result.setAutoReverse(srcInfo.isAutoReverse());
		result.setRepeatCount((float)SerializationHelper.parseTime(srcInfo.getRepeatCount()));
		result.setRepeatDuration((float)SerializationHelper.parseTime(srcInfo.getRepeatDuration()));
		result.setRestart(srcInfo.getRestart());
		result.setSpeed(srcInfo.getSpeed() / 100f);
		((Timing)result).setDurationTime((float)SerializationHelper.parseTime(srcInfo.getDuration()));
		((Timing)result).setFillType(srcInfo.getFill());
		
		applyTriggerDelays(srcInfo, result);
	}


	/**
	 * Resolves a target element to a slide shape; only shape targets resolve, and every other
	 * target kind gives null.
	 */
	static IShape findTargetShape(SlideComponentRef slideRef, AnimationTargetElement targetEl)
	{
		if ("spTgt".equals(targetEl.getTarget().getName()))
		{
			return findShapeById(slideRef, TypeHelper.asType(targetEl.getTarget().getElement(), TargetShape.class).getSpid());
		}
		return null;
	}
	

	/**
	 * Looks a shape id up in the slide's component map. A null id, an unknown id, or a component
	 * that is not an IShape all give null.
	 */
	static IShape findShapeById(SlideComponentRef slideRef, String spid)
	{
		if (spid == null)
			return null;
			
		if (slideRef.getComponents().containsKey(spid))
			return TypeHelper.asType(slideRef.getComponents().get_Item(spid), IShape.class);
		else
			return null;
	}


	/**
	 * Picks the behavior factory method and the common behavior block from the element name, for
	 * eight known names. Results go into the first slot of each array, and the return value tells
	 * whether a behavior was created; unknown names leave both slots null.
	 */
	private static boolean createBehaviorForNode(NamedObject node, Sequence sequence,
			IBehavior[] result, AnimateBehavior[] ctn)
	{
		String nodeName = node.getName();
		if("animMotion".equals(nodeName))
		{
			ctn[0] = TypeHelper.asType(node.getElement(), MotionPath.class).getBehavior();
			result[0] = sequence.getSequenceData().getBehaviorFactory().createMotionEffect();
		}
		else if ("set".equals(nodeName))
		{
			ctn[0] = TypeHelper.asType(node.getElement(), SetElement.class).getBehavior();
			result[0] = sequence.getSequenceData().getBehaviorFactory().createSetEffect();
		}
		else if ("animEffect".equals(nodeName))
		{
			ctn[0] = TypeHelper.asType(node.getElement(), TransitionElement.class).getBehavior();
			result[0] = sequence.getSequenceData().getBehaviorFactory().createFilterEffect();
		}
		else if ("anim".equals(nodeName))
		{
			ctn[0] = TypeHelper.asType(node.getElement(), AnimateElement.class).getCommonBehavior();
			result[0] = sequence.getSequenceData().getBehaviorFactory().createPropertyEffect();
		}
		else if ("animClr".equals(nodeName))
		{
			ctn[0] = TypeHelper.asType(node.getElement(), ColorAnimation.class).getBehavior();
			result[0] = sequence.getSequenceData().getBehaviorFactory().createColorEffect();
		}
		else if ("animScale".equals(nodeName))
		{
			ctn[0] = TypeHelper.asType(node.getElement(), ZoomAnimation.class).getBehavior();
			result[0] = sequence.getSequenceData().getBehaviorFactory().createScaleEffect();
		}
		else if ("animRot".equals(nodeName))
		{
			ctn[0] = TypeHelper.asType(node.getElement(), AnimationTiming.class).getBehavior();
			result[0] = sequence.getSequenceData().getBehaviorFactory().createRotationEffect();
		}
		else if ("cmd".equals(nodeName))
		{
			ctn[0] = TypeHelper.asType(node.getElement(), CmdElement.class).getBehavior();
			result[0] = sequence.getSequenceData().getBehaviorFactory().createCommandEffect();
		}
		else
		{
			result[0] = null;
			ctn[0] = null;
		}
		
		return result[0] != null;
	}
	

	/**
	 * Reads an iterate interval. A percent becomes its negation, so 25 is stored as -25, an
	 * absolute time is parsed to seconds, and any other element name throws. addTimeCondition
	 * relies on the same sign convention.
	 */
	private static float parseTimeValue(NamedObject element)
	{
		float value = 0;
			
		switch(elementNames.indexOf(element.getName()))
		{
		case 8: //tmPct:
			TimePercentElement pval = (TimePercentElement)element.getElement();
			value = - pval.getValue();
			break;
		case 7: //tmAbs:
			TimeAbsoluteElement fval = (TimeAbsoluteElement)element.getElement();
			value = SerializationHelper.parseTime(fval.getValue());
			break;
		default:
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[] {"Unknown element \"", element.getName(), "\""}));
		}
		
		return value;
	}


	/**
	 * Classifies a behavior's shape sub-target as a small code: 0 when there is no behavior,
	 * target or sub-target, or the target is not a shape, then 1 for bg, 2 for subSp, 3 for
	 * oleChartEl, 4 for txEl and 5 for graphicEl. Any other sub-target name throws.
	 */
	private static byte getBehaviorAttributeType(AnimateBehavior animationBehavior)
	{
		if (animationBehavior == null)
			return 0;
		if (animationBehavior.getTgtEl() == null || animationBehavior.getTgtEl().getTarget() == null)
			return 0;
			
		TargetShape shape = TypeHelper.asType(animationBehavior.getTgtEl().getTarget().getElement(), TargetShape.class);
		if (shape == null)
			return 0;
		if (shape.getTargetShape() == null)
			return 0;
				
		switch(elementNames.indexOf(shape.getTargetShape().getName()))
		{
		case 3: //bg:
			return 1;
		case 9: //subSp:
			return 2;
		case 10: //oleChartEl:
			return 3;
		case 11: //txEl:
			return 4;
		case 12: //graphicEl:
			return 5;
		}
		
		throw new InvalidOperationException("Unknown element");
	}

	
	/**
	 * Writes one sequence under dest. It creates a main (type 3) or interactive (type 4) seq node,
	 * resets the per-sequence running state, then places each effect whose shape is in the target
	 * into a click-group par and writes it. currentNodeId is an in-out counter, and the last id
	 * used is written back so the next sequence continues numbering after it.
	 */
	static void buildSequenceNodes(Sequence sequence, IShapeCollection allShapes, int[] currentNodeId,
			ParElementList dest, AnimationTarget target)
	{
		int ii;
		
		if (sequence.getCount() == 0)
			return;
		
		TimeNodeParallel platformNode;
		
		if (sequence.getSequenceData().getSequenceType() == 3)
		{
			// The seq node takes the next id from the caller's counter. Ids for nested nodes are
			// then handed out from the sequence data's last node id, which is seeded from this
			// value below.
			currentNodeId[0]++;
			
			final ParElementList _dest = dest;
			platformNode = AnimationSequenceConverter.createMainSequenceNode(
				new NamedObject.NamedObjectFactory()
				{
					@Override
					public String getDelegateId()
					{
						// The delegate id joins the list's identity hash with a fixed suffix, so
						// each target list gets its own id string.
						return System.identityHashCode(_dest) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData.AddNode(System.String)";
					}

					@Override
					public NamedObject create(String name)
					{
						return _dest.addNode(name);
					}
				},
				currentNodeId[0]);
		}
		else if (sequence.getSequenceData().getSequenceType() == 4)
		{
			// An interactive sequence whose trigger shape is outside the target writes nothing and
			// does not consume a node id.
			if (!target.containsShape(sequence.getTriggerShape()))
				return;

			currentNodeId[0]++;

			final ParElementList _dest = dest;
			platformNode = AnimationSequenceConverter.createInteractiveSequenceNode(
				sequence,
				new NamedObject.NamedObjectFactory()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(_dest) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData.AddNode(System.String)";
					}

					@Override
					public NamedObject create(String name)
					{
						return _dest.addNode(name);
					}
				},
				currentNodeId[0]);
		}
		else
		{
			throw new InvalidOperationException("Unknown sequence type");
		}

		ParElementList childNodes = null;
		// These resets must happen before any par node is created, because node ids, the current
		// effect node and the delay bookkeeping all carry over from earlier sequences otherwise.
		sequence.getSequenceData().setLastNodeId(currentNodeId[0]);
		sequence.getSequenceData().setCurrentEffectNode((TimeNodeHolder)null);
		sequence.getSequenceData().setEffectEndTime(0);
		sequence.getSequenceData().setEffectSpan(0);
		sequence.getSequenceData().setTotalTime(0);

		if (sequence.getSequenceData().getEffects().size() == 0)
		{
			// With no effects, the seq node still receives a single click group.
			AnimationSequenceConverter.createClickGroupNode(sequence, platformNode.getCTn().createChildTimeNodes());
		}
		else
		{
			// Click groups are keyed first by shape id and then by click index. The first effect
			// for a new shape opens a shape-keyed group, and a later effect on a known shape with
			// a new click index opens an index-keyed group. A repeat on a chart opens an unkeyed
			// group, and otherwise the current group is reused.
			Dictionary<Long, TimeNodeHolder> parallelNodesByEffect = new Dictionary<Long, TimeNodeHolder>();
			Dictionary<Long, TimeNodeHolder> parallelNodesByShape = new Dictionary<Long, TimeNodeHolder>();
			TimeNodeHolder currentNodes = null;
			
			for(ii = 0; ii < sequence.getSequenceData().getEffects().size(); ii++)
			{
				Effect effect = (Effect)sequence.getSequenceData().getEffects().get_Item(ii);
				IShape shape = effect.getData().getTargetShape();
				// This is evaluated before the target filter and before this effect creates any
				// node, so it reflects the current effect node left by the previous written
				// effect.
				boolean afterPrevious = isAfterPreviousTrigger(sequence, effect);
				if (!target.containsShape(shape))
					continue;
					
				// The child list is created lazily, so a sequence whose effects all miss the
				// target gets a seq node without children.
				if (childNodes == null)
					childNodes = platformNode.getCTn().createChildTimeNodes();

				long shapeId = SerializationHelper.getShapeNumericId(shape);
				long effectIdentifier = effect.getData().getClickIndex() & 0xFFFFFFFFL;
				// Only effects that start a new step reconsider grouping; after-previous effects
				// stay in the current group.
				if (currentNodes == null || !afterPrevious)
				{
					if (!parallelNodesByShape.containsKey(shapeId))
					{
						currentNodes = getOrCreateParallelByKey(parallelNodesByShape, shapeId, sequence, childNodes);
					}
					else
					{
						if (!parallelNodesByEffect.containsKey(effectIdentifier))
						{
							currentNodes = getOrCreateParallelByKey(parallelNodesByEffect, effectIdentifier, sequence, childNodes);
						}
						else if (TypeHelper.isInstance2(shape, IChart.class))
						{
							currentNodes = AnimationSequenceConverter.createClickGroupNode(sequence, childNodes);
							currentNodes.getTimeNode().createChildTimeNodes();
						}
					}
				}

				// Trigger type 1 on any effect after the first restarts the total-time
				// accumulator, so the next group delay counts from zero.
				if (ii > 0 && effect.getTiming().getTriggerType() == 1)
					sequence.getSequenceData().setTotalTime(0);

				if (currentNodes == null)
					throw new NullReferenceException("JointElement couldn't be empty.");
					
				final TimeNodeHolder _currentNodes1 = currentNodes;
				// Trigger type 0 opens a fresh par inside the current group, delayed by the
				// accumulated total time, and forces afterPrevious so writeEffectNode places the
				// effect inside it instead of creating another par.
				if (effect.getTiming().getTriggerType() == 0)
				{
					sequence.getSequenceData().setCurrentEffectNode(createParallelNodeWithDelay(sequence,
						new NamedObject.NamedObjectFactory()
						{
							@Override
							public String getDelegateId()
							{
								return System.identityHashCode(_currentNodes1.getTimeNode().getChildTimeNodes()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData.AddNode(System.String)";
							}
	
							@Override
							public NamedObject create(String name)
							{
								return _currentNodes1.getTimeNode().getChildTimeNodes().addNode(name);
							}
						},
						sequence.getSequenceData().getTotalTime()));
					afterPrevious = true;
				}

				final TimeNodeHolder _currentNodes2 = currentNodes;
				writeEffectNode(sequence, effect, afterPrevious,
					new NamedObject.NamedObjectFactory()
					{
						@Override
						public String getDelegateId()
						{
							return System.identityHashCode(_currentNodes2.getTimeNode().getChildTimeNodes()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData.AddNode(System.String)";
						}

						@Override
						public NamedObject create(String name)
						{
							return _currentNodes2.getTimeNode().getChildTimeNodes().addNode(name);
						}
					},
					target, dest);
			}
		}

		// update node ID for next sequence
		currentNodeId[0] = sequence.getSequenceData().getLastNodeId();
	}


	/**
	 * Always creates a new click group and registers it under the key; callers check containsKey
	 * first, so a key is added only once.
	 */
	private static TimeNodeHolder getOrCreateParallelByKey(Dictionary<Long, TimeNodeHolder> dictionary, long key, Sequence sequence, ParElementList childNodes)
	{
		TimeNodeHolder currentParNode = AnimationSequenceConverter.createClickGroupNode(sequence, childNodes);
		currentParNode.getTimeNode().createChildTimeNodes();
		dictionary.addItem(key, currentParNode);
		return currentParNode;
	}


	/**
	 * A plain click-level par starts after an infinite delay, so it waits for an external event
	 * unless a caller replaces that delay.
	 */
	private static TimeNodeHolder createParallelNode(Sequence sequence, NamedObject.NamedObjectFactory parentNode)
	{
		return createParallelNodeWithDelay(sequence, parentNode, Float.POSITIVE_INFINITY);
	}


	/**
	 * Creates a par under the parent with the next node id, fill 2, node type 7 and a single start
	 * condition carrying the given delay. It also resets the effect span and records the node as
	 * the current click node.
	 */
	private static TimeNodeHolder createParallelNodeWithDelay(Sequence sequence, NamedObject.NamedObjectFactory parentNode, float delay)
	{
		sequence.getSequenceData().setEffectSpan(0);
		TimeNodeHolder result = (TimeNodeHolder)parentNode.create("par").getElement();
		sequence.getSequenceData().setCurrentClickNode(result);
		int nodeId = sequence.getSequenceData().getLastNodeId() + 1;
		sequence.getSequenceData().setLastNodeId(nodeId);
		result.getTimeNode().setNodeId(nodeId);
		result.getTimeNode().setFill((byte)2);
		result.getTimeNode().setNodeType((byte)7);

		TimeNodeProperties timeNode = result.getTimeNode();
		TimingCondition cond = timeNode.createStartConditions().addCondition();
		cond.setDelay(SerializationHelper.toTimeString(delay));
		return result;
	}

	
	/**
	 * Creates a click group par (node type 5) under dest and may add a trigger condition based on
	 * the first effect. Because it goes through createParallelNode, the group consumes a node id
	 * and resets the effect span.
	 */
	private static TimeNodeHolder createClickGroupNode(Sequence sequence, final ParElementList dest)
	{
		final TimeNodeHolder group = AnimationSequenceConverter.createParallelNode(sequence,
			new NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(dest) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData.AddNode(System.String)";
				}

				@Override
				public NamedObject create(String name)
				{
					return dest.addNode(name);
				}
			});
		group.getTimeNode().setNodeType((byte)5);
		// In an interactive sequence, the first group under dest starts at delay 0 instead of the
		// infinite default.
		if (sequence.getSequenceData().getSequenceType() == 4)
		if (dest.getChildren().size() == 1)
		{
			group.getTimeNode().getStartConditions().getConditions()[0].setDelay(SerializationHelper.toTimeString(0));
		}
		
		// The delegate defers creating the condition, so addTriggerCondition adds one only when
		// the first effect's trigger type asks for it.
		addTriggerCondition(sequence, new NoArgDelegate<TimingCondition>()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(group.getTimeNode().getStartConditions()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeConditionListElementData.AddCond()";
			}

			public TimingCondition newCondition()
			{
				return group.getTimeNode().getStartConditions().addCondition();
			}

			@Override
			public TimingCondition invoke()
			{
				return newCondition();
			}
		});
		
		return group;
	}

	
	/**
	 * When the sequence's first effect has trigger type 0 or 2, adds a start condition with delay
	 * 0 and event type 0 and a tn trigger. The tn value is the last node id minus one, which is
	 * the id just before the group's own id: a group given id 5 points at 4. With a last node id
	 * of 1, the tn value is left unset.
	 */
	private static void addTriggerCondition(Sequence sequence, NoArgDelegate<TimingCondition> condition)
	{
		Effect effect = (Effect)sequence.getSequenceData().getEffects().get_Item(0);
		if (effect.getTiming().getTriggerType() == 0
			|| effect.getTiming().getTriggerType() == 2)
		{
			TimingCondition cond = condition.invoke();
			cond.setDelay(SerializationHelper.toTimeString(0));
			cond.setEventType((byte)0);

			TnElement target = (TnElement)cond.createTrigger("tn").getElement();
			if (sequence.getSequenceData().getLastNodeId() != 1)
			{
				target.setValue(sequence.getSequenceData().getLastNodeId() - 1);
			}
		}
	}


	/**
	 * Writes one effect as a par node with its preset, timing, iterate, delay and behaviors, then
	 * advances the sequence's time bookkeeping. An after-previous effect joins the current effect
	 * node when one exists, and any other effect gets a new effect-level par.
	 */
	static void writeEffectNode(Sequence sequence, Effect effect, boolean afterPrevious,
			NamedObject.NamedObjectFactory parent, AnimationTarget target, ParElementList dest)
	{
		TimeNodeHolder currentTempNode;

		if (afterPrevious && sequence.getSequenceData().getCurrentEffectNode() != null)
		{
			currentTempNode = sequence.getSequenceData().getCurrentEffectNode();
		}
		else
		{
			currentTempNode = createEffectParallelNode(effect, sequence, parent);
		}

		ParElementList childTimeNodes = currentTempNode.getTimeNode().getChildTimeNodes();
		if (childTimeNodes == null)
			childTimeNodes = currentTempNode.getTimeNode().createChildTimeNodes();
		
		// Each effect gets its own par in the container, with a freshly allocated node id stored
		// back as the sequence's last node id.
		TimeNodeHolder channelTimeNodeParallel = (TimeNodeHolder)childTimeNodes.addNode("par").getElement();
		int nodeId = sequence.getSequenceData().getLastNodeId() + 1;
		sequence.getSequenceData().setLastNodeId(nodeId);
		channelTimeNodeParallel.getTimeNode().setNodeId(nodeId);
		channelTimeNodeParallel.getTimeNode().setPresetId((long)EffectData.toPresetId(effect.getData().getEffectType(),
			effect.getData().getPresetClass()));
		channelTimeNodeParallel.getTimeNode().setPresetSubtype(EffectData.toPresetSubtype(effect.getData().getEffectSubtype()));
		channelTimeNodeParallel.getTimeNode().setPresetClass(effect.getData().getPresetClass());

		Timing timing = (Timing)effect.getTiming();
		// Timing keeps fractions, so 0.5 acceleration is written as 50, the inverse of
		// applyTimingAttributes.
		channelTimeNodeParallel.getTimeNode().setAcceleration(timing.getAccelerate() * 100);
		channelTimeNodeParallel.getTimeNode().setDeceleration(timing.getDecelerate() * 100);
		channelTimeNodeParallel.getTimeNode().setAutoReverse(timing.getAutoReverse());
		channelTimeNodeParallel.getTimeNode().setRestart((byte)timing.getRestart());
		channelTimeNodeParallel.getTimeNode().setSpeed(timing.getSpeed() * 100);
		// A group id of -1 means none; any other value is written as an unsigned 32-bit number.
		if (effect.getData().getGroupId() != -1)
		{
			channelTimeNodeParallel.getTimeNode().setGroupId(effect.getData().getGroupId() & 0xFFFFFFFFL);
		}

		if (!SingleUtils.isNaN(timing.getDurationTime()))
		{
			channelTimeNodeParallel.getTimeNode().setDuration(SerializationHelper.toTimeString(timing.getDurationTime()));
		}
		// A repeat count of 1 is not written, and none is written for preset class type 4. The
		// until-next-click end condition is added only when an event-8 slide-target condition is
		// not already present, so the condition is never duplicated.
		if (timing.getRepeatCount() != 1f && effect.getPresetClassType() != 4)
		{
			channelTimeNodeParallel.getTimeNode().setRepeatCount(SerializationHelper.toTimeString(timing.getRepeatCount()));
			if (timing.getRepeatUntilNextClick())
			{
				if (!hasSlideTargetCondition(channelTimeNodeParallel.getTimeNode().getEndConditions(), (byte)8))
				{
					addSlideTargetCondition(channelTimeNodeParallel.getTimeNode().createEndConditions(), (byte)8);
				}
			}
		}

		channelTimeNodeParallel.getTimeNode().setFill((byte)((Timing)effect.getTiming()).getFillType());
		// An iterate block is written only when some iterate setting differs from its default of
		// false, 0 and 0.
		if (effect.getData().isIterateBackwards()
			|| effect.getData().getIterateType() != 0
			|| effect.getData().getIterateInterval() != 0)
		{
			final IterateTiming iterate = channelTimeNodeParallel.getTimeNode().createIterate();
			iterate.setBackwards(effect.getData().isIterateBackwards());
			iterate.setType(effect.getData().getIterateType());
			
			addTimeCondition(
				new NamedObject.NamedObjectFactory()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(iterate) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLIterateDataElementData.AddIterateInterval(System.String)";
					}

					@Override
					public NamedObject create(String name)
					{
						return iterate.addInterval(name);
					}
				}, 
				effect.getData().getIterateInterval());
		}
		
		// The effect keeps a reference to its written node.
		effect.getData().setTimeNode(channelTimeNodeParallel);
		
		// Trigger types 0, 1 and 2 become node types 2, 0 and 1, the inverse of createEffect. Any
		// other value throws.
		switch(timing.getTriggerType())
		{
		case 0:
			channelTimeNodeParallel.getTimeNode().setNodeType((byte)2);
			break;
		case 1:
			channelTimeNodeParallel.getTimeNode().setNodeType((byte)0);
			break;
		case 2:
			channelTimeNodeParallel.getTimeNode().setNodeType((byte)1);
			break;
		default:
			throw new ArgumentOutOfRangeException("effect");
		}

		applyDelayToNode(channelTimeNodeParallel, effect);
		// The effect end time is reset before writeBehaviors, which raises it to the largest
		// behavior delay plus duration.
		sequence.getSequenceData().setEffectEndTime(0);
		writeBehaviors(sequence, effect, channelTimeNodeParallel);
		SlideAudioAnimator.applyEffect(sequence, effect, channelTimeNodeParallel, target, dest);
		float delay = SingleUtils.isNaN(timing.getTriggerDelayTime()) ? 0 : timing.getTriggerDelayTime();
		// Trigger type 2 extends the running time only when its start passes the current span:
		// with total 3, span 1, end 2 and delay 0.5, the start is 2.5, so total becomes 3 - 1 +
		// 2.5 = 4.5 and end and span both become 2.5. Other trigger types add a full new span:
		// with end 2 and delay 0.5, span becomes 2.5, end becomes 4.5, and total grows by 2.5.
		if (timing.getTriggerType() == 2)
		{
			float currentStartTime = sequence.getSequenceData().getEffectEndTime() + delay;
			if (currentStartTime > sequence.getSequenceData().getEffectSpan())
			{
				sequence.getSequenceData().setTotalTime(sequence.getSequenceData().getTotalTime() - sequence.getSequenceData().getEffectSpan());
				sequence.getSequenceData().setTotalTime(sequence.getSequenceData().getTotalTime() + currentStartTime);
				sequence.getSequenceData().setEffectEndTime(currentStartTime);
				sequence.getSequenceData().setEffectSpan(sequence.getSequenceData().getEffectEndTime());
			}				
		}
		else
		{
			sequence.getSequenceData().setEffectSpan(sequence.getSequenceData().getEffectEndTime() + delay);
			sequence.getSequenceData().setEffectEndTime(sequence.getSequenceData().getEffectEndTime() + sequence.getSequenceData().getEffectSpan());
			sequence.getSequenceData().setTotalTime(sequence.getSequenceData().getTotalTime() + sequence.getSequenceData().getEffectSpan());
		}
	}


	/**
	 * The delay is written unconditionally, even when it is NaN, unlike behaviors, which write a
	 * delay only when it is set.
	 */
	private static void applyDelayToNode(TimeNodeHolder node, Effect effect)
	{
		node.getTimeNode().createStartConditions().addCondition().setDelay(SerializationHelper.toTimeString(effect.getTiming().getTriggerDelayTime()));
	}

	
	/**
	 * Writes each behavior of the effect as a child element of the effect's par: accumulate,
	 * override, timing in hundredths, additive, a shape target with optional chart, background or
	 * graphic sub-target, fill, context and a new node id. It also raises the sequence's effect
	 * end time to the latest behavior finish.
	 */
	private static void writeBehaviors(Sequence sequence, Effect effect, TimeNodeHolder channelTimeNodeParallel)
	{
		// The child list is created only when there are behaviors, so the par never gets an empty
		// child list.
		final ParElementList childNodes = effect.getBehaviors().getCount() > 0
			? channelTimeNodeParallel.getTimeNode().createChildTimeNodes()
			: null;

		Iterator iterator = effect.getBehaviors().iterator();
		try
		{
			while (iterator.hasNext())
			{
				IBehavior behavior = (IBehavior)iterator.next();
				BehaviorContext context = ((Behavior)behavior).getContext();
				AnimateBehavior behaviorDest = null;

				AnimateBehavior[] behaviorDestArr = {behaviorDest};
				// The applier creates the behavior's element through the factory and hands back
				// its common behavior block in the array; a null result aborts with a
				// PptxException.
				BehaviorApplier.applyBehaviorEffects(behavior,
					new NamedObject.NamedObjectFactory()
					{
						@Override
						public String getDelegateId()
						{
							return System.identityHashCode(childNodes) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData.AddNode(System.String)";
						}

						@Override
						public NamedObject create(String name)
						{
							return childNodes.addNode(name);
						}
					},
					behaviorDestArr);
				behaviorDest = behaviorDestArr[0];
				if (behaviorDest == null)
				{
					throw new PptxException("fail.");
				}

				switch(behavior.getAccumulate())
				{
				case -1:
					behaviorDest.setAccumulate((byte)-1);
					break;
				case 0:
					behaviorDest.setAccumulate((byte)0);
					break;
				case 1:
					behaviorDest.setAccumulate((byte)1);
					break;
				}
				
				behaviorDest.setOverride(context.getName());
				
				Timing timing = (Timing)behavior.getTiming();
				if (!SingleUtils.isNaN(timing.getDurationTime()))
				{
					behaviorDest.getCTn().setDuration(SerializationHelper.toTimeString(timing.getDurationTime()));
				}
				behaviorDest.getCTn().setSpeed(timing.getSpeed() * 100);
				behaviorDest.getCTn().setAcceleration(timing.getAccelerate() * 100);
				behaviorDest.getCTn().setDeceleration(timing.getDecelerate() * 100);
				behaviorDest.getCTn().setAutoReverse(timing.getAutoReverse());
				if (timing.getRepeatCount() != 1f)
				{
					behaviorDest.getCTn().setRepeatCount(SerializationHelper.toTimeString(timing.getRepeatCount()));
				}
				behaviorDest.setAdditive((byte)behavior.getAdditive());
				
				// Every written behavior targets the effect's shape by id, whatever target kind it
				// had when read.
				TargetShape tgtEl = (TargetShape)behaviorDest.getTgtEl().createTarget("spTgt").getElement();
				tgtEl.setSpid(SerializationHelper.getShapeId(effect.getData().getTargetShape()));
				// A chart with a non-default effect gets its sub-target from the chart helper,
				// which sees the whole effect list.
				if (TypeHelper.isInstance2(effect.getData().getTargetShape(), Chart.class) && !ChartEffectHelper.isDefaultEffect(effect))
				{
					ChartEffectHelper.applyEffect(tgtEl, sequence.getSequenceData().getEffects(), effect, (Chart)effect.getData().getTargetShape());
				}
				
				// The bg sub-target is added only when nothing set one already, so a chart
				// sub-target takes precedence.
				if (effect.getData().isAnimateBackground() && tgtEl.getTargetShape() == null)
				{
					tgtEl.createTargetShape("bg");
				}
				
				// A chart target overrides any sub-target set above, using graphicEl for a graphic
				// element and oleChartEl for a numbering level.
				if (effect.getData().getChartTarget() != null)
				if (effect.getData().getChartTarget().getTargetElement() != null)
				{
					GraphicElement graphicEl = TypeHelper.asType(effect.getData().getChartTarget().getTargetElement().getElement(), GraphicElement.class);
					if (graphicEl != null)
					{
						tgtEl.setTargetShape(new NamedObject("graphicEl", graphicEl));
					}
					else
					{
						NumberingLevel levelEl = TypeHelper.asType(effect.getData().getChartTarget().getTargetElement().getElement(), NumberingLevel.class);
						if (levelEl != null)
							tgtEl.setTargetShape(new NamedObject("oleChartEl", levelEl));
					}
				}
				
				behaviorDest.getCTn().setFill((byte)((Timing)behavior.getTiming()).getFillType());
				behaviorDest.setRctx(context.getKind());
				behaviorDest.getCTn().setTransitionFilter(context.getPath());
				
				// The behavior's node id is allocated after its parent par's id, so ids increase
				// in document order within an effect.
				int nodeId = sequence.getSequenceData().getLastNodeId() + 1;
				sequence.getSequenceData().setLastNodeId(nodeId);
				behaviorDest.getCTn().setNodeId(nodeId);
				float delay = SingleUtils.isNaN(timing.getTriggerDelayTime()) ? 0 : timing.getTriggerDelayTime();
				// A NaN delay counts as 0 here. A NaN duration makes the sum NaN and the
				// comparison false, so that behavior never moves the end time.
				if (delay + timing.getDurationTime() > sequence.getSequenceData().getEffectEndTime())
				{
					sequence.getSequenceData().setEffectEndTime(delay + timing.getDurationTime());
				}
				if (!SingleUtils.isNaN(timing.getTriggerDelayTime()))
				{
					behaviorDest.getCTn().createStartConditions().addCondition().setDelay(SerializationHelper.toTimeString(timing.getTriggerDelayTime()));
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	
	/**
	 * Trigger type 2 always counts as after-previous; trigger type 0 counts only while a current
	 * effect node exists.
	 */
	private static boolean isAfterPreviousTrigger(Sequence sequence, Effect effect)
	{
		return effect.getTiming().getTriggerType() == 2
			|| effect.getTiming().getTriggerType() == 0 && sequence.getSequenceData().getCurrentEffectNode() != null;
	}

	
	/**
	 * Creates a new effect-level par and makes it the current effect node. It inherits node type
	 * and start delay from the effect's read-time parent when there is one, or else uses node type
	 * 7 and the accumulated total time.
	 */
	private static TimeNodeHolder createEffectParallelNode(Effect effect, Sequence sequence, NamedObject.NamedObjectFactory parentNode)
	{
		TimeNodeHolder result = (TimeNodeHolder)parentNode.create("par").getElement();
		sequence.getSequenceData().setCurrentEffectNode(result);
		int nodeId = sequence.getSequenceData().getLastNodeId() + 1;
		sequence.getSequenceData().setLastNodeId(nodeId);
		result.getTimeNode().setNodeId(nodeId);
		result.getTimeNode().setFill((byte)2);
		result.getTimeNode().setNodeType(effect.getData().getParentNode() == null
			? (byte)7
			: effect.getData().getParentNode().getTimeNode().getNodeType());

		TimeNodeProperties timeNode = result.getTimeNode();
		TimingCondition cond = timeNode.createStartConditions().addCondition();

		// The parent's first start condition supplies the delay only when the full chain exists
		// and holds at least one condition.
		if (effect.getData().getParentNode() != null
			&& effect.getData().getParentNode().getTimeNode().getStartConditions() != null
			&& effect.getData().getParentNode().getTimeNode().getStartConditions().getConditions() != null
			&& effect.getData().getParentNode().getTimeNode().getStartConditions().getConditions().length > 0)
		{
			cond.setDelay(effect.getData().getParentNode().getTimeNode().getStartConditions().getConditions()[0].getDelay());
		}
		else
		{
			cond.setDelay(SerializationHelper.toTimeString(sequence.getSequenceData().getTotalTime()));
		}

		return result;
	}


	/**
	 * The main sequence node lasts indefinitely, with node type 3. It gets a previous condition of
	 * event 9 and a next condition of event 8, both aimed at the slide.
	 */
	private static TimeNodeParallel createMainSequenceNode(NamedObject.NamedObjectFactory node, int nodeId)
	{
		TimeNodeParallel result = (TimeNodeParallel)node.create("seq").getElement();
		result.getCTn().setNodeId(nodeId);
		result.setConcurrent((byte)1);
		result.setNextAc((byte)1);
		result.getCTn().setDuration(SerializationHelper.toTimeString(Float.POSITIVE_INFINITY));
		result.getCTn().setNodeType((byte)3);

		addSlideTargetCondition(result.addPrevCondLst(), (byte)9);
		addSlideTargetCondition(result.addNextCondLst(), (byte)8);

		return result;
	}


	/**
	 * The interactive sequence node, with node type 4, starts and advances on event 4 of the
	 * trigger shape. It ends through an end-sync of event type 3 with an rtn trigger value of 3.
	 */
	private static TimeNodeParallel createInteractiveSequenceNode(Sequence sequence, NamedObject.NamedObjectFactory node, int nodeId)
	{
		TimeNodeParallel result = (TimeNodeParallel)node.create("seq").getElement();
		result.getCTn().setNodeId(nodeId);
		result.setConcurrent((byte)1);
		result.setNextAc((byte)1);
		result.getCTn().setNodeType((byte)4);
		result.getCTn().setRestart((byte)1);
		result.getCTn().setFill((byte)2);
		result.getCTn().setEventFilter("cancelBubble");

		addShapeTargetCondition(result.getCTn().createStartConditions(), SerializationHelper.getShapeId(sequence.getTriggerShape()));
		addShapeTargetCondition(result.addNextCondLst(), SerializationHelper.getShapeId(sequence.getTriggerShape()));

		TimingCondition exitTrigger = result.getCTn().createEndSync();
		exitTrigger.setEventType((byte)3);
		exitTrigger.setDelay(SerializationHelper.toTimeString(0));
		((RuntimeNodeElement)exitTrigger.createTrigger("rtn").getElement()).setValue(3);
		
		return result;
	}


	/**
	 * Appends a condition with the given event type, zero delay and a slide target.
	 */
	private static void addSlideTargetCondition(ConditionList destCollection, byte eventType)
	{
		TimingCondition nextCond = destCollection.addCondition();
		nextCond.setEventType(eventType);
		nextCond.setDelay(SerializationHelper.toTimeString(0));
		
		AnimationTargetElement targetEl = (AnimationTargetElement)nextCond.createTrigger("tgtEl").getElement();
		targetEl.createTarget("sldTgt");
	}
	
	
	/**
	 * Tells whether the list already holds a slide-target condition with this event type. A null
	 * or empty list gives false.
	 */
	private static boolean hasSlideTargetCondition(ConditionList destCollection, byte eventType)
	{
		if (destCollection == null || destCollection.getConditions() == null || destCollection.getConditions().length == 0)
			return false;
		
		for(TimingCondition cond : destCollection.getConditions())
		{
			if (cond.getEventType() == eventType && cond.getTrigger() != null)
			{
				AnimationTargetElement targetEl = TypeHelper.asType(cond.getTrigger().getElement(), AnimationTargetElement.class);
				if (targetEl != null)
				if ("sldTgt".equals(targetEl.getTarget().getName()))
					return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Appends an event-4 condition with zero delay and a shape target carrying the given shape id.
	 */
	private static void addShapeTargetCondition(ConditionList destCollection, String shapeId)
	{
		TimingCondition nextCond = destCollection.addCondition();
		nextCond.setEventType((byte)4);
		nextCond.setDelay(SerializationHelper.toTimeString(0));
		AnimationTargetElement targetEl = (AnimationTargetElement)nextCond.createTrigger("tgtEl").getElement();
		TargetShape shapeTarget = (TargetShape)targetEl.createTarget("spTgt").getElement();
		shapeTarget.setSpid(shapeId);
	}


	/**
	 * Writes an iterate interval using the sign convention of parseTimeValue. Zero or negative
	 * values become a percent of their negation, so -25 is written as 25 and 0 as 0. Positive
	 * values become an absolute time string.
	 */
	private static void addTimeCondition(NamedObject.NamedObjectFactory conditionList, float time)
	{
		if (time <= 0)
		{
			TimePercentElement tmPct = (TimePercentElement)conditionList.create("tmPct").getElement();
			tmPct.setValue(-time);
		}
		else
		{
			TimeAbsoluteElement tmAbs = (TimeAbsoluteElement)conditionList.create("tmAbs").getElement();
			// NaN fails the time <= 0 test and reaches this branch, so this check leaves the
			// absolute element without a value.
			if (!SingleUtils.isNaN(time))
			{
				tmAbs.setValue(SerializationHelper.toTimeString(time));
			}
		}
	}
}
