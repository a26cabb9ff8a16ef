/*
 * Root xfa node of the element tree. It holds a name-to-element dictionary, a DataTree, a
 * FontMapper document and a Binder config, each reached through its accessor. The SourceContainer
 * constructor adds a new RootSubform as its only child and moves each of the source's children
 * under it. isRoot reports true, and the allowed children are template and form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import java.util.Iterator;

class XfaRoot extends GroupElement {
    private Dictionary2<String, SvgElement> nodes = new Dictionary2<String, SvgElement>();
    /**
     * Created at construction and never reassigned, so getDataRoot never returns null.
     */
    private DataTree dataRoot = new DataTree();
    private FontMapper document;
    /**
     * Stays null until setConfig is called.
     */
    private Binder config =  null;
    FontMapper getDocument()
    {
        return document;
    }

    void setDocument(FontMapper value)
    {
        document = value;
    }

    public DataTree getDataRoot()
    {
        return dataRoot;
    }

    public XfaRoot() {
        super();
    }

    public XfaRoot(SourceContainer node) {
        // The pseudo subform is added to this root first and given it as parent, then receives
        // every source child in order.
        RootSubform pseudoSubform = new RootSubform();
        this.getChildren().add(pseudoSubform);
        pseudoSubform.setParent(this);
        Iterator iterator = node.getChildren().toList().iterator();
        while (iterator.hasNext()) {
            // Each child is cast to XfaNode and then to ChildNode; a child of any other type
            // throws ClassCastException.
            XfaNode item = (XfaNode) iterator.next();
            pseudoSubform.getChildren().add(item);
            ((ChildNode) item).setParent(pseudoSubform);
        }
    }

    public Dictionary2<String, SvgElement> getNodes() {
        return this.nodes;
    }

    public void setNodes(Dictionary2<String, SvgElement> value) {
        this.nodes = value;
    }

    public Binder getConfig()
    {
       return this.config;
    }
    
    public void setConfig(Binder value)
    {
        this.config = value;
    }

    // <summary>
    // Creates instance of this class
    // </summary>
    @Override
    public SvgElement createCopy() {
        return new XfaRoot();
    }

    static final String XFA_NAME = "xfa";

    // <summary>
    // Gets name of the element
    // </summary>
    @Override
    public String getTagName()
    {
        return XfaRoot.XFA_NAME;
    }

    @Override
    public String[] allowedChildNames()
    {
        return new String[]
                {
                     "template", "form",
                };
    }

    @Override
    public Object copy()
    {
        return null;
    }

    @Override
    public boolean isRoot()
    {
        return true;
    }
}
