package com.belvovio.editor.internal.layout.model;

/**
 * Common base of the two parent kinds a StyleRunRecord can hold: a bounded Layer or an optional
 * Sheet of points; which one is read depends on the record's start flag.
 */
public abstract class Sequence
{
}
