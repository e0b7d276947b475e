// Stand-in for DialogUI: receives the moment chosen in the date/time picker ("yyyy-MM-dd HH:mm:ss").
package com.dou361.dialogui.listener;

public abstract class DialogUIDateTimeSaveListener {
    public abstract void onSaveSelectedDate(int tag, String selectedDate);
}
