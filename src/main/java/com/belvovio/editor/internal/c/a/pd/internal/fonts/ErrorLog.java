/*
 * Collects validation report entries, keeping one entry per object number, page number and
 * description.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ErrorLog {
	com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary<String, ReportEntry> entries = new com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary<>();

	public void add(String type, String rule, int objectNumber, int pageNumber,
			String description, boolean affectsWorkflow) {
		String key = StringUtil.format("O:{0}|P:{1}|E:{2}", new Object[] {
				Integer.valueOf(objectNumber), Integer.valueOf(pageNumber), description});

		// Type, rule and affectsWorkflow are not part of the key, so a later call differing only
		// in these is dropped and the first entry wins.
		if (!entries.containsKey(key)) {
			ReportEntry entry = new ReportEntry(type, rule, objectNumber,
					pageNumber, description, affectsWorkflow);

			entries.addItem(key, entry);
		}
	}
}
