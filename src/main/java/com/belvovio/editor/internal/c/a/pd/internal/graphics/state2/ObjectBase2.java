/*
 * Abstract ObjectBase subclass that adds only two protected forwarding constructors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public abstract class ObjectBase2 extends ObjectBase {
	protected ObjectBase2(ObjectBase parent) { super(parent); }

	protected ObjectBase2(int tag) { super(tag); }
}
