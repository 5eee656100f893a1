// Plain stand-in for TalkingData's account class: the account is logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public static void setAccount(String id) {
        Log.d(TalkingDataGA.TAG, "account " + id);
    }
}
