/*
 * Node holding a name and public and system identifiers, reporting kind 12; getName, getPublicId
 * and getSystemId return the stored strings unchanged.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ContainerNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public class NotationNode extends XmlNode2 implements
		ContainerNode {
	private String name;
	private String publicId;
	private String systemId;

	/**
	 * No null defaulting is applied; whatever is stored is returned.
	 */
	public final String getPublicId() {
		return publicId;
	}

	public final String getSystemId() {
		return systemId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public byte getKind() {
		return 12;
	}

	@Override
	public ValueNode2 setFlag(boolean deep) {
		throw new NotImplementedException();
	}
}
