/*
 * Collects brace-delimited groups of typed values read from a DXF reader, keyed by list name, and
 * looks them up again by group name. readGroup appends each group as a DictionaryEntry2 under its
 * list. find walks one list and returns the first entry whose name matches.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ItemGroupMap {
    /**
     * Maps a list name to its groups in reading order; duplicate group names are kept as separate
     * entries.
     */
    private Dictionary<String, List<DictionaryEntry2>> groups;

    public ItemGroupMap() {
        groups = new Dictionary<String, List<DictionaryEntry2>>();
    }

    public final Dictionary<String, List<DictionaryEntry2>> getGroups() {
        return groups;
    }

    public final void setGroups(Dictionary<String, List<DictionaryEntry2>> value) {
        groups = value;
    }

    /// <summary>
    /// Finds the specified list name.
    /// </summary>
    /// <param name="listName">Name of the list.</param>
    /// <param name="groupName">Name of the group.</param>
    public final DictionaryEntry2 find(String listName, String groupName) {
        // Returns null when no entry in the list has the name. The iterator is disposed in the
        // finally block if it implements IDisposable, even after the early break.
        Iterable<DictionaryEntry2> tempVar = groups.get_Item(listName);
        Iterator<DictionaryEntry2> iterator = tempVar.iterator();
        DictionaryEntry2 searchedGroup = null;
        try {
            DictionaryEntry2 item;
            while (iterator.hasNext()) {
                item = iterator.next();
        
                if (StringHelper.areEqual(item.getName(), groupName)) {
                    searchedGroup = item;
                    break;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return searchedGroup;
    }

    /// <summary>
    /// Reads the group.
    /// </summary>
    /// <param name="reader">The reader.</param>
    /// <param name="startToken">The start token.</param>
    /// <param name="listName">Name of the list.</param>
    public final TypedValue readGroup(DxfReader reader, TypedValue startToken, String listName) 
	{
        DictionaryEntry2 currentGroup = null;
        String groupName = StringHelper.EMPTY;

        // Creates the list on first use, so repeated calls with one list name append to the same
        // list.
        if (!groups.containsKey(listName))
            groups.addItem(listName, new List<DictionaryEntry2>());

        TypedValue token = startToken;
        int level = 0;

        while (true) {
            // Only 102 tokens open or close groups. Any other token becomes a value of the open
            // group, or ends reading when no group is open.
            if (token.getFlags() == 102)
			{
                if (token.getText().charAt(0) == '{') 
				{
                    // A new opening brace is accepted while a group is open only if that group has
                    // no values yet. It then counts as one nesting level, and the empty outer
                    // entry stays in the list.
                    if (currentGroup != null) 
					{
                        if (currentGroup.getValues().size() > 0)
                            throw new ImageLoadException("Was excepted \"}\"");
                        else
                            level++;
                    }

                    // The group name is the token text without its leading brace.
                    groupName = StringHelper.remove(token.getText(), 0, 1);
                    currentGroup = new DictionaryEntry2(groupName);
                    groups.get_Item(listName).addItem(currentGroup);
                }
				else if (StringHelper.areEqual(token.getText(), "}") ||
						StringHelper.areEqual(token.getText(), StringHelper.concat(new String[]{groupName, "}"}))) 
				{

                    // A closing token is either a plain brace or the latest group name followed by
                    // one. With no group open, it closes one nesting level, and it fails when
                    // there is no level to close.
                    if (currentGroup == null) {
                        if (level == 0)
                            throw new ImageLoadException("Data error.");

                        level--;
                    }

                    currentGroup = null;
                }
				else break;
            } 
			else if (currentGroup == null) break;
			else currentGroup.getValues().addItem(token);

            //Extend the reader by one tag
            token = reader.next();
        }

        // Returns the first token that was not consumed, so the caller resumes from it. Trace: 102
        // {ACAD_REACTORS, two 330 values, 102 }, then 0 LINE yield one entry holding two values,
        // and the method returns the 0 token.
        return token;
    }
}
