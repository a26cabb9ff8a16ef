package com.belvovio.editor.internal.c.a.cd.fileformats.psd;

/**
 * Represents some resource block.
 * 
 */
abstract public class ResourceBlock
{
}
