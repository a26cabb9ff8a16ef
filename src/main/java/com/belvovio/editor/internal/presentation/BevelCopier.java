/*
 * Copies bevel width, height and preset type between a shape's bevel settings and preset size
 * markup, in either direction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.PresetShapeSize;

class BevelCopier
{
	public static void applyBevel(IShapeBevel bevelable, PresetShapeSize size)
	{
		// A null size means no bevel, so the target is left unchanged.
		if (size == null)
		{
			return;
		}

		bevelable.setWidth(size.getWidth());
		bevelable.setHeight(size.getHeight());
		bevelable.setBevelType(size.getPreset());
	}

	public static void createBevel(IShapeBevel bevelable, NoArgDelegate<PresetShapeSize> factoryFunction)
	{
		// Do not create bevel if there is no bevel at this shape
		if (bevelable.getBevelType() == -1)
		{
			return;
		}

		// The factory is invoked only when a bevel exists, so no element is created otherwise.
		PresetShapeSize bevel = factoryFunction.invoke();
		bevel.setWidth(bevelable.getWidth());
		bevel.setHeight(bevelable.getHeight());
		bevel.setPreset(bevelable.getBevelType());
	}
}
