/*
 * Opens the SQLite file Employee.db at version 1 and, when that file is first created, creates the
 * EmployeeDetails, EmployeeEnroll, EmployeeVerify, Settings and Aadhaarsettings tables. Table and
 * column names are public constants for building queries, while the create statements are private
 * and run by onCreate. Every column is text, and each column of those five tables has a matching
 * String field in EmployeeDetails.
 */
package com.cytadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBWrapper extends SQLiteOpenHelper {

	/**
	 * Fixes the file name and version; the null factory makes queries return SQLite's default
	 * cursors.
	 */
	public DBWrapper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// database default version
	public static final int DATABASE_VERSION = 1;
	// database name
	public static final String DATABASE_NAME = "Employee.db";
	// creating employee details table
	public static final String EMPLOYEE_DETAILS = "EmployeeDetails";
	/**
	 * _id starts the EmployeeDetails, EmployeeEnroll and EmployeeVerify tables as plain text not
	 * null with no key, so SQLite itself allows two rows with the same id.
	 */
	public static final String EMPLOYEE_ID = "_id";
	public static final String AADHAAR_ID = "_aadhaarId";
	public static final String EMPLOYEE_NAME = "_name";
	public static final String FINGER_PRINT = "_fingerprint";
	public static final String FPID = "_fpid";
	public static final String EMPLOYEE_TYPE = "_type";
	public static final String ONLINE_ENROLL = "_onlineenroll";
	public static final String DEVICE_ID = "_DeviceId";
	/**
	 * onCreate builds EmployeeDetails from this statement; all eight columns are required, so an
	 * insert missing one fails.
	 */
	private static final String EMPLOYEE_ENROLLMENT1 = "create table "
			+ EMPLOYEE_DETAILS + "(" + EMPLOYEE_ID + " text not null, "
			+ AADHAAR_ID + " text not null, " + EMPLOYEE_NAME
			+ " text not null, " + FINGER_PRINT + " text not null, " + FPID
			+ " text not null, " + EMPLOYEE_TYPE + " text not null,"
			+ ONLINE_ENROLL + " text not null," + DEVICE_ID + " text not null);";

	// creating employee Enrollment table
	public static final String EMPLOYEE_ENROLL = "EmployeeEnroll";
	public static final String FINGER_PRINT1 = "_fingerprint1";
	public static final String FINGER_PRINT2 = "_fingerprint2";
	public static final String FPID1 = "_fpid1";
	public static final String FPID2 = "_fpid2";
	public static final String DEDUPE_STATUS = "_DDStatus";
	private static final String EMPLOYEE_ENROLLMENT = "create table "
			+ EMPLOYEE_DETAILS + "(" + EMPLOYEE_ID + " text not null, "
			+ EMPLOYEE_NAME + " text not null, " + FINGER_PRINT
			+ " text not null, " + EMPLOYEE_TYPE + " text not null,"
			+ DEDUPE_STATUS + " text not null);";
	/**
	 * Only _id, _type, _onlineenroll and _DeviceId are required here; the Aadhaar id, name, both
	 * fingerprints and both fingerprint ids may be null.
	 */
	private static final String EMPLOYEE_ENROLLMENT2 = "create table "
			+ EMPLOYEE_ENROLL + "(" + EMPLOYEE_ID + " text not null, "
			+ AADHAAR_ID + " text, " + EMPLOYEE_NAME + " text, "
			+ FINGER_PRINT1 + " text, " + FINGER_PRINT2 + " text, " + FPID1
			+ " text, " + FPID2 + " text, " + EMPLOYEE_TYPE + " text not null,"
			+ ONLINE_ENROLL + " text not null," + DEVICE_ID + " text not null);";

	// creating employee Verify details
	public static final String EMPLOYEE_VERIFY = "EmployeeVerify";
	public static final String VERIFY_TIME = "_time";
	public static final String VERIFY_MODE = "_mode";
	public static final String VERIFY_STATUS = "_status";
	public static final String ONLINE_VERIFY = "_onlineverify";
	/**
	 * _time is text, so ordering by it compares characters: "10:05" sorts before "9:30" because
	 * '1' is below '9'.
	 */
	private static final String EMPLOYEE_PUNCH = "create table "
			+ EMPLOYEE_VERIFY + "(" + EMPLOYEE_ID + " text not null, "
			+ VERIFY_TIME + " text not null, " + VERIFY_MODE
			+ " text not null," + ONLINE_VERIFY + " text not null,"
			+ DEVICE_ID + " text not null);";
	private static final String EMPLOYEE_PUNCH1 = "create table "
			+ EMPLOYEE_VERIFY + "(" + EMPLOYEE_ID + " text not null, "
			+ FINGER_PRINT + " text not null, " + VERIFY_TIME
			+ " text not null, " + VERIFY_MODE + " text not null,"
			+ ONLINE_VERIFY + " text not null," + DEVICE_ID + " text not null);";
	
	// creating system settings table
	public static final String SETTINGS = "Settings";
	public static final String SERVERIP = "_serverip";
	public static final String SERVERPORT = "_serverport";
	public static final String COMMUNICATION_KEY = "_communicationkey";
	
	public static final String DEVICEDATE = "_devicedate";
	public static final String DEVICETIME = "_devicetime";
	public static final String DEVICEVOLUME = "_devicevolume";
	public static final String WARN_USERLOG = "_warnuserlog";
	public static final String WARN_ADMINLOG = "_warnadminlog";
	public static final String INTERVAL = "_Interval";
	public static final String LOG = "_Log";	
	
	private static final String SETTINGS_DB = "create table " + SETTINGS + "("
			+ SERVERIP + " text not null, " + SERVERPORT
			+ " text not null, " + COMMUNICATION_KEY + " text not null,"
			+ DEVICEVOLUME + " text not null, " + WARN_USERLOG
			+ " text not null, " + WARN_ADMINLOG + " text not null, "
			+ DEVICE_ID + " text not null, " + INTERVAL + " text not null, "			
			+ LOG + " text not null);";
			
			
	// creating AADHAAR settings table
	public static final String AADHAAR_SETTINGS = "Aadhaarsettings";
	public static final String DATE_OF_DEPLOY = "_dateofdeploy";
	public static final String PUBLIC_IP = "_publicip";
	public static final String PINCODE = "_pincode";
	public static final String VENDOR_CODE = "_vendorcode";
	public static final String OPERATOR_ID = "_operatorid";
	private static final String SETTINGS_AADHAAR = "create table "+ AADHAAR_SETTINGS
	+"("+OPERATOR_ID +" text not null, "+DATE_OF_DEPLOY+" text not null, "
	+ VENDOR_CODE+" text not null,"
	+PUBLIC_IP+" text not null,"+PINCODE +" text not null);";

	@Override
	//database is created
	public void onCreate(SQLiteDatabase db) {
		// Each execSQL call runs a single statement, hence one call per table; no table references
		// another, so the order is free. SQLiteOpenHelper wraps onCreate in a transaction, so if
		// any statement throws, none of the tables are kept.
		db.execSQL(EMPLOYEE_ENROLLMENT1);
		db.execSQL(EMPLOYEE_ENROLLMENT2);
		db.execSQL(EMPLOYEE_PUNCH);
		db.execSQL(SETTINGS_DB);
		db.execSQL(SETTINGS_AADHAAR);
	}

	/**
	 * Raising DATABASE_VERSION makes SQLiteOpenHelper call this for existing files and then record
	 * the new version; onCreate does not run again for those files, so schema changes for existing
	 * files belong here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
