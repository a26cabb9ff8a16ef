package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;

/**
 Helper to wrap and unwrap OfficeMath nodes in to and from standalone OfficeMath. 
*/
final class OfficeMathNormalizer
{
	private OfficeMath math;
	
	private OfficeMathNormalizer(OfficeMath math)
	{
		this.math = math;
	}
	
	/**
	 Unwraps math equations that are inlines.
	 
	 @param math The math.
	*/
	static void unwrap(OfficeMath math)
	{
		new OfficeMathNormalizer(math).unwrapInline();
	}
	
	/**
	 Wraps inline math equations.
	 
	 @param math The math.
	*/
	static void wrap(OfficeMath math)
	{
		new OfficeMathNormalizer(math).wrapInline();
	}

	/**
	 Replaces the shape with the {@link OfficeMath} equation stored in it.

	 @param shape Shape holding the equation.
	 @param callback Receives a warning when the equation cannot be loaded.
	*/
	static void importEquation(Shape shape, IWarningCallback callback) throws Exception
	{
		byte[] equation = getEquationBytes(shape);

		// If this shape is not top-level equation, skip it.
		if (!shape.isTopLevel() || equation == null)
			return;

		OfficeMathParser reader = new OfficeMathParser();
		OfficeMath math = reader.readMath(equation, ((Document) shape.getDocument()).getOriginalLoadFormat());
		if (math != null)
		{
			Node importNode = shape.getDocument().importNode(math, true);
			shape.getParentNode().insertBefore(importNode, shape);
			shape.remove();
		}
		else
			WarningHelper.warn(callback, 1, 17, "Aspose.Words failed to load OfficeMath XML for equation.");
	}

	/**
	 Method retrieves OfficeMath equation bytes from the shape attributes.

	 @param shape Retrieved shape as Node.
	 @return Returns equation bytes or null if shape does not have equation inside.
	*/
	static byte[] getEquationBytes(Shape shape)
	{
		// The equation is stored under the shape attribute 780.
		return com.belvovio.editor.internal.support.internal.MapUtil.castTo(shape.getAttributes().get(780), byte[].class);
	}

	/**
	 Checks if this OfficeMath node is a text equation.

	 @param math The OfficeMath node.
	 @return True if equation is a text equation
	*/
	static boolean isTextEquation(OfficeMath math)
	{
		OfficeMath innerMath = math.getInnerMath();
		switch (innerMath.getMathObjectType())
		{
			case 0:
			case 1:
				return hasSignificantText(innerMath);
			default:
				return false;
		}
	}

	private void unwrapInline()
	{
		// Moves the content of the single child OfficeMath into this node.
		if (math.isTopLevel() && math.getMathObject().getMathObjectType() == 1)
		{
			OfficeMath child = (OfficeMath) math.getFirstChild();
			math.setMathObject(child.getMathObject());
			while (child.hasChildNodes())
				math.appendChild(child.getFirstChild());

			child.remove();
			fixLineBreaks();
		}
	}

	private void wrapInline()
	{
		if (math.isTopLevel())
		{
			MathObject mathObject = math.getMathObject();
			if (mathObject.getMathObjectType() != 1)
			{
				// Moves existing math object into the new child OfficeMath
				OfficeMath formatterNode = new OfficeMath(math.getDocument(), mathObject);
				math.setMathObject(new OfficeMathDisplay());
				while (math.hasChildNodes())
					formatterNode.appendChild(math.getFirstChild());
				math.appendChild(formatterNode);
				// Add breaks before and after inline equation
				addAdjacentBreak(formatterNode, true);
				addAdjacentBreak(formatterNode, false);
			}
		}
	}

	private void fixLineBreaks()
	{
		Run nextRun = getNextRun();
		Run prevRun = getPreviousRun();
		// Last child is a run (node type 21).
		if (math.getLastChild().getNodeType() == 21)
		{
			Run runToBeCloned = (Run) (math.getLastChild());
			// if has break char vertical tab at the end
			if (endsWithVerticalTab(runToBeCloned))
				removeLastChar(runToBeCloned);
			// Add a separator run with the same formatting after the equation.
			Run cloneRun = new Run(math.getDocument(), ControlChar.SPACE_STR);
			cloneRun.setRunProperties((RunProperties)runToBeCloned.getRunProperties().copy());

			if (nextRun == null || !startsWithSpace(nextRun))
				math.getParentNode().insertAfter(cloneRun, math);
		}

		// Ensure previous element exists
		if (prevRun != null && endsWithVerticalTab(prevRun))
		{
			// remove line break at the last char
			removeLastChar(prevRun);
			// The emptied run follows another run: add the separator only if that run doesn't end with a space.
			if (prevRun.getText().length() == 0 && prevRun.getPreviousSibling() != null && prevRun.getPreviousSibling().getNodeType() == 21)
			{
				Run backRun = (Run) prevRun.getPreviousSibling();
				if (!endsWithSpace(backRun))
					prevRun.setText(prevRun.getText() + ControlChar.SPACE_STR);
			}
			else
				prevRun.setText(prevRun.getText() + ControlChar.SPACE_STR);
		}
	}

	private void addAdjacentBreak(OfficeMath equation, boolean forward)
	{
		Node nearestSibling = forward ? math.getNextSibling() : math.getPreviousSibling();
		if (nearestSibling != null)
		{
			int sibType = nearestSibling.getNodeType();
			if (sibType == 21 || sibType == 18 || sibType == 17)
			{
				Run r = new Run(math.getDocument(), ControlChar.LINE_BREAK);
				// A neighbouring run: the break takes its formatting.
				if (sibType == 21)
				{
					Run backRun = (Run) nearestSibling;
					r = (Run) (backRun.deepClone(false));
					r.setText(ControlChar.LINE_BREAK);
					// clean up before inserting break.
					if (startsWithSpace(backRun) && forward)
						removeFirstChar(backRun);
					if (endsWithSpace(backRun) && !forward)
						removeLastChar(backRun);
				}
				insertBreak(equation, r, forward);
			}
		}
	}

	private void insertBreak(OfficeMath equation, Run node, boolean forward)
	{
		if (forward)
			equation.appendChild(node);
		else
			math.getParentNode().insertBefore(node, math);
	}

	private Run getNextRun()
	{
		return com.belvovio.editor.internal.support.internal.MapUtil.castTo(math.getNextSibling(), Run.class);
	}

	private Run getPreviousRun()
	{
		return com.belvovio.editor.internal.support.internal.MapUtil.castTo(math.getPreviousSibling(), Run.class);
	}

	private static boolean endsWithSpace(Run  run)
	{
		return run != null && run.getText().length() > 0 && (run.getText().charAt(run.getText().length() - 1) == ' ');
	}

	private static boolean startsWithSpace(Run  run)
	{
		return run != null && run.getText().length() > 0 && (run.getText().charAt(0) == ' ');
	}

	private static boolean endsWithVerticalTab(Run  run)
	{
		return run != null && run.getText().length() > 0 && (run.getText().charAt(run.getText().length() - 1) == '\u000b');
	}

	private static boolean startsWithVerticalTab(Run  run)
	{
		return run != null && run.getText().length() > 0 && (run.getText().charAt(0) == '\u000b');
	}

	private static void removeLastChar(Run  run)
	{
		if (run != null && run.getText().length() > 0)
			run.setText(run.getText().substring(0, 0 + (run.getText().length() - 1)));
	}

	private static void removeFirstChar(Run  run)
	{
		if (run != null && run.getText().length() > 0)
			run.setText(run.getText().substring(1, 1 + (run.getText().length() - 1)));
	}

	private static boolean hasSignificantText(OfficeMath math)
	{
		if (math.isEmptyMath() || math.getParentParagraph() == null)
			return false;

		// Get start/end of range of paragraph children which may contain the text of this math.
		int bounds0 = getRangeBound(math, true);
		int bounds1 = getRangeBound(math, false);

		for (int i = bounds0; i < bounds1; i++)
		{
			Node descendant = math.getParentParagraph().getChildNodes(0, false).get(i);

			if (StyleResolver2.getDescription(descendant))
				return true;

			Run descRun = com.belvovio.editor.internal.support.internal.MapUtil.castTo(descendant, Run.class);
			if (descRun != null && com.belvovio.editor.internal.support.internal.StringUtils.isNotBlank(descRun.getText()))
				return true;
		}

		return false;
	}

	private static int getRangeBound(OfficeMath equation, boolean atStart)
	{
		// Get the index of the equation in the paragraph.
		int equationIndex = equation.getParentParagraph().getChildNodes(0, false).indexOf(equation);

		// The default bounds values (i.e. the whole paragraph).
		int beginIdx = atStart ? 0 : equation.getParentParagraph().getChildNodes(0, false).getCount();
		// Bound used when a vertical tab separates the equation from the surrounding text.
		int endIdx = atStart ? equationIndex + 1 : equationIndex;

		if (isBoundaryRun(equation, atStart))
			return endIdx;

		Node sibling = atStart ? equation.getPreviousSibling() : equation.getNextSibling();

		if (isBoundaryRun(sibling, !atStart))
			return endIdx;

		return beginIdx;
	}

	private static boolean isBoundaryRun(Node node, boolean atStart)
	{
		if (node == null)
			return false;

		boolean res = false;
		switch (node.getNodeType())
		{
			// Run
			case 21:
				res = isBoundaryRunAt(node, atStart);
				break;
			// OfficeMath
			case 35:
				OfficeMath mathChild = (OfficeMath) node;
				if (mathChild.hasChildNodes())
				{
					Node node0 = atStart ? mathChild.getFirstChild(): mathChild.getLastChild();
					res = isBoundaryRun(node0, atStart);
				}
				break;
			default:
				break;
		}

		return res;
	}

	private static boolean isBoundaryRunAt(Node node, boolean atStart)
	{
		Run run = com.belvovio.editor.internal.support.internal.MapUtil.castTo(node, Run.class);
		return atStart ? startsWithVerticalTab(run) : endsWithVerticalTab(run);
	}
}
