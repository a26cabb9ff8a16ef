/*
 * Abstract base that redeclares the NodeSet members item, getCount and iterator as abstract, so
 * each concrete list must supply indexed access, a count and an enumerator.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public abstract class AbstractNodeList implements NodeSet {

	@Override
	public abstract ValueNode2 item(int index);

	@Override
	public abstract int getCount();

	@Override
	public abstract IGenericEnumerator<ValueNode2> iterator();

}
