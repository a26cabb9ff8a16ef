/*
 * Turns a list of font settings over a text of known length into a record of type 4176 that lists
 * where each font run starts. When the whole text uses one font, it instead returns that font's
 * index and writes no record.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Collections;

class FontRunBuilder extends RecordBase2 {
    FontRunBuilder() {
        setType(4176);
    }

    /**
     * Walks the settings while end tracks the first character not yet covered, adding a
     * default-font entry for each gap and a final entry at textLength as a terminator.
     */
    int buildFontRuns(int textLength, int defaultFont, ArrayList arrayList) {
        Collections.sort(arrayList, new FontSettingComparator());
        ArrayList arrayList2 = new ArrayList();
        Collections.sort(arrayList, new FontSettingComparator());
        int end = 0;
        for (FontSetting fontSetting : (ArrayList<FontSetting>) arrayList) {
            if (fontSetting.getStartIndex() < end) {
                // A setting lying fully inside the covered range is dropped, and because continue
                // skips the update below, end does not move.
                if (fontSetting.getStartIndex() + fontSetting.getLength() <= end) {
                    continue;
                }
                PathState pathState = new PathState();
                pathState.index = end;
                pathState.position = defaultFont;
                ListUtil.add(arrayList2, pathState);
            } else {
                if (fontSetting.getStartIndex() > end) {
                    PathState pathState2 = new PathState();
                    pathState2.index = end;
                    pathState2.position = defaultFont;
                    ListUtil.add(arrayList2, pathState2);
                }
                PathState pathState3 = new PathState();
                pathState3.index = fontSetting.getStartIndex();
                // A setting without a font uses the default font index.
                if (fontSetting.getFontOrNull() == null) {
                    pathState3.position = defaultFont;
                } else {
                    pathState3.position = fontSetting.getFont().getFontIndex();
                }
                ListUtil.add(arrayList2, pathState3);
            }
            end = fontSetting.getStartIndex() + fontSetting.getLength();
        }
        if (end < textLength) {
            PathState pathState4 = new PathState();
            pathState4.index = end;
            pathState4.position = defaultFont;
            ListUtil.add(arrayList2, pathState4);
        }
        PathState pathState5 = new PathState();
        pathState5.index = textLength;
        pathState5.position = defaultFont;
        ListUtil.add(arrayList2, pathState5);
        int size = arrayList2.size();
        // Two entries mean one run plus the terminator: for textLength 10 with no settings the
        // list is (0, default) and (10, default), so the default index is returned.
        if (size == 2) {
            return ((PathState) arrayList2.get(0)).position;
        }
        // Otherwise the record holds a 2-byte count followed by 4 bytes per entry. With textLength
        // 10, default 0 and one setting at 3 of length 4 in font 5, the entries are (0,0), (3,5),
        // (7,0) and (10,0), giving a length of 2 + 16 = 18. Indices and font numbers are cast to
        // short, so values above 32767 wrap.
        setLength((short) (2 + 4 * size));
        this.data = new byte[getLength()];
        System.arraycopy(ByteConverter2.getBytes((short) size), 0, this.data, 0, 2);
        int offset = 2;
        for (PathState pathState6 : (ArrayList<PathState>) arrayList2) {
            System.arraycopy(ByteConverter2.getBytes((short) pathState6.index), 0, this.data, offset, 2);
            System.arraycopy(ByteConverter2.getBytes((short) pathState6.position), 0, this.data, offset + 2, 2);
            offset += 4;
        }
        // A return of -1 marks that the runs were written to data instead of being given as a
        // single index.
        return -1;
    }
}
