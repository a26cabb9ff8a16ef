/*
 * Exposes the capturing groups of one Match as a list of Group2 objects, built lazily from that
 * match's Matcher. Group values are read when a group, the enumerator, copyTo or getSyncRoot is
 * first used, so they reflect whatever the Matcher holds at that moment. Match.nextMatch advances
 * that same Matcher, so groups should be read before moving on.
 */
package com.belvovio.editor.internal.c.a.e.internal.regex;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;
import java.util.regex.Matcher;

public class GroupCollection implements ICollection2, ICollection3 {
    private Matcher matcher;
    private Match match;
    private List<String> groupNames;

    private List<Group2> groups;

    GroupCollection(Match match, List<String> groupNames) {
        this.match = match;
        this.groupNames = groupNames;
        this.matcher = Match.getMatcher(this.match);
    }

    /**
     * An index below 0, or at or past the count, returns the shared Group2.EMPTY instead of
     * throwing.
     */
    public Group2 getGroup(int index) {
        if (index >= getGroupCount() || index < 0) {
            return Group2.EMPTY;
        }
        return (Group2) getGroupList().get(index);
    }

    /**
     * Every group of a failed match, and any group that captured nothing, becomes Group2.EMPTY.
     * Indexes past groupNames get an empty pattern: for "(a(b))" the names are only the whole
     * pattern and "a(b)", so group 2 gets "".
     */
    private void populate() {
        int count = getGroupCount();
        groups = new List<Group2>(count);
        for (int i = 0; i < count; i++) {
            String groupValue = null;
            if (match.isSuccess()) {
                groupValue = matcher.group(i);
            }
            if (groupValue == null) {
                groups.add(Group2.EMPTY);
            } else if (i >= groupNames.size()) {
                groups.add(new Group2(groupValue, "", true));
            } else {
                // Every named group stores the whole match text as group 0 and its own source text
                // as pattern.
                String match = this.matcher.group(0);
                String pattern = groupNames.get(i);

                groups.add(new Group2(groupValue, match, pattern, true, i));
            }
        }
    }

    private List<Group2> getGroupList() {
        if (groups == null) {
            populate();
        }
        return groups;
    }


    @Override
    public int size() {
        return getGroupCount();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return getGroupList();
    }

    /**
     * Group 0 is the whole match, so a pattern with two capturing groups gives 3.
     */
    public int getGroupCount() {
        return matcher.groupCount() + 1;
    }

    @Override
    public void copyTo(Array2 array, int index) {
        for (Group2 group : getGroupList()) {
            array.setValue(group, index++);
        }
    }

    public IEnumerator2 getEnumerator() {
        return getGroupList().iterator();
    }

    @Override
    public IEnumerator2 iterator() {
        return getEnumerator();
    }
}
