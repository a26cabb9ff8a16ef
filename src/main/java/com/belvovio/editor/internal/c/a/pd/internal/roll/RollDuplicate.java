package com.belvovio.editor.internal.c.a.pd.internal.roll;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
* Pushes the top n stack items back twice, duplicating them.
*/
public class RollDuplicate extends PsOperation {
	/**
	* Executes the operation on the given stack. */
	@Override
	public void execute(PsStack s) {
		int n = PsObject.asInt(s.pop());
		if (s.size() < n) {
			throw new ArgumentException2("Wrong precondition of roll");
		}

		// get arguments
		PsObject[] args = new PsObject[n + 1];
		for (int i = n - 1; i >= 0; i--) {
			args[i] = s.pop();
		}

		// set n
		args[n] = new PsObject(n);

		PsObject[] resultArr = new PsObject[2 * n];
		for (int i = 0; i < n; i++) {
			resultArr[i] = args[i];
			resultArr[n + i] = args[i];
		}

		// push result
		for (PsObject item : resultArr) {
			s.push(item);
		}
	}
}
