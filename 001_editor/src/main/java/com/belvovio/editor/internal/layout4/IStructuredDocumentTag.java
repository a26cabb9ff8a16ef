package com.belvovio.editor.internal.layout4;

import java.awt.Color;

/// <summary>
/// Represents a Structured Document Tag (content control) node.
/// </summary>
public interface IStructuredDocumentTag
{
	/**
	 Returns whether this Structured Document Tag is ranged.
	*/
	boolean isRanged();

	/**
	 Returns the node of the Structured Document Tag.
	*/
	Node structuredDocumentTagNode();

	/**
	 Can be used to identify a particular Structured Document Tag.
	*/
	int getId();

	/**
	 Can be used to assign a meaning to a Structured Document Tag.
	*/
	String getTag();

	/**
	 Can be used to assign a meaning to a Structured Document Tag.
	*/
	void setTag(String value);

	/**
	 Identifies a particular Structured Document Tag.
	*/
	String getTitle();

	/**
	 Identifies a particular Structured Document Tag.
	*/
	void setTitle(String value);

	/**
	 Returns the BuildingBlock used as the placeholder for this Structured Document Tag.
	*/
	BuildingBlock getPlaceholder();

	/**
	 Used to identify a particular placeholder of the Structured Document Tag.
	*/
	String getPlaceholderName();

	/**
	 Used to identify a particular placeholder of the Structured Document Tag.
	*/
	void setPlaceholderName(String value);

	/**
	 Returns true if currently showing placeholder instead of true contents.
	*/
	boolean isShowingPlaceholderText();

	/**
	 * Setter for the placeholder flag. It shares the getter's name, so a call is resolved by its
	 * boolean argument.
	 */
	void isShowingPlaceholderText(boolean value);

	/**
	 Indicates the level of the Structured Document Tag relative to its parents in the document tree.
	*/
	int getLevel();

	/**
	 Determines the type of the Structured Document Tag.
	*/
	int getSdtType();

	/**
	 * Lock flag for the tag as a whole. It is held separately from the lock on its contents below.
	 */
	boolean getLockContentControl();

	void setLockContentControl(boolean value);

	/**
	 * Lock flag for the contents of the tag. It is read and written independently of
	 * getLockContentControl.
	 */
	boolean getLockContents();

	void setLockContents(boolean value);

	/**
	 Specifies the color in which the Structured Document Tag should be displayed.
	*/
	Color getColor();

	/**
	 Specifies the color in which the Structured Document Tag should be displayed.
	*/
	void setColor(Color color);

	/**
	 Returns an object describing the mapping between the Structured Document Tag
	 and an XML element.
	*/
	XmlMapping getXmlMapping();

	/**
	 Gets a node in WordOpenXML format.
	*/
	String getWordOpenXML() throws Exception;
}
