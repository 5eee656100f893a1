// Plain stand-in for TalkingData's account class: the account is kept and logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    private static String accountId;

    public static void setAccount(String id) {
        accountId = id;
        Log.d(TalkingDataGA.TAG, "account " + accountId);
    }
}
