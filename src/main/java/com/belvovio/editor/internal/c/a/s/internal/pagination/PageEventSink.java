/*
 * Declares callbacks for pages being added or removed, each given a source object, an embed code
 * and a page name.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.c.a.s.internal.events3.EventProducer;

public interface PageEventSink extends EventProducer
{
	void onPageAdded(Object source, String embedCode, String pageName);

	void onPageRemoved(Object source, String embedCode, String pageName);
}
