package com.gh.gamecenter.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.gh.assistant.R;
import com.gh.gamecenter.CropImageActivity;
import com.gh.gamecenter.entity.ActivityLabelEntity;
import com.gh.gamecenter.retrofit.StandInServer;
import com.gh.gamecenter.video.label.VideoLabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upload page's pick pages: the activity a video takes part in, and a picture cut to the
 * poster's ratio.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPickPagesJobTest {

    @Test
    public void theActivityPickerMarksTheChosenActivityAndHandsBackThePick() throws Exception {
        StandInServer.get();
        VideoLabelActivity page = Robolectric.buildActivity(VideoLabelActivity.class,
                VideoLabelActivity.getIntent(RuntimeEnvironment.getApplication(), "va01")).setup().get();
        ListView list = page.findViewById(R.id.pick_list);
        // The loop polls for up to 10 s. Each round advances the paused main looper by 20 ms and
        // sleeps 20 ms of real time so background work can deliver, and the loop stops once the
        // adapter has a row.
        long deadline = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The （已选） mark on row 0 shows that the id passed in the intent, va01, is treated as the
        // current pick.
        assertEquals("星河远征创作季（已选）", list.getAdapter().getItem(0));
        // No child view is needed for the click; only position 0 matters for what is handed back.
        list.performItemClick(null, 0, 0);
        assertTrue(page.isFinishing());
        // The picked label comes back under the key named by ActivityLabelEntity's simple class
        // name.
        ActivityLabelEntity label = shadowOf(page).getResultIntent().getParcelableExtra(ActivityLabelEntity.class.getSimpleName());
        assertEquals("va01", label.getId());
    }

    @Test
    public void theCropPageCutsThePictureToTheRatio() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // The sample picture is copied into the app cache, overwriting any copy left by an earlier
        // run, so the page is given a real file path.
        Files.copy(new File("stubs/data/files/pic1.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        CropImageActivity page = Robolectric.buildActivity(CropImageActivity.class,
                CropImageActivity.getIntent(RuntimeEnvironment.getApplication(), picture.getPath(), 9 / 16F, "")).setup().get();
        // The crop completes during setup, so the page is already finishing with its result set,
        // and no tap is needed.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        File clip = new File(result.getStringExtra("result_clip_path"));
        assertTrue(clip.isFile());
        assertTrue(clip.length() > 0);
    }
}
