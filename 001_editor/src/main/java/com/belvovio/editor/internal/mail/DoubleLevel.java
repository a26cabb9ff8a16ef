/*
 * Merges one RTF fragment into a template text. With no template text, the fragment is only
 * wrapped with a prefix and a closing brace. Otherwise both texts are parsed, the fragment's
 * colors are appended to the template's color table and its color references are renumbered. Its
 * items after the insertion marker are then copied in, and the result is saved to a memory stream
 * and decoded with the default text encoding.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class DoubleLevel extends LevelTemplate
{
    /**
     * Decoded once when the class loads and passed as the first format argument when there is no
     * template text.
     */
    private static final String prefix = EncodedStrings.decode(new byte[] {});

    @Override
    public String format(String data)
    {
        if (StringHelper.isNullOrEmpty(text))
        {
            return StringHelper.format(EncodedStrings.decode(new byte[] {}), new Object[] { prefix, data, "}" });
        }
        RtfDocument src = new RtfDocument();
        src.load(data);
        RtfDocument dest = new RtfDocument();
        dest.load(text);
        // The first table grows by each color of the second. Keys are 1-based fragment positions;
        // values are the template table size before each append, so a template with 3 colors and a
        // fragment with 2 gives 1→3 and 2→4.
        Dictionary<Integer, Integer> map = buildIndexMap(dest.getColorTable(), src.getColorTable());
        dest.replaceColorTable();
        int start = dest.getItems().indexOf(RtfKeywords.INSERTION_MARKER) + 1;
        // Items are handled in fragment order. With zero indent, each goes right after the
        // template's marker and incrementing start keeps their order; otherwise each is appended
        // at the end.
        for (int i = src.getItems().indexOf(RtfKeywords.INSERTION_MARKER) + 1; i < src.getItems().size(); i++)
        {
            RtfElement item = src.getItems().get(i);
            remapReferences(item, map);
            if (indent == 0)
            {
                dest.getItems().insert(start, item);
                start++;
            }
            else
            {
                dest.getItems().add(item);
            }
        }
        MemoryStream str = new MemoryStream();
        dest.save(str);
        return TextEncoding.getDefault().getString(str.toArray());
    }

    private static void remapReferences(RtfElement item, Dictionary<Integer, Integer> map)
    {
        // Groups are walked recursively so nested color references are renumbered too.
        if (TypeHelper.isInstance(item, RtfGroup.class))
        {
            for (RtfElement child : (Iterable<RtfElement>) item.getItems())
            {
                remapReferences(child, map);
            }
        }
        else if ("".equals(item.getName())
                || "".equals(item.getName())
                || RtfKeywords.FOREGROUND_COLOR.equals(item.getName())
                || RtfKeywords.BACKGROUND_COLOR.equals(item.getName())
                || RtfKeywords.HIGHLIGHT.equals(item.getName())
                || RtfKeywords.CELL_BACKGROUND.equals(item.getName())
                || RtfKeywords.CELL_PATTERN_COLOR.equals(item.getName()))
        {
            // With the example map, a parameter of 2 becomes 4 + 1 = 5.
            item.setParameter(map.get_Item(item.getParameter()) + 1);
        }
    }

    private static Dictionary<Integer, Integer> buildIndexMap(ColorTable src, ColorTable dest)
    {
        Dictionary<Integer, Integer> map = new Dictionary<Integer, Integer>();
        for (int i = 0; i < dest.size(); i++)
        {
            map.addItem(i + 1, src.size());
            src.add(dest.get(i).getColor());
        }
        return map;
    }

    @Override
    protected String nextItem()
    {
        return EncodedStrings.decode(new byte[] {});
    }
}
