/*
 * Turns a stored integer dash style into settings on a Pen2. apply switches on the style index,
 * which is read as a DashType value. Drawn dash types pass one of the static patterns to
 * setDashPattern. SOLID and the four system types instead pass a numeric preset to setPreset. copy
 * returns a new instance that carries only the same index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linestyle;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class LineDashStyle extends DashFormat
{
    //#region Constructors

    public LineDashStyle()
    {
    }

    //#endregion

    //#region Static Fields

    private static final float[] DASH_DOT_ARRAY = new float[] { 4f, 3f, 1f, 3f };

    /**
     * The large patterns differ from the plain ones only in a first entry of 8 instead of 4, and
     * all patterns keep gaps of 3.
     */
    private static final float[] DASH_ARRAY = new float[] { 4f, 3f };

    private static final float[] DOT_ARRAY = new float[] { 1f, 3f };

    /**
     * This is the only six-entry pattern, and only the LARGE_DASH_DOT_DOT case uses it.
     */
    private static final float[] DASH_DOT_DOT_ARRAY = new float[] { 8f, 3f, 1f, 3f, 1f, 3f };

    private static final float[] LARGE_DASH_DOT_ARRAY = new float[] { 8f, 3f, 1f, 3f };

    private static final float[] LARGE_DASH_ARRAY = new float[] { 8f, 3f };

    //#endregion

    //#region Private Fields

    private int styleIndex = 0;

    //#endregion

    //#region Overrides

    @Override
    public void apply(Pen2 pen)
    {
        // A new instance has index 0 and so sets preset 0, as SOLID does. Any index outside 0 to
        // 10 reaches the default branch and throws.
        switch (getStyleIndex())
        {
            case DashType.SOLID:
                pen.setPreset(0);
                break;
            case DashType.DASH:
                pen.setDashPattern(DASH_ARRAY);
                break;
            case DashType.DASH_DOT:
                pen.setDashPattern(DASH_DOT_ARRAY);
                break;
            case DashType.DOT:
                pen.setDashPattern(DOT_ARRAY);
                break;
            case DashType.LARGE_DASH:
                pen.setDashPattern(LARGE_DASH_ARRAY);
                break;
            case DashType.LARGE_DASH_DOT:
                pen.setDashPattern(LARGE_DASH_DOT_ARRAY);
                break;
            case DashType.LARGE_DASH_DOT_DOT:
                pen.setDashPattern(DASH_DOT_DOT_ARRAY);
                break;
            // The system types do not map to presets in DashType order: dash gives 1, dot gives 2,
            // dash-dot gives 3 and dash-dot-dot gives 4.
            case DashType.SYSTEM_DASH:
                pen.setPreset(1);
                break;
            case DashType.SYSTEM_DASH_DOT:
                pen.setPreset(3);
                break;
            case DashType.SYSTEM_DASH_DOT_DOT:
                pen.setPreset(4);
                break;
            case DashType.SYSTEM_DOT:
                pen.setPreset(2);
                break;
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    @Override
    public DashFormat copy()
    {
        LineDashStyle decoration = new LineDashStyle();
        // The index is the only state, so copying it is enough to reproduce apply's effect on a
        // pen.
        decoration.setStyleIndex(getStyleIndex());
        return decoration;
    }

    //#endregion

    //#region Properties

    public int getStyleIndex()
    {
        return styleIndex;
    }

    public void setStyleIndex(int value)
    {
        styleIndex = value;
    }

    //#endregion

}
