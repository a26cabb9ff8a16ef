package com.belvovio.editor.internal.ppt.records;

/**
 * The named extension container (type 5002) of a slide's tag list; all behaviour comes from
 * PlaceholderContainer.
 */
public class SlidePlaceholderContainer extends PlaceholderContainer
{
}
