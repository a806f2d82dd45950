package com.ralviria.carmanage.hxv2.datas;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A collected line whose real-time state is followed.
 */
@DatabaseTable
public class CollectLineDomain2 {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String lineName;
}
