/*
 * Builds an entity with mode 88 whose constructor creates eleven tags through TagFactory, each
 * owned by the entity and filed under an empty class name; acceptForward hands the entity to the
 * visitor.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class DxfDictionary extends DwgVertexEntity {
	public DxfDictionary() {
		setMode(88);
		String cls = "";
		// The returned tags are not kept in fields, so this class offers no accessor for any of
		// them.
		TagFactory.create(90, this, cls);
		TagFactory.create(91, this, cls);
		TagFactory.create(92, this, cls);
		TagFactory.create(93, this, cls);
		TagFactory.create(300, this, cls);
		TagFactory.create(40, this, cls);
		TagFactory.create(140, this, cls);
		TagFactory.create(94, this, cls);
		TagFactory.create(62, this, cls);
		TagFactory.create(340, this, cls);
		TagFactory.create(144, this, cls);
	}

	@Override
	public void acceptForward(NodeVisitor visitor) {
		visitor.visit(this);
	}
}
