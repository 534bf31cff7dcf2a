/*
 * Exercises the working-period screens with nothing connected. The tests set the beans the screens
 * read (PEvent's version, SEvent's custom flag, Stall's limits and CEvent's periods), then start
 * SActivity, WActivity or ControlActivity with the extras they expect. They tap the screens'
 * controls and read back the periods CEvent holds. save taps the title bar's right button and
 * expects the given refusal toast.
 */
package com.VALREVIO.ChengHao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.VALREVIO.ChengHao.activities.ControlActivity;
import com.VALREVIO.ChengHao.activities.SActivity;
import com.VALREVIO.ChengHao.activities.WActivity;
import com.VALREVIO.ChengHao.bean.CEvent;
import com.VALREVIO.ChengHao.bean.PEvent;
import com.VALREVIO.ChengHao.bean.SEvent;
import com.VALREVIO.ChengHao.bean.Stall;
import com.VALREVIO.ChengHao.stubs.Diffuser;
import com.agm.spice.R;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The working-period screens on the beans alone, with no device connected. */
@RunWith(RobolectricTestRunner.class)
public class PeriodScreensTest {
    private List<byte[]> clocks;

    @Before
    public void setUp() throws Exception {
        Bench.reset();
        // The checks below read what the screens store through this list, taken from the fresh
        // CEvent after reset.
        clocks = CEvent.getInstance().getClocks();
    }

    private void save(Activity screen, int refusal) {
        screen.findViewById(R.id.title_right).performClick();
        assertEquals(screen.getString(refusal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sActivityRefusesWithoutDaysGradeOrTimeThenStoresThePeriod() {
        PEvent.getInstance().setVersion((byte) 50);
        SEvent.getInstance().setHasCustom(true);
        Stall.getInstance().setBytes(new byte[]{(byte) 0x84, 0, 10, 1, 44, 0, 30, 2}); // eight bytes: no sleep maximum
        // FLAG 3 asks SActivity for a new period in slot 3, as the stored 0x13 below shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SActivity.class).putExtra("FLAG", (byte) 3);
        SActivity screen = Robolectric.buildActivity(SActivity.class, intent).setup().get();
        save(screen, R.string.set_days);
        screen.findViewById(R.id.set_mon).performClick();
        screen.findViewById(R.id.customStall).performClick();
        PEvent.getInstance().setVersion((byte) 49);
        // With the version at 49 the custom grade is refused. Back at 50, the checks move on to
        // the times, which are still refused while start and stop are equal.
        save(screen, R.string.set_grade);
        PEvent.getInstance().setVersion((byte) 50);
        save(screen, R.string.set_time);
        ((TimePicker) screen.findViewById(R.id.working_start_time)).setMinute(15);
        screen.findViewById(R.id.title_right).performClick();
        byte[] stored = clocks.get(0);
        // 0x13 is the on flag 0x10 combined with slot 3, the start is 00:15 and the stop 00:00,
        // and 0x02 is Monday's bit with Sunday as bit 0. Grade 0 is the custom grade.
        assertArrayEquals(new byte[]{3, 0x13, 0, 15, 0, 0, 0x02, 0}, Arrays.copyOf(stored, 8));
        assertEquals(19, stored.length);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wActivityRestoresThePeriodAndStoresItAtItsPosition() {
        byte[] first = Diffuser.period(1, true, 8, 0, 12, 0, 0x3e, 3, 30, 120);
        CEvent.getInstance().add(first);
        CEvent.getInstance().add(Diffuser.period(2, false, 18, 30, 22, 0, 0x41, 2, 60, 300));
        // WActivity receives the stored period itself together with its index in the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WActivity.class)
                .putExtra("FLAG", clocks.get(1)).putExtra("POS", 1);
        WActivity screen = Robolectric.buildActivity(WActivity.class, intent).setup().get();
        assertEquals(18, (int) ((TimePicker) screen.findViewById(R.id.working_start_time)).getCurrentHour());
        assertEquals(30, (int) ((TimePicker) screen.findViewById(R.id.working_start_time)).getCurrentMinute());
        int[] days = {R.id.set_sun, R.id.set_mon, R.id.set_tue, R.id.set_wed, R.id.set_thur, R.id.set_fri, R.id.set_sat};
        for (int i = 0; i < days.length; i++) {
            // 0x41 sets bits 0 and 6, so only Sunday and Saturday start checked.
            assertEquals((0x41 & 1 << i) != 0, ((CheckBox) screen.findViewById(days[i])).isChecked());
        }
        screen.findViewById(R.id.set_sun).performClick();
        screen.findViewById(R.id.set_sat).performClick();
        // Unticking both days leaves none, so the save is refused.
        save(screen, R.string.set_days);
        screen.findViewById(R.id.set_tue).performClick();
        screen.findViewById(R.id.title_right).performClick();
        // 0x02 is slot 2 with the on flag still clear, and 0x04 is Tuesday's bit. The times and
        // grade are kept, and the first period stays the same array.
        assertArrayEquals(new byte[]{3, 0x02, 18, 30, 22, 0, 0x04, 2}, Arrays.copyOf(clocks.get(1), 8));
        assertEquals(15, clocks.get(1).length);
        assertEquals(first, clocks.get(0));
        // Without custom support a custom period (grade 0) shows grade 1, and 1 is what is saved.
        CEvent.getInstance().add(Diffuser.period(3, true, 6, 0, 7, 0, 0x01, 0, 0, 0));
        // The same intent is reused with the third period and position 2.
        intent.putExtra("FLAG", clocks.get(2)).putExtra("POS", 2);
        Robolectric.buildActivity(WActivity.class, intent).setup().get().findViewById(R.id.title_right).performClick();
        assertEquals(1, clocks.get(2)[7]);
    }

    @Test
    public void controlListTogglesDeletesAndAddsInTheFirstFreeSlot() {
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class).setup().get();
        RecyclerView list = control.findViewById(R.id.control_list);
        for (int slot : new int[]{1, 3}) {
            CEvent.getInstance().add(Diffuser.period(slot, true, 8, 0, 9, 0, 1, 1, 0, 0));
        }
        // Posting the bean refreshes the list, which now holds slots 1 and 3.
        EventBus.getDefault().post(CEvent.getInstance());
        Bench.idle();
        control.findViewById(R.id.title_right).performClick();
        // Add opens a new period in slot 2, the first free one.
        assertEquals(2, shadowOf(control).getNextStartedActivity().getByteExtra("FLAG", (byte) 0));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.set_switch).performClick();
        // Tapping row 0's switch clears the on flag, turning 0x11 into 0x01.
        assertEquals(0x01, clocks.get(0)[1]);

        control.findViewById(R.id.control_delete).performClick();
        Bench.idle();
        // In delete mode, deleting row 0 twice removes both periods.
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
            Bench.idle();
        }
        assertTrue(clocks.isEmpty());
        for (int slot = 1; slot <= 5; slot++) {
            CEvent.getInstance().add(Diffuser.period(slot, true, 8, 0, 9, 0, 1, 1, 0, 0));
        }
        EventBus.getDefault().post(CEvent.getInstance());
        Bench.idle();
        // With all five slots filled, row 0 shows no delete button and add starts no screen.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).getVisibility());
        control.findViewById(R.id.title_right).performClick();
        assertNull(shadowOf(control).getNextStartedActivity());
    }
}
