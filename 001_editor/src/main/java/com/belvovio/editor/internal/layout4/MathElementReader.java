/*
 * Base for readers of math elements. It turns parsed math objects into OfficeMath nodes on the
 * shared DocumentBuilderBase context and reads control-property children. Nodes are pushed by
 * appendChild or insertChild and closed by finish. close hands the context to the finisher, and
 * element-specific children are left to subclasses through readChild.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class MathElementReader implements NodeContainer {
    private DocumentBuilderBase context;
    private ContentWriter propertyHandler;
    private RtfNodeWriter finisher;
    private static final KeywordTable CHILD_NAMES = new KeywordTable("rPr", "annotation", "content");

    protected MathElementReader(DocumentBuilderBase context, ContentWriter propertyHandler, RtfNodeWriter finisher) {
        this.context = context;
        this.propertyHandler = propertyHandler;
        this.finisher = finisher;
    }

    @Override
    public final void appendChild(MathObject mathObject) {
        this.context.pushNode(new OfficeMath(this.context.getDocument(), mathObject));
    }

    @Override
    public final void insertChild(MathObject mathObject, CountedSource properties) {
        // The node is only pushed when the properties are RunProperties; otherwise nothing is
        // added. After pushing, the warning tracker attaches its markers to the new node.
        RunProperties runProperties = MapUtil.asType(properties, RunProperties.class);
        if (runProperties != null) {
            OfficeMath officeMath = new OfficeMath(this.context.getDocument(), mathObject, runProperties);
            this.context.pushNode(officeMath);
            this.context.warningTracker.applyMarkers(runProperties, officeMath);
        }
    }

    @Override
    public final void finish() {
        this.context.popNode(35);
    }

    @Override
    public final CountedSource getLastChild() {
        // Each call returns a new, empty RunProperties instead of a stored child.
        return new RunProperties();
    }

    @Override
    public final void close() throws Exception {
        this.finisher.writeDocument(this.context);
    }

    @Override
    public final void setParent(CountedSource argMathProperties) throws Exception {
        // rPr is passed to the property handler, annotation and content are passed over, and any
        // other child goes to the subclass.
        while (this.context.getSpanBuilder().readNextChild("ctrlPr")) {
            switch (CHILD_NAMES.indexOf(this.context.getSpanBuilder().getLocalName())) {
                case 0:
                    this.propertyHandler.emitStart(this.context, (RunProperties)argMathProperties);
                    break;
                case 1:
                case 2:
                    break;
                default:
                    // When the subclass reports that it did not handle a child, the whole element
                    // is skipped so reading continues after it.
                    if (!this.readChild(this.context.getSpanBuilder().getLocalName(), argMathProperties)) {
                        this.context.getSpanBuilder().skip();
                    }
            }
        }
    }

    /**
     * Returns true when the subclass consumed the element; false makes setParent skip it.
     */
    protected abstract boolean readChild(String elementName, CountedSource properties) throws Exception;

    @Override
    public final DocumentBuilderBase getStyles() {
        return this.context;
    }

    @Override
    public final OoxmlReader getResources() {
        return this.context.getSpanBuilder();
    }
}
