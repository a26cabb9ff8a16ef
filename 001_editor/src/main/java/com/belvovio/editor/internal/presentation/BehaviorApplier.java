/*
 * Connects effect behavior objects with markup animation elements in both directions.
 * applyBehavior picks the markup element type that matches the behavior's effect interface and
 * hands that pair to a type-specific helper. It then copies the element's attribute names into the
 * behavior's property list. applyBehaviorEffects runs the same interface dispatch toward the
 * behaviorToFill array, then writes the behavior's property values into an attribute name list on
 * its first entry. Both chains test the same eight interfaces in the same order and throw for any
 * other behavior.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.AnimateElement2;
import com.belvovio.editor.internal.markup.elements.AnimationTiming;
import com.belvovio.editor.internal.markup.elements.AttributeNameList;
import com.belvovio.editor.internal.markup.elements.CmdElement;
import com.belvovio.editor.internal.markup.elements.ColorAnimation;
import com.belvovio.editor.internal.markup.elements.TextElementBase;
import com.belvovio.editor.internal.markup.elements.MotionPath;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.SetElement;
import com.belvovio.editor.internal.markup.elements.TransitionElement;
import com.belvovio.editor.internal.markup.elements.ZoomAnimation;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class BehaviorApplier {
	/**
	 * The element must be of the markup type paired with the behavior's interface, because it is
	 * converted with TypeHelper.asType to that type and its behavior is read from the result.
	 */
	public static void applyBehavior(IBehavior behavior, TextElementBase element,
			SlideComponentRef ref) {

		// Shared behavior part of whichever element type matched; its attribute name list supplies
		// the properties added at the end.
		AnimateBehavior behaviorCommon = null;

		// Checks run in a fixed order and the first match wins, so a behavior implementing several
		// effect interfaces is handled as the earliest one listed here.
		if (TypeHelper.isInstance2(behavior, IColorEffect.class)) {
			ColorAnimation ce = TypeHelper.asType(element,
					ColorAnimation.class);
			behaviorCommon = ce.getBehavior();
			ColorEffectMapper.readColorEffect((IColorEffect) behavior, ce);
		} else if (TypeHelper.isInstance2(behavior, ICommandEffect.class)) {
			CmdElement cmd = TypeHelper.asType(element,
					CmdElement.class);
			behaviorCommon = cmd.getBehavior();
			CommandEffectMapper.applyCommand((ICommandEffect) behavior, cmd,
					ref);
		} else if (TypeHelper.isInstance2(behavior, IFilterEffect.class)) {
			TransitionElement tren = TypeHelper.asType(
					element, TransitionElement.class);
			behaviorCommon = tren.getBehavior();
			TransitionNameMapper.readEffect((IFilterEffect) behavior, tren);
		} else if (TypeHelper.isInstance2(behavior, IMotionEffect.class)) {
			MotionPath me = TypeHelper.asType(element,
					MotionPath.class);
			behaviorCommon = me.getBehavior();
			MotionPathConverter.loadMotionEffect((IMotionEffect) behavior, me);
		} else if (TypeHelper.isInstance2(behavior, IPropertyEffect.class)) {
			AnimateElement2 ane = TypeHelper.asType(element,
					AnimateElement2.class);
			// Property animations expose their shared part through getCommonBehavior rather than
			// getBehavior.
			behaviorCommon = ane.getCommonBehavior();
			EffectCopier.copyFromAnimation((IPropertyEffect) behavior, ane);
		} else if (TypeHelper.isInstance2(behavior, IRotationEffect.class)) {
			AnimationTiming ate = TypeHelper.asType(element,
					AnimationTiming.class);
			behaviorCommon = ate.getBehavior();
			RotationEffectHelper.copyRotation((IRotationEffect) behavior, ate);
		} else if (TypeHelper.isInstance2(behavior, IScaleEffect.class)) {
			ZoomAnimation ze = TypeHelper.asType(element,
					ZoomAnimation.class);
			behaviorCommon = ze.getBehavior();
			ScaleEffectConverter.applyScaleEffect((IScaleEffect) behavior, ze);
		} else if (TypeHelper.isInstance2(behavior, ISetEffect.class)) {
			SetElement see = TypeHelper.asType(element,
					SetElement.class);
			behaviorCommon = see.getBehavior();
			EffectTransfer.applyValue((ISetEffect) behavior, see);
		} else
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();

		// A missing attribute name list, or an empty one, leaves the behavior's properties
		// unchanged.
		if (behaviorCommon.getAttrNameLst() == null
				|| behaviorCommon.getAttrNameLst().getNames().length <= 0)
			return;

		String[] names = behaviorCommon.getAttrNameLst().getNames();
		for (String name : names) {
			// Each name becomes a property, added in array order; getOrCreateByValue gives the
			// property for that name and creates it when needed.
			BehaviorProperty bp = BehaviorProperty.getOrCreateByValue(name);
			behavior.getProperties().addItem(bp);
		}
	}

	/**
	 * behaviorToFill goes first to the chosen writer and then to applyProperties, which needs a
	 * non-null entry at index 0 whenever the behavior has properties.
	 */
	public static void applyBehaviorEffects(IBehavior target,
			NamedObject.NamedObjectFactory factory, AnimateBehavior[] behaviorToFill) {
		if (TypeHelper.isInstance2(target, IColorEffect.class))
			ColorEffectMapper.writeColorEffect((IColorEffect) target,
					factory, behaviorToFill);
		else if (TypeHelper.isInstance2(target, ICommandEffect.class))
			CommandEffectMapper.extractCommand((ICommandEffect) target,
					factory, behaviorToFill);
		else if (TypeHelper.isInstance2(target, IFilterEffect.class))
			TransitionNameMapper.writeEffect((IFilterEffect) target, factory,
					behaviorToFill);
		else if (TypeHelper.isInstance2(target, IMotionEffect.class))
			MotionPathConverter.saveMotionEffect((IMotionEffect) target,
					factory, behaviorToFill);
		else if (TypeHelper.isInstance2(target, IPropertyEffect.class))
			EffectCopier.extractAnimation((IPropertyEffect) target, factory,
					behaviorToFill);
		else if (TypeHelper.isInstance2(target, IRotationEffect.class))
			RotationEffectHelper.bindRotationAnimation((IRotationEffect) target,
					factory, behaviorToFill);
		else if (TypeHelper.isInstance2(target, IScaleEffect.class))
			ScaleEffectConverter.readScaleEffect((IScaleEffect) target, factory,
					behaviorToFill);
		else if (TypeHelper.isInstance2(target, ISetEffect.class))
			EffectTransfer
					.extractValues((ISetEffect) target, factory, behaviorToFill);
		else
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();

		applyProperties(target, behaviorToFill);

	}

	/**
	 * Adds one attribute name list to element[0] and feeds it each property value in iteration
	 * order; the other array entries get no list.
	 */
	private static void applyProperties(IBehavior target, AnimateBehavior[] element) {
		// With no properties, no attribute name list is added at all.
		if (target.getProperties().size() <= 0)
			return;
		AttributeNameList list = element[0].addAttrNameList();
		{
			Iterator<BehaviorProperty> propEnum = target.getProperties()
					.iterator();
			try {
				while (propEnum.hasNext()) {
					BehaviorProperty prop = propEnum.next();
					list.parseLong(prop.getValue());
				}
			} finally {
				// Runs even if handling a value throws, and disposes the iterator when it supports
				// IDisposable.
				if (TypeHelper
						.isDisposableIterator(propEnum, IDisposable.class)) {
					((IDisposable) propEnum).dispose();
				}
			}
		}
	}
}
