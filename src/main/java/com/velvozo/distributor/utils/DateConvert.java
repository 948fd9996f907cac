package com.velvozo.distributor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateConvert {

    /**
     * Turns the server's date-time, e.g. "2024-03-05 14:30:00", into "05 Mar 2024, 02:30 PM" for
     * display. Text in any other form comes back as it is.
     */
    public static String getDate(String serverDate) {
        try {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(serverDate));
        } catch (ParseException e) {
            return serverDate;
        }
    }
}
