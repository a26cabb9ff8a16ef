package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * A record of the VBA project streams, which reads itself from and writes itself to them.
 */
public abstract class VbaRecord
{
    abstract void readFrom(BinaryReader2 reader);

    abstract void writeTo(BinaryWriter writer);
}
