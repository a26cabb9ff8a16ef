/*
 * Reorders a workbook's defined names into the order of a keyed index map and reports which
 * positions moved. Each name is keyed by its text plus "~" when its sheet index is 0, otherwise
 * plus "!" and the upper-cased name of its sheet, found one-based; the collection is then cleared
 * and refilled from the map.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;
import com.belvovio.editor.internal.shapes.base.runtime.collections.IndexedColorMap;

class DefinedNameRemapper {

	static HashMap remapDefinedNames(WorksheetCollection worksheets) {
		IndexedColorMap map = new IndexedColorMap();
		NameCollection names = worksheets.getNames();

		for (int index = 0; index < names.getCount(); ++index) {
			String key;
			Name name = names.get(index);

			if (name.getSheetIndex() == 0) {
				key = name.getText() + "~";
			} else {
				String sheetName = worksheets.get(name.getSheetIndex() - 1).getName()
						.toUpperCase();

				key = name.getText() + "!" + sheetName;
			}

			NamedEntry entry = new NamedEntry(name);

			entry.index = index;
			map.set(key, entry);
		}

		names.clear();
		HashMap indexMap = new HashMap();

		for (int position = 0; position < map.size(); ++position) {
			NamedEntry entry = (NamedEntry) map.getByIndex(position);

			names.add(entry.name, false);
			if (entry.index != position) {
				// Only moved names get an entry, from old position to new; an empty result means
				// none moved.
				indexMap.put(Integer.valueOf(entry.index), Integer.valueOf(position));
			}
		}

		return indexMap;
	}
}
