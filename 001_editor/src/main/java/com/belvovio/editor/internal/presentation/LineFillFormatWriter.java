/*
 * Moves line fill settings between ILineFillFormat and markup elements. applyFill reads a named
 * fill element into the format, and exportFill writes the format out through a named-object
 * factory. Both use the same four element names and fill type codes 0 to 3. Both hand gradient,
 * pattern and color details to helper classes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.markup.elements.ColorChoiceElement;
import com.belvovio.editor.internal.markup.elements.GradientFillProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PatternFill2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class LineFillFormatWriter {
	/**
	 * The case numbers in both switches follow this name order, so reordering it changes every
	 * mapping.
	 */
	private static final NameIndex fillTypeNames = new NameIndex("noFill", "solidFill", "gradFill", "pattFill");

	public static void applyFill(ILineFillFormat lff, final NamedObject x) {
		if (x == null) {
			return;
		}

		// fill types: -1 not defined, 0 none, 1 solid, 2 gradient, 3 pattern
		lff.setFillType((byte) -1);
		switch (fillTypeNames.indexOf(x.getName())) {
		case 0:
			lff.setFillType((byte) 0);
			break;
		case 1: {
			final ColorChoiceElement solidFill = (ColorChoiceElement) x.getElement();
			lff.setFillType((byte) 1);
			ColorTransforms.applyColorElement(lff.getSolidFillColor(), solidFill.getColor());
			break;
		}
		case 2: {
			final GradientFillProperties gradientFill = (GradientFillProperties) x.getElement();
			lff.setFillType((byte) 2);
			// Rotate-with-shape is set before GradientFillSerializer loads the rest of the
			// gradient.
			lff.setRotateWithShape(gradientFill.getRotWithShape());
			GradientFillSerializer.loadFill(lff.getGradientFormat(), gradientFill);
			break;
		}
		case 3: {
			final PatternFill2 patternFill = (PatternFill2) x.getElement();
			lff.setFillType((byte) 3);
			PatternFormatter.applyPattern(lff.getPatternFormat(), patternFill);
			break;
		}
		default:
			throw new Exception(StringHelper.concat(new String[] { "Unknown element \"", x.getName(), "\"" }));
		}
	}

	public static void exportFill(ILineFillFormat lff, final NamedObject.NamedObjectFactory w) {
		// An undefined fill writes no child element at all, unlike type 0, which still writes
		// noFill.
		if (lff.getFillType() == -1) {
			return;
		}

		switch (lff.getFillType()) {
		case 0:
			w.create("noFill");
			break;
		case 1: {
			final ColorChoiceElement solidFill = (ColorChoiceElement) w.create("solidFill").getElement();
			// Colors are added as children of the new solidFill element through this inner
			// factory; its id joins that element's identity hash with a fixed text.
			ColorTransforms.exportColorElement(lff.getSolidFillColor(), new NamedObject.NamedObjectFactory() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(solidFill)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SolidColorFillPropertiesElementData.AddColor(System.String)";
				}

				@Override
				public NamedObject create(String s) {
					return solidFill.addColor(s);
				}
			});
			break;
		}
		case 2: {
			final GradientFillProperties gradientFill = (GradientFillProperties) w.create("gradFill").getElement();
			GradientFillSerializer.saveFill(lff.getGradientFormat(), gradientFill);
			gradientFill.setRotWithShape(lff.getRotateWithShape());
			break;
		}
		case 3: {
			final PatternFill2 patternFill = (PatternFill2) w.create("pattFill").getElement();
			PatternFormatter.extractPattern(lff.getPatternFormat(), patternFill);
			break;
		}
		default:
			throw new Exception();
		}
	}
}
