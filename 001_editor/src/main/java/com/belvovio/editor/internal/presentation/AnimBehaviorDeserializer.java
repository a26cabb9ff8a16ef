/*
 * Turns one parsed animation element into a behavior on an effect. A static table keyed by the
 * element's name picks one of four creators. Each creator asks the factory of the presentation
 * that owns the effect's sequence for a new behavior of a matching kind, then wraps that behavior
 * and the element in an ElementSnapshot. addBehavior applies the behavior's context to the effect,
 * appends the behavior and copies the snapshot's timing values onto it. If the effect has no
 * duration yet, it also applies the effect named by the snapshot.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.markup.elements.AggregateFunction;
import com.belvovio.editor.internal.markup.elements.AggregateMode;
import com.belvovio.editor.internal.markup.elements.AnimateElement;
import com.belvovio.editor.internal.markup.elements.AnimationBehavior;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.SmilAnimateElement;
import com.belvovio.editor.internal.markup.elements.SmilAnimationBehavior;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

// Creates animation behaviors of an effect from ODP animation elements.

class AnimBehaviorDeserializer
{
	/**
	 * Callback type for the table below; each entry forwards to one private creator and returns
	 * the snapshot that creator builds.
	 */
	private static abstract class BehaviorFactory extends DelegateBase
	{
		public abstract ElementSnapshot create(Effect effect, NamedObject namedObject, StylesAccessor stylesAccessor);

	}

	/**
	 * Maps element names to creators. The static block fills it once and the shown code only reads
	 * it afterwards, so a name missing here is never turned into a behavior.
	 */
	private static final Dictionary<String, BehaviorFactory> factories;

	/**
	 * Registers exactly four names: set, animateColor, animate and transitionFilter.
	 */
	static
	{
		factories = new Dictionary<>();
		factories.set_Item("set", new BehaviorFactory()
		{
			public String getDelegateId()
			{
				return "Aspose.Slides.OdpSerialization.PartParser.Animation.AnimBehaviorOdpDeserialization.CreateSet(Aspose.Slides.Animation.Effect,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpAnimDeserializationContext)";
			}

			public final ElementSnapshot create(Effect effect, NamedObject namedObject, StylesAccessor stylesAccessor)
			{
				return AnimBehaviorDeserializer.createSetBehavior(effect, namedObject, stylesAccessor);
			}

		});
		factories.set_Item("animateColor", new BehaviorFactory()
		{
			public String getDelegateId()
			{
				return "Aspose.Slides.OdpSerialization.PartParser.Animation.AnimBehaviorOdpDeserialization.CreateAnimColor(Aspose.Slides.Animation.Effect,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpAnimDeserializationContext)";
			}

			public final ElementSnapshot create(Effect effect, NamedObject namedObject, StylesAccessor stylesAccessor)
			{
				return AnimBehaviorDeserializer.createAnimColorBehavior(effect, namedObject, stylesAccessor);
			}

		});
		factories.set_Item("animate", new BehaviorFactory()
		{
			public String getDelegateId()
			{
				return "Aspose.Slides.OdpSerialization.PartParser.Animation.AnimBehaviorOdpDeserialization.CreateAnim(Aspose.Slides.Animation.Effect,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpAnimDeserializationContext)";
			}

			public final ElementSnapshot create(Effect effect, NamedObject namedObject, StylesAccessor stylesAccessor)
			{
				return AnimBehaviorDeserializer.createAnimBehavior(effect, namedObject, stylesAccessor);
			}

		});
		factories.set_Item("transitionFilter", new BehaviorFactory()
		{
			public String getDelegateId()
			{
				return "Aspose.Slides.OdpSerialization.PartParser.Animation.AnimBehaviorOdpDeserialization.CreateTransitionFilter(Aspose.Slides.Animation.Effect,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpAnimDeserializationContext)";
			}

			public final ElementSnapshot create(Effect effect, NamedObject namedObject, StylesAccessor stylesAccessor)
			{
				return AnimBehaviorDeserializer.createTransitionFilterBehavior(effect, namedObject, stylesAccessor);
			}

		});
	}

	/**
	 * Checks the effect and the element for null but passes stylesAccessor on unchecked. An
	 * element whose name has no creator is ignored without error. The context is applied before
	 * the behavior is appended, and timing is copied afterwards, so the snapshot's timing values
	 * are set after the creator's own mapping has run.
	 */
	public static void addBehavior(Effect effect, NamedObject namedObject, StylesAccessor stylesAccessor)
	{
		if (effect == null)
		{
			throw new ArgumentNullException("effect");
		}

		if (namedObject == null)
		{
			throw new ArgumentNullException("namedObject");
		}

		if (factories.containsKey(namedObject.getName()))
		{
			final ElementSnapshot snapshot = factories.get_Item(namedObject.getName()).create(effect, namedObject, stylesAccessor);
			((Behavior)snapshot.getBehavior()).getContext().apply(effect);
			effect.getBehaviors().add(snapshot.getBehavior());
			applyTiming(snapshot);

			// EffectApplier runs only while the effect's data has no duration; an effect that
			// already carries one is left as it is.
			if (effect.getData().getEffectDuration() == null)
			{
				EffectApplier.applyEffect(effect, snapshot.getName(), stylesAccessor);
			}
		}
	}

	/**
	 * Maps AggregateFunction values 0, 1 and 2 to -1, 0 and 1, so 2 gives 1. Any other value
	 * throws ArgumentOutOfRangeException carrying the enum name of the value.
	 */
	public static byte mapAccumulate(int value)
	{
		switch (value)
		{
			case 0:
				return -1;
			case 1:
				return 0;
			case 2:
				return 1;
			default:
				throw new ArgumentOutOfRangeException("value", EnumFormatter.getName(AggregateFunction.class, value));
		}
	}

	/**
	 * Maps AggregateMode values 0, 1 and 2 to -1, 3 and 2, which is not in order: 1 gives 3 and 2
	 * gives 2. Any other value throws ArgumentOutOfRangeException.
	 */
	public static int mapAdditive(int value)
	{
		switch (value)
		{
			case 0:
				return -1;
			case 1:
				return 3;
			case 2:
				return 2;
			default:
				throw new ArgumentOutOfRangeException("value", EnumFormatter.getName(AggregateMode.class, value));
		}
	}

	/**
	 * Copies the snapshot's parsed values onto the behavior's timing, which must be a Timing
	 * because it is cast.
	 */
	private static void applyTiming(ElementSnapshot snapshot)
	{
		final IBehavior behavior = snapshot.getBehavior();
		final Timing timing = (Timing)behavior.getTiming();
		// Durations below 0.001, including negative ones, become 0: "0.0005" gives 0 while "0.5"
		// stays 0.5.
		timing.setDurationValue(FloatParser.parseFloat(snapshot.getGroup()) >= 0.001f ? FloatParser.parseFloat(snapshot.getGroup()) : 0f);

		// Trigger delay is set only when the format value has text; otherwise the timing keeps its
		// current delay.
		if (CssValues.hasText(snapshot.getFormat()))
		{
			timing.setTriggerDelayTime(FloatParser.parseFloat(snapshot.getFormat()));
		}
		timing.setAccelerate((float)snapshot.getScale());
		timing.setDecelerate((float)snapshot.getRatio());
		timing.setAutoReverse(snapshot.isVisible());
		// The defaults passed here are 1.0 for the repeat count and NaN for the repeat duration.
		timing.setRepeatCount(FloatParser.parseFloatOrDefault(snapshot.getLabel(), 1.0f));
		timing.setRepeatDuration(FloatParser.parseFloatOr(snapshot.getKey(), Float.NaN));
		timing.setRestart(EffectBuilder.mapGranularity(snapshot.getWidth()));
		timing.setPresetType(EffectBuilder.mapPresetType(snapshot.getLeft()));
		// Additive and accumulate go through the mappings above, so an unknown count or order
		// value throws here after the timing fields have already been changed.
		behavior.setAdditive(mapAdditive(snapshot.getCount()));
		behavior.setAccumulate(mapAccumulate(snapshot.getOrder()));
	}

	/**
	 * The element must be a SmilAnimationBehavior or the cast throws; TransitionEffectMapper fills
	 * the new set behavior from the snapshot.
	 */
	private static ElementSnapshot createSetBehavior(Effect effect, NamedObject namedObject, StylesAccessor stylesAccessor)
	{
		final ISetEffect setEffect = ((Sequence)effect.getSequence()).getPresentation().getFactory().createSetEffect();
		final ElementSnapshot snapshot = new ElementSnapshot((SmilAnimationBehavior)namedObject.getElement(), setEffect);
		TransitionEffectMapper.applySetEffect(setEffect, snapshot, stylesAccessor);
		return snapshot;
	}

	/**
	 * Unlike the other creators, this one makes no mapper call and does not use stylesAccessor, so
	 * the color behavior gets only what addBehavior applies afterwards.
	 */
	private static ElementSnapshot createAnimColorBehavior(Effect effect, NamedObject namedObject, StylesAccessor stylesAccessor)
	{
		final IColorEffect colorEffect = ((Sequence)effect.getSequence()).getPresentation().getFactory().createColorEffect();
		return new ElementSnapshot((AnimationBehavior)namedObject.getElement(), colorEffect);
	}

	/**
	 * The element must be an AnimateElement. Property values are mapped from the snapshot first,
	 * then points are mapped from the element itself.
	 */
	private static ElementSnapshot createAnimBehavior(Effect effect, NamedObject namedObject, StylesAccessor stylesAccessor)
	{
		final AnimateElement animateElement = (AnimateElement)namedObject.getElement();
		final IPropertyEffect propertyEffect = ((Sequence)effect.getSequence()).getPresentation().getFactory().createPropertyEffect();
		final ElementSnapshot snapshot = new ElementSnapshot(animateElement, propertyEffect);
		TransitionEffectMapper.applyPropertyEffect(propertyEffect, snapshot, stylesAccessor);
		TransitionEffectMapper.applyPointsEffect(propertyEffect, animateElement, stylesAccessor);
		return snapshot;
	}

	/**
	 * The element must be a SmilAnimateElement; TransitionEffectMapper fills the new filter
	 * behavior before the snapshot is returned.
	 */
	private static ElementSnapshot createTransitionFilterBehavior(Effect effect, NamedObject namedObject, StylesAccessor stylesAccessor)
	{
		final SmilAnimateElement filterElement = (SmilAnimateElement)namedObject.getElement();
		final IFilterEffect filterEffect = ((Sequence)effect.getSequence()).getPresentation().getFactory().createFilterEffect();
		final ElementSnapshot snapshot = new ElementSnapshot(filterElement, filterEffect);
		TransitionEffectMapper.applyFilterEffect(filterEffect, snapshot, stylesAccessor);
		return snapshot;
	}

}
