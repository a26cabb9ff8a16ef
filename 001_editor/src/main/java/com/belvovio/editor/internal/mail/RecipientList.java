/*
 * Keeps recipient entries in order and finds them by property key. A name matches a key when it
 * equals the key under StringHelper's mode-5 comparison. It also matches when it starts with a
 * decoded prefix and holds "." plus the key past its first character. indexOfProperty finds the
 * first such entry, and the get, set, has and remove methods all build on it. getProperties
 * gathers every match and, for names of exactly two dot-separated parts, may copy a related
 * entry's label onto the match.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

class RecipientList extends List<RecipientEntry> {
    /**
     * True exactly when indexOfProperty finds a match, so the grouped-name rule applies here too.
     */
    public final boolean hasProperty(String str) {
        return indexOfProperty(str) > -1;
    }

    /**
     * Scans from the front, so among duplicates the earliest entry wins, and -1 means no match.
     * Example: key "TEL" matches the name "TEL". It also matches a name that starts with the
     * decoded prefix and contains ".TEL" past its first character.
     */
    public final int indexOfProperty(String str) {
        for (int i = 0; i < size(); i++) {
            if (StringHelper.areEqual(get_Item(i).getName(), str, (short) 5) || StringHelper.startsWith(get_Item(i).getName(), StringDecoder.decode(new byte[]{}), (short) 5) && StringHelper.indexOf(get_Item(i).getName(), StringHelper.concat(new String[]{".", str}), (short) 5) > 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes only the first match; when nothing matches, -1 is passed straight to removeAt.
     */
    public final void removeProperty(String str) {
        removeAt(indexOfProperty(str));
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /**
     * Returns the first match and otherwise throws ArgumentOutOfRangeException, so it never
     * returns null.
     */
    public final RecipientEntry getProperty(String str) {
        int indexOfProperty = indexOfProperty(str);
        if (indexOfProperty >= 0) {
            return get_Item(indexOfProperty);
        }
        throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    }

    /**
     * A null entry is rejected before any lookup. The first match is replaced in place, keeping
     * its position, or the entry is appended when there is none. The new entry is stored as given
     * even if its own name differs from the key.
     */
    public final void setProperty(String str, RecipientEntry recipientEntry) {
        if (recipientEntry == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        int indexOfProperty = indexOfProperty(str);
        if (indexOfProperty < 0) {
            add(recipientEntry);
        } else {
            set_Item(indexOfProperty, recipientEntry);
        }
    }

    /**
     * Unlike getProperty, returns all matches in list order and an empty array when none match.
     * The label copy changes the stored entry itself, so later reads of that entry see the new
     * label.
     */
    public final RecipientEntry[] getProperties(String str) {
        List list = new List<>();
        int i = 0;
        while (i < size()) {
            if (StringHelper.areEqual(get_Item(i).getName(), str, (short) 5) || (StringHelper.startsWith(get_Item(i).getName(), StringDecoder.decode(new byte[]{}), (short) 5) && StringHelper.indexOf(get_Item(i).getName(), StringHelper.concat(new String[]{".", str}), (short) 5) > 0)) {
                RecipientEntry recipientEntry = get_Item(i);
                if (StringHelper.startsWith(recipientEntry.getName(), StringDecoder.decode(new byte[]{}), (short) 5)) {
                    // Only names with exactly one dot, such as "A.TEL" split into "A" and "TEL",
                    // look for a related entry. Names of any other shape are added unchanged.
                    String[] parts = StringHelper.split(recipientEntry.getName(), '.');
                    if (parts.length == 2) {
                        String prefix = parts[0];
                        RecipientEntry recipientEntry2 = findProperty(StringHelper.concat(new String[]{}));
                        // copy the label of the related property
                        if (recipientEntry2 != null && !StringHelper.isNullOrEmpty(recipientEntry2.getLabel())) {
                            recipientEntry.setLabel(recipientEntry2.getLabel());
                        }
                    }
                }
                list.addItem(recipientEntry);
            }
            i++;
        }
        return (RecipientEntry[]) list.toArray(new RecipientEntry[0]);
    }

    /**
     * Exact-name lookup under the same mode-5 comparison, without the grouped-name rule; returns
     * null when absent.
     */
    private RecipientEntry findProperty(String name) {
        for (int index = 0; index < size(); ++index) {
            if (StringHelper.areEqual(this.get_Item(index).getName(), name, (short) 5)) {
                return this.get_Item(index);
            }
        }
        return null;
    }

    /**
     * Searches again after each removal because indexes shift down. The loop ends once no match
     * remains, so an absent key removes nothing.
     */
    public final void removeAllProperties(String str) {
        while (true) {
            int indexOfProperty = indexOfProperty(str);
            if (indexOfProperty < 0) {
                return;
            }
            removeAt(indexOfProperty);
        }
    }
}
