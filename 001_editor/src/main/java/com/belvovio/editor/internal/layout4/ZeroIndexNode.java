/*
 * An IndexedNode whose getKind always returns 0.
 */
package com.belvovio.editor.internal.layout4;

final class ZeroIndexNode extends IndexedNode {
	@Override
	final int getKind() {
		return 0;
	}
}
