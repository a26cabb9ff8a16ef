/*
 * Abstract root with no members for PackedFlags and PropertyValue; unlike most types here, it does
 * not extend ModelElement.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public abstract class ValueBase {}
