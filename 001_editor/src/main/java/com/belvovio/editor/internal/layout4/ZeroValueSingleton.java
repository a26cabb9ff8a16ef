/*
 * A shared ResultValue whose kind is always 0; the private constructor keeps INSTANCE the only
 * instance created.
 */
package com.belvovio.editor.internal.layout4;

final class ZeroValueSingleton extends ResultValue
{
	 static ZeroValueSingleton INSTANCE = new ZeroValueSingleton();
	
	 private ZeroValueSingleton() 
     {
     }

     @Override 
     final int getKind() 
     {
     	return 0;
     }
}
