package com.mitezo.uti721;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitezo.uti721.folder.FileListActy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {

    /** The TouchBoardPanel's button of the given kind: the shutter is a plain View, the gallery an ImageView. */
    static View boardButton(MainActivity a, Class<?> kind) {
        ViewGroup board = (ViewGroup) ((ViewGroup) a.findViewById(R.id.lay_board)).getChildAt(0);
        for (int i = 0; i < board.getChildCount(); i++) {
            if (board.getChildAt(i).getClass() == kind) {
                return board.getChildAt(i);
            }
        }
        throw new AssertionError("no " + kind);
    }

    @Test
    public void theGalleryButtonOpensTheList() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        boardButton(a, ImageView.class).performClick();
        assertEquals(FileListActy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
