/*
 * Progress stages with two stage ids, weighted 70 and 30, so the weights sum to 100.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class DefaultProgressStages extends ProgressStages
{
    DefaultProgressStages()
    {
        stageIds = new int[] { 1024, 262144 };
        MapUtil.put(stageWeights, 1024, 70D);
        MapUtil.put(stageWeights, 262144, 30D);
    }
}
