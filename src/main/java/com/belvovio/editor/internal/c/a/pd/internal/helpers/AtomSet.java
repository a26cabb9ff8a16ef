package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of atoms: named bits handed out by an AtomTable. Sets built on the same table share the
 * same atom values; each set holds its own bits.
 */
public class AtomSet
{
    private final AtomTable table;
    private int value;

    public AtomSet(AtomTable table)
    {
        this.table = table;
    }

    /**
     * Turns the atom's bit on; the bits already set stay set.
     */
    public void set(int atom)
    {
        value |= atom;
    }

    /**
     * Gives each name its own bit, in the order the names are added: 1, 2, 4 and so on. A name
     * added again gets the bit it already has.
     */
    public static class AtomTable
    {
        private final Map<String, Integer> atoms = new HashMap<String, Integer>();

        public int add(String name)
        {
            Integer atom = atoms.get(name);
            if (atom == null)
            {
                atom = 1 << atoms.size();
                atoms.put(name, atom);
            }
            return atom;
        }
    }
}
