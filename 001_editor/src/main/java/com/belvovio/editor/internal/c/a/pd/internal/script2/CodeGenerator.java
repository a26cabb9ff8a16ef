/*
 * Turns a parsed script into members of a target object by visiting its nodes. visitAnnotation
 * walks the top-level nodes. A labelled function node becomes a function object stored in the
 * target under its label, and an assignment whose right side yields a value stores that value
 * under the left-hand identifier. Names of stored functions are collected, and after the walk each
 * such function body is passed through IdentifierRewriter with the whole list. The currentValue
 * field carries a value from a visited right-hand side up to the assignment that stores it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ArgumentList;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ArgumentValue;
import com.belvovio.editor.internal.c.a.pd.internal.ast.AnchorNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.BinaryExpression;
import com.belvovio.editor.internal.c.a.pd.internal.ast.BinaryNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.BinaryNode2;
import com.belvovio.editor.internal.c.a.pd.internal.ast.CallArguments;
import com.belvovio.editor.internal.c.a.pd.internal.ast.CallContext;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ChoiceNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.DeclarationNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Declarator;
import com.belvovio.editor.internal.c.a.pd.internal.ast.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.ast.EmptyNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ForInNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ForNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.FunctionObject;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Identifier;
import com.belvovio.editor.internal.c.a.pd.internal.ast.IdentifierNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.JsObject;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Labelled;
import com.belvovio.editor.internal.c.a.pd.internal.ast.LabelNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.LookaheadNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Namespace;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.ast.NodeVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.ast.OperandWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ast.OperatorNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.OptionalNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.RangeOperand;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.ast.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.TypeNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.TypeRule;
import com.belvovio.editor.internal.c.a.pd.internal.ast.UnaryNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.FunctionDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.ast.SwitchNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.DoWhileNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.CompoundAssignNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.CommentNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.NodeSequence;
import com.belvovio.editor.internal.c.a.pd.internal.ast.DirectiveNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.IfNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * The CallContext methods return false or null here, except getScopeType and the currentValue
 * accessors.
 */
class CodeGenerator implements NodeVisitor, CallContext {
    private JsObject target;
    private Environment2 scope;
    /**
     * Set by visitDelete and by assignments; shared across visits and never reset to null by this
     * class, so it holds whatever the latest visit set.
     */
    private ScriptValue currentValue;

    /**
     * Names of members stored as functions; addItem is called each time a name is stored, with no
     * check for duplicates.
     */
    private GenericList<String> names = new GenericList<String>();

    public CodeGenerator(JsObject target, Environment2 scope) {
        this.target = target;
        this.scope = scope;
    }

    public void visitAnnotation(ElementList elements) {
        for (Node2 node: elements.getElements()) {
            node.accept(this);
        }

        // Rewriting waits until every top-level node is visited, so each body sees the complete
        // list, including names stored later in the script. With "a" then "b" recorded, a's body
        // is rewritten knowing about "b".
        if (names.size() != 0) {

            for (String name: names) {
                // The cast assumes each recorded name still maps to a FunctionObject in the
                // target.
                FunctionObject function = (FunctionObject)target.get(name);
                IdentifierRewriter rewriter = new IdentifierRewriter(names);
                function.getBody().accept(rewriter);
            }
        }
    }

    public void visitBinaryExpression(BinaryExpression node) {
        // Operator code 0 visits the right side. With any other code the step below works with
        // currentValue as left by earlier visits.
        switch (node.getOperator()) {
            case 0:
                node.getRight().accept(this);
                break;
        }

        if (this.getCurrentValue() != null) {
            // The left side may already be a Declarator; otherwise it is wrapped in a new one with
            // a null second part, so the identifier check below works the same for both.
            Declarator declarator = TypeHelper.cast(node.getLeft(), Declarator.class);
            if (declarator == null)
                declarator = new Declarator(node.getLeft(), null);

            if (declarator.getTarget() instanceof Identifier) {
                String name = ((Identifier) declarator.getTarget()).getName();

                // Labelled values are recorded for the rewriting pass in visitAnnotation; other
                // values are stored without being recorded.
                if (this.getCurrentValue() instanceof Labelled)
                    names.addItem(name);
                ScriptValue value = getCurrentValue();
                target.put(name, value);
                this.setCurrentValue(value);
            }
        }
    }

    /**
     * Node kinds with empty handlers add nothing to the target and are not descended into, so
     * declarations nested inside them are not picked up.
     */
    public void visitBlock(TypeRule node) {

    }

    public void visitComment(CommentNode node) {

    }

    public void visitLabel(BinaryNode node) {

    }

    public void visitDirective(DirectiveNode node) {

    }

    public void visitExpressionStatement(BinaryNode2 node) {

    }

    public void visitEmptyStatement(EmptyNode node) {

    }

    /**
     * Descends into the operand so an assignment or declaration inside it can still set
     * currentValue or store a member.
     */
    public void visitCall(UnaryNode node) {
        node.getOperand().accept(this);
    }

    public void visitMemberAccess(ForInNode node) {

    }

    public void visitBinaryOperation(ForNode node) {

    }

    /**
     * Stores a new function object under the label at once and records the label for rewriting.
     * The cast assumes the node is Labelled.
     */
    public void visitReturn(LabelNode node) {
        target.put(node.getLabel(), createMethodInfo((Labelled) node));
        names.addItem(node.getLabel());
    }

    public void visitIf(IfNode node) {

    }

    public void visitThrow(ValueNode node) {

    }

    public void visitTry(DxfEntityContext node) {

    }

    public void visitCompoundAssign(CompoundAssignNode node) {

    }

    public void visitDoWhile(DoWhileNode node) {

    }

    public void visitFor(IdentifierNode node) {

    }

    public void visitBreak(ArgumentValue node) {

    }

    public void visitContinue(OperatorNode node) {

    }

    public void visitNodeArray(AnchorNode node) {

    }

    public void visitNodeList(NodeSequence node) {

    }

    /**
     * Leaves the function in currentValue instead of storing it; an enclosing assignment handled
     * by visitBinaryExpression then stores it under its left-hand name.
     */
    public void visitDelete(DeclarationNode node) {
        this.setCurrentValue(createMethodInfo((Labelled)node));
    }

    public void visitBinding(Declarator node) {

    }

    public void visitArguments(ArgumentList node) {

    }

    public void visitSpread(LookaheadNode node) {

    }

    public void visitNullLiteral(TextNode node) {

    }

    public void visitFunctionDef(FunctionDefinition node) {

    }

    public void visitIdentifier(Identifier node) {

    }

    public void visitObjectLiteral(TypeNode node) {

    }

    public void visitArrayLiteral(ChoiceNode node) {

    }

    public void visitSwitch(SwitchNode node) {

    }

    public void visitCase(OptionalNode node) {

    }

    public void visitDefault(OperandWrapper node) {

    }

    public void visitRegex(RangeOperand node) {

    }

    public void visitUnknown(Node2 node) {

    }

    /**
     * Invocations reported to this context are ignored.
     */
    public void onInvoke(FunctionObject function, CallArguments arguments, ScriptValue[] values) {

    }

    public boolean isConstant() {
        return false;
    }

    public ScriptValue getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(ScriptValue currentValue) {
        this.currentValue = currentValue;
    }

    public CallArguments getSignature() {
        return null;
    }

    public Namespace getScopeType() {
        // Returns the environment given to the constructor; createMethodInfo obtains its function
        // factory through this method.
        return this.scope;
    }

    public ScriptValue getDefaultValue() {
        return null;
    }

    public ScriptValue resolveValue(ScriptValue value) {
        return null;
    }

    public ErrorFactory getTypeReference() {
        return null;
    }

    /**
     * Builds a function from a labelled node: the body comes from the node, the label becomes the
     * function's name and the node's names become its parameters.
     */
    private FunctionObject createMethodInfo(Labelled labelled)
    {
        FunctionObject function = getScopeType().getFunctionFactory().newFunction();
        function.setBody(labelled.getBody());
        function.setName(labelled.getLabel());
        function.setParameters(labelled.getNames());

        return function;
    }
}
