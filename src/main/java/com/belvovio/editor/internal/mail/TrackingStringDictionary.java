/*
 * Stores string values under normalized keys, keeps a separate list of names in the form first
 * given, and raises a modified flag on each change. parseHeaderValues splits ';'-separated
 * name=value parameters out of a header string and stores each one through set_Item, so the
 * read-only check and the modified flag cover parsed values as well.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/*
A dictionary class that keeps track of its modification.
*/
public class TrackingStringDictionary
{
    /**
     * Names as first passed to set_Item, in insertion order. Membership is checked on the raw
     * name, so two forms of one normalized key each get an entry.
     */
    private List<String> headerNames;

    TrackingStringDictionary()
    {
        super();
        headerNames = new List<String>();
        values = new Dictionary<String, String>();
    }

    /**
     * Unlike get_Item, the key is looked up exactly as passed, without normalizing.
     */
    public final boolean containsKey(String key)
    {
        return values.containsKey(key);
    }

    public final String get_Item(String name)
    {
        name = StringHelper.normalizeKey(name);
        if (!values.containsKey(name))
        {
            return null;
        }
        return values.get_Item(name);
    }
    public final void set_Item(String name, String value)
    {
        if (readOnly)
        {
            throw new InvalidOperationException("The collection is read-only.");
        }
        if (!headerNames.containsItem(name))
        {
            headerNames.addItem(name);
        }
        name = StringHelper.normalizeKey(name);
        values.set_Item(name, value);

        modified = true;
    }

    /**
     Gets whether the dictionary was modified.
    */
    final boolean isModified()
    {
        return modified;
    }
    final void setModified(boolean value)
    {
        modified = value;
    }
    /**
     * Set by each successful set_Item and remove; only setModified clears it.
     */
    private boolean modified;

    List<String> getNames()
    {

        return headerNames;
    }
    private boolean readOnly;

    public final void remove(String name)
    {
        if (readOnly)
        {
            throw new InvalidOperationException("The collection is read-only.");
        }
        // The value is removed by its normalized key but the list entry by the raw name, so the
        // list entry goes only if the same form used to set it is given.
        values.removeItemByKey(StringHelper.normalizeKey(name));

        headerNames.removeItem(name);
        modified = true;
    }

    final void parseHeaderValues(String value, int start)
    {

        int mark = 0;
        int[] start_primitive = new int[1];
        do
        {
            start_primitive[0] = start;
            // tryScan moves the position through the one-element array; a false result ends
            // parsing with no error.
            mark = (DateTimeStringifier.tryScan(value, start_primitive, false) ? 1 : 0);
            start = start_primitive[0];
            if (mark == 0)
            {
                break;
            }
            mark = StringHelper.indexOfChar(value, ';', start);
            if (mark >= 0)
            {
                // move to the last ';' of a run of separators and spaces
                int pos = mark;
                // Example: from the ';' at index 1 of "a; ;b=1", pos passes ';', the space and ';'
                // and stops at 'b', so mark becomes 3 and the name is read from index 4.
                while (pos < value.length())
                {

                    if (value.charAt(pos) == ' ')
                    {
                        pos++;
                    }
                    else if (value.charAt(pos) == ';')
                    {
                        mark = pos;
                        pos++;
                    }
                    else
                    {
                        break;
                    }
                }
            }
            if (mark < 0)
            {
                return;
            }
            if (mark + 1 >= value.length())
            {
                return;
            }
            start = mark + 1;
            String attrName = null;

            int[] start_primitive2 = new int[1];
            start_primitive2[0] = start;
            attrName = DateTimeStringifier.readToken(value, start_primitive2, (TextBuilder2) null);
            start = start_primitive2[0];
            // A separator followed by no valid name is a format error rather than a silent stop.
            if (StringHelper.isNullOrEmpty(attrName))
            {
                throw new FormatException("An invalid character was found in header value.");
            }
            mark = StringHelper.indexOfChar(value, '=', start);
            if (mark < 0)
            {
                return;
            }
            // A trailing '=' with no value also ends parsing; break and return have the same
            // effect here.
            if (mark + 1 >= value.length())
                break;
            start = mark + 1;

            int[] start_primitive3 = new int[1];
            start_primitive3[0] = start;
            mark = DateTimeStringifier.tryScan(value, start_primitive3, false) ? 1 : 0;
            start = start_primitive3[0];
            if (mark == 0)
            {
                throw new FormatException("An invalid character was found in header value.");
            }
            char startc = value.charAt(start);
            String paramValue = null;
            // For a quoted value, the text between the quotes is taken, running to the end of the
            // string if there is no closing quote. mark++ steps past the closing quote, so at
            // "xy"; the value is xy and mark lands on the ';'.
            if (startc == '"')
            {
                start++;
                mark = StringHelper.indexOfChar(value, '"', start);
                if (mark < 0)
                {
                    mark = value.length();
                }

                paramValue = StringHelper.trimChars(StringHelper.substring(value, start, mark - start), new char[]{});
                mark++;
            }
            else
            {
                // An unquoted value runs to the next ';' or to the end. Leaving start on that ';'
                // lets the next pass find it as the separator.
                mark = StringHelper.indexOfChar(value, ';', start);
                if (mark < 0)
                {
                    mark = value.length();
                }

                paramValue = StringHelper.trimChars(StringHelper.substring(value, start, mark - start), new char[]{});
            }

            // A repeated name overwrites the earlier value.
            set_Item(attrName, paramValue);

            start = mark;
        }
        while (true);
    }


    /*
     Values keyed by normalized name
    */
    private final Dictionary<String, String> values;
}
