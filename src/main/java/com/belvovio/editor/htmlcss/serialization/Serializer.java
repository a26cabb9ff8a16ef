package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;

/**
 * Both methods take the same options. serialize returns the text; serializeTo writes it to the
 * caller's TextWriter.
 */
public interface Serializer
{

//----------------------------------------------------------------------------------------------------------------------

	/** 
	 Serializes current object to string. Options passed.
	 
	 @param options Serialization Options
	 @return String with serialized object.
	*/
	String serialize(SerializationOptions options);

	/** 
	 Serializes current object to a text writer using the specified options.
	 
	 @param options Serialization Options
	 @param target {@link TextWriter} for serialized document.
	*/
	void serializeTo(SerializationOptions options, TextWriter target);

//----------------------------------------------------------------------------------------------------------------------

}
