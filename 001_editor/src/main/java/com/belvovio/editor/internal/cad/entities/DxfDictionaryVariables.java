/*
 * Holds a named variable entry with mode 45: a short flags tag at code 280 and a string name tag
 * at code 1, both created under the "DictionaryVariables" class name, with accessors reading and
 * writing those tags' values.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class DxfDictionaryVariables extends DwgVertexEntity {
	private final StringTag variableName;

	public final short getVariableFlags() {
		return (variableFlags.getValue());
	}

	public final void setVariableFlags(short value) {
		variableFlags.setValue((Short) value);
	}

	private final ShortTag variableFlags;

	public final String getVariableName() {
		return variableName.getValue();
	}

	public final void setVariableName(String value) {
		variableName.setValue(value);
	}

	public DxfDictionaryVariables() {
		setMode(45);
		String cls = "DictionaryVariables";
		// Both tag fields are final and assigned only here, so the setters change values inside
		// the same tag objects.
		variableFlags = (ShortTag) TagFactory.create(280, this, cls);
		variableName = (StringTag) TagFactory.create(1, this, cls);
	}
}
