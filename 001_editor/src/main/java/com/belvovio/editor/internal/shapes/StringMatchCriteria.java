/*
 * Tests names and cell references against one fixed pattern, first by a direct text check and
 * then, when settings are present, by settings.compare or a collation key. The index methods turn
 * a match into 0 and a miss into 1.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class StringMatchCriteria implements LookupSource
{
    private final String pattern;
    private final boolean ignoreCase;
    private final GlobalizationSettings settings;
    /**
     * Built from the pattern on first need and then reused, since pattern and ignoreCase never
     * change.
     */
    private Comparable collationKey;


    public StringMatchCriteria(String pattern, boolean ignoreCase, GlobalizationSettings settings)
    {
        this.pattern = pattern;
        this.ignoreCase = ignoreCase;
        this.settings = settings;
    }

    @Override
    public boolean matches(String key)
    {
        // With ignoreCase set, a key ending with the pattern matches; otherwise a key equal to it
        // ignoring case matches.
        if (ignoreCase)
        {
            if (key.endsWith(pattern))
            {
                return true;
            }
        }
        else if (StringHelper.equalsIgnoreCase(key, pattern))
        {
            return true;
        }
        // When the direct check fails, settings.compare decides, passing !ignoreCase; null
        // settings mean no match.
        return this.settings != null && this.settings.compare(this.pattern, key, !this.ignoreCase) == 0;
    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    @Override
    public String getName()
    {
        return this.pattern;
    }

    @Override
    public boolean matches(CellRef ref)
    {
        if (ignoreCase)
        {
            if (ref.getText().endsWith(pattern))
            {
                return true;
            }
        }
        else if (StringHelper.equalsIgnoreCase(ref.getText(), pattern))
        {
            return true;
        }
        if (settings == null) return false;
        // A reference that carries its own collation key is compared key to key instead of by
        // text.
        if (ref.getCollationKey() != null)
        {
            if (collationKey == null)
            {
                collationKey = settings.getCollationKey(pattern, !ignoreCase);
            }
            return collationKey.compareTo(ref.getCollationKey()) == 0;
        }
        else
        {
            return settings.compare(this.pattern, ref.getText(), !ignoreCase) == 0;
        }
    }

    @Override
    public int indexOfName(String key)
    {
        return matches(key) ? 0 : 1;
    }

    @Override
    public int indexOfRef(CellRef ref)
    {
        return matches(ref) ? 0 : 1;
    }
}
