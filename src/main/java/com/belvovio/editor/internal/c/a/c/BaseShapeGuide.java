/*
 * Pairs a guide name with its formula string, both stored as given in protected fields that
 * subclasses can reach.
 */
package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the base shape guide.
 **/
public class BaseShapeGuide {

    protected String m_name;
    protected String m_formala;

    BaseShapeGuide(String name, String formala) {
        this.m_name = name;
        this.m_formala = formala;
    }

    String getName() {
        return this.m_name;
    }

    String getFormula() {
        return this.m_formala;
    }
}
