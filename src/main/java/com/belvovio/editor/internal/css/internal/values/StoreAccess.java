/*
 * Extends StyleSheetBase with a parent item, a rule list, and insertion and deletion of rules by
 * index.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface StoreAccess extends StyleSheetBase
{
	public abstract Item getParentRule();

	public abstract ShapeList getCssRules();

	public abstract long insertRule(String text, int index);

	public abstract void deleteRule(int index);
}
