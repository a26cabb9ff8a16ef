/*
 * Reads a script list made of a count followed by tag and offset pairs, and loads one
 * ScriptListTable2 per tag into a dictionary keyed by tag. getScript returns the loaded table, or
 * null for an unknown tag.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class ScriptListTable extends OpenTypeTable {
	public ScriptListTable(long offset) {
		super(offset);
		this.scripts = new Dictionary<String, ScriptListTable2>();
	}

	private Dictionary<String, ScriptListTable2> scripts;

	public final ScriptListTable2 getScript(String script) {
		if (scripts.containsKey(script)) {
			return scripts.get_Item(script);
		} else return null;
	}

	@Override
	public void load(FontDataReader reader) {
		reader.seek(offset & 0xFFFFFFFFL);
		int num_scripts = reader.readUInt16();
		Iterator iterator = readTagOffsets(num_scripts & 0xFFFF, reader).iterator();
		try {
			while (iterator.hasNext()) {
				KeyValuePair entry = (KeyValuePair) iterator.next();
				// Each entry's offset is relative to this table, so a table at 0x40 with entry
				// 0x10 reads its script at 0x50.
				ScriptListTable2 scriptTable = new ScriptListTable2((offset & 0xFFFFFFFFL) +
						((Long) entry.getValue()).longValue(), (String) entry.getKey());
				scripts.addItem((String) entry.getKey(), readTable(scriptTable, reader));
			}
		} finally {
			if (TypeHelper.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// Runs after every entry is read and compares the number stored with the declared unsigned
		// count. A mismatch, such as 3 declared and 2 stored, throws.
		if (scripts.size() != (num_scripts & 0xFFFF)) {
			throw new FontStateException("incorrect count of script tables");
		}
	}
}
