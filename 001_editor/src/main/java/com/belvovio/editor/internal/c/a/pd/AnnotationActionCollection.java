package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;

/**
 Represents the action collection of Annotation objects or its derivatives.
*/
public final class AnnotationActionCollection extends BaseActionCollection
{
	/**
	 Invokes when a mouse cursor enters annotation's active area (default value - null).
	*/
	public PdfAction getOnEnter()
	{
		// Each accessor pair reads or writes one key of the annotation's AA dictionary. The key
		// string is the only link between an event and its entry, so keys must stay unique across
		// the pairs.
		return getAction("E");
	}
	
	public void setOnEnter(PdfAction value)
	{
		// Passing null removes the E entry instead of storing a null value.
		setAction("E", value);
	}
	
	/**
	 Invokes when a mouse cursor exits annotation's active area (default value - null).
	*/
	public PdfAction getOnExit()
	{
		return getAction("X");
	}
	
	public void setOnExit(PdfAction value)
	{
		setAction("X", value);
	}
	
	/**
	 Invokes when a mouse button is pressed within annotation's active area (default value - null).
	*/
	public PdfAction getOnPressMouseBtn()
	{
		return getAction("D");
	}
	
	public void setOnPressMouseBtn(PdfAction value)
	{
		setAction("D", value);
	}
	
	/**
	 Invokes when a mouse button is released within annotation's active area (default value - null).
	*/
	public PdfAction getOnReleaseMouseBtn()
	{
		return getAction("U");
	}
	
	public void setOnReleaseMouseBtn(PdfAction value)
	{
		setAction("U", value);
	}
	
	/**
	 Invokes when a widget has the input focus (default value - null).
	*/
	public PdfAction getOnReceiveFocus()
	{
		// Keys are case-sensitive and distinct. Fo (focus), F (format) and PO/PC/PV/PI are
		// separate entries.
		return getAction("Fo");
	}
	
	public void setOnReceiveFocus(PdfAction value)
	{
		setAction("Fo", value);
	}
	
	/**
	 Invokes when a page is opened (default value - null).
	*/
	public PdfAction getOnOpenPage()
	{
		return getAction("PO");
	}
	
	public void setOnOpenPage(PdfAction value)
	{
		setAction("PO", value);
	}
	
	/**
	 Invokes when a page is closed (default value - null).
	*/
	public PdfAction getOnClosePage()
	{
		return getAction("PC");
	}
	
	public void setOnClosePage(PdfAction value)
	{
		setAction("PC", value);
	}
	
	/**
	 Invokes when the page containing this annotation becomes visible in the viewer application (default value - null).
	*/
	public PdfAction getOnShowPage()
	{
		return getAction("PV");
	}
	
	public void setOnShowPage(PdfAction value)
	{
		setAction("PV", value);
	}
	
	/**
	 Invokes when the page containing this annotation is no longer visible in the viewer application (default value - null).
	*/
	public PdfAction getOnHidePage()
	{
		return getAction("PI");
	}
	
	public void setOnHidePage(PdfAction value)
	{
		setAction("PI", value);
	}
	
	/**
	 Invokes when a field loses the input focus (default value - null).
	*/
	public PdfAction getOnLostFocus()
	{
		return getAction("Bl");
	}
	
	public void setOnLostFocus(PdfAction value)
	{
		setAction("Bl", value);
	}
	
	/**
	 Invokes when a keystroke is received by a text field or combo box (default value - null).
	*/
	public PdfAction getOnModifyCharacter()
	{
		return getAction("K");
	}
	
	public void setOnModifyCharacter(PdfAction value)
	{
		setAction("K", value);
	}
	
	/**
	 Invokes when a field's value is changed (default value - null).
	*/
	public PdfAction getOnValidate()
	{
		return getAction("V");
	}
	
	public void setOnValidate(PdfAction value)
	{
		setAction("V", value);
	}
	
	/**
	 Invokes when a field value is about to be modified (default value - null).
	*/
	public PdfAction getOnFormat()
	{
		// F is the format event. It is not the same entry as Fo, which getOnReceiveFocus uses.
		return getAction("F");
	}
	
	public void setOnFormat(PdfAction value)
	{
		setAction("F", value);
	}
	
	/**
	 Invokes when a field is updated in response to a change to some other field (default value - null).
	*/
	public PdfAction getOnCalculate()
	{
		return getAction("C");
	}
	
	public void setOnCalculate(PdfAction value)
	{
		setAction("C", value);
	}
	
	/*internal*/ AnnotationActionCollection(EngineImageRef annot)
	{
		// Package-private, so instances are created only inside this package, each bound to a
		// single annotation object.
		super(annot);
	}
}
