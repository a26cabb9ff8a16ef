/*
 * Returns the stored definition line for a preset shape name. The first call on any thread reads a
 * bundled XML resource line by line into a static map. Each map key is the text between a line's
 * first '<' and first '>', and the value is the whole line. Later calls reuse that map, and
 * double-checked locking on a volatile field lets loading succeed at most once.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.HashMap;
import java.util.Map;

/// <summary>
/// 'Delayed initialization' maps. Key is a shape name to expand, Value is shape expanded definition.
/// </summary>
final class PresetShapeLoader implements TextTransform2
{
    private static Object lock = new Object();

    /**
     * volatile lets the unlocked check in getDefinitions see the fully built map once another
     * thread has assigned it.
     */
    private static volatile HashMap<String, String> cache;

    @Override
    public final String transform(String text)
    {
        try
        {
            return MapUtil.getValue(getDefinitions(), text);
        }
        catch (Exception e)
        {
            // Checked load failures become unchecked here; cache stays null after a failure, so
            // the next call tries loading again.
            throw new RuntimeException(e);
        }
    }
    
    private static HashMap<String, String> loadDefinitions() throws Exception
    {
        final String resourceName = "Aspose.Words.Resources.PresetShapeDefinitions.xml";

        DataStream stream = ResourceLoader.openResource(resourceName, Document.class);

        try
        {
            ByteStringDecoder decoder = new ByteStringDecoder(stream);
            try
            {
                HashMap<String, String> definitions = new HashMap<String, String>(190);

                skipHeader(decoder);
                String currentLine = decoder.readLine();
                // The loop ends at the footer line, which is not stored, or at end of stream, when
                // readLine returns null.
                while (currentLine != null)
                {
                    final String FOOTER_LINE = "</presetShapeDefinitons>";

                    if (StringFormatter.startsWith(currentLine, FOOTER_LINE, StringComparison2.ORDINAL))
                        break;

                    MapUtil.putValue(definitions, extractShapeName(currentLine), currentLine);

                    currentLine = decoder.readLine();
                }

                return definitions;
            }
            finally
            {
                // The decoder is closed before the stream it reads, in reverse order of opening.
                decoder.close();
            }
        }
        finally
        {
            if (stream != null) stream.close();
        }
    }

    private static String extractShapeName(String line)
    {
        int argBegin = StringFormatter.indexOf(line, "<", StringComparison2.ORDINAL);
        int argEnd = StringFormatter.indexOf(line, ">", StringComparison2.ORDINAL);

        // Keeps the text strictly between the first '<' and the first '>': for a line beginning
        // "<rect>" the key is "rect".
        return line.substring(argBegin + 1, argBegin + 1 + (argEnd - argBegin - 1));
    }

    private static void skipHeader(ByteStringDecoder decoder) throws Exception
    {
        decoder.readLine();
        decoder.readLine();
    }

    private static Map<String, String> getDefinitions() throws Exception
    {
        if (cache == null)
        {
            synchronized (lock)
            {
                // Check again inside the lock if another thread already did the initialization.
                if (cache == null)
                    cache = loadDefinitions();
            }
        }

        return cache;
    }
}
