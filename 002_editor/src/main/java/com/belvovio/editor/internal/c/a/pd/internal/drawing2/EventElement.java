/*
 * Defines an element whose constructor seeds five attributes with defaults: two from enum names
 * and three empty. loadAttributes binds the four named child handlers through NodeBinding before
 * the superclass reads the rest of the node. createCopy returns a new instance holding only these
 * defaults, and the Extras element name is the only child name allowed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;

public class EventElement extends GroupElement
{
	EventElement()
	{
		Attributes.put(this, "activity", TypeHelper.toText(EventEnums.FormAction.NAME));
		Attributes.put(this, "listen", TypeHelper.toText(EventEnums.ViewMode.NAME));
		Attributes.put(this, "ref", Strings.EMPTY);
		Attributes.put(this, "use", Strings.EMPTY);
		Attributes.put(this, "usehref", Strings.EMPTY);
	}

	@Override
	protected void loadAttributes(DataSource dataSource, Context eventNode)
	{
		new NodeBinding(new String[] { ElementNames.getBindName(), 
				EventHandler2.getScriptName(), ScriptHandler.getExecName(), 
				ActivityHandler.getActivityName() }, this)
			.bindMatches(dataSource, eventNode, this);
		super.loadAttributes(dataSource, eventNode);
	}

	@Override
	public SvgElement createCopy()
	{
		return new EventElement();
	}

	public static String eventName()
	{
		return "event";
	}

	@Override
	public String getTagName()
	{
		return EventElement.eventName();
	}

	@Override
	public String[] allowedChildNames()
	{
		return new String[] { Extras.getElementName() };
	}
}
