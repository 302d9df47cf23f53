/*
 * Manages the app's SQLite database. The constructor opens or creates the database file in the
 * app's private storage, and onCreate builds the category, category detail and login tables. A
 * static db field holds one shared handle that every method reuses. openDataBase reopens that
 * handle when it is null or closed, and most query methods open it, run one statement, and then
 * close it in finally. The insert methods get the handle from getWritableDatabase instead.
 * Exceptions are printed and swallowed, so callers get default results such as 0, -1 or an empty
 * list instead of an error.
 */
package com.brivetec.railinfo.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class DataBaseHelper extends SQLiteOpenHelper {
    //The Android's default system path of your application database.
    public static String DB_PATH;
    private static String LOG_TAG = "DataBaseHelper";


    private static final String DB_NAME = "ListingDatabase";
    private String DB_FULL_PATH = "";
    /**
     * Shared handle for every instance and for the static methods. Methods reassign it and usually
     * close it before returning, so it is closed between calls.
     */
    public static SQLiteDatabase db;
    public Context context;
    /**
     * One cursor field that every query method reuses. Each call overwrites the cursor left by the
     * previous call.
     */
    private Cursor cursor;
    /**
     * Result of the most recent insert: the new row id, -1 when insert fails, or 0 when an
     * exception happens before the insert runs.
     */
    public long rows;
    private Locale myLocale;

    /**
     * Column and table names used to build the CREATE statements and the ContentValues keys, so
     * the schema and the inserts stay in step.
     */
    public static final String categoryId ="categoryId";
    public static final String categoryName ="categoryName";
    public static final String priority ="priority";
    public static final String categoryDetailId ="categoryDetailId";
    public static final String categoryTitle ="categoryTitle";
    public static final String categoryDescription ="categoryDescription";
    public static final String categoryList="categoryList";
    public static final String categoryMaster="categoryMaster";
    public static final String loginId="loginId";
    public static final String password="password";
    public static final String LoginMaster="LoginMaster";



    public DataBaseHelper(Context context) {
        // Version 1 is handed to SQLiteOpenHelper, which runs onCreate when getWritableDatabase
        // finds the database not yet at that version.
        super(context, DB_NAME, null, 1);
        this.context = context;
        // DB_PATH is static but set on each construction, so copyDbToSdCard and openDataBase
        // depend on a helper having been constructed first.
        DB_PATH = "/data/data/" + context.getPackageName() + "/" + "databases";
        DB_FULL_PATH = DB_PATH + DB_NAME;
        // Creates the file right away if it is missing and stores the open handle in the shared
        // static db.
        DataBaseHelper.db = this.context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);

    }

    /**
     * Copies the database file byte for byte to the root of external storage. Any error is only
     * printed.
     */
    static void copyDbToSdCard() {

        InputStream in;
        OutputStream out;
        byte[] buffer = new byte[1024];
        int length;

        try {
            in = new FileInputStream(DB_PATH + DB_NAME);
            out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + DB_NAME);
            // read returns -1 at end of stream, which ends the loop. For example, a 2500-byte file
            // is written as chunks of 1024, 1024 and 452 bytes.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
            in.close();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onCreate(SQLiteDatabase db) {

        // IF NOT EXISTS lets these statements run against tables that already exist without
        // throwing.
        final String QUERY1="CREATE TABLE IF NOT EXISTS "+categoryMaster+" ( "+categoryId +" INTEGER  PRIMARY KEY AUTOINCREMENT ," +
                ""+categoryName +" TEXT ," +
                ""+priority +" INTEGER  )";



        // categoryId here holds the categoryMaster row that a detail belongs to. No foreign key is
        // declared, so the link is not enforced.
        final String QUERY2="CREATE TABLE IF NOT EXISTS "+categoryList+" ( "+categoryDetailId +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                ""+categoryTitle +" TEXT  ," +
                ""+categoryDescription +" TEXT ," +
                ""+categoryId +" INTEGER )";


         final String QUERY3="CREATE TABLE IF NOT EXISTS "+LoginMaster+" ( "+loginId +" INTEGER PRIMARY KEY AUTOINCREMENT  ," +
                ""+password +" TEXT )";


        db.execSQL(QUERY1);
        db.execSQL(QUERY2);
        db.execSQL(QUERY3);

    }



    /**
     * No migration steps, so changing the version passed to the constructor leaves the schema as
     * it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copies the bundled asset database only when checkDb cannot open an existing file. It runs
     * the same steps as createDb.
     */
    public void createDB()
    {

        boolean dbExist = checkDb();

        if (!dbExist) {
            this.copyDataBase();

        }


    }



   /**
    * Same check-then-copy sequence as createDB.
    */
   public void createDb() {
       boolean dbExist = checkDb();

       if (!dbExist) {
           this.copyDataBase();

       }
    }




    /** *  Copies database from local assets-folder to newly created empty
     * database in system folder ,from where it can be accessed and handled. * This is done by transferring byte stream*/

    private void copyDataBase()

    {
        //Open your local db as the input stream
        InputStream externalDbStream;
        try {
            // The asset must have the same name as DB_NAME. If it is missing, open throws and the
            // catch below prints the error, so no copy is made.
            externalDbStream = context.getAssets().open(DB_NAME);
            //Open the empty db as the output stream
            File dbFolder = new File(DB_PATH); if(!dbFolder.exists()) {
                // mkdir creates only the last folder, so it relies on the parent directories
                // already existing.
                dbFolder.mkdir();
        }
            OutputStream localDbStream = new FileOutputStream(DB_PATH + DB_NAME);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = externalDbStream.read(buffer)) > 0) {
            localDbStream.write(buffer, 0, length);
        }
        // Close the streams
        localDbStream.flush();
        externalDbStream.close();
        localDbStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Probes whether the file opens. db is nulled first so that a failed open leaves it null. Note
     * the side effect: the shared handle ends up closed or null, and openDataBase reopens it
     * later.
     */
    public boolean checkDb() {
        db = null;
        try {
            db = SQLiteDatabase.openDatabase(DB_FULL_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null)
            db.close();
        return db != null;
    }


    /**
     * Opens the handle lazily and reuses it while it is still open. If opening fails, the error is
     * printed and the previous value of db, which may be null, is returned.
     */
    public static SQLiteDatabase openDataBase() throws SQLException {
        try {
            if (db == null) {
                db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } else if (!db.isOpen()) {
                db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;

    }
    
        /**
         * @param countryName to get corresponding countryId from 'country' table.
         *
     * @return countryId.
     */
    public int getCountryId(String countryName) {
        // Stays 0 when no row matches. If several rows share the name, the last row read wins.
        int countryId = 0;

        String Query = "SELECT " + "countryId" + " FROM country where countryName = ?";
        try {
            db = openDataBase();
            // The name is bound to the ? placeholder rather than joined into the SQL text.
            cursor = db.rawQuery(Query, new String[]{countryName});
            while (cursor.moveToNext()) {
                countryId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
        return countryId;

    }

    /**
     *
     * @return list of countries name.
     */
    public ArrayList<String> getCountryList() {
        // Rows are added in cursor order. The list comes back empty when the table has no rows or
        // the query fails.
        ArrayList<String> countryList = new ArrayList<String>();

        String Query = "SELECT " + "countryName" + " FROM country";
        try {
            db = openDataBase();
            cursor = db.rawQuery(Query, null );
            while (cursor.moveToNext()) {
                String countryName = cursor.getString(0);
                countryList.add(countryName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
        return countryList;
    }


    /**
     * delete all countries.
     */
    private void deleteCountries() {
        String Query = "SELECT " + "countryId" + " FROM country";
        try {
            db = openDataBase();
            cursor = db.rawQuery(Query, null);
            while (cursor.moveToNext()) {
            }
            // Passing null as the where clause deletes every row in the table.
            db.delete("country", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * delete all states.
     */
    private void deleteStates() {
        String Query = "SELECT " + "stateId" + " FROM state";
        try {
            db = openDataBase();
            cursor = db.rawQuery(Query, null);
            while (cursor.moveToNext()) {
            }
            // Passing null as the where clause removes every row in state.
            db.delete("state", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
    }


    /**
     * Sets the fav column of the allStore row whose id equals shopID. The id is bound as a string
     * argument.
     */
    public void updateStoreList(String shopID,String favStatus) {
        Log.d("DataBaseHelper", "@Dns ::  Inside Store List"+shopID +"  "+favStatus);


        try {
            ContentValues cv = new ContentValues();
            cv.put("fav" , favStatus);
            db = openDataBase();
            db.update("allStore", cv, "id=?", new String[]{shopID} );

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
    }


    public long Add_Category(String CategoryName,String Priority)
    {
        try {

            // Reset so that an exception thrown before the insert makes the method return 0 rather
            // than the previous call's result.
            rows=0;
            db = this.getWritableDatabase();

            ContentValues Val = new ContentValues();

            Val.put(categoryName,CategoryName);
            // Priority arrives as text. The INTEGER column's affinity stores numeric text such as
            // "3" as the integer 3.
            Val.put(priority,Priority);

            rows = db.insert(categoryMaster, null, Val);

            Log.d(String.valueOf(this.getClass()), "  "+rows+" CATEGORY INSERTED");

            db.close();

        }catch (SQLiteConstraintException e1) {e1.printStackTrace();}
        catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the new row id, -1 from a failed insert, or 0 if an exception happened first.
        return rows;

    }

    public long Add_CategoryDetails(Integer CategoryId,String CategoryTitle,String Description)
    {
        try {

            // Reset per call, so an early exception returns 0 rather than a stale value.
            rows=0;
            db = this.getWritableDatabase();

            ContentValues Val = new ContentValues();

            // A null CategoryId is stored as SQL NULL in the categoryId column.
            Val.put(categoryId,CategoryId);
            Val.put(categoryTitle,CategoryTitle);
            Val.put(categoryDescription,Description);


            rows = db.insert(categoryList, null, Val);

            Log.d(String.valueOf(this.getClass()), "  "+rows+" CATEGORY DETAILS INSERTED");

            db.close();

        }catch (SQLiteConstraintException e1) {e1.printStackTrace();}
        catch (Exception e) {
            e.printStackTrace();
        }

        return rows;

    }



    public void deleteStore() {
        try {
            db = openDataBase();

            // A null where clause clears every row of allStore.
            db.delete("allStore", null, null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Collects the shopId of every outlet row whose mallId matches. For example, rows with shopId
     * 4 and 9 under that mall give the list [4, 9].
     */
    public ArrayList<Integer> getOutletListMall(String shopID) {
        ArrayList<Integer> outletIds =new ArrayList<>();
        Log.d("DataBaseHelper ", "@Dns:: Inside OutletList"+shopID);
        String Query = "SELECT * FROM outlet where mallId = ?";

        try {

            db = openDataBase();
            cursor = db.rawQuery(Query, new String[]{shopID} );
            while (cursor.moveToNext()) {

                Log.d("DataBaseHelper ", "@Dns:: Inside getStoreList");
                // getColumnIndex gives -1 when shopId is absent, and getInt then throws. The catch
                // keeps whatever ids were already added.
                int outletId = cursor.getInt(cursor.getColumnIndex("shopId"));
                outletIds.add(outletId);


            }
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }

        return outletIds;
    }


    public void deleteOutlet() {
        try {
            db = openDataBase();

            // A null where clause clears every row of outlet.
            db.delete("outlet", null, null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }


    public void deleteCoupon() {
        try {
            db = openDataBase();

            // A null where clause clears every row of coupon.
            db.delete("coupon", null, null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }


    }
}
