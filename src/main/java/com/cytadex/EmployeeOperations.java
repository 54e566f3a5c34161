/*
 * Declares a database handle and a DBTAS helper, with no methods.
 */
package com.cytadex;

import android.database.sqlite.SQLiteDatabase;

public class EmployeeOperations {
	private SQLiteDatabase dataBase;
	private DBTAS DBHelper;
}
