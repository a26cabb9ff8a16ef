package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary> The specialization of packed structure without attributes.</summary>
public abstract class FixedRecord extends BaseRecord {
}
