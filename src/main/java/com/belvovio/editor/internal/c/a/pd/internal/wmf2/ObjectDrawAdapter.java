package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

/**
 * The object a played ObjectRecord stores in the object table: the parsed font object data with the renderer it was
 * played to, so playback can draw from it.
 */
final class ObjectDrawAdapter
{
	final WmfRenderer renderer;
	final ObjectData objectData;

	ObjectDrawAdapter(WmfRenderer renderer, ObjectData objectData)
	{
		this.renderer = renderer;
		this.objectData = objectData;
	}
}
