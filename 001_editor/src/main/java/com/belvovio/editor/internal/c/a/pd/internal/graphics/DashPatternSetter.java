/*
 * Turns a scaled-values record into a dash pattern on the context's glyph map. Each zero length is
 * raised to 1, and the record's count then also goes to the text render mode and line join
 * setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.elements.ScaledValuesRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The DashPatternSetter class.
 */
public class DashPatternSetter extends GraphicsCommand {
    /**
     * Initializes a new instance of the DashPatternSetter type.
     *
     * @param scaledValuesRecord The scaled values record.
     */
    public DashPatternSetter(ScaledValuesRecord scaledValuesRecord) {
        super(scaledValuesRecord);
    }

    /**
     * Applies this operation.
     */
    @Override
    protected void apply() {
        ScaledValuesRecord scaledValuesRecord = TypeHelper.as(this.getCommand(), ScaledValuesRecord.class);
        float[] values = new float[scaledValuesRecord.getValues().length];
        for (int i = 0; i < scaledValuesRecord.getValues().length; i++) {
            float dashLength = scaledValuesRecord.getValues()[i];
            // A zero entry becomes 1, so the values [0, 3] are stored as [1, 3]; other values,
            // negatives included, are copied unchanged.
            if (dashLength == 0) {
                dashLength = 1;
            }
            values[i] = dashLength;
        }
        // The pattern takes the record's own count, which this code does not check against the
        // array length.
        DashPattern dashPattern = new DashPattern(scaledValuesRecord.getCount(), values);
        this.getContext().getGlyphMap().setDashPattern(dashPattern);
        int count = scaledValuesRecord.getCount();
        this.getContext().setTextRenderMode(count);
        this.getContext().setLineJoin(count);
    }
}
