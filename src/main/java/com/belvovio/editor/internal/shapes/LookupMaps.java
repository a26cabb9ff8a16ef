/*
 * Holds two raw, initially empty HashMap fields that other code fills and reads.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class LookupMaps
{

	HashMap nameMap = new HashMap();
	HashMap idMap = new HashMap();

}
