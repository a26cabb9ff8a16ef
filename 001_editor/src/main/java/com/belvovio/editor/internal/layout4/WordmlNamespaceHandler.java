/*
 * Reads WordprocessingML 2003 XML through the OoxmlReader base and recognises elements by
 * namespace. A static table maps each known prefix to its namespace URI. checkElement accepts the
 * current element only when its prefix is in that table and its namespace URI matches the mapped
 * one exactly. The default line style is parsed from the current value as a border style.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.HashMap;

final class WordmlNamespaceHandler extends OoxmlReader
{
    /**
     * Shared by all instances and filled once by the static initializer. Lookups never modify it.
     */
    private static HashMap<String, String> prefixUris;

    static
    {
        prefixUris = new HashMap<String, String>();
        MapUtil.put(prefixUris, "aml", "http://schemas.microsoft.com/aml/2001/core");
        MapUtil.put(prefixUris, "wx", "http://schemas.microsoft.com/office/word/2003/auxHint");
        MapUtil.put(prefixUris, "dt", "uuid:C2F41010-65B3-11d1-A29F-00AA00C14882");
        MapUtil.put(prefixUris, "sl", "http://schemas.microsoft.com/schemaLibrary/2003/core");
        MapUtil.put(prefixUris, "w", "http://schemas.microsoft.com/office/word/2003/wordml");
        MapUtil.put(prefixUris, "wsp", "http://schemas.microsoft.com/office/word/2003/wordml/sp2");
        MapUtil.put(prefixUris, "o", "urn:schemas-microsoft-com:office:office");
        MapUtil.put(prefixUris, "v", "urn:schemas-microsoft-com:vml");
        MapUtil.put(prefixUris, "w10", "urn:schemas-microsoft-com:office:word");
    }

    WordmlNamespaceHandler(DataStream sourceData, IWarningCallback warningCallback, int wmlDocType)
            throws Exception
    {
        super(sourceData, warningCallback, 13);
    }

    @Override
    protected final int getDefaultLineStyle()
    {
        return EnumNameMaps.parseBorderStyle(getValue());
    }

    @Override
    final boolean checkElement()
    {
        String uri;
        // An unknown prefix gives null and fails. A known prefix bound to a different URI also
        // fails, for example w with any namespace other than its mapped one.
        if ((uri = MapUtil.get(prefixUris, getPrefix())) != null && StringFormatter.areEqual(uri, getNamespaceURI()))
            return true;
        return false;
    }
}
