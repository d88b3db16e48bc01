/*
 * Checks the database queries behind stored content and notifications, using both data fetched
 * from StandInServer and rows saved by hand. Fetched adverts are read back as banner and MPU
 * items, marked seen, cleaned up when expired, and wiped on logout along with their image files.
 * Fetched notifications are shown once and marked seen. The last test saves a fixed set of
 * ContentMeta and Notification rows and traces which rows each query returns.
 */
package lanvora.sdk.content;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.api.ApiRequestsTest;
import lanvora.sdk.d.LogoutTask;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.model.Notification;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkUtils;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentQueriesTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    private final Context context = RuntimeEnvironment.getApplication();
    private final ApiRequestsTest.Calls calls = new ApiRequestsTest.Calls();

    @Before
    public void onWifi() {
        // Sets the shadow's active network to a connected Wi-Fi network before each test, so any
        // connectivity check during fetches sees Wi-Fi.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    /**
     * Signs in a fresh account and waits until the advert fetch has stored six content items, the
     * count a fetch yields for the accounts used here.
     */
    private void fetchContent(String email) throws Exception {
        ApiRequestsTest.signIn(ApiRequests.forSession(calls), calls, email, 0);
        ApiRequests.fetchAdverts();
        AppRun.await(() -> ContentQueries.getAllContentItems().size() == 6);
    }

    private static String title(ContentMeta meta) {
        return ContentQueries.getContentItemById(meta.getObjectId()).getTitle();
    }

    /**
     * Each item's image is stored in the app's files directory under "image_" plus its image hash.
     * The helper returns that path whether or not the file exists.
     */
    private File image(ContentMeta meta) {
        return new File(context.getFilesDir(), "image_" + ContentQueries.getContentItemById(meta.getObjectId()).getImageHash());
    }

    @Test
    public void fetchedContentIsStoredAndReadAsTheLockScreenAndHomeReadItThenMarkedSeen() throws Exception {
        fetchContent("t1-hal@example.com");
        // The fetch also sets the power value in Prefs, expected here to be 10.
        assertEquals(10f, Prefs.getInstance().getPower(), 0f);
        assertEquals(6, ContentQueries.countInactiveItems());
        // findInactiveItem returns an unseen banner (placement 1) and findInactiveItemOfKind
        // returns an unseen MPU (placement 2), as the hand-built rows in eachQuerySelectsItsRows
        // show.
        ContentMeta banner = ContentQueries.findInactiveItem();
        ContentMeta mpu = ContentQueries.findInactiveItemOfKind();
        assertEquals("Markets close higher", title(banner));
        assertEquals("Local team wins the final", title(mpu));
        assertEquals(1, ContentQueries.getContentItemById(banner.getObjectId()).getPlacement());
        assertTrue(image(banner).length() > 0);

        // enableItem marks a row seen. The inactive count falls from 6 to 4, the finders move on
        // to the next unseen banner and MPU, and both rows now appear in getSeenItems.
        ContentQueries.enableItem(banner);
        ContentQueries.enableItem(mpu);
        assertEquals(4, ContentQueries.countInactiveItems());
        assertEquals("New phone reviewed", title(ContentQueries.findInactiveItem()));
        assertEquals("Fresh coffee delivered", title(ContentQueries.findInactiveItemOfKind()));
        assertEquals(2, ContentQueries.getSeenItems().size());
    }

    @Test
    public void cleanUpRemovesSeenExpiredContentAndLogOutRemovesAll() throws Exception {
        fetchContent("t1-ida@example.com");
        ContentMeta expired = ContentQueries.findInactiveItem();
        ContentQueries.enableItem(expired);
        ContentItem item = ContentQueries.getContentItemById(expired.getObjectId());
        // Item end times are in seconds, so the current time divided by 1000, minus 1, sets an end
        // one second in the past; update() writes it back.
        item.setEnd(System.currentTimeMillis() / 1000L - 1);
        item.update();
        File expiredImage = image(expired);
        ContentMeta seen = ContentQueries.findInactiveItemOfKind();
        ContentQueries.enableItem(seen);

        // cleanUpDatabase removes the seen and expired row together with its item and image, but
        // keeps the seen row that is still in date. It then fetches again, so the five items left
        // plus a new batch reach the 11 awaited below.
        SdkUtils.cleanUpDatabase(context);
        assertNull(ContentQueries.getItemByObjectId(expired.getObjectId()));
        assertNull(ContentQueries.getContentItemById(expired.getObjectId()));
        assertFalse(expiredImage.exists());
        assertEquals(seen.getObjectId(), ContentQueries.getItemByObjectId(seen.getObjectId()).getObjectId());
        // The clean-up fetches new content.
        AppRun.await(() -> ContentQueries.getAllContentItems().size() == 11);

        File image = image(seen);
        new Notification().save();
        // LogoutTask clears content items, content rows and notifications, including the one saved
        // just above. It also deletes the image files and reports sign-out success to its callback
        // under code 12.
        new LogoutTask(calls).execute();
        AppRun.await(() -> ContentQueries.getAllContentItems().isEmpty() && ContentQueries.getAllItems().isEmpty()
                && ContentQueries.getAllNotifications().isEmpty());
        calls.take(12, "onSuccess");
        assertFalse(image.exists());
    }

    @Test
    public void fetchedNotificationsAreStoredAndEachIsShownOnceThenSeen() throws Exception {
        ApiRequestsTest.signIn(ApiRequests.forSession(calls), calls, "t1-jon@example.com", 0);
        ApiRequests.fetchNotifications();
        AppRun.await(() -> ContentQueries.getAllNotifications().size() == 1);
        Notification stored = ContentQueries.getAllNotifications().get(0);
        assertEquals("Double points today", stored.getTitle());
        assertEquals("trueplus://lockscreen", stored.getLink());
        // The receiver the fetch sends to has shown it and marked it seen.
        AppRun.await(() -> ContentQueries.getFirstNotification() == null);
        // The fetch ends in a receiver that posts the notification and marks it seen. So
        // getFirstNotification returns null, and the NotificationManager shadow holds exactly one
        // notification.
        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /**
     * Saves a ContentMeta with only these four fields set, so each query in the test is judged on
     * them alone.
     */
    private static ContentMeta meta(boolean seen, int placement, int type, long objectId) {
        ContentMeta meta = new ContentMeta();
        meta.setSeen(seen);
        meta.setPlacement(placement);
        meta.setContentType(type);
        meta.setObjectId(objectId);
        meta.save();
        return meta;
    }

    private static List<Long> objectIds(List<ContentMeta> metas) {
        List<Long> ids = new ArrayList<>();
        for (ContentMeta meta : metas) {
            ids.add(meta.getObjectId());
        }
        return ids;
    }

    private static Notification notification(boolean seen, long createdAt) {
        Notification notification = new Notification();
        notification.setSeen(seen);
        notification.setCreatedAt(createdAt);
        notification.save();
        return notification;
    }

    @Test
    public void eachQuerySelectsItsRows() {
        // (seen, placement, content type): placement 1 banner, 2 MPU; type 1 article, 2 advert.
        meta(false, 1, 1, 11);
        // The unseen rows are 11, 12, 13 and 17, which gives countInactiveItems 4; the seen rows
        // are 14, 15 and 16.
        meta(false, 1, 2, 12);
        meta(false, 2, 1, 13);
        meta(true, 1, 2, 14);
        meta(true, 2, 2, 15);
        meta(true, 2, 1, 16);
        meta(false, 1, 1, 17);
        // Traced against the rows: 11 is the first unseen banner article (17 also matches but
        // comes later), 12 the only unseen advert and 13 the only unseen MPU. 14 is the one seen
        // banner advert (pending) and 15 the one seen MPU advert (ready). getRandomItem returns 15
        // here and null once the advert rows are gone.
        assertEquals(11, ContentQueries.findInactiveItem().getObjectId());
        assertEquals(12, ContentQueries.findInactiveItemWithStatus().getObjectId());
        assertEquals(13, ContentQueries.findInactiveItemOfKind().getObjectId());
        assertEquals(4, ContentQueries.countInactiveItems());
        assertEquals(asList(14), objectIds(ContentQueries.getPendingItems()));
        assertEquals(asList(15), objectIds(ContentQueries.getReadyItems()));
        assertEquals(15, ContentQueries.getRandomItem().getObjectId());
        assertEquals(asList(14, 15, 16), objectIds(ContentQueries.getSeenItems()));
        assertEquals(2, ContentQueries.getPlacementByObjectId(16));

        // Adverts turned off: the advert rows go.
        ContentQueries.deleteAdvertItems();
        // deleteAdvertItems drops every content type 2 row (12, 14 and 15), leaving the four
        // articles in save order.
        assertEquals(asList(11, 13, 16, 17), objectIds(ContentQueries.getAllItems()));
        assertNull(ContentQueries.getRandomItem());

        notification(true, 1);
        Notification newest = notification(false, 3);
        Notification oldest = notification(false, 2);
        // getFirstNotification skips the seen row and returns the unseen one with the smallest
        // createdAt, 2, even though it was saved after the row with 3. Once that row is marked
        // seen, the row with 3 comes next.
        assertEquals(oldest.getId(), ContentQueries.getFirstNotification().getId());
        ContentQueries.enableNotification(oldest);
        assertEquals(newest.getId(), ContentQueries.getFirstNotification().getId());
    }

    /**
     * Boxes the expected ids into a List<Long> so it can equal the list objectIds builds.
     * Arrays.asList on int literals would give Integer elements, which never equal Long.
     */
    private static List<Long> asList(long... ids) {
        List<Long> list = new ArrayList<>();
        for (long id : ids) {
            list.add(id);
        }
        return list;
    }
}
