/*
 * Raises the deeper operand to the power of the top one with Math.pow via applyBinary; pushing 2
 * then 3 leaves 8.0.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;

class PowOperation implements Runnable{
	
	final Calculator calculator;
	
	PowOperation(Calculator c){
		calculator = c;
	}
	
	@Override
	public void run() {
		calculator.applyBinary(new Func2<Double, Double, Double>() {
			
			@Override
			public Double invoke(Double arg1, Double arg2) {
				
				return Math.pow(arg1, arg2);
			}
		});
	}

}
