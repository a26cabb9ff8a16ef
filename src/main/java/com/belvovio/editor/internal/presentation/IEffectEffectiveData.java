package com.belvovio.editor.internal.presentation;

/**
 * The effective (inherited and resolved) data of one image effect of a fill. Its users only hold
 * and pass such data on, or cast it to the kind they handle, so it declares no member yet.
 */
public interface IEffectEffectiveData
{
}
