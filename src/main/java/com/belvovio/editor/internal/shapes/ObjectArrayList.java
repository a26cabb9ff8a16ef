/*
 * A raw ArrayList subclass that adds no members of its own.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ObjectArrayList extends ArrayList {
}
