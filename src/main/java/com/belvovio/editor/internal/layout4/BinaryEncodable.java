/*
 * Contract for values that report an encoded length and write themselves to a BinaryWriter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

interface BinaryEncodable
{
    int encodedLength(boolean self);

    void write(BinaryWriter writer, boolean self) throws Exception;

    @Override
    int hashCode();
}
