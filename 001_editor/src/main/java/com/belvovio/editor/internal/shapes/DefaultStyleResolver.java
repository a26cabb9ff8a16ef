/*
 * Picks one style for a run of indices by weighing named ranges, then resolves that style's index
 * in the import context's style table. Callers fill ranges with style keys and lengths, call
 * resolve once, then read styleIndex and styleName. resolve sets ranges to null, so a second call
 * without refilling it yields -1 and null.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.HashMap;
import java.util.Iterator;

class DefaultStyleResolver {
	int firstIndex;
	int lastIndex;
	String name;
	String styleName;
	HashMap ranges;
	int order;
	int styleIndex;

	DefaultStyleResolver() {
		this.ranges = new HashMap();
		this.order = -1;
	}

	/**
	 * Copies name, order, styleIndex and styleName, but not ranges or the first and last index
	 * bounds.
	 */
	void copyFrom(DefaultStyleResolver featureDef) {
		this.name = featureDef.name;
		this.order = featureDef.order;
		this.styleIndex = featureDef.styleIndex;
		this.styleName = featureDef.styleName;
	}

	void resolve(OdsImportContext ruleDef, int firstIndex) {
		String styleKey = null;
		if (this.ranges != null && this.ranges.size() != 0) {
			int hasDefault = 0;
			int maxLength = 0;
			final Iterator iterator = this.ranges.keySet().iterator();
			while (iterator.hasNext()) {
				final String s = (String) iterator.next();
				int rangeLength = (int) this.ranges.get(s);
				// a "default" entry also covers the rest of the index range
				if ("default".equals(s.toLowerCase())) {
					// With firstIndex 100 the bonus is 65436, so a default entry of length 5
					// weighs 65441.
					rangeLength += 65535 - firstIndex + 1;
					hasDefault = 1;
				}
				// The strict comparison keeps the first key seen on a tie, and HashMap iteration
				// order decides which key that is.
				if (maxLength < rangeLength) {
					maxLength = rangeLength;
					styleKey = s;
				}
			}
			// Without a default entry, a named key is kept only if it spans at least 65535 -
			// firstIndex + 1 indices; with firstIndex 65530 that is 6, so a key of length 5 falls
			// back to defaultSheetName.
			if (hasDefault == 0 && maxLength < 65535 - firstIndex + 1) {
				styleKey = ruleDef.defaultSheetName;
			}
			if (styleKey != null) {
				if ("default".equals(styleKey.toLowerCase())) {
					styleKey = ruleDef.defaultSheetName;
				}
				Object indexValue = ruleDef.styleIndexes.get(styleKey);
				if (indexValue != null) {
					indexValue = ruleDef.styleIndexes.get(styleKey);
					final StyleTable styles = (StyleTable) ruleDef.workbook.getWorksheets().getStyleTable();
					final Style style = styles.getStyle((int) indexValue);
					// A named style is registered through addStyle and the returned index is kept;
					// an unnamed one uses the looked-up index directly.
					if (!StringHelper.isNullOrEmpty(style.getName())) {
						this.styleIndex = styles.addStyle(style, (int) indexValue, null);
					} else {
						this.styleIndex = (int) indexValue;
					}
					this.styleName = styleKey;
				} else {
					this.styleIndex = -1;
					this.styleName = null;
				}
			} else {
				this.styleIndex = -1;
				this.styleName = null;
			}
		} else {
			this.styleIndex = -1;
			this.styleName = null;
		}
		this.ranges = null;
	}
}
