/*
 * Robolectric tests for four helpers. They cover date formatting and parsing round trips, the
 * shared ActivityStack finishing activities by class, AssetReader's result for a missing asset,
 * and ImageUtils saving a photo that cannot be compressed under its size.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    /**
     * A second Activity class, so finishOther has a class to keep.
     */
    public static class OtherActivity extends Activity {
    }

    @Test
    public void datesFormatAndParseBack() {
        long time = DateUtils.parseDate("2026-12-15 08:30", true);
        assertEquals("2026-12-15 08:30", DateUtils.formatDate(time, true));
        assertEquals("2026-12-15", DateUtils.formatDate(time, false));
        // Parsing without time drops the clock part, so a date with a late time parses to the same
        // value as the bare date.
        assertEquals(DateUtils.parseDate("2026-12-15", false), DateUtils.parseDate("2026-12-15 23:59", false));
        // A string in a different layout parses to 0 rather than throwing.
        assertEquals(0, DateUtils.parseDate("15/12/2026", true));
    }

    @Test
    public void activityStackFinishesOthersThenAll() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity other = Robolectric.buildActivity(OtherActivity.class).create().get();
        ActivityStack<Activity> stack = ActivityStack.getInstance();
        // The stack is a shared singleton; clearing it keeps activities from other tests out of
        // the finish calls.
        stack.clear();
        stack.add(first);
        stack.add(other);

        // Finishes every activity that is not of the given class.
        stack.finishOther(OtherActivity.class);
        assertTrue(first.isFinishing());
        assertFalse(other.isFinishing());

        stack.finishAll();
        assertTrue(other.isFinishing());
    }

    @Test
    public void assetReaderReadsAnAssetOrNothing() {
        AssetReader reader = new AssetReader();
        assertTrue(reader.readAsset(RuntimeEnvironment.getApplication(), "color.json").contains("\"黄色\""));
        // A missing asset yields an empty string rather than an exception.
        assertEquals("", reader.readAsset(RuntimeEnvironment.getApplication(), "missing.json"));
    }

    @Test
    public void aPhotoTooLargeForTheSizeIsSavedAtTheLowestQuality() {
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // The fixed seed gives the same noise every run. Random opaque pixels compress badly, so
        // no quality setting fits a size of 1.
        Random random = new Random(1);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                photo.setPixel(x, y, random.nextInt() | 0xff000000);
            }
        }
        File saved = ImageUtils.saveBitmap(photo, 1);
        // The file is still written and is larger than 1024 bytes, showing the save ends at the
        // lowest quality instead of failing.
        assertTrue(saved.length() > 1024);
    }
}
