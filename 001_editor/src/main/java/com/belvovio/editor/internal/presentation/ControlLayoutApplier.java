/*
 * Moves controls between a parsed controls element and a control collection, in both directions.
 * applyToControls reads each markup node into a control that it creates in the collection.
 * applyToControlsLazy writes controls back into a controls element, which it gets from a delegate
 * only when the collection holds at least one control. ControlSerializer does the work for each
 * single control in both directions.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.presentation.internal.elements.ControlsElement;
import com.belvovio.editor.internal.markup.elements.VmlAlternateContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ControlLayoutApplier
{
	public static void applyToControls(IControlCollection controls, ControlsElement controlCollection, SerializationContext context)
	{
		// A missing controls element leaves the collection unchanged.
		if (controlCollection == null)
		{
			return;
		}
		Iterator<VmlAlternateContentNode> iterator__tempEnum = controlCollection.getControls().iterator();
		while (iterator__tempEnum.hasNext())
		{
			VmlAlternateContentNode controlInfo = iterator__tempEnum.next();
			// The control is added to the collection before it is read, so a control that turns
			// out empty has to be removed afterwards.
			IControl control = ((ControlCollection)controls).createControl();

			ControlSerializer.readControl(control, controlInfo, context);

			if (Guid2.areEqual(((Control)control).getClassIdData(), Guid2.EMPTY) && control.getFrame() == null)
			{
				// a control with neither a class id nor a frame is dropped
				controls.remove(control);
			}
		}
	}

	public static void applyToControlsLazy(IControlCollection controls, NoArgDelegate<ControlsElement> owner, ParserContext context)
	{
		// Returning before the delegate is invoked means an empty collection never causes a
		// controls element to be created.
		if (controls.size() == 0) return;

		ControlsElement controlCollection = owner.invoke();
		Iterator<IControl> iterator__tempEnum = controls.iterator();
		try
		{
			while (iterator__tempEnum.hasNext())
			{
				IControl control = iterator__tempEnum.next();
				// Only controls that report themselves as not visible are written; visible ones
				// are passed over in this loop.
				if (!((Control)control).isVisible())
				{
					VmlAlternateContentNode xmlControl = controlCollection.addControl();
					ControlSerializer.writeControl(control, xmlControl, context);
				}
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable, and this runs even when
			// writing a control throws.
			if (TypeHelper.isInstanceOf(iterator__tempEnum, IDisposable.class)) ((IDisposable)iterator__tempEnum).dispose();
		}
	}
}
