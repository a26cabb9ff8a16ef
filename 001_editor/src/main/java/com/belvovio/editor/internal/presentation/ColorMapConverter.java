/*
 * Converts the theme color mapping between ThemeData and XML text kept in a binary record.
 * parseColorMap encodes the text of the container's color-map record with TextEncodings and parses
 * it with XmlStreamReader. writeColorMap serializes the ThemeData mapping with the same encoding
 * and appends the text as a new record to the layout context's record list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.ppt.records.BinaryDataRecord3;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlEntityResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlStreamReader;

class ColorMapConverter
{
    static ThemeData parseColorMap(final SlideLoader slideLoader) {
        // A container without a color-map record yields null, so callers must handle a missing
        // mapping.
        if (slideLoader.getContainer().getColorMapRecord() == null) {
            return null;
        }
        final String input = slideLoader.getContainer().getColorMapRecord().getText();
        final MemoryStream2 input2 = new MemoryStream2(TextEncodings.getEncoding().getBytes(input));
        final XmlStreamReader reader = new XmlStreamReader(input2);
        // No resolver, so external entities are not loaded
        reader.setResolver((XmlEntityResolver)null);
        ThemeData themeData;
        // The choice is a plain substring test: text containing "clrMapOvr" anywhere is read as an
        // override into ThemeData(false), and any other text is read as a full color scheme.
        if (StringHelper.contains(input, "clrMapOvr")) {
            final ColorMapOverride read = ColorMapOverride.readFrom(reader);
            themeData = new ThemeData(false);
            ClrMappingUtil.applyOverride(themeData, read);
        }
        else {
            final ThemeColorScheme read2 = ThemeColorScheme.readFrom(reader);
            themeData = new ThemeData();
            ClrMappingUtil.applyColorMap(themeData, read2);
        }
        return themeData;
    }
    
    public static void writeColorMap(final LayoutContext layoutContext) {
        final ThemeData themeData = layoutContext.getThemeSource().getThemeData();
        final MemoryStream2 memoryStream2 = new MemoryStream2();
        final OoxmlUriWriter ooxmlUriWriter = new OoxmlUriWriter(memoryStream2, TextEncodings.getEncoding());
        ooxmlUriWriter.setIndentation(4);
        ooxmlUriWriter.setFormatting(1);
        ooxmlUriWriter.setNamespaces(true);
        final ThemeColorScheme themeColorScheme = new ThemeColorScheme();
        ClrMappingUtil.fillColorMap(themeData, themeColorScheme);
        // The output is always written as an "a:clrMap" element, never as an override, even when
        // parseColorMap read one.
        themeColorScheme.writeElement(null, ooxmlUriWriter, "a:clrMap");
        // The writer is ended, flushed and closed before toArray, so all buffered XML is in the
        // stream when it is decoded.
        ooxmlUriWriter.writeEndDocument();
        ooxmlUriWriter.flush();
        ooxmlUriWriter.close();
        final String s = TextEncodings.getEncoding().getString(memoryStream2.toArray());
        final BinaryDataRecord3 binaryData = new BinaryDataRecord3();
        binaryData.setText(s);
        layoutContext.getRecordList().addRecord(binaryData);
    }
}
