/*
 * Turns a node that carries a tracked change into an HTML del or ins element placed in the output
 * container. Only Inline and ShapeBase nodes are accepted; their delete and insert flags choose
 * the element. The document's revision collection is then scanned for the revision of that type
 * whose parent is the node. Its date goes onto the element, and its author and date go into the
 * element's id-scoped CSS rule. A node of another type, a missing revision or a node with neither
 * flag each raise an exception.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.dom.CitedDateElement;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.elements.DelElement;
import com.belvovio.editor.htmlcss.elements.InsElement;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.Inline;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.Revision;
import com.belvovio.editor.internal.layout4.RevisionCollection;
import com.belvovio.editor.internal.layout4.ShapeBase;

/**
 * Revision converter. Converts revisions (del\ins) into HTML
 */
public class RevisionConverter
{
    /**
     * Creates a DEL element for a deleted input element or an INS element for an inserted one
     * and writes the revision author and date into its local CSS style.
     *
     * @param inputElement  The source element; only <c>Inline</c> or <c>ShapeBase</c> are allowed.
     * @param outputElement The element to which the revision element is added.
     * @param stylesheet    The stylesheet for the local style rule.
     * @return The created revision tag (del, ins)
     */
    public static CitedDateElement convertRevision(Node inputElement, ContainerElement outputElement, CssStylesheet stylesheet)
    {
        // Both flags start false, so a supported node with neither flag falls through to the final
        // exception.
        boolean isDeleted = false;
        boolean isInserted = false;

        // A null result means the node is not an Inline, so the ShapeBase check comes next.
        Inline asInline = Operators.as(inputElement, Inline.class);
        if ((asInline)!= null)
        {
            isDeleted = asInline.isDeleteRevision();
            isInserted = asInline.isInsertRevision();
        }
        else
        {
            ShapeBase asShape = Operators.as(inputElement, ShapeBase.class);
            if ((asShape)!= null)
            {
                isDeleted = asShape.isDeleteRevision();
                isInserted = asShape.isInsertRevision();
            }
            else
            {
                // Any other node type is rejected, and the message names its class.
                throw new ArgumentException(StringExtensions.format("Only 'Aspose.Words.Inline' and 'Aspose.Words.Drawing.ShapeBase' are allowed, but not '{0}'", inputElement.getClass()), "inputElement");
            }
        }

        // Deletion is tested first, so a node flagged as both deleted and inserted produces a del
        // element, not an ins.
        if (isDeleted)
        {
            DelElement del = outputElement.prependElement(new DelElement());
            // The block returned here is filled with the revision declarations in the loop below.
            CssDeclarationBlock localStyleRule = StyleRuleHelper.applyIdRule(del, null, stylesheet);

            // Get and process revisions
            RevisionCollection revisions = ((Document)inputElement.getDocument()).getRevisions();

            boolean isFound = false;

            // A linear scan where the first deletion revision (type 1) whose parent node equals
            // the input wins; the break skips any later matches.
            for (int counter = 0; counter < revisions.getCount(); ++counter)
            {
                Revision r = revisions.get(counter);
                if ((r.getRevisionType() == 1 /* deletion */) && r.getParentNode().equals(inputElement))
                {
                    del.setDateTime(r.getDateTime());

                    // The author declaration is written only for a non-blank author, while the
                    // datetime declaration is always written once a match is found.
                    if (!TextUtils.isBlank(r.getAuthor()))
                    {
                        localStyleRule.addItem(new Declaration("-aw-revision-author", r.getAuthor()));
                    }

                    localStyleRule.addItem(new Declaration("-aw-revision-datetime", r.getDateTime().toString()));
                    isFound = true;
                    break;
                }
            }

            // A node flagged as deleted must have a matching deletion revision in the document's
            // collection, otherwise conversion stops here.
            if (!isFound)
            {
                throw new InvalidOperationException(StringExtensions.format("Aspose.Words-based mismatch - cannot find {0} revision for the '{1}' in the revision collection", "DELETE", inputElement.getClass().toString()));
            }

            return del;
        }
        else if (isInserted)
        {
            InsElement ins = outputElement.prependElement(new InsElement());
            CssDeclarationBlock localStyleRule = StyleRuleHelper.applyIdRule(ins, null, stylesheet);

            // Get and process revisions
            RevisionCollection revisions = ((Document)inputElement.getDocument()).getRevisions();

            boolean isFound = false;

            // Same search as the deletion branch, but matching insertion revisions (type 0).
            for (int counter = 0; counter < revisions.getCount(); ++counter)
            {
                Revision r = revisions.get(counter);
                if ((r.getRevisionType() == 0 /* insertion */) && r.getParentNode().equals(inputElement))
                {
                    ins.setDateTime(r.getDateTime());

                    if (!TextUtils.isBlank(r.getAuthor()))
                    {
                        localStyleRule.addItem(new Declaration("-aw-revision-author", r.getAuthor()));
                    }

                    localStyleRule.addItem(new Declaration("-aw-revision-datetime", r.getDateTime().toString()));
                    isFound = true;
                    break;
                }
            }

            // A node flagged as inserted without a matching insertion revision stops conversion.
            if (!isFound)
            {
                throw new InvalidOperationException(StringExtensions.format("Aspose.Words-based mismatch - cannot find {0} revision for the '{1}' in the revision collection", "INSERT", inputElement.getClass().toString()));
            }

            return ins;
        }

        // Reached only for an Inline or ShapeBase whose delete and insert flags are both false.
        throw new InvalidOperationException(StringExtensions.format("Specified input element '{0}' has no INSERT or DELETE revisions", inputElement.getClass().toString()));
    }
}
