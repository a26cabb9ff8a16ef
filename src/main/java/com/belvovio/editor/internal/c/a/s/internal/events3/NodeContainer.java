/*
 * A FoNode holding a private list of child FoNodes, empty at construction.
 */
package com.belvovio.editor.internal.c.a.s.internal.events3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A group of {@link FoNode}s
 */
public class NodeContainer implements FoNode {
	private List<FoNode> children = new List<FoNode>();
}
