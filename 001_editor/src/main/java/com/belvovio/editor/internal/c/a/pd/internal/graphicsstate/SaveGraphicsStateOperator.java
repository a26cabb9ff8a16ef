/*
 * Handles the q operator by pushing the renderer's current state, which a later Q pops again;
 * isSaveState returns true to mark it as a save, and createOperator wraps it in a GSave.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;

public class SaveGraphicsStateOperator extends OperatorBase
{
	public SaveGraphicsStateOperator()
	{
		super("q", false);
	}

	@Override
	protected void execute(PageRenderer renderer)
	{
		renderer.getRenderer().pushState();
	}

	@Override
	public boolean isSaveState()
	{
		return true;
	}

	@Override
	public Operator createOperator(int command)
	{
		return new GSave(command, this);
	}
}
