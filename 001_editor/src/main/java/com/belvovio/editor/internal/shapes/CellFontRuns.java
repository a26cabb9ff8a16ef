package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

/** A cell string with font runs.
 */
class CellFontRuns extends NamedToken
{
    /** The runs data. */
    byte[] runData;
    /** The runs. */
    ArrayList fontSettings;

    CellFontRuns() {
    }

    CellFontRuns(String value, byte[] runData) {
        this.text = value;
        this.runData = runData;
    }

    CellFontRuns(String value, byte[] runData, int length) {
        this.text = value;
        this.runData = runData;
        this.length = length;
    }

    /** Returns a copy of the runs
     * @return  Returns the copy of the run. */
    @Override
    NamedToken copy() {
        CellFontRuns result = new CellFontRuns();
        result.assign(this);
        return result;
    }

    @Override
    void assign(NamedToken src) {
        super.assign(src);

        CellFontRuns srcRuns = null;
        if (src instanceof CellFontRuns)
            srcRuns = (CellFontRuns) src;

        if (srcRuns != null) {
            if (srcRuns.runData != null) {
                runData = new byte[srcRuns.runData.length];
                // The bytes are copied because applyStyle rewrites runData in place. The copy
                // keeps such edits from reaching the source.
                System.arraycopy(srcRuns.runData, 0, this.runData, 0, this.runData.length);
            }

            if (srcRuns.fontSettings != null)
                fontSettings = new ArrayList(srcRuns.fontSettings);
        }
    }

    /**
     * Unlike assign, this builds a new FontSetting for every run and binds it to the given
     * worksheet collection, so the runs are not shared with src.
     */
    void copyWithCollection(NamedToken src, WorksheetCollection worksheetCollection) {
        super.assign(src);

        CellFontRuns srcRuns = null;
        if (src instanceof CellFontRuns)
            srcRuns = (CellFontRuns) src;

        if (srcRuns != null) {
            if (srcRuns.runData != null) {
                runData = new byte[srcRuns.runData.length];
                System.arraycopy(srcRuns.runData, 0, this.runData, 0, this.runData.length);
            }

            if (srcRuns.fontSettings != null) {
                fontSettings = new ArrayList(srcRuns.fontSettings.size());
                for (FontSetting fs : (ArrayList<FontSetting>) srcRuns.fontSettings) {
                    FontSetting fscopy = new FontSetting(fs.getStartIndex(), fs.getLength(), worksheetCollection);
                    fscopy.copyFrom(fs, null);
                    ListUtil.add(fontSettings, fscopy);
                }
            }
        }
    }

    /** Loads font settings from another collection
     * @param src The source array of font settings.
     * @param worksheetCollection Worksheet collection. */
    void loadFontSettings(FontSetting[] src, WorksheetCollection worksheetCollection) {
        // A null src leaves the current fontSettings unchanged.
        if (src != null) {
            fontSettings = new ArrayList(src.length);
            for (FontSetting fs : src) {
                FontSetting fscopy = new FontSetting(fs.getStartIndex(), fs.getLength(), worksheetCollection);
                fscopy.copyFrom(fs, null);
                ListUtil.add(fontSettings, fscopy);
            }
        }
    }

    @Override
    boolean isVisible() {
        return false;
    }

    @Override
    boolean isFrozen() {
        return true;
    }

    @Override
    boolean isLocked() {
        return false;
    }

    byte[] getData() {
        return runData;
    }

    void setData(byte[] value) {
        this.runData = value;
        // The resolved runs are cleared because collectFontSettings prefers fontSettings over
        // runData. Keeping them would hide the new bytes.
        this.fontSettings = null;
    }

    ArrayList getFontSettings() {
        return fontSettings;
    }

    void setFontSettings(ArrayList value) {
        this.fontSettings = value;
    }

    /** Gets a value indicating whether this font run has data.
     * @return  True if it has data. */
    boolean hasData() {
        return runData != null;
    }

    /** Converts font settings into a recordData range if they exist.
     * @return  The data range. */
    RecordIterator toRange() {
        // runData holds 4-byte entries, so fewer than 4 bytes means there is no complete run. text
        // must be non-null here.
        return (runData != null && runData.length >= 4) ? new RecordIterator(runData, text.length()) : null;
    }

    /** Applies style change to runs
     * @param cells The cells.
     * @param old The style to apply.
     * @param flag Style flag for applying fonts */
    void applyStyle(Cells cells, Style old, StyleFlag flag) {
        if (fontSettings != null && fontSettings.size() > 0) {
            for (int i = 0; i < fontSettings.size(); i++) {
                FontSetting run = (FontSetting) fontSettings.get(i);
                StyleCopier.applyStyle(old, run.getFont(), flag);
            }
        }

        if (runData != null && runData.length > 0) {
            byte[] writer = runData;

            // Each entry is a 2-byte start character index and a 2-byte font index, both read as
            // unsigned 16-bit values. Processing stops at the first entry that starts at or past
            // the end of the text.
            for (int i = 0; i < runData.length; i += 4) {
                int index = ByteConverter2.toInt16(writer, i) & 0xFFFF;
                if (index >= text.length())
                    return;
                int fontIndex = ByteConverter2.toInt16(writer, i + 2) & 0xFFFF;

                Font font = cells.getWorksheets().getFonts().getByFontIndex(fontIndex);
                StyleCopier.applyStyle(old, font, flag);

                // writer aliases runData, so this overwrites the stored font index with the one
                // returned by add. Only the first two bytes of its encoding are kept.
                byte[] newFontIndex = ByteConverter2.getBytes(cells.getWorksheets().getFonts().add(font, null));
                System.arraycopy(newFontIndex, 0, writer, i + 2, 2);
            }
        }
    }

    /** Loads the runs from cell
     * @param other The other.
     * @param worksheet The worksheet. */
    void loadFrom(CellFontRuns other, Cell worksheet) {
        loadRuns(other.runData, worksheet);
    }

    /** Loads runs data
     * @param data The data.
     * @param worksheet The worksheet. */
    void loadRuns(byte[] data, Cell worksheet) {
        // A run lasts until the next entry's start, and the last run reaches the end of the text.
        // Example: text length 10 with entries (2,a) and (6,b) gives runs [0,2) in the cell font,
        // [2,6) in font a and [6,10) in font b. The data length is expected to be a multiple of 4.
        ArrayList loadedRuns = null;

        if (data != null) {
            loadedRuns = new ArrayList();

            for (int i = 0; i < data.length; i += 4) {
                int pos = ByteConverter2.toInt16(data, i) & 0xFFFF;
                if (pos >= text.length()) {
                    // This return skips the runData = null at the end, so the raw bytes are kept.
                    setFontSettings(loadedRuns);
                    return;
                }

                // leading text before the first run uses the cell font
                if (i == 0 && pos != 0) {
                    FontSetting fs = new FontSetting(0, pos, worksheet.cells.getWorksheets());
                    fs.getFont().copyFrom(worksheet.getCellStyle().getFont(), null);
                    ListUtil.add(loadedRuns, fs);
                }

                int fontIndex = ByteConverter2.toInt16(data, i + 2) & 0xFFFF;

                int len = 0;
                if (i + 4 >= data.length) {
                    len = text.length() - pos;
                } else {
                    int nextPos = ByteConverter2.toInt16(data, i + 4) & 0xFFFF;
                    len = nextPos - pos;
                }

                FontSetting fs = new FontSetting(pos, len, worksheet.cells.getWorksheets());
                fs.getFont().copyFrom(worksheet.cells.getWorksheets().getFonts().getByFontIndex(fontIndex), null);
                ListUtil.add(loadedRuns, fs);
            }

            fontSettings = loadedRuns;
        } else  // no run data, set to empty collection
        {
            // Missing data gives an empty list rather than null.
            fontSettings = new ArrayList();
        }

        runData = null;
    }

    /** Immediately resolves runs data against a cell styling (if needed). */
    void resolveRuns(Cell worksheet) {
        loadRuns(runData, worksheet);

        // This clears runData also when loadRuns returned early through the out-of-range path.
        runData = null;
    }

    /** Resolves text + runs from other emulated rich string.
     * @param cell The cell.
     * @param other The other.
     * @param targetCell Target cell to copy to
     * @param options Copy options */
    void copyRunsFrom(Cell cell, CellFontRuns other, Cell targetCell, CopyOptions options) {
        this.text = other.text;
        fontSettings = null;
        runData = null;

        // The runs are measured against the source cell's text length and font. Each one is then
        // rebuilt against the target cell's worksheets, so no FontSetting is shared with other.
        ArrayList fs = other.collectFontSettings(cell.cells.getWorksheets(), cell.getText().length(), cell.getCellStyle().getFont());

        if (fs != null) {
            fontSettings = new ArrayList();
            for (int i = 0; i < fs.size(); i++) {
                FontSetting f = (FontSetting) fs.get(i);

                FontSetting newFs = new FontSetting(f.getStartIndex(), f.getLength(), targetCell.cells.getWorksheets());
                newFs.getFont().copyFrom(f.getRawFont(), null);
                ListUtil.add(fontSettings, newFs);
            }
        }
    }

    /** Update the font settings to include the specified font
     * @param font The font. */
    void applyFont(Font font) {
        if (fontSettings == null || fontSettings.size() == 0)
            return;

        for (Object obj : fontSettings) {
            FontSetting runsStoreFont = (FontSetting) obj;

            StyleCopier.applyFont(font, runsStoreFont.getFont());
        }
    }

    /** Gets the full properties of a string, merging the run data in with runs
     * @param worksheetCollection Style store
     * @param length String total length (for determining last string
     * @param cellFont Font of the cell
     * @return  Array of merged runs. */
    ArrayList collectFontSettings(WorksheetCollection worksheetCollection, int length, Font cellFont) {
        // Resolved runs take precedence over raw bytes. normalizeRuns edits the list in place and
        // may leave it empty.
        if (fontSettings != null && fontSettings.size() != 0) {
            FontRunUtils.normalizeRuns(fontSettings, length, cellFont, false);

            if (fontSettings.size() == 0)
                return fontSettings;

            // if the first string is not at the beginning of the string add one
            // with the cell font style.
            FontSetting first = (FontSetting) fontSettings.get(0);
            // The gap run is inserted into fontSettings itself. After that the first start is 0,
            // so later calls do not insert it again.
            if (first.getStartIndex() != 0) {
                FontSetting fontSetting = new FontSetting(0, first.getStartIndex(), worksheetCollection);

                fontSetting.getFont().copyFrom(cellFont, null);

                // Add to start of array so that it appears first
                fontSettings.add(0, fontSetting);
            }

            return fontSettings;
        }

        if (this.runData != null) {
            byte[] data = this.runData;

            ArrayList loadedRuns = new ArrayList();

            for (int i = 0; i < data.length; i += 4) {
                int pos = ByteConverter2.toInt16(data, i) & 0xFFFF;
                // If the very first entry already starts past the text, the whole text gets one
                // run in the cell font.
                if (pos >= text.length()) {
                    if (i == 0) {
                        FontSetting fs = new FontSetting(0, text.length(), worksheetCollection);
                        fs.getFont().copyFrom(cellFont, null);
                        ListUtil.add(loadedRuns, fs);
                    }

                    break;
                }

                // leading text before the first run uses the cell font
                if (i == 0 && pos != 0) {
                    FontSetting fs = new FontSetting(0, pos, worksheetCollection);
                    fs.getFont().copyFrom(cellFont, null);
                    ListUtil.add(loadedRuns, fs);
                }

                int fontIndex = ByteConverter2.toInt16(data, i + 2) & 0xFFFF;

                int len = 0;
                if (i + 4 >= data.length) {
                    len = text.length() - pos;
                } else {
                    int nextPos = ByteConverter2.toInt16(data, i + 4) & 0xFFFF;
                    len = nextPos - pos;
                }

                // This clamps the last run to the text end. A next start that is not greater than
                // pos gives len <= 0, and the run is skipped.
                if (pos + len > text.length())
                    len = text.length() - pos;

                if (len > 0) {
                    Font font = null;
                    if (fontIndex < 0) {
                        // fall outside of range
                    } else {
                        // indexes above 4 are shifted down by one
                        if (fontIndex > 4) {
                            fontIndex--;
                        }

                        if (fontIndex >= worksheetCollection.getFonts().getCount()) {
                            // index out of range, fall back on first font
                            font = worksheetCollection.getFonts().get(0);
                        } else
                            font = worksheetCollection.getFonts().get(fontIndex);
                    }

                    FontSetting fs = new FontSetting(pos, len, worksheetCollection);
                    if (font != null)
                        fs.getFont().copyFrom(font, null);
                    ListUtil.add(loadedRuns, fs);
                }
            }

            return loadedRuns;
        }

        return null;
    }

    /** Checks whether another run has the same text and font values.
     * @param other The other.
     * @return  True if the runs are functionally equivalent. */
    boolean sameAs(CellFontRuns other) {
        if (other.isLocked() && !isLocked())
            return false;

        if (!StringHelper.areEqual(text, other.text))
            return false;

        // Both raw means the bytes are compared. If only one side is resolved, the runs count as
        // different even when the formatting matches. If both are resolved, start index and font
        // are compared, but run length is not.
        if (fontSettings == null && other.fontSettings == null) {
            // binary data
            if (runData == null || other.runData == null)
                return false;

            if (runData.length != other.runData.length)
                return false;

            for (int i = 0; i < runData.length; i++) {
                if (runData[i] != other.runData[i])
                    return false;
            }
        } else if (fontSettings == null || other.fontSettings == null) {
            return false;
        } else {
            // has resolved font run data already
            if (fontSettings.size() != other.fontSettings.size())
                return false;

            for (int frIndex = 0; frIndex < fontSettings.size(); frIndex++) {
                FontSetting currentFontSetting = (FontSetting) fontSettings.get(frIndex);
                FontSetting newFontSetting = (FontSetting) other.fontSettings.get(frIndex);

                if (currentFontSetting.getStartIndex() != newFontSetting.getStartIndex())
                    return false;

                if (!currentFontSetting.getFont().equals(newFontSetting.getFont()))
                    return false;
            }
        }

        return true;
    }

    /** returns true only if both the base string value and cflt run data matches
     * @param value value to compare to
     * @param cfltRun cflt data to compare to
     * @return  true only if everything matches */
    boolean matches(String value, byte[] cfltRun) {
        if (!StringHelper.areEqual(text, value))
            return false;

        // A null runData never matches. When runData is set, cfltRun must be non-null.
        if (runData != null) {
            byte[] exists = runData;
            byte[] tstFmt = cfltRun;

            if (exists.length != cfltRun.length)
                return false;

            boolean same = true;

            for (int i = 0; i < tstFmt.length; i++) {
                if (exists[i] != tstFmt[i]) {
                    same = false;
                    break;
                }
            }

            if (same)
                return true;
        }

        return false;
    }
}
