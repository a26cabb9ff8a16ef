package com.belvovio.editor.internal.opentype;

/**
 * The loader for font type 2: a CFF font program, read into a TrueTypeFont by FileInfoReader.
 * The resource's value is where the CFF data starts in its stream (0 for a bare CFF file, the
 * table offset when the resource was stamped by a 'CFF ' table).
 */
class OpenTypeFontLoader extends Decoder2 {

    @Override
    public FontProgram decode(FontInfo2 font) {
        final FontResource resource = font.getFiles()[0].getResource();
        final TableReader2 reader = new TableReader2(resource, resource.getValue());
        try {
            return new FileInfoReader(reader, new TrueTypeFont(font)).read();
        } finally {
            reader.dispose();
        }
    }
}
