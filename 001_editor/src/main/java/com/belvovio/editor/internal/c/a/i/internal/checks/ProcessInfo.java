/*
 * Holds a fixed description of one process: handles for user and privileged time, its name, state,
 * numeric id and display name. The constructor sets every field and only getters follow, so none
 * can change later; toString returns the display name, which may be null.
 */
package com.belvovio.editor.internal.c.a.i.internal.checks;

import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;

public class ProcessInfo
{
	/**
	 * The only constructor always replaces these starting handles with its arguments, so a null
	 * argument leaves the field null.
	 */
	private LongHandle userTime = new LongHandle(0L);
	private LongHandle privilegedTime = new LongHandle(0L);
	private String name;
	private ProcessState state;
	private int id;
	private String displayName;

	public ProcessInfo(LongHandle userTime, LongHandle privilegedTime, String name, ProcessState state, int id,
			String displayName)
	{
		this.userTime = userTime;
		this.privilegedTime = privilegedTime;
		this.name = name;
		this.state = state;
		this.id = id;
		this.displayName = displayName;
	}

	public LongHandle getUserTime()
	{
		return userTime;
	}

	public LongHandle getPrivilegedTime()
	{
		return privilegedTime;
	}

	public String getName()
	{
		return name;
	}

	public ProcessState getState()
	{
		return state;
	}

	public int getId()
	{
		return id;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	@Override
	public String toString()
	{
		return getDisplayName();
	}
}
