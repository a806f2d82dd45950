/*
 * Stores one saved sign-in account text, with an id that the database generates.
 */
package com.ralviria.carmanage.hxv2.datas;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A saved sign-in account.
 */
@DatabaseTable
public class AccountData {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String account;
}
