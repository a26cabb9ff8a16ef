package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

interface ColorContext
{
	ColorValue2 resolveColor(ColorValue2 sourceColor);

	ColorContext getParent();

	int getDepth();
	
	void writeColor(String string, DocumentXmlWriter writer);
}
