package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

/**
 * An attribute component of a compound selector: [name], [name=value] and the other attribute
 * operators, and the id and class tests that are built on them.
 */
public interface AttributeMatcher extends SelectorComponent {
}
