/*
 * Handles the Q operator by popping the renderer's state stack, the counterpart of the q
 * operator's push, and reports itself as a state restore through isRestoreState.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;

public class RestoreGraphicsStateOperator extends OperatorBase
{
	public RestoreGraphicsStateOperator()
	{
		super("Q", false);
	}

	@Override
	protected void execute(PageRenderer renderer)
	{
		renderer.getRenderer().popState();
	}

	@Override
	public boolean isRestoreState()
	{
		return true;
	}

	@Override
	public Operator createOperator(int command)
	{
		return new GRestore(command, this);
	}
}
