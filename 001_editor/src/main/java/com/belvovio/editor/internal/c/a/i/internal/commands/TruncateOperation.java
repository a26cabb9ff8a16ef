/*
 * Replaces the top number on the operand stack with MathUtils.truncate of it, with applyUnary
 * popping the operand as a double and pushing the result back.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

class TruncateOperation implements Runnable{
	
	final Calculator calculator;
	
	TruncateOperation(Calculator c){
		calculator = c;
	}
	
	@Override
	public void run() {
		calculator.applyUnary(new Func1<Double, Double>() {
			
			@Override
			public Double invoke(Double arg) {
				return MathUtils.truncate(arg);
			}
		});
	}
}
