package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateTokenSet;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

/*
* Converts legacy EQ overstrike fields either into OfficeMath nodes or back
* into field nodes, depending on the target save format.
*/
final class FieldEquationBuilder
{
	
	/**
	* Nodes inserted by this instance; removed again by removeCreatedNodes.
	*/
	private ArrayList<Node> createdNodes = new ArrayList<Node>();
	/**
	* Save context; its save format selects the output form.
	*/
	private SaveContext options;
	/**
	* Visitor to reprocess newly added nodes.
	*/
	private DocumentSaver2 visitor;
	/**
	* Matches EQ field codes of the overstrike form with a raised (up) part.
	*/
	private static RegexPattern eqPattern = new RegexPattern("EQ\\s*(?:\\\\\\*\\s*jc([0-5]{1}))?\\s*(?:\\\\\\*\\s*\\x22Font\\:(.*)\\x22)?\\s*(?:\\\\\\*\\s*hps([0-9]+))?\\s*\\\\o\\s*(\\\\a[ldr]{1}\\s*)?\\(\\\\s\\s*\\\\up\\s*([0-9]+)\\s*\\((.*)\\)\\s*,\\s*(.*)\\)", 0);
	
	FieldEquationBuilder(DocumentSaver2 visitor, SaveContext context)
	{
		this.options = context;
		this.visitor = visitor;
	}
	
	/**
	* Inserts either rebuilt field nodes or an OfficeMath node after the
	* argument run, depending on the save format; some formats get nothing.
	*/
	final void convertRun(Run renderNode)
		throws Exception
	{
		// Formats 10, 11 and 30 get the field nodes back, the listed formats 20 to 27, 31, 50, 51
		// and 70 get nothing inserted, and every other format gets an OfficeMath node.
		switch (options.saveOptions.getSaveFormat())
		{
			case 10:
			
			case 11:
			
			case 30:
				
				// The run must carry a FieldTextPair under key 885, as set by wrapEquationField;
				// buildFieldNodes reads it without a null check.
				insertNodesAfter(buildFieldNodes(renderNode), renderNode);
				
				break;
			case 20:
			
			case 21:
			
			case 22:
			
			case 23:
			
			case 24:
			
			case 25:
			
			case 26:
			
			case 27:
			
			case 31:
				
				break;
			case 50:
			
			case 51:
				
				break;
			case 70:
				
				break;
			default:
				
				insertAndVisit(buildMath(renderNode), renderNode);
				
				break;
		}
	}
	
	/**
	* Removes the nodes inserted by this instance.
	*/
	final void removeCreatedNodes()
	{
		// The list is not cleared, so it still holds the nodes after this call.
		for (Node node : createdNodes)
		{
			Node test = node;
			
			test.remove();
		}
	}
	
	/**
	* Replaces a matching EQ field with an empty run whose run properties
	* carry the parsed field data under key 885.
	*/
	static void wrapEquationField(FieldCodeGroup renderNode)
		throws Exception
	{
		FieldTextPair info = parseFieldInfo(renderNode);
		
		if (info == null)
		{
			return;
		}
		
		DocumentBase document = renderNode.getStart().getDocument();
		
		// The properties are copied because the field start that owns them is deleted below.
		RunProperties props = (RunProperties) renderNode.getStart().getRunProperties().copy();
		Run newRun = new Run(document, "", props);
		
		newRun.getRunProperties().set(885, info);
		
		// The new run is inserted before the deletion, since the field start is its anchor and
		// must still be in the tree.
		renderNode.getStart().getParentNode().insertBefore(newRun, renderNode.getStart());
		NodeRangeDeleter.removeBetweenWithMode(renderNode.getStart(), true, renderNode.getEnd(), true, 0);
	}
	
	/**
	* Builds a field from the group's start, separator and end nodes and parses its code.
	*/
	private static FieldTextPair parseFieldInfo(FieldCodeGroup group)
	{
		return parseFieldCode(NodeTypeChecker.applyFill(group.getStart(), group.getSeparator(), group.getEnd()));
	}
	
	/**
	* Matches the field code against the EQ pattern and extracts its values;
	* returns null unless there is exactly one match.
	*/
	private static FieldTextPair parseFieldCode(Field fieldCode)
	{
		String text = fieldCode.getFieldCode();
		
		MatchCollection matches;
		
		// Zero or several matches leave the field unchanged.
		if ((matches = eqPattern.match(text)).getCount() != 1)
		{
			return null;
		}
		
		DateTokenSet tokens = matches.getMatch(0).getTokens();
		
		FieldTextPair result = new FieldTextPair();
		
		// Groups: 1 is jc, 3 is hps, 5 is up, 6 is the upper text and 7 is the lower text. Groups
		// 2 and 4 are not read. An absent optional group keeps the default value.
		if (tokens.getToken(1).hasValue())
		{
			result.leftOffset = NumberFormatter.parseInt(tokens.getToken(1).getValue());
		}
		
		if (tokens.getToken(3).hasValue())
		{
			result.topOffset = NumberFormatter.parseInt(tokens.getToken(3).getValue());
		}
		
		result.bottomOffset = NumberFormatter.parseInt(tokens.getToken(5).getValue()) << 1;
		
		// Both attributes default to 0 when the field start lacks them.
		result.rightOffset = (Integer) fieldCode.getStart().fetchInheritedRunAttr(190);
		result.extraOffset = (Integer) fieldCode.getStart().fetchInheritedRunAttr(390);
		
		DocumentRange range = fieldCode.getRange(0);
		
		// Token indexes are positions in the field code text, and addTextSegments maps them onto
		// the runs of the range.
		addTextSegments(tokens.getToken(6).getValue(), tokens.getToken(6).getIndex(), range, result.getInstrText());
		addTextSegments(tokens.getToken(7).getValue(), tokens.getToken(7).getIndex(), range, result.getResultText());
		
		return result;
	}
	
	/**
	* Rebuilds the EQ field nodes from the data stored on the run.
	*/
	static Node[] buildFieldNodes(Run run)
	{
		FieldTextPair pair = (FieldTextPair) run.getRunProperties().get(885);
		
		DocumentBase document = run.getDocument();
		
		int index = 0;
		
		// Six fixed nodes: the start, the opening code run, "),", ")", the separator and the end,
		// plus one run per segment. For example, 2 upper and 1 lower segments give 9 nodes.
		int nodeCount = 6 + pair.getInstrText().getCount() + pair.getResultText().getCount();
		
		Node[] result = new Node[nodeCount];
		
		RunProperties charProps = new RunProperties();
		charProps.set(190, pair.rightOffset);
		
		result[index++] = new FieldStart(document, (RunProperties) charProps.copy(), 49);
		// The font comes from the run's ASCII font, not from group 2, and \ad is always written
		// whatever \a form was parsed.
		String expr = StringFormatter.format("EQ \\* jc{0} \\* \"Font:{1}\" \\* hps{2} \\o\\ad(\\s\\up {3}(", pair.leftOffset, run.getFont().getNameAscii(), pair.topOffset, pair.bottomOffset / 2);
		result[index++] = new Run(document, expr, (RunProperties) charProps.copy());
		
		for (LinkKey keyValuePair : pair.getInstrText())
		{
			result[index++] = new Run(document, keyValuePair.text, (RunProperties) keyValuePair.scope.copy());
		}
		
		result[index++] = new Run(document, "),", (RunProperties) charProps.copy());
		
		for (LinkKey keyValuePair2 : pair.getResultText())
		{
			result[index++] = new Run(document, keyValuePair2.text, (RunProperties) keyValuePair2.scope.copy());
		}
		
		result[index++] = new Run(document, ")", (RunProperties) charProps.copy());
		
		result[index++] = new FieldSeparator(document, (RunProperties) charProps.copy(), 49);
		// The index is not incremented here; this is the last slot, nodeCount - 1.
		result[index] = new FieldEnd(document, (RunProperties) charProps.copy(), 49, true);
		return result;
	}
	
	/**
	* Splits the matched text into segments along the runs of the field range,
	* keeping a copy of each run's properties.
	*/
	private static void addTextSegments(String text, int startIndex, DocumentRange range, RubyRunList source)
	{
		int index = 0;
		int remaining = text.length();
		
		// Each pass takes at most the rest of one run. For example, with text "abc" at index 10
		// and a run of length 4 starting at 8, the first segment is characters 2 to 3 of that run,
		// and the third character comes from the next run.
		while (remaining > 0)
		{
			Run target = findRunAt(range, startIndex + index);
			
			int localIndex = startIndex + index - indexOfRun(range, target);
			LinkKey pair = new LinkKey();
			
			int lineLen = Math.min(target.getText().length() - localIndex, remaining);
			
			pair.text = target.getText().substring(localIndex, localIndex + lineLen);
			pair.scope = (RunProperties) target.getRunProperties().copy();
			
			source.addItem(pair);
			
			index += lineLen;
			remaining -= lineLen;
		}
	}
	
	/**
	* Builds an OfficeMath node from the EQ data stored on the run.
	*/
	private static OfficeMath buildMath(Run run)
	{
		FieldTextPair pair = (FieldTextPair) run.getRunProperties().get(885);
		
		DocumentBase document = run.getDocument();
		
		OfficeMath node = new OfficeMath(document, new OfficeMathDisplay());
		OfficeMath side = new OfficeMath(document, new EmptyMathObject());
		
		MathControlObject control = new MathControlObject();
		
		control.setAlignment(1);
		control.setSpacing(3);
		control.setSize(0);
		setAlignment(control, pair.leftOffset);
		
		OfficeMath container = new OfficeMath(document, control, run.getRunProperties());
		
		OfficeMath over = new OfficeMath(document, new MathObjectFlag());
		OfficeMath under = new OfficeMath(document, new MathObjectFlag());
		
		container.appendChild(over);
		container.appendChild(under);
		side.appendChild(container);
		node.appendChild(side);
		node.setDisplay(true);
		
		buildOperands(document, pair, over, true);
		buildOperands(document, pair, under, false);
		
		return node;
	}
	
	/**
	* Adds a horizontal alignment, derived from the EQ alignment code, to the
	* properties of the target object.
	*/
	private static void setAlignment(MathControlObject target, int alignment)
	{
		AlignmentState state = new AlignmentState();
		
		state.setHorizontalAlignment(alignmentFor(alignment));
		target.getProperties().addItem(state);
	}
	
	/**
	* Maps the EQ alignment code to a horizontal alignment value.
	*/
	private static int alignmentFor(int alignment)
	{
		// jc 3 maps to 1; jc 4 and 5 map to 3; jc 0, 1 and 2 map to 2.
		switch (alignment)
		{
			case 3:
				return 1;
			case 4:
				return 3;
			case 5:
				return 3;
			default:
				return 2;
		}
	}
	
	/**
	* Appends the instruction text (upper part) or the result text (lower part)
	* to the container.
	*/
	private static void buildOperands(DocumentBase document, FieldTextPair pair, OfficeMath container, boolean instructionText)
	{
		// Only the upper part may be empty. The lower part always reads its first segment, so the
		// result text needs at least one.
		if (instructionText && pair.getInstrText().getCount() == 0)
		{
			return;
		}
		
		RunProperties textProps = null;
		String content = null;
		
		if (instructionText)
		{
			LinkKey pair0 = pair.getInstrText().getKey(0);
			
			textProps = (RunProperties) pair0.scope.copy();
			// The whole upper text takes the first segment's formatting with the hps size, and the
			// lower text takes the size from run attribute 190.
			textProps.setSize(pair.topOffset);
			content = pair.getInstrText().getText();
		}
		else
		{
			LinkKey pair1 = pair.getResultText().getKey(0);
			
			textProps = (RunProperties) pair1.scope.copy();
			textProps.setSize(pair.rightOffset);
			content = pair.getResultText().getText();
		}
		
		// Only jc 1 and 2 get the per-character or spaced layout.
		if (pair.leftOffset == 1 || pair.leftOffset == 2)
		{
			buildSplitOperands(document, pair, container, instructionText, content, textProps);
		}
		else
		{
			appendTextRun(content, document, textProps, container);
		}
	}
	
	/**
	* With texts of equal length, appends one run per character; otherwise
	* appends the whole text with adjusted character spacing.
	*/
	private static void buildSplitOperands(DocumentBase document, FieldTextPair pair, OfficeMath container, boolean instructionText, String content, RunProperties textProps)
	{
		if (pair.getInstrText().getText().length() == pair.getResultText().getText().length())
		{
			for (int i = 0; i < content.length(); i++)
			{
				// Each character after the first adds another alignment state to the parent's
				// control object, so n characters add n - 1 states.
				if (i > 0 && instructionText)
				{
					OfficeMath node = (OfficeMath) container.getParentNode();
					setAlignment((MathControlObject) node.getMathObject(), pair.leftOffset);
				}
				
				appendTextRun(content.substring(i, i + 1), document, textProps, container);
			}
		}
		else
		{
			textProps.setCharacterSpacing(computeSpacing(pair, instructionText));
			appendTextRun(content, document, textProps, container);
		}
	}
	
	/**
	* Computes the character spacing from font sizes, text lengths and the
	* alignment code.
	*/
	private static int computeSpacing(FieldTextPair pair, boolean instructionText)
	{
		// delta is the lower width minus the upper width in size units. For example, lower "ab" at
		// size 20 and upper "a" at size 24 give 40 - 24 = 16.
		double delta = (double) (pair.getResultText().getText().length() * pair.rightOffset) - pair.getInstrText().getText().length() * pair.topOffset;
		
		int factor = pair.leftOffset == 1 ? 5 : 4;
		
		int divisor = instructionText ? pair.getInstrText().getText().length() : pair.getResultText().getText().length();
		
		// The cast comes before the division, so the division is integer. With the example above
		// and jc 1, 16 / 1 * 5 = 80. With a divisor of 3 and jc 2, 16 / 3 * 4 = 20.
		int spacingValue = (int) Math.abs(delta) / divisor * factor;
		
		// Only the narrower side is spaced out; the other side gets 0.
		if (delta > 0.0 && instructionText || (delta < 0.0 && !instructionText))
		{
			return spacingValue;
		}
		
		return 0;
	}
	
	/**
	* Wraps the text in a run inside a new OfficeMath child of the container.
	*/
	private static void appendTextRun(String runText, DocumentBase document, RunProperties props, OfficeMath container)
	{
		Run runNode = new Run(document, runText, props);
		OfficeMath nullNode = new OfficeMath(document, new NodeTypeFilter2(8));
		
		container.appendChild(nullNode);
		nullNode.appendChild(runNode);
	}
	
	/**
	* Finds the run of the field range that contains the given text position.
	*/
	private static Run findRunAt(DocumentRange range, int position)
	{
		int index = 0;
		
		for (Node node : range)
		{
			// Only nodes of type 21 are returned, but nodes of every type advance the offset.
			if (index + node.getTextLength() > position && node.getNodeType() == 21)
			{
				return (Run) node;
			}
			
			index += node.getTextLength();
		}
		
		// Fallback: the range's end node as a run
		
		return MapUtil.cast(range.getEnd().getNode(), Run.class);
	}
	
	/**
	* Returns the text offset of the run within the field range.
	*/
	private static int indexOfRun(DocumentRange range, Run run)
	{
		int index = 0;
		
		for (Node node : range)
		{
			Node test = node;
			
			if (test == run)
			{
				return index;
			}
			
			index += test.getTextLength();
		}
		
		// A run that is not in the range gives offset 0.
		return 0;
	}
	
	/**
	* Inserts the nodes one after another, starting after the anchor node.
	*/
	private void insertNodesAfter(Node[] nodes, Node anchor)
		throws Exception
	{
		for (Node node : nodes)
		{
			insertAndVisit(node, anchor);
			// The anchor advances so the nodes end up in array order.
			anchor = node;
		}
	}
	
	/**
	* Inserts the target node after the anchor node, records it as created
	* and lets the visitor process it.
	*/
	private void insertAndVisit(Node target, Node anchor)
		throws Exception
	{
		anchor.getParentNode().insertAfter(target, anchor);
		
		ListUtil.addItem(createdNodes, target);
		
		// The node is already in the tree and recorded before the visitor sees it.
		target.accept(visitor);
	}
}
