package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Locking flags with an optional extension list.
 *
 */
public class ShapeLocks4 extends TextElementBase
{
	private boolean noGroup;
	private boolean noDrilldown;
	private boolean noSelect;
	private boolean noChangeAspect;
	private boolean noMove;
	private boolean noResize;
	/**
	 * Optional: stays null unless an extLst child is read or a value is set, and it is not written
	 * while null.
	 */
	private ExtensionList3 extLst;

	/**
	 * Indices 0 to 5 are attribute names; 6 is the extLst child element.
	 */
	private static final NameIndex LOCK_ATTR_NAMES = new NameIndex("noGrp", "noDrilldown", "noSelect", "noChangeAspect", "noMove", "noResize", "extLst");

	public ShapeLocks4(final XmlReader2 reader)
	{
		// All flags start false, so an absent attribute means not locked.
		resetLocks();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (LOCK_ATTR_NAMES.indexOf(name))
				{
					case 0:
						noGroup = XmlConvert.toBoolean(value);
						return true;
					case 1:
						noDrilldown = XmlConvert.toBoolean(value);
						return true;
					case 2:
						noSelect = XmlConvert.toBoolean(value);
						return true;
					case 3:
						noChangeAspect = XmlConvert.toBoolean(value);
						return true;
					case 4:
						noMove = XmlConvert.toBoolean(value);
						return true;
					case 5:
						noResize = XmlConvert.toBoolean(value);
						return true;
				}

				return false;
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (LOCK_ATTR_NAMES.indexOf(reader.getLocalName()))
				{
					case 6:
						extLst = new ExtensionList3(reader);
						return true;
				}

				return false;
			}
		});
	}

	public ShapeLocks4()
	{
		resetLocks();
	}

	/** Resets all locks. */
	private void resetLocks()
	{
		noGroup = false;
		noDrilldown = false;
		noSelect = false;
		noChangeAspect = false;
		noMove = false;
		noResize = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// check if the namespace is already bound to prefix 'a'
		if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
			// write the element and declare the namespace
			writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
		else
			// namespace is already declared
			writer.writeAttributeValue(prefix, localName, null);

		// Only true flags are written. A flag read as false matches the default and is left out,
		// so the output keeps the same meaning.
		if (noGroup)
			writer.writeAttributeUri("noGrp", noGroup ? "1" : "0");

		if (noDrilldown)
			writer.writeAttributeUri("noDrilldown", noDrilldown ? "1" : "0");

		if (noSelect)
			writer.writeAttributeUri("noSelect", noSelect ? "1" : "0");

		if (noChangeAspect)
			writer.writeAttributeUri("noChangeAspect", noChangeAspect ? "1" : "0");

		if (noMove)
			writer.writeAttributeUri("noMove", noMove ? "1" : "0");

		if (noResize)
			writer.writeAttributeUri("noResize", noResize ? "1" : "0");

		if (extLst != null)
			extLst.writeElement("a", writer, "extLst");

		writer.writeEndElement();
	}

	/** Sets the extension list.

	 @param value Extension list.
	 */
	public final void setExtLst(ItemGroup value)
	{
		// Accepts any ItemGroup but stores it as ExtensionList3, so another ItemGroup type throws
		// ClassCastException. Null clears the list.
		this.extLst = (ExtensionList3)value;
	}

	/** Gets whether group locking is enabled.

	 @return Whether group locking is enabled
	 */
	public final boolean isNoGroup()
	{
		return noGroup;
	}

	/** Sets whether group locking is enabled.

	 @param value Whether group locking is enabled
	 */
	public final void setNoGroup(boolean value)
	{
		noGroup = value;
	}

	/** Gets whether drilldown locking is enabled.

	 @return Whether drilldown locking is enabled
	 */
	public final boolean isNoDrilldown()
	{
		return noDrilldown;
	}

	/** Sets whether drilldown locking is enabled.

	 @param value Whether drilldown locking is enabled
	 */
	public final void setNoDrilldown(boolean value)
	{
		noDrilldown = value;
	}

	/** Gets whether selection locking is enabled.

	 @return Whether selection locking is enabled
	 */
	public final boolean isNoSelect()
	{
		return noSelect;
	}

	/** Sets whether selection locking is enabled.

	 @param value Whether selection locking is enabled
	 */
	public final void setNoSelect(boolean value)
	{
		noSelect = value;
	}

	/** Gets whether aspect ratio changing is locked.

	 @return Whether aspect ratio changing is locked
	 */
	public final boolean isNoChangeAspect()
	{
		return noChangeAspect;
	}

	/** Sets whether aspect ratio changing is locked.

	 @param value Whether aspect ratio changing is locked
	 */
	public final void setNoChangeAspect(boolean value)
	{
		noChangeAspect = value;
	}

	/** Gets whether shape movement is locked.

	 @return Whether shape movement is locked
	 */
	public final boolean isNoMove()
	{
		return noMove;
	}

	/** Sets whether shape movement is locked.

	 @param value Whether shape movement is locked
	 */
	public final void setNoMove(boolean value)
	{
		noMove = value;
	}

	/** Gets whether shape resizing is locked.

	 @return Whether shape resizing is locked
	 */
	public final boolean isNoResize()
	{
		return noResize;
	}

	/** Sets whether shape resizing is locked.

	 @param value Whether shape resizing is locked
	 */
	public final void setNoResize(boolean value)
	{
		noResize = value;
	}

	/** Gets extension list.

	 @return Extension list.
	 */
	public final ItemGroup getExtLst()
	{
		// Typed as ItemGroup, but the stored value is always an ExtensionList3 or null.
		return extLst;
	}
}
