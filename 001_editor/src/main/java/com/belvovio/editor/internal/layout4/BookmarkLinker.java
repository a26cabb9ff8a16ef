/*
 * Rewrites in-page links so their targets can be filled in with byte positions later, in three
 * passes that share linkMap. rewriteHrefs registers a writer for each "#id" link. bindAnchors
 * stores anchor positions on the writers for ids that are already registered. applyLinks runs
 * every writer's replaceIn over the output. The passes must therefore run in that order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;
import java.util.Iterator;

abstract class BookmarkLinker<TBookmarkWriter extends TextReplacer> {
    /**
     * Holds every writer made for a link to each id; several links to one id share a list.
     */
    private ExtensionList<ArrayList<TBookmarkWriter>> linkMap;
    private HtmlSaveOptions options;
    /**
     * Passed to createWriter and then incremented, so writers get 0, 1, 2 in tree pre-order across
     * all calls.
     */
    private int counter;

    BookmarkLinker(HtmlSaveOptions opts) {
        this.options = opts;
        this.linkMap = new ExtensionList<>();
        this.counter = 0;
    }

    protected abstract TBookmarkWriter createWriter(int index);

    final void rewriteHrefs(MarkupElement x) {
        if ("a".equals(x.getName())) {
            NamedAttribute href = x.getAttributes().get("href");
            if (href != null) {
                // Only the first '#' counts: "page.html#top" gives index 9 and id "top". Hrefs
                // without '#' stay as they are.
                int index = StringFormatter.indexOf(href.getValue(), "#", StringComparison2.ORDINAL);
                if (index != -1) {
                    TextReplacer updater = this.createWriter(this.counter);
                    String id = href.getValue().substring(index + 1);
                    ++this.counter;
                    if (!this.linkMap.containsKey(id)) {
                        this.linkMap.put(id, new ArrayList());
                    }

                    ListUtil.add((ArrayList) this.linkMap.get(id), updater);
                    // The old href is swapped for one that holds the writer's describe() text.
                    x.getAttributes().remove("href");
                    StringValue newHref = new StringValue("href", updater.describe());
                    x.getAttributes().add(newHref);
                }
            }
        }

        Iterator childIterator = x.getChildren5().iterator();

        while (childIterator.hasNext()) {
            FragmentChild child = (FragmentChild) childIterator.next();
            if (child instanceof MarkupElement) {
                this.rewriteHrefs((MarkupElement) child);
            }
        }

    }

    final void bindAnchors(String str, int elementStart, int elementLength) {
        Iterator matchIterator = RegexPattern.findAll(str, "<a name=\"|<div id=\"").iterator();

        while (matchIterator.hasNext()) {
            RegexMatch m = (RegexMatch) matchIterator.next();
            // For <p><a name="top"> the match is at 3 with length 9, so the name runs from 12 to
            // the quote at 15 and reads "top".
            int nameStart = m.getIndex() + m.getLength();
            int nameEnd = StringFormatter.indexOf(str, "\"", nameStart, StringComparison2.ORDINAL);
            String nameValue = str.substring(nameStart, nameStart + (nameEnd - nameStart));
            ArrayList<TBookmarkWriter> updaters;
            if ((updaters = (ArrayList) this.linkMap.get(nameValue)) != null) {
                // The end is the byte length, in the save options' encoding, of the text before
                // the anchor tag, not a character index.
                String prefix = str.substring(0, 0 + m.getIndex());
                int byteCount = this.options.getEncodingHolder().byteCount(prefix);
                Iterator updaterIterator = updaters.iterator();

                while (updaterIterator.hasNext()) {
                    TextReplacer updater = (TextReplacer) updaterIterator.next();
                    // All writers for the id get the same values; if the id appears again later in
                    // str, the later anchor overwrites them.
                    updater.setStart(elementStart);
                    updater.setLength(elementLength);
                    updater.setEnd(byteCount);
                }
            }
        }

    }

    final String applyLinks(String str) {
        Iterator keyIterator = this.linkMap.keys().iterator();

        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            Iterator updaterIterator = ((ArrayList) this.linkMap.get(key)).iterator();

            while (updaterIterator.hasNext()) {
                TextReplacer updater = (TextReplacer) updaterIterator.next();
                str = updater.replaceIn(str);
            }
        }

        return str;
    }
}
