/*
 * Splits a background shorthand declaration into five longhands: attachment, color, image,
 * position and repeat. writeProperty borrows each longhand's keyword dictionary from the
 * StyleResolver and sorts every term into one list per longhand, using the term's type code and,
 * for keyword terms, which dictionary knows the word. It then writes each list to the sink under
 * the longhand's name with the caller's important flag. An unrecognised term aborts the whole
 * declaration with the exception built by fromShort, before anything reaches the sink.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.color.GradientParser;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class BackgroundShorthand extends PropertyNode
{
    @Override
    public String getName() {
        return "background";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BACKGROUND;
    }
    
    @Override
    public boolean isComplex() {
        return false;
    }
    
    @Override
    public void writeProperty(final StyleResolver schemas, final CssDeclarationSink sink, final CssTerm values, final boolean important) {
        // Each cast assumes the resolver holds a parser of exactly that type under that id; any
        // other type throws ClassCastException before any term is read.
        final KeywordMap<CssValue> attachDict = ((InitialAwareParser)schemas.getEntryByKey(PropertyId.BACKGROUND_ATTACHMENT)).getDictionary();
        final KeywordMap<CssValue> colorDict = ((InitialAwareParser)schemas.getEntryByKey(PropertyId.BACKGROUND_COLOR)).getDictionary();
        final KeywordMap<CssValue> imageDict = ((GradientParser)schemas.getEntryByKey(PropertyId.BACKGROUND_IMAGE)).getDictionary();
        final KeywordMap<CssValue> posDict = ((LengthOrKeywordParser)schemas.getEntryByKey(PropertyId.BACKGROUND_POSITION)).getDictionary();
        final KeywordMap<CssValue> repDict = ((InitialAwareParser)schemas.getEntryByKey(PropertyId.BACKGROUND_REPEAT)).getDictionary();
        final List<CssTerm> attach = new List<CssTerm>();
        final List<CssTerm> color = new List<CssTerm>();
        final List<CssTerm> image = new List<CssTerm>();
        final List<CssTerm> pos = new List<CssTerm>();
        final List<CssTerm> rep = new List<CssTerm>();
        // Every branch ends in continue or throw, so no term falls through into the next case.
        for (final CssTerm value : com.belvovio.editor.internal.css.parser.CssValue.detachList(values)) {
            switch (value.getType()) {
                // Terms of type 4 are dropped without error.
                case 4: {
                    continue;
                }
                // A type-12 term is copied into all five lists, so every longhand receives it.
                case 12: {
                    attach.addItem(value);
                    color.addItem(value);
                    image.addItem(value);
                    pos.addItem(value);
                    rep.addItem(value);
                    continue;
                }
                // Dictionaries are tried in a fixed order and the first hit wins, so a word known
                // to several longhands goes only to the earliest; "repeat-x" lands in the repeat
                // list only if none of the attachment, color, image or position dictionaries
                // contains it.
                case 35: {
                    final String s = StringHelper.normalize(value.getStringValue());
                    if (attachDict.get(s) != null) {
                        attach.addItem(value);
                        continue;
                    }
                    if (colorDict.get(s) != null) {
                        color.addItem(value);
                        continue;
                    }
                    if (imageDict.get(s) != null) {
                        image.addItem(value);
                        continue;
                    }
                    if (posDict.get(s) != null) {
                        pos.addItem(value);
                        continue;
                    }
                    if (repDict.get(s) != null) {
                        rep.addItem(value);
                        continue;
                    }
                    // Reached only when no dictionary knows the word: "auto" is then accepted and
                    // dropped, and any other unknown keyword aborts the declaration.
                    if ("auto".equals(s)) {
                        continue;
                    }
                    throw fromShort(value.getType());
                }
                // Type-27 terms go only to the color list.
                case 27: {
                    color.addItem(value);
                    continue;
                }
                // Types 24 and 41 both go to the image list.
                case 24:
                case 41: {
                    image.addItem(value);
                    continue;
                }
                // The eleven codes from 13 to 23 all go to the position list.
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
                    pos.addItem(value);
                    continue;
                }
                // Any other type code rejects the whole value.
                default: {
                    throw fromShort(value.getType());
                }
            }
        }
        // Only color gets an explicit initial when nothing was given for it; the other four lists
        // reach setListProperty even when empty.
        if (color.isEmpty()) {
            color.addItem(com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, "initial"));
        }
        setListProperty(sink, "background-attachment", attach, important);
        setListProperty(sink, "background-color", color, important);
        setListProperty(sink, "background-image", image, important);
        setListProperty(sink, "background-position", pos, important);
        setListProperty(sink, "background-repeat", rep, important);
    }
}
