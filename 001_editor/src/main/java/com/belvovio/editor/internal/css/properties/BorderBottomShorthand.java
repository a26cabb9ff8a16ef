/*
 * Splits a border-bottom shorthand into its color, style and width longhands. writeProperty takes
 * keyword dictionaries from the parsers registered for color, border-style and border-width, and
 * sorts each term into one or more of three lists by type code and dictionary hits. Any list left
 * empty gets an initial identifier, and all three lists go to the sink with the caller's important
 * flag. Unlike the background shorthand, unknown terms are skipped rather than rejected.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class BorderBottomShorthand extends PropertyNode
{
    @Override
    public String getName() {
        return "border-bottom";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_BOTTOM;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    @Override
    public void writeProperty(final StyleResolver schemas, final CssDeclarationSink sink, final CssTerm values, final boolean important) {
        // The color keywords come from the parser registered under PropertyId.COLOR. All three
        // casts assume parsers of these types are registered under these ids.
        final KeywordMap<CssValue> colorDict = ((InitialAwareParser)schemas.getEntryByKey(PropertyId.COLOR)).getDictionary();
        final KeywordMap<CssValue> styleDict = ((InitialAwareParser)schemas.getEntryByKey(PropertyId.BORDER_STYLE)).getDictionary();
        final KeywordMap<CssValue> widthDict = ((LengthOrKeywordParser)schemas.getEntryByKey(PropertyId.BORDER_WIDTH)).getDictionary();
        final List<CssTerm> colorValues = new List<CssTerm>();
        final List<CssTerm> styleValues = new List<CssTerm>();
        final List<CssTerm> widthValues = new List<CssTerm>();
        for (final CssTerm item : com.belvovio.editor.internal.css.parser.CssValue.detachList(values)) {
            switch (item.getType()) {
                // The three checks run with no continue between them, so a word known to two
                // dictionaries goes into both lists, and a word known to none is dropped.
                case 35: {
                    final String s = StringHelper.normalize(item.getStringValue());
                    if (colorDict.get(s) != null) {
                        colorValues.addItem(item);
                    }
                    if (styleDict.get(s) != null) {
                        styleValues.addItem(item);
                    }
                    if (widthDict.get(s) != null) {
                        widthValues.addItem(item);
                    }
                    continue;
                }
                // Type-12 terms are copied into all three lists.
                case 12: {
                    colorValues.addItem(item);
                    styleValues.addItem(item);
                    widthValues.addItem(item);
                    continue;
                }
                // Type-27 terms feed only the color list.
                case 27: {
                    colorValues.addItem(item);
                    continue;
                }
                // Codes 13 through 23 count only as widths.
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23: {
                    widthValues.addItem(item);
                    continue;
                }
                // Any other type code is ignored instead of raising an error.
                default: {
                    continue;
                }
            }
        }
        // Each empty list gets a fresh initial identifier, so all three longhands are always
        // written. A value whose terms all land in the style list writes initial for color and
        // width.
        if (colorValues.isEmpty()) {
            colorValues.addItem(com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, "initial"));
        }
        if (styleValues.isEmpty()) {
            styleValues.addItem(com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, "initial"));
        }
        if (widthValues.isEmpty()) {
            widthValues.addItem(com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, "initial"));
        }
        // Written in color, style, width order, each with the caller's important flag.
        setListProperty(sink, "border-bottom-color", colorValues, important);
        setListProperty(sink, "border-bottom-style", styleValues, important);
        setListProperty(sink, "border-bottom-width", widthValues, important);
    }
}
