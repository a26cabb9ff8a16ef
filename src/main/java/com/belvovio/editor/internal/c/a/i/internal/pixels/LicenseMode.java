package com.belvovio.editor.internal.c.a.i.internal.pixels;

/**
 * The licence mode of a session: Evaluation until a licence validates.
 */
public enum LicenseMode {
    Evaluation,
    Licensed;

    /**
     * The mode for a validation status, indexed by its sign + 1: only status 0 (valid) gives Licensed,
     * a negative or positive (error) status gives Evaluation.
     */
    static final LicenseMode[] byStatus = {Evaluation, Licensed, Evaluation};
}
