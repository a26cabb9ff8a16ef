/*
 * Setter contract covering a ratio, a count mode, an offset, enabled and hidden flags, and item
 * and field lists, plus access to FillSettings.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

interface PivotFieldSettings
{	
	FillSettings getSettings();
	
	void setRatio(double ratio);

	void setCount(int mode);
	
	void setOffset(int index);
	
	void setEnabled(boolean enabled);
	
	void setHidden(boolean hidden);
	
	void setItems(ArrayList items);
	
	void setFields(ArrayList fields);

}
