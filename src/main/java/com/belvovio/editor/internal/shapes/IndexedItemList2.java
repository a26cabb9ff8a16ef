/*
 * A list of RecordEntry items searched by id, with optional removal on lookup.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class IndexedItemList2 {
    ParsedRecord owner;
    int count;
    ArrayList items = new ArrayList();
    
	/**
	 * 按编号查找项
	 * @param id 编号
	 * @param fRemove 找到后是否移除
	 * @return 找到的项，未找到时为 null
	 */
	RecordEntry findItem(int id, boolean fRemove) {
		for (int i = 0; i < items.size(); i++) {
			RecordEntry item = (RecordEntry) items.get(i);
			// Returns the first match; removing just before returning keeps the index shift
			// harmless.
			if (item.id == id) {
				if (fRemove) {
					items.remove(i);
				}
				return item;
			}
		}
		return null;
	}
	
	

	boolean isEmpty() {
		return (null == items || 0 == items.size());
	}
}
