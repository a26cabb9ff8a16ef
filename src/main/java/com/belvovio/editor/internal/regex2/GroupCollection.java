package com.belvovio.editor.internal.regex2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.regex.Matcher;

/**
 * Represents the set of captured groups in a single regular expression match.
 */
public class GroupCollection implements ICollection2, ICollection3
{
    private List<Group2> groups;
    private List<String> names;
    private Match match;
    private Matcher matcher;

    GroupCollection(Match match, List<String> names)
    {
        this.match = match;
        this.names = names;
        // Shares the Match's Matcher. Group values are read from whatever match the matcher holds
        // when the groups are first built.
        this.matcher = Match.getMatcher(this.match);
    }

    /**
     * Returns Gets the specified captured group.
     *
     * @param i The index.
     * @return An object value.
     */
    public Group2 getGroup(int i)
    {
        // An out-of-range index returns the shared EMPTY group instead of throwing.
        if (i < this.getCount() && i >= 0)
        {
            return this.ensureGroups().get(i);
        }
        else
        {
            return Group2.EMPTY;
        }
    }

    /*
     * The first element is the entire match. The others contain captured items.
     */
    private void buildGroups()
    {
        // The count comes from the compiled pattern, not from names. names may hold fewer entries,
        // because parseGroups records only top-level groups, and those extra indices fall through
        // to the plain constructor.
        int count = this.getCount();
        List<Group2> groups = new List<Group2>(count);
        for (int i = 0; i < count; i++)
        {
            String value = null;
            // On a failed match every entry becomes EMPTY. matcher.group(i) also returns null for
            // a group that took no part in the match.
            if (this.match.isSuccess())
                value = matcher.group(i);

            if (value == null)
            {
                groups.add(Group2.EMPTY);
            }
            else if (i >= this.names.size())
            {
                groups.add(new Group2(value, "", true));
            }
            else
            {
                String match = matcher.group(0);
                String pattern = this.names.get(i);
                groups.add(new Group2(value, match, pattern, true, i));
            }
        }
        this.groups = groups;
    }

    private List<Group2> ensureGroups()
    {
        // Built once. Moving the shared matcher afterwards does not change groups that were
        // already built.
        if (this.groups == null)
            this.buildGroups();
        return this.groups;
    }

    /**
     * Returns The number of captured groups.
     *
     * @return the Count property
     */
    public int getCount()
    {
        // groupCount() depends only on the pattern, so this is valid even when the match failed.
        return this.matcher.groupCount() + 1;
    }

    public int size()
    {
        return this.getCount();
    }

    /**
     * Returns value indicating whether access to the GroupCollection is
     * synchronized (thread-safe).
     *
     * @return the IsSynchronized property
     */
    public boolean isSynchronized()
    {
        return false;
    }

    /**
     * Returns an object that can be used to synchronize access to the
     * GroupCollection.
     *
     * @return the SyncRoot property
     */
    public Object getSyncRoot()
    {
        // Forces the group list to be built.
        return this.ensureGroups();
    }

    public void copyTo(Array2 array, int index)
    {
        this.ensureGroups().copyTo((Group2[]) Array2.getDataOf(array), index);
    }

    public IEnumerator2 iterator()
    {
        return this.ensureGroups().iterator();
    }
}
