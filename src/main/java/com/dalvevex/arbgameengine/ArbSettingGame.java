/*
 * Keeps the game's settings in static fields and stores them as text key/value rows in an
 * "options" table reached through ArbGlobalGame.con. startSetting loads each field with
 * getBool/getInt, using the field's current value as the fallback, and saveSetting writes every
 * field back. Writes go through setStr, which by default deletes the key's rows and then inserts
 * one new row. reloadHold copies the whole table into the key/value arrays so the *Hold getters
 * can search memory instead of querying, and those getters only see what the latest reloadHold
 * read.
 */
package com.dalvevex.arbgameengine;

import android.database.Cursor;
import android.view.KeyEvent;

import com.dalvevex.arbstandard.ArbSecurity;

public class ArbSettingGame {
    public static boolean isPlaySound = true;
    public static boolean isBackgroundMusic = true;
    public static boolean isBigKey = false;
    public static boolean isMoveKey = false;
    public static boolean isDeveloper = false;
    public static boolean isKeyCircular = false;
    public static int indexLang = ArbConstGame.langEnglish;
    /**
     * Sentinel for "no stored language": startSetting and saveSetting pass it as the getInt
     * fallback, so -1 means no indexLang row exists.
     */
    public static int indexLangDef = -1;
    /**
     * Index of the last filled slot in key/value, not a size: -1 means empty, so loops run with i
     * <= count.
     */
    public static int count = -1;
    /**
     * key[i] pairs with value[i]; reloadHold fills both arrays from index 0 upward, up to 10000
     * rows.
     */
    public  static String[] key = new String[10000];
    public static String[] value = new String[10000];
    // Default key codes for the joystick mapping
    public static int joystickLeftUp = KeyEvent.KEYCODE_Q;
    public static int joystickLeftDown = KeyEvent.KEYCODE_A;
    public static int joystickRightUp = KeyEvent.KEYCODE_C;
    public static int joystickRightDown = KeyEvent.KEYCODE_D;
    public static int joystickTopUp = KeyEvent.KEYCODE_E;
    public static int joystickTopDown = KeyEvent.KEYCODE_W;
    public static int joystickBottomUp = KeyEvent.KEYCODE_Z;
    public static int joystickBottomDown = KeyEvent.KEYCODE_X;
    public static int joystickAUp = KeyEvent.KEYCODE_V;
    public static int joystickADown = KeyEvent.KEYCODE_L;
    public static int joystickBUp = KeyEvent.KEYCODE_F;
    public static int joystickBDown = KeyEvent.KEYCODE_U;
    public static int joystickBack = KeyEvent.KEYCODE_O;



    /**
     * Expects ArbGlobalGame.con to be open; a key with no row keeps its current default.
     */
    public void startSetting(){
       isPlaySound = getBool("isPlaySound", isPlaySound);
       isBackgroundMusic = getBool("isBackgroundMusic", isBackgroundMusic);
       isBigKey = getBool("isBigKey", false);
       isKeyCircular = getBool("isKeyCircular", isKeyCircular);
       isDeveloper = getBool("isDeveloper", isDeveloper);
       isMoveKey = getBool("isMoveKey", isMoveKey);
       indexLang = getInt("indexLang", indexLangDef);
       joystickLeftUp = getInt("joystickLeftUp", joystickLeftUp );
       joystickLeftDown = getInt("joystickLeftDown", joystickLeftDown);
       joystickRightUp = getInt("joystickRightUp", joystickRightUp);
       joystickRightDown = getInt("joystickRightDown", joystickRightDown);
       joystickTopUp = getInt("joystickTopUp", joystickTopUp);
       joystickTopDown = getInt("joystickTopDown", joystickTopDown);
       joystickBottomUp = getInt("joystickBottomUp", joystickBottomUp);
       joystickBottomDown = getInt("joystickBottomDown", joystickBottomDown);
       joystickAUp = getInt("joystickAUp",  joystickAUp);
       joystickADown = getInt("joystickADown", joystickADown);
       joystickBUp = getInt("joystickBUp", joystickBUp);
       joystickBDown = getInt("joystickBDown",joystickBDown);
       joystickBack = getInt("joystickBack",joystickBack);

      // getInt returned the -1 fallback, so no language was saved yet and the device locale
      // decides.
      if (indexLang== -1){
           setDefultLang();
       }

       // Can only clear the global developer flag: when it is true it takes the stored value, and
       // when it is false it stays false.
       if (ArbGlobalGame.isDeveloper)
           ArbGlobalGame.isDeveloper = isDeveloper ;

  }

    public void setDefultLang(){
        // Display language comes from the default locale, trimmed and upper-cased, e.g. "English"
        // becomes "ENGLISH", which falls through to langEnglish.
        String lang = java.util.Locale.getDefault().getDisplayLanguage().trim().toUpperCase();

        // Arabic is matched by its name written in Arabic or in English; every other language maps
        // to English.
        if (lang.equals("العربية") || lang.equals("ARABIC"))
            indexLang = ArbConstGame.langArabic;
        else
            indexLang = ArbConstGame.langEnglish;

    }


    /**
     * Rebuilds the in-memory cache in cursor order; any exception is reported as Error0027,
     * leaving the arrays as far as they were filled.
     */
    public void reloadHold() {

        try {

            String sql = "select [Name], [key] from options";
        // Try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = ArbGlobalGame.con.con.rawQuery(sql, null)) {

        // On an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs and count stays -1.
        cursor.moveToFirst();
        // Resetting count hides old entries beyond the new row count; the arrays themselves are
        // not cleared.
        count = -1;
            while (!cursor.isAfterLast())
            {
                count++;
                 key[count]= cursor.getString(cursor.getColumnIndex("key"));
                 value[count]= cursor.getString(cursor.getColumnIndex("Name"));
                 cursor.moveToNext();
            }
        }

        ArbGlobalGame.AddMessage("Count: " + Integer.toString(count));
    } catch (Exception ex) {
        ArbGlobalGame.Error(ArbMessageGame.Error0027, ex);
    }

}

    /**
     * Linear scan where the first match wins, so with duplicate rows for a key the earliest one
     * read is returned; def is returned when nothing matches or count is -1.
     */
    public static String getStrHold(String key, String def) {

        for (int i = 0; i <= count; i++) {
            if (ArbSettingGame.key[i].equals(key)){
                def = ArbSettingGame.value[i];
                break;
            }
        }

        return def;
    }

    public static int getIntHold(String key, int def) {

        String str = getStrHold( key, "");

        // An empty stored string counts as missing and yields def; non-numeric text makes parseInt
        // throw NumberFormatException.
        if (!str.equals(""))
            return Integer.parseInt(str);

        return def;
    }

    public static Boolean getBoolHold(String key, Boolean def) {

        String str = getStrHold( key, "");

        // parseBoolean gives true only for "true" in any case; any other non-empty text gives
        // false, not def.
        if (!str.equals(""))
            return Boolean.parseBoolean(str);

        return def;
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String sqlText(String text) {
        // Doubling quotes keeps the value inside the literal, e.g. it's becomes it''s;
        // String.valueOf turns null into "null".
        return String.valueOf(text).replace("'", "''");
    }


    public static String getStr(String key, String def) {
        // The key is escaped by sqlText before it is placed in the where clause; the value is read
        // from the Name column.
        return  ArbGlobalGame.con.getValueStr("options",  "Name", "key = '" + sqlText(key) +"'", def);
    }

    public static int getInt(String key, int def) {
        return ArbGlobalGame.con.getValueInt("options", "Name", "key = '" + sqlText(key) +"'", def);
    }

    public static Boolean getBool(String key, Boolean def) {
        return ArbGlobalGame.con.getValueBool("options", "Name", "key = '" + sqlText(key) +"'", def);
    }

    public  static void deleteValue(String key) {
        // Removes every row for the key, so duplicates left by non-deleting writes go too.
        String sql = " delete from options where key = '" + sqlText(key) +"'";
        ArbGlobalGame.con.execute(sql);
       }

    public static void setValue(String key, String value) {
        // Plain insert with no check: calling it twice for one key leaves two rows.
        String sql = " insert into options ( key, Name) values ('" + sqlText(key) +"' , '" + sqlText(value)+"')";
        ArbGlobalGame.con.execute(sql);
     }


    public static void setStr(String key, String value) {
        setStr(key, value, true);
    }

    /**
     * With isDelete true this replaces the value; the delete must come before the insert, or the
     * new row would be removed as well.
     */
    public static void setStr(String key, String value, boolean isDelete) {
        if (isDelete)
             deleteValue(key);
        setValue(key, value);
    }

    public static void setInt(String key, int value) {
        setInt(key, value, true);
    }

    public static void setInt(String key, int value, boolean isDelete) {
        // Stored as decimal text, e.g. 42 becomes "42", which getInt and getIntHold read back.
        setStr( key,   Integer.toString( value), isDelete);
    }

    public static void setBool(String key, Boolean value) {
        setBool(key, value, true);
    }

    public static void setBool(String key, Boolean value, boolean isDelete) {
        setStr(key, Boolean.toString(value), isDelete);
    }

    public static String getVersion(){
         return getStr("Version", "");
    }

    public static void setVersion(String ver){
        setStr("Version", ver);
    }

    public static int indexMoreGames(){
         return getInt("indexMoreGames",0 );
    }

    public static void setIndexMoreGames(){
            // Read, increment, write: with no row yet the first call stores 1.
            int index = getInt("indexMoreGames",0 ) + 1;
           setInt("indexMoreGames", index);
    }

    public static int getScoreBest(){
         return  getInt("scoreBest", 0);
    }

    /**
     * Writes only on a strictly higher score, e.g. stored 300 with scoreLevel 450 stores 450 and
     * updates ArbGlobalGame.scoreBest, while 300 again changes nothing.
     */
    public static void setScoreBest(){

        int  scoreBest =  getScoreBest();
         if (ArbGlobalGame.scoreLevel > scoreBest) {
             setInt("scoreBest", ArbGlobalGame.scoreLevel);
             ArbGlobalGame.scoreBest = ArbGlobalGame.scoreLevel;
         }

    }


    public void saveSetting(){

        // Reads the stored language before it is overwritten so a change can trigger a language
        // reload at the end; with none stored yet, indexLangDef makes the files load anyway.
        int lang = getInt("indexLang", indexLangDef);

        setBool("isPlaySound", isPlaySound);
        setBool("isBackgroundMusic", isBackgroundMusic);
        setBool("isBigKey", isBigKey);
        setBool("isMoveKey", isMoveKey);
        setBool("isKeyCircular", isKeyCircular);
        setBool("isDeveloper", isDeveloper);
        setInt("indexLang", indexLang);
        setInt("joystickLeftUp", joystickLeftUp );
        setInt("joystickLeftDown", joystickLeftDown);
        setInt("joystickRightUp", joystickRightUp);
        setInt("joystickRightDown", joystickRightDown);
        setInt("joystickTopUp", joystickTopUp);
        setInt("joystickTopDown", joystickTopDown);
        setInt("joystickBottomUp", joystickBottomUp);
        setInt("joystickBottomDown", joystickBottomDown);
        setInt("joystickAUp",  joystickAUp);
        setInt("joystickADown", joystickADown);
        setInt("joystickBUp", joystickBUp);
        setInt("joystickBDown",joystickBDown);
        setInt("joystickBack",joystickBack);



        // The developer flag reaches ArbGlobalGame only when ArbSecurity.isDeveloper accepts the
        // current activity.
        if (ArbSecurity.isDeveloper(ArbGlobalGame.act))
            ArbGlobalGame.isDeveloper = isDeveloper;

        ArbGlobalGame.isReloadSetting = true;

        // Reloads the language files only when the index differs from the stored one, e.g. stored
        // 0 and new 1.
        if (lang != indexLang)
            ArbGlobalGame.loadFileLang(ArbGlobalGame.act);

        }

    public static boolean checkLoad(){
        // A missing save_version row reads as "", so this is true only for a stored value equal to
        // ArbConstGame.VersionSave.
        return (getStr("save_version", "").equals(ArbConstGame.VersionSave));
    }

    public static int getRating(){
        // Returns 5 until a rating has been stored.
        return getInt("Rating",5);
    }

    public static void setRating(int index){
        setInt("Rating", index);
    }

}
