/*
 * Declares an interface whose implementations provide two writeValue overloads, one taking a
 * BinaryReader2 and one a BinaryWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public interface NodeVisitor
{
	void writeValue(BinaryReader2 reader);

	void writeValue(BinaryWriter writer);
}
