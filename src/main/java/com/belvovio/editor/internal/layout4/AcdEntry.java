package com.belvovio.editor.internal.layout4;

/**
 * An allocated command of the document's key maps and toolbars: the built-in command it is based
 * on (0 = none, which is not valid on save) and the argument it passes to that command.
 */
final class AcdEntry
{
    int fciBasedOn;
    byte[] argValue;

    AcdEntry()
    {
    }

    AcdEntry(int fciBasedOn, byte[] argValue)
    {
        this.fciBasedOn = fciBasedOn;
        this.argValue = argValue;
    }

    /** The length of the argument, 0 when there is none. */
    int getLength()
    {
        return argValue == null ? 0 : argValue.length;
    }
}
