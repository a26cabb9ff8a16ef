/*
 * Serves preset definition lines by name from an embedded XML resource, read once on the first
 * request into a shared map. The two header lines are skipped. Each later line, up to the closing
 * presetTextWarpDefinitions tag or the end of the stream, is stored whole under the tag name it
 * opens with.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TextWarpPresets implements PresetDefinitionSource
{
    private static Object lock = new Object();
    /**
     * Volatile, so the double-checked read in getPresets sees a fully built map published by
     * another thread.
     */
    private static volatile HashMap<String, String> presets;

    @Override
    public final String getPresetDefinition(String name)
    {
        try
        {
            return MapUtil.get(getPresets(), name);
        }
        catch (Exception exception)
        {
            // Load failures surface as an unchecked RuntimeException wrapping the cause, since
            // this override cannot declare checked exceptions.
            throw new java.lang.RuntimeException(exception);
        }

    }

    private static HashMap<String, String> loadPresets() throws Exception
    {
        String resourceName = "Aspose.Words.Resources.PresetTextWarpDefinitions.xml";
        ByteStringDecoder s = new ByteStringDecoder(ResourceLoader.openResource(resourceName, Document.class));
        
        try
        {
            HashMap<String, String> presets = new HashMap<String, String>(190);

            skipHeader(s);

            String line;
            while ((line = s.readLine()) != null && !StringFormatter.startsWith(line, "</presetTextWarpDefinitions>", StringComparison2.ORDINAL))
            {
                MapUtil.put(presets, extractPresetName(line), line);
            }

            return presets;
        }
        finally
        {
            // The decoder is closed whether reading succeeds or throws.
            s.close();
        }
    }

    private static String extractPresetName(String def)
    {
        int tagStart = StringFormatter.indexOf(def, "<", StringComparison2.ORDINAL);

        int nameStart = tagStart + 1;
        int nameEnd = StringFormatter.indexOf(def, ">", StringComparison2.ORDINAL);
        // Takes the text between the first '<' and the first '>'. For "<foo>bar", tagStart is 0
        // and nameEnd is 4, so the length is 3 and the name is foo.
        return def.substring(nameStart, (nameStart) + (nameEnd - tagStart - 1));
    }

    private static void skipHeader(ByteStringDecoder s) throws Exception
    {
        s.readLine();
        s.readLine();
    }

    private static HashMap<String, String> getPresets() throws Exception
    {
        if (presets == null)
        {
            synchronized (lock)
            {
                if (presets == null)
                {
                    presets = loadPresets();
                }
            }
        }

        return presets;
    }
}
