package com.belvovio.editor.internal.c.a.i.internal.curves2;

/**
	 Type of the group
*/
public final class GroupType extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	/**
		 Layer isn`t in the group
	*/
	public static final int NOT_USED = -1;
	/**
		 Ordinary layer group
	*/
	public static final int NORMAL = 0;
	/**
		 Scene group
	*/
	public static final int SCENE_GROUP = 1;

	static
	{
		register(new Values());
	}

	private GroupType()
	{
	}

	/**
	 * This is a plain enum, not a flag set. The numbers passed to addConstant must stay equal to
	 * NOT_USED, NORMAL and SCENE_GROUP.
	 */
	private static final class Values extends SimpleEnum
	{
		Values()
		{
			super(GroupType.class, Integer.class);
			addConstant("NotUsed", (long)-1);
			addConstant("Normal", (long)0);
			addConstant("SceneGroup", (long)1);
		}
	}
}
