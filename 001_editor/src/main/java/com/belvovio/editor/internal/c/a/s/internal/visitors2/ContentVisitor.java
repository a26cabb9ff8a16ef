/*
 * Walks a parsed script program and records its function definitions as FunctionObject properties
 * on the target object. Top-level statements are visited in order; named function declarations and
 * variable declarations whose initializer is a function expression are turned into FunctionObjects
 * by createRun and stored under their names. The value produced while visiting an initializer
 * reaches the enclosing declarator through currentParent. Once every top-level statement has been
 * seen, the body of each queued function is walked by a ScriptNodeVisitor that shares the
 * pendingNames list. Most other node kinds are ignored.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.PropertyBag;
import com.belvovio.editor.internal.c.a.s.internal.script.StringValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ObjectValue;
import com.belvovio.editor.internal.c.a.s.internal.script.BinaryNode;
import com.belvovio.editor.internal.c.a.s.internal.script.ShapeGeometry;
import com.belvovio.editor.internal.c.a.s.internal.script.ContextNode;
import com.belvovio.editor.internal.c.a.s.internal.script.SignatureNode;
import com.belvovio.editor.internal.c.a.s.internal.script.ListNode;
import com.belvovio.editor.internal.c.a.s.internal.script.ResourceKeys;
import com.belvovio.editor.internal.c.a.s.internal.script.FunctionExpression;
import com.belvovio.editor.internal.c.a.s.internal.script.ProgramNode;
import com.belvovio.editor.internal.c.a.s.internal.script.ExecutionContext;
import com.belvovio.editor.internal.c.a.s.internal.script.StateNode;
import com.belvovio.editor.internal.c.a.s.internal.script.SelectorNode;
import com.belvovio.editor.internal.c.a.s.internal.script.FunctionObject;
import com.belvovio.editor.internal.c.a.s.internal.script.LiteralNode;
import com.belvovio.editor.internal.c.a.s.internal.script.ExpressionNode;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptEnvironment;
import com.belvovio.editor.internal.c.a.s.internal.script.RegionNode;
import com.belvovio.editor.internal.c.a.s.internal.script.MarkupRule;
import com.belvovio.editor.internal.c.a.s.internal.script.IterationNode;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.script.FunctionCallNode;
import com.belvovio.editor.internal.c.a.s.internal.script.RangeInfo;
import com.belvovio.editor.internal.c.a.s.internal.script.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.script.VisitableNode;
import com.belvovio.editor.internal.c.a.s.internal.script.ObserverNode;
import com.belvovio.editor.internal.c.a.s.internal.script.AssignmentPattern;
import com.belvovio.editor.internal.c.a.s.internal.script.TransitionNode;
import com.belvovio.editor.internal.c.a.s.internal.script.VariableDeclarator;
import com.belvovio.editor.internal.c.a.s.internal.script.LayoutContext;
import com.belvovio.editor.internal.c.a.s.internal.script.HostNode;
import com.belvovio.editor.internal.c.a.s.internal.script.FunctionNode;
import com.belvovio.editor.internal.c.a.s.internal.script.SwitchNode;
import com.belvovio.editor.internal.c.a.s.internal.script.CommentBuffer;
import com.belvovio.editor.internal.c.a.s.internal.script.StatementItem;
import com.belvovio.editor.internal.c.a.s.internal.script.SelectorListNode;
import com.belvovio.editor.internal.c.a.s.internal.script.StatementNode;
import com.belvovio.editor.internal.c.a.s.internal.script.TargetNode;
import com.belvovio.editor.internal.c.a.s.internal.script.TextElementBase;
import com.belvovio.editor.internal.c.a.s.internal.script.NameNode;
import com.belvovio.editor.internal.c.a.s.internal.script.TargetQueryNode;
import com.belvovio.editor.internal.c.a.s.internal.script.CallSyntaxNode;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ExceptionLogger;
import com.belvovio.editor.internal.c.a.s.internal.script.TokenNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class ContentVisitor
        implements ResourceKeys, NodeVisitor {
    /**
     * Object that receives one property per recorded function or bound declarator name.
     */
    private ObjectValue target;
    private ScriptEnvironment resources;
    /**
     * Set by visit(FunctionExpression) and read by visit(VariableDeclarator); no visit here clears
     * it, so it keeps its last value from one declarator to the next.
     */
    private ScriptValue currentParent;
    /**
     * Names whose stored functions are walked after the top-level pass, in the order they were
     * added; the same name may appear more than once.
     */
    private List<String> pendingNames = new List();


    public ContentVisitor(ObjectValue target, ScriptEnvironment resources) {
        this.target = target;
        this.resources = resources;
    }


    /**
     * Runs in two phases: first every top-level statement is unwrapped from its StatementItem and
     * visited, then each queued name's function body is walked. Both iterators are disposed in
     * finally blocks when they are disposable.
     */
    @Override
    public final void visit(ProgramNode expression) {
        Iterator iterator = expression.getBody().iterator();
        try {
            while (iterator.hasNext()) {
                VisitableNode value = (VisitableNode) (((StatementItem) iterator.next()).getNode());
                value.accept(this);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Bodies are walked only after the whole top level has been visited, so every name queued
        // by any statement already has its property on the target.
        if (this.pendingNames.size() != 0) {
            iterator = this.pendingNames.iterator();
            try {
                while (iterator.hasNext()) {
                    String current = (String) iterator.next();
                    // Each queued name must map to a FunctionObject on the target, or the cast
                    // throws.
                    FunctionObject paragraph = (FunctionObject) target.getProperty(current);
                    // A new ScriptNodeVisitor is created for each name, and each one receives the
                    // same pendingNames list.
                    ScriptNodeVisitor visitor = new ScriptNodeVisitor(this.pendingNames);
                    paragraph.getBody().accept(visitor);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }


    @Override
    public final void visit(VariableDeclarator expression) {
        // The initializer is visited only when its init kind is 0; for any other kind the
        // declarator uses whatever currentParent already holds.
        switch (expression.getInitKind()) {
            case 0:
                expression.getInit().accept(this);
                break;
        }
        if (getCurrentParent() != null) {
            // A bare identifier is wrapped in an AssignmentPattern with a null right side so both
            // forms are handled by the name check below.
            AssignmentPattern assignment = TypeHelper.asType(expression.getId(), AssignmentPattern.class);
            if (assignment == null) {
                assignment = new AssignmentPattern(expression.getId(), null);
            }
            // Only a string-valued left side names a property; any other pattern binds nothing.
            if (TypeHelper.isInstance2(assignment.getLeft(), StringValue.class)) {
                String name = ((StringValue) assignment.getLeft()).getValue();
                // The name is queued for the body walk only when the bound value is a
                // FunctionNode.
                if (TypeHelper.isInstance2(getCurrentParent(), FunctionNode.class)) {
                    pendingNames.addItem(name);
                }
                target.setProperty(name, getCurrentParent());
            }
        }
    }


    @Override
    public final void visit(LiteralNode literal) {
    }


    @Override
    public final void visit(RegionNode regionNode) {
    }


    @Override
    public final void visit(StateNode stateNode) {
    }


    @Override
    public final void visit(StatementNode statement) {
    }


    @Override
    public final void visit(EnumBase statement) {
    }


    @Override
    public final void visit(TextElementBase ruleNode) {
        // Forwards to the element's inner expression, so declarations nested in it are still
        // recorded.
        ruleNode.getExpression().accept(this);
    }


    @Override
    public final void visit(FunctionCallNode functionCallExpression) {
    }


    @Override
    public final void visit(ExceptionLogger callExpression) {
    }


    @Override
    public final void visit(CommentBuffer guardNode) {
        // The node is cast to FunctionNode, stored as a FunctionObject under its own name and
        // always queued for the body walk.
        target.setProperty(guardNode.getName(), createRun((FunctionNode) guardNode));
        pendingNames.addItem(guardNode.getName());
    }


    @Override
    public final void visit(SelectorNode selector) {
    }


    @Override
    public final void visit(LayoutContext pairNode) {
    }


    @Override
    public final void visit(SwitchNode switchNode) {
    }


    @Override
    public final void visit(HostNode hostNode) {
    }


    @Override
    public final void visit(ListNode listNode) {
    }


    @Override
    public final void visit(CallSyntaxNode callSyntaxNode) {
    }


    @Override
    public final void visit(TargetNode targetNode) {
    }


    @Override
    public final void visit(TokenNode tokenNode) {
    }


    @Override
    public final void visit(TransitionNode transitionNode) {
    }


    @Override
    public final void visit(ShapeGeometry scriptNode) {
    }


    @Override
    public final void visit(FunctionExpression resultNode) {
        // Stores nothing itself; the built function reaches the target only through the enclosing
        // declarator, which reads currentParent.
        setCurrentParent(createRun((FunctionNode) resultNode));
    }


    @Override
    public final void visit(AssignmentPattern assignmentNode) {
    }


    @Override
    public final void visit(IterationNode iterationNode) {
    }


    @Override
    public final void visit(SelectorListNode selectorNode) {
    }


    @Override
    public final void visit(TargetQueryNode targetQueryNode) {
    }


    @Override
    public final void visit(ExpressionNode expressionStatement) {
    }


    @Override
    public final void visit(StringValue adapterNode) {
    }


    @Override
    public final void visit(PropertyBag sourceNode) {
    }


    @Override
    public final void visit(MarkupRule keyNode) {
    }


    @Override
    public final void visit(BinaryNode childNode) {
    }


    @Override
    public final void visit(ObserverNode observerNode) {
    }


    @Override
    public final void visit(NameNode nameNode) {
    }


    @Override
    public final void visit(SignatureNode signatureNode) {
    }


    @Override
    public final void visit(ContextNode contextNode) {
    }


    @Override
    public final ScriptValue getCurrentParent() {
        return this.currentParent;
    }


    @Override
    public final void setCurrentParent(ScriptValue value) {
        this.currentParent = value;
    }


    @Override
    public final ExecutionContext getResources() {
        return this.resources;
    }


    /**
     * Returns null, and transform below returns null for every input.
     */
    @Override
    public final ScriptValue getNullValue() {
        return null;
    }


    @Override
    public final ScriptValue transform(ScriptValue value) {
        return null;
    }


    @Override
    public final void invoke(FunctionObject paragraph, RangeInfo range, ScriptValue[] states) {
    }


    /**
     * Builds a FunctionObject through the resources' object factory and gives it the node's
     * parameters, name and body.
     */
    private FunctionObject createRun(FunctionNode expression) {
        FunctionObject v4 = getResources().getObjectFactory().createFunction();
        v4.setParameters(expression.getParameters());
        v4.setName(expression.getName());
        v4.setBody(expression.getBody());
        return v4;
    }
}
