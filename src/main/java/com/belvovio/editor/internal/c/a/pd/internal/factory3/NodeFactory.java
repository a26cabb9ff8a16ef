/*
 * Builds one node; NodeSequence.produce passes itself to create for every node it yields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.factory3;

import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.NodeSequence;

public interface NodeFactory
{
	Node2 create(NodeSequence nodes);
}
