/*
 * Copies fill-overlay settings between a fill-properties object and an IFillOverlay.
 * applyFillOverlay pushes blend and fill from the properties onto the overlay.
 * applyFillOverlayDeferred builds the properties through a delegate, copies the overlay's blend
 * into them, and gives FillFormatHelper a named factory whose create call goes to parseLong on
 * those properties.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.FillProperties2;
import com.belvovio.editor.internal.markup.elements.NamedObject;

class FillOverlays
{
	public static void applyFillOverlay(IFillOverlay stub, FillProperties2 factory, PresentationContext3 context)
	{
		// A null properties object leaves the overlay untouched.
		if (factory == null)
		{
			return;
		}

		stub.setBlend(factory.getBlend());
		FillFormatHelper.applyFill(stub.getFillFormat(), factory.getFill(), context);
	}

	public static void applyFillOverlayDeferred(IFillOverlay stub, final NoArgDelegate<FillProperties2> factory, PptxMediaContext context)
	{
		// A null overlay returns before the delegate is invoked, so the factory never runs.
		if (stub == null)
		{
			return;
		}

		final FillProperties2 temp = factory.invoke();
		temp.setBlend(stub.getBlend());
		FillFormatHelper.applyFill(stub.getFillFormat(), new NamedObject.NamedObjectFactory()
		{
			@Override
			public String getDelegateId()
			{
				// The identity hash of the built properties is prefixed to a fixed text, so each
				// built properties object gets its own id.
				return System.identityHashCode(temp) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FillOverlayEffectElementData.AddFillProperties(System.String)";
			}

			@Override
			public NamedObject create(String dropThisIg)
			{
				return temp.parseLong(dropThisIg);
			}
		}, context);
	}
}
