package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Base of the EMF+ structure types nested inside objects and records (region node data, graphics
 * version, point and buffer structures). Each subclass carries only its own fields.
 */
public abstract class Node2
{
}
