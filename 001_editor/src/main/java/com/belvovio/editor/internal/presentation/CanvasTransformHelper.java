/*
 * Static entry points for canvas transform data on ink elements; neither method completes normally
 * except a load with no mapping context.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.markup.elements.InkMappingContext;

class CanvasTransformHelper {
	public static void loadCanvasTransform(Ink targetElement, EmptyMarker efElement, InkMappingContext ctx) {
		// A null context returns without touching targetElement.
		if (ctx == null) {
			return;
		}

		throw new NotImplementedException("LoadCanvasTransformElementData");
	}

	public static void writeCanvasTransform(EmptyMarker efElement, InkMappingContext ctx) {
		throw new NotImplementedException("WriteCanvasTransformData");
	}
}
