package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IStoryParent;
import com.belvovio.editor.internal.support.internal.MapUtil;

	/**
	 * Builds reports from template documents and data sources.
	 */
 
	public class ReportingEngine
	{
		private IStoryParent engineCore = new IStoryParent();
		/**
		 * Depends on engineCore, so this initializer must stay after it; field initializers run in
		 * textual order.
		 */
		private KnownTypeSet knownTypes = new KnownTypeSet(engineCore);
		private boolean useLegacyHeaderFooterVisiting;

		/**
		 * Builds a report from the template and a single data source.
		 * @param template The document which serves as a report template.
		 * @param dataSource An object which serves as a data source.
		 * @return the result of the report engine
		 * @throws Exception 
		 */
		public boolean buildReport(Document template, Object dataSource) throws Exception
		{
			return buildReport(template, dataSource, null);
		}

		/**
		 * Builds a report from the template and a single named data source.
		 * @param template The document which serves as a report template.
		 * @param dataSource An object which serves as a data source.
		 * @param dataMember The name under which the data source is referenced.
		 * @return the result of the report engine
		 * @throws Exception 
		 */
		public boolean buildReport(Document template, Object dataSource, String dataMember) throws Exception 
		{
			// Wraps the single source and its name into one-element arrays matched by index; the
			// two-argument overload passes a null name.
			return buildReport(template, new Object[]{dataSource}, new String[]{dataMember});
		}

		/**
		 * Builds a report from the template and several data sources.
		 * @param template The document which serves as a report template.
		 * @param dataSources The data sources, matched to the data members by index.
		 * @param dataMembers The names under which the data sources are referenced.
		 * @return the result of the report engine
		 * @throws Exception 
		 */
		public boolean buildReport(Document template, Object[] dataSources, String[] dataMembers) throws Exception
		{
			// Checked before anything touches the template, so a null template fails before the
			// format log is written.
			MapUtil.checkNotNull(template, "document");

			// One context is shared by the cursor and the editor, and a new one is created on
			// every call.
			DocumentContext4 documentContext = new DocumentContext4();
			// Recorded before the build runs, so the entry is written even if the build throws.
			template.getFormatLog().add(26);

			return engineCore.build
			(
				dataMembers,
				unwrapCoreObjects(dataSources),
				new NodeCursor2(template, documentContext, this.useLegacyHeaderFooterVisiting),
				new WordDocumentEditor(template, documentContext)
			);
		}

		final boolean buildReportInternal(Document fillTemplate, Object dataSource, boolean nestedRegions, boolean restrictDataSourceToPasses) throws Exception
		{
			MapUtil.checkNotNull(fillTemplate, "document");

			DocumentContext4 documentContext = new DocumentContext4();

			// Uses the static build, so this engine's engineCore and its options are not passed;
			// only the legacy header/footer flag comes from this instance, and no format log entry
			// is added.
			return IStoryParent.build
			(
				dataSource,
				nestedRegions,
				restrictDataSourceToPasses,
				new NodeCursor2(fillTemplate, documentContext, this.useLegacyHeaderFooterVisiting),
				new WordDocumentEditor(fillTemplate, documentContext)
			);
		}
	
		/**
		 * For internal use only.
		 */
		@Override
		public final int hashCode()
		{
			return super.hashCode();
		}

		/**
		 * For internal use only.
		 */
		@Override
		public final boolean equals(Object obj)
		{
			engineCore.registerTypes(MapUtil.castTo(obj, Object[].class));
			return super.equals(obj);
		}

		/**
		 * Unwraps core objects from their public wrappers.
		 */
		private static Object[] unwrapCoreObjects(Object[] objects)
		{
			// A null array stays null; elements that castTo does not return as CoreConvertible are
			// kept as they are.
			if (objects == null) return null;

			Object[] result = objects;

			for (int i = 0; i < objects.length; i++)
			{
				CoreConvertible wrapper = MapUtil.castTo(objects[i], CoreConvertible.class);
				if (wrapper != null)
				{
					// Copy the array on the first change so the caller's array stays untouched.
					if (result == objects) result = objects.clone();

					// The clone is shallow, so unchanged elements are the same objects the caller
					// passed.
					result[i] = wrapper.toCore();
				}
			}
			return result;
		}

		public int getOptions()
		{
			// Engine bits are mapped back through optionMasks, and the legacy flag is added from
			// its own field because no mask carries it.
			int options = MapUtil.unmask(engineCore.getOptions(), optionMasks);
			if (this.useLegacyHeaderFooterVisiting)
				options |= ReportBuildOptions.USE_LEGACY_HEADER_FOOTER_VISITING;
			return options;
		}
		public void setOptions(int value)
		{
			// Only the four masked flags reach the engine; for example 9, ALLOW_MISSING_MEMBERS
			// plus USE_LEGACY_HEADER_FOOTER_VISITING, sends ALLOW_MISSING_MEMBERS through the
			// masks and sets the field to true.
			this.engineCore.setOptions(MapUtil.toOptionBits(value, optionMasks));
			this.useLegacyHeaderFooterVisiting = (value & ReportBuildOptions.USE_LEGACY_HEADER_FOOTER_VISITING) != 0;
		}

		public KnownTypeSet getKnownTypes()
		{
			return this.knownTypes;
		}

		public static boolean getUseReflectionOptimization()
		{
			return IStoryParent.getUseReflectionOptimization();
		}

		/**
		 * Static, so the setting applies to every engine through IStoryParent, not just this
		 * instance.
		 */
		public static void setUseReflectionOptimization(boolean value)
		{
			IStoryParent.setUseReflectionOptimization(value);
		}

		/**
		 * Each entry pairs an engine option bit with a public flag; a public flag without an entry
		 * has to be kept some other way, as USE_LEGACY_HEADER_FOOTER_VISITING is.
		 */
		private static long[] optionMasks =
		{
			// engine option bits paired with the public options:
			MapUtil.mask(1, ReportBuildOptions.ALLOW_MISSING_MEMBERS),
			MapUtil.mask(2, ReportBuildOptions.REMOVE_EMPTY_PARAGRAPHS),
			MapUtil.mask(4, ReportBuildOptions.INLINE_ERROR_MESSAGES),
			MapUtil.mask(8, ReportBuildOptions.RESPECT_JPEG_EXIF_ORIENTATION)

			// USE_LEGACY_HEADER_FOOTER_VISITING is kept in its own field instead.
		};
	}
