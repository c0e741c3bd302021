/*
 * Background thread that reads a date from the header of the menu and confirm splash files for one
 * language and stores it, with that language's code, in persistent system properties. Call
 * setNumber, and setRes if needed, before start(). run() resolves both file paths through
 * getMenuSplashDate and getConfirmSplashDate, which both go through getSplashDate, and writes each
 * property only when its stored value differs. splashOk repeats the same reads without writing and
 * reports whether both stored values already match. getLanguageArg and getLanguageString map
 * between two-letter language prefixes and the indices 0 to 19.
 */
package android.evdenor;

import android.os.ServiceManager;
import android.os.SystemProperties;
import android.service.persistentdata.IPersistentDataBlockService;
import android.service.persistentdata.PersistentDataBlockManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import libcore.io.IoUtils;

public class HytWrite extends Thread {

    private static final String TAG = "HytWriteSplashThread";
    /**
     * Index set through setNumber; while it stays -1, run() exits early.
     */
    private int mLanguageNumber = -1;
    /**
     * Any other value selects the per-language files, which are named by appending the index.
     */
    private int mres = 0; // 1: use the 4inch splash files

    private static final String SPLASH_PATH_4INCH = "system/etc/firmware/";

    /**
     * Builds a date from header bytes 16 to 18. Returns 0 if the file cannot be opened and -1 if
     * fewer than 19 bytes are read.
     */
    private int getSplashDate(final String path) {
        // Only the first 19 bytes are ever filled, and the rest of the buffer stays zero.
        byte buf[] = new byte[512];
        int ret = 0;
        DataInputStream is = null;

        try {
            is = new DataInputStream(new FileInputStream(new File(path)));
        } catch (FileNotFoundException e) {
            Log.e(TAG, "cant open path:" + path, e);
            return 0;
        }
        Log.d(TAG, "jdoe readding " + path);
        try {
            // One read may return fewer bytes than requested, and a short header yields -1 instead
            // of a date.
            if (is.read(buf, 0, 19) < 19) {
                IoUtils.closeQuietly(is);
                Log.e(TAG, "NOT LIKELY:jdoe error readding splash data");
                return -1;
            }
        }catch(Exception e) {
            Log.e(TAG, "jdoe error");
        }
        // Each signed byte is weighted by a power of 100; for example, bytes 1, 2, 3 at offsets
        // 16, 17, 18 give 1*10000 + 2*100 + 3 = 10203.
        ret = buf[18] + buf[17] * 100 + buf[16] * 10000;
        Log.v(TAG, "jdoe getSplashDate ret = " + ret);

        IoUtils.closeQuietly(is);
        return ret;
    }

    private String getMenuSplashDate (int language_num) {
        // With mres 1 the language index is ignored and the single _4inch file is read; otherwise
        // index 3 reads menu_language_splash3.
        if (1 == mres) {
            return String.valueOf(getSplashDate("system/etc/firmware/menu_language_splash" + "_4inch"));
        } else {
            return String.valueOf(getSplashDate("system/etc/firmware/menu_language_splash" + String.valueOf(language_num)));
        }
    }

    private String getConfirmSplashDate (int language_num) {
        if (1 == mres) {
            // Builds the path the same way as the menu file: a _4inch suffix when mres is 1, the
            // language index otherwise.
            return String.valueOf(getSplashDate(SPLASH_PATH_4INCH + "confirm_language_splash" + "_4inch"));
        } else {
            return String.valueOf(getSplashDate(SPLASH_PATH_4INCH + "confirm_language_splash" + String.valueOf(language_num)));
        }
    }

    /**
     * Only the leading prefix is checked, so "en_US" and "en" both give 0; an unmatched prefix is
     * logged and yields -1, and run() rejects -1 if it is passed to setNumber.
     */
    public int getLanguageArg(String language) {
            int curlanguage = -1;
            if (language.startsWith("en")) {
               curlanguage = 0;
            } else if (language.startsWith("zh")) {
                  curlanguage = 1;
            } else if (language.startsWith("pt")) {
                  curlanguage = 2;
            } else if (language.startsWith("ru")) {
                  curlanguage = 3;
            } else if (language.startsWith("ar")) {
                  curlanguage = 4;
            } else if (language.startsWith("de")) {
                  curlanguage = 5;
            } else if (language.startsWith("es")) {
                  curlanguage = 6;
            } else if (language.startsWith("tr")) {
                  curlanguage = 7;
            } else if (language.startsWith("pl")) {
                  curlanguage = 8;
            } else if (language.startsWith("fr")) {
                  curlanguage = 9;
            } else if (language.startsWith("it")) {
                 curlanguage = 10;
             }  else if (language.startsWith("ko")) {
                 curlanguage = 11;
             }  else if (language.startsWith("el")) {
                 curlanguage = 12;
             }  else if (language.startsWith("fa")) {
                 curlanguage = 13;
             }  else if (language.startsWith("th")) {
                 curlanguage = 14;
             }  else if (language.startsWith("ja")) {
                 curlanguage = 15;
             }  else if (language.startsWith("nb")) {
                 curlanguage = 16;
             }  else if (language.startsWith("sv")) {
                 curlanguage = 17;
             }   else if (language.startsWith("kk")) {
                 curlanguage = 18;
             }   else if (language.startsWith("in")) {
                 curlanguage = 19;
             }
             else {
                 Log.e(TAG, "jdoe getLanguageArg fail language =  " + language);
             }

        return  curlanguage;
    }


    /**
     * The properties default to "0", and a missing file also yields 0, so if both files are absent
     * and both properties are unset, this returns true.
     */
    public boolean splashOk(int language_num) {
        boolean ret = false;

        String menuSplashdate = getMenuSplashDate(language_num);
        String confirmsplashdate = getConfirmSplashDate(language_num);

        String systemmenu = SystemProperties.get("persist.evdenor.menusplash.date", "0");
        String systemconfirm = SystemProperties.get("persist.evdenor.cfmsplash.date", "0");

        Log.v(TAG, "jdoe menuSplashdate = " + menuSplashdate + " confirmsplashdate = " + confirmsplashdate);
        Log.e(TAG, "jdoe systemmenu = " + systemmenu + " systemconfirm = " + systemconfirm);
        ret = (menuSplashdate.equals(systemmenu) && confirmsplashdate.equals(systemconfirm));

        return ret;
    }

    public void setRes(int n) {
        mres = n;
    }

    public void setNumber(int number) {
        mLanguageNumber = number;
    }

    public void run() {
        if (mLanguageNumber < 0) {
            Log.e(TAG, "jdoe error language number have to be no less than 0!!");
            return;
        }

        // Exits before touching any property when the persistent_data_block service is not
        // registered.
        IPersistentDataBlockService persistentDataBlockService =
                IPersistentDataBlockService.Stub.asInterface(ServiceManager.getService("persistent_data_block"));
        if (persistentDataBlockService == null) {
            Log.e(TAG, "jdoe error persistentDataBlockService is null!!");
            return;
        }
        new PersistentDataBlockManager(persistentDataBlockService);

        String menuSplashdate = getMenuSplashDate(mLanguageNumber);
        String confirmsplashdate = getConfirmSplashDate(mLanguageNumber);

        // These reads have no default, so an unset property comes back as the empty string and
        // never equals a file-derived date.
        String systemmenu = SystemProperties.get("persist.evdenor.menusplash.date");
        String systemconfirm = SystemProperties.get("persist.evdenor.cfmsplash.date");

        // Each property is written only when it differs, so running again with unchanged files
        // writes neither date.
        if (!menuSplashdate.equals(systemmenu)) {
            Log.v(TAG, "jdoe update menuSplashDate!");
            SystemProperties.set("persist.evdenor.menusplash.date", menuSplashdate);
        }

        if (!confirmsplashdate.equals(systemconfirm)) {
            Log.v(TAG, "jdoe update confirmSplashDate!!");
            SystemProperties.set("persist.evdenor.cfmsplash.date", confirmsplashdate);
        }

        // The locale property is written on every run, even when both dates already matched.
        SystemProperties.set("persist.evdenor.splash.locale", getLanguageString(mLanguageNumber));
    }

    /**
     * Inverse of getLanguageArg for 0 to 19; any other index gives the literal "NULL".
     */
    private String getLanguageString(int number) {
        String locale = "NULL";
        if (number == 0) {
            locale = "en";
        } else if (number == 1) {
            locale = "zh";
        } else if (number == 2) {
            locale = "pt";
        } else if (number == 3) {
            locale = "ru";
        } else if (number == 4) {
            locale = "ar";
        } else if (number == 5) {
            locale = "de";
        } else if (number == 6) {
            locale = "es";
        } else if (number == 7) {
            locale = "tr";
        } else if (number == 8) {
            locale = "pl";
        } else if (number == 9) {
            locale = "fr";
        } else if (number == 10) {
            locale = "it";
        } else if (number == 11) {
            locale = "ko";
        } else if (number == 12) {
            locale = "el";
        } else if (number == 13) {
            locale = "fa";
        } else if (number == 14) {
            locale = "th";
        } else if (number == 15) {
            locale = "ja";
        } else if (number == 16) {
            locale = "nb";
        } else if (number == 17) {
            locale = "sv";
        } else if (number == 18) {
            locale = "kk";
        } else if (number == 19) {
            locale = "in";
        }
        return locale;
    }
}
