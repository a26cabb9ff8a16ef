package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.core.shapes.platform.runtime.FormatSource;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

interface ObjectWriter extends FormatSource
{
	void writeTo(InputStreamSource outputStream) throws Exception;
	
	void flush();
}
