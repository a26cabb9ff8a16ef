package com.belvovio.editor.internal.c.a.pd.internal.ast;

import java.util.List;

/**
 * A function node: its name, its parameter names and its body, from which the code generator
 * builds the function object.
 */
public interface Labelled {
    String getLabel();

    List<String> getNames();

    Node2 getBody();
}
