/*
 * Contract that derives a ClusterContext size value from formatting properties.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;

interface SizeProvider {
    ClusterContext getSize(FormattingProperties properties) throws Exception;
}
