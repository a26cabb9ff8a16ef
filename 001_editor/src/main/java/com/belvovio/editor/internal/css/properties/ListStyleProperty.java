/*
 * Expands the "list-style" shorthand into its three longhands, list-style-type,
 * list-style-position and list-style-image. writeProperty fetches the keyword tables of the three
 * longhand entries from the StyleResolver and sorts each term of the value into three lists. It
 * then writes the three lists through setListProperty with the same importance flag. CssValue in
 * this file is the parser package's class, not the one the longhand properties use.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.color.GradientParser;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.PropertyNode;

/**
 * The class holds no state of its own; everything it needs comes from the resolver and the
 * arguments of each call.
 */
public class ListStyleProperty extends PropertyNode {
    @Override
    public String getName() {
        return "list-style";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.LIST_STYLE;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public void writeProperty(StyleResolver styleResolver, CssDeclarationSink sink, CssTerm value, boolean important) {
        // Splits the shorthand into its type, position and image parts by the keywords each longhand accepts.
        KeywordMap style = ((InitialAwareParser)styleResolver.getEntryByKey(PropertyId.LIST_STYLE_TYPE)).getDictionary();
        // The casts require the resolver's list-style-type and list-style-position entries to be
        // InitialAwareParser instances and its list-style-image entry to be a GradientParser.
        KeywordMap position = ((InitialAwareParser)styleResolver.getEntryByKey(PropertyId.LIST_STYLE_POSITION)).getDictionary();
        KeywordMap image = ((GradientParser)styleResolver.getEntryByKey(PropertyId.LIST_STYLE_IMAGE)).getDictionary();
        // These lists gather the terms for list-style-type, list-style-position and
        // list-style-image, in that order.
        List<CssTerm> components1 = new List<CssTerm>();
        List<CssTerm> components2 = new List<CssTerm>();
        List<CssTerm> components3 = new List<CssTerm>();

        for (CssTerm cssTerm : CssValue.detachList(value)) {
            switch (cssTerm.getType()) {
                // A term of type 12 is copied into all three lists, so every longhand receives it.
                case 12: {
                    components1.addItem(cssTerm);
                    components2.addItem(cssTerm);
                    components3.addItem(cssTerm);
                    continue;
                }
                // Terms of types 24, 36 and 41 are sent only to the image list.
                case 24: {
                    components3.addItem(cssTerm);
                    continue;
                }
                case 36: {
                    components3.addItem(cssTerm);
                    continue;
                }
                case 41: {
                    components3.addItem(cssTerm);
                    continue;
                }
                case 35: {
                    // A keyword is lowercased and then checked against each table independently. A
                    // keyword known to several tables lands in each of them, while one known to
                    // none is dropped. For "square inside", square goes to the type list and
                    // inside to the position list, and each is also added to the image list only
                    // if that table holds it. Types outside the switch fall through and are
                    // ignored.
                    String keyword = StringHelper.toLowerInvariant(cssTerm.getText());

                    if (style.get(keyword) != null)
                        components1.addItem(cssTerm);
                    if (position.get(keyword) != null)
                        components2.addItem(cssTerm);
                    if (image.get(keyword) != null)
                        components3.addItem(cssTerm);

                    continue;
                }
            }
        }

        // If no term was sorted as an image, a "none" ident is added so list-style-image always
        // gets a value. The type and position lists are passed on even when empty.
        if (components3.isEmpty())
            components3.addItem(CssValue.createIdent(null, "none"));

        setListProperty(sink, "list-style-type", components1, important);
        setListProperty(sink, "list-style-position", components2, important);
        setListProperty(sink, "list-style-image", components3, important);
    }
}
