/*
 * Moves embedded fonts between a presentation's markup and a font collection, in both directions.
 * installEmbeddedFonts reads each embedded-font record, resolves the relationship for each of its
 * regular, bold, italic and bold-italic entries, and registers the referenced part's bytes with
 * the font source list, turning install failures into warnings. writeFonts goes the other way: for
 * every font in a collection it appends a record, builds a style-keyed map of font bytes, stores
 * each entry as a new numbered package part, and links it from the record through a new
 * relationship.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.graphics.FontStyle2;
import com.belvovio.editor.internal.markup.elements.EmbeddedFontList;
import com.belvovio.editor.internal.markup.elements.EmbeddedFontsElement;
import com.belvovio.editor.internal.opc.contenttypes.FontDataContentType;
import com.belvovio.editor.internal.opc.contenttypes.PackageBase;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class EmbeddedFontWriter
{
    public static void installEmbeddedFonts(FontManager fontManager, EmbeddedFontsElement fontsElement, PresentationContext3 presentationContext)
    {
        // Without an embedded-fonts element there is nothing to install; a null or empty font
        // array is likewise a no-op.
        if (fontsElement == null)
            return;
        RelationshipCollection fontRelationCollection = presentationContext.getRelationships();
        EmbeddedFontList[] fonts = fontsElement.getEmbeddedFonts();
        if (fonts != null && fonts.length > 0)
        {
            for (EmbeddedFontList font : fonts)
            {
                // Checked once per font record, so a cancellation request stops the work between
                // fonts but not between the styles of one font.
                presentationContext.getInterruptionToken().throwIfInterruptionRequested();
                String fontName = font.getFont().getTypeface();
                // A typeface the font source list already finds by name is skipped whole, all four
                // styles included.
                if (fontManager.getFontSourceList().findByName(fontName) == null)
                {
                    // style index: 0 regular, 1 bold, 2 italic, 3 bold italic
                    if (font.getRegular() != null)
                    {
                        Relationship relationship = fontRelationCollection.getById(font.getRegular().getRelationshipId());
                        // Only relationships that point at a part are installed; the same
                        // lookup-then-install steps repeat below for each style, each with its own
                        // style index.
                        if (relationship.getPart() != null)
                            installFont(fontManager.getFontSourceList(), relationship.getPart(), fontName,
                                    font.getFont().getPitchFamily(), PanoseConverter.formatPanose(font.getFont().getPanose()),
                                    font.getFont().getCharset(), 0, presentationContext);
                    }
                    if (font.getBold() != null)
                    {
                        Relationship relationship = fontRelationCollection.getById(font.getBold().getRelationshipId());
                        if (relationship.getPart() != null)
                            installFont(fontManager.getFontSourceList(), relationship.getPart(), fontName,
                                    font.getFont().getPitchFamily(), PanoseConverter.formatPanose(font.getFont().getPanose()),
                                    font.getFont().getCharset(), 1, presentationContext);
                    }
                    if (font.getItalic() != null)
                    {
                        Relationship relationship = fontRelationCollection.getById(font.getItalic().getRelationshipId());
                        if (relationship.getPart() != null)
                            installFont(fontManager.getFontSourceList(), relationship.getPart(), fontName,
                                    font.getFont().getPitchFamily(), PanoseConverter.formatPanose(font.getFont().getPanose()),
                                    font.getFont().getCharset(), 2, presentationContext);
                    }
                    if (font.getBoldItalic() != null)
                    {
                        Relationship relationship = fontRelationCollection.getById(font.getBoldItalic().getRelationshipId());
                        if (relationship.getPart() != null)
                            installFont(fontManager.getFontSourceList(), relationship.getPart(), fontName,
                                    font.getFont().getPitchFamily(), PanoseConverter.formatPanose(font.getFont().getPanose()),
                                    font.getFont().getCharset(), 3, presentationContext);
                    }
                }
            }
        }
    }

    private static void installFont(EmbeddedFontCollection fontSourceList, RelationshipsPart fontPart, String fontName, byte fixedWidth, byte[] panose, int charSet, int styleIndex, PresentationContext3 presentationContext)
    {
        // The part is marked processed before adding, so it stays marked even when adding the font
        // fails.
        fontPart.setProcessed(true);
        try
        {
            fontSourceList.addFont(fontName, fixedWidth, panose, charSet, styleIndex, fontPart.getData(), false, presentationContext.getPresentation().getLoadSettings());
        }
        catch (RuntimeException runtimeException)
        {
            // A RuntimeException from addFont does not stop loading; it becomes a warning, passed
            // with the value 1, naming the font and the style obtained by formatting styleIndex as
            // a FontStyle2 name.
            presentationContext.reportWarning(StringHelper.concat(new String[]{"Embedded font \"", fontName, " ", EnumFormatter.getName(FontStyle2.class, styleIndex), "\" cannot be installed: General failure"}), 1);
        }
    }

    public static void writeFonts(final EmbeddedFontCollection fonts, NoArgDelegate<EmbeddedFontsElement> contextAction, final PptxMediaContext context)
    {
        RelationshipCollection relCollection = context.getRelationships();
        // The name template for new font parts; it is handed to addPart together with the
        // numbering callback for each part.
        final String fontPartName = "/ppt/fonts/font{0}.fntdata";
        // Kept in a one-element array so the anonymous class below can change it; each getCode
        // call returns the current number and then advances it, so the first call yields 1 and the
        // next 2.
        final int[] partNumber = new int[]{1};
        // contextAction is invoked once, to supply the element that every new font record is
        // appended to.
        EmbeddedFontsElement fontsElement = contextAction.invoke();
        PartFactory factory = new PartFactory()
        {
            @Override
            public RelationshipsPart createPart(PptxMediaContext partContext, byte[] fontData)
            {
                // Each new part gets the font-data content type and the bytes passed in.
                return context.getSerializationContext().addPart(fontPartName, new PackageBase.ContentCode()
                {
                    @Override
                    public int getCode()
                    {
                        return partNumber[0]++;
                    }
                }, new FontDataContentType(), fontData);
            }
        };
        writeFontRecords(fonts, factory, fontsElement, relCollection, context);
    }

    private static void writeFontRecords(EmbeddedFontCollection fonts, PartFactory factory, EmbeddedFontsElement fontsElement, RelationshipCollection relCollection, PptxMediaContext context)
    {
        Iterator fontIterator = fonts.iterator();
        try
        {
            while (fontIterator.hasNext())
            {
                KeyValuePair<String, EmbeddedFontData> pair = (KeyValuePair<String, EmbeddedFontData>) fontIterator.next();
                // One record per collection entry, filled with charset, PANOSE, pitch family and
                // typeface before any font data is written.
                EmbeddedFontList embeddedFont = fontsElement.addEmbeddedFont();
                embeddedFont.getFont().setCharset(pair.getValue().getCharset());
                embeddedFont.getFont().setPanose(PanoseConverter.formatPanose(pair.getValue().getPanose()));
                embeddedFont.getFont().setPitchFamily((byte) pair.getValue().getPitchFamily());
                embeddedFont.getFont().setTypeface(pair.getValue().getFontName());
                IGenericDictionary<Integer, byte[]> dataMap;
                // External fonts take their per-style bytes from the fonts manager for the
                // context's slide indexes, and each entry goes through prepareFontData before it
                // is stored.
                if (pair.getValue().isExternal())
                {
                    IGenericDictionary<Integer, byte[]> eotData = ((FontsManager) context.getPresentation().getFontsManager()).getFontDataMap(pair.getValue(), context.getSlideIndexes());
                    // Prepared bytes go into a new map, not into the one returned by the fonts
                    // manager.
                    dataMap = new Dictionary<Integer, byte[]>();
                    Iterator eotIterator = eotData.iterator();
                    try
                    {
                        while (eotIterator.hasNext())
                        {
                            KeyValuePair<Integer, byte[]> eot = (KeyValuePair<Integer, byte[]>) eotIterator.next();
                            try
                            {
                                FontData[] fontDataCandidate = new FontData[]{ null };
                                dataMap.addItem(eot.getKey(), FontsManager.prepareFontData(eot.getValue(), fontDataCandidate));
                                FontData fontData = fontDataCandidate[0];
                            }
                            catch (RuntimeException __)
                            {
                                // keep the original data when it cannot be prepared
                                dataMap.addItem(eot.getKey(), eot.getValue());
                            }
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isType(eotIterator, IDisposable.class))
                            ((IDisposable) eotIterator).dispose();
                    }
                }
                else
                {
                    IGenericDictionary<Integer, byte[]> eotData = pair.getValue().getEotDataMap();
                    // Stored fonts use their EOT map as is whenever it has entries; only when it
                    // is empty are the TrueType entries prepared, and a failure there propagates
                    // to the caller.
                    if (eotData.size() == 0)
                    {
                        // Presized to the TrueType map's entry count, since each entry yields
                        // exactly one prepared entry.
                        dataMap = new Dictionary<Integer, byte[]>(pair.getValue().getTrueTypeDataMap().size());
                        Iterator ttfIterator = pair.getValue().getTrueTypeDataMap().iterator();
                        try
                        {
                            while (ttfIterator.hasNext())
                            {
                                KeyValuePair<Integer, byte[]> ttf = (KeyValuePair<Integer, byte[]>) ttfIterator.next();
                                FontData[] fontDataCandidate = new FontData[]{ null };
                                byte[] preparedData = FontsManager.prepareFontData(ttf.getValue(), fontDataCandidate);
                                FontData fontData = fontDataCandidate[0];
                                dataMap.addItem(ttf.getKey(), preparedData);
                            }
                        }
                        finally
                        {
                            if (TypeHelper.isType(ttfIterator, IDisposable.class))
                                ((IDisposable) ttfIterator).dispose();
                        }
                    }
                    else
                    {
                        dataMap = eotData;
                    }
                }

                // Every entry gets a new part and relationship, and its key decides which style
                // slot records the relationship id; a nonzero key with neither bit set, such as 4,
                // still gets a part but no style entry.
                Iterator partIterator = dataMap.iterator();
                try
                {
                    while (partIterator.hasNext())
                    {
                        KeyValuePair<Integer, byte[]> fontPart = (KeyValuePair<Integer, byte[]>) partIterator.next();
                        RelationshipsPart targetPart = factory.createPart(context, fontPart.getValue());
                        // bit 1 marks bold, bit 2 marks italic
                        if (fontPart.getKey() == 0) // regular
                        {
                            embeddedFont.addRegular().setRelationshipId(relCollection.addForPart(targetPart).getId());
                        }
                        else if ((fontPart.getKey() & 1) == 1 && ((fontPart.getKey() & 2) == 2)) // bold italic
                        {
                            // Reached for key 3: both bits are tested before either alone, because
                            // 3 & 1 = 1 and 3 & 2 = 2 would also pass the single-bit checks.
                            embeddedFont.addBoldItalic().setRelationshipId(relCollection.addForPart(targetPart).getId());
                        }
                        else if ((fontPart.getKey() & 1) == 1) // bold
                        {
                            embeddedFont.addBold().setRelationshipId(relCollection.addForPart(targetPart).getId());
                        }
                        else if ((fontPart.getKey() & 2) == 2) // italic
                        {
                            embeddedFont.addItalic().setRelationshipId(relCollection.addForPart(targetPart).getId());
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.isType(partIterator, IDisposable.class))
                        ((IDisposable) partIterator).dispose();
                }
            }
        }
        finally
        {
            if (TypeHelper.isType(fontIterator, IDisposable.class))
                ((IDisposable) fontIterator).dispose();
        }
    }

    /**
     * A one-method delegate; writeFontRecords calls it once per block of font bytes to create the
     * package part that a relationship then points to.
     */
    private static abstract class PartFactory extends DelegateBase
    {
        public abstract RelationshipsPart createPart(PptxMediaContext context, byte[] fontData);
    }
}
