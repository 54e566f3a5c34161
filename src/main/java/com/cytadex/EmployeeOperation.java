/*
 * Wraps a SQLite database obtained from DBWrapper and runs inserts, queries, updates and deletes
 * over five tables: EmployeeDetails, EmployeeEnroll, EmployeeVerify, Settings and Aadhaarsettings.
 * Call open() before any other method, since every method uses the database field that open()
 * sets. close() releases the connection through the helper. Rows come back as EmployeeDetails
 * objects filled by private parse methods that read columns by position, so each parse method
 * relies on the table's column order matching its indices. Insert methods re-query their table and
 * parse its first row, list methods walk a cursor over every row, and the cursor methods hand an
 * open cursor to the caller.
 */
package com.cytadex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EmployeeOperation {
	private SQLiteDatabase database;
	/**
	 * Owns the connection. After close(), open() must be called again before the class can be
	 * used.
	 */
	private DBWrapper dbHelper;
	private String[] EMPLOYEE_TABLE_COLUMNS = {
			"_id",
			"_name"
	};
	/**
	 * Only builds the helper. The database is not opened until open() runs.
	 */
	public EmployeeOperation(Context context) {
		dbHelper = new DBWrapper(context);	
	}
	/**
	 * Sets the shared database field that every query, insert, update and delete in this class
	 * reads.
	 */
	public void open() throws SQLException {
	    database =dbHelper.getWritableDatabase();
	}
	public void close() {
	    dbHelper.close();
	}

	/**
	 * Writes five columns into EmployeeDetails, then reads back with the five-column order _id,
	 * _name, _fingerprint, _type, _DDStatus.
	 */
	public EmployeeDetails addEmployee(String id,String name,String FP , String type,String ddval) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("_name", name);
		values.put("_fingerprint", FP);
		values.put("_type", type);
		values.put("_DDStatus", ddval);
	    
	    database.insert("EmployeeDetails", null,
	        values);
	    // Null projection and selection fetch every column of every row. Only the row the cursor
	    // yields first is parsed and returned.
	    Cursor cursor = database.query("EmployeeDetails",
	    		null, null,
	        null, null, null, null);
	    cursor.moveToFirst();
	    EmployeeDetails newComment = parseEmployeeDetails(cursor);
	    cursor.close();
		return newComment;
	}
	
	/**
	 * Writes eight columns into EmployeeDetails and parses the first row with the eight-column
	 * order used by parseEmployeeDetails1.
	 */
	public EmployeeDetails addEmployee1(String id, String name, String type, String aadharId, String FP, String fpId, String onlineEnroll, String deviceid) {
		ContentValues valnew = new ContentValues();
		valnew.put("_id", id);
		valnew.put("_aadhaarId", aadharId);
		valnew.put("_name", name);
		valnew.put("_fingerprint", FP);
		valnew.put("_fpid", fpId);
		valnew.put("_type", type);
		valnew.put("_onlineenroll", onlineEnroll);
		valnew.put("_DeviceId", deviceid);
		
	    
	    database.insert("EmployeeDetails", null,
	    		valnew);
	    Cursor cursor = database.query("EmployeeDetails",
	    		null, null,
	        null, null, null, null);
	    cursor.moveToFirst();
	    EmployeeDetails newComment1 = parseEmployeeDetails1(cursor);
	    cursor.close();
		return newComment1;
	}
	
	/**
	 * Same pattern against the EmployeeEnroll table. Two fingerprints and their ids give ten
	 * columns, parsed by parseEmployeeDetails2.
	 */
	public EmployeeDetails addEmployee2(String id, String name, String type, String aadharId, String FP1, String FP2, String fpId1, String fpId2, String onlineEnroll, String deviceid) {
		ContentValues valnew = new ContentValues();
		valnew.put("_id", id);
		valnew.put("_aadhaarId", aadharId);
		valnew.put("_name", name);
		valnew.put("_fingerprint1", FP1);
		valnew.put("_fingerprint2", FP2);
		valnew.put("_fpid1", fpId1);
		valnew.put("_fpid2", fpId2);
		valnew.put("_type", type);
		valnew.put("_onlineenroll", onlineEnroll);
		valnew.put("_DeviceId", deviceid);
		
	    
	    database.insert("EmployeeEnroll", null,
	    		valnew);
	    Cursor cursor = database.query("EmployeeEnroll",
	    		null, null,
	        null, null, null, null);
	    cursor.moveToFirst();
	    EmployeeDetails newComment1 = parseEmployeeDetails2(cursor);
	    cursor.close();
		return newComment1;
	}
	
	/**
	 * Reads the row the cursor is already on, so the caller must position it first. An index at or
	 * beyond the row's column count makes getString throw.
	 */
	private EmployeeDetails parseEmployeeDetails(Cursor cursor) {
		EmployeeDetails employee = new EmployeeDetails();
		    employee.setId(cursor.getString(0));
		    employee.setName(cursor.getString(1));
		    employee.setFP(cursor.getString(2));
		    employee.settype(cursor.getString(3));
		    employee.setDDStatus(cursor.getString(4));
	    return employee;
	}
	
	/**
	 * Index order is _id, _aadhaarId, _name, _fingerprint, _fpid, _type, _onlineenroll, _DeviceId,
	 * matching the put order in addEmployee1.
	 */
	private EmployeeDetails parseEmployeeDetails1(Cursor cursor) {
		EmployeeDetails employee = new EmployeeDetails();
		    employee.setId(cursor.getString(0));
		    employee.setaadhaarid(cursor.getString(1));
		    employee.setName(cursor.getString(2));
		    employee.setFP(cursor.getString(3));
		    employee.setFPid(cursor.getString(4));
		    employee.settype(cursor.getString(5));
		    employee.setonlineEnroll(cursor.getString(6));
		    employee.setDeviceId(cursor.getString(7));
	    return employee;
	}
	
	/**
	 * Index order is _id, _aadhaarId, _name, _fingerprint1, _fingerprint2, _fpid1, _fpid2, _type,
	 * _onlineenroll, _DeviceId.
	 */
	private EmployeeDetails parseEmployeeDetails2(Cursor cursor) {
		EmployeeDetails employee = new EmployeeDetails();
		    employee.setId(cursor.getString(0));
		    employee.setaadhaarid(cursor.getString(1));
		    employee.setName(cursor.getString(2));
		    employee.setFP1(cursor.getString(3));
		    employee.setFP2(cursor.getString(4));
		    employee.setFPid1(cursor.getString(5));
		    employee.setFPid2(cursor.getString(6));
		    employee.settype(cursor.getString(7));
		    employee.setonlineEnroll(cursor.getString(8));
		    employee.setDeviceId(cursor.getString(9));
	    return employee;
	}
	
	/**
	 * Index order is _id, _time, _mode, _onlineverify, _DeviceId, the order insertpunchDetails
	 * writes.
	 */
	private EmployeeDetails parseEmployeeVerify(Cursor cursor) {
		EmployeeDetails employee = new EmployeeDetails();
		    employee.setId(cursor.getString(0));
		    employee.setVerifyTime(cursor.getString(1));
		    employee.setMode(cursor.getString(2));
		    employee.setonlineVerify(cursor.getString(3));
		    employee.setDeviceId(cursor.getString(4));
	    return employee;
	}
	/**
	 * Reads EmployeeVerify with _fingerprint at index 1, shifting the other fields by one. Because
	 * it and parseEmployeeVerify read the same table with different offsets, at most one of them
	 * lines up with its stored column order.
	 */
	private EmployeeDetails parseEmployeeVerify1(Cursor cursor) {
		EmployeeDetails employee = new EmployeeDetails();
		    employee.setId(cursor.getString(0));
		    employee.setFP(cursor.getString(1));
		    employee.setVerifyTime(cursor.getString(2));
		    employee.setMode(cursor.getString(3));
		    employee.setonlineVerify(cursor.getString(4));
		    employee.setDeviceId(cursor.getString(5));
	    return employee;
	}
	
	
	/**
	 * On an empty table moveToFirst fails and the cursor is already after the last row, so the
	 * loop is skipped and an empty list is returned. Elements are EmployeeDetails in a raw List,
	 * so callers cast each one.
	 */
	public List getAllEmployees() {
		List listEmployees = new ArrayList();
		Cursor cursor = database.query("EmployeeDetails",null,
		        null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			EmployeeDetails empValues = parseEmployeeDetails1(cursor);
			listEmployees.add(empValues);
			cursor.moveToNext();
		}
		cursor.close();
		return listEmployees;
	}
	/**
	 * Same query and eight-column layout as getAllEmployees. FingerEnroll.enrolledFinger scans
	 * this list for a matching id.
	 */
	public List getAllEmployees1() {
		List listEmployees = new ArrayList();
		Cursor cursor = database.query("EmployeeDetails",null,
		        null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			EmployeeDetails empValues = parseEmployeeDetails1(cursor);
			listEmployees.add(empValues);
			cursor.moveToNext();
		}
		cursor.close();
		return listEmployees;
	}
	/**
	 * Walks EmployeeEnroll with the ten-column layout of parseEmployeeDetails2.
	 */
	public List getAllEmployees2() {
		List listEmployees = new ArrayList();
		Cursor cursor = database.query("EmployeeEnroll",null,
		        null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			EmployeeDetails empValues = parseEmployeeDetails2(cursor);
			listEmployees.add(empValues);
			cursor.moveToNext();
		}
		cursor.close();
		return listEmployees;
	}
	
	
	/**
	 * Every EmployeeVerify row, parsed with the five-column layout without a fingerprint.
	 */
	public List getAllpunchDetails() {
		List listEmployees = new ArrayList();
		Cursor cursor = database.query("EmployeeVerify",null,
		        null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			EmployeeDetails empValues = parseEmployeeVerify(cursor);
			listEmployees.add(empValues);
			cursor.moveToNext();
		}
		cursor.close();
		return listEmployees;
	}
	
	/**
	 * Every EmployeeVerify row, parsed with the six-column layout that has _fingerprint at index
	 * 1.
	 */
	public List getAllpunchDetails1() {
		List listEmployees = new ArrayList();
		Cursor cursor = database.query("EmployeeVerify",null,
		        null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			EmployeeDetails empValues = parseEmployeeVerify1(cursor);
			listEmployees.add(empValues);
			cursor.moveToNext();
		}
		cursor.close();
		return listEmployees;
	}
	
	/**
	 * EmpId is bound to the placeholder, so every EmployeeDetails row with that _id is removed. No
	 * match removes nothing. Rows for the id in EmployeeEnroll and EmployeeVerify are left as they
	 * are.
	 */
	public void deleteEmp(String EmpId) {
	    database.delete("EmployeeDetails","_id = ?",new String[] { EmpId });
	}
	
	/**
	 * Adds one punch row, then returns the first EmployeeVerify row parsed with the five-column
	 * layout.
	 */
	public EmployeeDetails insertpunchDetails(String Empid, String verifyTime, String verifyMode, String verifyStatus, String deviceID) {
		ContentValues values = new ContentValues();
		values.put("_id", Empid);
		values.put("_time", verifyTime);
		values.put("_mode", verifyMode);
		values.put("_onlineverify", verifyStatus);
		values.put("_DeviceId", deviceID);
	    
	    database.insert("EmployeeVerify", null,
	        values);
	    Cursor cursor = database.query("EmployeeVerify",
	    		null, null,
	        null, null, null, null);
	    cursor.moveToFirst();
	    EmployeeDetails newComment = parseEmployeeVerify(cursor);
	    cursor.close();
		return newComment;
	}
	
	public EmployeeDetails insertpunchDetails1(String Empid, String verifyTime, String verifyMode, String verifyStatus, String deviceID) {
		ContentValues values = new ContentValues();
		// Every row written by this method stores this same fixed text in _fingerprint, so that
		// column holds no caller-supplied value here.
		String fp="FPVAL";
		values.put("_id", Empid);
		values.put("_fingerprint", fp);
		values.put("_time", verifyTime);
		values.put("_mode", verifyMode);
		values.put("_onlineverify", verifyStatus);
		values.put("_DeviceId", deviceID);
	    
	    database.insert("EmployeeVerify", null,
	        values);
	    Cursor cursor = database.query("EmployeeVerify",
	    		null, null,
	        null, null, null, null);
	    cursor.moveToFirst();
	    EmployeeDetails newComment = parseEmployeeVerify1(cursor);
	    cursor.close();
		return newComment;
	}
	
	/**
	 * The cursor is left on the first row, or after the last when the table is empty. The caller
	 * owns it and must close it.
	 */
	public Cursor getAllpunchDetailsCursor() {
		Cursor mCursor = database.query("EmployeeVerify", null, null, null, null, null, null);
		if (mCursor != null) {
		mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Returns the EmployeeDetails rows whose _type matches the bound "0", on the first row. The
	 * caller must close the cursor.
	 */
	public Cursor GetAdminPunchDetailsCursor(){
		String query = "SELECT * FROM " + "EmployeeDetails"
				+ " WHERE " + "_type"
				+ "= ?";
		Cursor mCursor = database.rawQuery(query, new String[] { "0" });
		if (mCursor != null) {
		mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Compares _time as text between the start of the current local day and now. For example, at
	 * 14:30 local time the range runs from the current day's "YYYY-MM-DD 00:00:00" to "YYYY-MM-DD
	 * 14:30:00". Rows whose _time uses another text format are compared character by character and
	 * may fall outside the range.
	 */
	public Cursor GetDailyPunchDetailsCursor(){
		String query = "SELECT * FROM " + "EmployeeVerify"
				+ " WHERE " + "_time"
				+ " BETWEEN " + "datetime('now', 'localtime', 'start of day')" + " AND "+ "datetime('now', 'localtime')" ;
		Cursor mCursor = database.rawQuery(query, null);
		if (mCursor != null) {
		mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	
	
	/**
	 * Marks one employee's _onlineenroll as 'YES' once the server has it. Only the SQL string is
	 * executed.
	 */
	public void UpdateofflineEnrollUsers(String empid)
		{
			String updateQuery = "UPDATE " + "EmployeeDetails" + " SET "
					+ "_onlineenroll" + "='YES'"+" WHERE "+
					"_id" + "=?";

		// empid is bound to the placeholder. Every EmployeeDetails row with that _id is set to
		// 'YES', and an unknown id changes nothing without raising an error.
		database.execSQL(updateQuery, new Object[] { empid });
	}
	
	/**
	 * Same as above for punch rows. Every EmployeeVerify row with this _id is marked 'YES'.
	 */
	public void UpdateofflineVerifyUsers(String empid)
		{
			String updateQuery = "UPDATE " + "EmployeeVerify" + " SET "
					+ "_onlineverify" + "='YES'"+" WHERE "+
					"_id" + "=?";

		database.execSQL(updateQuery, new Object[] { empid });
	}
	
	
	/**
	 * Each call inserts another Settings row. The Update methods below change every Settings row
	 * at once.
	 */
	public EmployeeDetails settingsvalue(String commKey, String portval, String SrvrIp,  String devVol, String warnadmin, String warnUser, String deviceid, String interval, String log) {
		ContentValues values = new ContentValues();
		values.put("_serverip", SrvrIp);
		values.put("_serverport", portval);
		values.put("_communicationkey", commKey);
		values.put("_devicevolume", devVol);
		values.put("_warnuserlog", warnUser);
		values.put("_warnadminlog", warnadmin);
		values.put("_DeviceId", deviceid);
		values.put("_Interval", interval);
		values.put("_Log", log);
		
	    
	    database.insert("Settings", null,
	    		values);
	    // This overload adds a null limit. Like the other inserts, only the first row the cursor
	    // returns is parsed.
	    Cursor cursor = database.query("Settings",
	    		null, null,
	        null, null, null, null, null);
	    cursor.moveToFirst();
	    EmployeeDetails newComment = parseSettings(cursor);
	    cursor.close();
		return newComment;
	}
	
	/**
	 * Index order is _serverip, _serverport, _communicationkey, _devicevolume, _warnuserlog,
	 * _warnadminlog, _DeviceId, _Interval, _Log. _DownloadURL, written by UpdateURL, is not among
	 * the fields read.
	 */
	private EmployeeDetails parseSettings(Cursor cursor) {
		EmployeeDetails employee = new EmployeeDetails();
		employee.setServerip(cursor.getString(0));
	    employee.setServerport(cursor.getString(1));
	    employee.setCommunicationkey(cursor.getString(2));
	    employee.setDeviceVolume(cursor.getString(3));
	    employee.setwarnuserlog(cursor.getString(4));
	    employee.setwarnadminlog(cursor.getString(5));
	    employee.setDeviceId(cursor.getString(6));
	    employee.setinterval(cursor.getString(7));
	    employee.setlog(cursor.getString(8));
	    return employee;
	}

	/**
	 * One object per Settings row. An empty table gives an empty list.
	 */
	public List getSettingsvalue() {
		List listEmployees = new ArrayList();
		Cursor cursor = database.query("Settings",null,
		        null, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			EmployeeDetails empValues = parseSettings(cursor);
			listEmployees.add(empValues);
			cursor.moveToNext();
		}
		cursor.close();
		return listEmployees;
	}
		
		/**
		 * The WHERE clause builds "'1'='1'" ("'1'" + "='" + 1 + "'"), which is true for every row,
		 * so the new volume is written to all Settings rows.
		 */
		public void UpdateVolume(String volume){
			String updateQuery = "UPDATE " + "Settings" + " SET "
					+ "_devicevolume" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { volume });
		}
		
		/**
		 * Same all-rows update as UpdateVolume, applied to _serverip.
		 */
		public void UpdateServerIp(String serverIp){
			
			
			String updateQuery = "UPDATE " + "Settings" + " SET "
					+ "_serverip" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { serverIp });
		}
		
		public void UpdateServerPort(String serverPort){
			
			
			String updateQuery = "UPDATE " + "Settings" + " SET "
					+ "_serverport" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { serverPort });
		}
		
		public void UpdateDeviceId(String deviceid){
			
			
			String updateQuery = "UPDATE " + "Settings" + " SET "
					+ "_DeviceId" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { deviceid });	
		}
		
		public void UpdateInterval(String Interval){
			
			
			String updateQuery = "UPDATE " + "Settings" + " SET "
					+ "_Interval" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { Interval });	
		}
		
		public void UpdateLog(String Log){
			
			
			String updateQuery = "UPDATE " + "Settings" + " SET "
					+ "_Log" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { Log });	
		}
		
		/**
		 * _DownloadURL is written only here and is not read back by parseSettings.
		 */
		public void UpdateURL(String URL){
			
			String updateQuery = "UPDATE " + "Settings" + " SET "
					+ "_DownloadURL" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { URL });	
		}
		
		/**
		 * Returns the number of Settings rows, not a boolean. An empty table gives 0.
		 */
		public int IsSettingsnull(){
			String query = "SELECT * FROM " + "Settings";
			Cursor cursor = database.rawQuery(query, null);
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		
		/**
		 * Same always-true WHERE clause, so every Aadhaarsettings row gets the new operator id.
		 */
		public void UpdateOperatorID(String OperatorId){
			
			String updateQuery = "UPDATE " + "Aadhaarsettings" + " SET "
					+ "_operatorid" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { OperatorId });	
		}
		
		public void UpdateDateofDeploy(String dateofdeploy){
			
			
			String updateQuery = "UPDATE " + "Aadhaarsettings" + " SET "
					+ "_dateofdeploy" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { dateofdeploy });	
		}
		
		public void UpdateVendorCode(String vendorCode){
			
			
			String updateQuery = "UPDATE " + "Aadhaarsettings" + " SET "
					+ "_vendorcode" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { vendorCode });	
		}
		
		public void UpdatepublicIp(String publicIp){
			
			
			String updateQuery = "UPDATE " + "Aadhaarsettings" + " SET "
					+ "_publicip" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { publicIp });
		}
		
		public void UpdatepinCode(String pincode){
			
			
			String updateQuery = "UPDATE " + "Aadhaarsettings" + " SET "
					+ "_pincode" + "=?"+" WHERE "+
					"'1'" + "='"+1+"'";

		database.execSQL(updateQuery, new Object[] { pincode });
		}
		
		
		/**
		 * Returns the number of Aadhaarsettings rows, 0 when the table is empty.
		 */
		public int IsAadhaarSettingsnull(){
			String query = "SELECT * FROM " + "Aadhaarsettings";
			Cursor cursor = database.rawQuery(query, null);
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		
	
		/**
		 * Walks every Aadhaarsettings row with the five-column layout of parseAadhaarSettings.
		 */
		public List getAadhaarSettingsvalue() {
			List listEmployees = new ArrayList();
			Cursor cursor = database.query("Aadhaarsettings",null,
			        null, null, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				EmployeeDetails empValues = parseAadhaarSettings(cursor);
				listEmployees.add(empValues);
				cursor.moveToNext();
			}
			cursor.close();
			return listEmployees;
		}
		
		/**
		 * Inserts a new Aadhaarsettings row on each call, then parses the table's first row.
		 */
		public EmployeeDetails aadhaarSettingsvalue( String operid, String dateofdeploy, String vendorcode,  String publicip, String pincode) {
			ContentValues values = new ContentValues();
			values.put("_operatorid", operid);
			values.put("_dateofdeploy", dateofdeploy);
			values.put("_vendorcode", vendorcode);
			values.put("_publicip", publicip);
			values.put("_pincode", pincode);
		    
		    database.insert("Aadhaarsettings", null,
		    		values);
		    Cursor cursor = database.query("Aadhaarsettings",
		    		null, null,
		        null, null, null, null);
		    cursor.moveToFirst();
		    EmployeeDetails newComment = parseAadhaarSettings(cursor);
		    cursor.close();
			return newComment;
		}
		
		/**
		 * Index order is _operatorid, _dateofdeploy, _vendorcode, _publicip, _pincode, the put
		 * order of aadhaarSettingsvalue.
		 */
		private EmployeeDetails parseAadhaarSettings(Cursor cursor) {
			EmployeeDetails employee = new EmployeeDetails();
			    employee.setoperatorid(cursor.getString(0));
			    employee.setdateofdeploy(cursor.getString(1));
			    employee.setvendorcode(cursor.getString(2));
			    employee.setpublicip(cursor.getString(3));
			    employee.setpincode(cursor.getString(4));
		    return employee;
		}

}
