package com.belvovio.editor.internal.c.a.w;

/**
 * Base of the markers that report a fixed level.
 */
abstract class LevelBase
{
    abstract int getLevel();
}
