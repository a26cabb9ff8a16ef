/*
 * Computes the effective formatting of one table column by layering sources in a fixed order. The
 * supplied base data comes first, then the table's own effective fill and borders, then the parts
 * of the table style that the table's flags (first/last row, first/last column, vertical banding)
 * select for this column. hasConditionalEffect runs the same flag and index checks without
 * changing anything and reports whether any style part would add fill or borders. The get method
 * hands back one default instance built when the class loads.
 */
package com.belvovio.editor.internal.presentation;

class ColumnFormatData extends BaseTableFormat<ColumnFormat, ColumnFormatData> implements IColumnFormatEffectiveData
{
    ColumnFormatData(ColumnFormat effect)
    {
        super(effect);
    }

    private static final ColumnFormatData DEFAULT = createDefault();

    private static ColumnFormatData createDefault()
    {
        // The default has no backing ColumnFormat and takes its values from
        // BaseTableFormat.initializeDefault.
        ColumnFormatData result = new ColumnFormatData((ColumnFormat) null);
        BaseTableFormat.initializeDefault(result);
        return result;
    }

    // Every column shares the same default instance.
    static ColumnFormatData get(ColumnFormat effect)
    {
        return DEFAULT;
    }

    @Override
    void loadFrom(ILayoutMarker data, ColumnFormat effect)
    {
        // Base data is copied first so that every later step writes on top of it.
        copyFrom(data);
        // The table-level values come from the table format owned by this data's own format, while
        // the style checks further down read the effect argument.
        EffectiveTableFormat tableFormat = getFormat().getTable().getTableFormatData().getEffectiveData();

        this.getFillFormatData().copyFrom((ILayoutMarker) tableFormat.getFillFormat());

        this.getBorderTopData().copyFrom((ILayoutMarker) tableFormat.getBorderTop());
        this.getBorderBottomData().copyFrom((ILayoutMarker) tableFormat.getBorderBottom());
        // Only the first column takes the table's outer left border, and other columns use the
        // inner horizontal border on that side. The right side below makes the same choice against
        // the last index, which is the column count minus one.
        if (this.getFormat().getColumn().getIndex() == 0)
        {
            this.getBorderLeftData().copyFrom((ILayoutMarker) tableFormat.getBorderLeft());
        }
        else
        {
            this.getBorderLeftData().copyFrom((ILayoutMarker) tableFormat.getInnerBorderHorizontal());
        }

        if (this.getFormat().getColumn().getIndex() == this.getFormat().getTable().getColumns().size() - 1)
        {
            this.getBorderRightData().copyFrom((ILayoutMarker) tableFormat.getBorderRight());
        }
        else
        {
            this.getBorderRightData().copyFrom((ILayoutMarker) tableFormat.getInnerBorderHorizontal());
        }

        this.getInnerBorderVerticalData().copyFrom((ILayoutMarker) tableFormat.getInnerBorderVertical());
        this.getInnerBorderHorizontalData().copyFrom((ILayoutMarker) tableFormat.getInnerBorderHorizontal());

        int columnIndex = effect.getColumn().getIndex();

        PresentationComponent styles = effect.getTable().getTableStyle();
        if (styles != null)
        {
            if (effect.getTable().getVerticalBanding())
            {
                // The parity shifts by one when the table has a first-column style. With
                // getFirstCol true, index 1 gives (1+1)%2 = 0 and uses getTables, and index 2
                // gives 3%2 = 1 and uses getCharts. Without that style, index 0 uses getTables.
                ShapeEffectsObject bandingEffects = ((columnIndex + (effect.getTable().getFirstCol() ? 1 : 0)) % 2 == 0) ? styles.getTables() : styles.getCharts();

                // Banding fill is skipped for a column that gets its own first- or last-column
                // style, but banding borders are still applied to it.
                if ((columnIndex != 0 || !effect.getTable().getFirstCol()) && (columnIndex != (effect.getTable().getColumns().size() - 1) || !effect.getTable().getLastCol()))
                {
                    applyFillFormat(bandingEffects);
                }

                applyBorders(bandingEffects);
            }
            // The first-row and last-row flags only touch this column's top and bottom borders,
            // taken from the connectors and pictures parts respectively.
            if (effect.getTable().getFirstRow())
            {
                applyTo(this.getBorderTopData(), styles.getConnectors().getTopBorder());
            }
            if (effect.getTable().getLastRow())
            {
                applyTo(this.getBorderBottomData(), styles.getPictures().getBottomBorder());
            }
            // The last-column and first-column parts are applied after banding.
            if (columnIndex == (effect.getTable().getColumns().size() - 1) && effect.getTable().getLastCol())
            {
                applyFillFormat(styles.getPictures());
                applyBorders(styles.getPictures());
            }
            if (columnIndex == 0 && effect.getTable().getFirstCol())
            {
                applyFillFormat(styles.getConnectors());
                applyBorders(styles.getConnectors());
            }
        }
    }

    /**
     * Mirrors the checks in loadFrom one for one, so a change to which style part reaches a column
     * has to be made in both places to keep them in step. Returns false when the table has no
     * style.
     */
    static boolean hasConditionalEffect(ColumnFormat effect)
    {
        boolean hasFillFormat = false;
        boolean hasBorders = false;
        int columnIndex = effect.getColumn().getIndex();

        PresentationComponent styles = effect.getTable().getTableStyle();
        if (styles != null)
        {
            ShapeEffectsObject bandingEffects;

            if (effect.getTable().getVerticalBanding())
            {
                bandingEffects = ((columnIndex + (effect.getTable().getFirstCol() ? 1 : 0)) % 2 == 0) ? styles.getTables() : styles.getCharts();

                if ((columnIndex != 0 || !effect.getTable().getFirstCol()) && (columnIndex != (effect.getTable().getColumns().size() - 1) || !effect.getTable().getLastCol()))
                {
                    hasFillFormat |= hasFillStyle(effect, bandingEffects);
                }

                hasBorders |= hasBorderStyle(effect, bandingEffects);
            }
            if (effect.getTable().getFirstRow())
            {
                hasBorders |= hasLineStyle(effect, styles.getConnectors().getTopBorder());
            }
            if (effect.getTable().getLastRow())
            {
                hasBorders |= hasLineStyle(effect, styles.getPictures().getBottomBorder());
            }
            if (columnIndex == (effect.getTable().getColumns().size() - 1) && effect.getTable().getLastCol())
            {
                hasFillFormat |= hasFillStyle(effect, styles.getPictures());
                hasBorders |= hasBorderStyle(effect, styles.getPictures());
            }
            if (columnIndex == 0 && effect.getTable().getFirstCol())
            {
                hasFillFormat |= hasFillStyle(effect, styles.getConnectors());
                hasBorders |= hasBorderStyle(effect, styles.getConnectors());
            }

            return hasFillFormat || hasBorders;
        }
        else
        {
            return false;
        }
    }
}
