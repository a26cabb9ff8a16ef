package com.belvovio.editor.internal.c.a.ms.System;

/**
 * System.ICloneable: a type that can give a copy of itself.
 */
public interface ICloneable
{
    Object deepClone();
}
