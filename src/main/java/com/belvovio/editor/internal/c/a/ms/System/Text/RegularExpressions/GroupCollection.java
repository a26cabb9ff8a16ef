/*
 * Exposes the numbered groups of a Match by reading that Match's own java.util.regex.Matcher. The
 * count is the Matcher's group count plus one for group 0. The Group objects are created only on
 * the first indexed access, so they reflect the Matcher's state at that moment.
 */
package com.belvovio.editor.internal.c.a.ms.System.Text.RegularExpressions;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.util.regex.Matcher;

public class GroupCollection
{
	private List<String> regexpes;
	private Match mParent;
	private Matcher javaMatcher;
	private List<Group> groupsList;

	/*
	 * Create group collection from parent match.
	 */
	GroupCollection(Match parent, List<String> regexpes)
	{
		this.mParent = parent;
		this.regexpes = regexpes;
		javaMatcher = Match.toJava(this.mParent);
	}
	
	/**
	 * Group collection read-only index
	 */	
	public Group get_Item(int i)
	{
		// Out-of-range indexes return the shared empty group instead of throwing.
		if ((i >= this.getCount()) || (i < 0))
		{
			return Group.EmptyGroup;
		}
		else
			return this.getGroupsList().get(i);

	}

	private void createGroupsList()
	{
		int count = getCount();
		this.groupsList = new List<Group>(count);
		for (int i = 0; i < count; i++)
		{
			String value = null;
			// A failed parent, or a group that took no part in the match, gives the empty group.
			if (this.mParent.getSuccess())
			{
				value = javaMatcher.group(i);
			}
			if (value == null)
			{
				this.groupsList.add(Group.EmptyGroup);
			}
			else if (i >= this.regexpes.size())
			{
				this.groupsList.add(new Group(value, "", true));
			}
			else
			{
				// Sub-patterns are searched inside the whole match text. For example, a(b+)c over
				// xabbc gives group 1 the value bb, fullStr abbc and pattern b+.
				String fullStr = javaMatcher.group(0);
				String groupRegPattern = this.regexpes.get(i);
				this.groupsList.add(new Group(value, fullStr, groupRegPattern, true, i));
			}
		}
	}
	/**
	 * Get the group list, building it on first use.
	 */
	private List<Group> getGroupsList()
	{
		if (this.groupsList == null)
		{
			this.createGroupsList();
		}
		return this.groupsList;
	}
	
	public int getCount()
	{
		return javaMatcher.groupCount()+1;
	}

	public Group get_Item(String name)
	{
		throw new NotImplementedException();
	}
}
