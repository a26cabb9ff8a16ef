package com.belvovio.editor.options;

/**
 * Represents options for loading a document into HTML for editing.
 * <p>
 * The interface has no public properties to configure (by design). To set up a concrete edit mode,
 * corresponding implementor class should be selected, and its properties configured.
 * </p>
 */
public interface IEditOptions
{
}
