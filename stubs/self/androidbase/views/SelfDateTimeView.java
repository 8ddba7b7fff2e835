// Stand-in for the androidbase module's date picker (self.androidbase, not served here): an
// android.app.DatePickerDialog with the given title, opened on today; the chosen day goes to the
// OnDateTimeConfirm as a Calendar.
package self.androidbase.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class SelfDateTimeView {

    public interface OnDateTimeConfirm {
        void selectedDateTime(Calendar calendar);
    }

    public static void selectDate(Context context, String title, final OnDateTimeConfirm onDateTimeConfirm) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                if (onDateTimeConfirm != null) {
                    onDateTimeConfirm.selectedDateTime(calendar);
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
