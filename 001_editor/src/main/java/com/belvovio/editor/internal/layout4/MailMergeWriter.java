package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LanguageTags;
import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class MailMergeWriter {
	private MailMergeSettings settings;
	private ExportContext2 context;

	protected final void writeMailMerge(MailMergeSettings settings, ExportContext2 context) throws Exception {
		// Нет необходимости производить запись в документ, если свойство MailMerge не
		// определено
		if (settings.isEmpty())
			return;

		this.settings = settings;
		this.context = context;

		// Children are written in the sequence the WordprocessingML schema requires for
		// w:mailMerge, so reordering these calls yields invalid markup.
		OpenXmlElementWriter writer = this.context.getResourceTable();

		writer.writeStartElement("w:mailMerge");

		// Вид документа Mail Merge
		writer.writeRequiredValue("w:mainDocumentType", MailMergeTables
				.formatMainDocumentType(this.settings.getMainDocumentType(), context.isExportable()));

		// Указывает на то, связывается ли источник данных объединения с документом.
		writer.writeEmptyIfTrue("w:linkToQuery", this.settings.getLinkToQuery());

		// Тип источника данных
		writer.writeRequiredValue("w:dataType",
				MailMergeTables.formatDataSourceType(this.settings.getDataType(), context.isExportable()));

		// Строка подключения для источника данных объединения.
		writer.writeNonNullValue("w:connectString", this.settings.getConnectString());

		// Указывает на запрос (SQL)
		writer.writeStringValue("w:query", this.settings.getQuery());

		// Источник данных записей слияния
		this.setDataSource(this.settings.getDataSource());

		// Значение исходного файла заголовка.
		this.setHeaderSource(this.settings.getHeaderSource());

		// Логическое свойство, указывающее, должен ли генератор объединения опускать
		// пустые строки в распечатываемом документе.
		writer.writeEmptyIfTrue("w:doNotSuppressBlankLines", this.settings.getDoNotSupressBlankLines());

		// Свойство, указывающее, кто получит сообщения о слиянии.
		writer.writeStringValue("w:destination",
				MailMergeTables.formatDestinationType(this.settings.getDestination(), context.isExportable()));

		// Указывает поле адреса электронной почты
		writer.writeStringValue("w:addressFieldName", this.settings.getAddressFieldName());

		// Указывает поле строки темы в электронном сообщении.
		writer.writeStringValue("w:mailSubject", this.settings.getMailSubject());

		// Свойство, указывающее, следует ли отправить документ, который созданное
		// слиянием как вложение к электронной почте.
		writer.writeEmptyIfTrue("w:mailAsAttachment", this.settings.getMailAsAttachment());

		// Свойство, указывающее, следует ли отобразить документ с данными о слиянии.
		writer.writeEmptyIfTrue("w:viewMergedData", this.settings.getViewMergedData());

		// Свойство, представляющее записи источника данных слияния, которые выводятся
		// в виде цели слияния.
		writer.writeIntIfDifferent("w:activeRecord", this.settings.getActiveRecord(), 0);

		// Указывает тип проверки ошибок, который был выполнен документом объединения.
		writer.writeIntIfDifferent("w:checkErrors", this.settings.getCheckErrors(), 2);

		// Needs settings and context assigned above. w:odso is always written once mailMerge is,
		// even with no field maps.
		writeOdso();

		writer.writeEndElement();
	}

	private void writeOdso() throws Exception {
		OpenXmlElementWriter writer = this.context.getResourceTable();

		writer.writeStartElement("w:odso");

		Odso odso = this.settings.getOdso();

		// Указывает сведения источника данных о строке соединения, если это источник
		// данных генератора адресной ведомости.
		writer.writeStringValue("w:udl", odso.getUdlConnectString());

		// Источник данных таблицы, используемый как источник данных менеджером
		// отправки этикетки.
		writer.writeStringValue("w:table", odso.getTableName());

		// Источник данных ODSO
		this.setOdsoDataSource(odso.getDataSource());

		// Разделитель столбцов Odso
		writer.writeIntIfDifferent("w:colDelim", odso.getColumnDelimiter(), 0);

		this.writeOdsoOptions(odso);

		for (OdsoFieldMapData fieldMapData : odso.getFieldMapDatas()) {
			this.writeFieldMapData(fieldMapData, writer);
		}

		this.writeOdsoExtras(odso);

		writer.writeEndElement();
	}

	private void writeFieldMapData(OdsoFieldMapData fieldMapData, OpenXmlElementWriter writer) {
		writer.writeStartElement("w:fieldMapData");

		// Тип сопоставления
		writer.writeStringValue("w:type",
				MailMergeTables.formatFieldMapping(fieldMapData.getType(), context.isExportable()));

		// Значение столбца источника данных
		writer.writeStringValue("w:name", fieldMapData.getName());

		// Значение столбца адреса
		writer.writeStringValue("w:mappedName", fieldMapData.getMappedName());

		// When exportable, the column is written only for entries that have a name. Otherwise it
		// is always written.
		if (!this.context.isExportable() || StringUtils.isNotEmpty(fieldMapData.getName())) {
			writer.writeIntValue("w:column", fieldMapData.getColumn());
		}

		// Exportable output uses a culture name for the language; otherwise a language code is
		// written.
		writer.writeStringValue("w:lid",
				this.context.isExportable() ? LanguageTags.toLanguageTag(fieldMapData.getLanguageId())
						: LanguageTags.toLanguageCode(fieldMapData.getLanguageId()));
		writer.writeEmptyIfTrue("w:dynamicAddress", fieldMapData.isDynamicAddress());

		writer.writeEndElement();
	}

	protected abstract void setDataSource(String dataSource) throws Exception;

	protected abstract void setHeaderSource(String headerSource) throws Exception;

	protected abstract void setOdsoDataSource(String dataSource) throws Exception;

	protected abstract void writeOdsoExtras(Odso odso) throws Exception;

	protected abstract void writeOdsoOptions(Odso odso) throws Exception;
}
