package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of SVG attribute names; each subclass adds its names in its constructor, after those of
 * the classes it extends.
 */
class AttributeList
{
	protected final List<String> attributes = new ArrayList<String>();
}
