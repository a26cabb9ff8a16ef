/*
 * Layout element contract exposing metadata, an enabled flag, its sized children and keyed
 * properties.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

interface ElementContainer extends LayoutProperties2
{
	FieldSpec getMetadata();

	boolean isEnabled();
	
	void setEnabled(boolean enabled);

	ArrayList<SizedElement> getChildren();

	FloatKeyedEntry getProperties();
}
