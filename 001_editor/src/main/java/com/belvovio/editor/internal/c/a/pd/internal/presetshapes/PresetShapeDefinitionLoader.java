/*
 * Serves preset shape definitions by name from an XML resource on the classpath, reading it only
 * on first lookup and caching the result in a static map shared by all instances. After two header
 * lines are skipped, each line up to the closing tag is stored whole, keyed by the name inside its
 * first angle brackets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.presetshapes;

import com.belvovio.editor.internal.c.a.pd.internal.format.EmbeddedResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.DecodingStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.HashMap;
import java.util.Map;

public class PresetShapeDefinitionLoader implements PresetDefinitionProvider {
    private static final Object lock;
    private static Map<String, String> definitions;
    
    public String lookupPreset(String name) {
        try {
            // An unknown name yields null; any exception from loading is rethrown wrapped in a
            // RuntimeException.
            return getDefinitions().get(name);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    private static Map<String, String> loadDefinitions() {
        String path = "/com/belvovio/editor/internal/c/a/pd/internal/foundation/PresetShapeDefinitions.xml";
        Stream stream = EmbeddedResourceLoader.openResource(path);
        try {
            DecodingStream reader = new DecodingStream(stream);
            try {
                Map<String, String> map = new HashMap<String, String>(190);
                skipHeader(reader);
                String line;
                // Reading stops at end of stream or at the closing-tag line; a repeated key keeps
                // the later line.
                while ((line = reader.readLine()) != null && !StringExtensions.startsWith(line, "</presetShapeDefinitons>")) {
                    map.put(extractKey(line), line);
                }
                return map;
            }
            finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }
        finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }
    
    private static String extractKey(String line) {
        int i = StringExtensions.indexOf(line, "<");
        // The third argument is the count of characters between the first '<' and the first '>':
        // for "<rect>", 5 - 0 - 1 = 4, which gives "rect".
        return StringExtensions.substring(line, i + 1, StringExtensions.indexOf(line, ">") - i - 1);
    }
    
    private static void skipHeader(DecodingStream reader) {
        reader.readLine();
        reader.readLine();
    }
    
    private static Map<String, String> getDefinitions() {
        if (PresetShapeDefinitionLoader.definitions == null) {
            // The second null check, made while holding the lock, keeps two threads from both
            // loading; if loading throws, the field stays null and the next lookup tries again.
            synchronized (PresetShapeDefinitionLoader.lock) {
                if (PresetShapeDefinitionLoader.definitions == null) {
                    PresetShapeDefinitionLoader.definitions = loadDefinitions();
                }
            }
        }
        return PresetShapeDefinitionLoader.definitions;
    }

    static {
        lock = new Object();
    }
}
