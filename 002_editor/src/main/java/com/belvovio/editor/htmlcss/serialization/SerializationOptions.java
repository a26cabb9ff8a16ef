package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.internal.c.a.ms.System.ICloneable;

/** 
 Interface <strong>SerializationOptions</strong> is used to set up HTML markup output format.
*/
public interface SerializationOptions extends ICloneable
{
//----------------------------------------------------------------------------------------------------------------------

	/** 
	 Gets a value indicating whether serialized markup should be indented.
	 
	 @return {@code True} if serialized markup should be indented; otherwise, {@code False}.
	*/
	boolean isIndented();

	/** 
	 Gets the indent string - a string that is repeated some times and placed
	 to the left of serialized HTML markup lines in order to show the line nest.
	 
	 @return Indent string.
	*/
	String getIndentString();

	/** 
	 Specifies, whether string representation of the document should be compact
	 or else expanded.
	 
	 @return {@code True}, if tags of document should be serialized as compact, otherwise, false.
	*/
	boolean isCompact();

	/** 
	 Returns a string element which divides two adjacent attributes of a tag of any type.
	 
	 @return a string element which divides two adjacent attributes of a tag.
	*/
	String getAttributeSeparator();

	/** 
	 Indicates, whether there should be a space before closing character of closing and autoclosing tag.
	 
	 @return {@code True}, if a space is placed before slash character before the closing bracket, otherwise, {@code False}.
	*/
	boolean isSpaceBeforeClose();

	/** 
	 Gets the comment prefix string to be printed before the
	 comment contents.
	 
	 @return A string containing the chars which are placed before the comment contents in a HTML comment text.
	*/
	String getCommentPrefix();

	/** 
	 Determines whether comments should be preserved during serialization.
	 
	 @return {@code True} if comments should be preserved during serialization, otherwise {@code False}.
	*/
	boolean isCommentsPreserved();

	/** 
	 Gets the comment suffix string, to be printed after the
	 comment contents.
	 
	 @return A string containing the chars which are placed after the comment contents in a HTML comment text.
	*/
	String getCommentSuffix();

	/** 
	 Gets the desired level of line indentation.
	 
	 @return Desired level of line indentation.
	*/
	int getIndentSize();

	/** 
	 Determines the code of character which will surround attribute values. By default, uses double quote (")
	 
	 @return Code of character that will surround attribute values.
	*/
	int getAttributeQuoteCode();

	/** 
	 Gets a value indicating what code of quote sign should be used
	 to surround style values.
	 
	 @return Code of the character used to surround style values. By default, uses single quote (').
	*/
	int getStyleQuoteCode();

	/** 
	 Gets the desired case of tag names.
	 
	 @return Desired way of markup token names case representation.
	*/
	int getHtmlTagCase();

	/** 
	 Returns a value indicating whether CSS should be serialized as inline.
	 
	 @return {@code true} if document should be serialized with inlined CSS; otherwise, {@code false}.
	*/
	boolean isCssInlined();

	/** 
	 Indicates whether spaces should be normalized.
	 
	 @return {@code True} if spaces should be normalized.
	*/
	boolean isSpacesNormalized();
	
}
