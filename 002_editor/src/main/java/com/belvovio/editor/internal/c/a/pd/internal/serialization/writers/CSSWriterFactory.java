package com.belvovio.editor.internal.c.a.pd.internal.serialization.writers;

import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

/**
 * Makes the writer a style sheet is serialized through (CSSSerializationContext asks it for its
 * CSSWriter).
 */
public interface CSSWriterFactory
{
	/**
	 * @param settings The CSS serialization settings.
	 * @param writer The text writer the output goes to.
	 * @return The serialization writer over the text writer.
	 */
	ISerializationWriter createWriter(ICSSSerializationSettings settings, BaseTextWriter writer);
}
