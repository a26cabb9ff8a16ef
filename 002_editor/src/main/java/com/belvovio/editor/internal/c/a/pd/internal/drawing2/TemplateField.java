/*
 * Finds a field or exclusion group in an XFA template by a dotted name path, and reads or writes
 * its data value. Only the XFA document and the name are stored, so each query reruns the search
 * through selectNode and the recursive findNodeByPath. That search also builds a binding path from
 * bind elements, which getValue and setValue pass to InternalHelper. Choice list items and dataset
 * lookups adjust values on the way in and out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.XFA;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.paths.PathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;
import com.belvovio.editor.internal.c.a.pd.internal.xml.DatasetResult;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlAttribute;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TemplateField
{
	private static final Logger log = LogFactory.getLogger(TemplateField.class.getName());

	private XFA xfa;

	public XFA getXfa() {
		return this.xfa;
	}

	private String name;

	public String getName() {
		return this.name;
	}

	public TemplateField(XFA xfa, String name)
	{
		this.xfa = xfa;
		this.name = name;
	}

	public static TemplateField create(XFA xfa, String name)
	{
		TemplateField templateField;
		try
		{
			templateField = new TemplateField(xfa, name);
		}
		catch (InvalidOperationException2 ex)
		{
			TemplateField.log.log(Level.INFO, "Exception occur", ex);
			templateField = null;
		}

		return templateField;
	}

	/**
	 * Returns the found node and writes its binding path to ret[0]; with no template, both are
	 * null. PathHelper splits the name into parts, which are matched from the template root
	 * downward.
	 */
	Context selectNode(String path, String[] ret)
	{
		if (this.getXfa().getTemplate() == null)
		{
			ret[0] = null;

			return null;
		}

		List<String> parts = new List<String>();

		for (String part : PathHelper.splitPath(path))
		{
			parts.addItem(part);
		}

		return this.findNodeByPath(this.getXfa().getTemplate(), parts, ret);
	}

	private List<String> skipFirst(List<String> parts)
	{
        List<String> firstParts = new List<String>();

		for (int i = 1; i < parts.size(); i++)
		{
			firstParts.addItem(parts.get_Item(i));
		}

		return firstParts;
	}

	private boolean isBlank(String text)
	{
		return Strings.equals(text, Strings.EMPTY) || text == null;
	}

	/**
	 * Joins two path segments with a dot and drops a blank side: ("form", "name") gives
	 * "form.name", ("", "name") gives "name", and two blanks give null.
	 */
	private String join(String partA, String partB)
	{
		if (this.isBlank(partA) && this.isBlank(partB))
		{
			return null;
		}

		if (this.isBlank(partA))
		{
			return partB;
		}

		if (this.isBlank(partB))
		{
			return partA;
		}

		return Strings.concat(new String[] { partA, ".", partB });
	}

	/**
	 * Unless the bind overrides it, the result is the escaped part, e.g. "a.b" becomes "a\.b". A
	 * match="dataRef" ref without "$record" is used with "$." and "[*]" removed, so
	 * "$.order.items[*]" becomes "order.items". Under match="none" the result is null, which
	 * callers treat as unbound.
	 */
	private String bindingPath(Context node, String aPath)
	{
		// Dots in the path part are escaped
		String path = Strings.replace(aPath, ".", Strings.concat(new Object[] { TypeHelper.toText(Character.valueOf('\\')), "." }));
		Context bindNode = node.selectSingleNode("tpl:bind", this.getXfa().getNamespaceManager());
		if (bindNode != null && bindNode.getAttributes() != null)
		{
			XmlAttribute matchAttr = bindNode.getAttributes().getAttribute("match");
			if (matchAttr != null)
			{
				if ("dataRef".equals(matchAttr.getValue()))
				{
					XmlAttribute refAttr = bindNode.getAttributes().getAttribute("ref");
					if (refAttr != null && Strings.indexOf(refAttr.getValue(), "$record") == -1)
					{
						path = Strings.replace(Strings.replace(refAttr.getValue(), "$.", Strings.EMPTY), "[*]", Strings.EMPTY);
					}
				}
				else
				{
					if ("none".equals(matchAttr.getValue()))
					{
						path = null;
					}
				}
			}
		}

		return path;
	}

	/**
	 * Returns the plain name when no node is found. Otherwise a chained dataRef path from
	 * getRefPath wins over the path findNodeByPath built, which may be null.
	 */
	public String getBindingPath()
	{
		String ret = Strings.EMPTY;
		String[] result1 = new String[] { ret };
		Context node = this.selectNode(getName(), result1);
		ret = result1[0];
		if (node == null)
		{
			return getName();
		}

		String path = getRefPath();
		if (path != null)
		{
			ret = path;
		}

		return ret;
	}

	public boolean hasBinding()
	{
		return this.findBindNode() != null;
	}

	/**
	 * The binding path only gates the lookup; the node itself is looked up by the field name
	 * through InternalHelper.findNode.
	 */
	Context findBindNode()
	{
		Context result = null;
		String path = getBindingPath();
		if (path != null)
		{
			result= InternalHelper.findNode(getXfa(), getName());
		}

		return result;
	}

	/**
	 * The first part is matched among the children of parentNode and the rest is passed down,
	 * while path[0] receives the joined binding path or null. An empty part list matches
	 * parentNode itself, with an empty path.
	 */
	private Context findNodeByPath(Context parentNode, List<String> parts, String[] path)
	{
		if (parts.size() == 0)
		{
			path[0] = Strings.EMPTY;
			return parentNode;
		}

		String partName = parts.get_Item(0);
		int partIndex = 0;
		// A part like "item[2]" splits into name "item" and index 2. counts starts at -1 and rises
		// on each same-named sibling, so the third match is taken. A non-numeric index raises
		// InvalidOperationException2.
		int start = Strings.indexOf(partName, '[');
		int counts = -1;
		if (start != -1)
		{
			String[] pair = Strings.split(partName, new char[] { '[' });
			partName = pair[0];
			try
			{
				int i = Int32Helper.parseInt(Strings.substring(pair[1], 0, pair[1].length() - 1));
				partIndex = i;
			}
			catch (RuntimeException ex)
			{
				TemplateField.log.log(Level.INFO, "Exception occur", ex);
				throw new InvalidOperationException2("Error in field path");
			}
		}

		for (Context child : (Iterable<Context>) parentNode.getChildren())
		{
			String name = null;
			XmlAttribute nameAttr = null;
			if (child.getAttributes() != null)
			{
				nameAttr = child.getAttributes().getAttribute("name");
			}

			// Non-field elements act as containers. Unnamed subforms and single-child elements are
			// searched with the full part list and add no path level. Named subforms consume one
			// part.
			if (!"field".equals(child.getElementName()) && !"exclGroup".equals(child.getElementName()))
			{
				if ("subform".equals(child.getElementName()))
				{
					if (nameAttr == null)
					{
						String[] b3 = new String[] { name };
						Context dataChild = this.findNodeByPath(child, new List<String>(parts), b3);
						String pathTemp = b3[0];
						if (dataChild != null)
						{
							path[0] = pathTemp;

							return dataChild;
						}

						// A part starting with "#" may also stand for the unnamed subform itself,
						// so the search is retried with that part dropped.
						if (Strings.startsWith(parts.get_Item(0), "#"))
						{
							b3[0] = pathTemp;
							dataChild = this.findNodeByPath(child, this.skipFirst(parts), b3);
							pathTemp = b3[0];
							if (dataChild != null)
							{
								path[0] = pathTemp;
								return dataChild;
							}
						}

						continue;
					}

					if (Strings.equals(nameAttr.getValue(), partName))
					{
						counts++;
						if (counts == partIndex)
						{
							String[] b2 = new String[] { name };
							Context dataChild2 = this.findNodeByPath(child, this.skipFirst(parts), b2);
							String pathTemp2 = b2[0];
							if (dataChild2 != null)
							{
								if (pathTemp2 == null)
								{
									path[0] = null;
								}
								else
								{
									// The subform's binding segment is prefixed to the child's,
									// e.g. "order" and "total" give "order.total". A null child
									// path stays null, so an unbound field gets no partial path.
									path[0] = this.join(this.bindingPath(child, parts.get_Item(0)), pathTemp2);
								}

								return dataChild2;
							}
						}
					}
				}
				else
				{
					if (child.getChildCount() == 1)
					{
						String[] b1 = new String[] { name };
						Context dataChild3 = this.findNodeByPath(child, new List<String>(parts), b1);
						String pathTemp3 = b1[0];
						if (dataChild3 != null)
						{
							path[0] = pathTemp3;
							return dataChild3;
						}
					}
				}

				continue;
			}

			if (nameAttr != null && Strings.equals(nameAttr.getValue(), partName))
			{
				counts++;
				if (counts == partIndex)
				{
					// The last part ends the search at this node. An exclGroup followed by exactly
					// one more part is searched for that member, and its path is joined as for
					// subforms.
					if (parts.size() == 1)
					{
						path[0] = this.bindingPath(child, parts.get_Item(0));
						return child;
					}

					if ("exclGroup".equals(child.getElementName()) && parts.size() == 2)
					{
						String[] b = new String[] { name };
						Context dataChild1 = this.findNodeByPath(child, this.skipFirst(parts), b);
						String pathTemp1 = b[0];
						if (dataChild1 != null)
						{
							if (pathTemp1 == null)
							{
								path[0] = null;
							}
							else
							{
								path[0] = this.join(this.bindingPath(child, parts.get_Item(0)), pathTemp1);
							}

							return dataChild1;
						}
					}
				}
			}
		}

		path[0] = null;

		return null;
	}

	/**
	 * Repeats the whole template search on every call and discards the binding path.
	 */
	public Context getNode()
	{
		String[] result1 = new String[] { null };
		Context node = this.selectNode(getName(), result1);
		String path = result1[0];

		return node;
	}

	private boolean hasChoiceList()
	{
		if (this.getNode() != null)
		{
			Context uiNode = this.getNode().selectSingleNode("tpl:ui/tpl:choiceList", this.getXfa().getNamespaceManager());

			return uiNode != null;
		}

		return false;
	}

	final Context getUiNode()
	{
		return this.getNode().selectSingleNode("tpl:ui", this.getXfa().getNamespaceManager());
	}

	/**
	 * A field gives the local name of the node from getUiNode, or "choiceList_open" when that name
	 * is choiceList and open is "always". An exclGroup gives "exclGroup"; anything else gives an
	 * empty string.
	 */
	public final String getFieldType()
	{
		String type = Strings.EMPTY;
		if (this.getNode() != null)
		{
			if ("field".equals(this.getNode().getElementName()))
			{
				Context uiNode = this.getUiNode();
				if (uiNode != null)
				{
					type = uiNode.getXmlNode().getLocalName();
					if ("choiceList".equals(type))
					{
						if ((uiNode.getXmlNode().getAttributes().getAttribute("open") != null) && ("always".equals(uiNode.getXmlNode().getAttributes().getAttribute("open").getValue())))
						{
							type = "choiceList_open";
						}
					}
				}
			}
			else
			{
				if ("exclGroup".equals(this.getNode().getElementName()))
				{
					type = "exclGroup";
				}
			}
		}

		return type;
	}

	/**
	 * Returns the first tpl:items list whose visibility equals state, where visible means presence
	 * is absent or not "hidden". Returns null if there is none.
	 */
	private Context findItem(boolean state)
	{
		for (Context itemsNode : (Iterable<Context>) this.getNode().selectNodes("tpl:items", this.getXfa().getNamespaceManager()))
		{
			boolean visible = true;
			XmlAttribute presenceAttr = itemsNode.getAttributes().getAttribute("presence");
			if (presenceAttr != null)
			{
				if ("hidden".equals(presenceAttr.getValue()))
				{
					visible = false;
				}
			}

			if (state == visible)
			{
				return itemsNode;
			}
		}

		return null;
	}

	private List<String> getItemValues(boolean state)
	{
		Context itemsNode = this.findItem(state);
		if (itemsNode == null)
		{
			return null;
		}

		List<String> itemValues = new List<String>();
		for (Context n : (Iterable<Context>) itemsNode.getChildren())
		{
			itemValues.addItem(n.getValue());
		}

		return itemValues;
	}

	/**
	 * Maps a displayed item to the stored item at the same position: with visible ["Yes","No"] and
	 * hidden ["1","0"], "No" gives "0". The value is kept if either list is missing, nothing
	 * matches, or the hidden list is shorter.
	 */
	private String mapValue(String value)
	{
		List<String> onValues = this.getItemValues(true);
		List<String> offValues = this.getItemValues(false);
		if (onValues == null || offValues == null)
		{
			return value;
		}

		for (int i = 0; i < onValues.size(); i += 1)
		{
			if (Strings.equals(onValues.get_Item(i), value) && i < offValues.size())
			{
				return offValues.get_Item(i);
			}
		}

		return value;
	}

	public String getValue()
	{
		String value = null;
		// getDatasetValue dereferences the node unchecked, so it runs only after getMatchType
		// found a bind match, which needs the node. Otherwise the value is read by binding path,
		// then by name.
		if (!Strings.isNullOrEmpty(this.getMatchType()) && !Strings.isNullOrEmpty(this.getDatasetValue()))
		{
			value = this.getDatasetValue();
		}
		else
		{
			String path = this.getBindingPath();
			if (path != null)
			{
				value = InternalHelper.getValueByPath(this.getXfa(), path);
			}

			if (value == null)
			{
				if (!Strings.isNullOrEmpty(this.getName()))
				{
					value = InternalHelper.getValueByPath(this.getXfa(), this.getName());
				}
			}
		}

		return value;
	}

	public void setValue(String value)
	{
		String value2 = value;
		if (this.hasChoiceList())
		{
			value2 = this.mapValue(value);
		}

		// Only a binding path ending in "$" is written to directly; any other path falls back to
		// writing under the field name.
		if ((this.getBindingPath() != null) && Strings.endsWith(this.getBindingPath(), "$"))
		{
			String path = this.getBindingPath();
			InternalHelper.setValueByPath(this.getXfa(), path, value2);
		}
		else
		{
			InternalHelper.setValueByPath(this.getXfa(), this.getName(), value2);
		}
	}

	final Context getTemplateRoot()
	{
		Context node = this.getNode();
		if (node != null)
		{
			while (node.getParent() != null && !"template".equals(node.getParent().getElementName()))
			{
				node = node.getParent();
			}
		}

		return node;
	}

	final Context getBindNode(Context templateNode)
	{
		return templateNode.selectSingleNode("tpl:bind", this.getXfa().getNamespaceManager());
	}

	/**
	 * Collects dataRef refs from the field up to the template element, innermost first, and puts
	 * each outer ref in place of every "$" so far. A field ref "$.city" under a subform ref
	 * "$.address" gives "$.address.city". The result is null if no level has such a ref.
	 */
	final String getRefPath()
	{
		String refPath = null;
		Context currentNode = this.getNode();
		while (currentNode != null)
		{

			if ("template".equals(currentNode.getElementName()))
			{
				break;
			}

			Context bindNode = this.getBindNode(currentNode);
			String refAttr = null;
			if ((bindNode != null) && (bindNode.getAttributes().getAttribute("match") != null) && ("dataRef".equals(bindNode.getAttributes().getAttribute("match").getValue())))
			{
				if (bindNode.getAttributes().getAttribute("ref") != null)
				{
					refAttr = bindNode.getAttributes().getAttribute("ref").getValue();
				}
			}

			if (refAttr != null)
			{
				if (refPath == null)
				{
					refPath = refAttr;
				}
				else
				{
					// The "$" root of the inner reference is resolved against the enclosing reference
					refPath = Strings.replace(refPath, "$", refAttr);
				}
			}

			currentNode = currentNode.getParent();
		}

		return refPath;
	}

	Context findEventScript(String action)
	{
		Context field = this.getNode();
		if (field == null)
		{
			return null;
		}

		return field.selectSingleNode(Strings.concat(new String[] { "tpl:event[@activity='", action, "']/tpl:script" }), getXfa().getNamespaceManager());
	}

	// datasets value for field "name"
	private String getDatasetValue()
	{
		// Searches the whole datasets tree for elements named like the field's name attribute and
		// returns the first one's value.
		String key = this.getNode().getAttributes().getAttribute("name").getValue();
		DatasetResult nodes = getXfa().getDatasets().select(Strings.concat(new String[] { "//", key }));
		if (nodes.getCount() > 0)
		{
			return nodes.getItem(0).getValue();
		}

		return null;
	}

	private String getMatchType()
	{
		String result = null;
		Context n = this.getNode();
		Context bind = null;
		if (n != null)
		{
			bind = n.selectSingleNode("tpl:bind", this.getXfa().getNamespaceManager());
		}

		if (bind != null)
		{
			XmlAttribute matchAttr = bind.getAttributes().getAttribute("match");
			if (matchAttr != null)
			{
				result = matchAttr.getValue();
			}
		}

		return result;
	}
}
