/*
 * Models a markup-compatibility element: namespace declarations, the Ignorable, MustUnderstand and
 * ProcessContent attributes, a list of Choice children and one Fallback child. An instance is
 * filled either by reading from an XmlReader2 or by building an empty one with addNamespace,
 * addChoice and addFallback, and writeElement emits everything in a fixed order. Both constructors
 * call initialize, so the namespace dictionary and the choice list exist before anything is added.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class MarkupCompatibility extends TextElementBase
{ 
  /**
   * Filled only through addNamespace; the reading constructor never adds to it, so a read instance
   * writes no namespace declarations of its own.
   */
  private Dictionary<String, String> namespaces;
  private String ignorable;
  private String mustUnderstand;
  private String processContent;
  private List<MarkupCompatibilityContainer> choices;  
  private AlternateContent fallback;
  /**
   * Indexes 0 to 2 match attribute names and 3 to 4 match child element names; the attribute
   * handler and the child filter each check only their own range.
   */
  private static final NameIndex knownNames = new NameIndex("Ignorable", "MustUnderstand", "ProcessContent", "Choice", "Fallback");  

  /** Reads the markup compatibility having given XML reader. 
 * @param reader XML reader.
*/
  public MarkupCompatibility(final XmlReader2 reader)
  {
    initialize();
    this.readAttributes(reader, new TextElementBase.AttributeHandler()
    {

      @Override
      public boolean handle(String localName, String value)
      {
        switch (knownNames.indexOf(localName))
        {
          case 0:
            ignorable = value;
            return true;
          case 1:
            mustUnderstand = value;
            return true;
          case 2:
            processContent = value;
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
        // Uses the reader's current local name; each Choice is appended in document order, and a
        // second Fallback replaces the first because reading does not go through the check in
        // addFallback.
        switch (knownNames.indexOf(reader.getLocalName()))
        {
          case 3:
            {
              MarkupCompatibilityContainer choice = new MarkupCompatibilityContainer(reader);
              choices.addItem(choice);
              break;
            }
          case 4:
            {
              fallback = new AlternateContent(reader);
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

  /** Creates a new markup compatibility. */
  public MarkupCompatibility()
  {
    initialize();
  }

  private void initialize()
  {
    namespaces = new Dictionary<String, String>();
    choices = new List<MarkupCompatibilityContainer>();
  }

  @Override
  public void writeElement(String ns, OoxmlUriWriter writer, String name)
  {
    writer.writeAttributeValue(ns, name, null);
    Iterator<KeyValuePair<String, String>> namespaceIterator = namespaces.iterator();
    try
    {
		while (namespaceIterator.hasNext())
		{
		  KeyValuePair<String, String> pair = namespaceIterator.next();
		  // Namespace declarations are written before the mc attributes and child elements; a pair
		  // is skipped when the writer already resolves its value to its key.
		  if (!StringHelper.equals(writer.resolveUri(pair.getValue()), pair.getKey()))
		  {
		    writer.writeNamespacedAttribute("xmlns", pair.getKey(), null, pair.getValue());
		  }
		}
	} finally {
		if (TypeHelper.isDisposableIterator(namespaceIterator, IDisposable.class)) { ((IDisposable)namespaceIterator).dispose(); };
	}

    if (ignorable != null)
    {
      writer.writeAttributeUri("mc:Ignorable", ignorable);
    }

    if (mustUnderstand != null)
    {
      writer.writeAttributeUri("mc:MustUnderstand", mustUnderstand);
    }
    if (processContent != null)
    {
      writer.writeAttributeUri("mc:ProcessContent", processContent);
    }
    Iterator<MarkupCompatibilityContainer> choiceIterator = choices.iterator();
	try
	{
		while (choiceIterator.hasNext())
		{
		  MarkupCompatibilityContainer choice = choiceIterator.next();
		  // Choices are written in the order they were read or added, each under the mc prefix,
		  // and all come before the fallback.
		  choice.writeElement("mc", writer, "Choice");
		}
	} finally {
		if (TypeHelper.isDisposableIterator(choiceIterator, IDisposable.class)) { ((IDisposable)choiceIterator).dispose(); };
	}
    if (fallback != null)
    {
      fallback.writeElement("mc", writer, "Fallback");
    }
    writer.writeEndElement();
  }

  /** Adds the namespace definition having given key and value. 
 * @param key Namespace key.
 * @param value Namespace value.
*/
  public final void addNamespace(String key, String value)
  {
    namespaces.addItem(key, value);
  }

  /** Adds and returns a new markup compatibility choice. */
  public final MarkupCompatibilityContainer addChoice()
  {
    // The new empty container is returned so the caller can fill it while it already sits in the
    // list.
    MarkupCompatibilityContainer choice = new MarkupCompatibilityContainer();
    choices.addItem(choice);
    return choice;
  }

  /** Adds and returns a new markup compatibility fallback. 
*/
  public final AlternateContent addFallback()
  {
    // Example: the first addFallback call creates and returns an empty fallback; any later call
    // throws, including after reading a document that had a Fallback.
    if (fallback != null)
    {
      throw new Exception("Only one <fallback> element can be added.");
    }
    fallback = new AlternateContent();
    return fallback;
  }
  /** Gets the markup compatibility choices. 
*/
  public final MarkupCompatibilityContainer[] getChoices()
  {
    return choices.toArray(new MarkupCompatibilityContainer[0]);
  }

  /** Gets the markup compatibility fallback. 
*/
  public final AlternateContent getFallback()
  {
    return fallback;
  }
}
