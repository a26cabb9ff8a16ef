/*
 * Models a diagram layout definition as a name attribute plus one ordered list of mixed child
 * elements. The reader constructor wraps each recognized child in a NamedObject tagged with its
 * element name, so the mixed sequence keeps document order. writeElement walks that list, uses
 * each tag to pick the cast, and writes the child back under the dgm prefix. Callers may add
 * entries through getChildren, but writeElement writes back only the tags listed in CHILD_NAMES,
 * each cast to the type the reader uses for that tag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class DiagramLayout extends TextElementBase {

    /**
     * The <c>name</c> attribute; empty when not set.
     */
    private String name;
    
	/**
	 * The order of this list is the output order. Each entry's tag must match its value's class as
	 * the reader pairs them, or the cast in writeElement throws ClassCastException.
	 */
	private List<NamedObject> children;
	
	/**
	 * Index 0 is the only attribute the handler accepts, and 1 to 9 are child names. These
	 * positions must agree between the reader switch and the writer switch.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex("name", "alg", "shape", "presOf", "constrLst", "ruleLst", "forEach", "layoutNode", "choose", "extLst");
	
	public DiagramLayout(final XmlReader2 reader) {
	    initFields();

	    readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (CHILD_NAMES.indexOf(name))
        		{
        		case 0:
        		    // The handler's own parameter is called name, so the field has to be reached
        		    // through DiagramLayout.this.
        		    DiagramLayout.this.name = value;
        		    return true;
        		default:
        		    return false;
        		}
			}
		});
	    readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Repeated children are all kept: for example, two ruleLst children become two
				// entries, in the order they were read.
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                case 1:
                    ContentVersion alg = new ContentVersion(reader);
                    children.addItem(new NamedObject("alg", alg));
                    break;
                case 2:
                    ShapeProperties3 shape = new ShapeProperties3(reader);
                    children.addItem(new NamedObject("shape", shape));
                    break;
                case 3:
                    AxisData presOf = new AxisData(reader);
                    children.addItem(new NamedObject("presOf", presOf));
                    break;
                case 4:
                    ConstraintsElement constrLst = new ConstraintsElement(reader);
                    children.addItem(new NamedObject("constrLst", constrLst));
                    break;
                case 5:
                    DiagramRules ruleLst = new DiagramRules(reader);
                    children.addItem(new NamedObject("ruleLst", ruleLst));
                    break;
                case 6:
                    LayoutNode forEach = new LayoutNode(reader);
                    children.addItem(new NamedObject("forEach", forEach));
                    break;
                case 7:
                    DiagramLayoutNode layoutNode = new DiagramLayoutNode(reader);
                    children.addItem(new NamedObject("layoutNode", layoutNode));
                    break;
                case 8:
                    DiagramChoice choose = new DiagramChoice(reader);
                    children.addItem(new NamedObject("choose", choose));
                    break;
                case 9:
                    ExtensionList3 extLst = new ExtensionList3(reader);
                    children.addItem(new NamedObject("extLst", extLst));
                    break;
                default:
                    return false;
                }

                return true;
			}
		});
	}
	
    public DiagramLayout() {
        initFields();
    }
    
    /**
     * Shared by both constructors, so the list always exists for writeElement to iterate and the
     * name starts empty rather than null.
     */
    private void initFields() {
        name = "";
        children = new List<NamedObject>();
    }
    
    /**
     * Writes the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
    	writer.writeAttributeValue(prefix, name, null);
		// An empty name means not set, so a layout read without a name attribute writes none.
		if (!"".equals(this.name)) {
			writer.writeAttributeUri("name", this.name);
		}
        
        Iterator<NamedObject> iterator = children.iterator();
        try {
            while (iterator.hasNext())
            {
            	NamedObject next = iterator.next();
                // The tag, not the value's runtime class, chooses the cast. A tag outside
                // positions 1 to 9, such as one a caller added, falls to the default branch and is
                // not written.
                switch (CHILD_NAMES.indexOf(next.getName()))
                {
                case 1:
                    ((ContentVersion)next.getValue()).writeElement("dgm", writer, next.getName());
                    break;
                case 2:
                    ((ShapeProperties3)next.getValue()).writeElement("dgm", writer, next.getName());
                    break;
                case 3:
                    ((AxisData)next.getValue()).writeElement("dgm", writer, next.getName());
                    break;
                case 4:
                    ((ConstraintsElement)next.getValue()).writeElement("dgm", writer, next.getName());
                    break;
                case 5:
                    ((DiagramRules)next.getValue()).writeElement("dgm", writer, next.getName());
                    break;
                case 6:
                    ((LayoutNode)next.getValue()).writeElement("dgm", writer, next.getName());
                    break;
                case 7:
                    ((DiagramLayoutNode)next.getValue()).writeElement("dgm", writer, next.getName());
                    break;
                case 8:
                    ((DiagramChoice)next.getValue()).writeElement("dgm", writer, next.getName());
                    break;
                case 9:
                    ((ExtensionList3)next.getValue()).writeElement("dgm", writer, next.getName());
                    break;
                default:
                    break;
                }
            }
        } finally {
            // Runs even if a child write throws, and disposes the iterator only when it implements
            // IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        writer.writeEndElement();
    }
    
    /**
    * Gets the child elements.
    */
    public final List<NamedObject> getChildren()
    {
        // Returns the live list, so anything added through it is written out by writeElement.
        return children;
    }	
}
