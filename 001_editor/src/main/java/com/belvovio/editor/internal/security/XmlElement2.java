/*
 * Models one XML element as a tag, optional text, an ordered list of name-value attributes and an
 * ordered list of child elements, each list created on first add. Tags, attribute names, attribute
 * values and text are checked against small sets of forbidden characters before they are stored,
 * and text and attribute values are stored unescaped; escapeXml puts entities back when toString
 * writes the tree through writeTo. parse builds a tree from a string through SecurityParser, and
 * deepEquals and the find methods walk the same lists.
 */
package com.belvovio.editor.internal.security;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Security.XmlSyntaxException;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.IDictionaryEnumerator2;
import com.belvovio.editor.internal.c.a.i.internal.parsing.SecurityParser;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public final class XmlElement2
{
	private String text;
	private String tag;
	private ArrayList attributes;
	private ArrayList children;
	/**
	 * Tags and attribute names reject spaces and angle brackets; text rejects only angle brackets;
	 * attribute values reject the double quote and angle brackets but allow spaces.
	 */
	private static final char[] invalidTagChars = new char[]{' ', '<', '>'};
	private static final char[] invalidTextChars = new char[]{'<', '>'};
	private static final char[] invalidAttributeNameChars = new char[]{' ', '<', '>'};
	private static final char[] invalidAttributeValueChars = new char[]{'"', '<', '>'};
	/**
	 * Lets escapeXml return its input untouched when none of these occur.
	 */
	private static final char[] escapeChars = new char[]{'<', '>', '"', '\'', '&'};

	public XmlElement2(String tag)
	{
		this(tag, null);
	}

	public XmlElement2(String tag, String text)
	{
		if (tag == null)
		{
			throw (new ArgumentNullException("tag"));
		}
		if (!isValidTagName(tag))
		{
			throw (new ArgumentException(("Invalid XML string: " + tag)));
		}
		this.tag = tag;
		this.setText(text);
	}

	/*package protected*/ XmlElement2(XmlElement2 other)
	{
		// Attributes are re-added by name and value and so pass validation again, while child
		// elements are added as the same instances, so a change to a child shows in both trees.
		this.setTag(other.getTag());
		this.setText(other.getText());
		if (other.attributes != null)
		{
			for (XmlAttribute2 otherAttr : (Iterable<XmlAttribute2>) other.attributes)
			{
				this.addAttribute(otherAttr.getName(), otherAttr.getValue());
			}
		}
		if (other.children != null)
		{
			for (Object otherChild : other.children)
			{
				this.addChild((XmlElement2) otherChild);
			}
		}
	}

	/**
	 * Builds a new table on each call, so changes to it leave the element unchanged; null only
	 * when no attribute list was ever created, an empty table when the list was emptied.
	 */
	public Hashtable2 getAttributes()
	{
		if (attributes == null)
		{
			return null;
		}
		Hashtable2 ret = new Hashtable2(attributes.size());
		for (XmlAttribute2 attr : (Iterable<XmlAttribute2>) attributes)
		{
			ret.addEntry(attr.getName(), attr.getValue());
		}
		return ret;
	}

	/**
	 * Null or an empty table clears the list. Otherwise the list is cleared first and filled in
	 * the table's iteration order, each pair through XmlAttribute2, so an invalid name or value
	 * throws with the list already cleared and only partly filled; keys and values must be
	 * strings.
	 */
	public void setAttributes(Hashtable2 value)
	{
		if (value == null || value.size() == 0)
		{
			if (attributes != null)
			{
				attributes.clear();
			}
			return;
		}
		if (attributes == null)
		{
			attributes = new ArrayList();
		}
		else
		{
			attributes.clear();
		}
		IDictionaryEnumerator2 it = value.iterator();
		while (it.hasNext())
		{
			attributes.addItem(new XmlAttribute2((String) it.getKey(), (String) it.getValue()));
		}
	}

	public ArrayList getChildren()
	{
		return children;
	}

	/**
	 * Every item is checked before the assignment, so a null item throws and leaves the old
	 * children in place; the given list itself is stored, not a copy.
	 */
	public void setChildren(ArrayList value)
	{
		if (value != null)
		{
			for (Object obj : value)
			{
				if (obj == null)
				{
					throw new ArgumentNullException();
				}
			}
		}
		children = value;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String value)
	{
		if (value == null)
		{
			throw (new ArgumentNullException("Tag"));
		}
		if (!isValidTagName(value))
		{
			throw (new ArgumentException(("Invalid XML string: " + value)));
		}
		tag = value;
	}

	public String getText()
	{
		return text;
	}

	/**
	 * Validates the escaped form, then stores the unescaped one: "a &lt; b" passes and is stored
	 * as "a < b". Null is allowed.
	 */
	public void setText(String value)
	{
		if (value != null && !isValidText(value))
		{
			throw (new ArgumentException(("Invalid XML string: " + value)));
		}
		text = unescapeXml(value);
	}

	/**
	 * Duplicates are found by exact name through findAttribute; the characters of name and value
	 * are checked afterwards by the XmlAttribute2 constructor.
	 */
	public void addAttribute(String name, String value)
	{
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		XmlAttribute2 attr = this.findAttribute(name);
		if (attr != null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{"Duplicate attribute : ", name}));
		}
		if (attributes == null)
		{
			attributes = new ArrayList();
		}
		attributes.addItem(new XmlAttribute2(name, value));
	}

	public void addChild(XmlElement2 child)
	{
		if (child == null)
		{
			throw (new ArgumentNullException("child"));
		}
		if (children == null)
		{
			children = new ArrayList();
		}
		children.addItem(child);
	}

	/**
	 * Returns the stored unescaped value, or null when no attribute has that name.
	 */
	public String getAttributeValue(String name)
	{
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}
		XmlAttribute2 attr = findAttribute(name);
		return (attr == null) ? null : attr.getValue();
	}

	public XmlElement2 copy()
	{
		return new XmlElement2(this);
	}

	/**
	 * A null list and an empty one count as equal. Attributes match by name regardless of order:
	 * equal counts plus every name here found in other with the same value. Children must match
	 * pairwise in order, compared recursively.
	 */
	public boolean deepEquals(XmlElement2 other)
	{
		if (other == null)
		{
			return false;
		}
		if (this == other)
		{
			return true;
		}
		if (!(StringHelper.areEqual(this.text, other.text)))
		{
			return false;
		}
		if (!(StringHelper.areEqual(this.tag, other.tag)))
		{
			return false;
		}
		if (this.attributes == null && other.attributes != null && other.attributes.size() != 0)
		{
			return false;
		}
		if (other.attributes == null && this.attributes != null && this.attributes.size() != 0)
		{
			return false;
		}
		if (this.attributes != null && other.attributes != null)
		{
			if (this.attributes.size() != other.attributes.size())
			{
				return false;
			}
			for (XmlAttribute2 attr : (Iterable<XmlAttribute2>) this.attributes)
			{
				XmlAttribute2 otherAttr = other.findAttribute(attr.getName());
				if (otherAttr == null || !(StringHelper.areEqual(attr.getValue(), otherAttr.getValue())))
				{
					return false;
				}
			}
		}
		if (this.children == null && other.children != null && other.children.size() != 0)
		{
			return false;
		}
		if (other.children == null && this.children != null && this.children.size() != 0)
		{
			return false;
		}
		if (this.children != null && other.children != null)
		{
			if (this.children.size() != other.children.size())
			{
				return false;
			}
			for (int i = 0, count = this.children.size(); i < count; i++)
			{
				if (!((XmlElement2) this.children.get_Item(i)).deepEquals((XmlElement2) other.children.get_Item(i)))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the same instance when nothing needs escaping. '&' is handled one character at a
	 * time, so output is never escaped twice in one pass: "a<b" becomes "a&lt;b".
	 */
	public static String escapeXml(String unescaped)
	{
		if (unescaped == null)
		{
			return null;
		}
		else if (StringHelper.indexOfAny(unescaped, escapeChars) == -1)
		{
			return unescaped;
		}
		TextBuilder2 xml = new TextBuilder2();
		for (int i = 0, count = unescaped.length(); i < count; i++)
		{
			char ch = unescaped.charAt(i);
			switch (ch)
			{
				case '&':
				{
					xml.append("&amp;");
					break;
				}
				case '<':
				{
					xml.append("&lt;");
					break;
				}
				case '>':
				{
					xml.append("&gt;");
					break;
				}
				case '\"':
				{
					xml.append("&quot;");
					break;
				}
				case '\'':
				{
					xml.append("&apos;");
					break;
				}
				default:
				{
					xml.append(ch);
					break;
				}
			}
		}
		return xml.toString();
	}

	private static String unescapeXml(String escaped)
	{
		if (escaped == null)
		{
			return null;
		}
		// Each replacement covers the whole string before the next one begins.
		TextBuilder2 xml = new TextBuilder2(escaped);
		// "&amp;" is replaced after "&lt;" and "&gt;", so "&amp;lt;" becomes "&lt;", not "<".
		xml.replace("&lt;", "<");
		xml.replace("&gt;", ">");
		xml.replace("&amp;", "&");
		xml.replace("&quot;", "\"");
		xml.replace("&apos;", "'");
		return xml.toString();
	}

	/**
	 * Null and empty input are rejected before parsing; only the internal Exception type thrown by
	 * the parser is wrapped as an XmlSyntaxException carrying it as cause, and other exceptions
	 * pass through.
	 */
	public static XmlElement2 parse(String xml)
	{
		if (xml == null)
		{
			throw (new ArgumentNullException("xml"));
		}
		if (xml.length() == 0)
		{
			throw (new XmlSyntaxException("Empty string."));
		}
		try
		{
			SecurityParser parser = new SecurityParser();
			parser.loadXml(xml);
			return parser.getRootElement();
		}
		catch (com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception e)
		{
			throw (new XmlSyntaxException("Invalid XML.", e));
		}
	}

	public static boolean isValidAttributeName(String name)
	{
		return (name != null && (StringHelper.indexOfAny(name, invalidAttributeNameChars) == -1));
	}

	public static boolean isValidAttributeValue(String value)
	{
		return (value != null && (StringHelper.indexOfAny(value, invalidAttributeValueChars) == -1));
	}

	public static boolean isValidTagName(String name)
	{
		return (name != null && (StringHelper.indexOfAny(name, invalidTagChars) == -1));
	}

	public static boolean isValidText(String text)
	{
		return (text != null && (StringHelper.indexOfAny(text, invalidTextChars) == -1));
	}

	/**
	 * Searches direct children only and returns the first whose tag matches exactly.
	 */
	public XmlElement2 getChild(String tag)
	{
		if (tag == null)
		{
			throw (new ArgumentNullException("tag"));
		}
		if (children == null)
		{
			return null;
		}
		for (int i = 0, count = children.size(); i < count; i++)
		{
			XmlElement2 child = (XmlElement2) children.get_Item(i);
			if (StringHelper.areEqual(child.tag, tag))
			{
				return child;
			}
		}
		return null;
	}

	/**
	 * Searches depth-first, this element before its children, and returns the first non-null text.
	 * A match whose text is null yields null, so its parent goes on to the next sibling: for a
	 * tree a(b, b) where the first b has no text and the second has "x", findText("b") on a
	 * returns "x".
	 */
	public String findText(String tag)
	{
		if (tag == null)
		{
			throw (new ArgumentNullException("tag"));
		}
		if (StringHelper.areEqual(this.tag, tag))
		{
			return text;
		}
		if (children == null)
		{
			return null;
		}
		for (int i = 0, count = children.size(); i < count; i++)
		{
			String ret = ((XmlElement2) children.get_Item(i)).findText(tag);
			if (ret != null)
			{
				return ret;
			}
		}
		return null;
	}

	public String toString()
	{
		TextBuilder2 ret = new TextBuilder2();
		// A one-element array lets each recursive writeTo call append to the same builder.
		TextBuilder2[] tps = new TextBuilder2[]{ret};
		writeTo(tps, 0);
		return tps[0].toString();
	}

	private void writeTo(TextBuilder2[] ret, int level)
	{
		ret[0].append("<");
		ret[0].append(tag);
		// A non-null list writes a space after the tag even when it is empty, and attributes are
		// separated by newlines, so tag a with attributes x and y gives <a x="1", a newline, then
		// y="2".
		if (attributes != null)
		{
			ret[0].append(" ");
			int count = attributes.size();
			for (int i = 0; i < count; i++)
			{
				XmlAttribute2 attr = (XmlAttribute2) attributes.get_Item(i);
				ret[0].append(attr.getName()).append("=\"").append(escapeXml(attr.getValue())).append("\"");
				if (i != count - 1)
				{
					ret[0].append(Environment2.NEW_LINE);
				}
			}
		}
		// Elements without text and children are written as self-closing tags
		if ((text == null || StringHelper.areEqual(text, StringHelper.EMPTY)) &&
				(children == null || children.size() == 0))
		{
			ret[0].append("/>").append(Environment2.NEW_LINE);
		}
		else
		{
			// Text and attribute values are escaped here because they are held unescaped: text
			// "x<y" with no children gives <a>x&lt;y</a> and a newline.
			ret[0].append(">").append(escapeXml(text));
			if (children != null)
			{
				ret[0].append(Environment2.NEW_LINE);
				for (Object obj : children)
				{
					((XmlElement2) obj).writeTo(ret, level + 1);
				}
			}
			ret[0].append("</").append(tag).append(">").append(Environment2.NEW_LINE);
		}
	}

	/*package protected*/ XmlAttribute2 findAttribute(String name)
	{
		// Returns the first attribute whose name matches exactly, or null when none does or no
		// list exists.
		if (attributes != null)
		{
			for (XmlAttribute2 attr : (Iterable<XmlAttribute2>) attributes)
			{
				if (StringHelper.areEqual(attr.getName(), name))
				{
					return attr;
				}
			}
		}
		return null;
	}

	/*package protected*/ static class XmlAttribute2
	{
		private String name;
		private String value;

		/**
		 * The raw value is checked, then stored unescaped, so "a &amp; b" is accepted and kept as
		 * "a & b"; the name is kept as given.
		 */
		public XmlAttribute2(String name, String value)
		{
			if (!(isValidAttributeName(name)))
			{
				throw (new ArgumentException("Invalid XML attribute name: " + name));
			}
			if (!(isValidAttributeValue(value)))
			{
				throw (new ArgumentException("Invalid XML attribute value: " + value));
			}
			this.name = name;
			this.value = unescapeXml(value);
		}

		public String getName()
		{
			return name;
		}

		public String getValue()
		{
			return value;
		}
	}
}
