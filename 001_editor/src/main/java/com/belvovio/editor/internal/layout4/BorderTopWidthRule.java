/*
 * Node named for the border-top-width property, passing that name to its base.
 */
package com.belvovio.editor.internal.layout4;

final class BorderTopWidthRule extends DmlNodeBase {
	BorderTopWidthRule() {
		super("border-top-width");
	}
}
