/*
 * Keeps a fixed list of names and answers lookups in both directions. A dictionary gives a name's
 * index, and the array gives the name at an index, with all indexes shifted by a start offset.
 * Case-insensitive mode normalizes names through sz.w9 both when building and when looking up, so
 * both sides agree.
 */
package com.belvovio.editor.internal.c.a.s.internal.xo;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

/// <summary>
    /// Implements have name by index and have index by name semantic with fast lookups.
    /// </summary>
    public class kq
    {
        private int ky_3 = 0;
        /**
         * Stores the caller's array by reference, so later changes to that array alter w9(int)
         * results but not the dictionary built from it.
         */
        String[] w9;

        /**
         * Maps each name, normalized when dz is true, to its array position plus ky_3.
         */
        private Dictionary<String, Integer> ut;
        
        private boolean dz = false;

        public kq(int startIndex, boolean isCaseInsensitive, String... names)
        {
            w9(startIndex, isCaseInsensitive, names);
        }

        public kq(int startIndex, String... names)
        {
            w9(startIndex, false, names);
        }

        public kq(String... names)
        {
            w9(0, false, names);
        }

        /**
         * For example, startIndex 1 with names {"a","b"} stores a→1 and b→2, and w9(2) then
         * returns names[1], which is "b".
         */
        private void w9(int startIndex, boolean isCaseInsensitive, String[] names)
        {
            this.ky_3 = startIndex;
            this.w9 = names;
            this.dz = isCaseInsensitive;
            ut = new Dictionary<String, Integer>();

            if (this.dz)
            {
                for (int i = 0; i < names.length; i++)
                {
                    // Each key is normalized with xj.ky.ut(). The lookups in w9(String) and
                    // ky(String) apply the same call, so mixed-case input matches.
                    String key = sz.w9(names[i], com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut());
                    ut.addItem(key, i + startIndex);
                }
            }
            else
            {
                for (int i = 0; i < names.length; i++)
                {
                    ut.addItem(names[i], i + startIndex);
                }
            }
        }

        public int w9(String name)
        {

            // Call ky(String) first when a name may be absent, because this lookup uses get_Item
            // directly.
            return (this.dz) ? ut.get_Item(sz.w9(name, com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut())) : ut.get_Item(name);
        }

        public String w9(int nameIndex)
        {
            // An index below the start value, or at or past start plus the array length, throws
            // ArrayIndexOutOfBoundsException.
            return w9[nameIndex - ky_3];
        }

        public boolean ky(String name)
        {
            return (this.dz) ? ut.containsKey(sz.w9(name, com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut())) : ut.containsKey(name);
        }
    }
