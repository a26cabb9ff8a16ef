/*
 * Holds text that comes from one of three sources: raw text, a content collection of sequences, or
 * a field result whose values are joined into text. kind is 1 after content is set, and 0 after
 * raw text or a non-null format is set. copy duplicates the element and copies its owned parts.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

class TextElement extends ExtensionHolder implements Cloneable
{
    private int kind;
    private ExtendedProperties fieldResult;
    private String cachedText;
    private String rawText;
    private ContentCollection content;
    private TextDirectionValue format;

    TextElement()
    {
        kind = 0;
    }

    /**
     * Starts from a field-by-field clone, then replaces the field result, content, format and
     * extensions with the results of their own copy calls; strings and kind are taken as they are.
     */
    final TextElement copy()
    {
        TextElement ws = (TextElement)shallowClone();
        if (fieldResult != null)
        {
            ws.fieldResult = fieldResult.deepClone();
        }
        if (content != null)
        {
            ws.content = content.copy();
        }
        if (format != null)
        {
            ws.format = format.copy();
        }
        ws.setExtensions(copyExtensions());

        return ws;
    }

    /**
     * Content takes precedence: when set, the text is every sequence's text joined without
     * separators, and the field result and raw text are ignored.
     */
    final String getText()
    {
        if (content != null)
        {
            StringBuilder sb = new StringBuilder();
            for (ElementSequence xvp : content.getItems())
            {
                MapUtil.append(sb, xvp.getText());
            }
            return sb.toString();
        }
        return getResultText();
    }

    /**
     * Returns NaN when there is no first item or it has no line spacing; otherwise returns that
     * spacing in points.
     */
    final float getLineHeight()
    {
        float NaN = Float.NaN;
        if (getFirstItem() != null)
        {
            if (getFirstItem().getCharProps().hasLineSpacing())
            {
                NaN = (float)getFirstItem().getCharProps().getLineSpacing().getValue().toPoints();
            }
        }

        return NaN;
    }

    final int getKind()
    {
        return kind;
    }

    final ExtendedProperties getFieldResult()
    {
        return fieldResult;
    }

    final void setFieldResult(ExtendedProperties value)
    {
        fieldResult = value;
    }

    /**
     * A cached text that has text is returned as it is. Otherwise the field result's non-null
     * values are joined with spaces and trimmed, so 'a' and 'b' give 'a b'. With no field result,
     * the empty or null cache is returned.
     */
    final String getResultText()
    {
        if (!StringUtils.hasText(cachedText))
        {
            if (fieldResult != null)
            {
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < fieldResult.getStorage().getLength(); ++i)
                {
                    ComparableValue pv;
                    if ((pv = fieldResult.getStorage().getPoint(i)) != null)
                    {
                        MapUtil.append(result, pv.getStringValue());
                        MapUtil.append(result, " ");
                    }
                }
                cachedText = StringFormatter.trim(result.toString());
            }
        }
        return cachedText;
    }

    final void setRawText(String value)
    {
        this.kind = 0;
        this.rawText = value;
        // Sharing the value with the cache and dropping the field result makes getResultText
        // return the raw text.
        this.cachedText = this.rawText;
        fieldResult = null;
    }

    final String getRawText()
    {
        return rawText;
    }

    final ContentCollection getContent()
    {
        return content;
    }

    final void setContent(ContentCollection value)
    {
        this.kind = 1;
        this.content = value;
    }

    final TextDirectionValue getFormat()
    {
        return format;
    }

    final void setFormat(TextDirectionValue value)
    {
        format = value;
        if (format != null)
        {
            kind = 0;
        }
    }

    final boolean isSpaced()
    {
        if (getFirstItem() != null)
        {
            if (getFirstItem().getCharProps().hasLineSpacing())
            {
                return true;
            }
        }
        return false;
    }

    final ElementSequence getFirstItem()
    {
        if (content != null)
        {
            if (content.getItems().size() > 0)
            {
                if (content.getItems().get(0) != null)
                {
                    return content.getItems().get(0);
                }
            }
        }
        return null;
    }

    private Object shallowClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}
