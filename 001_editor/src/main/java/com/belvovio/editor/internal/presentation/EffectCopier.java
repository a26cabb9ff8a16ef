/*
 * Copies animation property values in both directions between a property effect and an anim markup
 * element: from, to, by, value type, calc mode and the point list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.AnimateElement2;
import com.belvovio.editor.internal.markup.elements.TabList;
import com.belvovio.editor.internal.core.api.presentation.internal.dom.animation.AnimationNodeFactory;

class EffectCopier
{
	public static void copyFromAnimation(IPropertyEffect effect, AnimateElement2 anim)
	{
		effect.setFrom(anim.getFrom());
		effect.setTo(anim.getTo());
		effect.setBy(anim.getBy());
		effect.setValueType(anim.getValueType());
		effect.setCalcMode(anim.getCalcMode());

		// Reads point data from the element's value list into the effect's point collection.
		PointCollectionConverter.readPoints(effect.getPoints(), anim.getValueList());
	}

	public static void extractAnimation(IPropertyEffect effect, AnimationNodeFactory factory, AnimateBehavior[] behavior)
	{
		// The factory builds a new anim element, and its common behavior is handed back through
		// the one-slot behavior array.
		AnimateElement2 anim = (AnimateElement2)factory.create("anim").getElement();
		behavior[0] = anim.getCommonBehavior();

		// copy the data
		anim.setFrom(effect.getFrom());
		anim.setTo(effect.getTo());
		anim.setBy(effect.getBy());
		// Value type and calc mode are narrowed to byte for the element.
		anim.setValueType((byte)effect.getValueType());
		anim.setCalcMode((byte)effect.getCalcMode());

		// copy points
		if (effect.getPoints().getCount() != 0)
		{
			TabList time = anim.createValueList();
			PointCollectionConverter.writePoints(effect.getPoints(), time);
		}
	}
}
