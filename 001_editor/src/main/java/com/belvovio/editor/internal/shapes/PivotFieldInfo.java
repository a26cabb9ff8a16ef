/*
 * Groups a pivot item and an index with a children list, which starts null, and an entries list,
 * which starts empty.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.PivotItem;
import java.util.ArrayList;

class PivotFieldInfo
{
	PivotItem item;
	
	int index;
	
	ArrayList children;
	
	ArrayList entries = new ArrayList();
}
