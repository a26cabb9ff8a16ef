/*
 * Defines two progress stages, ids 1024 and 262144, weighted 30 and 70, for a total of 100.
 */
package com.belvovio.editor.internal.layout4;

final class CacheSizeConfig extends ProgressStages {
    CacheSizeConfig() {
        this.stageIds = new int[] {1024, 262144};
        com.belvovio.editor.internal.support.internal.MapUtil.put(this.stageWeights, 1024, 30.0);
        com.belvovio.editor.internal.support.internal.MapUtil.put(this.stageWeights, 262144, 70.0);
    }
}
