package com.belvovio.editor.internal.shapes;

/**
 * Implements a shape containing a timeline
 */
class TimelineShape extends Shape {
   private Timeline timeline;

   /**
    * Creates a new timeline shape
    *
    * @param collection The parent shape collection
    * @param timeline   The timeline
    */
   TimelineShape(ShapeCollection collection, Timeline timeline) {
      super(collection, 35, collection);
      this.timeline = timeline;
   }

   /**
    * Returns the timeline object of this shape
    */
   Timeline getTimeline() {
      return this.timeline;
   }

   /**
    * Copies a timeline shape
    *
    * @param source  The source shape
    * @param options The copy options
    */
   void copyTimelineShape(TimelineShape source, CopyOptions options) throws Exception {
      // A null source, or a source without a timeline, leaves this shape unchanged, including its
      // base shape properties.
      if (source != null && source.getTimeline() != null) {
         super.copyFrom(source, options);
         // The copy gets its own timeline, owned by this shape's parent sheet collection and
         // registered there, so it never shares the source's timeline.
         Timeline copy = new Timeline(this.getShapeCollection().getParentSheet().getTimelines(), this);
         copy.copyFrom(source.getTimeline(), options);
         this.timeline = copy;
         this.getShapeCollection().getParentSheet().getTimelines().addTimeline(copy);
         return;
      }
   }
}
