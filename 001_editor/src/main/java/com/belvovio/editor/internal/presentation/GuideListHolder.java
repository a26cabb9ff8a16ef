/*
 * Holds one list of SlideGroup items, created empty and never replaced afterward.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class GuideListHolder
{
	private final List<SlideGroup> guides;
	public final List<SlideGroup> getGuides() {
		return guides;
		}
	
	public GuideListHolder()
	{
		guides = new List<SlideGroup>();
	}
}
