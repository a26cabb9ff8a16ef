package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Provides actions with children.
 */
public final class ActionType extends EnumBase
{
	/**
	 * Appends as children the corresponding actions to the parent's context.
	 */
	public static final int APPEND_AS_CHILDREN = 1;
	/**
	 * Replaces at the current insertion point all child actions.
	 */
	public static final int REPLACE_CHILDREN = 2;
	/**
	 * Inserts before the corresponding actions to the parent's context.
	 */
	public static final int INSERT_BEFORE = 3;
	/**
	 * Inserts after the corresponding actions to the parent's context.
	 */
	public static final int INSERT_AFTER = 4;
	/**
	 * Replaces at the insertion point all available actions.
	 */
	public static final int REPLACE = 5;
	
	/**
	 * No instances are created; actions are passed as plain int constants.
	 */
	private ActionType()
	{
	}

    /// <summary> 
    /// Registration of ConstantEnumBuilder .
    /// </summary> 
	static { EnumBase.register(new ActionTypeRegistration()); }

	private static final class ActionTypeRegistration extends EnumBase.ConstantEnumBuilder
	{
		ActionTypeRegistration()
		{
			super(ActionType.class, Integer.class);
			// Each registered number must match the int constant above it; keep the two lists in
			// step.
			this.addConstant("ActionAppendAsChildren", 1L);
			this.addConstant("ActionReplaceChildren", 2L);
			this.addConstant("ActionInsertBefore", 3L);
			this.addConstant("ActionInsertAfter", 4L);
			this.addConstant("ActionReplace", 5L);
		}
	}
}
