/*
 * Base for elements loaded from a RecordBase that then apply format values; each element holds
 * text and a list of child elements.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;

abstract class ElementBase
{
	String text = "";
	ArrayList children = new ArrayList();

	abstract void load(RecordBase raw) throws Exception;

	abstract void applyValues(String[] format);

	void addChild(ElementBase child) {
		ListUtil.add(children, child);
	}
}
