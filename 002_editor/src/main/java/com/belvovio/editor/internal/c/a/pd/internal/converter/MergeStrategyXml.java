/*
 * Supplies values from an XML data document to the merge logic of its base class. loadData parses
 * the data and makes its document element both the root and the current context, and every lookup
 * then runs against that current context. Each lookup chooses one of two paths with
 * getQueryOptions().isXPathEnabled(). The XPath path joins the name parts with slashes, or
 * prefixes child::, and calls selectNodes. The manual path walks getChildren() and compares node
 * names case-insensitively. Field lookups return the text of the first matching node, or an empty
 * string when nothing matches, while item lookups return every match in an ItemList.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProtected;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.xml.DatasetResult;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XfaNodeList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

/// <summary>
/// Class MergeStrategyXml.
/// </summary>
@ApiType
@DocReference("T:Aspose.Html.Converters.MergeStrategyXml")
public class MergeStrategyXml extends MergeStrategy
{
	/**
	 * Parsed data document; set by loadData and kept so its nodes stay reachable from the root and
	 * context fields.
	 */
	@ApiField
	@DocReference("F:Aspose.Html.Converters.MergeStrategyXml.m_xdoc")
	private Document2 xmlDocument;

	/**
	 * Node that every field and item lookup is resolved against; it is null until loadData or
	 * setDataContext assigns it, so a lookup made before then fails when it dereferences it.
	 */
	private XfaNodeList currContext;
    @ApiOverride	
    @ApiField
    @DocReference("P:Aspose.Html.Converters.MergeStrategyXml.CurrContext")
    private XfaNodeList getCurrContext()
    {
    	return currContext;
    }
    @ApiOverride	
    @ApiField
    @DocReference("P:Aspose.Html.Converters.MergeStrategyXml.CurrContext")
    private void setCurrContext(XfaNodeList value)
    {
    	currContext = value;
    }

    /**
     * Exposes the current context as a plain Object for callers that work with untyped data
     * contexts.
     */
    @Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Converters.MergeStrategyXml.DataContext")    
    public Object getDataContext()
    {
        return this.getCurrContext();
    }
    
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference("P:Aspose.Html.Converters.MergeStrategyXml.DataContext")
	protected final void setDataContext(Object value)
	{
	    // Converts the untyped value back to a node with TypeHelper.cast before storing it as the
	    // lookup context.
	    this.setCurrContext(TypeHelper.<XfaNodeList>cast(value, XfaNodeList.class));
	}

    /**
     * Document element captured by loadData; the shown code only writes it and copies it into the
     * current context.
     */
    private XfaNodeList rootElement;
    @ApiOverride
	@ApiField
    @DocReference("P:Aspose.Html.Converters.MergeStrategyXml.RootElement")
    private XfaNodeList getRootElement()
    {
    	return rootElement;
    }
    @ApiOverride
    @ApiField
    @DocReference("P:Aspose.Html.Converters.MergeStrategyXml.RootElement")
    private void setRootElement(XfaNodeList value)
    {
    	rootElement = value;
    }

	/// <summary>
    /// Initializes a new instance of the <see cref="MergeStrategyXml"/> class.
    /// </summary>
    /// <param name="doc">The document.</param>
    @ApiMember
    @DocReference("M:Aspose.Html.Converters.MergeStrategyXml.#ctor(HTMLDocument)")
    public MergeStrategyXml(HTMLDocument doc)
    {
        super(doc);
    }

    /// <summary>
    /// Gets the composed field value.
    /// </summary>
    /// <param name="fieldName">Name of the field.</param>
    /// <returns>System.String.</returns>
    @ApiMethod
    @ApiProtected
    @DocReference("M:Aspose.Html.Converters.MergeStrategyXml.GetComposedFieldValue(string[])")
    @Override
    protected String getComposedFieldValue(String[] fieldName)
    {
    	// This local is not read again; the lookups below go through getCurrContext() directly.
    	XfaNodeList xnode = this.getCurrContext();
        if (this.getQueryOptions().isXPathEnabled())
        {
            // If XPath is enabled we should use XPath queries to select field value.
            String xPath = "";
            // Joins the parts into a relative path, e.g. {"order", "customer", "name"} gives
            // "order" and then "order/customer" and then "order/customer/name", because only parts
            // after the first get a leading slash.
            for (int i = 0; i < fieldName.length; i++)
            {
                String cur = fieldName[i];
                xPath = Strings.concat(xPath, Strings.concat(new String[]{(i == 0 ? "" : "/"), cur}));
            }

            DatasetResult nodes = getCurrContext().selectNodes(xPath);
            // Only the first selected node counts; an empty selection yields "" instead of null.
            String text = (nodes.getCount() > 0 ? nodes.get(0).getText() : "");
            return text;
        }

        // Handle composed field names: fieldName1.fieldName2.fieldName3
        // Iterate nodes hierarchically and check names of the nodes.
        // On each level only the first matching node is taken; on the last level its value is selected.
        List2<XfaNodeList> nodes = new List2<XfaNodeList>();
        XfaNodeList currentNodes = getCurrContext();

        // Marks the final name part, whose match is collected instead of being descended into.
        int lastIndex = fieldName.length - 1;
        for (int i = 0; i < fieldName.length; i++)
        {
        	// Each pass scans the children of the node chosen by the previous pass, so the walk
        	// goes one level deeper per name part.
        	Iterator xnodeit = currentNodes.getChildren().iterator();
        	try 
        	{
            	while (xnodeit.hasNext())
        		{
                    XfaNodeList node = TypeHelper.<XfaNodeList>cast(xnodeit.next(), XfaNodeList.class);
                    // Both names are lowercased and then compared ignoring case, so "Name" matches
                    // a node named "NAME"; non-node children are skipped.
                    if (node == null || !Strings.equalsIgnoreCase(Strings.toLowerCase(node.getName()), Strings.toLowerCase(fieldName[i])))
                    {
                        continue;
                    }

                    if (i == lastIndex)
                    {
                        nodes.addItem(node);
                    }
                    else
                    {
                        currentNodes = node;
                    }
                    // Stops at the first match on each level, so later siblings with the same name
                    // are ignored.
                    break;
            	}
        	}
        	finally
        	{
        		// Runs even if the scan throws, releasing the iterator when it implements
        		// Disposable.
        		if (TypeHelper.isInstanceOf(xnodeit, Disposable.class))
        		{
        			((Disposable) xnodeit).dispose();
        		}
        	}            
        }

        // Empty name arrays or an unmatched last part leave the list empty and give "".
        String value = (nodes.size() > 0 ? nodes.get_Item(0).getText() : "");
        return value;
    }

    /// <summary>
    /// Gets the data context child items.
    /// </summary>
    /// <param name="context">The data context.</param>
    /// <param name="itemName">Name of the repeated child items.</param>
    /// <returns>The list of child items.</returns>
    @ApiMethod
    @ApiProtected
    @DocReference("M:Aspose.Html.Converters.MergeStrategyXml.GetDataContextChildItems(object,string)")
    @Override	    
    protected IGenericList<Object> getDataContextChildItems(Object context,String itemName)
    {
    	// The XPath and child-walk paths below read getCurrContext() rather than this cast
    	// context.
    	XfaNodeList xnode = TypeHelper.<XfaNodeList>cast(context, XfaNodeList.class);
        IGenericList<Object> result = new ItemList<Object>(document);
 
        if (this.getQueryOptions().isXPathEnabled())
        {
            // If XPath is enabled then we should execute the following XPath query to select child items:
            //          "child::itemName"
            String xPath = Strings.concat(new String[]{"child::", itemName});

            // Selects only direct children with the given name; every selected node is added in
            // document order.
            Iterator nodesit = getCurrContext().selectNodes(xPath).iterator();
            try
            {
            	while (nodesit.hasNext())
            	{
        			result.addItem(nodesit.next());
            	}
            }
            finally
            {
            	if (TypeHelper.isInstanceOf(nodesit, Disposable.class))
            	{
            		((Disposable) nodesit).dispose();
            	}
            }
        }
        else
        {
        	Iterator xnodeit = getCurrContext().getChildren().iterator();
        	try 
        	{
            	while (xnodeit.hasNext())
        		{
                    XfaNodeList node = TypeHelper.<XfaNodeList>cast(xnodeit.next(), XfaNodeList.class);
                    // Same case-insensitive name test as the field lookups, but every matching
                    // child is kept, not just the first.
                    if (node == null || !Strings.equalsIgnoreCase(Strings.toLowerCase(node.getName()), Strings.toLowerCase(itemName)))
                    {
                        continue;
                    }

                    result.addItem(node);
            	}
        	}
        	finally
        	{
        		if (TypeHelper.isInstanceOf(xnodeit, Disposable.class))
        		{
        			((Disposable) xnodeit).dispose();
        		}
        	}            
        }

        return result;
    }

    /// <summary>
    /// Gets the data context child items.
    /// </summary>
    /// <param name="context">The data context.</param>
    /// <param name="itemName">Name of the repeated child items.</param>
    /// <returns>The list of child items.</returns>
    @ApiMethod
    @ApiProtected
    @DocReference("M:Aspose.Html.Converters.MergeStrategyXml.GetDataContextChildItems(object,string[])")
    @Override    
    protected IGenericList<Object> getDataContextChildItems(Object context,String[] itemName)
    {
    	// Unlike the single-name overload, the manual path below starts from this cast context,
    	// not from the current context.
    	XfaNodeList xnode = TypeHelper.<XfaNodeList>cast(context, XfaNodeList.class);
        IGenericList<Object> result = new ItemList<Object>(document);

        if (this.getQueryOptions().isXPathEnabled())
        {
            // If XPath is enabled we must create an equivalent XPath query
            // and execute it on the current context.
            String xPath = "";
            // Builds the same slash-joined relative path as getComposedFieldValue, e.g. {"order",
            // "line"} gives "order/line".
            for (int i = 0; i < itemName.length; i++)
            {
                String cur = itemName[i];
                xPath = Strings.concat(xPath, Strings.concat(new String[]{(i == 0 ? "" : "/"), cur}));
            }

            Iterator nodesit = getCurrContext().selectNodes(xPath).iterator();
            try
            {
            	while (nodesit.hasNext())
            	{
        			result.addItem(nodesit.next());
            	}
            }
            finally
            {
            	if (TypeHelper.isInstanceOf(nodesit, Disposable.class))
            	{
            		((Disposable) nodesit).dispose();
            	}
            }
        }
        else
        {
            // Walks level by level from the context: curNodes holds every node reached so far, and
            // nextNodes collects their matching children for the next level.
            XfaNodeList curNode = xnode;
            int lastIndex = itemName.length - 1;
            List2<XfaNodeList> curNodes = new List2<XfaNodeList>();
            // Starts with the context as the only node, so the first name part is matched against
            // its children.
            curNodes.addItem(curNode);
            for (int i = 0; i < itemName.length; i++)
            {
                // Lowercased once per level and reused for every child compared on that level.
                String childNodeName = Strings.toLowerCase(itemName[i]);
                List2<XfaNodeList> nextNodes = new List2<XfaNodeList>();
                Iterator<XfaNodeList> nodesit = curNodes.iterator();
                try
                {
                	while (nodesit.hasNext())
                	{
                		XfaNodeList nde = nodesit.next();

                		Iterator xnodeit = nde.getChildren().iterator();
                		try 
                		{
                        	while (xnodeit.hasNext())
                    		{
                                XfaNodeList n = TypeHelper.<XfaNodeList>cast(xnodeit.next(), XfaNodeList.class);
                                if (n == null || !Strings.equalsIgnoreCase(Strings.toLowerCase(n.getName()), childNodeName))
								{	
								continue;
								}									
								{
                                    // On the last level the matches go to the result; e.g. for
                                    // {"order", "line"} every order child is gathered first, then
                                    // every line under each of those orders is returned.
                                    if (i == lastIndex)
                                    {
                                        result.addItem(n);
                                    }
                                    else
                                    {
                                        nextNodes.addItem(n);
                                    }
                                }
                    		}
                		}
                		finally
                		{
                			// Inner iterator is released per parent node, before moving on to the
                			// next parent.
                			if (TypeHelper.isInstanceOf(xnodeit, Disposable.class))
                			{
                				((Disposable) xnodeit).dispose();
                			}
                		}
                	}
                }
                finally
                {
                	if (TypeHelper.isInstanceOf(nodesit, Disposable.class))
                	{
                		((Disposable) nodesit).dispose();
                	}
                }

                // After the last level there is nothing to descend into, so the lists are left as
                // they are; an empty name array skips the loop and returns an empty result.
                if (i < lastIndex)
                {
                    // Empties the old level's list before it is replaced by the newly collected
                    // children.
                    curNodes.clear();
                    curNodes = nextNodes;
                }
            }
        }

        return result;
    }

    /// <summary>
    /// Gets the single field value.
    /// </summary>
    /// <param name="fieldName">Name of the field.</param>
    /// <returns>System.String.</returns>
    @ApiMethod
    @ApiProtected
    @DocReference("M:Aspose.Html.Converters.MergeStrategyXml.GetSingleFieldValue(string)")
    @Override    
    protected String getSingleFieldValue(String fieldName)
    {
        if (this.getQueryOptions().isXPathEnabled())
        {
            // If XPath is enabled then we should execute the following XPath query to select child items:
            //          "child::itemName"
            String xPath = Strings.concat(new String[]{"child::", fieldName});

            DatasetResult nodes = getCurrContext().selectNodes(xPath);
            String text = (nodes.getCount() > 0 ? nodes.get(0).getText() : "");
            return text;
        }

        // Collects all matching direct children, though only the first one's text is used below.
        List2<XfaNodeList> result = new List2<XfaNodeList>();
        {
        	Iterator xnodeit = getCurrContext().getChildren().iterator();
        	try 
        	{
            	while (xnodeit.hasNext())
        		{
                    XfaNodeList nde = TypeHelper.<XfaNodeList>cast(xnodeit.next(), XfaNodeList.class);
                    if (nde == null || !Strings.equalsIgnoreCase(Strings.toLowerCase(nde.getName()), Strings.toLowerCase(fieldName)))
                    {
                        continue;
                    }

                    result.addItem(nde);
        		}
        	}
        	finally
        	{
        		if (TypeHelper.isInstanceOf(xnodeit, Disposable.class))
        		{
        			((Disposable) xnodeit).dispose();
        		}
        	}            
        }

        // Returns the first match's text, or "" when no child has that name.
        String value = (result.size() > 0 ? result.get_Item(0).getText() : "");
        return value;
    }

    /// <summary>
    /// Loads the data.
    /// </summary>
    /// <param name="fileName">Name of the data file.</param>
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Converters.MergeStrategyXml.LoadData(string)")
    @Override    
    public void loadData(String fileName) 
    {
    	this.xmlDocument = new Document2();
    	// The given string is handed to loadXml; the shown code does not open a file itself.
    	this.xmlDocument.loadXml(fileName);

    	// Root and current context start as the same document element, so lookups begin at the top
    	// of the data.
    	this.setRootElement(this.xmlDocument.getDocumentElement());
    	this.setCurrContext(this.getRootElement());
    }
}
