/*
 * Gives indexed access to a Match's groups, returning MatchGroup.EMPTY for a failed match, an id
 * outside 0 to groupCount, or a group that took no part.
 */
package com.belvovio.editor.internal.regex.match;

public class GroupCollection {

	private Match match;

	public GroupCollection(Match match) {
		this.match = match;
	}

	public MatchGroup getGroup(int id) {
		String groupValue = null;
		if (this.match.isSuccess() && id <= this.match.getMatcher().groupCount() && id >= 0) {
			groupValue = this.match.getMatcher().group(id);
		}
		
		if (groupValue == null) {
			return MatchGroup.EMPTY;
		}
		return new MatchGroup(groupValue, groupValue != null);
	}

	/**
	 * Includes group 0, the whole match, so a pattern like (a)(b) gives 3.
	 */
	public int getCount() {
		return this.match.getMatcher().groupCount() +1;
	}
}
