/*
 * Stores a named group made of a name, two short flag values and a list of member strings. The
 * three scalar tags are created under the AcDbGroup subclass and kept for the entity's lifetime.
 * These tags are final, and their accessors read and write the tag values, so the tag objects
 * themselves never change; only the member list can be swapped.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class GroupEntity extends DwgVertexEntity
{
	private final StringTag name;
	private final ShortTag flags;
	private final ShortTag selectableFlag;
	private List<StringTag> members;

	public final String getName()
	{
		return name.getValue();
	}

	public final void setName(String value)
	{
		this.name.setValue(value);
	}

	public final short getFlags()
	{
		return flags.getValue();
	}

	public final void setFlags(short value)
	{
		flags.setValue(value);
	}

	public final short getSelectableFlag()
	{
		return selectableFlag.getValue();
	}

	public final void setSelectableFlag(short value)
	{
		selectableFlag.setValue(value);
	}

	/**
	 * Returns the live list; adding to it changes this group's members.
	 */
	public final List<StringTag> getMembers()
	{
		return members;
	}

	/**
	 * Replaces the list that the constructor starts empty; passing null makes getMembers return
	 * null.
	 */
	public final void setMembers(List<StringTag> value)
	{
		members = value;
	}

	public GroupEntity()
	{
		setMode(50);

		name = (StringTag) TagFactory.create(300, this, "AcDbGroup");
		flags = (ShortTag) TagFactory.create(70, this, "AcDbGroup");
		selectableFlag = (ShortTag) TagFactory.create(71, this, "AcDbGroup");

		members = new List<StringTag>();
	}

	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
