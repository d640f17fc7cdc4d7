/*
 * wrap returns a ContextWrapper around a context reconfigured to newLocale, which is English
 * unless reassigned, using whichever locale API the running Android level offers; below API 19 the
 * incoming context is wrapped unchanged.
 */
package com.zalrelia.util.Manaer.Utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {
    /**
     * Read on each wrap call, so reassigning it affects only contexts wrapped afterwards.
     */
    public static Locale newLocale;

    static {
        newLocale = Locale.ENGLISH;

    }

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {
            //设置当前区域
            config.setLocale(newLocale);
            //设置默认区域
            LocaleList localeList = new LocaleList(newLocale);
            // This sets the process-wide default locale list, so its effect reaches beyond the
            // returned context.
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context = context.createConfigurationContext(config);
        } else if (Build.VERSION.SDK_INT >= 19) {
            config.setLocale(newLocale);
            context = context.createConfigurationContext(config);
        }
        return new ContextWrapper(context);
    }
}
