// Stand-in for DialogUI: the date+time picker, built from Android's DatePickerDialog then TimePickerDialog.
package com.dou361.dialogui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIDateTimeSaveListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DialogUIUtils {

    /** 先选年月日，再选时分，选定的时刻以 "yyyy-MM-dd HH:mm:ss" 交给 listener（只有年月日时分一种 dateType） */
    public static BuildBean showDatePick(final Context context, int gravity, final String title, long date, int dateType,
                                         final int tag, final DialogUIDateTimeSaveListener listener) {
        // dateType is ignored here: the stub always asks for the date and then the time with
        // Android's two dialogs, and sets the seconds to zero, where DialogUI shows its own picker
        // shaped by dateType.
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                c.set(year, month, dayOfMonth);
                TimePickerDialog timeDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        c.set(Calendar.SECOND, 0);
                        listener.onSaveSelectedDate(tag, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime()));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                timeDialog.setTitle(title);
                timeDialog.show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dateDialog.setTitle(title);
        // Gravity and the BuildBean's show reach only the date dialog; the time dialog is created
        // and shown inside onDateSet.
        dateDialog.getWindow().setGravity(gravity);
        return new BuildBean(dateDialog);
    }
}
