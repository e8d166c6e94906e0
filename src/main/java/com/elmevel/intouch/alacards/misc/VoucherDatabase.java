/*
 * Stores claimed vouchers and a few status tables in a local SQLite database opened from a fixed
 * path. open must run before any other method, and close after the last one. createTables creates
 * claimVoucher plus three single-column status tables, whose row counts the count methods return.
 * Writes go through the execute helpers, each statement in its own transaction, and reads walk a
 * Cursor into counts, booleans or lists of maps keyed by column name.
 */
package com.elmevel.intouch.alacards.misc;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.HashMap;

public final class VoucherDatabase {

    private SQLiteDatabase database;

    public final int insert(String tableName, ContentValues value) {
        // SQLiteDatabase.insert returns the new row id, or -1 on error, and the long result is
        // truncated to int.
        int id = (int) this.database.insert(tableName, null, value);
        new StringBuilder(String.valueOf(id)).toString();
        return id;
    }

    public final void open() {
            try {
                // CREATE_IF_NECESSARY creates the file on first use. An SQLiteException is
                // swallowed and leaves database unchanged, so a failed first open leaves it null.
                this.database = SQLiteDatabase.openDatabase("data/data/com.fennero.alacards/Alacards", null, SQLiteDatabase.CREATE_IF_NECESSARY);
            } catch (SQLiteException e) {
            }
    }

    public final void execute(String query) {
        // If execSQL throws SQLiteException, setTransactionSuccessful is skipped and
        // endTransaction rolls the statement back, without reporting any error to the caller.
        this.database.beginTransaction();
        try {
            this.database.execSQL(query);
            this.database.setTransactionSuccessful();
        } catch (SQLiteException e) {
        } finally {
            this.database.endTransaction();
        }
    }

    // Runs a statement with bound arguments inside a transaction
    private void execute(String query, Object[] args) {
        this.database.beginTransaction();
        try {
            this.database.execSQL(query, args);
            this.database.setTransactionSuccessful();
        } catch (SQLiteException e) {
        } finally {
            this.database.endTransaction();
        }
    }

    public final void deleteVoucher(String voucherId, String merchantId) {
        // Deletes every row that matches both ids, so duplicate claims are removed together.
        // String.valueOf turns a null id into the text "null".
        execute("delete from claimVoucher where couponId=? and merchantId=?", new Object[]{String.valueOf(voucherId), String.valueOf(merchantId)});
    }

    public final void close() {
        this.database.close();
    }

    public final void updateUsed(String voucherId, String value) {
        // Sets used on every row with this couponId, and an unknown id changes nothing.
        execute("update claimVoucher set used=? where couponId=?", new Object[]{String.valueOf(value), String.valueOf(voucherId)});
    }

    public final boolean hasVoucher(String voucherId) {
        boolean found = false;
        int i = 0;
        try {
            i = 0;
            Cursor cursor = this.database.rawQuery("select * from claimVoucher where couponId =?", new String[]{String.valueOf(voucherId)});
            // A Cursor starts before the first row, so the first moveToNext lands on row 0. On an
            // empty result it moves past the end and the body never runs; two matching rows give i
            // = 2.
            for (cursor.moveToNext(); !cursor.isAfterLast(); cursor.moveToNext()) {
                i++;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed query leaves i at 0 and so reports false. True only means that a row exists,
        // whatever its used value is.
        if (i > 0) {
            found = true;
        }

        return found;
    }

    // Names the voucher screens call these queries by
    public final ArrayList<HashMap<String, String>> getCoupons() {
        return listVouchers();
    }

    // Every stored row is a coupon claimed here ("1" not yet sent, "2" sent)
    public final ArrayList<HashMap<String, String>> getUsedCoupons() {
        return listVouchers();
    }

    /**
     * The pending and remaining names return the same rows, those not yet marked "2".
     */
    public final ArrayList<HashMap<String, String>> getPendingCoupons() {
        return listUnusedVouchers();
    }

    public final ArrayList<HashMap<String, String>> getRemainingCoupons() {
        return listUnusedVouchers();
    }

    public final void deleteCoupon(String couponId, String merchantId) {
        deleteVoucher(couponId, merchantId);
    }

    public final boolean isCouponUsed(String couponId) {
        return hasVoucher(couponId);
    }

    public final void updateCouponStatus(String couponId, String used) {
        updateUsed(couponId, used);
    }

    public final void createTables() {
        // The column order here fixes the indexes 0 to 4 that the list methods read through select
        // *. On an existing database each create fails quietly, and the existing tables and rows
        // stay untouched.
        execute("create table claimVoucher ( couponId text,  cashierCode text,  claimedTime text,  merchantId text,  used text );  ");
        execute("create table checkTnC ( status int );  ");
        execute("create table checkTnCRoot ( status int );  ");
        execute("create table checkProfile ( statusProfile int );  ");
    }

    /**
     * Returns how many rows exist, not any statusProfile value, and returns 0 when the table is
     * missing or the query fails.
     */
    public final int countProfiles() {
        int j = 0;
        try {
            Cursor cursor = this.database.rawQuery("select statusProfile from checkProfile", null);
            for (cursor.moveToNext(); !cursor.isAfterLast(); cursor.moveToNext()) {
                j++;
            }
            cursor.close();
        } catch (Exception e) {
        }
        return j;
    }

    /**
     * Counts rows in checkTnC and ignores their status values.
     */
    public final int countTnC() {
        int j = 0;
        try {
            Cursor cursor = this.database.rawQuery("select status from checkTnC", null);
            for (cursor.moveToNext(); !cursor.isAfterLast(); cursor.moveToNext()) {
                j++;
            }
            cursor.close();
        } catch (Exception e) {
        }
        return j;
    }

    /**
     * Counts rows in checkTnCRoot, and returns 0 on any query error.
     */
    public final int countTnCRoot() {
        int j = 0;
        try {
            Cursor cursor = this.database.rawQuery("select status from checkTnCRoot", null);
            for (cursor.moveToNext(); !cursor.isAfterLast(); cursor.moveToNext()) {
                j++;
            }
            cursor.close();
        } catch (Exception e) {
        }
        return j;
    }

    public final ArrayList<HashMap<String, String>> listVouchers() {
        ArrayList<HashMap<String, String>> list = new ArrayList();
        try {
            Cursor cursor = this.database.rawQuery("select * from claimVoucher", null);
            // Each row becomes a map keyed by column name, and a query error returns an empty or
            // partial list instead of throwing.
            for (cursor.moveToNext(); !cursor.isAfterLast(); cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap();
                String couponId = cursor.getString(0);
                String cashierCode = cursor.getString(1);
                String claimedTime = cursor.getString(2);
                String merchantId = cursor.getString(3);
                String used = cursor.getString(4);
                row.put("couponId", couponId);
                row.put("cashierCode", cashierCode);
                row.put("claimedTime", claimedTime);
                row.put("merchantId", merchantId);
                row.put("used", used);
                list.add(row);
            }
            cursor.close();
        } catch (Exception e) {
        }
        return list;
    }

    public final ArrayList<HashMap<String, String>> listUnusedVouchers() {
        ArrayList<HashMap<String, String>> list = new ArrayList();
        try {
            // used<>'2' excludes rows marked '2' and also rows whose used is NULL, because a
            // comparison with NULL is never true in SQL.
            Cursor cursor = this.database.rawQuery("select * from claimVoucher where used<>'2'", null);
            for (cursor.moveToNext(); !cursor.isAfterLast(); cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap();
                String couponId = cursor.getString(0);
                String cashierCode = cursor.getString(1);
                String claimedTime = cursor.getString(2);
                String merchantId = cursor.getString(3);
                String used = cursor.getString(4);
                row.put("couponId", couponId);
                row.put("cashierCode", cashierCode);
                row.put("claimedTime", claimedTime);
                row.put("merchantId", merchantId);
                row.put("used", used);
                list.add(row);
            }
            cursor.close();
        } catch (Exception e) {
        }
        return list;
    }
}
