/*
 * Replaces the top number on the operand stack with MathUtils.ceiling of it, using applyUnary to
 * pop the operand and push the result.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

class CeilingOperation implements Runnable{
	final Calculator calculator;
	
	CeilingOperation(Calculator c){
		this.calculator = c;
	}
	
	@Override
	public void run() {
		calculator.applyUnary(new Func1<Double, Double>() {
			
			@Override
			public Double invoke(Double arg) {
				return MathUtils.ceiling(arg);
			}
		});
		
	}

}
