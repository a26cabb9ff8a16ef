/*
 * Registers six named Integer-backed constants, Presentation through TemplateMacro, as the values
 * 0 to 5. The private constructor prevents instances from outside the class.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

final class DocumentType2 extends EnumHelper {
    static {
	register(new EnumHelper.ValueInfo(DocumentType2.class, Integer.class) {
	    {
		addConstant("Presentation", 0L);
		addConstant("PresentationMacro", 1L);
		addConstant("Slideshow", 2L);
		addConstant("SlideshowMacro", 3L);
		addConstant("Template", 4L);
		addConstant("TemplateMacro", 5L);
	    }
	});
    }

    private DocumentType2() {

    }

}
