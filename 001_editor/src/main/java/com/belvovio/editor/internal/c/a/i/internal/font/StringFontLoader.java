/*
 * Reads every file in one directory and turns those with a font extension into font descriptions,
 * picking the reader by extension the same way FontArrayLoader does but with no name filter. A
 * failure on one file is rethrown unless the current ParseSettings error mode is Tolerant, where
 * that file is skipped. A FontException escapes unchanged, and any other runtime exception is
 * wrapped in one.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.ParseSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class StringFontLoader implements FontParser {
    private String fontSource;

    public StringFontLoader(String inputFile) {
        this.fontSource = inputFile;
    }

    @Override
    public FontDescription[] parseFonts() {
        try {
            String[] binaryFileNames = (String[]) null;
            // Lists the directory given to the constructor; an empty listing returns an empty
            // array.
            binaryFileNames = Directory.getFiles(fontSource);
            if (binaryFileNames.length < 1) {
                return new FontDescription[0];
            }
            List<FontDescription> fontDescrList = new List<FontDescription>(binaryFileNames.length);
            for (int i = 0; i < binaryFileNames.length; i++) {
                try {
                    String extension = "";
                    // For "a.otf" the last dot is at 1, so the start is 2 and the count is 5 - 1 -
                    // 1 = 3, giving "otf". A trailing dot leaves the extension empty.
                    int sepIndex = StringHelper.lastIndexOf(binaryFileNames[i], '.');
                    if (sepIndex < (binaryFileNames[i].length() - 1)) {
                        extension = StringHelper.substring(binaryFileNames[i], sepIndex + 1,
                                binaryFileNames[i].length() - sepIndex - 1);
                    }
                    // The ignore-case flag is set, so upper-case extensions match too; any
                    // unlisted extension is ignored.
                    if ((StringHelper.compare(extension, FontConstants.getOtfExtension(), true) == 0)
                            || (StringHelper.compare(extension, FontConstants.getTtfExtension(), true) == 0)) {
                        FontFileSource source = new FontFileSource(binaryFileNames[i]);
                        FontDescription fontDescr = (new TtfFontReader()).read(source);
                        // A reader that returns null adds nothing.
                        if (fontDescr != null) {
                            fontDescrList.addItem(fontDescr);
                        }
                    } else if (StringHelper.compare(extension, FontConstants.getTtcExtension(), true) == 0) {
                        // A collection file contributes every font the reader returns.
                        FontDescription[] fonts = new TtcFontReader(binaryFileNames[i]).getFonts();
                        for (FontDescription fontDescr : fonts) {
                            fontDescrList.addItem(fontDescr);
                        }
                    } else if ((StringHelper.compare(extension, FontFormatTags.getType1Extension(), true) == 0)
                            || (StringHelper.compare(extension, FontFormatTags.getType1AlternateExtension(), true) == 0)) {
                        FontFileSource source = new FontFileSource(binaryFileNames[i]);
                        FontDescription fontDescr = (new Type1FontParser()).parse(source);
                        if (fontDescr != null) {
                            fontDescrList.addItem(fontDescr);
                        }
                    }

                } catch (RuntimeException e) {
                    // Tolerant mode drops only this file. In other modes the first failure stops
                    // the scan, and the outer handler wraps it unless it is already a
                    // FontException.
                    if (ParseSettings.getCurrent().getErrorMode() != ParseSettings.ErrorMode.Tolerant) {
                        throw e;
                    }
                }
            }
            return fontDescrList.toArray(new FontDescription[0]);
        } catch (FontException fontException2) {
            throw fontException2;
        } catch (RuntimeException exception) {
            throw new FontException("Unexpected font parsing exception", exception);
        }
    }
}
