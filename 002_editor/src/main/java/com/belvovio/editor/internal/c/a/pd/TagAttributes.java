/*
 * Reads an "S" entry (one name or an array of names) and an "A" entry (one boolean or an array of
 * booleans) from a structure dictionary. These become parallel names and flags arrays. loadNames
 * must run before applyAttributeFlags because it creates both arrays at the right size, and the
 * flags step then fills them with true wherever "A" says nothing. The no-argument constructor
 * gives two empty arrays and no structure.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class TagAttributes {

    /**
     * This is null when the no-argument constructor is used. Only the initialize path reads it.
     */
    private Dictionary2 structure;
    private String[] names;

    public final String[] getNames() {
        return names;
    }

    private void setNames(String[] value) {
        names = value;
    }

    /**
     * flags always has the same length as names, with flags[i] belonging to names[i].
     */
    private boolean[] flags;

    public final boolean[] getFlags() {
        return flags;
    }

    private void setFlags(boolean[] value) {
        flags = value;
    }

    TagAttributes() {
        setNames(new String[0]);
        setFlags(new boolean[0]);
    }

    TagAttributes(Dictionary2 structure) {
        this.structure = structure;
        initialize();
    }

    private void initialize() {
        loadNames();
        applyAttributeFlags();
    }

    private void applyAttributeFlags()
    {
        // With no names there is nothing to flag, so "A" is not read at all.
        if (getFlags().length == 0) return;
        
        if (structure.containsKey("A") && (structure.get("A").isBoolean()
                || structure.get("A").isArray())) {
            if (structure.get("A").isBoolean()) {
                // A single boolean is copied to every flag.
                boolean flag = structure.get("A").asBoolean().getValue();
                for (int i = 0; i < getFlags().length; i++) {
                    getFlags()[i] = flag;
                }
            } else if (structure.get("A").isArray()) {
                // Flags beyond the end of the "A" array default to true, and extra "A" entries are
                // ignored. For example, three names with an "A" of [false] give false, true, true.
                Matrix2 flags = structure.get("A").toArray();
                for (int i = 0; i < getFlags().length; i++) {
                    if (i < flags.getCount()) {
                        getFlags()[i] = flags.get(i).asBoolean().getValue();
                    } else {
                        getFlags()[i] = true;
                    }
                }
            }
        } else {
            // When "A" is missing, or is neither a boolean nor an array, every flag is true.
            for (int i = 0; i < getFlags().length; i++) {
                getFlags()[i] = true;
            }
        }

    }

    private void loadNames() {
        if (structure.containsKey("S") && (structure.get("S").isName()
                || structure.get("S").isArray())) {
            if (structure.get("S").isName()) {
                setNames(new String[1]);
                setFlags(new boolean[1]);
                getNames()[0] = structure.get("S").asName().getName();
            } else if (structure.get("S").isArray()) {
                Matrix2 roles = structure.get("S").toArray();
                setNames(new String[roles.getCount()]);
                setFlags(new boolean[roles.getCount()]);
                for (int i = 0; i < roles.getCount(); i++)
                    getNames()[i] = roles.get(i).asName().getName();
            }
        } else {
            // An "S" that is neither a name nor an array is treated like a missing one and yields
            // empty arrays.
            setNames(new String[0]);
            setFlags(new boolean[0]);
        }
    }
}
