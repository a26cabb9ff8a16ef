/*
 * Holds the top of an XFA tree: an owner, a map of ContentElement nodes keyed by name, a
 * LayoutContext for datasets that starts as null, and a RecordData for scripts. The FormNode
 * constructor builds the subtree. The overrides report a container named xfa with the template and
 * form namespaces and no children object.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

// XFA specific class. Root element has templates, forms and datasets.
class XfaForm extends NodeWithChildren
{
	private FormOwner Owner;
	private Dictionary2<String, ContentElement> Nodes = new Dictionary2<String, ContentElement>();
	private LayoutContext Datasets = null;
	private RecordData Scripts = new RecordData();

	FormOwner getOwner()
	{
		return this.Owner;
	}

	void setOwner(FormOwner value)
	{
		this.Owner = value;
	}

	final static String XfaName = "xfa";

	public RecordData getScripts()
	{
		return Scripts;
	}

	public XfaForm()
	{
	}

	/**
	 * The DocumentNode joins this node's children before any moves. Each child of the form is then
	 * added to doc's list and given doc as its parent.
	 */
	public XfaForm(FormNode form)
	{
		// add a document node as child of this form
		DocumentNode doc = new DocumentNode();
		this.getChildNodes().add(doc);
		doc.setParent(this);

		// put the form elements under doc
		for (Object node : form.getChildNodes().getItems())
		{
			ChildNode child = (ChildNode)node;
			doc.getChildNodes().add(child);
			child.setParent(doc);
		}
	}

	public Dictionary2<String, ContentElement> getNodes()
	{
		return this.Nodes;
	}

	public void setNodes(Dictionary2<String, ContentElement> value)
	{
		this.Nodes = value;
	}

	public LayoutContext getDatasets()
	{
		return this.Datasets;
	}

	public void setDatasets(LayoutContext value)
	{
		this.Datasets = value;
	}


	@Override
	public ContentElement newInstance()
	{
		// Uses the empty constructor, so the new instance has no DocumentNode child, only an empty
		// map and a fresh RecordData.
		return new XfaForm();
	}


	@Override
	public String getXfaName()
	{
		return "xfa";
	}

	@Override
	public String[] getNamespaces()
	{
		return new String[] {
			"template",
			"form" };
	}

	@Override
	public Object getChildren()
	{
		return null;
	}

	@Override
	public boolean isContainer()
	{
		return true;
	}

}
