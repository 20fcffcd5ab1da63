/*
 * Robolectric tests for the wallpapers grid at drawer position 2 and for DisplayWallpaperActivity,
 * which shows one image and can set it as the wallpaper. setUp writes a temporary JSON file with
 * two wallpaper entries and points the firebase.database.file property at it, so the grid reads
 * from that file. The entries are file URIs to drawables in the sources. display() opens the
 * viewer with an image_url extra and waits until the activity's imageBitmap is set.
 */
package com.quavinia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest extends AppTestCase {

    private static String image(String name) {
        // The path is resolved from the working directory and turned into a file: URI.
        return new File("src/main/res/drawable/" + name + ".png").getAbsoluteFile().toURI().toString();
    }

    @Before
    public void setUp() throws Exception {
        File database = File.createTempFile("database", ".json");
        database.deleteOnExit();
        // The entry under second is written before first, yet tile 0 is expected to be
        // learn_pray_1, the entry under first, which comes first in key order.
        Files.write(database.toPath(), ("{\"wallpapers\": {\"second\": \"" + image("learn_pray_2") + "\", \"first\": \""
                + image("learn_pray_1") + "\"}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", database.getPath());
    }

    private DisplayWallpaperActivity display(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayWallpaperActivity.class);
        intent.putExtra("image_url", url);
        final DisplayWallpaperActivity activity = Robolectric.buildActivity(DisplayWallpaperActivity.class, intent)
                .setup().get();
        // A device may collect garbage while the image loads; Picasso holds its target weakly.
        System.gc();
        // imageBitmap is read directly from the activity, and the wait ends once the image load
        // has set it.
        idleUntil(() -> activity.imageBitmap != null);
        return activity;
    }

    @Test
    public void theGridShowsEveryWallpaperAndATileOpensIt() throws Exception {
        startApp();
        openDrawerItem(2);
        GridView grid = (GridView) mainActivity.findViewById(R.id.gv_wallpapers);
        assertEquals(2, grid.getAdapter().getCount());

        // Clicking the first tile's view fires the grid's item listener, which must start the
        // viewer with that wallpaper's URL.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent intent = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(DisplayWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(image("learn_pray_1"), intent.getStringExtra("image_url"));
    }

    @Test
    public void withoutNetworkOrDatabaseTheGridStaysEmpty() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so the second half of the test can restore it.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startApp();
        openDrawerItem(2);
        assertEquals("لا يوجد اتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        // With no network the adapter is never set, so the grid stays empty.
        assertNull(((GridView) mainActivity.findViewById(R.id.gv_wallpapers)).getAdapter());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A database file that does not exist makes the load fail, which shows the wallpapers
        // error toast and again leaves no adapter.
        System.setProperty("firebase.database.file", "no-such-database.json");
        openDrawerItem(2);
        assertEquals("خطأ : لا يمكن جلب الخلفيات الأن", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) mainActivity.findViewById(R.id.gv_wallpapers)).getAdapter());
    }

    @Test
    public void leavingBeforeTheDatabaseAnswersRemovesTheListener() {
        // The load would fail here, but leaving at once must remove its listener, so no error
        // toast appears after idling.
        System.setProperty("firebase.database.file", "no-such-database.json");
        startApp();
        tapDrawerItem(2);
        tapDrawerItem(0);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsksForStorageThenHandsTheStoredImageOn() throws Exception {
        DisplayWallpaperActivity activity = display(image("learn_pray_1"));
        assertTrue(((ImageView) activity.findViewById(R.id.iv_wallpaper)).getDrawable() != null);

        // The first tap asks for the storage permission. getNextStartedActivity then takes one
        // recorded start, if any, off the list so that the later check sees the attach intent.
        activity.findViewById(R.id.tv_set_wallpaper).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity();

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial shows the storage toast and sets nothing.
        activity.onRequestPermissionsResult(1000, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("يجب السماح بإذن الذاكرة", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1000, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent attach = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void setBeforeTheImageHasLoadedShowsTheError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayWallpaperActivity.class);
        // The image file does not exist, so no bitmap loads, and pressing set at once shows the
        // error toast.
        intent.putExtra("image_url", image("no_such_image"));
        DisplayWallpaperActivity activity = Robolectric.buildActivity(DisplayWallpaperActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_set_wallpaper).performClick();
        assertEquals("خطأ عند جعل صورة الخلفية", ShadowToast.getTextOfLatestToast());
    }
}
