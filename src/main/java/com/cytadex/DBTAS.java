/*
 * Defines table names, column names and create-table statements for an employee, fingerprint,
 * punch, admin-login and system-settings schema. It opens a database through SQLiteOpenHelper with
 * the name, cursor factory and version its caller supplies. The create statements are built from
 * the public name constants, so changing a constant's value changes the SQL text too.
 */
package com.cytadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBTAS extends SQLiteOpenHelper
{
	static final public int FLAG = 0;
	static final public int ID = 10;
	static final public int AADHAAR_ID = 141;
	static final public int EMPLOYEE_TYPE = 1;
	static final public int GPRS = 1;
	static final public int COMMUNICATION_KEY = 1;
	static final public int USER_LOG_WARN = 1;
	static final public int ADMIN_LOG_WARN = 1;
	static final public int VOLUME = 141;
	static final public int SERVER_PORT = 1;
	static final public int DATA_DEDUPE_STATUS = 1;
	static final public int FP_ID = 141;
	
	static final public int VERIFY_TIME = 141;
	static final public int VERIFIED_STYLE = 1;
	static final public int MODE=1;

	static final public int FP_DEDUPESTATUS = 0;
	static final public int DEVICE_ID = 1;
	static final public int DEVICE_NUMBER = 1;
	static final public int ENROLLMENT_STATUS =0;
	

	//Table Names
	static final public String EMPLOYEE_DETAILS = "EmployeeDetails";
	/**
	 * EMPLOYEE_DETAILS holds the same table name, EmployeeDetails, as DBWrapper.EMPLOYEE_DETAILS,
	 * though the column lists the two classes build for it differ.
	 */
	static final public String FINGERPRINT_DETAILS ="FingerPrintDetails";
	static final public String SYSTEM_DETAILS = "SystemSettingDetails";
	static final public String PUNCH_DETAILS = "PunchDetails";
	static final public String ADMIN_LOGIN_DETAILS = "AdminLoginDetails";
	
	
	//Column Names
	static final public String EMPLOYEE_ID ="_empId";
	static final public String EMPLOYEE_NAME ="_empName";
	static final public String FP ="_fingerPrint";
	static final public String FP_IMAGE ="_fpImage";
	
	static final public String IP_ADDRESS ="_ipAddress";
	static final public String SERVER_IP ="_serverip";
	static final public String DEFAULT_GATEWAY ="_defaultGateway";
	
	static final public String LANGUAGE="_deviceLanguage";
	static final public String SUBNET_MASK="_subnetMask";
	/**
	 * All operands are static final constants, so this concatenation, like the other create
	 * statements, is a compile-time constant string rather than one built at run time.
	 */
	private static final String  ADMIN_LOGIN = 
		"create table " +ADMIN_LOGIN_DETAILS + "(" 
			+ EMPLOYEE_ID +" text not null, "
			+ AADHAAR_ID + " integer not null, "
			+ USER_LOG_WARN + " integer not null, "
			+ ADMIN_LOG_WARN + " integer not null);";
		
	private static final String EMPLOYEE_PUNCH_DETAILS =
	"create table " +PUNCH_DETAILS + "(" 
		+ EMPLOYEE_ID +" text not null, "
		+ AADHAAR_ID + " integer not null, "
		+ MODE + " integer not null, "
		+ DEVICE_ID + " integer not null, "
		+ DEVICE_NUMBER + " integer not null, "
		+ VERIFIED_STYLE + " integer not null);";
	
	/**
	 * The first column is integer primary key autoincrement, so SQLite gives each new row a larger
	 * key and never reuses one after a delete.
	 */
	private static final String FINGERPRINT_ENROLLMENT =
		"create table " +FINGERPRINT_DETAILS + "(" 
			+ ID +" integer primary key autoincrement, "
			+ FP_ID + " integer not null, "
			+ FP + " text not null, "
			+ FP_IMAGE + " text not null);";
	
	/**
	 * Only the columns built from AADHAAR_ID, ENROLLMENT_STATUS and FLAG accept null, so inserts
	 * must supply every other column.
	 */
	private static final String EMPLOYEE_ENROLLMENT =
		"create table " +EMPLOYEE_DETAILS + "(" 
			+ ID +" integer primary key autoincrement, "
			+ EMPLOYEE_ID +" text not null, "
			+ EMPLOYEE_NAME + " text not null, "
			+ AADHAAR_ID + " integer null, "
			+ EMPLOYEE_TYPE + " integer not null,"
			+ FP_DEDUPESTATUS + " integer not null,"
			+ ENROLLMENT_STATUS + " integer null,"
			+ FLAG + " integer null);";
		
	/**
	 * IP_ADDRESS, SUBNET_MASK and DEFAULT_GATEWAY are nullable text, while LANGUAGE and SERVER_IP
	 * are required text.
	 */
	private static final String SYSTEM_SETTINGS =
		"create table " +SYSTEM_DETAILS + "("
			+AADHAAR_ID + " integer not null, "
			+ LANGUAGE + " text not null, "
			+ GPRS + " integer not null, "
			+ COMMUNICATION_KEY + " integer not null, "
			+ SERVER_PORT + " integer not null, "
			+ IP_ADDRESS + " text null, "
			+ SUBNET_MASK + " text null, "
			+ DEFAULT_GATEWAY + " text null, "
			+ USER_LOG_WARN + " integer not null, "
			+ SERVER_IP + " text not null, "
			+ ADMIN_LOG_WARN + " integer not null, "
			+ VERIFIED_STYLE + " integer not null);";
	
	
	/**
	 * Passes all four arguments unchanged to SQLiteOpenHelper; no database file is opened or
	 * created until a database is first requested from the helper.
	 */
	public DBTAS(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) 
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase DBTAS)
	{
		
	}

	/**
	 * SQLiteOpenHelper calls this only when the version given to the constructor is higher than
	 * the version stored in an existing database file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase DBTAS, int oldVersion, int newVersion) 
	{
		
	}


}
