/*
 * Holds an int level whose toString prefixes "Level:" to the level formatted by EnumFormatter as a
 * CacheMode value.
 */
package com.belvovio.editor.internal.c.a.s.internal.cache;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

public class CacheLevel {
    private int level;

    @Override
    public String toString()
    {
        return "Level:" + EnumFormatter.format(CacheMode.class, level);
    }
}
