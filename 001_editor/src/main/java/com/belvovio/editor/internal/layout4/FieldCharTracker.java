/*
 * Accumulates two sticky flags over characters fed one at a time through process; nothing in the
 * class clears them, so once set they stay set.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class FieldCharTracker
{
    private boolean inField = false;
    private boolean hasSeparator = false;

    final void process(char value)
    {
        int charClass = CharClassTable.getCharClass(value);
        // Since && binds tighter than ||, the second class counts only when isSoftChar also holds.
        inField = inField || charClass == 1098015074 || charClass == 1516858984 && MapUtil.isSoftChar(value);
        hasSeparator = hasSeparator || charClass == 1214603890;
    }

    final boolean isInField()
    {
        return inField;
    }

    final boolean isSeparated()
    {
        return hasSeparator;
    }

    final boolean isActive()
    {
        return isInField() || isSeparated();
    }
}
