/*
 * Replaces the top number on the operand stack with that number multiplied by -1.0 via applyUnary,
 * so 3 becomes -3.0 and 0.0 becomes -0.0.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;

class NegateOperation implements Runnable{
	final Calculator calculator;
	
	NegateOperation(Calculator c){
		calculator = c;
	}
	
	@Override
	public void run() {
		calculator.applyUnary(new Func1<Double, Double>() {
			
			@Override
			public Double invoke(Double arg) {
				return arg * -1.0;
			}
		});
		
	}
}
