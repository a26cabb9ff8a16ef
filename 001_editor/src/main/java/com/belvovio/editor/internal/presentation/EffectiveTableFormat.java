/*
 * Holds a table format with inherited values filled in, starting from a default instance built
 * once from BaseTableFormat defaults. updateFromFormat copies an existing layout marker and merges
 * the table's own fill. When the table has an owning component, it may also inherit a fill from
 * the document root format and then merges the fill from the owner's shapes. hasEffectiveFill runs
 * the same owner checks without changing anything and returns false for a table with no owner.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Represents table format with all properties inherited from parent objects.
 */
class EffectiveTableFormat extends BaseTableFormat<TableFormat, EffectiveTableFormat> implements ITableFormatEffectiveData {

    /**
     * Built during class initialization from a null source format, with createDefault applying the
     * base defaults.
     */
    private static final EffectiveTableFormat defaultInstance = createDefault(); // default values

    EffectiveTableFormat(TableFormat convert) {
        super(convert);
    }

    private static EffectiveTableFormat createDefault() {
        EffectiveTableFormat format = new EffectiveTableFormat((TableFormat) null);
        BaseTableFormat.initDefaults(format);
        return format;
    }

    static EffectiveTableFormat fromFormat(TableFormat val) {
        return defaultInstance;
    }

    @Override
    void updateFromFormat(ILayoutMarker obj, TableFormat table) {
        // The steps run in order (copy, table fill, document-root fill, shape fill), each working
        // on the fill data the step before it left.
        copyFrom(obj);

        getFillFormatData().mergeWith((FillFormat) table.getTable().getTableFormat().getFillFormat());

        PresentationComponent ownership = table.getTable().getOwnership();
        if (ownership != null) {
            boolean fillPatternHasNoFill = hasNoFill(ownership.getShapes());

            // inherit the fill from the document root only when the shapes give none
            if (!fillPatternHasNoFill) {
                inheritFill((IPresentationNode) getParentNode(), getFillFormatData(), ownership.getDocumentRoot().getFormat());
            }

            // The shapes' fill is merged whether or not the document-root fill was inherited.
            mergeFill(ownership.getShapes());
        }
    }

    static boolean hasEffectiveFill(TableFormat table) {
        PresentationComponent ownership = table.getTable().getOwnership();
        if (ownership != null) {
            // The result is true when hasNoFillFor passes, or, failing that, when the root format
            // can merge, or when the owner's shapes can merge.
            boolean fillPatternHasNoFill = hasNoFillFor(table, ownership.getShapes());

            if (!fillPatternHasNoFill) {
                fillPatternHasNoFill = canMergeFill(table, ownership.getDocumentRoot().getFormat());
            }
            boolean ownershipFillPatternHasNoFill = canMergeFill(table, ownership.getShapes());
            return fillPatternHasNoFill || ownershipFillPatternHasNoFill;
        }
        return false;
    }
}
