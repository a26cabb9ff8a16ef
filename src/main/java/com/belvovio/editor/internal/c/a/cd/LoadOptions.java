package com.belvovio.editor.internal.c.a.cd;

/**
 * Load options.
 */
public class LoadOptions
{
}
