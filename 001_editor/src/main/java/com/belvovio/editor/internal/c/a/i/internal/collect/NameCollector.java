/*
 * Gathers text from visited drawing objects into a list supplied by the caller, and adds each
 * string only if the list does not already hold it, so the entries stay unique and in first-seen
 * order. MText plain text, multileader root style names and content-block values are split on the
 * environment newline before they are added. DxfText text and table row name values are added
 * whole. A multileader visit also visits its context data, and any other node kind falls through
 * to the empty methods of NodeVisitor.
 */
package com.belvovio.editor.internal.c.a.i.internal.collect;

import com.belvovio.editor.internal.cad.entities.DimensionOverrides;
import com.belvovio.editor.internal.cad.entities.MLeaderContextData;
import com.belvovio.editor.internal.cad.entities.MText;
import com.belvovio.editor.internal.cad.entities.MultiLeaderEntity;
import com.belvovio.editor.internal.cad.entities.DxfText;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.cad.internal.table.CellFormat;
import com.belvovio.editor.internal.cad.internal.table.DwgTable;
import com.belvovio.editor.internal.c.a.i.internal.rtf.RtfTextParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// Collects the distinct text lines of text-bearing entities into a list.
/// </summary>
public class NameCollector extends NodeVisitor
{
    /**
     * The caller's list is changed in place. Each add is preceded by a containsItem check, so
     * every insertion scans the entries already present.
     */
    private List<String> names;

    public NameCollector(final List<String> names) {
        this.names = names;
    }

    @Override
    public void visit(MText entity) {
        if ((entity == null)) {
            return;
        }
        final String[] separators = {Environment2.getNewLine()};
        // Each separated line is added on its own, and a line the list already contains is
        // skipped.
        for (final String member : StringHelper.split(entity.getPlainText(), separators, 1)) {
            if (!this.names.containsItem(member)) {
                this.names.addItem(member);
            }
        }
    }

    @Override
    public void visit(DxfText entity) {
        if ((entity == null)) {
            return;
        }
        // Text that is null or empty is skipped here, while MText passes its plain text straight
        // to split.
        if ((StringHelper.isNullOrEmpty(entity.getText()))) {
            return;
        }
        if (!this.names.containsItem(entity.getText())) {
            this.names.addItem(entity.getText());
        }
    }

    @Override
    public void visit(MultiLeaderEntity entity) {
        if ((entity == null)) {
            return;
        }
        {
            final Iterator<DimensionOverrides> membersEnumerator = entity.getRoots().iterator();
            try {
                while (membersEnumerator.hasNext()) {
                    final DimensionOverrides root = membersEnumerator.next();
                    // A root without a style name adds nothing, and the loop moves on to the next
                    // root.
                    if ((StringHelper.isNullOrEmpty(root.getStyleName()))) {
                        continue;
                    }
                    final String[] separators = {Environment2.getNewLine()};
                    for (final String member : StringHelper.split(root.getStyleName(), separators, 1)) {
                        if (!this.names.containsItem(member)) {
                            this.names.addItem(member);
                        }
                    }
                }
            } finally {
                // The iterator is disposed only if it implements IDisposable. This happens in
                // finally, so it runs even when an add throws.
                if (TypeHelper.is(membersEnumerator, IDisposable.class)) {
                    ((IDisposable) membersEnumerator).dispose();
                }
            }
        }

        // The context is visited after the roots, so root style lines enter the list before
        // context lines.
        if ((entity.getContext() != null)) {
            this.visit(entity.getContext());
        }
    }

    @Override
    public void visit(MLeaderContextData data) {
        if ((data == null)) {
            return;
        }
        // The content block type is optional. If it is absent, or its value is empty, nothing is
        // added.
        if (!data.getContentBlockType().hasValue()) {
            return;
        }
        if ((StringHelper.isNullOrEmpty(data.getContentBlockType().getValue()))) {
            return;
        }

        final String[] separators = {Environment2.getNewLine()};
        final String[] items = StringHelper.split(data.getContentBlockType().getValue(), separators, 1);

        for (final String item : items) {

            // Each line is converted from RTF to plain text and then split again, so any line
            // breaks the conversion yields become separate entries.
            for (final String member : StringHelper.split(RtfTextParser.toPlainText(item), separators, 1)) {
                if (!this.names.containsItem(member)) {
                    this.names.addItem(member);
                }
            }
        }
    }

    @Override
    public void visit(DwgTable entity) {
        if ((entity == null)) {
            return;
        }
        {
            final Iterator<CellFormat> rowEnumerator = entity.getRows().iterator();
            try {
                while (rowEnumerator.hasNext()) {
                    final CellFormat row = rowEnumerator.next();
                    // Only rows whose column marker is present and equal to 1 contribute. For
                    // example, a row with marker 2, or with no marker, is skipped.
                    if (row.getColumnMarker().hasValue() && (row.getColumnMarker().getValue() == 1)) {
                        // An empty or null name value is not added, even for a row that matches.
                        if (!(StringHelper.isNullOrEmpty(row.getNameValue().getValue()))) {
                            if (!this.names.containsItem(row.getNameValue().getValue())) {
                                this.names.addItem(row.getNameValue().getValue());
                            }
                        }
                    }
                }
            } finally {
                if (TypeHelper.is(rowEnumerator, IDisposable.class)) {
                    ((IDisposable) rowEnumerator).dispose();
                }
            }
        }
    }

}
