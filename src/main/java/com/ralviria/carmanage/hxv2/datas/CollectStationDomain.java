/*
 * Stores a collected station by name, with an id that the database generates.
 */
package com.ralviria.carmanage.hxv2.datas;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A station the user collected.
 */
@DatabaseTable
public class CollectStationDomain {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String stationName;
}
