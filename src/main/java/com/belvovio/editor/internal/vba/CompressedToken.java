/*
 * Base type for the tokens of a chunk, each of which writes its own bytes to a writer.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryWriter;

abstract class CompressedToken extends VbaRecord {
    public abstract void write(BinaryWriter rawWriter);
}
