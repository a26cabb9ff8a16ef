package com.belvovio.editor.internal.shapes;

/**
 * One "name": value pair of a JsonObject; put replaces the value in place.
 */
class JsonMember
{
	String name;
	IndexedValue2 value;
	
	JsonMember(String name, IndexedValue2 value)
	{
		this.name = name;
		this.value = value;
	}
}
