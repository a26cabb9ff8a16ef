/*
 * Cursor with an int length, a settable long position, and duplication.
 */
package com.belvovio.editor.internal.mail;

interface PositionedCursor {
    public int getLength();

    public long getPosition();

    public void setPosition(long value);

    PositionedCursor duplicate();
}
