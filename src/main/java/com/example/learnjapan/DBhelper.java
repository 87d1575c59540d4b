package com.example.learnjapan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Opens the databases that ship in assets/. The first getDatabase of a name copies the file into
 * the application's data folder, where the app's KanaDatabaseHelper copies it too, so both parts
 * use one copy and bookmarks written to it stay; later calls return the same open,
 * writable database. The screens call initManager before every query, so it only makes a manager
 * when there is none for this application yet, and they never close a database.
 */
public class DBhelper {

	private static DBhelper manager = null;
	private Context context;
	/**
	 * One open database per asset name, reused by every later getDatabase.
	 */
	private HashMap<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private DBhelper(Context context){
		this.context = context;
	}

	public static void initManager(Context context){
		// Compared by identity: a different context object makes a new manager with an empty map.
		if(manager == null || manager.context != context){
			manager = new DBhelper(context);
		}
	}

	public static DBhelper getManager(){
		return manager;
	}

	public SQLiteDatabase getDatabase(String name){
		SQLiteDatabase db = databases.get(name);
		if(db == null){
			// The copy lives in the app's private data folder under the asset's name.
			File file = new File(context.getApplicationInfo().dataDir, name);
			// Copied only once: the copy holds what the user has written since.
			if(!file.exists()){
				copyAsset(name, file);
			}
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			databases.put(name, db);
		}
		return db;
	}

	private void copyAsset(String name, File file){
		file.getParentFile().mkdirs();
		try{
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			try{
				byte[] buffer = new byte[8192];
				int n;
				while((n = in.read(buffer)) > 0){
					out.write(buffer, 0, n);
				}
			}finally{
				// Both streams close even when the copy fails midway.
				in.close();
				out.close();
			}
		}catch(IOException e){
			// Without the copy there is no database to open; the caller's query cannot go on.
			file.delete();
			// Rethrown unchecked; the partial file is deleted before it, so a later call copies
			// again instead of opening a broken file.
			throw new RuntimeException("Cannot copy the asset database " + name, e);
		}
	}
}
