/*
 * Splits the text-emphasis shorthand into its color and style longhands. writeProperty borrows the
 * keyword dictionary of the parser the resolver holds for text-emphasis-style. It walks the
 * detached term list once and sorts each term into a style list, a color list or both. It then
 * writes the color longhand before the style longhand, both with the same importance flag. A term
 * whose type code is not one of the three handled fails the whole declaration before anything is
 * written.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// Proxy for text-emphasis-color/style
/// </summary>
public class TextEmphasisProperty extends PropertyNode {
    @Override
    public String getName() {
        return "text-emphasis";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_EMPHASIS;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public void writeProperty(StyleResolver renderer, CssDeclarationSink sink, CssTerm term, boolean isImportant) {
        // The cast requires the resolver's entry for TEXT_EMPHASIS_STYLE to be an
        // InitialAwareParser, and its dictionary decides which identifiers count as styles.
        KeywordMap<CssValue> keywords = ((InitialAwareParser) renderer.getEntryByKey(PropertyId.TEXT_EMPHASIS_STYLE)).getDictionary();

        List<CssTerm> styleTerms = new List<CssTerm>();
        List<CssTerm> colorTerms = new List<CssTerm>();

        for (CssTerm term1 : com.belvovio.editor.internal.css.parser.CssValue.detachList(term))
            switch (term1.getType()) {
                // Type 12 terms are copied into both lists, so each longhand receives the same
                // term.
                case 12: {
                    styleTerms.addItem(term1);
                    colorTerms.addItem(term1);
                    break;
                }
                case 35: {
                    // identifiers known as emphasis styles go to the style, the rest to the color
                    String key = StringHelper.normalize(term1.getStringValue());
                    if (keywords.containsKey(key)) {
                        styleTerms.addItem(term1);
                    } else {
                        colorTerms.addItem(term1);
                    }

                    break;
                }
                // Type 36 terms always go only to the style list, never to the color list.
                case 36: {
                    styleTerms.addItem(term1);
                    break;
                }
                default:
                    throw fromShort(term1.getType());
            }

        setListProperty(sink, "text-emphasis-color", colorTerms, isImportant);
        setListProperty(sink, "text-emphasis-style", styleTerms, isImportant);
    }
}
