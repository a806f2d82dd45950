/*
 * Opens the local SQLite database through ORMLite and owns five tables, each mapped from one
 * entity class. onCreate creates each table that is missing. onUpgrade runs when the stored
 * version is below DATABASE_VERSION: it drops all five tables and calls onCreate again, so stored
 * rows do not survive a version change. Each DAO is built on the first call to its getter and
 * cached in a field. close() resets the station and line DAO fields.
 */
package com.ralviria.carmanage.hxv2.datas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "trafficHA"; // 数据库名称
	/**
	 * Raising this number makes onUpgrade run on existing installs. That call drops and recreates
	 * every table.
	 */
	private static final int DATABASE_VERSION = 3; // 数据库版本
	// these are the tables to act on
	private Dao<CollectStationDomain, Integer> collectStationDao = null;
	private Dao<CollectLineDomain, Integer> collectLineDao = null;
	private Dao<CollectLineDomain2, Integer> collectLineRealTimeDao = null;
	private Dao<AccountData, Integer> accountDataDao = null;
	private Dao<NewsData, Integer> newsDataDao = null;

	private static DatabaseHelper mDbHelper;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Returns one shared helper, built with the context from the first call. Later contexts are
	 * ignored.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (mDbHelper == null)
			mDbHelper = new DatabaseHelper(context);
		return mDbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// If any table fails, the tables after it are not created. The exception is only printed
		// and the method returns normally.
		try {
			TableUtils.createTableIfNotExists(connectionSource,
					CollectStationDomain.class);
			TableUtils.createTableIfNotExists(connectionSource,
					CollectLineDomain.class);
			TableUtils.createTableIfNotExists(connectionSource,
					CollectLineDomain2.class);
			TableUtils
					.createTableIfNotExists(connectionSource, AccountData.class);
			TableUtils.createTableIfNotExists(connectionSource, NewsData.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			// ignoreErrors is true, so a table that does not exist yet does not stop the upgrade.
			TableUtils.dropTable(connectionSource, CollectStationDomain.class,
					true);
			TableUtils.dropTable(connectionSource, CollectLineDomain.class,
					true);
			TableUtils.dropTable(connectionSource, CollectLineDomain2.class,
					true);
			TableUtils.dropTable(connectionSource, AccountData.class, true);
			TableUtils.dropTable(connectionSource, NewsData.class, true);
			// Recreates the tables empty, using the current entity mappings.
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(),
					"Unable to upgrade database from version " + oldVersion
							+ " to new " + newVersion, e);
		}
	}

	/**
	 * Returns the Dao for the CollectStationDomain table in the database
	 * 
	 * @throws SQLException
	 */
	public Dao<CollectStationDomain, Integer> getCollectStationDao()
			throws SQLException {
		// getDao may throw SQLException, which reaches the caller. Once a DAO has been created it
		// is reused.
		if (collectStationDao == null) {
			collectStationDao = getDao(CollectStationDomain.class);
		}
		return collectStationDao;
	}

	public Dao<CollectLineDomain, Integer> getCollectLineDao()
			throws SQLException {
		if (collectLineDao == null) {
			collectLineDao = getDao(CollectLineDomain.class);
		}
		return collectLineDao;
	}

	public Dao<CollectLineDomain2, Integer> getCollectLineRealTimeDao()
			throws SQLException {
		if (collectLineRealTimeDao == null) {
			collectLineRealTimeDao = getDao(CollectLineDomain2.class);
		}
		return collectLineRealTimeDao;
	}

	public Dao<AccountData, Integer> getAccountDataDao() throws SQLException {
		if (accountDataDao == null) {
			accountDataDao = getDao(AccountData.class);
		}
		return accountDataDao;
	}

	public Dao<NewsData, Integer> getNewsDataDao() throws SQLException {
		if (newsDataDao == null) {
			newsDataDao = getDao(NewsData.class);
		}
		return newsDataDao;
	}

	@Override
	public void close() {
		super.close();
		// Cleared so that a getter called after close() asks ORMLite for a fresh DAO.
		collectStationDao = null;
		collectLineDao = null;
		collectLineRealTimeDao = null;
	}
}
