/*
 * Moves fill settings between a FillFormatHolder and fill markup elements, choosing between a
 * direct fill and a theme fill reference. writeFill reads a named element into the holder and
 * records which kind it was as mode 1 or 2. readFill uses that mode to create the matching element
 * through a factory and fill it in from the holder.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.FillPropertiesElement;
import com.belvovio.editor.internal.markup.elements.ColorChoice3;

class FillWriter2 {
	public static void writeFill(FillFormatHolder fillHolder, NamedObject fillObject, PresentationContext3 context) {
		// A null element leaves the holder untouched.
		if (fillObject == null)
			return;

		if ("fill".equals(fillObject.getName())) {
			fillHolder.setMode((byte) 1);

			FillPropertiesElement fillElement = (FillPropertiesElement) fillObject.getValue();
			FillFormatHelper.applyFill(fillHolder.getFillFormat(), fillElement.getFill(), context);
		} else if ("fillRef".equals(fillObject.getName())) {
			fillHolder.setMode((byte) 2);

			ColorChoice3 colorRef = (ColorChoice3) fillObject.getValue();
			ColorTransforms.applyColor(fillHolder.getColorFormat(), colorRef.getColor());
			fillHolder.setThemeIndex(colorRef.getColorIndex());
		} else {
			// Any element name other than fill or fillRef is rejected with an exception.
			throw new Exception();
		}
	}

	public static void readFill(FillFormatHolder fillHolder, NamedObject.NamedObjectFactory context, PptxMediaContext resources) {
		// Modes other than 1 and 2 create no element at all.
		switch (fillHolder.getMode()) {
		case 1: {
			final FillPropertiesElement fillElement = (FillPropertiesElement) context.create("fill").getValue();
			FillFormatHelper.writeFill(fillHolder.getFillFormat(), new NamedObject.NamedObjectFactory() {
				@Override
				public String getDelegateId() {
					// The id joins the element's identity hash with a fixed string, so each
					// element instance gets its own id.
					return System.identityHashCode(fillElement)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FillPropertiesElementData.AddFillProperties(System.String)";
				}

				@Override
				public NamedObject create(String name) {
					return fillElement.addFillProperties(name);
				}
			}, resources);

			break;
		}
		case 2: {
			final ColorChoice3 colorRef = (ColorChoice3) context.create("fillRef").getValue();
			ColorTransforms.writeColor(fillHolder.getColorFormat(), new NamedObject.NamedObjectFactory() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(colorRef)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StyleMatrixReferenceElementData.AddColor(System.String)";
				}

				@Override
				public NamedObject create(String name) {
					return colorRef.addColor(name);
				}
			});
			// The theme index is set after the colour is written onto the same reference element.
			colorRef.setColorIndex(fillHolder.getThemeIndex());

			break;
		}
		}
	}
}
