/*
 * Holds a single raw `ArrayList` whose reference is final but whose contents can change.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ListHolder2 {
	public final ArrayList items = new ArrayList();
}
