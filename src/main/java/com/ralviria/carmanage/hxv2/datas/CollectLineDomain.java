/*
 * Stores a collected line by name, with an id that the database generates.
 */
package com.ralviria.carmanage.hxv2.datas;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A line the user collected.
 */
@DatabaseTable
public class CollectLineDomain {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String lineName;
}
