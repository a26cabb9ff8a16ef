/*
 * Merges run properties between pairs of inlines on behalf of a style fetched by id. mergeNodes
 * pairs the two given nodes, or for node type 28 the inlines found by walking both nodes in step.
 * For each pair, the second inline's run properties are emptied before the subclass's mergeInline
 * runs. copyFilteredProps removes from the target every key of the source that shouldKeepProperty
 * accepts. Those are excluded keys, values equal to the source's resolved attribute, and resolver
 * values that are unset on the source or match the style's value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class InlineStyleMerger
{
    private Style style;

    protected InlineStyleMerger(int styleId, StyleCollection styles)
    {
        // Looked up once; matchesStyleFont treats a null style as no match.
        this.style = styles.getStyleById(styleId, true);
    }

    protected abstract void mergeInline(Inline leftInline, Inline rightInline) throws Exception;

    /// Merges the two nodes when both are inlines; otherwise, for node type 28,
    /// walks both nodes in step and merges the inline pairs found. Always returns the second node.
    protected final Node mergeNodes(Node first, Node last) throws Exception
    {
        if (mergeInlinePair(first, last))
        {
            return last;
        }
        if (first.getNodeType() == 28)
        {
            DocumentNodeIterator leftIter = (DocumentNodeIterator) new DocumentRange(first, first).iterator();
            DocumentNodeIterator rightIter = (DocumentNodeIterator) new DocumentRange(last, last).iterator();
            // Stops at the shorter walk: if the right side runs out first, the remaining left
            // inlines are not merged.
            while (leftIter.advanceTo(true, true))
            {
                if (!rightIter.advanceTo(true, true))
                {
                    break;
                }
                mergeInlinePair(leftIter.getCurrentNode(), rightIter.getCurrentNode());
            }
        }
        return last;
    }

    private boolean mergeInlinePair(Node first, Node last) throws Exception
    {
        Inline firstInline = MapUtil.<Inline>cast(first, Inline.class);
        Inline lastInline = MapUtil.<Inline>cast(last, Inline.class);
        if (firstInline != null && lastInline != null)
        {
            // The second inline's properties are emptied first, including key 14 as a separate
            // step, so mergeInline starts from a blank target.
            clearInlineProps(lastInline);
            mergeInline(firstInline, lastInline);
            return true;
        }
        return false;
    }

    private static void clearInlineProps(Inline item)
    {
        item.getRunPr().clear();
        item.getRunPr().remove(14);
    }

    protected final void copyFilteredProps(Inline source, Inline target)
    {
        int[] keysToRemove = collectRemovableIndexes(source);
        removeIndexes(target.getRunPr(), keysToRemove);
    }

    private int[] collectRemovableIndexes(Inline source)
    {
        RunProperties runCollection = source.getRunPr();
        // One slot per source property; slots holding -1 mark keys to leave alone and are skipped
        // by removeIndexes.
        int[] keysToRemove = new int[runCollection.getCount()];
        for (int i = 0; i < runCollection.getCount(); i++)
        {
            int key = runCollection.getKey(i);
            boolean excluded = shouldKeepProperty(key, runCollection.getValue(key), source);
            // A property accepted by shouldKeepProperty is recorded here and therefore removed
            // from the target.
            keysToRemove[i] = excluded ? key : -1;
        }
        return keysToRemove;
    }

    protected boolean shouldKeepProperty(int key, Object value, Inline source)
    {
        return isKeyExcluded(key) || isSameValue(key, value, source) || isCustomStyleKeep(key, value, source);
    }

    protected static boolean isSpecialProperty(int key, Object value)
    {
        switch (key)
        {
            // Keys 230 and 240 qualify only when the value is a theme font with the given code;
            // keys 235 and 270, and every other key, give false.
            case 230:
            case 240:
                return isPlainTextRun(value);
            case 235:
            case 270:
                return false;
            default:
                return false;
        }
    }

    private static boolean isPlainTextRun(Object value)
    {
        FontValue font = MapUtil.<FontValue>cast(value, FontValue.class);
        return font != null && font.isThemeFont() && font.getThemeFontCode() == 131076;
    }

    protected static boolean isKeyExcluded(int key)
    {
        return key == 190 || key == 350 || key == 50;
    }

    private static boolean isSameValue(int key, Object value, Inline source)
    {
        Object other = NodeTypeChecker.getInlineAttr(source, key);
        return MapUtil.sameValue(value, other);
    }

    private boolean isCustomStyleKeep(int key, Object value, Inline source)
    {
        // Only resolver-typed values can qualify here; if the source has no resolver for the key,
        // the property qualifies outright.
        if (!(value instanceof AttributeResolver))
        {
            return false;
        }
        AttributeResolver attr = (AttributeResolver) NodeTypeChecker.attributesOf(source).lookup(key, false);
        return attr == null || matchesStyleFont(key, source);
    }

    protected final boolean matchesStyleFont(int key, Inline source)
    {
        if (style == null)
        {
            return false;
        }
        Object styleValue = style.getDirectAttr(key, true);
        Object inlineValue = source.getFont().getAttr(key);
        // Compared with equals on the inline value, so the inline font must return a value for the
        // key.
        return inlineValue.equals(styleValue);
    }

    private static void removeIndexes(AttrSource keys, int[] keysToRemove)
    {
        for (int key : keysToRemove)
        {
            if (key != -1)
            {
                keys.remove(key);
            }
        }
    }

    protected final Style getStyle()
    {
        return style;
    }
}
