/*
 * Wraps one flag fixed at construction; toString gives "screen" when it is set and "unsupported"
 * otherwise.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Holds whether screen media is supported.
 */
final class ScreenSupport
{
    private boolean screenEnabled;

    ScreenSupport(boolean enabled)
    {
        screenEnabled = enabled;
    }

    final boolean isScreen()
    {
        return screenEnabled;
    }

    @Override
    public final String toString()
    {
        return (screenEnabled) ? "screen" : "unsupported";
    }
}
