package com.belvovio.editor.internal.c.a.ms.System;

/**
 * The base of ported enums under the name that this package's enums extend; registration
 * (register, SimpleEnum, FlaggedEnum) and the lookups are those of the shared Enum.
 */
public abstract class Enum extends com.belvovio.editor.internal.c.a.e.system.Enum {
}
