/*
 * Finds the files in a source directory that match each of a set of name patterns and turns them
 * into font descriptions, choosing a reader by file extension. parseFonts asks DirectoryHelper for
 * the files of each pattern in turn and appends what parseFontNames returns. Results therefore
 * keep pattern order, and a file matched by two patterns is read and added twice. A failure on one
 * file is rethrown unless the current ParseSettings error mode is Tolerant, in which case that
 * file is skipped.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.ParseSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.emfobjects.internal.io.DirectoryHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class FontArrayLoader implements FontParser {
    private String source;
    private String[] names;

    public FontArrayLoader(String source, String[] names) {
        this.source = source;
        this.names = names;
    }

    @Override
    public FontDescription[] parseFonts() {
        try {
            List<FontDescription> fontDescrList = new List<FontDescription>(names.length);
            for (String pattern : names) {
                fontDescrList.addRange(
                        ArrayHelper2.asEnumerable(parseFontNames(DirectoryHelper.getFilesByPattern(source, pattern))));
            }
            return fontDescrList.toArray(new FontDescription[0]);
        } catch (FontException fontException2) {
            throw fontException2;
        } catch (RuntimeException exception) {
            throw new FontException("Unexpected font parsing exception", exception);
        }
    }

    private FontDescription[] parseFontNames(String[] fileNames) {
        // No matching files yields an empty array, not null.
        if (fileNames.length < 1) {
            return new FontDescription[0];
        }
        List<FontDescription> fontDescrList = new List<FontDescription>(fileNames.length);
        for (int i = 0; i < fileNames.length; i++) {
            try {
                String extension = StringHelper.EMPTY;
                // The extension is the text after the last dot, taken as a start and a count. For
                // "arial.ttf" the dot is at 5, so the start is 6 and the count is 9 - 5 - 1 = 3,
                // giving "ttf". A name ending in a dot keeps the empty extension and matches no
                // reader.
                int sepIndex = StringHelper.lastIndexOf(fileNames[i], '.');
                if (sepIndex < (fileNames[i].length() - 1)) {
                    extension = StringHelper.substring(fileNames[i], sepIndex + 1,
                            fileNames[i].length() - sepIndex - 1);
                }
                // Extensions are compared with the ignore-case flag set. OpenType and TrueType
                // files share one reader, and a file with any other extension is ignored.
                if ((StringHelper.compare(extension, FontConstants.getOtfExtension(), true) == 0)
                        || (StringHelper.compare(extension, FontConstants.getTtfExtension(), true) == 0)) {
                    FontFileSource source = new FontFileSource(fileNames[i]);
                    FontDescription fontDescr = (new TtfFontReader()).read(source);
                    // A null result from the reader is dropped.
                    if (fontDescr != null) {
                        fontDescrList.addItem(fontDescr);
                    }
                } else if (StringHelper.compare(extension,
                        FontConstants.getTtcExtension(), true) == 0) {
                    // A collection file adds every font the reader returns, in the reader's order.
                    FontDescription[] fonts = new TtcFontReader(fileNames[i]).getFonts();
                    for (FontDescription fontDescr : fonts) {
                        fontDescrList.addItem(fontDescr);
                    }
                } else if ((StringHelper.compare(extension, FontFormatTags.getType1Extension(), true) == 0)
                        || (StringHelper.compare(extension, FontFormatTags.getType1AlternateExtension(), true) == 0)) {
                    FontFileSource source = new FontFileSource(fileNames[i]);
                    FontDescription fontDescr = (new Type1FontParser()).parse(source);
                    if (fontDescr != null) {
                        fontDescrList.addItem(fontDescr);
                    }
                }
            } catch (RuntimeException e) {
                // In Tolerant mode the failing file is skipped and the loop moves on. Otherwise
                // the exception leaves the loop and parseFonts wraps it unless it is a
                // FontException.
                if (ParseSettings.getCurrent().getErrorMode() != ParseSettings.ErrorMode.Tolerant) {
                    throw e;
                }
            }
        }
        return fontDescrList.toArray(new FontDescription[0]);
    }
}
