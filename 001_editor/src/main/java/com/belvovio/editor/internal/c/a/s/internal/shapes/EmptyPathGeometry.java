/*
 * WordArt preset that yields nothing to draw: preset type 0, an empty guide array for any lines,
 * and a text path sized from the context with no segments added; createCopy and cloneT both return
 * a new instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class EmptyPathGeometry extends WordArtPreset
{
	@Override
	public int getPresetType()
	{
		return 0;
	};

	@Override
	public WordArtPreset createCopy()
	{
		return new EmptyPathGeometry();
	};
	
	@Override
	Guide[] layoutGroups(List<TextLine> lines)
	{
		return new Guide[0];
	};

	@Override
	public GeometryPath2 createTextPath()
	{
		GeometryPath2 path = new GeometryPath2(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
		return path;
	};
	
	@Override
	public Object cloneT()
	{
		return createCopy();
	}
}
