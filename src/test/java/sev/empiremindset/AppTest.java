/*
 * Robolectric tests that drive the app as a user would: tapping rows on the home list, ticking the
 * checkbox on the photo screen and choosing menu items. They check the intents each step starts,
 * the string set kept in shared preferences, the toasts shown and the pages of the ViewPager. The
 * helper open chains home and photo screen so every PhotoActivity gets the extras MainActivity
 * really sends. Each test starts with the favourites cleared.
 */
package sev.empiremindset;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Must match R.array.images entry by entry and in order, since homeOpensTheTappedImage
     * compares the sent list with it.
     */
    private static final ArrayList<String> IMAGES = new ArrayList<>(Arrays.asList(
            "file:///android_asset/image1.png",
            "file:///android_asset/image2.png",
            "file:///android_asset/image3.png"));

    /**
     * get() without setup only constructs the activity, so onCreate does not run just to reach the
     * list.
     */
    @Before
    public void noFavourite() {
        // The favourites list is static and outlives a test.
        Robolectric.buildActivity(PhotoActivity.class).get().getListeFavoris().clear();
    }

    /** Starts the app at MainActivity and taps the image at position, as a user would. */
    private PhotoActivity open(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        images(main).getChildAt(position).performClick();
        // The photo screen is built from the intent the tap started, carrying the "list" and
        // "position" extras.
        return Robolectric.buildActivity(PhotoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the intent the menu item started, or null if it started none.
     */
    private static Intent menu(PhotoActivity photo, int item) {
        shadowOf(photo).clickMenuItem(item);
        return shadowOf(photo).getNextStartedActivity();
    }

    /**
     * The first child of the content frame is the LinearLayout MainActivity passes to
     * setContentView; its children are the image rows.
     */
    private static ViewGroup images(MainActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Set<String> stored() {
        // Returns null when no set has been saved yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SHARE", 0).getStringSet("", null);
    }

    @Test
    public void homeOpensTheTappedImage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, images(main).getChildCount());
        images(main).getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(IMAGES, intent.getExtras().getStringArrayList("list"));
        assertEquals(2, intent.getExtras().getInt("position"));
    }

    @Test
    public void browseStartsAtPositionAndLoadsEachPage() {
        // Opening at position 1 must show page 1 of the three.
        ViewPager pager = open(1).findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Picasso loads off the main thread, so this idles the looper in 100 ms steps, up to 50
        // times or about 5 seconds, until the first page has a drawable.
        for (int i = 0; i < 50 && ((ImageView) pager.getChildAt(0)).getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
        }
        // Only pages the pager has created are checked; with the default offscreen limit of one,
        // page 1 of three has both neighbours built.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertNotNull(((ImageView) pager.getChildAt(i)).getDrawable());
        }
    }

    @Test
    public void toolbarShowsTheTitleInItsFont() {
        PhotoActivity photo = open(0);
        TextView title = photo.findViewById(R.id.toolbar_title);
        assertEquals("Motivational Quotes", title.getText().toString());
        assertEquals(Typeface.createFromAsset(photo.getAssets(), "fonts/Japan.ttf"), title.getTypeface());
    }

    @Test
    public void favouriteIsStoredAndReadBack() {
        CheckBox checkBox = open(0).findViewById(R.id.checkBox);
        checkBox.setChecked(true);
        // Ticking the box stores the URL of the image on screen.
        assertEquals(Collections.singleton(IMAGES.get(0)), stored());
        // A new photo screen reads the stored set back and starts ticked.
        assertTrue(((CheckBox) open(0).findViewById(R.id.checkBox)).isChecked());

        ((CheckBox) open(0).findViewById(R.id.checkBox)).setChecked(false);
        // Unticking leaves an empty set rather than null, since isEmpty is called on it.
        assertTrue(stored().isEmpty());
        assertFalse(((CheckBox) open(0).findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void favouriteFollowsTheStartImage() {
        ((CheckBox) open(2).findViewById(R.id.checkBox)).setChecked(true);
        // Opened at position 2, the checkbox acts on the third URL, not on the first page.
        assertEquals(Collections.singleton(IMAGES.get(2)), stored());
    }

    @Test
    public void favouriteWorksOnAnotherPhotoScreen() {
        // Going home first leaves one photo screen behind; the next one must still store its own
        // image.
        menu(open(0), R.id.Accueil);
        ((CheckBox) open(1).findViewById(R.id.checkBox)).setChecked(true);
        assertEquals(Collections.singleton(IMAGES.get(1)), stored());
    }

    @Test
    public void menuGoesHomeAndToFavourites() {
        PhotoActivity photo = open(1);
        ((CheckBox) photo.findViewById(R.id.checkBox)).setChecked(true);

        assertEquals(MainActivity.class.getName(), menu(photo, R.id.Accueil).getComponent().getClassName());
        assertEquals("Accueil", ShadowToast.getTextOfLatestToast());

        Intent intent = menu(photo, R.id.favori_page);
        assertEquals("Favoris", ShadowToast.getTextOfLatestToast());
        // Only the ticked URL is passed to the favourites screen under "l".
        assertEquals(Arrays.asList(IMAGES.get(1)), intent.getStringArrayListExtra("l"));
        FavoriActivity favori = Robolectric.buildActivity(FavoriActivity.class, intent).setup().get();
        // One row, for the single favourite.
        assertEquals(1, images(favori).getChildCount());

        // A photo screen opened from the favourites leaves this one paging through all images.
        images(favori).getChildAt(0).performClick();
        Robolectric.buildActivity(PhotoActivity.class, shadowOf(favori).getNextStartedActivity()).setup();
        ((ViewPager) photo.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertFalse(((CheckBox) photo.findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void favouritesPageOpensEmpty() {
        FavoriActivity favori = Robolectric.buildActivity(FavoriActivity.class, menu(open(0), R.id.favori_page)).setup().get();
        // No row, since every favourite was cleared before the test.
        assertEquals(0, images(favori).getChildCount());
    }
}
