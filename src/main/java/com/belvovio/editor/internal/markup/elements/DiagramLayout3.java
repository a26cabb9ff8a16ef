/*
 * Represents a diagram layout definition with uniqueId and minVer attributes, repeatable title,
 * desc and styleLbl children, and optional catLst and extLst children. The reader constructor
 * starts from the defaults, then overwrites them from the attributes and adds children by name
 * table index: attributes at 0 and 1, children at 2 to 6. writeElement always uses the dgm prefix
 * with the diagram namespace and declares the a prefix when the writer cannot yet resolve that
 * namespace. It leaves out attributes still equal to their defaults and writes children in the
 * fixed table order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DiagramLayout3 extends TextElementBase
{
    /**
     * The empty string is the default and means no uniqueId attribute is written.
     */
    private String uniqueId;
    
    /**
     * Defaults to the diagram namespace URI; only a different value is written as minVer.
     */
    private String minVersion;
    
    private List<LanguageElement> titles;
    
    private List<LanguageSetting> descriptions;
    
    private DiagramCategories categoryList;
    
    private List<ColorScheme3> styleLabels;
    
    private ExtensionList3 extensionList;
    
    public DiagramLayout3(XmlReader2 reader)
    {
        initFields();
        
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (childNames.indexOf(name))
                {
                    case 0:
						// Cases 0 and 1 break out to the shared return true below; only unknown
						// names return false.
						uniqueId = value;
						break;
                    case 1:
						minVersion = value;
						break;
                    default:
						return false;
                }
                
                return true;
            }
        });
        
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 2:
                        // Titles, descriptions and style labels are appended, so repeated children
                        // keep document order.
                        LanguageElement title = new LanguageElement(reader);
                        titles.addItem(title);
                        break;
                        
                    case 3:
                        LanguageSetting description = new LanguageSetting(reader);
                        descriptions.addItem(description);
                        break;
                        
                    case 4:
                        // A repeated catLst or extLst child replaces the earlier one.
                        categoryList = new DiagramCategories(reader);
                        break;
                        
                    case 5:
                        ColorScheme3 sytleLabel = new ColorScheme3(reader);
                        styleLabels.addItem(sytleLabel);
                        break;
                        
                    case 6:
                        extensionList = new ExtensionList3(reader);
                        break;
                        
                    default:
                        return false;
                }

                return true;
            }
        });
    }
    
    public DiagramLayout3()
    {
        initFields();
    }
    
    private void initFields()
    {
        this.uniqueId = "";
        this.minVersion = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
        
        this.titles = new List();
        this.descriptions = new List();
        this.styleLabels = new List();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // The prefix argument is not used: the element is always written with the dgm prefix and
        // the diagram namespace URI.
        writer.writeAttributeValue("dgm", localName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
            
        // The a prefix is declared here, before any child is written, so nested content that uses
        // it can resolve; when the writer already maps that namespace, no declaration is added.
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        
        // Example: a layout built with the no-argument constructor has uniqueId "" and the default
        // minVersion, so neither attribute appears in its output.
        if (!"".equals(this.uniqueId))
        {
            writer.writeAttributeUri("uniqueId", this.uniqueId);
        }
        
        if (!"http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(this.minVersion))
        {
            writer.writeAttributeUri("minVer", this.minVersion);
        }
        
        // Each list loop disposes its iterator in finally when it implements IDisposable, even if
        // writing a child throws.
        Iterator iterator = this.titles.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((LanguageElement) iterator.next()).writeElement("dgm", writer, "title");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        
        Iterator descIterator = this.descriptions.iterator();
        try
        {
            while (descIterator.hasNext())
            {
                ((LanguageSetting) descIterator.next()).writeElement("dgm", writer, "desc");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(descIterator, IDisposable.class))
            {
                ((IDisposable) descIterator).dispose();
            }
        }
        
        // The single optional children are written only when present, between the desc and
        // styleLbl groups.
        if (this.categoryList != null)
        {
            this.categoryList.writeElement("dgm", writer, "catLst");
        }
        
        Iterator styleIterator = this.styleLabels.iterator();
        try
        {
            while (styleIterator.hasNext())
            {
                ((ColorScheme3) styleIterator.next()).writeElement("dgm", writer, "styleLbl");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(styleIterator, IDisposable.class))
            {
                ((IDisposable) styleIterator).dispose();
            }
        }
        
        if (this.extensionList != null)
        {
            this.extensionList.writeElement("dgm", writer, "extLst");
        }
        
        writer.writeEndElement();
    }
    
    /**
     * Gets the String value
     * 
     * @return The String.
     */
    public final String getUniqueId()
    {
        return this.uniqueId;
    }
    
    /**
     * Gets the DiagramCategories value
     * 
     * @return The DiagramCategories.
     */
    public final DiagramCategories getCategoryList()
    {
        return this.categoryList;
    }
    
    /**
     * Gets the ColorScheme3[]
     * 
     * @return The ColorScheme3[].
     */
    public final ColorScheme3[] getStyleLabels()
    {
        // Returns the style labels as an array in read order.
        return this.styleLabels.toArray(new ColorScheme3[0]);
    }
    
    private static final NameIndex childNames = new NameIndex(
        "uniqueId", 
        "minVer", 
        "title", 
        "desc", 
        "catLst", 
        "styleLbl", 
        "extLst");
}
