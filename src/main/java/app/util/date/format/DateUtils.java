package app.util.date.format;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {

    /**
     * Tomorrow's date in the dd-MMM-yyyy form the time slot screen shows beside today's.
     */
    public static String getTomorrow() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        return new SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime());
    }
}
