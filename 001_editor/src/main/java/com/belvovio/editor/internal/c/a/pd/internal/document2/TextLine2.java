/*
 * Holds the text runs of one line and measures them: the whole line, a space after its last run,
 * and the width up to the first space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TextLine2 {
    private List<TextPortion> runs = new ArrayList<TextPortion>();

    public List<TextPortion> getRuns() {
        return this.runs;
    }

    public String toString() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        for (Object run : getRuns()) {
            sb.append(run.toString());
        }
        return sb.toString();
    }

    /**
     * Sums per run the shaped string width plus text length times the run size; a run without a
     * shape adds nothing. Example: a two-character run of size 1.5 adds its measured width plus 3.
     */
    public float measureWidth() {
        float result = 0;
        for (TextPortion run : runs) {
            if (run.getShape() == null) {
                continue;
            }
            if (run.getText().length() > 0) {
                result += run.getShape().measureString(run.getText());
            }
            result += run.getText().length() * run.getSize();
        }
        return result;
    }

    public float getTrailingWidth() {
        // Uses the last run's font, so runs must not be empty and that run must have a shape.
        TextPortion run = runs.get(runs.size() - 1);
        return run.getShape().getMetrics().getCharWidth(' ', run.getShape().getFontSize());
    }

    /**
     * Sums widths up to the first space: runs "ab" and "cd ef" give width("ab") plus width("cd").
     * A first run starting with a space adds nothing; a later one ends the word.
     */
    public float measureFirstWordWidth() {
        float result = 0;
        for (int i = 0; i < runs.size(); i++) {
            TextPortion run = runs.get(i);
            int index = StringUtil.indexOf(run.getText(), ' ');
            if (index != -1) {
                if (index != 0) {
                    result += run.getShape().measureString(StringUtil.substring(run.getText(), 0, index));
                    return result;
                } else {
                    if (i == 0) {
                        continue;
                    } else {
                        return result;
                    }
                }
            }
            result += run.getShape().measureString(run.getText());
        }
        return result;
    }
}
