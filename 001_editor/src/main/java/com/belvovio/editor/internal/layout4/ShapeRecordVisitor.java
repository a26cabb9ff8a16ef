/*
 * Walks a shape result with a handler picked by record type, passing each geometry and curve to
 * that handler tagged with the index of the shape that holds it. visitRecord must be called first,
 * because it sets the handler that the visit callbacks use. Once the walk is done, the handler's
 * collected slots are applied back to the same result.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeRecordVisitor extends com.belvovio.editor.internal.support.internal.RenderVisitor implements com.belvovio.editor.internal.support.internal.INodeVisitor {
    /**
     * Counts the shapes visited so far and is never reset here. Geometry and curves seen inside a
     * shape's path are reported with the count before that shape's increment.
     */
    private int nodeCount = 0;
    private LazyStyleSlots currentRecordHandler;
    private IWarningCallback warningCallback;
    /**
     * Point count of the path being walked, recorded so that curve callbacks can pass it to the
     * handler.
     */
    private int childCount;

    ShapeRecordVisitor(IWarningCallback callback) {
        warningCallback = callback;
    }

    final com.belvovio.editor.internal.support.internal.ShapeResult visitRecord(com.belvovio.editor.internal.support.internal.ShapeResult result, int recordType) throws Exception {
        currentRecordHandler = createRecordHandler(recordType);
        // Record types without a handler leave the result untouched.
        if (currentRecordHandler == null) {
            return result;
        }
        try {
            result.accept(this);
        } catch (Exception ex) {
            if (warningCallback != null) {
                warningCallback.warning(new WarningInfo(16777216, 4, "Unsupported shape structure encountered."));
            }
            return result;
        }
        result.accept(currentRecordHandler.getAllSlots());
        return result;
    }

    @Override
    public final void visitShape(com.belvovio.editor.internal.support.internal.ShapeNode shapeNode) throws Exception {
        shapeNode.getPath().accept(this);
        // The increment comes after the path walk, so the first shape's parts are reported with
        // index 0.
        nodeCount++;
    }

    @Override
    public final boolean visit(com.belvovio.editor.internal.support.internal.Path2 path) {
        // Stored before the path's parts are visited, so each curve callback sees the count of its
        // own path.
        childCount = path.getCount();
        return true;
    }

    @Override
    public final boolean end(com.belvovio.editor.internal.support.internal.Path2 path) {
        return true;
    }

    @Override
    public final boolean visit(com.belvovio.editor.internal.support.internal.Geometry geometry) {
        currentRecordHandler.onStyleChanged(nodeCount, geometry);
        return true;
    }

    @Override
    public final boolean visit(com.belvovio.editor.internal.support.internal.CurveCommand curve) {
        currentRecordHandler.onStyleChangedAt(nodeCount, curve, childCount);
        return true;
    }

    // Returns the handler for the given record type, or null if the type is not handled.
    private static LazyStyleSlots createRecordHandler(int recordType) {
        // Several record types share one handler class; for example, both 53 and 54 get an
        // ElementTables instance.
        switch (recordType) {
            case 16:
                return new TreeSyncHandler();
            case 22:
                return new ElementListHandler();
            case 53:
            case 54:
                return new ElementTables();
            case 65:
                return new ListHandler();
            case 84:
                return new ChainSwapper();
            case 97:
            case 98:
                return new TableLayoutRules();
            case 102:
            case 103:
            case 104:
            case 105:
                return new StyleHandler();
            case 107:
            case 108:
                return new NumberPairTable();
            default:
                return null;
        }
    }
}
