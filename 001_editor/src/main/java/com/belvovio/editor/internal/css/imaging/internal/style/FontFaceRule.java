/*
 * Builds a font-face description from the declarations of a font file source: family name, weight,
 * style and a list of source locations. parse reads each property in turn and fills in defaults
 * where one is missing. The getters then expose the result through the FontFaceSet interface, and
 * only the family name and the sources can be replaced after parsing.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FontFileSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FontStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssDeclarations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.StringNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class FontFaceRule implements FontFaceSet {
    private String familyName;
    private ItemList<FontSourceEntry> sources;
    private FontStyle style = FontStyle.NORMAL;
    private Dimension2 weight;
    
    public static FontFaceRule parse(FontFileSource fontFile) {
        CssDeclarations declarations = (CssDeclarations) fontFile.getDeclarations();
        FontFaceRule face = new FontFaceRule();
        CssValue fontFamilyValue = declarations.getValueByProperty(PropertyId.fontFamily);
        // With no font-family declaration the family name stays null.
        if (fontFamilyValue != null) face.familyName = fontFamilyValue.toText();
        
        // Keyword values are swapped for numeric ones first; for example, the bold keyword becomes
        // length700 before Dimension2.parse. The checks compare references, so only the shared
        // constant instances are translated.
        CssValue fontWeightValue = normalizeFamilyValue(declarations.getValueByProperty(PropertyId.fontWeight));
        if (fontWeightValue != null) {
            face.weight = Dimension2.parse(fontWeightValue);
        } else {
            // A missing font-weight falls back to the same value the normal keyword maps to, so an
            // absent weight and a normal weight parse alike.
            face.weight = Dimension2.parse(CssConstants.Values.length400);
        }
        CssValue fontStyleValue = declarations.getValueByProperty(PropertyId.fontStyle);
        if (fontStyleValue != null) {
            // The style text is parsed by the handler registered for FontStyle.
            face.style = (FontStyle) HandlerRegistry.getRecordHandler(FontStyle.class)
                    .parse(fontStyleValue.toText());
        } else {
            face.style = FontStyle.NORMAL;
        }
        // The list is created before src is examined, so getSources returns an empty list rather
        // than null when there is no src declaration.
        face.sources = new ObjectList<FontSourceEntry>();
        CssValue srcValue = declarations.getValueByProperty(PropertyId.src);
        if (srcValue != null) {
            // src is treated as a composite value, and its items are walked in order.
            CompositeValue composite = (CompositeValue) srcValue;
            Iterator iterator = composite.iterator();
            try {
                while (iterator.hasNext()) {
                    CssValue value = (CssValue) iterator.next();
                    // Only string items become source entries, with their text used as the
                    // location. Any other kind of item is skipped, so the entries follow the order
                    // of the string items.
                    if (TypeHelper.isInstance(value, StringNode.class)) {
                        StringNode sval = (StringNode) value;
                        FontSourceEntry source = new FontSourceEntry();
                        source.setLocation(sval.getValue());
                        face.sources.addItem(source);
                    }
                }
            } finally {
                // Disposes the iterator even if walking the items fails.
                if (TypeHelper.tryCast(iterator, Disposable.class) != null) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return face;
    }
    
    @Override
    public String getFamilyName() {
        return familyName;
    }
    
    public void setFamilyName(String value) {
        familyName = value;
    }
    
    @Override
    public ItemList<FontSourceEntry> getSources() {
        return sources;
    }
    
    public void setSources(ItemList<FontSourceEntry> value) {
        sources = value;
    }
    
    @Override
    public FontStyle getStyle() {
        return style;
    }
    
    @Override
    public Dimension2 getWeight() {
        return weight;
    }
    
    // Maps weight keywords to their numeric weights.
    private static CssValue normalizeFamilyValue(CssValue value) {
        if (value == CssConstants.Values.keywordNormal) return CssConstants.Values.length400;
        if (value == CssConstants.Values.keywordBold) return CssConstants.Values.length700;
        if (value == CssConstants.Values.bolder) return CssConstants.Values.length400;
        if (value == CssConstants.Values.lighter) return CssConstants.Values.length400;
        return value;
    }
}
