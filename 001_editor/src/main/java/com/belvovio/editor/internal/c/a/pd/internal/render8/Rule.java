/*
 * Rule that holds no state; its constructor ignores the environment it is given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render8;

import com.belvovio.editor.internal.c.a.pd.internal.environment.RenderingEnvironment;

public class Rule {

    public Rule(RenderingEnvironment environment) {
    }
}
