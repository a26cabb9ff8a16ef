/*
 * Builds a font descriptor from a declaration block by reading fixed property ids for a name, a
 * fallback token, a charset and a list of sources. load is the only factory and fills every field;
 * afterwards the descriptor is read only through its getters. normalizeType maps keyword fallbacks
 * onto absolute values. Only the URL items of the source list are kept, and each is wrapped in a
 * StyleProperty.
 */
package com.belvovio.editor.internal.c.a.s.internal.font2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.DeclarationBlock;
import com.belvovio.editor.internal.c.a.s.internal.enums.CharsetType;
import com.belvovio.editor.internal.c.a.s.internal.nodes.NativeListRef;
import com.belvovio.editor.internal.css.internal.types.UrlValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.ParentAccess;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class FontDescriptor implements IFontDescriptor {
    private String fontName;
    private IGenericList<StyleProperty> entries;
    private int charset = 0;
    private NativeListRef fallbackFont;

    /**
     * Precondition: the block behind sheetRef is a DeclarationBlock, since it is cast unchecked.
     * Ids missing from the block leave the name null, the fallback NORMAL and the charset 0.
     */
    public static FontDescriptor load(ParentAccess sheetRef) {
        DeclarationBlock nextRule = (DeclarationBlock)sheetRef.getBlock();
        FontDescriptor newDescriptor = new FontDescriptor();
        Token nameStyle = nextRule.getValueById(114);
        if (nameStyle != null) {
            newDescriptor.fontName = nameStyle.describe();
        }
        // A missing value comes back from normalizeType as null, which selects NORMAL below;
        // BOLDER, for example, is stored as BOLD.
        Token fallback = normalizeType(nextRule.getValueById(127));
        if (fallback != null) {
            newDescriptor.fallbackFont = new NativeListRef(fallback);
        } else {
            newDescriptor.fallbackFont = new NativeListRef(CssValues.Constants.NORMAL);
        }
        Token charsetValue = nextRule.getValueById(119);
        if (charsetValue != null) {
            // The charset text is mapped to an int through the CharsetType converter.
            newDescriptor.charset = TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(CharsetType.class), charsetValue.describe());
        } else {
            newDescriptor.charset = 0;
        }
        // The list is created even when the block has no sources, so getEntries does not return
        // null after load.
        newDescriptor.entries = new List<>();
        Token sourcerCollection = nextRule.getValueById(298);
        if (sourcerCollection != null) {
            Iterator iterator = ((ShapeCollection)sourcerCollection).iterator();
            try {
                while (iterator.hasNext()) {
                    Token source = (Token)iterator.next();
                    // Items that are not URL values are skipped silently.
                    if (TypeHelper.isInstance2(source, UrlValue.class)) {
                        StyleProperty value = new StyleProperty();
                        value.setValue(((UrlValue)source).getUrl());
                        newDescriptor.entries.addItem(value);
                    }
                }
            } finally {
                // The iterator is disposed whether or not the loop finished, but only when it
                // implements IDisposable.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
        return newDescriptor;
    }

    @Override
    public final String getName() {
        return fontName;
    }

    @Override
    public final IGenericList<StyleProperty> getEntries() {
        return entries;
    }

    public final int getCharset() {
        return charset;
    }

    public final NativeListRef getFallbackFont() {
        return fallbackFont;
    }

    // Maps relative and reset keywords onto the absolute values stored in the descriptor.
    private static Token normalizeType(Token type) {
        // Tokens are compared by identity with the shared constants; null and every other token
        // are returned unchanged.
        if (type == CssValues.Constants.LIGHTER) {
            return CssValues.Constants.NORMAL;
        }
        else if (type == CssValues.Constants.BOLDER) {
            return CssValues.Constants.BOLD;
        }
        else if (type == CssValues.Constants.INHERIT) {
            return CssValues.Constants.NORMAL;
        }
        else if (type == CssValues.Constants.INITIAL) {
            return CssValues.Constants.NORMAL;
        }
        return type;
    }
}
