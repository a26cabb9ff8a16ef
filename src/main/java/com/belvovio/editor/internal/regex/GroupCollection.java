package com.belvovio.editor.internal.regex;

import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.HashMap;

/**
 * Represents the set of captured groups in a single match.
 */
public class GroupCollection implements ICollection2, ICollection3 {

    /**
     * The matched object
     */
    private final Match owner;

    /**
     * The matcher
     */
    private final java.util.regex.Matcher matcher;

    /**
     * List of the respective group patterns
     */
    private final List<String> groupNames;

    /**
     * Cache of names and capture indices
     */
    private HashMap<String, Integer> nameIndexes;

    /**
     * Cache of captured groups
     */
    private List<Group2> groupCache;

    /**
     * Construct a GroupCollection with a set of group patterns
     *
     * @param owner The matched object
     * @param groupNames List of the respective group patterns
     */
    GroupCollection(Match owner, List<String> groupNames) {
        this.owner = owner;
        this.groupNames = groupNames;

        // Get the resolved java.util.regex.Matcher object
        this.matcher = Match.toMatcher(this.owner);
    }

    /**
     * Indexer to allow collection access by numeric key.
     */
    public Group2 getGroup(int i) {
        // Out-of-range indexes, including the -1 used for unknown names, return the shared failed
        // group rather than throwing.
        if (i < getCount() && i >= 0) {
            return getGroups().get(i);
        } else {
            return Group2.empty;
        }
    }

    public Group2 get(int i) {
        return getGroup(i);
    }

    public Group2 get(String name) {
        return getGroupByName(name);
    }

    /**
     * Builds the group items for the owner match
     */
    private void buildGroups() {

        // Get number of groups in the match
        int count = getCount();
        groupCache = new List<Group2>(count);

        String value;
        for (int i = 0; i < count; i++) {

            if (owner.isSuccess()) {
                // group(i) is null for a group that took no part in the match.
                value = matcher.group(i);
            } else {
                // A failed match has no groups to read, and group(i) would throw
                // IllegalStateException.
                value = null;
            }

            // Null value represents unsuccessful match
            if (value == null) {
                groupCache.add(Group2.empty);
            } else {
                // Groups without a parsed pattern get an empty pattern
                if (i >= groupNames.size()) {
                    // When splitGroupPatterns found fewer patterns than the matcher has groups,
                    // the extra groups get no pattern or input and so collect no captures.
                    groupCache.add(new Group2(value, "", true));
                } else {
                    // A group's captures are searched within the whole match text (group 0), not
                    // the full input.
                    String inputString = matcher.group(0);
                    String pattern = groupNames.get(i);
                    groupCache.add(new Group2(value, inputString, pattern, true, i));
                }
            }
        }
    }

    /**
     * Get group creating it when needed
     */
    private List<Group2> getGroups() {
        if (groupCache == null) {
            buildGroups();
        }
        return groupCache;
    }

    /**
     * Returns the number of capture groups in this collection.
     *
     * @return the number of elements in this collection.
     */
    public int getCount() {
        // Plus one for group 0, the whole match. For example, "(a)(b)" gives 3.
        return matcher.groupCount() + 1;
    }

    /**
     * Looks up a named group in the collection.
     */
    public Group2 getGroupByName(String name) {
        // Names are parsed from the pattern text once and cached for later lookups.
        if (nameIndexes == null) {
            GroupNameParser p = new GroupNameParser();
            nameIndexes = p.parseGroupNames(this.matcher.pattern().toString());
        }

        Integer index = nameIndexes.get(GroupNameParser.toJavaGroupName(name));

        // Unknown names yield the empty group
        return getGroup(index == null ? -1 : index);
    }

    @Override
    public int size() {
        return getCount();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return getGroups();
    }

    @Override
    public void copyTo(Array2 array, int index) {
        getGroups().copyTo((Group2[]) Array2.getDataOf(array), index);
    }

    @Override
    public IEnumerator2 iterator() {
        return getGroups().iterator();
    }
}
