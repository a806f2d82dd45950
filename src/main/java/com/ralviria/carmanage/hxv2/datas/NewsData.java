package com.ralviria.carmanage.hxv2.datas;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A news item kept on the phone.
 */
@DatabaseTable
public class NewsData {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String title;
}
