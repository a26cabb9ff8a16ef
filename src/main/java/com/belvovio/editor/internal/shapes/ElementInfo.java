/*
 * Plain holder of an element's name, type, description, stream source and row and column position.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class ElementInfo {
	
	String name;
	
	InputStreamSource value;
	
	String type;
	
	String description;
	
	int rowIndex;
	int columnIndex;	
}
