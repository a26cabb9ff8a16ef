/*
 * Copies pattern fills between a pattern format and a pattern fill element. applyPattern reads the
 * element's pattern type and both colors into the format; extractPattern writes the pattern type
 * back and passes each color with a delegate that adds the matching color element to the element
 * when invoked.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.elements.ColorElement;
import com.belvovio.editor.internal.markup.elements.PatternFill2;

class PatternFormatter {
	public static void applyPattern(IPatternFormat format, PatternFill2 elem) {
		// A null element leaves the format unchanged.
		if (elem == null)
			return;

		format.setPatternStyle(elem.getPatternType());

		ColorTransforms.applyColor(format.getForeColor(),
				elem.getForegroundColor());

		ColorTransforms.applyColor(format.getBackColor(),
				elem.getBackgroundColor());
	}

	public static void extractPattern(IPatternFormat format, PatternFill2 elem) {
		// A null format writes nothing to the element.
		if (format == null)
			return;

		elem.setPatternType(format.getPatternStyle());
		ColorTransforms.applyColorLazy(format.getForeColor(),
				new NoArgDelegate() {
					@Override
					public String getDelegateId() {
						// Each id joins the element's identity hash with a suffix that differs
						// between the foreground and background delegates.
						return System.identityHashCode(elem)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PatternFillPropertiesElementData.AddFgClr()";
					}

					public ColorElement addColor() {
						return elem.addForegroundColor();
					}

					@Override
					public Object invoke() {
						return addColor();
					}
				});

		ColorTransforms.applyColorLazy(format.getBackColor(),
				new NoArgDelegate() {
					@Override
					public String getDelegateId() {
						return System.identityHashCode(elem)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PatternFillPropertiesElementData.AddBgClr()";
					}

					public ColorElement addColor() {
						return elem.addBackgroundColor();
					}

					@Override
					public Object invoke() {
						return addColor();
					}
				});
	}
}
