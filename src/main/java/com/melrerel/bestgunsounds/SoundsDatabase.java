package com.melrerel.bestgunsounds;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

//class for all functions relating to Sqlite database
public class SoundsDatabase {
	
	public ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
	
	//Database
	private static final String database_name = "db_gunSounds";
	private static final String database_table = "tbl_SoundsTable";
	/**
	 * Raising this version makes onUpgrade rebuild both tables and reload the sounds from the raw
	 * resource.
	 */
	private static final int database_version = 35;	
	private static final String key_id = "id";
	private static final String key_title = "title";
	private static final String key_resource = "resource";
	private static final String key_type = "type";
	private static final String key_picRes = "picRes";
	private static final String database_table_message = "tbl_message";
	private static final String key_times = "times_opened";
	private static final String key_open_id = "id";
	private static final String key_show = "show_again";
    
	// variables to connect to database
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;
	private DbHelper ourHelper;
	
	//constructor, sets ourcontext references
	public SoundsDatabase(Context c) {
		ourContext = c;
	}
	
	// opens the database 
	public SoundsDatabase open() throws SQLException{
		ourHelper = new DbHelper(ourContext);
		// The first call creates the tables through onCreate, or rebuilds them through onUpgrade
		// when the version has changed.
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}
	
	// close the database
	public void close() {
		// Only valid after open(), which creates the helper.
		ourHelper.close();
	}
	
	public ArrayList<HashMap<String, String>> getSounds(String type){
		
		// each call returns a new list holding only this type's sounds
		result = new ArrayList<HashMap<String, String>>();
		
		//query to retrieve all sounds of the given type in alphabetical order
		String query = "select * from " + database_table + " where type = ?" + " ORDER BY title COLLATE NOCASE ASC";
		
		//data returned is put in Cursor
		Cursor c = ourDatabase.rawQuery(query, new String[] { type });	
		int ititle = c.getColumnIndex(key_title);
		int iresource = c.getColumnIndex(key_resource);
		int itype = c.getColumnIndex(key_type);
		int ipicRes = c.getColumnIndex(key_picRes);
		
		//Check that cursor is not null
		if (c != null && c.moveToFirst()){
			//if cursor has data loop through it and add all elements to a new hashmap
			do {					
				HashMap<String, String> temp = new HashMap<String, String>();
				temp.put("title", c.getString(ititle));
				temp.put("resource", c.getString(iresource));
				temp.put("type", c.getString(itype));
				temp.put("picRes", c.getString(ipicRes));
				result.add(temp);
			
			} while(c.moveToNext());
		}
		c.close();
		return result;
	}
	
	public String getRandomRes(){
		
		int min = 1;
		int max = 0;
		String resStr = null;
		
		//query to retrieve all sounds
		String query = "select * from " + database_table ;
		
		//data returned is put in Cursor
		Cursor c = ourDatabase.rawQuery(query, null);	
		
		//Check that cursor is not null
		if (c != null && c.moveToFirst()){
			//if cursor has data loop through it and count the rows
			do {					
				max++;
				
			} while(c.moveToNext());
		}
		c.close();
		
		Random r = new Random();
		// Picks an id from 1 to the row count, so ids must run from 1 without gaps; e.g. 40 rows
		// give nextInt(40) + 1, an id from 1 to 40. An empty table gives nextInt(0), which throws
		// IllegalArgumentException.
		int ranId = r.nextInt(max - min + 1) + min;
		String queryTwo = "select * from " + database_table + " where id = " + "'" + ranId + "'";
		
		Cursor c2 = ourDatabase.rawQuery(queryTwo, null);
		int iresource = c2.getColumnIndex(key_resource);
		
		if(c2.moveToFirst()){
			resStr = c2.getString(iresource);
		}
		c2.close();
		
		return resStr;
			
	}
	
	public int getOpened(){
		
		int times = 0;
		String query = "select * from " + database_table_message + " where id = " + "'" + 1 + "'";
				
		Cursor c = ourDatabase.rawQuery(query, null);
		int itimes = c.getColumnIndex(key_times);
				
		if(c.moveToFirst()){
			times = c.getInt(itimes);
		}
		c.close();
		return times;
	}
	
	/**
	 * Reads then writes, and returns the new count, e.g. 0 becomes 1 on the first call.
	 */
	public int updateTimes(){
		
		int times = getOpened();		
		times = times + 1;
		
		ourDatabase.execSQL("UPDATE " + database_table_message + " SET " + key_times + " = " + "'" + times + "'" + " WHERE " + key_open_id + " = " + "'" + 1 + "';");
		return times;
	}
	
	public String checkShow(int id){
			
		String check = null;
		String query = "select * from " + database_table_message + " where id = " + "'" + id + "'";
				
		Cursor c = ourDatabase.rawQuery(query, null);
			
		int ishow = c.getColumnIndex(key_show);				
				
		if(c.moveToFirst()){
			// Null when no row has this id, otherwise 'y' until updateShow sets it to 'n'.
			check = c.getString(ishow);
		}
		c.close();
			
		return check;
	}
	
	public void updateShow(int id){
		
		ourDatabase.execSQL("UPDATE " + database_table_message + " SET " + key_show + " = 'n' " + "WHERE " + key_open_id + " = "  + "'" + id + "'" + ";");
	}
	

	private class DbHelper extends SQLiteOpenHelper {
		
		public DbHelper(Context context){
			
			super(context, database_name, null, database_version);	
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + database_table);
			db.execSQL("DROP TABLE IF EXISTS " + database_table_message);
			
			db.execSQL("CREATE TABLE " + database_table + " (" +
					key_id + " INTEGER PRIMARY KEY  NOT NULL  UNIQUE, " +
					key_title + " TEXT, " +
					key_resource + " TEXT, " +
					key_type + " TEXT, " +					
					key_picRes + " TEXT" + ");");
			
			db.execSQL("CREATE TABLE " + database_table_message + " (" +
					key_id + " INTEGER PRIMARY KEY  NOT NULL  UNIQUE, " +
					key_times + " INTEGER" + ", " +
					key_show + " TEXT" + ");");
			
			// Seeds message rows 1 to 3 with a zero count and show flag 'y'; getOpened and
			// updateTimes only use row 1, and checkShow and updateShow expect one of these ids.
			db.execSQL("INSERT INTO " + database_table_message + 
					" (" + key_id + ", " + key_times + ", " + key_show + ")" +
					" VALUES ('1', '0', 'y');");
			
			db.execSQL("INSERT INTO " + database_table_message + 
					" (" + key_id + ", " + key_times + ", " + key_show + ")" +
					" VALUES ('2', '0', 'y');");
			
			db.execSQL("INSERT INTO " + database_table_message + 
					" (" + key_id + ", " + key_times + ", " + key_show + ")" +
					" VALUES ('3', '0', 'y');");
			
			
			
			try {
				//input stream of the raw resource the sounds are read from
				final InputStream is = ourContext.getResources().openRawResource(R.raw.gunsounds);
				//Buffer (memory location) the stream will be read to
				final BufferedReader br = new BufferedReader(new InputStreamReader(is));
				
				String data = null;
				
				//columns required for inserting to the database
				String columns = "id, title, resource, type, picRes";
								
				//building the start of the INSERT command, the data values are appended after it
				final String InsertString1 = "INSERT INTO " + database_table + " (" + columns + ") values(";
				//close command
				final String InsertString2 = ")";
				
				while((data = br.readLine()) != null){					
					final StringBuilder sb = new StringBuilder(InsertString1);
					//put the single line into a string array called sarray after splitting it by ,
					String[] sarray = data.split(",");
					//append values to the stringbuilder
					sb.append("'" + sarray[0] + "','");
					sb.append(sarray[1] + "','");
					sb.append(sarray[2] + "','");
					sb.append(sarray[3] + "','");
					// Each raw line must have at least four comma-separated fields (id, title,
					// resource, type); any further fields are dropped and picRes is always stored
					// as 0.
					sb.append("0'");
					sb.append(InsertString2);
					db.execSQL(sb.toString());
				}
				br.close();
			
			} catch(IOException e) {
				e.printStackTrace();
				Log.w("Error", "Building string not worked..");
			} 
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w("Upgrade", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data.");
			db.execSQL("DROP TABLE IF EXISTS " + database_table );
			// onCreate drops the message table as well, so an upgrade also resets the open counter
			// and show flags to their starting rows.
			onCreate(db);			
		}		
	}
}
