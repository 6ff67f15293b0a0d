/*
 * Keeps search terms in a SQLite table "recent" inside "search.db", each row holding the term in
 * path and its last use time as epoch seconds in last. addToHistory refreshes the time of a known
 * term or inserts a new one, so terms added through it appear once. getHistory reads all rows and
 * returns the terms sorted newest first, and clearHistory deletes every term it returns.
 */
package org.pridevex.libretorrent.ui.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchHistoryDb extends SQLiteOpenHelper {

    public SearchHistoryDb(Context context){
        super(context,"search.db", null, 1);
    }

    /**
     * Milliseconds divided by 1000 give whole seconds; for example 12345 ms becomes "12".
     */
    private String currentTimestamp(){

        return Long.toString(System.currentTimeMillis()/1000);
    }

    private boolean isInHistory(String term){
        SQLiteDatabase db = getReadableDatabase();
        boolean res = false;
        try {
            // The term is bound as a parameter, so quotes or other SQL characters in it are
            // matched literally.
            Cursor cur = db.rawQuery("select path FROM recent where path=?", new String[] { term });
            if (cur != null) {
                cur.moveToFirst();
                for (int i=0;i<cur.getCount();i++) {
                    String p = cur.getString(0);
                    if(p.equals(term)){
                        res = true;
                        break;
                    }
                }
                cur.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return res;
    }

    public void clearHistory(){
        // Deletes row by row using the terms read by getHistory, each by its path value.
        ArrayList<String> terms = getHistory();
        SQLiteDatabase db = getWritableDatabase();
        for(int i=0;i<terms.size();i++) {
            db.delete("recent", "path = ?", new String[] { terms.get(i) });
        }
    }

    public ArrayList<String> getHistory(){
        ArrayList<String> terms = new ArrayList<String>();
        ArrayList<RecentItem> res = new ArrayList<RecentItem>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("Select * from recent",null);

        // Rows are read in storage order here; ordering comes from the sort below.
        if(cur.getCount() > 0)
            if(cur.moveToFirst()){
                do{
                    // Column indexes follow the table definition: 0 is id, 1 is path and 2 is
                    // last.
                    String term = cur.getString(1);
                    String last = cur.getString(2);
                    RecentItem e = new RecentItem();
                    e.setTerm(term);
                    e.setLast(last);
                    res.add(e);
                }while(cur.moveToNext());
            }
        cur.close();

        // Sorts by last in descending order; rows with last "200" and "150" come out as the "200"
        // term first.
        Collections.sort(res, new RecentComparator());

        for(int i=0;i<res.size();i++) {
            terms.add(res.get(i).getTerm());
        }
        return terms;
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // Runs once when the database file is first created; id is assigned automatically.
        db.execSQL("create table recent(id integer primary key autoincrement, path text,last text)");
    }

    /**
     * With version 1 there is no schema change to apply.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion){

    }

    public void addToHistory(String term){

        // A known term keeps its row and only gets a new time; unknown terms get a new row.
        if(isInHistory(term)){
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("path",term);
            values.put("last",currentTimestamp());

            db.update("recent", values, "path = ?",new String[] { term });
        }else{

            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("path",term);
            values.put("last",currentTimestamp());
            db.insert("recent",null,values);
        }

    }

    private class RecentComparator implements Comparator<RecentItem> {
        @Override
        public int compare(RecentItem arg0, RecentItem arg1) {
            // Compares the stored times as numbers, so "100" sorts below "99"; parseLong throws on
            // text that is not a whole number.
            long s0 = Long.parseLong(arg0.getLast());
            long s1 = Long.parseLong(arg1.getLast());
            return s0 > s1 ? -1 : 1;
        }
    }


}
