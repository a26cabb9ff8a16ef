/*
 * Reads a form control element's attributes and its properties, event-listeners and paragraph
 * children, and writes them back in a fixed order. Both constructors run initialize, which sets
 * the defaults that writeElement compares against, so attributes still at their default are left
 * out. The attribute handler and the child filter share one name table: attribute names sit at
 * indexes 0 to 14 and child names at 15 to 17. Writing emits the attributes first, then
 * properties, event listeners and the paragraphs in the order they were read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class FormControl15 extends TextElementBase
{
	    
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private String currentValue;
	private boolean disabled;
	/**
	 * 4294967295, the largest unsigned 32-bit value, means no limit was given; writeElement omits
	 * form:max-length while the low 32 bits equal it.
	 */
	private long maxLength;
	private boolean printable;
	private boolean readonly;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private String value;
	private boolean convertEmptyToNull;
	private String dataField;  
	private FormProperties properties;
	private EventListeners eventListeners;
	private List<Paragraph2> paragraphs;  
	/**
	 * Indexes 0 to 14 are attribute names and 15 to 17 are child element names; inserting a name
	 * in the middle shifts every case label after it.
	 */
	private static final NameIndex attributeNames = new NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-value", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:convert-empty-to-null", "form:data-field", "properties", "event-listeners", "p");  

	/** Reads form control 1.5 attributes having the given XML reader. 
	 * @param reader XML reader.
	*/
	public FormControl15(final XmlReader2 reader)
	{
		initialize();

		this.readAttributes(reader, new TextElementBase.AttributeHandler()
	    {


	      @Override
	      public boolean handle(String localName, String value)
	      {
	        switch (attributeNames.indexOf(localName))
	        {
	          case 0:
	        	  name = value;
	            return true;
	          case 1:
	        	  controlImplementation = value;
	            return true;
	          case 2:
	        	  id = value;
	            return true;
	          case 3:
	        	  bind = value;
	              return true;
	          case 4:
	        	  currentValue = value;
	            return true;
	          case 5:
	        	  disabled = XmlConvert.toBoolean(value);
	              return true;
	          case 6:
	        	  maxLength = TextElementBase.parseUnsignedLong(value);
	              return true;
	          case 7:
	        	  printable = XmlConvert.toBoolean(value);
	              return true;
	          case 8:
	        	  readonly = XmlConvert.toBoolean(value);
	              return true;
	          case 9:
	        	  tabIndex = TextElementBase.parseUnsignedLong(value);
	              return true;
	          case 10:
	        	  tabStop = XmlConvert.toBoolean(value);
	              return true;
	          case 11:
	        	  title = value;
	              return true;
	          case 12:
	        	  // The qualified field is needed because the handler's value parameter shadows
	        	  // the field of the same name.
	        	  FormControl15.this.value = value;
	              return true;
	          case 13:
	        	  convertEmptyToNull = XmlConvert.toBoolean(value);
	              return true;
	          case 14:
	        	  dataField = value;
	              return true;
	        }
	        return false;
	      }
	    }
	    );

		this.readChildren(reader, new TextElementBase.NodeFilter2()
	    {     
		
	      @Override
	      public boolean accept(XmlReader2 node)
	      {
	        // Checks the reader's current local name; a second properties or event-listeners child
	        // replaces the first, while each p child is appended.
	        switch (attributeNames.indexOf(reader.getLocalName()))
	        {
	          case 15:
	            {
	              properties = new FormProperties(reader);
	              break;
	            }
	          case 16:
	              {
	                eventListeners = new EventListeners(reader);
	                break;
	              }
	          case 17:
	            {
	              Paragraph2 paragraph = new Paragraph2(reader);
	              paragraphs.addItem(paragraph);
	              break;
	            }
	          default:
	            return false;
	        }
	        return true;
	      }
	    }
	    );
	}

	/** Creates a new form control 1.5.
	*/
	public FormControl15()
	{
		initialize();
	}

	private void initialize()
	{
		    disabled=false;
		    // These defaults mirror the checks in writeElement, so a flag or number still holding
		    // its default produces no attribute.
		    maxLength=4294967295L;
		    printable=true;
		    readonly=false;
		    tabIndex=0;
		    tabStop=true;
		    convertEmptyToNull=false;
		    paragraphs= new List<Paragraph2>();
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String name)
	{
	    writer.writeAttributeValue(ns, name, null);
	    // this.name is required because the method's name parameter shadows the field.
	    if (this.name!= null)
	    {
	        writer.writeAttributeUri("form:name", this.name);
	    }
	    if (controlImplementation!= null)
	    {
	        writer.writeAttributeUri("form:control-implementation", controlImplementation);
	    }
	    // form:id, form:current-value and form:value are written whatever their content, unlike
	    // the optional attributes around them.
	    writer.writeAttributeUri("form:id", id);
	    if (bind!= null)
	    {
	        writer.writeAttributeUri("xforms:bind", bind);
	    }
	    writer.writeAttributeUri("form:current-value", currentValue);
	    if (disabled)
	    {
	        // Inside these guards each ternary always picks one branch: disabled, readonly and
	        // convert-empty-to-null only ever write "true", and printable and tab-stop only ever
	        // write "false".
	        writer.writeAttributeUri("form:disabled", disabled ? "true" : "false");
	    }
	    // Example: a max-length read as 50 writes form:max-length="50", while one left at or read
	    // as 4294967295 is omitted; a tab index of 0 is likewise omitted below.
	    if ((maxLength & 0xffffffffL)!= 4294967295L)
	    {
	        writer.writeAttributeUri("form:max-length", XmlConvert.formatUnsigned(maxLength));
	    }
	    if (!printable)
	    {
	        writer.writeAttributeUri("form:printable", printable ? "true" : "false");
	    }
	    if (readonly)
	    {
	        writer.writeAttributeUri("form:readonly", readonly ? "true" : "false");
	    }
	    if ((tabIndex & 0xffffffffL)!= 0)
	    {
	        writer.writeAttributeUri("form:tab-index", XmlConvert.formatUnsigned(tabIndex));
	    }
	    if (!tabStop)
	    {
	        writer.writeAttributeUri("form:tab-stop", tabStop ? "true" : "false");
	    }
	    if (title!= null)
	    {
	        writer.writeAttributeUri("form:title", title);
	    }
	    writer.writeAttributeUri("form:value", this.value);
	    if (convertEmptyToNull)
	    {
	        writer.writeAttributeUri("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
	    }
	    if (dataField!= null)
	    {
	        writer.writeAttributeUri("form:data-field", dataField);
	    }
	    // Child elements follow all the attributes, each with its own fixed prefix: form for
	    // properties, office for event listeners and text for paragraphs.
	    if (properties!= null)
	    {
	        properties.writeElement("form", writer, "properties");
	    }
	    if (eventListeners!= null)
	    {
	        eventListeners.writeElement("office", writer, "event-listeners");
	    }
	    Iterator<Paragraph2> iterator = paragraphs.iterator();
		try
		{
			while(iterator.hasNext())
			{
				Paragraph2 paragraph = iterator.next();
				paragraph.writeElement("text", writer, "p");
			}
		} finally {
			// The iterator is disposed in finally only when TypeHelper reports it as disposable,
			// so an exception while writing a paragraph still reaches this call.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) { ((IDisposable)iterator).dispose(); };
		}

	    writer.writeEndElement();
	}

}
