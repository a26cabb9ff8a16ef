/*
 * Holds one stylesheet's state: a rule list bound to this sheet, a media list, a name, a value, an
 * enabled flag, a container and a nesting level. It also keeps a namespace context built over its
 * own name table. The owner node and the parent resolver stay null until initialize supplies them.
 * Removing a rule by index goes through advance, and the sheet's text form is the rule list's own
 * text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ValueList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssRuleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.e.internal.xml.NameTableImpl;
import com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2;

/**
 * Represents the contents of a CSS Stylesheet.
 */
public class CssStyleElement implements CssRuleContainer
{
	
	//region Fields
	
	private RuleList state;
	private StyleResolver parent;
    private Node2 owner;
    private CssRuleContainer container;
    private String name;
    private CssNode mediaType;
    private String value;
	private ValueList valueList;
	private boolean enabled;
	private NamespaceContext2 writer;
	private NameTableImpl buffer;
	private int level;
	
	//endregion

	//region Constructors
	
    public CssStyleElement()
    {
        // Sheets built without a level start at level 0.
        this(0);
    }
    
    public CssStyleElement(int level)
    {
		this.state = new RuleList(this);
		this.valueList = new CssValueList();
		this.buffer = new NameTableImpl();
		// The namespace context is built on the same name table kept in buffer, so both refer to
		// one table.
		this.writer = new NamespaceContext2(this.buffer);
		this.level = level;
	}
	
	//endregion

	//region Properties
	
	@Override
	public String getMimeType()
	{
		return "text/css";
	}

	@Override
	public boolean isEnabled()
	{
		// False until setEnabled is called, because the constructors leave it at its default.
		return this.enabled;
	}
	@Override
	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}
	
	@Override
	public Node2 getOwner()
	{
		// Null until initialize has run.
		return this.owner;
	}
    
    public CssRuleContainer getContainer()
    {
        return this.container;
    }
    public void setContainer(CssRuleContainer value)
    {
        this.container = value;
    }
    
    @Override
    public String getName()
    {
        return this.name;
    }
    public void setName(String value)
    {
        this.name = value;
    }
    
    @Override
    public String getValue()
    {
        return this.value;
    }
    public void setValue(String value)
    {
        this.value = value;
    }
    
    @Override
	public ValueList getValueList()
    {
        return this.valueList;
    }

    @Override
	public CssNode getMediaType()
    {
        return this.mediaType;
    }
    public void setMediaType(CssNode value)
    {
        this.mediaType = value;
    }

    @Override
	public RuleList getRules()
    {
    	return this.state;
    }

    public StyleResolver getParent()
    {
    	return this.parent;
    }

    public NamespaceContext2 getWriter()
    {
    	return this.writer;
    }

    public int getLevel()
    {
        return this.level;
    }
    
    //endregion

	//region Methods
        
    public void initialize(StyleResolver parent, Node2 owner)
    {
		// Both references are replaced on every call, and neither is checked for null.
		this.parent = parent;
		this.owner = owner;
	}
    
    @Override
    public long measure(String item, int index)
    {
        throw new NotImplementedException();
    }

    @Override
    public void advance(int value)
    {
        // The argument is an index into the rule list, and the rule at that position is removed.
        this.state.removeRuleAt(value);
    }
    
    @Override
    public String toString()
    {
        // Serialization is handed entirely to the rule list.
        return this.state.toString();
    }
    
    //endregion
    
	//region CssContainer Members

    @Override
    public CssContainer getContainerNode()
    {
    	// Returns whatever setContainer last stored, or null if it was never called.
    	return getContainer();
    }

    //endregion

}
