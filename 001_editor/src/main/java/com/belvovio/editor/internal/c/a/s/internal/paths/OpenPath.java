package com.belvovio.editor.internal.c.a.s.internal.paths;

import com.belvovio.editor.internal.c.a.s.internal.fonts.FontParser;

/**
 * Keeps all AbstractPath buffering; PathFactory picks it when either cap type is unsupported.
 */
public class OpenPath extends AbstractPath
{

	public OpenPath(float strokeWidth, FontParser target, int startCap, int endCap, int joinStyle)
	{
		super(strokeWidth, target, startCap, endCap, joinStyle);
	}
}
