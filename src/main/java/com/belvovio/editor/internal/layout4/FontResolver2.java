/*
 * Looks up one named font by style, or lists every font available.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

interface FontResolver2
{
	NamedStyleRef resolveFont(String name, String style, boolean forceMatch);

	ArrayList<NamedStyleRef> listFonts();
}
