/*
 * Holds an ordered list of BaseValue entries looked up by name, with finding, filtering, replacing
 * and removing by name, where a name matches when StringHelper.compare returns 0. parse builds a
 * collection from raw "name=value" strings and turns each pair into a BaseValue through the
 * FormatRegistry singleton. toString joins the entries back together, each one led by a semicolon.
 * addOrReplace is built on filterByName and remove, so a change to how names match also changes
 * how replacement works.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

class CookieCollection
{
    /**
     * Entries keep the order they were added in and may share a name, because add never checks for
     * duplicates.
     */
    private List<BaseValue> cookies = new List<BaseValue>();

    List<BaseValue> getCookies()
    {
        return cookies;
    }

    public CookieCollection()
    {
        this(false);
    }
    CookieCollection(boolean readOnly)
    {
    }

   @Override
    public String toString()
    {
        // Every entry, the first included, gets a leading ';', so entries "a" and "b" give ";a;b"
        // and an empty collection gives an empty string.
        TextBuilder2 sb = new TextBuilder2();

        for (BaseValue c : cookies)
        {
            sb.appendChar(';');
            sb.appendString(c.toString());
        }

        return sb.toString();
    }

    /**
     * Returns the first entry whose name compares equal, or null when none does.
     */
    public final BaseValue findCookie(String name)
    {
        if (cookies == null)
            return null;

        for (BaseValue cookie : cookies)
        {
            if (StringHelper.compare(name, cookie.getName(), true) == 0)
                return cookie;
        }
        return null;
    }

    /**
     * Returns a new collection that refers to every matching entry, in order, and leaves this
     * collection unchanged.
     */
    public final CookieCollection filterByName(String name)
    {
        CookieCollection result = new CookieCollection();
        for (BaseValue item : cookies)
        {
            if (StringHelper.compare(item.getName(), name, true) == 0)
                result.add(item);
        }
        return result;
    }

    public final boolean add(BaseValue cookie)
    {
        cookies.addItem(cookie);
        return true;
    }

    public final boolean addOrReplace(BaseValue cookie)
    {
        if (cookie != null)
        {
            // The matches are gathered into a separate collection first, so removing them does not
            // change the list being looped over.
            CookieCollection removals = this.filterByName(cookie.getName());
            for (BaseValue removed : removals.cookies)
            {
                this.remove(removed);
            }
            // With two "sid" entries present, both are removed and the new entry is appended at
            // the end.
            return this.add(cookie);
        }
        else
        {
            // A null cookie leaves the collection untouched.
            return false;
        }
    }

    public final boolean remove(BaseValue cookie)
    {
        // The result says whether the entry was present before removal, so removing an absent
        // entry returns false.
        boolean removed = cookies.containsItem(cookie);
        cookies.removeItem(cookie);
        return removed;
    }

    /**
     * Only the first entry with a matching name is removed and returned, and later duplicates
     * stay; the result is null when nothing matches.
     */
    public final BaseValue removeByName(String name)
    {
        BaseValue removed = null;

        int i = -1;
        for (int index = 0; index < cookies.size(); index++)
        {
            BaseValue value = cookies.get_Item(index);
            if (StringHelper.compare(value.getName(), name, true) == 0)
            {
                removed = value;
                i = index;
                break;
            }
        }
        if (i > -1)
        {
            cookies.removeAt(i);
        }

        return removed;
    }

    public final int getSize()
    {
        return cookies.size();
    }

    static CookieCollection parse(String[] cookieStrings)
    {
        ArgumentChecks.requireNonNull(cookieStrings, StringDecoder.decode(new byte[]{}));

        CookieCollection cookies = new CookieCollection();
        FormatRegistry registry = FormatRegistry.getInstance();
        for (String cookieString : cookieStrings)
        {
            // Null and empty strings are skipped, not rejected.
            if (!StringHelper.isNullOrEmpty(cookieString))
            {
                // The string splits at the first '=': "a=b" gives name "a" and value "b", while
                // "a=" and "a" both give an empty value because pos must come before the last
                // character, and "=x" gives an empty name.
                int pos = StringHelper.indexOf(cookieString, '=');
                String name = pos < 0 ? cookieString : StringHelper.substring(cookieString, 0, pos);
                String value = pos >= 0 && pos < cookieString.length() - 1 ? StringHelper.substring(cookieString, pos + 1) : StringHelper.EMPTY;

                // A pair is dropped before it is resolved when both its name and its value match
                // the decoded patterns.
                if (StringHelper.matchesName(StringDecoder.decode(new byte[]{}), name) && StringHelper.matchesValue(value, StringDecoder.decode(new byte[]{})))
                {
                    continue;
                }

                BaseValue cookie = registry.resolve(name, value);
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
