/*
 * Defines byte codes for the kinds of operator in a command, and registers each name and value
 * with the Enum machinery when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.operators;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Type of the operator in a command.
 */
public final class OperatorType extends Enum {
	
	/**
	 * Signals beginning of a new page.
	 */
	public static final byte BEGIN_PAGE = (byte)11;	
	/**
	 * Starts new layer.
	 */
	public static final byte BEGIN_LAYER = (byte)14;	
	public static final byte TEXT = (byte)114;	
	public static final byte OBJECT_MATRIX = (byte)101;	
	public static final byte OBJECT_CONTAINER = (byte)92;	
	public static final byte TEXT_STYLE = (byte)113;
	public static final byte BEGIN_OBJECT = (byte)71;

    static {
        // Registration runs once at class initialization, so name and value lookups work as soon
        // as any constant's class is touched.
        register(new OperatorTypeRegistry());
    }

    /**
     * The class only holds constants and is never instantiated.
     */
    private OperatorType() {
    }

    private static final class OperatorTypeRegistry extends SimpleEnum {
        OperatorTypeRegistry() {
            // Declares Byte as the underlying type for these values.
            super(OperatorType.class, Byte.class);
            // Each new constant needs both a static field and a matching addConstant call here.
            addConstant("BeginPage", (long)BEGIN_PAGE);
            addConstant("BeginLayer", (long)BEGIN_LAYER);
            addConstant("Text", (long)TEXT);
            addConstant("ObjectMatrix", (long)OBJECT_MATRIX);
            addConstant("ObjectContainer", (long)OBJECT_CONTAINER);
            addConstant("TextStyle", (long)TEXT_STYLE);
            addConstant("BeginObject", (long)BEGIN_OBJECT);
        }
    }    
}
