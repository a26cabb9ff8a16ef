/*
 * Renders a container record's child annotations inside one text-block group. Each child gets a
 * handler resolved through ElementHandlerRegistry, which processes it against the shared context.
 * Containers with no children, or whose name matches a fontwork arch-up curve name, are skipped
 * before any context state changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping.ElementHandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.odgconstants.OdgConstants;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ChildAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.ContainerRecord;

public class ChildElementsHandler extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        ContainerRecord containerRecord = (ContainerRecord)TypeHelper.getRecord(node, ContainerRecord.class);
        if (containerRecord == null) {
            return;
        }
        if (containerRecord.getChildren() == null) {
            return;
        }
        if (containerRecord.getChildren().length == 0) {
            return;
        }
        if (isExcluded(containerRecord.getName())) {
            return;
        }
        // The path flags are reset to unclipped and reversed before the children run, which is the
        // same state EndPathHandler restores. A child EndPathHandler without an intervening
        // ResetGraphicsHandler therefore ends the path with a plain fill.
        context.setClipped(false);
        context.setReversed(true);
        context.getTextBlock().beginGroup();
        RecordVisitor handler;
        for (ChildAnnotation child : containerRecord.getChildren()) {
            handler = ElementHandlerRegistry.resolveHandler(child);
            // Children with no registered handler are skipped silently.
            if (handler != null) {
                handler.process(context, child);
            }
        }
        context.getTextBlock().endGroup();
    }

    /**
     * Compares the container name case-insensitively against each entry of
     * OdgConstants.FontworkArchUpCurveNames, and returns true on the first match.
     */
    private static boolean isExcluded(String text) {
        String[] fontworkTypes;
        for (String type : fontworkTypes = OdgConstants.FontworkArchUpCurveNames) {
            if (StringUtils.equalsIgnoreCase(type, text)) {
                return true;
            }
        }
        return false;
    }
}
