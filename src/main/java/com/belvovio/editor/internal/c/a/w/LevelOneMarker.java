/*
 * Level marker whose getLevel override always reports 1.
 */
package com.belvovio.editor.internal.c.a.w;

final class LevelOneMarker extends LevelBase
{
    @Override
    final int getLevel()
    {
        return 1;
    }
}
