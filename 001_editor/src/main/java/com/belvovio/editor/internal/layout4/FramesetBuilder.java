/*
 * Converts an HTML frameset element tree into a Frameset model and sets it on the document.
 * fillFrameset reads cols or rows to get the orientation and the size entries, then pairs each
 * size with the next frame or frameset child. It recurses for nested framesets and copies
 * attributes for frames. Frame sources are normalised and loaded through the resource cache
 * relative to the base URL.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FramesetBuilder {

    private Document document;
    private String baseUrl;
    private ResourceCache urlResolver;
    /**
     * The keyword positions matter: indexes 0 and 1 choose the element kind, and 2 to 4 map the
     * scrolling values.
     */
    private static final KeywordTable frameKeywords = new KeywordTable("frame", "frameset", "yes", "no", "auto");

    FramesetBuilder(Document document, String baseUrl, ResourceCache urlResolver) {
        this.document = document;
        this.baseUrl = baseUrl;
        this.urlResolver = urlResolver;
    }

    final void buildFrameset(HtmlElement2 element) throws java.lang.Exception {
        element.getName();
        Frameset frameset = new Frameset();
        this.fillFrameset(element, frameset);
        this.document.setFrameset(frameset);
    }

    /**
     * cols takes precedence over rows. When neither yields entries, a single * entry is used, so
     * one child is still read.
     */
    private void fillFrameset(HtmlElement2 element, Frameset frameset) throws java.lang.Exception {
        String[] sizes = new String[0];
        String attributeValue;
        if (!StringFormatter.equals(attributeValue = element.getAttributes().getAttributeValue("cols", ""), "")) {
            frameset.setOrientation(1);
            sizes = StringFormatter.split(attributeValue, ',');
        } else {
            String attributeValue1;
            if (!StringFormatter.equals(attributeValue1 = element.getAttributes().getAttributeValue("rows", ""), "")) {
                frameset.setOrientation(0);
                sizes = StringFormatter.split(attributeValue1, ',');
            }
        }

        if (sizes.length == 0) {
            sizes = new String[]{"*"};
        }

        // The index is shared across size entries, so each child element is consumed at most once
        // and in document order.
        int index = 0;
        String[] sizeList = sizes;
        int sizeCount = sizes.length;

        // Children beyond the size count are ignored: cols "50%,*" with three frames yields two
        // child Framesets.
        for (int i = 0; i < sizeCount; ++i) {
            String size = sizeList[i];
            HtmlElement2 child = null;

            // Pick the next frame or frameset child for this size entry
            while (true) {
                if (index < element.getChildNodes().getCount()) {
                    if (child != null) {
                        break;
                    }

                    HtmlElement2 candidate;
                    if ((candidate = MapUtil.tryCast(element.getChildNodes().get(index), HtmlElement2.class)) != null && ("frame".equals(candidate.getName()) || "frameset".equals(candidate.getName()))) {
                        child = candidate;
                    }

                    ++index;
                    continue;
                }

                // If the children run out before a match, the remaining size entries get no
                // Frameset and the method returns.
                if (child == null) {
                    return;
                }
                break;
            }

            // The child is added to its parent before it is filled, so nested entries attach
            // beneath it during recursion.
            Frameset childFrameset = new Frameset();
            frameset.getChildFramesets().add(childFrameset);
            applySize(size, childFrameset);
            switch (frameKeywords.indexOf(child.getName())) {
                case 0:
                    this.fillFrame(child, childFrameset);
                    break;
                case 1:
                    this.fillFrameset(child, childFrameset);
                default:
            }
        }
    }

    private void fillFrame(HtmlElement2 element, Frameset frameset) throws java.lang.Exception {
        frameset.setTitle(element.getAttributes().getAttributeValue("title", ""));
        frameset.setName(element.getAttributes().getAttributeValue("name", ""));
        frameset.setMarginWidth(element.getAttributes().getIntValue("marginwidth", 0));
        frameset.setMarginHeight(element.getAttributes().getIntValue("marginheight", 0));
        // Only frameborder 1 sets a border, with style 1 and a width of 4.5 converted to internal
        // units. Other values leave the border defaults.
        if (element.getAttributes().getIntValue("frameborder", 0) == 1) {
            frameset.setBorderStyle(1);
            frameset.setBorderWidth(MapUtil.toInternalUnits(4.5D));
        }

        frameset.setNoResize("noresize".equals(element.getAttributes().getAttributeValue("noresize", "")));
        // Scrolling values yes, no and auto map to modes 1, 2 and 0; any other value leaves the
        // mode unset.
        switch (frameKeywords.indexOf(element.getAttributes().getAttributeValue("scrolling", ""))) {
            case 2:
                frameset.setScrollMode(1);
                break;
            case 3:
                frameset.setScrollMode(2);
                break;
            case 4:
                frameset.setScrollMode(0);
            default:
        }

        String src;
        // An empty normalised src skips both setting the URL and loading the bytes.
        if (!StringFormatter.equals(src = CssMapper.normalizeUrl(element.getAttributes().getAttributeValue("src", "")), "")) {
            frameset.setUrl(src);
            frameset.setResolvedSource(this.urlResolver.loadBytes(this.baseUrl, src));
        }

    }

    /**
     * Numbers and lengths become size type 1 and percentages type 2, truncated to int, so 33.7%
     * gives type 2 with size 33. Unparsed or other values fall to type 3.
     */
    private static void applySize(String size, Frameset frameset) {
        CssValue value;
        if ((value = CssParser.parseValue(StringFormatter.trim(size))) != null) {
            switch (value.getValueType()) {
                case 3:
                    frameset.setSizeType(1);
                    frameset.setSize((int) ((DecimalValue) value).getDoubleValue());
                    return;
                case 4:
                    frameset.setSizeType(1);
                    frameset.setSize((int) ((LengthValue) value).getDoubleValue());
                    return;
                case 5:
                    frameset.setSizeType(2);
                    frameset.setSize((int) ((PercentValue) value).getDoubleValue());
                    return;
                default:
            }
        }

        frameset.setSizeType(3);
    }
}
