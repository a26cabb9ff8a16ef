/*
 * Base for parts that read themselves from a BinaryReader2 and write themselves back with a
 * BinaryWriter.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public abstract class SignatureWriter {

	abstract void readFrom(BinaryReader2 reader);

	abstract void writeTo(BinaryWriter writer);
}
