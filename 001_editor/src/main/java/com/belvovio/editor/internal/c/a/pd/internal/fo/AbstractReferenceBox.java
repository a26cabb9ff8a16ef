/*
 * Holds the style values of an abstract reference box. The constructor creates the sharedBuffer,
 * and loadProperties fills the remaining fields from a PropertyResolver and adds one resolved
 * value into that buffer. startElement checks for a ref-id on boxes that are not nested.
 * processStartElement treats every XSL-FO child as unknown. collectRefs contributes a single
 * placeholder, as the block area does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fo;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.datatypes.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.dom.FormatElement;
import com.belvovio.editor.internal.c.a.pd.internal.dom.Owned;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.owners.OwnerNode;
import com.belvovio.editor.internal.c.a.pd.internal.border.BoxStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.border.NamedValue;
import com.belvovio.editor.internal.c.a.pd.internal.properties.ReferenceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.properties.Styled;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.text.RefCollector;
import com.belvovio.editor.internal.c.a.pd.internal.sax.Locator;

public abstract class AbstractReferenceBox extends FormatElement implements Owned, Styled
{
	
	private NamedValue lineProps;
	
	@Override
	public NamedValue getProperties()
	{
		return lineProps;
	}
	
	private BoxStyle2 linkData;
	
	public BoxStyle2 getLinkData()
	{
		return linkData;
	}
	
	private Color2 sharedBuffer;
	
	public Color2 getSharedBuffer()
	{
		return sharedBuffer;
	}
	
	private ReferenceHandler refHandler;
	
	public ReferenceHandler getRefHandler()
	{
		return refHandler;
	}
	
	private OwnerNode ownerRef;
	
	@Override
	public OwnerNode getOwner()
	{
		return ownerRef;
	}
	
	@Override
	public void setOwner(OwnerNode value)
	{
		ownerRef = value;
	}
	
	private LayoutItem areaRef;
	private int rowIndex;
	private LayoutItem columnArea;
	private int columnIndex;
	private LayoutItem targetArea;
	private String refId;
	
	public AbstractReferenceBox(ElementNode parent)
	{
		super(parent);
		// The buffer is created here, so getSharedBuffer is non-null before loading and
		// loadProperties has something to add into.
		sharedBuffer = new Color2();
	}

	@Override
	public void loadProperties(PropertyResolver style)
	{
		super.loadProperties(style);
		lineProps = NamedValue.parse(style);
		// linkData and refHandler are built from the whole resolver. The other fields are read by
		// property id.
		linkData = new BoxStyle2(style);
		areaRef = style.resolve(1).as_LayoutItem();
		rowIndex = style.resolve(2).as_int();
		columnArea = style.resolve(8).as_LayoutItem();
		columnIndex = style.resolve(63).as_int();
		targetArea = style.resolve(112).as_LayoutItem();
		refId = style.resolve(158).as_string();
		refHandler = ReferenceHandler.parse(style);
		// The value for id 51 is attached to the current settings and then added to the buffer
		// made in the constructor.
		style.resolve(51).attach(getSettings()).addTo(sharedBuffer);
	}

	@Override
	public void startElement(String inherit, Locator location, PropertyResolver style)
	{
		// The superclass handles the start first. Nested boxes skip the ref-id check. For other
		// boxes, a null or empty refId is reported as the missing attribute "ref-id", and
		// processing goes on.
		super.startElement(inherit, location, style);
		if ((!isNested()) && StringExtensions.isNullOrEmpty(refId))
		{
			reportMissingAttribute("ref-id");
		}
	}
	
	@Override
	public void processStartElement(Locator locator, String ns, String name)
	{
		// Children in the XSL-FO namespace are passed to handleUnknownElement. Children in any
		// other namespace are ignored without a report.
		if (StringExtensions.areEqual("http://www.w3.org/1999/XSL/Format", ns))
		{
			handleUnknownElement(locator, ns, name);
		}
	}
	
	public LayoutItem getAreaRef()
	{
		return areaRef;
	}

	public int getRowIndex()
	{
		return rowIndex;
	}
	
	public LayoutItem getColumnArea()
	{
		return columnArea;
	}
	
	public int getColumnIndex()
	{
		return columnIndex;
	}
	
	public LayoutItem getTargetArea()
	{
		return targetArea;
	}
	
	public String getRefId()
	{
		return refId;
	}
	
	 @Override
	public boolean isSupported(int domLevel)
	{
		// False for any domLevel.
		return false;
	}
	
	 @Override
	protected ObjectStack<RefCollector> collectRefs(ObjectStack<RefCollector> stack, RefCollector collector)
	{
		// A null collector is skipped. The stack is returned unchanged whether or not a
		// placeholder was added.
		if (collector != null)
		{
			collector.addPlaceholder('\ufffc', this);
		}
		return stack;
	}
}
