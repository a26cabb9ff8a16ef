/*
 * Reference-counted source of bytes read at absolute positions, with a known total length.
 */
package com.belvovio.editor.internal.mail;

abstract class ByteSource extends ReferenceCounted {

    abstract int readAt(long position, byte[] buf, int offset, int count);

    abstract long getLength();
}
