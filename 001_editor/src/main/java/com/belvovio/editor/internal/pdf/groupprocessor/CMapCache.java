/*
 * Loads a CMap resource by name from the running assembly's manifest resources and parses it into
 * a CMapReader. The reader is kept in a static dictionary, so later calls with the same name reuse
 * it instead of reading the resource again.
 */
package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.c.a.pd.groupprocessor.cmap.CMapReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;

class CMapCache {

    /**
     * An entry is added only after the CMapReader is built, so a failed parse leaves no entry and
     * the next call for that name tries again.
     */
    private static final Dictionary2<String, CMapReader> cache = new Dictionary2<>();

    private static final Assembly resources = Assembly.getExecutingAssembly();

    public static CMapReader getReader(String cmapname) {
        if (cache.containsKey(cmapname)) {
            return cache.get_Item(cmapname);
        }
        // The resource name is a fixed prefix followed by cmapname. The whole stream is read into
        // one array, with its length taken from the base stream and narrowed to int. The reader is
        // disposed in the finally block whether parsing succeeds or throws.
        BinaryReader2 reader = new BinaryReader2(resources.getManifestResourceStream(StringUtil.concat(new String[]{"Aspose.src.Text.GroupProcessor.EncodingData.CMapFiles.", cmapname})));
        try {
            byte[] cmap = reader.readBytes((int) reader.baseStream().getLength());
            CMapReader mapReader = new CMapReader(cmap);
            cache.addItem(cmapname, mapReader);
            return mapReader;
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

}
