/*
 * Declares the callback for progress reports: a subclass implements dispatch to receive the sender
 * and the ProgressChangedEventArgs of each report.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.ProgressChangedEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Handler of BackgroundWorker's progress-changed event.
 */
public abstract class ProgressHandler extends MulticastDelegate2
{
	public abstract void dispatch(Object sender, ProgressChangedEventArgs args);
}
