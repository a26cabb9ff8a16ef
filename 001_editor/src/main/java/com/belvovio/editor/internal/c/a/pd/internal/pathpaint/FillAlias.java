/*
 * Registers the name "F" with the same fill behavior as Fill2, through its protected constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathpaint;

public class FillAlias extends Fill2 {
     public FillAlias() {
        super("F");
    }
}
