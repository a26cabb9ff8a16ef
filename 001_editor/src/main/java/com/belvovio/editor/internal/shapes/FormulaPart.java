/*
 * Abstract closeable iterator whose subclasses must also supply an expression as an
 * AbstractTreeMap.
 */
package com.belvovio.editor.internal.shapes;

abstract class FormulaPart extends CloseableIterator
{
	public abstract AbstractTreeMap getExpression();
}
