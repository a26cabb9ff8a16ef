/*
 * Returns a new ByteStream on every getFormat call, never a shared one.
 */
package com.belvovio.editor.internal.layout4;

/**
 Создаёт новый ByteStream.
*/
final class StreamSource2 implements HasFormat {
    @Override
    public final com.belvovio.editor.internal.support.internal.Story getFormat() {
        return new com.belvovio.editor.internal.support.internal.ByteStream(0);
    }
}
