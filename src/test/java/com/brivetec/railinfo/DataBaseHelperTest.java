/*
 * Tests the database helper against two stores: its own schema of categories and their details,
 * and a listing database that createDB copies into the app-data folder. Each test builds a fresh
 * helper on the shared app. Setup and teardown remove the copied listing file, so every test
 * begins without it. The private readers open that copy directly, read-only, to check what the
 * helper wrote.
 */
package com.brivetec.railinfo;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetec.railinfo.DataBase.DataBaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class DataBaseHelperTest extends RailInfoTestCase {
    /** The app-data folder of a device, which the helper addresses by its path. */
    private final File appData = new File("/data/data/com.brivetec.railinfo");
    /**
     * The path where the tests expect createDB to put the listing copy; storeFavourite and count
     * open the file by this path.
     */
    private final File listing = new File(appData, "databasesListingDatabase");

    @Before
    public void makeAppDataFolder() {
        appData.mkdirs();
        // Removing any leftover copy makes createDB copy the file afresh, so one test's edits
        // never reach the next test.
        listing.delete();
    }

    @After
    public void removeAppDataFolder() {
        // Children go before their folders because File.delete fails on a folder that still holds
        // entries.
        listing.delete();
        new File(appData, "databases").delete();
        appData.delete();
    }

    @Test
    public void ownSchemaTakesCategoriesAndTheirDetails() {
        DataBaseHelper helper = new DataBaseHelper(app);

        // The first category gets id 1, which the next call passes as the category the details
        // belong to. The join then proves both rows share that categoryId, and that the priority
        // given as "2" is stored as the number 2.
        assertEquals(1, helper.Add_Category("Trains", "2"));
        assertEquals(1, helper.Add_CategoryDetails(1, "PNR Status", "Know your PNR"));

        Cursor category = helper.getReadableDatabase().rawQuery(
                "SELECT categoryName, priority, categoryTitle FROM categoryMaster JOIN categoryList USING (categoryId)", null);
        category.moveToFirst();
        assertEquals("Trains", category.getString(0));
        assertEquals(2, category.getInt(1));
        assertEquals("PNR Status", category.getString(2));
        category.close();
    }

    @Test
    public void copiedListingDatabaseIsReadUpdatedAndEmptied() {
        DataBaseHelper helper = new DataBaseHelper(app);
        helper.createDB();

        assertEquals(Arrays.asList("India", "Nepal", "Bhutan"), helper.getCountryList());
        assertEquals(2, helper.getCountryId("Nepal"));
        // An unknown country yields 0 rather than an exception.
        assertEquals(0, helper.getCountryId("Atlantis"));
        assertEquals(Arrays.asList(1, 2), helper.getOutletListMall("10"));

        // After this call the allStore row with id 1 has fav "1", which storeFavourite reads back
        // through a separate connection after the restart.
        helper.updateStoreList("1", "1");
        // A second start finds the copy and keeps its changes.
        new DataBaseHelper(app).createDB();
        assertEquals("1", storeFavourite("1"));

        // Each call empties one table; summing the three counts lets one assertion cover all of
        // them.
        helper.deleteStore();
        helper.deleteOutlet();
        helper.deleteCoupon();
        assertEquals(0, count("allStore") + count("outlet") + count("coupon"));
    }

    private String storeFavourite(String id) {
        // Reads the copied file directly, bypassing the helper, so the check sees only what
        // reached disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(listing.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT fav FROM allStore WHERE id = ?", new String[]{id});
        cursor.moveToFirst();
        String fav = cursor.getString(0);
        db.close();
        return fav;
    }

    private int count(String table) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(listing.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        cursor.moveToFirst();
        int rows = cursor.getInt(0);
        db.close();
        return rows;
    }
}
