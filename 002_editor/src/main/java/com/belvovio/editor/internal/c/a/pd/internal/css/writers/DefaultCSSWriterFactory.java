package com.belvovio.editor.internal.c.a.pd.internal.css.writers;

import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.CSSWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.ISerializationWriter;

/**
 * The CSS writer factory of the settings and services: the plain CSS writer, wrapped in
 * SaveCSSWriter when resources are saved (as DOMWriterFactory wraps its writer in SaveDOMWriter).
 */
public class DefaultCSSWriterFactory implements CSSWriterFactory
{
	public ISerializationWriter createWriter(ICSSSerializationSettings settings, BaseTextWriter writer)
	{
		CSSWriter cssWriter = new DefaultCSSWriter(writer);
		if (settings.isSaveResources())
			cssWriter = new SaveCSSWriter(cssWriter);
		return cssWriter;
	}
}
