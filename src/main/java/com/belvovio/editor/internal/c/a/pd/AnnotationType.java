package com.belvovio.editor.internal.c.a.pd;

/**
 The list of annotation types.
*/
public enum AnnotationType
{
	/**
	 A text note.
	*/
	Text(0),
	/**
	 A circular object.
	*/
	Circle(1),
	/**
	 A polygon object.
	*/
	Polygon(2),
	/**
	 A polyline object.
	*/
	PolyLine(3),
	/**
	 A line object.
	*/
	Line(4),
	/**
	 A square object.
	*/
	Square(5),
	/**
	 A free text annotation.
	*/
	FreeText(6),
	/**
	 A highlight annotation.
	*/
	Highlight(7),
	/**
	 An underline annotation.
	*/
	Underline(8),
	/**
	 A squiggly underline annotation.
	*/
	Squiggly(9),
	/**
	 A strikeout annotation.
	*/
	StrikeOut(10),
	/**
	 A caret annotation.
	*/
	Caret(11),
	/**
	 An ink annotation.
	*/
	Ink(12),
	/**
	 A link.
	*/
	Link(13),
	/**
	 A pop-up annotation;
	 should not be present in annotations list.
	*/
	Popup(14),
	/**
	 A FileAttachmentAnnotation annotation.
	*/
	FileAttachment(15),
	/**
	 A sound object.
	*/
	Sound(16),
	/**
	 A movie annotation.
	*/
	Movie(17),
	/**
	 A screen annotation.
	*/
	Screen(18),
	/**
	 A widget annotation.
	*/
	Widget(19),
	/**
	 * The numbers are explicit, not ordinals. Reordering constants keeps getValue stable; changing
	 * a number does not.
	 */
	Watermark(20),
	/**
	 Traps used to hide inconsistencies between adjacent colors on a page.
	*/
	TrapNet(21),
	/**
	 Mark used for identification of production components.
	*/
	PrinterMark(22),
	Redaction(23),
	/**
	 A stamp annotation.
	*/
	Stamp(24),
	/**
	 A Rich Media annotation.
	*/
	RichMedia(25),
	/**
	 The Unknown annotation type.
	*/
	Unknown(26),
	/**
	 A 3D annotation.
	*/
	PDF3D(27),
	/**
	 A Colour Bar annotation used to identify colour target data on a page.
	*/
	ColorBar(28);
	
	/**
	 * Stores the explicit number returned by getValue.
	 */
	AnnotationType(int value)
	{
		this.value = value;
	}
	
	private final int value;
	/**
	 Gets the Int32 value of the enum item.
	*/
	public int getValue()
	{
		return this.value;
	}
}
