/*
 * Follows the room number from the profile screen into the single-field edit screen and back. The
 * field opens with the row's title, its hint and the current text, and a counter tracks the length
 * against a cap of 20. Input past 20 characters is cut off, and saving hands the text back to the
 * profile row with result code 10009.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.mine.MineTestCase;

import org.junit.Test;

public class EditInputActivityTest extends MineTestCase {

    @Test
    public void theRoomRowOpensItWithTitleAndCounterAndTheTextTypedComesBackWith10009() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        click(main, R.id.rl_user_infor);
        PersonalActivity personal = openNext(PersonalActivity.class);
        waitFor(() -> "1201".equals(text(personal, R.id.tv_room_code)));

        click(personal, R.id.rl_room_code);
        EditInputActivity input = openNext(EditInputActivity.class);
        EditText field = input.findViewById(R.id.et_input);
        waitFor(() -> "房间号".equals(text(input, R.id.tv_title)));
        assertEquals("房间号", field.getHint().toString());
        assertEquals("1201", field.getText().toString());
        // The counter reads length over cap: the four characters of the current room number give
        // 4/20.
        assertEquals("4/20", text(input, R.id.tv_max_length));

        field.setText("");
        assertEquals("0/20", text(input, R.id.tv_max_length));
        // The typed text is longer than 20 characters, so only its first 20 stay in the field and
        // the counter stops at 20/20.
        String typed = "1201室靠近电梯口的那一间朝南的房子有阳台";
        String kept = typed.substring(0, 20);
        field.append(typed);
        assertEquals(kept, field.getText().toString());
        assertEquals("20/20", text(input, R.id.tv_max_length));

        click(input, R.id.tv_right_title);
        assertEquals(10009, shadowOf(input).getResultCode());
        assertEquals(kept, shadowOf(input).getResultIntent().getStringExtra("content"));
        // returnResult passes the finished screen's result to the profile screen, which writes it
        // into the room row.
        returnResult(personal, input);
        assertEquals(kept, text(personal, R.id.tv_room_code));
    }
}
