/*
 * Recurrence range that ends after a fixed number of matching occurrences. getWorkUnits walks the
 * schedule from the start value and advances the occurrence validator once per step. For each
 * start the validator accepts, it collects a WorkUnit whose end comes from the schedule.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

public class EndAfterRecurrenceRange extends RecurrenceRangeBase {

    @Override
    IGenericEnumerable<WorkUnit> getWorkUnits() {
        List<WorkUnit> list = new List<WorkUnit>();

        RecurrenceCalculator schedule = this.getSchedule();
        DateTime start = this.getStartValue().copy();
        DateTime end = (schedule.getEnd(start.copy()) ).copy();

        RecurrenceValidator occurrences = this.getOccurrences();
        occurrences.setStart((start.copy()) );

        // The counter moves only on a match, so the loop runs as many schedule steps as it takes
        // to collect occurrenceNumber units; start and end advance on every step.
        for (int i = 0; i < this.getOccurrenceNumber(); ) {
            occurrences.moveNext();
            if (occurrences.matches((start.copy()) )) {
                list.addItem(new WorkUnit((start.copy()), (end.copy()) ));
                i++;
            }
            (schedule.getNextStart((start.copy()) )).copyTo(start);
            (schedule.getEnd((start.copy()) )).copyTo(end);
        }

        return list;
    }

    private int occurrenceNumber;

    public final int getOccurrenceNumber() {
        return occurrenceNumber;
    }

    public final void setOccurrenceNumber(int value) {
        // Zero and negative counts are rejected; an instance never set keeps 0, and getWorkUnits
        // then returns an empty list.
        if (value <= 0) {
            throw new ArgumentOutOfRangeException(StringDecoder
                    .decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        occurrenceNumber = value;
    }
}
