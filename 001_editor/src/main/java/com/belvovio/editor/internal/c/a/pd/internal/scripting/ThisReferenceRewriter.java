/*
 * Walks a script syntax tree depth-first and rewrites direct uses of listed field names so they
 * are reached through this. visitAssignment is the only method that changes the tree. Every other
 * visit either recurses into its child nodes in a fixed order or, for a leaf node, does nothing.
 * The name list is given once at construction and only read during the walk.
 */
package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ClauseNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.StatementList;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.KeywordNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.UnaryNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.TokenNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.WrapperNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.TripleNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.SingleChildNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.QuadNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.TailNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.NodeVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.OptionalNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.IdentifierNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ReturnNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CollectionNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.IndexedNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.AssignmentNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ArgumentListNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ConstantNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.MarkerNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ThisNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CallNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.SequenceNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.LeadingNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.DeclarationNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.TerminalNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ConditionalNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.SimpleNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.PairNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.EndNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.NamedNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.LiteralNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptBinaryNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.EmptyNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.NodeSequence;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.LinkedList;
import java.util.List;

public class ThisReferenceRewriter implements NodeVisitor
{
	/**
	 * Only read, through contains in visitAssignment; the constructor stores the caller's list
	 * itself, so later changes by the caller are seen.
	 */
	private List<String> names = new LinkedList<String>();

	public ThisReferenceRewriter(GenericList<String> fieldNames)
	{
		names = fieldNames;
	}

	@Override
	public void visitMarker(MarkerNode markerNode)
	{
	}

	@Override
	public void visitBinaryNode(ScriptBinaryNode binaryNode)
	{
		// The left side is visited before the right; neither is null-checked.
		binaryNode.getLeft().accept(this);
		binaryNode.getRight().accept(this);
	}

	@Override
	public void visitBlock(NodeList2 blockNode)
	{
		// Statements are visited in block order.
		for (ScriptNode i : blockNode.getItems())
		{
			i.accept(this);
		}
	}

	@Override
	public void visitEmptyNode(EmptyNode emptyNode)
	{
	}

	@Override
	public void visitKeywordNode(KeywordNode keywordNode)
	{
	}

	@Override
	public void visitUnaryNode(UnaryNode unaryNode)
	{
		unaryNode.getOperand().accept(this);
	}

	@Override
	public void visitTokenNode(TokenNode tokenNode)
	{
	}

	@Override
	public void visitSingleChildNode(SingleChildNode singleChildNode)
	{
		singleChildNode.getChild().accept(this);
	}

	@Override
	public void visitTripleNode(TripleNode tripleNode)
	{
		tripleNode.getFirst().accept(this);
		tripleNode.getSecond().accept(this);
		tripleNode.getThird().accept(this);
	}

	@Override
	public void visitQuadNode(QuadNode quadNode)
	{
		quadNode.getFirst().accept(this);
		quadNode.getSecond().accept(this);
		quadNode.getThird().accept(this);
		quadNode.getFourth().accept(this);
	}

	@Override
	public void visitTailNode(TailNode tailNode)
	{
		tailNode.getTail().accept(this);
	}

	@Override
	public void visitOptionalNode(OptionalNode optionalNode)
	{
		optionalNode.getFirst().accept(this);
		optionalNode.getSecond().accept(this);

		// Only the optional part is null-checked; the first and second children must exist.
		if (optionalNode.getOptionalPart() != null)
		{
			optionalNode.getOptionalPart().accept(this);
		}
	}

	@Override
	public void visitLeadingNode(LeadingNode leadingNode)
	{
		leadingNode.getInner().accept(this);
	}

	@Override
	public void visitDeclarationNode(DeclarationNode declarationNode)
	{
		declarationNode.getSubject().accept(this);
		// The subject must exist, while the optional part and the clause list may be null.
		if (declarationNode.getOptionalPart() != null)
		{
			declarationNode.getOptionalPart().accept(this);
		}

		if (declarationNode.getClauses() != null)
		{
			for (ClauseNode i : declarationNode.getClauses())
			{
				// For each clause the head is visited before the body.
				i.getHead().accept(this);
				i.getBody().accept(this);
			}
		}
	}

	@Override
	public void visitNamedNode(NamedNode sequenceNode)
	{
		sequenceNode.getFirst().accept(this);
		sequenceNode.getSecond().accept(this);
	}

	@Override
	public void visitSimpleNode(SimpleNode simpleNode)
	{
		simpleNode.getInner().accept(this);
	}

	@Override
	public void visitMemberNode(ConditionalNode binaryNode)
	{
		// The condition is visited first, then the alternate's handler body, then the consequent's
		// body; none of these is null-checked.
		binaryNode.getCondition().accept(this);
		binaryNode.getAlternate().getHandlerBody().accept(this);
		binaryNode.getConsequent().getBody().accept(this);
	}

	@Override
	public void visitTrailingNode(LiteralNode binaryNode)
	{
		// Only the node's value is walked.
		binaryNode.getValue().accept(this);
	}

	@Override
	public void visitPairNode(PairNode pairNode)
	{
		pairNode.getFirst().accept(this);
		pairNode.getSecond().accept(this);
	}

	@Override
	public void visitNodeList(NodeSequence binaryNode)
	{
		// Index loop over getNodes(); the size is read again on each pass.
		for (int i = 0; i < binaryNode.getNodes().size(); i++)
		{
			binaryNode.getNodes().get(i).accept(this);
		}
	}

	@Override
	public void visitStatementList(StatementList sequenceNode)
	{
		// Each statement is visited in order.
		for (ScriptNode i : sequenceNode.getStatements())
		{
			i.accept(this);
		}
	}

	@Override
	public void visitWrapperNode(WrapperNode sequenceNode)
	{
		sequenceNode.getWrapped().accept(this);
	}

	@Override
	public void visitAssignment(AssignmentNode assignmentNode)
	{
		// The owner is walked first, so any rewrite inside it is done before this node is checked.
		if (assignmentNode.getOwner() != null)
		{
			assignmentNode.getOwner().accept(this);
		}

		// a listed name used directly gets its member reached through 'this'
		if ((assignmentNode.getMember() instanceof ArgumentListNode) &&
			(assignmentNode.getOwner() instanceof IdentifierNode))
		{
			IdentifierNode id = (IdentifierNode) assignmentNode.getOwner();

			if(names.contains(id.getName()))
			{
				// Example: with "count" listed, an owner IdentifierNode "count" whose member is an
				// ArgumentListNode gets that member replaced; the replacement holds no
				// ArgumentListNode, so visiting it cannot trigger this rewrite again.
				assignmentNode.setMember(new AssignmentNode(new ThisNode(id.getName()), new IdentifierNode("this")));
			}
		}
		
		// Visits the member after any replacement, so a replaced argument list is no longer
		// walked.
		assignmentNode.getMember().accept(this);
	}

	@Override
	public void visitArgumentList(ArgumentListNode argumentListNode)
	{
		for (int i = 0; i < argumentListNode.getArguments().size(); i++)
		{
			// Each argument is visited by index through get_Item.
			argumentListNode.getArguments().get_Item(i).accept(this);
		}
	}

	@Override
	public void visitReturnNode(ReturnNode returnNode)
	{
		// The expression is not null-checked.
		returnNode.getExpression().accept(this);
	}

	@Override
	public void visitThis(ThisNode literalNode)
	{
	}

	@Override
	public void visitCallNode(CallNode callNode)
	{
		// All three children are visited in order.
		callNode.getFirst().accept(this);
		callNode.getSecond().accept(this);
		callNode.getThird().accept(this);
	}

	@Override
	public void visitIdentifier(IdentifierNode identifierNode)
	{
	}

	@Override
	public void visitCollectionNode(CollectionNode sequenceNode)
	{
		// Only entry values are walked; the keys are plain strings.
		for (KeyValuePair2<String,Node2> pair : sequenceNode.getEntries())
		{
			pair.getValue().accept(this);
		}
	}

	@Override
	public void visitIndexedNode(IndexedNode simpleNode)
	{
		// The target is visited before the arguments, each in index order.
		simpleNode.getTarget().accept(this);

		for (int i = 0; i < simpleNode.getArguments().size(); i++)
		{
			Node2 n = simpleNode.getArguments().get_Item(i);
			n.accept(this);
		}
	}

	@Override
	public void visitPairedNode(com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.Pair pairNode)
	{
		pairNode.getFirst().accept(this);
		pairNode.getSecond().accept(this);
	}

	@Override
	public void visitSequenceNode(SequenceNode sequenceNode)
	{
		// All three children are visited, none null-checked.
		sequenceNode.getFirst().accept(this);
		sequenceNode.getSecond().accept(this);
		sequenceNode.getThird().accept(this);
	}

	@Override
	public void visitTerminalNode(TerminalNode terminalNode)
	{
		// Only the inner node is walked.
		terminalNode.getInner().accept(this);
	}

	@Override
	public void visitEndNode(EndNode simpleNode)
	{
	}

	@Override
	public void visitLiteralNode(ConstantNode sequenceNode)
	{
	}

	@Override
	public void visitChild(ScriptNode node)
	{
	}
}
