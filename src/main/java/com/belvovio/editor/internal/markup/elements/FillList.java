/*
 * Holds an ordered set of DrawingML fill choices read from child elements: no fill, solid,
 * gradient, picture, pattern and group fills. The reading constructor dispatches each child by
 * local name to the matching element class and stores it in a NamedObject pair, so mixed fills
 * keep document order in one list. writeElement replays that list under the a prefix and picks
 * each cast from the pair's name. parseLong appends an empty fill of a named kind for code that
 * builds the element itself. No attributes are read or written; only children are.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class FillList extends TextElementBase
{
    /**
     * Each pair's name must match its value's class, because writeElement casts by name. noFill
     * holds a DrawingMlNamespaceWriter, solidFill a ColorChoiceElement, gradFill a
     * GradientFillProperties, blipFill a BlipFill, pattFill a PatternFill2 and grpFill a
     * BareElement.
     */
    private List<NamedObject> fills;
    
    /**
     * Indexes 0 to 5 follow this order and are the case labels used by the reader, the writer and
     * parseLong. The cases appear in a different order in each switch, but every label must stay
     * in step with this table.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");
    
    public FillList(final XmlReader2 reader)
    {
        // Created before readChildren because the child callback adds to it.
        this.initFills();
        
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 childReader)
            {
                // Each matched child appends a new entry, so repeated fill tags all stay in the
                // list. A name outside the table returns false and nothing is stored.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 4:
                        {
                            PatternFill2 pattFill = new PatternFill2(reader);
                            fills.addItem(new NamedObject("pattFill", pattFill));
                            break;
                        }
                    
                    case 5:
                        {
                            BareElement grpFill = new BareElement(reader);
                            fills.addItem(new NamedObject("grpFill", grpFill));
                            break;
                        }
                    
                    case 3:
                        {
                            BlipFill blipFill = new BlipFill(reader);
                            fills.addItem(new NamedObject("blipFill", blipFill));
                            break;
                        }
                    
                    case 0:
                        {
                            DrawingMlNamespaceWriter noFill = new DrawingMlNamespaceWriter(reader);
                            fills.addItem(new NamedObject("noFill", noFill));
                            break;
                        }
                    
                    case 2:
                        {
                            GradientFillProperties gradFill = new GradientFillProperties(reader);
                            fills.addItem(new NamedObject("gradFill", gradFill));
                            break;
                        }
                    
                    case 1:
                        {
                            ColorChoiceElement solidFill = new ColorChoiceElement(reader);
                            fills.addItem(new NamedObject("solidFill", solidFill));
                            break;
                        }
                    
                    default:
                        {
                            return false;
                        }
                }
                
                return true;
            }
        });
    }
    
    public FillList()
    {
        this.initFills();
    }
    
    private void initFills()
    {
        this.fills = new List<NamedObject>();
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        
        Iterator<NamedObject> iterator = this.fills.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject pair = iterator.next();
                
                // The name alone picks the cast. An entry added through getFills with a value of
                // the wrong type therefore fails here with ClassCastException, and an unknown name
                // writes nothing.
                switch (ELEMENT_NAMES.indexOf(pair.getName()))
                {
                    case 1:
                        {
                            ColorChoiceElement color = (ColorChoiceElement)pair.getValue();
                            color.writeElement("a", writer, pair.getName());
                            break;
                        }
                    
                    case 0:
                        {
                            DrawingMlNamespaceWriter noFill = (DrawingMlNamespaceWriter)pair.getValue();
                            noFill.writeElement("a", writer, pair.getName());
                            break;
                        }
                    
                    case 5:
                        {
                            BareElement grpFill = (BareElement)pair.getValue();
                            grpFill.writeElement("a", writer, pair.getName());
                            break;
                        }
                    
                    case 3:
                        {
                            BlipFill blipFill = (BlipFill)pair.getValue();
                            blipFill.writeElement("a", writer, pair.getName());
                            break;
                        }
                    
                    case 4:
                        {
                            PatternFill2 pattFill = (PatternFill2)pair.getValue();
                            pattFill.writeElement("a", writer, pair.getName());
                            break;
                        }
                    
                    case 2:
                        {
                            GradientFillProperties gradFill = (GradientFillProperties)pair.getValue();
                            gradFill.writeElement("a", writer, pair.getName());
                            break;
                        }
                }
            }
        }
        finally
        {
            // Runs in finally, so a disposable iterator is released even when a child's
            // writeElement throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        
        writer.endElement();
    }
    
    /**
     * Maps a fill tag to a new empty element of the matching class, appends it, and returns the
     * pair for the caller to fill. For example, parseLong("gradFill") adds a pair holding a new
     * GradientFillProperties. Any name outside the six tags throws Wrong element with the name
     * appended.
     */
    public final NamedObject parseLong(String s)
    {
        NamedObject entry;
        
        switch (ELEMENT_NAMES.indexOf(s))
        {
            case 4:
                {
                    entry = new NamedObject("pattFill", new PatternFill2());
                    break;
                }
            
            case 5:
                {
                    entry = new NamedObject("grpFill", new BareElement());
                    break;
                }
            
            case 3:
                {
                    entry = new NamedObject("blipFill", new BlipFill());
                    break;
                }
            
            case 0:
                {
                    entry = new NamedObject("noFill", new DrawingMlNamespaceWriter());
                    break;
                }
            
            case 2:
                {
                    entry = new NamedObject("gradFill", new GradientFillProperties());
                    break;
                }
            
            case 1:
                {
                    entry = new NamedObject("solidFill", new ColorChoiceElement());
                    break;
                }
            
            default:
                {
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[] { "Wrong element: ", s }));
                }
        }
        
        // The new entry goes to the end of the list, so it is written after every fill already
        // present.
        this.fills.addItem(entry);
        return entry;
    }
    
    /**
     * Returns the live list, not a copy, so edits made through it change what writeElement
     * outputs.
     */
    public final List<NamedObject> getFills()
    {
        return this.fills;
    }
}
