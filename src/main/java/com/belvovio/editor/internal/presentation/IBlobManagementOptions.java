package com.belvovio.editor.internal.presentation;

/**
 * How large binary objects of a presentation are held while it is processed. No code of the tree
 * reads a setting of it yet, so it declares none.
 */
public interface IBlobManagementOptions
{
}
