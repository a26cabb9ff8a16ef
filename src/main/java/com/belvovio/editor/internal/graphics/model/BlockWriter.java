/*
 * Declares operations to apply state from a BindingContext, create blocks, spans and runs from a
 * tag plus XML attributes, select by key, and reset.
 */
package com.belvovio.editor.internal.graphics.model;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.xml.XmlAttributes;

public interface BlockWriter {

	void applyState(BindingContext bindingContext);

	Block createBlock(String tag, XmlAttributes attributes);

	void select(String key);

	Block createSpan(String tag, XmlAttributes attributes);

	Block createRun(String tag, XmlAttributes attributes);

	void reset();

}
