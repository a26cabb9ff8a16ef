package com.belvovio.editor.internal.ppt.records;

/**
 * Adds no members of its own; all behaviour comes from PlaceholderContainer.
 */
public class PlaceholderNode extends PlaceholderContainer
{
}
