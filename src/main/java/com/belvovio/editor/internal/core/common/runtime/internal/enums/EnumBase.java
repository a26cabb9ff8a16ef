package com.belvovio.editor.internal.core.common.runtime.internal.enums;

/**
 * The base of ported enums under the full name that this package's enums extend; registration
 * (register, EnumRegistration, ConstantEnumBuilder, ValueInfo, FlagsInfo) and the lookups are
 * those of the shared EnumBase.
 */
public abstract class EnumBase extends com.belvovio.editor.internal.dotnet.System2.EnumBase {
}
