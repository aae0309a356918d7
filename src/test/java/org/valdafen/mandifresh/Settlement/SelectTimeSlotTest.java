/*
 * Checks SelectTimeSlot. The screen shows the amount to pay and two delivery dates with slot
 * buttons. A summary of the picked slot is shown, and confirm passes the date and slot on to
 * ThankYou. Confirm with no slot picked shows a toast, and cancel returns to HomeNavigation. The
 * offered dates depend on the local hour, so atHour shifts the default time zone and restoreZone
 * puts it back after each test.
 */
package org.valdafen.mandifresh.Settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import org.valdafen.mandifresh.AppTest;
import org.valdafen.mandifresh.HomeNavigation;
import org.valdafen.mandifresh.R;

public class SelectTimeSlotTest extends AppTest {
    /**
     * The default zone is captured when each test's instance is built, so restoreZone undoes any
     * shift that atHour made.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Sets the default time zone so that the local clock reads hour now. */
    private static ZoneId atHour(int hour) {
        // The wanted hour minus the current UTC hour is wrapped into -11..12. At UTC 02, hour 18
        // gives 16, which wraps to -8, so GMT-08:00 reads 18:00 on the previous day. At UTC 21,
        // hour 9 gives -12, which wraps to +12, so GMT+12:00 reads 09:00 next day.
        int offset = hour - ZonedDateTime.now(ZoneId.of("UTC")).getHour();
        offset = offset > 12 ? offset - 24 : offset < -11 ? offset + 24 : offset;
        // %+03d always prints a sign and two digits, for example "-08" or "+12", which forms a
        // valid GMT offset id.
        ZoneId id = ZoneId.of(String.format("GMT%+03d:00", offset));
        TimeZone.setDefault(TimeZone.getTimeZone(id));
        return id;
    }

    private static String day(ZoneId id, int plusDays) {
        // Formats the date in that zone with the same dd-MMM-yyyy pattern and default locale the
        // screen uses, so the texts can be compared.
        return LocalDate.now(id).plusDays(plusDays).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.getDefault()));
    }

    private SelectTimeSlot open() {
        return launch(SelectTimeSlot.class, new Intent(app, SelectTimeSlot.class).putExtra("oTotal", 60.0)
                .putExtra("oDelivery", 5.0).putExtra("oAddressType", "Main Address").putExtra("oAddressID", 0));
    }

    @Test
    public void showsAmountAndPickedSlotThenConfirmsOrCancels() {
        signUpAndAttach();
        fillCart("Tomato", 2);
        SelectTimeSlot screen = open();
        View root = screen.getWindow().getDecorView();
        // The amount is oTotal plus oDelivery: 60.0 + 5.0 = 65.0.
        assertEquals("AMOUNT TO BE PAID: \u20B9 65.0", text(root, R.id.sts_order_amt));
        // The summary stays hidden until a slot is picked.
        assertEquals(View.GONE, screen.findViewById(R.id.sts_sv).getVisibility());

        click(screen, R.id.sts_slot2_b_btn);
        String date = text(root, R.id.sts_date_2_tv);
        String slot = text(root, R.id.sts_slot2_b_btn);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sts_sv).getVisibility());
        // The summary is built from the second date's label and the picked button's text.
        assertEquals("Your Order will be delivered on " + date + " between " + slot, text(root, R.id.sts_order_time));

        click(screen, R.id.sts_confirm);
        Intent next = nextStarted();
        assertEquals(ThankYou.class.getName(), next.getComponent().getClassName());
        assertEquals(date, next.getStringExtra("oDeliveryDate"));
        assertEquals(slot, next.getStringExtra("oDeliverySlot"));
        // ThankYou receives oTotal unchanged, 60.0, not the 65.0 shown here.
        assertEquals(60.0, next.getDoubleExtra("oTotal", 0), 0);
        assertEquals("Main Address", next.getStringExtra("oAddressType"));

        click(screen, R.id.sts_cancel);
        assertEquals(HomeNavigation.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void confirmWithoutASlotAsksForOne() {
        signUpAndAttach();
        fillCart("Tomato", 2);
        SelectTimeSlot screen = open();
        // Empties whatever the launch queued, so the null check below covers only the confirm
        // click.
        nextStarted();

        click(screen, R.id.sts_confirm);
        assertEquals("Please select a delivery time slot.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void amountAndAddressOutliveARecreatedScreen() {
        signUpAndAttach();
        fillCart("Tomato", 2);
        // The extras carry a saved address, ID 7, and the screen is made again before use; both
        // must still reach ThankYou.
        SelectTimeSlot screen = launchRecreated(SelectTimeSlot.class,
                new Intent(app, SelectTimeSlot.class).putExtra("oTotal", 60.0).putExtra("oDelivery", 5.0)
                        .putExtra("oAddressType", "Other Address").putExtra("oAddressID", 7));

        assertEquals("AMOUNT TO BE PAID: \u20B9 65.0", text(screen.getWindow().getDecorView(), R.id.sts_order_amt));
        click(screen, R.id.sts_slot2_b_btn);
        click(screen, R.id.sts_confirm);
        Intent next = nextStarted();
        assertEquals("Other Address", next.getStringExtra("oAddressType"));
        assertEquals(7, next.getIntExtra("oAddressID", -1));
    }

    @Test
    public void beforeNoonOffersTodayAndTomorrowAfterNoonTheNextTwoDays() {
        signUpAndAttach();
        fillCart("Tomato", 2);
        ZoneId morning = atHour(9);
        SelectTimeSlot screen = open();
        // At 09:00 the first date is today and its first slot is hidden.
        assertEquals(day(morning, 0), text(screen.getWindow().getDecorView(), R.id.sts_date_1_tv));
        assertEquals(day(morning, 1), text(screen.getWindow().getDecorView(), R.id.sts_date_2_tv));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.sts_slot1_a_btn).getVisibility());

        // A new launch after the zone shift reads the new local time: at 18:00 the dates move to
        // tomorrow and the day after, and the first slot shows.
        ZoneId evening = atHour(18);
        screen = open();
        assertEquals(day(evening, 1), text(screen.getWindow().getDecorView(), R.id.sts_date_1_tv));
        assertEquals(day(evening, 2), text(screen.getWindow().getDecorView(), R.id.sts_date_2_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sts_slot1_a_btn).getVisibility());
    }
}
