package com.belvovio.editor.internal.c.a.pd.internal.media;

/**
 * A media query expression: its text, and whether a device satisfies it.
 */
public interface IMediaExpression {
    String getText();

    boolean isSatisfiedBy(com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService deviceInformationService);
}
