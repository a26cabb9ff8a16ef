package com.belvovio.editor.internal.c.a.s.ms.System;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The base of ported enums under the name this package's callers use: registration
 * (register, ValueInfo, FlagsInfo) and the lookups (getName, getValues, isDefined, parse) are
 * those of EnumBase.
 */
public abstract class EnumHelper extends EnumBase {
}
