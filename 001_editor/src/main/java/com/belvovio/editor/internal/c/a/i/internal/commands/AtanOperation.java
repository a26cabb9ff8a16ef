/*
 * Pops two numbers via applyBinary and pushes MathUtils.atan of them, passing the deeper operand
 * first and the top-of-stack operand second, so swapping the pushes swaps the arguments.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

class AtanOperation implements Runnable{
	final Calculator calculator;
	
	AtanOperation(Calculator c){
		calculator = c;
	}
	
	@Override
	public void run() {
		calculator.applyBinary(new Func2<Double, Double, Double>() {
			
			@Override
			public Double invoke(Double arg1, Double arg2) {
				
				return MathUtils.atan(arg1, arg2);
			}
		});
	}
}
