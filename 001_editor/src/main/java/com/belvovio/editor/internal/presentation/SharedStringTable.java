/*
 * Stores the rich text strings of a chart data workbook in an index-addressed list. The add
 * methods append without merging duplicates and return the new position, and getString and
 * getSharedString read back by that position. The count and uniqueCount fields are reset by clear
 * but are not changed by the add methods in this class.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.markup.elements.ExtensionList;
import com.belvovio.editor.internal.markup.elements.RichTextString;
import com.belvovio.editor.internal.markup.elements.SsmlRun;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class SharedStringTable {
    private List<RichTextString> sharedStrings = new List<RichTextString>();
    private ChartDataWorkbook workbook;
    long count;
    long uniqueCount;
    private ExtensionList part;

    SharedStringTable(ChartDataWorkbook workbook) {
        this.workbook = workbook;
    }

    /// <summary>
    /// Clears this instance.
    /// </summary>
    public void clear() {
        count = 0;
        uniqueCount = 0;
        sharedStrings.clear();
    }

    /// <summary>
    /// Gets the number of rows in index array.
    /// </summary>
    public int getCount() {
        // Returns the list size, not the count field; the two can differ.
        return sharedStrings.size();
    }

    /// <summary>
    /// Gets string  from unique string index
    /// </summary>
    /// <param name="index">Unique String index</param>
    /// <returns>String from unique string index</returns>
    public String getString(int index) {
        // The index must be within the list. Plain text is returned when present; otherwise the
        // runs' texts are joined in order. A string with neither text nor runs throws
        // NotImplementedException.
        RichTextString sharedString = sharedStrings.get_Item(index);
        String value = sharedString.getText();
        if (value != null) {
            return value;
        } else if (sharedString.getRuns().length > 0) {
            for (SsmlRun run : sharedString.getRuns()) {
                value = StringHelper.concat(value, run.getText());
            }

            return value;
        } else {
            throw new NotImplementedException(StringHelper.concat(new String[]{
                    "SharedString with index ",
                    Int32.toStringValue(index),
                    " has unknown type"
            }));
        }
    }

    ExtensionList getPart() {
        return part;
    }

    void setPart(ExtensionList value) {
        part = value;
    }

    /**
     * The text is parsed into a new RichTextString and appended even if an equal string already
     * exists, so each call returns a new index.
     */
    int addString(String value) {
        RichTextString string = new RichTextString();
        string.parseLong(value);
        sharedStrings.addItem(string);
        return sharedStrings.size() - 1;
    }

    int addSharedString(RichTextString value) {
        sharedStrings.addItem(value);
        return sharedStrings.size() - 1;
    }

    RichTextString getSharedString(int index) {
        return sharedStrings.get_Item(index);
    }
}
