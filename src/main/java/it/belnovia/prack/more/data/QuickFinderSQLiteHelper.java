package it.belnovia.prack.more.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the quick finder database that MainActivity copies from the assets; its tables come with
 * the file, so nothing is created or upgraded here.
 */
public class QuickFinderSQLiteHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	public QuickFinderSQLiteHelper(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
