/*
 * Assigns each namespace URI a prefix and remembers it, so later requests for the same URI get
 * that prefix back. A set of prefixes already handed out makes each new URI get a prefix not given
 * before.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.HashMap;
import java.util.Map;

final class NamespaceMapper
{
    private HashMap<String, String> prefixByUri = new HashMap<String, String>();
    private com.belvovio.editor.internal.support.internal.ObjectSet<String> usedPrefixes = new com.belvovio.editor.internal.support.internal.ObjectSet<String>();

    final String assignPrefix(final String uri, String preferredPrefix)
    {
        Ref<String> existing = new Ref<String>(null);

        // A URI seen before returns its stored prefix and ignores preferredPrefix.
        if (com.belvovio.editor.internal.support.internal.MapUtil.tryGet(this.prefixByUri, uri, existing))
        {
            return existing.get();
        }
        else
        {
            // An empty or missing preferred prefix falls back to ns.
            if (!com.belvovio.editor.internal.support.internal.StringUtils.hasText(preferredPrefix))
            {
                preferredPrefix = "ns";
            }

            String candidate = preferredPrefix;
            int counter = 1;

            // Append a counter until the prefix is not taken yet
            while (this.usedPrefixes.contains(candidate))
            {
                candidate = preferredPrefix + com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt(counter);
                ++counter;
            }

            // Both the map and the used set are updated, so later URIs cannot get this candidate.
            com.belvovio.editor.internal.support.internal.MapUtil.put(this.prefixByUri, uri, candidate);
            this.usedPrefixes.add(candidate);
            return candidate;
        }
    }

    final String replacePrefix(final String uri, final String newPrefix)
    {
        String oldPrefix = this.prefixByUri.get(uri);
        com.belvovio.editor.internal.support.internal.MapUtil.remove((Map) this.prefixByUri, (Object) uri);
        com.belvovio.editor.internal.support.internal.MapUtil.put(this.prefixByUri, newPrefix, oldPrefix);
        return oldPrefix;
    }
}
