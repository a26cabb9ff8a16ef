/*
 * Turns a parsed animation par node or animation element into an Effect attached to a Sequence.
 * Both createEffect overloads validate input and map the fill, class, id and subtype codes through
 * applyPresetAttributes. They add the effect to the sequence context's effect list and deserialize
 * each child through AnimBehaviorDeserializer. They then map the node type to a trigger type and
 * the group id text to a number. The par-node overload also copies repeat, end and begin timing,
 * while the element overload reads begin and iterate settings and resolves a target before
 * registering.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AnimationElement2;
import com.belvovio.editor.internal.markup.elements.AnimationFill;
import com.belvovio.editor.internal.markup.elements.AnimationNode2;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PresentationPresetClass;
import com.belvovio.editor.internal.markup.elements.ShapeTimingNodeType;
import com.belvovio.editor.internal.markup.elements.UpdateRule;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

//===============================================================================================
//<summary>
//	Effect builder helper class.
//</summary>
//===============================================================================================
class EffectBuilder
{
	/** Names of the iterate types. */
	private static final NameIndex granularityKeys = new NameIndex("by-letter", "by-word");

	//===========================================================================================
	//	Create an effect.
	//===========================================================================================
	public static Effect createEffect(Sequence sequence, AnimationNode2 parElement, StylesAccessor styles)
	{
		if (sequence == null)
			throw new ArgumentNullException("sequence");

		if (parElement == null)
			throw new ArgumentNullException("parElement");

		// Only class code 0 is refused here; code 1 passes and mapPresetClass turns it into class
		// -1, which leaves the build step unset.
		if(parElement.getPresetClass()== 0)
            throw new InvalidOperationException();

		Effect effect = new Effect(sequence);
		// Fill, class, build step, preset id and subtype are all set before the effect is
		// registered or any child behavior is deserialized against it.
		applyPresetAttributes(
			effect,
			parElement.getFill(),
			parElement.getPresetClass(),
			parElement.getPresetId(),
			parElement.getPresetSubType());
		
		// Registration comes before the children are deserialized, so each behavior is added to an
		// effect that is already in the context's effect list.
		sequence.getContext().getEffects().addItem(effect);
		
		applyAnimations(effect, parElement.getChildren(), styles);
		// Par timing is applied after the children; its begin value, when present, sets the
		// trigger delay.
		applyParTiming(effect, parElement);
		applyTriggerType(effect, parElement.getNodeType());
        // The group id changes only when the text is present and parses as an int: "3" sets 3,
        // while empty or "x3" leaves the existing group id, and defaulted is true only in the
        // first case.
        int groupId = 0;
            int[] groupId_out = {0};
            boolean defaulted = (CssValues.hasText(parElement.getGroupId()) && Int32.tryParse(parElement.getGroupId(), groupId_out )) ;
            groupId = groupId_out[0];
		if (defaulted)
			effect.getData().setGroupId(groupId);

		return effect;
	}

	//===========================================================================================
	//	Create an effect.
	//===========================================================================================
	public static Effect createEffect(Sequence sequence, AnimationElement2 parElement, StylesAccessor styles)
	{
		if (sequence == null)
			throw new ArgumentNullException("sequence");

		if (parElement == null)
			throw new ArgumentNullException("parElement");

		if(parElement.getPresetClass()== 0)
            throw new InvalidOperationException();

		Effect effect = new Effect(sequence);
		applyPresetAttributes(effect, parElement.getFill(), parElement.getPresetClass(), parElement.getPresetId(), parElement.getPresetSubType());
		// Unlike the par-node overload, begin is read here before registration, and no repeat or
		// end timing is copied.
		if (CssValues.hasText(parElement.getBegin()))
			effect.getTiming().setTriggerDelayTime(FloatParser.parseFloat(parElement.getBegin()));

		// Iterate settings are read only when an iterate type is given; the interval is stored in
		// seconds, e.g. 250 ms becomes 0.25.
		if (CssValues.hasText(parElement.getIterateType()))
		{
			effect.getData().setIterateType(mapGranularity(parElement.getIterateType()));

			if (parElement.getIterateInterval() != null)
				effect.getData().setIterateInterval((float)parElement.getIterateInterval().getMilliseconds() / 1000.0f);
		}

		// A target is resolved from the element's target element only if the data has none yet,
		// and before the effect is added to the context.
		if (effect.getData().getTarget() == null)
			EffectApplier.applyEffect(effect, parElement.getTargetElement(), styles);

		sequence.getContext().getEffects().addItem(effect);
		applyAnimations(effect, parElement.getChildren(), styles);
		
		applyTriggerType(effect, parElement.getNodeType());
            // Same group id rule as the par-node overload: only present text that parses as an
            // integer overwrites the effect's group id.
            int groupId = 0;
            int[] groupId_out = {0};
            boolean defaulted = (CssValues.hasText(parElement.getGroupId()) && Int32.tryParse(parElement.getGroupId(), groupId_out )) ;
            groupId = groupId_out[0];
		if (defaulted)
			effect.getData().setGroupId(groupId);

		return effect;
	}

	//===========================================================================================
	//	Apply preset's attributes to the effect.
	//===========================================================================================
	private static void applyPresetAttributes(Effect effect, int presetFill, int presetClass, String presetId, String presetSubType)
	{
		((Timing)effect.getTiming()).setFillType(mapPresetType(presetFill));
		// The class is mapped first, because the build step, preset id and subtype below are all
		// derived from the mapped value.
		effect.getData().setPresetClass(mapPresetClass(presetClass));
		applyBuildStep(effect, effect.getData().getPresetClass());
		// A preset name found in the version table yields an id computed from that version's patch
		// and the mapped class; a missing or unknown name gets the fixed id 0x7f.
		if (CssValues.hasText(presetId) && PresetTable.getVersionsByName().containsKey(presetId))
		{
			Version2 version = PresetTable.getVersionsByName().get_Item(presetId);
			effect.getData().setPresetId(EffectData.computePresetId(version.getPatch(), effect.getData().getPresetClass()));
		}
		else
		{
			effect.getData().setPresetId(0x7f);
		}

		if (CssValues.hasText(presetSubType))
		{
			// A named subtype is resolved through the point table, using the point's Y together
			// with the class and the current subtype.
			if (PresetTable.getPointsByName().containsKey(presetSubType))
			{
				IntPoint point = PresetTable.getPointsByName().get_Item(presetSubType);
				effect.getData().setPresetSubType(EffectData.computeSubTypeFromPoint(effect.getData().getPresetClass(), effect.getData().getPresetSubType(), point.getY()));
			}
			else
			{
                int subType = 0;
                    int[] subType_out = {0};
                    // A numeric subtype counts from one and is passed on zero-based: "3" gives
                    // computeSubType(class, current, 2), while "0", negative or non-numeric text
                    // leaves the subtype unchanged.
                    boolean defaulted2 = (Int32.tryParse(presetSubType, subType_out ) && subType_out[0] > 0) ;
                    subType = subType_out[0];
				if (defaulted2)
					effect.getData().setPresetSubType(EffectData.computeSubType(effect.getData().getPresetClass(), effect.getData().getPresetSubType(), subType - 1L));
			}
		}
		else
		{
			// With no subtype text at all, the subtype is reset to 0.
			effect.getData().setPresetSubType(0);
		}
	}

	//===========================================================================================
	//	Map the restart type.
	//===========================================================================================
	public static int mapNodeType(int value)
	{
		// Maps a restart code: 1 to 2, 2 to 0, 3 to 1, and both 0 and 4 to -1; any other value
		// throws, naming it through the UpdateRule enum. applyParTiming feeds it the par node's
		// repeat count.
		switch (value)
		{
			case 0:
				return -1;
			case 1:
				return 2;
			case 2:
				return 0;
			case 3:
				return 1;
			case 4:
				return -1;

			default:
				throw new ArgumentOutOfRangeException("value", EnumFormatter.formatEnum(UpdateRule.class, value));
		}
	}

	//===========================================================================================
	//	Map the fill type.
	//===========================================================================================
	public static int mapPresetType(int value)
	{
		// Maps fill codes 1, 2 and 3 to 0, 1 and 2, and 6 to 3; 0, 4 and 5 give -1, and any other
		// value throws with its AnimationFill name.
		switch (value)
		{
			case 0:
				return -1;
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 2;
			case 4:
				return -1;
			case 5:
				return -1;
			case 6:
				return 3;

			default:
				throw new ArgumentOutOfRangeException("value", EnumFormatter.formatEnum(AnimationFill.class, value));
		}
	}

	//===========================================================================================
	//	Map the preset PresetClass.
	//===========================================================================================
	private static byte mapPresetClass(int value)
	{
		// Codes 2 through 7 map to the value minus 2, e.g. 5 gives 3; 0 and 1 give -1, and
		// anything else throws.
		switch (value)
		{
			case 0:
				return -1;
			case 1:
				return -1;
			case 2:
				return 0;
			case 3:
				return 1;
			case 4:
				return 2;
			case 5:
				return 3;
			case 6:
				return 4;
			case 7:
				return 5;

			default:
				throw new ArgumentOutOfRangeException("presetClass", EnumFormatter.formatEnum(PresentationPresetClass.class, value));
		}
	}

	//===========================================================================================
	//	Map the granularity.
	//===========================================================================================
	private static byte mapGranularity(String value)
	{
		// "by-letter" at index 0 gives 2 and "by-word" at index 1 gives 1; any other text,
		// including one not found, gives 0.
		int ordinal = granularityKeys.indexOf(value);
		switch (ordinal)
		{
			case 0:
				return 2;
			case 1:
				return 1;
			default:
				return 0;
		}
	}

	//===========================================================================================
	//	Apply BuildStep to the effect using the existing PresetClass.
	//===========================================================================================
	private static void applyBuildStep(Effect effect, byte presetClass)
	{
        // Classes 0 to 3 keep the same step number, while 4 and 5 swap to steps 5 and 4; -1 or any
        // unlisted class leaves the build step untouched.
        switch(presetClass)
        {
            case 0:
                effect.getData().setBuildStep(0);
                break;
            case 1:
                effect.getData().setBuildStep(1);
                break;
            case 2:
                effect.getData().setBuildStep(2);
                break;
            case 3:
                effect.getData().setBuildStep(3);
                break;
            case 4:
                effect.getData().setBuildStep(5);
                break;
            case 5:
                effect.getData().setBuildStep(4);
                break;
        }
	}

	//===========================================================================================
	//	Apply animations to the effect.
	//===========================================================================================
	private static void applyAnimations(Effect effect, List<NamedObject> namedObjects, StylesAccessor styles)
	{
		// Each child is deserialized into the effect in list order.
		Iterator<NamedObject> iterator = namedObjects.iterator();
		try
		{
			while (iterator.hasNext())
			{
				AnimBehaviorDeserializer.deserialize(effect, iterator.next(), styles);
			}
		}
		finally
		{
			// Disposal runs in finally, so the iterator is released even if a deserializer throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	//===========================================================================================
	//	Apply the par element's timing to the effect.
	//===========================================================================================
	private static void applyParTiming(Effect effect, AnimationNode2 parElement)
	{
		effect.getTiming().setAutoReverse(parElement.isAutoReverse());
		// The restart value comes from the node's repeat count passed through mapNodeType, so a
		// code outside 0 to 4 throws here.
		effect.getTiming().setRestart(mapNodeType(parElement.getRepeatCount()));
		// The repeatDur text feeds the repeat count, the end text the repeat duration and the
		// begin text the trigger delay; each is set only when its text is present.
		if (CssValues.hasText(parElement.getRepeatDur()))
			effect.getTiming().setRepeatCount(FloatParser.parseFloatOrNaN(parElement.getRepeatDur()));

		if (CssValues.hasText(parElement.getEnd()))
			effect.getTiming().setRepeatDuration(FloatParser.parseFloat(parElement.getEnd()));

		if (CssValues.hasText(parElement.getBegin()))
			effect.getTiming().setTriggerDelayTime(FloatParser.parseFloat(parElement.getBegin()));
	}

	//===========================================================================================
	//	Apply TriggerType to the effect.
	//===========================================================================================
	private static void applyTriggerType(Effect effect, int triggerType)
	{
        // Node types 1 and 4 both give trigger 0, 2 gives 1 and 3 gives 2; 0 or any other value
        // throws with its formatted ShapeTimingNodeType name.
        switch(triggerType)
        {
            case 3 :
                effect.getTiming().setTriggerType(2);
                break;

            case 2 :
                effect.getTiming().setTriggerType(1);
                break;

            case 1 :
                effect.getTiming().setTriggerType(0);
                break;

            case 4 :
                effect.getTiming().setTriggerType(0);
                break;

            default:
                throw new ArgumentOutOfRangeException(StringHelper.format("{0} is not expected",
                        new Object[]{EnumFormatter.formatEnum(ShapeTimingNodeType.class, triggerType, "F")}));
        }

	}
}
