/*
 * Resolves font names, CID status and resource keys for document fonts, and rewrites text-showing
 * operators in a page's operator collection. Each rewrite encodes the original operator's text
 * through the host's tryGetCharacters and builds a matching replacement operator for the same
 * position. The methods share no state and work only on their arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.FontCollection;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.MoveToNextLineTextOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.SetSpacingNextLineTextOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextArrayOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextStringOperator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.operators.GlyphPosition;
import com.belvovio.editor.internal.c.a.pd.operators.GlyphPositionHelper;
import com.belvovio.editor.internal.c.a.pd.operators.MoveToNextLineShowText;
import com.belvovio.editor.internal.c.a.pd.operators.SetGlyphsPositionShowText;
import com.belvovio.editor.internal.c.a.pd.operators.SetSpacingMoveToNextLineShowText;
import com.belvovio.editor.internal.c.a.pd.operators.ShowText;
import com.belvovio.editor.internal.c.a.pd.operators.TextShowOperator;

import java.util.Iterator;

class TextFontResolver implements FontTextHandler {
    /**
     * Returns the first non-empty value among the host's name object, its base font and its font
     * program's name, in that order, and an empty string when none of them is set.
     */
    @Override
    public String getFontName(DocumentHost documentHost) {
        PdfName fontName = documentHost.getNameObject();
        if (fontName != null && !StringUtil.isNullOrEmpty(fontName.getName())) {
            return fontName.getName();
        }
        if (!StringUtil.isNullOrEmpty(documentHost.getBaseFont())) {
            return documentHost.getBaseFont();
        }
        FontProgram fontProgram = documentHost.getFontProgram();
        if (fontProgram != null && !StringUtil.isNullOrEmpty(fontProgram.getFontName())) {
            return fontProgram.getFontName();
        }
        return "";
    }

    @Override
    public boolean isCidFont(DocumentHost documentHost) {
        // Only Type0 and CidFont hosts can qualify; any other host is reported as not CID.
        if (!(TypeHelper.is(documentHost, Type0Font.class) || TypeHelper.is(documentHost, CidFont.class))) {
            return false;
        }
        // A Type0 font is judged by its descendant font and a CidFont by itself, both read as a
        // FontDescriptor. The result is true only when the name object found there is exactly
        // CIDFontType2.
        PdfName baseFont = (TypeHelper.is(documentHost, Type0Font.class)
                ? TypeHelper.castTo(documentHost, Type0Font.class).getDescendantFont()
                : (FontDescriptor) TypeHelper.castTo(documentHost, CidFont.class)).getFontNameObject();
        if (baseFont == null) {
            return false;
        }
        return StringUtil.equals(baseFont.getName(), "CIDFontType2");
    }

    /**
     * Maps each font's object number to the resource key it is filed under; a null collection
     * yields an empty map.
     */
    @Override
    public Dictionary2<Integer, String> getFontIds(FontCollection fontCollection) {
        Dictionary2<Integer, String> document_ids = new Dictionary2<>();
        if (fontCollection == null) {
            return document_ids;
        }
        ObjectDictionary hash = fontCollection.getHash();
        Iterator keyIterator = hash.getKeys().iterator();
        while (keyIterator.hasNext()) {
            String str = (String) keyIterator.next();
            Font value = (Font) hash.getValue(str);
            // Fonts with no underlying PDF font are skipped. When two keys share an object number,
            // the key the iteration reaches first is kept: F1 and F2 both on object 7 give {7: F1}
            // if F1 comes first.
            if (value.getIPdfFont() != null && !document_ids.containsKey(Integer.valueOf(value.getIPdfFont().getObjectNumber()))) {
                document_ids.addItem(Integer.valueOf(value.getIPdfFont().getObjectNumber()), str);
            }
        }
        return document_ids;
    }

    /**
     * Replaces the text-show operator at operatorPosition with one carrying the host-encoded text.
     * ShowText, SetGlyphsPositionShowText, MoveToNextLineShowText and
     * SetSpacingMoveToNextLineShowText each map to their own replacement type.
     */
    @Override
    public void replaceTextOperator(OperatorCollection operatorCollection, TextShowOperator textShowOperatorOriginal, int operatorPosition, DocumentHost documentHost) {
        Operator operator;
        PageObject pageObject = null;
        // tryGetCharacters hands its result back through the one-element array
        if (TypeHelper.is(textShowOperatorOriginal, ShowText.class)) {
            PageObject[] holder = {pageObject};
            documentHost.tryGetCharacters(TypeHelper.castTo(textShowOperatorOriginal, ShowText.class).getText(), holder);
            PageObject directObject = holder[0];
            ShowTextStringOperator inner = new ShowTextStringOperator(directObject);
            operator = InternalHelper.createOperator(operatorPosition, (OperatorBase2) inner);
        } else if (TypeHelper.is(textShowOperatorOriginal, SetGlyphsPositionShowText.class)) {
            // Builds an interleaved list in which each glyph's encoded text is followed by a
            // GlyphProperty for its position, but only when the glyph has one. For example, glyph
            // A positioned at -120 and glyph B with no position give [A', -120, B'].
            GenericList textObjects = new GenericList<>();
            Iterator glyphIterator = TypeHelper.castTo(textShowOperatorOriginal, SetGlyphsPositionShowText.class).getGlyphPositions().iterator();
            while (glyphIterator.hasNext()) {
                GlyphPosition glyphPosition = (GlyphPosition) glyphIterator.next();
                PageObject[] holder = {pageObject};
                documentHost.tryGetCharacters(glyphPosition.getText(), holder);
                pageObject = holder[0];
                textObjects.addItem(pageObject);
                if (GlyphPositionHelper.hasPosition(glyphPosition)) {
                    textObjects.addItem(new GlyphProperty(glyphPosition.getPosition()));
                }
            }
            // The array is created from the collection's operator list and then filled with the
            // interleaved entries in order.
            PdfArray2 operatorList = new OperatorList(InternalHelper.getOperatorList(operatorCollection));
            Iterator textIterator = textObjects.iterator();
            while (textIterator.hasNext()) {
                operatorList.add((PdfObject) textIterator.next());
            }
            ShowTextArrayOperator newTextShowArrayOperator = new ShowTextArrayOperator(operatorList);
            operator = InternalHelper.createOperator(operatorPosition, (OperatorBase2) newTextShowArrayOperator);
        } else if (TypeHelper.is(textShowOperatorOriginal, MoveToNextLineShowText.class)) {
            PageObject[] holder = {pageObject};
            documentHost.tryGetCharacters(TypeHelper.castTo(textShowOperatorOriginal, MoveToNextLineShowText.class).getText(), holder);
            PageObject directObject2 = holder[0];
            MoveToNextLineTextOperator inner2 = new MoveToNextLineTextOperator(directObject2);
            operator = InternalHelper.createOperator(operatorPosition, (OperatorBase2) inner2);
        } else if (TypeHelper.is(textShowOperatorOriginal, SetSpacingMoveToNextLineShowText.class)) {
            SetSpacingMoveToNextLineShowText moveTextOriginal = TypeHelper.castTo(textShowOperatorOriginal, SetSpacingMoveToNextLineShowText.class);
            PageObject[] holder = {pageObject};
            documentHost.tryGetCharacters(moveTextOriginal.getText(), holder);
            PageObject directObject3 = holder[0];
            // The two spacing values of the original are wrapped as GlyphProperty objects and
            // passed ahead of the encoded text.
            SetSpacingNextLineTextOperator inner3 = new SetSpacingNextLineTextOperator(new GlyphProperty(moveTextOriginal.getAw()), new GlyphProperty(moveTextOriginal.getAc()), directObject3);
            operator = InternalHelper.createOperator(operatorPosition, (OperatorBase2) inner3);
        } else {
            operator = null;
        }
        // Deleting before inserting at the same index leaves the replacement in the original's
        // slot.
        operatorCollection.deleteUnrestricted(operatorPosition);
        operatorCollection.insert(operatorPosition, operator);
    }
}
