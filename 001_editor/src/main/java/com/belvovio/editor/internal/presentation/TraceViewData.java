/*
 * Static entry points for ink trace-view data: loading returns silently for a null element, and
 * every other call of either method throws NotImplementedException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.presentation.internal.ink.TraceViewElement;

class TraceViewData
{
	public static void loadTraceViewElementData(Ink ink, InkShapeData shapeData, TraceViewElement traceViewElement)
	{
		if (traceViewElement == null)
			return;

		throw new NotImplementedException("LoadTraceViewElementData");
	}

	public static void writeTraceViewData(InkShapeData shapeData, TraceViewElement traceViewElement)
	{
		throw new NotImplementedException("WriteTraceWiewData");
	}
}
