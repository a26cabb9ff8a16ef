/*
 * Walks a parsed script and binds what it defines onto a target object. Function declarations, and
 * values such as function expressions that are assigned to identifiers, become properties of that
 * object. Visiting the program node drives the walk over its statements. Function-expression
 * visits leave their new function in a shared current result, which visitBinaryNode reads and
 * stores under the left-hand identifier. Bound function names accumulate in a list, and after all
 * statements are seen each bound body goes through a ThisReferenceRewriter built from that list.
 * Apart from the result accessors and getEngineContext, the ScriptContext methods return null or
 * false or do nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ArgumentListNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.AssignmentNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.BaseFunction;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CallNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CollectionNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ConditionalNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ConstantNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.DeclarationNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.EmptyNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.EndNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.EngineContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.FunctionDeclarationNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.FunctionDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.FunctionExpressionNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.IdentifierNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.IndexedNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.LeadingNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.LeafIfNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.LeafNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.LiteralNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.NamedNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.NodeVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.OptionalNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.PairNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ProgramNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.QuadNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ReturnNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.RuntimeContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptBinaryNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.ScriptObject;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptScope;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptTree;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.SequenceNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.SimpleNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.SingleChildNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.StatementListNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.TerminalNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ThisNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.TripleNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.UnaryNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Binds the functions and variables declared by a parsed script to a target object.
 */
class ScopeBindingVisitor implements NodeVisitor, ScriptContext {

    /**
     * Object that receives every binding; PropertyHandler passes in the script value it has just
     * assigned as a global.
     */
    private ScriptObject target;

    private RuntimeContext context;

    /**
     * Holds the last function or bound value produced during the walk; visitWrapperNode sets it
     * and visitBinaryNode reads it.
     */
    private CssValue current;

    /**
     * Names of bound functions in binding order, taken from declarations and from assignments
     * whose value is a FunctionDefinition; visitMarker reads them for the rewrite pass.
     */
    private GenericList<String> names = new GenericList<>();

    public ScopeBindingVisitor(ScriptObject target, RuntimeContext context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public void visitMarker(ProgramNode node) {
        // All statements are visited before any rewriting, so the names list is complete when the
        // first body is rewritten.
        Iterator iterator = node.getStatements().iterator();
        while (iterator.hasNext()) {
            ((ScriptNode) iterator.next()).accept(this);
        }

        if (names.size() != 0) {
            // Each rewriter gets the full list, so a body is rewritten with knowledge of functions
            // bound after its own. The cast assumes the property under each recorded name still
            // holds a BaseFunction.
            for (String s : names) {
                BaseFunction fn = (BaseFunction) target.getProperty(s);
                ThisReferenceRewriter rewriter = new ThisReferenceRewriter(names);
                fn.getBodyNode().accept(rewriter);
            }
        }
    }

    /**
     * This and the other empty visit methods ignore their node, so nothing beneath them is bound.
     * Only the program, binary, single-child, function-declaration and function-expression visits
     * act.
     */
    @Override
    public void visitAssignment(AssignmentNode node) {

    }

    @Override
    public void visitBinaryNode(ScriptBinaryNode node) {
        // Only kind 0 visits the right side; that is how a function expression on the right
        // reaches visitWrapperNode and becomes the current result. Other kinds leave the current
        // result as it was.
        switch (node.getKind()) {
            case 0:
                node.getRight().accept(this);
                break;
            default:
                break;
        }
        // With no current result there is nothing to bind, so the left side is not examined.
        if (getResult() != null) {
            AssignmentNode assignment = TypeHelper.safeCast(node.getLeft(), AssignmentNode.class);
            // A left side that is not an AssignmentNode is wrapped in a new one with a null second
            // argument, so one getTarget check covers both shapes. Targets other than identifiers
            // bind nothing.
            if (assignment == null) {
                assignment = new AssignmentNode(node.getLeft(), null);
            }
            if (assignment.getTarget() instanceof IdentifierNode) {
                String name = ((IdentifierNode) assignment.getTarget()).getName();
                // Only function definitions are recorded for the rewrite pass; any other value is
                // still stored on the target.
                if (getResult() instanceof FunctionDefinition) {
                    names.addItem(name);
                }
                CssValue value = getResult();
                target.setProperty(name, value);
                setResult(value);
            }
        }
    }

    @Override
    public void visitBlock(NodeList2 node) {

    }

    @Override
    public void visitEmptyNode(EmptyNode node) {

    }

    @Override
    public void visitStatementList(StatementListNode node) {

    }

    @Override
    public void visitLeafIf(LeafIfNode node) {

    }

    @Override
    public void visitUnaryNode(UnaryNode node) {

    }

    @Override
    public void visitLeafN(LeafNode node) {

    }

    @Override
    public void visitSingleChildNode(SingleChildNode node) {
        // Forwarding lets a binary node, declaration or function expression one level inside this
        // node still reach its active visit method.
        node.getChild().accept(this);
    }

    @Override
    public void visitTripleNode(TripleNode node) {

    }

    @Override
    public void visitQuadNode(QuadNode node) {

    }

    @Override
    public void visitTailNode(FunctionDeclarationNode node) {
        // A declaration is bound under its own name and recorded at once, without passing through
        // the current result.
        target.setProperty(node.getName(), createNode((FunctionDefinition) node));
        names.addItem(node.getName());
    }

    @Override
    public void visitOptionalNode(OptionalNode node) {

    }

    @Override
    public void visitLeadingNode(LeadingNode node) {

    }

    @Override
    public void visitDeclarationNode(DeclarationNode node) {

    }

    @Override
    public void visitNamedNode(NamedNode node) {

    }

    @Override
    public void visitSimpleNode(SimpleNode node) {

    }

    @Override
    public void visitMemberNode(ConditionalNode node) {

    }

    @Override
    public void visitTrailingNode(LiteralNode node) {

    }

    @Override
    public void visitPairNode(PairNode node) {

    }

    @Override
    public void visitNodeList(Disposable node) {

    }

    @Override
    public void visitWrapperNode(FunctionExpressionNode node) {
        // The function is only held here; visitBinaryNode later takes the property name from the
        // left side.
        setResult(createNode((FunctionDefinition) node));
    }

    @Override
    public void visitArgumentList(ArgumentListNode node) {

    }

    @Override
    public void visitReturnNode(ReturnNode node) {

    }

    @Override
    public void visitThis(ThisNode node) {

    }

    @Override
    public void visitCallNode(CallNode node) {

    }

    @Override
    public void visitIdentifier(IdentifierNode node) {

    }

    @Override
    public void visitCollectionNode(CollectionNode node) {

    }

    @Override
    public void visitIndexedNode(IndexedNode node) {

    }

    @Override
    public void visitPairedNode(Pair node) {

    }

    @Override
    public void visitSequenceNode(SequenceNode node) {

    }

    @Override
    public void visitTerminalNode(TerminalNode node) {

    }

    @Override
    public void visitEndNode(EndNode node) {

    }

    @Override
    public void visitLiteralNode(ConstantNode node) {

    }


    @Override
    public boolean isDone() {
        // Reports the walk as never finished.
        return false;
    }

    @Override
    public CssValue getResult() {
        return current;
    }

    @Override
    public void setResult(CssValue result) {
        current = result;
    }

    @Override
    public ScriptScope getCurrentScope() {
        // The visitor keeps no scope of its own. This method, getDefault, transform and
        // createEmptyTree all return null.
        return null;
    }


    @Override
    public EngineContext getEngineContext() {
        // Returns the RuntimeContext given at construction; createNode reaches the engine through
        // it.
        return context;
    }

    @Override
    public CssValue getDefault() {
        return null;
    }

    @Override
    public CssValue transform(CssValue value) {
        return null;
    }

    public ScriptTree createEmptyTree() {
        return null;
    }


    /**
     * Function calls routed through this context do nothing.
     */
    @Override
    public void call(BaseFunction func, ScriptScope caller, CssValue[] parameters) {

    }

    @Override
    public void visitChild(ScriptNode node) {

    }

    /**
     * Builds an engine function from a definition by copying its parameters, name and body.
     * Declarations bind the result by name, while expressions leave it as the current result.
     */
    private BaseFunction createNode(FunctionDefinition node) {
        BaseFunction fn = getEngineContext().getEngine().newFunction();
        fn.setParameters(node.getParameters());
        fn.setName(node.getName());
        fn.setBody(node.getBody());
        return fn;
    }
}
