/*
 * Abstract type with no members, so subclasses inherit nothing from it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

public abstract class FontTrackerBase {
}
