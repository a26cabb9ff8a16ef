package com.belvovio.editor.internal.html.dom.traversal.filters;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;

/**
 * Node filter by matching tag name.
 */
public class TagNameNodeFilter extends NodeFilter {
    private final TagName[] tags;

    /**
     * Creates a new {@code TagNameNodeFilter} to filter node by tag.
     *
     * @param tags
     *            Tags to be processed.
     */
    public TagNameNodeFilter(TagName... tags) {
        this.tags = tags;
    }

    /**
     * Creates a new {@code TagNameNodeFilter} to filter node by tag.
     *
     * @param tags
     *            Tag names to be processed.
     */
    public TagNameNodeFilter(String... tags) {
        this(toTagMatchers(tags));
    }

    private static TagName[] toTagMatchers(String... tags) {
        TagName[] tagMatchers = new TagName[tags.length];
        for (int i = 0; i < tags.length; i++) {
            tagMatchers[i] = TagName.of(tags[i]);
        }
        return tagMatchers;
    }

    @Override
    public short acceptNode(Node node) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            Element e = (Element) node;
            for (TagName tag : tags) {
                if (tag.matches(e._Tag)) {
                    return NodeFilter.FILTER_ACCEPT;
                }
            }
        }

        return NodeFilter.FILTER_SKIP;
    }
}
