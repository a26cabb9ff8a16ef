package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;

public class MakerNoteParser {
    private static List<IMakerNoteParser> parsers = new List<>();

    static {
        parsers.addItem(new IFDParser());
        parsers.addItem(new FujifilmParser());
        parsers.addItem(new NikonParser());
        parsers.addItem(new OlympusParser());
        parsers.addItem(new PanasonicParser());
        parsers.addItem(new PentaxParser());
        parsers.addItem(new SonyParser());
    }

    /// Parses Maker Note section of EXIF.
///
/// @param makerNote Maker Note section of EXIF.
/// @param tiffBigEndian If <c>true</c> the specified image uses big-endian byte order.
/// @return Parsed list of Maker Note section, or null if no parser could read it.
    public static TiffDataType[] parse(byte[] makerNote, boolean tiffBigEndian) {
        List<TiffDataType> list = new List<>();
        for (IMakerNoteParser parser : parsers) {
            List<TiffDataType>[] lists = new List[]{list};
            boolean parsed = parser.parse(makerNote, tiffBigEndian, lists);
            list = lists[0];
            if (parsed) {
                return list.toArray(new TiffDataType[0]);
            }
        }

        return null;
    }
}
