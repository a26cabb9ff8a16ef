/*
 * Stores TextParagraph objects in the inherited InnerList. addParagraph appends an item and
 * returns its index, and get(int) casts it back through getParagraph.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class ParagraphCollection extends CollectionBase {
		
		String name;
		boolean enabled = false;
		
		public TextParagraph getParagraph(int index) {
			return (TextParagraph)InnerList.get(index);
		}
		
		int addParagraph(TextParagraph p) {
			ListUtil.add(InnerList, p);
			return InnerList.size() - 1;
		}
		
		@Override
		public Object get(int i) {
			return getParagraph(i);
		}

}
