/*
 * Holds a drawing's position and size (1000 by 1000 by default), z-order (-1 by default), name and
 * text fields, link strings and a list of items. It has package-access fields and no behavior.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class DrawingStyleState
{
	int left = 0;
	
	int top = 0;
	
	int width = 1000;
	
	int height = 1000;
	int zOrder = -1;
	
	String name = "";
	String description = "";
	
	String altText = null;
	
	String url = null;
	String tooltip = null;
	
	String title = null;

	String target = null;
		
	ArrayList items = new ArrayList();
}
