/*
 * Exposes the groups of one Match by number and builds the Group2 objects only on first access.
 * The count is the MatchResult group count plus one, which covers group 0. Groups with no text, or
 * any group of a failed match, become Group2.EMPTY. Numbers at or beyond the names list get a
 * Group2 with an empty pattern. Any other group gets the whole match text as input and its names
 * entry as pattern, so its captures are that subpattern's matches inside the match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.regex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

import java.util.regex.MatchResult;

public class GroupCollection
{
	private MatchResult matchResult;
	private GenericList<String> names;
	private Match match;
	private GenericList<Group2> groupList;

	GroupCollection(Match c, GenericList<String> names) {
		this.match = c;
		this.names = names;
		this.matchResult = Match.toMatchResult(this.match);
	}

	/**
	 * Out-of-range numbers return Group2.EMPTY instead of throwing; with one capturing group the
	 * count is 2, so get(2) and get(-1) both return EMPTY.
	 */
	public Group2 getGroup(int i) {
		int num_groups = this.getCount();

		// return Group2 entities, not merely Strings
		if ((i < num_groups) && (i >= 0)) {
			return this.getGroupList().get(i);
		}

		return Group2.EMPTY;
	}

	public Group2 get(int i) {
		return getGroup(i);
	}

	public Group2 get_Item(int i) {
		return getGroup(i);
	}

	// creates correct groups from string array and match object
	private void buildGroups() {
		int count = this.getCount();
		this.groupList = new GenericList<>(count);

		for (int i = 0; i < count; i++) {
			String val = null;

			// it the match was successful, try to extract groups
			if (this.match.isSuccess()) {
				try {
					// Any exception from the lookup is swallowed, and the group is treated as not
					// captured.
					val = this.matchResult.group(i);
				} catch (Exception e) {
				}
			}

			if (val == null) {
				// group not captured
				this.groupList.add(Group2.EMPTY);
			} else {
				// wrap group and add to list
				if (i >= this.names.size()) {
					this.groupList.add(new Group2(val, "", true));
				} else {
					// Despite the local names, the match text fills the input parameter and the
					// names entry fills the pattern parameter.
					String pattern = this.matchResult.group(0);
					String regex = this.names.get(i);
					this.groupList.add(new Group2(val, pattern, regex, true, i));
				}
			}
		}
	}

	private GenericList<Group2> getGroupList() {
		if (this.groupList == null)
			this.buildGroups();
		return this.groupList;
	}

	public int getCount() {
		return this.matchResult.groupCount() + 1;
	}

	public Group2 getGroupByName(String name) {
		throw new NotSupportedException3();
	}

}
